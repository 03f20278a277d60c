/*
 * Selection listener for an adapter view in the dialog. Each selection recomputes hasChanges and
 * passes it to setDoneVisible, and nothing happens when the selection becomes empty.
 */
package app.map;

import android.view.View;
import android.widget.AdapterView;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final MapPickerDialog fragment;

    @Override //  android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        MapPickerDialog dialog = this.fragment;
        dialog.setDoneVisible(dialog.hasChanges());
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }

    public SpinnerSelectionListener(MapPickerDialog fragment) {
        this.fragment = fragment;
    }
}
