/*
 * Text watcher for the dialog. Each text change recomputes hasChanges and passes the result to
 * setDoneVisible, while the before and after hooks do nothing.
 */
package app.map;

import android.text.Editable;
import android.text.TextWatcher;

public final class SearchQueryWatcher implements TextWatcher {
    public final MapPickerDialog fragment;

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override //  android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        MapPickerDialog dialog = this.fragment;
        dialog.setDoneVisible(dialog.hasChanges());
    }

    public SearchQueryWatcher(MapPickerDialog fragment) {
        this.fragment = fragment;
    }
}
