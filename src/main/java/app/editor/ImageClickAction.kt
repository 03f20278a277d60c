/*
 * Invoking this runs the wrapped tags-dialog action with no arguments.
 */
package app.editor

internal class ImageClickAction(private val action: ShowTagsDialogAction) : () -> Unit {
    override fun invoke() = action()
}
