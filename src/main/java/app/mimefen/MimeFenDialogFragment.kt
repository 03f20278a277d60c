/*
 * Shows a dialog with a toolbar, a list built by MimeFenAdapter from an EditorTag, and an OK
 * button. Callers create it with Factory.newInstance, which stores the tag, the editable flag, the
 * selection and the callback on the instance. onCreateView inflates the layout and binds its three
 * required children. onViewCreated then wires the button and the list, or dismisses at once when
 * no tag was stored.
 */
package app.mimefen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.main.BaseDialogFragment
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import android.view.View.OnClickListener
import databinding.MergedBinding
import net.garnovan.android.dalbevik.R
import net.garnovan.android.dalbevik.models.EditorTag

class MimeFenDialogFragment : BaseDialogFragment() {

    /**
     * This is set only when all three child views are found in onCreateView; later code unwraps it
     * with !!, so it depends on that order.
     */
    private var binding: MergedBinding? = null
    private lateinit var editorTag: EditorTag
    private var editable = false
    private var selection: Any? = null
    private var onCheckedChanged: ((Boolean) -> Unit)? = null

    object Factory {
        /**
         * The values go straight into fields rather than an arguments Bundle, so they last only as
         * long as this instance.
         */
        fun newInstance(
            editorTag: EditorTag,
            editable: Boolean,
            selection: Any?,
            onCheckedChanged: ((Boolean) -> Unit)?,
        ): MimeFenDialogFragment {
            return MimeFenDialogFragment().apply {
                this.editorTag = editorTag
                this.editable = editable
                this.selection = selection
                this.onCheckedChanged = onCheckedChanged
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.dialog_fragment_objects_applied, container, false)
        // Id of the child view looked up last, reported if it is missing.
        var missingId = R.id.button_ok
        // Each view that is found moves missingId on to the next lookup, so the exception names
        // the first one missing; with button_ok present and recycler_view absent, it reports
        // recycler_view.
        val buttonOk = ViewBindings.findChildViewById<View>(view, R.id.button_ok) as MaterialButton?
        if (buttonOk != null) {
            missingId = R.id.recycler_view
            val recyclerView = ViewBindings.findChildViewById<View>(view, R.id.recycler_view) as RecyclerView?
            if (recyclerView != null) {
                missingId = R.id.toolbar
                val toolbar = ViewBindings.findChildViewById<View>(view, R.id.toolbar) as MaterialToolbar?
                if (toolbar != null) {
                    binding = MergedBinding(view as LinearLayout, buttonOk, recyclerView, toolbar, 3)
                    return binding!!.root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // Inflation never yields a partial binding: a missing child stops the dialog with this
        // exception.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Recreated through the empty constructor, the dialog has no tag (nor its caller's
        // settings), so it closes.
        if (!::editorTag.isInitialized) {
            dismiss()
            return
        }
        // Setup button.
        (binding!!.buttonOk as MaterialButton).setOnClickListener(OnClickListener { onCheckedChanged?.invoke(true); dismiss() })

        // Setup recycler view.
        (binding!!.recyclerView as RecyclerView).setItemViewCacheSize(1000)
        (binding!!.recyclerView as RecyclerView).setLayoutManager(
            object : LinearLayoutManager(requireContext()) {}
        )
        (binding!!.recyclerView as RecyclerView).addItemDecoration(
            DividerItemDecoration(
                (binding!!.recyclerView as RecyclerView).context,
                ((binding!!.recyclerView as RecyclerView).layoutManager as LinearLayoutManager).orientation,
            ))
        (binding!!.recyclerView as RecyclerView).adapter = MimeFenAdapter(
            context = requireContext(),
            editorTag = editorTag,
            editable = editable,
            selection = selection,
            actionHandler = ActionHandler
        )
    }
}
