/*
 * Shows one page of the review dialog for a single `TagSection`. It shows a list of the section's
 * items through `ReviewChangesAdapter` when the section is live, or a red message naming the
 * section when it is marked deleted. It shows an error message when `group` is null. `group` is a
 * plain field, not an argument, so it must be assigned before the view is created, as
 * `SetupTabsCoroutine` does right after constructing the fragment. An instance made without it,
 * such as one rebuilt with the no-argument constructor, shows the error.
 */
package ui.reviewchanges

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import net.garnovan.android.dalbevik.databinding.FragmentRecyclerViewBinding
import app.main.BaseFragment
import com.google.android.material.textview.MaterialTextView
import net.garnovan.android.dalbevik.R

internal class ReviewChangesGroupFragment : BaseFragment() {
    internal var group: TagSection? = null
    private var binding: FragmentRecyclerViewBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate( R.layout.fragment_recycler_view, container, false )
        // Binds the layout's views, reporting the first one that is missing
        var missingId = R.id.recycler_view
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>( view, missingId )
        if (recyclerView != null) {
            missingId = R.id.text_view
            val textView = ViewBindings.findChildViewById<MaterialTextView>( view, missingId )
            if (textView != null) {
                // The layout's root must be a `ConstraintLayout`, or this cast throws
                // `ClassCastException`.
                val root = view as ConstraintLayout
                binding = FragmentRecyclerViewBinding.bind( root )
                return root
            }
        }
        throw NullPointerException( "Missing required view with ID: " + view.resources.getResourceName( missingId ) )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.apply {
            group?.let { section ->
                if (section.deleted) {
                    recyclerView.visibility = View.GONE
                    textView.visibility = View.VISIBLE
                    textView.setTextColor(
                        ContextCompat.getColor(requireContext(), R.color.red_700)
                    )
                    textView.text = getString(R.string.msg_group_marked_as_deleted, section.name)
                } else {
                    // Lets up to 1000 off-screen item views stay bound, instead of being rebound
                    // while scrolling.
                    recyclerView.setItemViewCacheSize(1000)
                    recyclerView.layoutManager = object : LinearLayoutManager( requireContext() ) {}
                    // The divider follows the layout manager's orientation, which is vertical with
                    // this constructor.
                    recyclerView.addItemDecoration(
                        DividerItemDecoration( recyclerView.context, recyclerView.layoutManager.let {
                            (it as LinearLayoutManager).orientation
                        } )
                    )
                    recyclerView.adapter = ReviewChangesAdapter(
                        requireContext(),
                        section.items,
                        GroupItemListener( this@ReviewChangesGroupFragment )
                    )
                }
            } ?: run {
                // No section was assigned, so the list is hidden and the session-invalid error is
                // shown.
                recyclerView.visibility = View.GONE
                textView.visibility = View.VISIBLE
                textView.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.red_700)
                )
                textView.text = getString(R.string.msg_error_editing_session_invalid)
            }
        }
    }
}
