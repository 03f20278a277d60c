/*
 * Handles row actions as a three-argument function of (position, action, item). Only RENAME has an
 * effect. It opens a text-editor dialog prefilled with the item's current CSV name, but only while
 * fragment.exportJob is still null. ExportCsvJob sets that field as soon as an export begins, so
 * renaming is closed off from then on. Confirming the dialog hands the item, the EditText and the
 * position to RenameClickListener, which stores the new name.
 */
package app.exportcsv;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.exif.model.CsvExporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import net.garnovan.android.dalbevik.R;

public final class ActionDispatcher extends Lambda implements Function3 {

    public final ExportCsvFragment fragment;

    public ActionDispatcher(ExportCsvFragment exportCsvFragment) {
        super(3);
        this.fragment = exportCsvFragment;
    }

    @Override
    public final Object invoke(Object positionValue, Object actionValue, Object itemValue) {
        // The position arrives boxed, so it is read through Number; any other type fails here with
        // ClassCastException.
        int position = ((Number) positionValue).intValue();
        ExportCsvAdapter.ItemActionType action = (ExportCsvAdapter.ItemActionType) actionValue;
        CsvExporter item = (CsvExporter) itemValue;
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(item, "obj");
        // Any action other than RENAME falls through and returns Unit with no effect.
        switch (action) {
            case RENAME:
                final ExportCsvFragment fragment = this.fragment;
                // Renaming is only offered before the export has started
                if (fragment.exportJob == null) {
                    LayoutInflater layoutInflater = fragment.getLayoutInflater();
                    Intrinsics.checkNotNullExpressionValue(layoutInflater, "getLayoutInflater(...)");
                    View view = layoutInflater.inflate(R.layout.dialog_text_editor, null);
                    EditText editText = (EditText) view.findViewById(R.id.edit_text);
                    // The editor starts with the item's current name, so pressing OK without edits
                    // keeps it unchanged.
                    editText.setText(item.csvName);
                    new AlertDialog.Builder(fragment.requireContext())
                            .setView(view)
                            .setNegativeButton(android.R.string.cancel, (DialogInterface.OnClickListener) null)
                            .setPositiveButton(android.R.string.ok, new RenameClickListener(item, editText, fragment, position))
                            .show();
                    break;
                }
                break;
            default:
                break;
        }
        return Unit.INSTANCE;
    }

}
