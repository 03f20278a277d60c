/*
 * Rebuilds the review dialog's section list from the fragment's groups and defines which tag
 * states count as changed.
 */
package ui.reviewchanges

/**
 * Fills [ReviewChangesFragment.sections] from the editing session: a group marked deleted gives a
 * deleted section; any other group gives a section with its changed tags, when it has some.
 */
internal fun loadSections(fragment: ReviewChangesFragment) {
    // Clearing first makes a repeated call rebuild the list rather than append to it; a null
    // groups map leaves the list empty.
    fragment.sections.clear()
    fragment.groupsByKey?.values?.forEach { group ->
        if (group.dirty) {
            // The dirty flag alone makes this a deleted section, so the group's tags are not
            // listed.
            fragment.sections.add(TagSection(group.name, true, emptyList()))
        } else {
            // Changed tags of all tables are joined in table order, then tag order.
            val changed = group.editorTables.flatMap { table -> table.editorTags.filter { it.isChanged() } }
            // A group with no changed tags gets no tab.
            if (changed.isNotEmpty()) fragment.sections.add(TagSection(group.name, false, changed))
        }
    }
}

/** A tag counts as changed in the same states that the editor's change counter counts. */
private fun net.garnovan.android.dalbevik.models.EditorTag.isChanged() = state in setOf(
    app.exif.model.ChangeState.MODIFIED, app.exif.model.ChangeState.DELETED,
    app.exif.model.ChangeState.MULTIPLE_MODIFIED, app.exif.model.ChangeState.MULTIPLE_DELETED,
    app.exif.model.ChangeState.MULTIPLE_PARTIAL_MODIFIED, app.exif.model.ChangeState.MULTIPLE_PARTIAL_DELETED,
)
