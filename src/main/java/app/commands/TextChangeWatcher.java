package app.commands;

import android.text.Editable;
import android.text.TextWatcher;

import app.exif.model.CommandItem;

public final class TextChangeWatcher implements TextWatcher {
    public final CommandItem owner;

    public TextChangeWatcher(CommandItem commandItem) {
        this.owner = commandItem;
    }

    /**
     * Copies the whole text into owner.text after every edit; a null editable stores null.
     */
    public void afterTextChanged(Editable editable) {
        String str;
        if (editable != null) {
            str = editable.toString();
        } else {
            str = null;
        }
        this.owner.text = str;
    }

    /**
     * Only afterTextChanged updates owner; these two callbacks do nothing.
     */
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
