/*
 * Reports each finished text edit in a TagAdapter row as a VALUE_CHANGED action to an
 * ActionCallback, with the holder's current binding-adapter position and the new text.
 */
package app.addtags;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.functions.Function3;

public final class TextChangeWatcher implements TextWatcher {

    @NonNull
    public final Function3 callback;

    @NonNull
    public final TagAdapter.TagHolder holder;

    public TextChangeWatcher(
            @NonNull ActionCallback callback,
            @NonNull TagAdapter.TagHolder holder
    ) {
        this.callback = callback;
        this.holder = holder;
    }

    @Override
    public final void afterTextChanged(@Nullable Editable editable) {
        TagAdapter.Action action = TagAdapter.Action.VALUE_CHANGED;
        // The position is read on each edit, so it follows the holder if its row moves.
        Integer position = this.holder.getBindingAdapterPosition();
        String text = null;
        // A null Editable is reported as null text.
        if (editable != null) {
            text = editable.toString();
        }

        this.callback.invoke(action, position, text);
    }

    /**
     * Left empty: only afterTextChanged reports edits.
     */
    @Override
    public final void beforeTextChanged(@Nullable CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(@Nullable CharSequence charSequence, int start, int before, int count) {
    }
}
