package app.commands

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.q_2
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import app.listeners.DispatchingClickListener
import app.listeners.SwitchClickListener
import app.exif.model.CommandItem
import app.main.BaseFragment
import app.storage3.StorageViewModel
import layouts.CommandsBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.s_2
import net.garnovan.android.dalbevik.R

class CustomCommandFragment : BaseFragment() {
    
    private val viewModel by activityViewModels<StorageViewModel>()
    
    /**
     * Starts with an empty list rather than null, because the click listeners cast value to
     * ArrayList and would throw on null.
     */
    val argsLiveData by lazy { MutableLiveData<ArrayList<CommandItem>>().apply { value = ArrayList() } }
    
    /**
     * Set only when every required view is found; the click listeners dereference it with !!.
     */
    var binding: CommandsBinding? = null
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_custom_command, container, false)
        // Id of the view being looked up, reported if it is missing from the layout
        var missingId = R.id.button_add_arg
        // Lookups run in a fixed order, and missingId is advanced before each one. If
        // button_execute is absent, the exception names button_execute, not an earlier id.
        val buttonAddArg = q_2.W(view, R.id.button_add_arg) as AppCompatImageButton?
        if (buttonAddArg != null) {
            missingId = R.id.button_clear_args
            val buttonClearArgs = q_2.W(view, R.id.button_clear_args) as AppCompatImageButton?
            if (buttonClearArgs != null) {
                missingId = R.id.button_execute
                val buttonExecute = q_2.W(view, R.id.button_execute) as MaterialButton?
                if (buttonExecute != null) {
                    missingId = R.id.button_help
                    val buttonHelp = q_2.W(view, R.id.button_help) as AppCompatImageButton?
                    if (buttonHelp != null) {
                        missingId = R.id.view_divider
                        val viewDivider = q_2.W(view, R.id.view_divider) as View?
                        if (viewDivider != null) {
                            missingId = R.id.view_group_args
                            val viewGroupArgs = q_2.W(view, R.id.view_group_args) as LinearLayout?
                            if (viewGroupArgs != null) {
                                // The layout root must be a ConstraintLayout or this cast throws.
                                binding = CommandsBinding(view as ConstraintLayout, buttonAddArg, buttonClearArgs,
                                    buttonExecute, buttonHelp, viewDivider, viewGroupArgs)
                                requireContext().contentResolver
                                return binding!!.root
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Bound to viewLifecycleOwner, so the observer goes away with the view. argsLiveData lives
        // on with the fragment and its value is delivered again to a recreated view.
        argsLiveData.observe(viewLifecycleOwner, EmptyStateVisibilityUpdater(this))
        
        with(binding!!) {
            buttonAddArg.setOnClickListener(SwitchClickListener(this@CustomCommandFragment, NEW_ARG))
            buttonClearArgs.setOnClickListener(DispatchingClickListener(this@CustomCommandFragment, CLEAR_ARGS))
            buttonHelp.setOnClickListener(s_2(this@CustomCommandFragment, 5))
            buttonExecute.setOnClickListener(ExecuteClickListener())
        }
    }
    
    /**
     * Mode codes handed to the click listeners; their meaning is set by those listener classes.
     */
    companion object {
        private const val NEW_ARG = 5
        private const val CLEAR_ARGS = 1
    }
}
