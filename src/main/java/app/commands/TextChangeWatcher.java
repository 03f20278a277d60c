/*
 * Keeps a command item's text in step with an edit field: after each change the whole current text
 * is written into the item's text field, and a null editable stores null. The two other callbacks
 * do nothing.
 */
package app.commands;

import android.text.Editable;
import android.text.TextWatcher;

import app.exif.model.CommandItem;

public final class TextChangeWatcher implements TextWatcher {
    public final CommandItem owner;

    public TextChangeWatcher(CommandItem commandItem) {
        this.owner = commandItem;
    }

    public void afterTextChanged(Editable editable) {
        String text;
        if (editable != null) {
            text = editable.toString();
        } else {
            text = null;
        }
        this.owner.text = text;
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
