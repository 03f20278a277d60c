/*
 * Builds ExifTool name/value pairs for one file from the editor groups. A dirty group ends at a
 * single clear-all entry. In any other group, each saved tag is checked for this file's attribute,
 * a GPS row is first expanded into its entries, and each pair is added by the attribute's state.
 * The private helpers decide what counts as empty and split a value into strings.
 */
package app.savechanges

import app.exif.model.ChangeState
import app.exif.model.EditorGroup
import app.exif.model.EditorTagObjAttr
import app.exif.model.MediaObject
import net.garnovan.android.dalbevik.models.EditorTag

/**
 * The editing session's changes for one file as ExifTool assignments: a group marked deleted
 * clears the whole group, a deleted tag is written empty and a modified one gets its new value.
 * The editor holds raw values (read with -n), so new values are written raw ("TAG#"); a list value
 * gives one assignment per item. A tag change goes only to the files it applies to; tags the
 * editor shows but never saves are left out, and a GPS location is written as its GPS tags.
 */
fun sessionTags(groups: Map<String, EditorGroup>, item: MediaObject): List<Pair<String, String>> {
    val tags = ArrayList<Pair<String, String>>()
    for (group in groups.values) {
        if (group.dirty) {
            // A group with no file list applies to every file. For group XMP this adds ("XMP:all",
            // ""), and the group's single tags are skipped.
            if (group.mediaObjects.isEmpty() || item in group.mediaObjects) tags.add(Pair("${group.name}:all", ""))
            continue
        }
        for (table in group.editorTables) for (editorTag in table.editorTags) {
            if (!editorTag.saveChanges) continue
            val gps = gpsEntries(editorTag)
            val entries: List<EditorTag> = gps ?: listOf(editorTag)
            for (tag in entries) {
                // The attribute must be this very MediaObject (===) with apply set. Otherwise the
                // tag is left out for this file.
                val attr = tag.attributes.firstOrNull { it.mediaObject === item && it.apply } ?: continue
                val name = "${group.name}:${tag.name}"
                when {
                    // A modified tag whose new value is null, "" or an empty array is written
                    // empty, like a deleted one: ("EXIF:Artist", "").
                    attr.state == ChangeState.DELETED || (attr.state == ChangeState.MODIFIED && isEmpty(attr.newValue)) ->
                        tags.add(Pair(name, ""))
                    // GPS entries count as changed once their new value differs from the value
                    // read. Each value item gets its own pair, so ["a", "b"] gives
                    // ("IPTC:Keywords#", "a") and ("IPTC:Keywords#", "b").
                    attr.state == ChangeState.MODIFIED || (gps != null && changedEntry(attr)) ->
                        values(attr.newValue).forEach { tags.add(Pair("$name#", it)) }
                    else -> {}
                }
            }
        }
    }
    return tags
}

/**
 * The GPS tags behind a GPS location row (dalbevik.gps.GpsMetadata, its public `entries`), or null
 * for any other tag. Read by field name so that saving does not wait for that class to build; once
 * it does, `(tag as? GpsMetadata)?.entries` says the same.
 */
@Suppress("UNCHECKED_CAST")
private fun gpsEntries(tag: EditorTag): List<EditorTag>? =
    if (tag.javaClass.name == "dalbevik.gps.GpsMetadata") tag.javaClass.getField("entries").get(tag) as List<EditorTag> else null

/** A GPS entry keeps its state when its value is set; a new value differing from the read one is a change. */
private fun changedEntry(attr: EditorTagObjAttr) = attr.newValue != null && attr.newValue != attr.value

/**
 * Covers null, the empty string and a zero-length array.
 */
private fun isEmpty(value: Any?) = value == null || value == "" || (value is Array<*> && value.isEmpty())

/**
 * Gives one "" for null, one string per element for an array or collection (with a null element as
 * ""), and toString for anything else.
 */
private fun values(value: Any?): List<String> = when (value) {
    null -> listOf("")
    is Array<*> -> value.map { it?.toString() ?: "" }
    is Collection<*> -> value.map { it?.toString() ?: "" }
    else -> listOf(value.toString())
}
