/*
 * Kotlin one-argument function that writes each Location it is given into the dialog's
 * lastLocation, replacing the earlier value (null included), and returns Unit.
 */
package app.map;

import android.location.Location;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LocationStoreFunction extends Lambda<Unit> implements Function1<Location, Unit> {
    public final MapPickerDialog fragment;

    @Override //  kotlin.jvm.functions.Function1
    public final Unit invoke(Location location) {
        this.fragment.lastLocation = location;
        return Unit.INSTANCE;
    }

    public LocationStoreFunction(MapPickerDialog fragment) {
        super(1);
        this.fragment = fragment;
    }
}
