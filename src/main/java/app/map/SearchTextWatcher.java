/*
 * Text watcher that keeps the dialog's setDoneVisible state in step with hasChanges on every text
 * change. The before and after callbacks are left empty.
 */
package app.map;

import android.text.Editable;
import android.text.TextWatcher;

public final class SearchTextWatcher implements TextWatcher {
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

    public SearchTextWatcher(MapPickerDialog fragment) {
        this.fragment = fragment;
    }
}
