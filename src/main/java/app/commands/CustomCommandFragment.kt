/*
 * Keeps a list of command items as argument rows, lets the user pick input and output files for
 * them, and runs them as one command off the main thread. The click listeners add, remove or clear
 * items in argsLiveData and assign it back, and the fragment observes it to update its empty
 * state. Each file picker stores the caller's callback before launching, so the result reaches the
 * row that asked. The binding is built in onCreateView and must exist before onViewCreated wires
 * the buttons.
 */
package app.commands

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import contracts.PickerContract
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.MutableLiveData
import app.listeners.DispatchingClickListener
import app.listeners.SwitchClickListener
import app.exif.model.CommandItem
import app.main.BaseFragment
import app.storage3.StorageViewModel
import layouts.CommandsBinding
import com.google.android.material.button.MaterialButton
import net.garnovan.android.dalbevik.R

class CustomCommandFragment : BaseFragment() {
    
    private val viewModel by activityViewModels<StorageViewModel>()
    
    /**
     * Created lazily with an empty list, so its value starts non-null. Listeners change this list
     * in place and assign it back to notify observers.
     */
    val argsLiveData by lazy { MutableLiveData<ArrayList<CommandItem>>().apply { value = ArrayList() } }
    
    /**
     * Set only in onCreateView. Later code dereferences it with !!, so that code must not run
     * before the view exists.
     */
    @JvmField var binding: CommandsBinding? = null

    /**
     * The row whose file button was tapped receives the next picked documents; the launchers
     * themselves are registered here, at creation, as the result API requires.
     */
    private var inputFilesCallback: ActivityResultCallback<List<@JvmSuppressWildcards Uri>>? = null
    private var outputFileCallback: ActivityResultCallback<Uri?>? = null

    /**
     * Registered in a field initializer, so registration happens during construction, before the
     * fragment starts. The result goes to whichever callback was stored last, and is dropped if
     * none was stored.
     */
    private val inputFilesLauncher = registerForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) {
        inputFilesCallback?.onActivityResult(it)
    }

    private val outputFileLauncher = registerForActivityResult(PickerContract()) {
        outputFileCallback?.onActivityResult(it)
    }

    /** Picks the input files of a row; the callback adds them as the row's chips. */
    fun launchInputFiles(callback: ActivityResultCallback<List<@JvmSuppressWildcards Uri>>) {
        // Stored before launching, so a second launch before a result arrives replaces the first
        // row's callback.
        inputFilesCallback = callback
        inputFilesLauncher.launch(arrayOf("*/*"))
    }

    /** Picks (creates) the output file of the output row. */
    fun launchOutputFile(callback: ActivityResultCallback<Uri?>) {
        outputFileCallback = callback
        // The null input is passed to PickerContract as is.
        outputFileLauncher.launch(null)
    }

    /** Asks before a destructive action; OK runs the listener. */
    fun showConfirmation(message: Int, listener: DialogInterface.OnClickListener) {
        // Cancel has no listener, so it only dismisses the dialog.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.app_name)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, listener)
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_custom_command, container, false)
        // Id of the view being looked up, reported if it is missing from the layout
        var missingId = R.id.button_add_arg
        val buttonAddArg = ViewBindings.findChildViewById<View>(view, R.id.button_add_arg) as AppCompatImageButton?
        if (buttonAddArg != null) {
            missingId = R.id.button_clear_args
            val buttonClearArgs = ViewBindings.findChildViewById<View>(view, R.id.button_clear_args) as AppCompatImageButton?
            if (buttonClearArgs != null) {
                missingId = R.id.button_execute
                val buttonExecute = ViewBindings.findChildViewById<View>(view, R.id.button_execute) as MaterialButton?
                if (buttonExecute != null) {
                    missingId = R.id.button_help
                    val buttonHelp = ViewBindings.findChildViewById<View>(view, R.id.button_help) as AppCompatImageButton?
                    if (buttonHelp != null) {
                        missingId = R.id.view_divider
                        val viewDivider = ViewBindings.findChildViewById<View>(view, R.id.view_divider) as View?
                        if (viewDivider != null) {
                            missingId = R.id.view_group_args
                            val viewGroupArgs = ViewBindings.findChildViewById<View>(view, R.id.view_group_args) as LinearLayout?
                            if (viewGroupArgs != null) {
                                // The root is cast to ConstraintLayout, so a layout with another
                                // root type fails here with a ClassCastException.
                                binding = CommandsBinding(view as ConstraintLayout, buttonAddArg, buttonClearArgs,
                                    buttonExecute, buttonHelp, viewDivider, viewGroupArgs)
                                return binding!!.root
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Bound to the view lifecycle, so the observer is removed when the view is destroyed.
        argsLiveData.observe(viewLifecycleOwner, EmptyStateVisibilityUpdater(this))
        
        with(binding!!) {
            buttonAddArg.setOnClickListener(SwitchClickListener(this@CustomCommandFragment, NEW_ARG))
            buttonClearArgs.setOnClickListener(DispatchingClickListener(this@CustomCommandFragment, CLEAR_ARGS))
            buttonHelp.setOnClickListener(GuideClickListener(this@CustomCommandFragment, 5))
            buttonExecute.setOnClickListener(ExecuteClickListener())
        }
    }
    
    /**
     * Runs ExifTool with the arguments in their order (text as typed, input files and the output
     * file as their paths) and shows its output, or its error.
     */
    inner class ExecuteClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Copies the list so edits made on the main thread during the run do not change what
            // the background work reads. A null value makes the tap do nothing.
            val items = ArrayList(argsLiveData.value ?: return)
            // Captured on the main thread, where requireContext is valid, and handed to the IO
            // work.
            val context = requireContext().applicationContext
            viewLifecycleOwner.lifecycleScope.launch {
                // The coroutine belongs to the view lifecycle scope, so it is cancelled if the
                // view is destroyed before the result arrives.
                val result = withContext(Dispatchers.IO) { CommandRunner(context).run(items) }
                // Shows nothing if the fragment has no view when the result returns.
                if (view == null) return@launch
                AlertDialog.Builder(requireContext())
                    .setTitle(R.string.execute)
                    .setMessage(result)
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            }
        }
    }

    companion object {
        /**
         * Mode codes handed to SwitchClickListener and DispatchingClickListener.
         */
        private const val NEW_ARG = 5
        private const val CLEAR_ARGS = 1
    }
}
