/*
 * Walks the rows once, building one argument list plus a list of pending output copies. It then
 * runs ExifTool, copies each temp file that was created into its document and deletes that file.
 */
package app.commands

import android.content.Context
import androidx.activity.ExifToolRunner
import app.exif.model.CommandItem
import app.exif.model.CommandItem.CommandItemType
import app.storage2.UriUtils
import java.io.File
import net.garnovan.android.dalbevik.R

/**
 * Turns the custom command's argument rows into ExifTool's arguments, in the rows' order, and runs
 * them. Input files go as their file paths. The output file is written by ExifTool into a new
 * temporary file (ExifTool does not overwrite) and then copied into the picked document.
 */
class CommandRunner(private val context: Context) {

    /** ExifTool's output, or its error text when it fails. */
    fun run(items: List<CommandItem>): String {
        val args = ArrayList<String>()
        val outputs = ArrayList<Pair<File, android.net.Uri>>()
        for (item in items) {
            when (item.type) {
                CommandItemType.TEXT -> item.text?.let { args.add(it) }
                CommandItemType.INPUT_FILES -> item.children?.forEach {
                    // A file without a path ends the whole run here with the error message, and
                    // ExifTool is never started.
                    args.add(UriUtils.getPath(context, it.uri)
                        ?: return context.getString(R.string.msg_error_command_file_path, it.name))
                }
                CommandItemType.OUTPUT_FILE -> item.children?.forEach {
                    // The current time plus the document's name keeps temp names apart between
                    // runs.
                    val temp = File(context.cacheDir, "dalbevik-${System.currentTimeMillis()}-${it.name}")
                    outputs.add(temp to it.uri)
                    args.add(temp.absolutePath)
                }
            }
        }
        val result = ExifToolRunner.runExifTool(args)
        for ((temp, uri) in outputs) {
            if (temp.exists()) {
                // "wt" truncates the document first, so older, longer content does not remain
                // after the copy.
                context.contentResolver.openOutputStream(uri, "wt")?.use { out -> temp.inputStream().use { it.copyTo(out) } }
                temp.delete()
            }
        }
        val output = result.second.first.orEmpty()
        val error = result.second.second.orEmpty()
        // For example, exit 0 with warnings gives the output followed by the warnings, while exit
        // 1 with empty stderr falls back to the output.
        return if (result.first) output + error else error.ifEmpty { output }
    }
}
