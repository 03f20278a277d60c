package app.savechanges

import app.exif.model.ChangeState
import app.exif.model.EditorGroup
import app.exif.model.MediaObject

/**
 * The editing session's changes for one file as ExifTool assignments: a group marked deleted
 * clears the whole group, a deleted tag is written empty and a modified one gets its new value.
 * A tag change goes only to the files it applies to.
 */
fun sessionTags(groups: Map<String, EditorGroup>, item: MediaObject): List<Pair<String, String>> {
    val tags = ArrayList<Pair<String, String>>()
    for (group in groups.values) {
        if (group.dirty) {
            if (group.mediaObjects.isEmpty() || item in group.mediaObjects) tags.add(Pair("${group.name}:all", ""))
            continue
        }
        for (table in group.editorTables) for (tag in table.editorTags) {
            val attr = tag.attributes.firstOrNull { it.mediaObject === item && it.apply } ?: continue
            when (attr.state) {
                ChangeState.MODIFIED -> tags.add(Pair("${group.name}:${tag.name}", valueText(attr.newValue)))
                ChangeState.DELETED -> tags.add(Pair("${group.name}:${tag.name}", ""))
                else -> {}
            }
        }
    }
    return tags
}

private fun valueText(value: Any?): String = when (value) {
    null -> ""
    is Array<*> -> value.joinToString(",")
    is Collection<*> -> value.joinToString(",")
    else -> value.toString()
}
