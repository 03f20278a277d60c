/*
 * Handles the OK button of the rename dialog built by ActionDispatcher. It stores the edited text
 * as the item's new CSV name and asks the list adapter to rebind that one row, so the displayed
 * name updates.
 */
package app.exportcsv;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import net.garnovan.android.dalbevik.databinding.ExportBinding;
import app.exif.model.CsvExporter;

import kotlin.jvm.internal.Intrinsics;

public final class RenameClickListener implements DialogInterface.OnClickListener {

    public final CsvExporter item;
    public final EditText editText;
    public final ExportCsvFragment fragment;
    /**
     * The row index captured when the dialog opened; it is used to refresh exactly that row.
     */
    public final int position;

    public RenameClickListener(CsvExporter csvExporter, EditText editText, ExportCsvFragment exportCsvFragment, int position) {
        this.item = csvExporter;
        this.editText = editText;
        this.fragment = exportCsvFragment;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CsvExporter csvExporter = this.item;
        Intrinsics.checkNotNullParameter(csvExporter, "$obj");
        ExportCsvFragment exportCsvFragment = this.fragment;
        Intrinsics.checkNotNullParameter(exportCsvFragment, "this$0");
        // The text is stored exactly as typed, without trimming or checks.
        csvExporter.setCsvName(this.editText.getText().toString());
        ExportBinding exportBinding = exportCsvFragment.binding;
        Intrinsics.checkNotNull(exportBinding);
        RecyclerView.Adapter<?> adapter = exportBinding.recyclerView.getAdapter();
        // When no adapter is attached, the name is still saved but no row is refreshed.
        if (adapter != null) {
            adapter.notifyItemChanged(this.position);
        }
    }
}
