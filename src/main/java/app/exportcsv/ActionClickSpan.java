/*
 * A tappable text span that, when clicked, calls the owning ExportCsvAdapter's actionHandler with
 * the RENAME action, passing the row position and CsvExporter captured when the span was built.
 */
package app.exportcsv;

import android.text.style.ClickableSpan;
import android.view.View;

import app.exif.model.CsvExporter;

import kotlin.jvm.internal.Intrinsics;

public final class ActionClickSpan extends ClickableSpan {

    public final ExportCsvAdapter owner;
    public final int position;
    public final CsvExporter item;

    public ActionClickSpan(ExportCsvAdapter owner, int position, CsvExporter item) {
        super();
        this.owner = owner;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        owner.actionHandler.invoke(position, ExportCsvAdapter.ItemActionType.RENAME, item);
    }

}
