package ui.reviewchanges

import net.garnovan.android.dalbevik.models.EditorTag

/** One tab of the review dialog: a changed group, with its changed tags or marked as deleted. */
class TagSection(val name: String, val deleted: Boolean, val items: List<EditorTag>)
