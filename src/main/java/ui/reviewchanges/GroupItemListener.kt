/*
 * Click handler for review list rows; it holds the fragment but ignores the clicked tag.
 */
package ui.reviewchanges

import net.garnovan.android.dalbevik.models.EditorTag

/** Row clicks of a review page: the review list is read-only, so a click changes nothing. */
internal class GroupItemListener(private val fragment: ReviewChangesGroupFragment) : (EditorTag) -> Unit {
    override fun invoke(tag: EditorTag) {}
}
