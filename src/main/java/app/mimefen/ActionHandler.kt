/*
 * Reacts to adapter actions; only CHECKBOX_CLICKED does anything, writing the value into the apply
 * field of objAttrs at the given position.
 */
package app.mimefen

import app.mimefen.MimeFenAdapter.ActionType
import net.garnovan.android.dalbevik.models.EditorTag

object ActionHandler : (ActionType, Int, EditorTag, Any?) -> Unit {
    override fun invoke(action: ActionType, position: Int, editorTag: EditorTag,
                        value: Any?) {
        when (action) {
            ActionType.CHECKBOX_CLICKED -> {
                // It writes only on a change, and then value must be a Boolean or the cast throws.
                if (editorTag.objAttrs[position].apply != value) {
                    editorTag.objAttrs[position].apply = value as Boolean
                }
            }
            else -> {
                // Do nothing.
            }
        }
    }
}
