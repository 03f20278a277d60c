/*
 * Kotlin one-argument function that unboxes the Integer it receives and passes it to the dialog's
 * onSearchResultSelected. It ignores that method's return value and returns Unit.
 */
package app.map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SelectIndexFunction extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final MapPickerDialog fragment;

    @Override //  kotlin.jvm.functions.Function1
    public final Unit invoke(Integer num) {
        this.fragment.onSearchResultSelected(num.intValue());
        return Unit.INSTANCE;
    }

    public SelectIndexFunction(MapPickerDialog fragment) {
        super(1);
        this.fragment = fragment;
    }
}
