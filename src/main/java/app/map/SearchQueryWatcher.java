package app.map;

import android.text.Editable;
import android.text.TextWatcher;

public final class SearchQueryWatcher implements TextWatcher {
    public final MapPickerDialog fragment;

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override //  android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        MapPickerDialog dialog = this.fragment;
        // This runs on each edit, so the done button's visibility always reflects hasChanges for
        // the current query.
        dialog.setDoneVisible(dialog.hasChanges());
    }

    public SearchQueryWatcher(MapPickerDialog fragment) {
        this.fragment = fragment;
    }
}
