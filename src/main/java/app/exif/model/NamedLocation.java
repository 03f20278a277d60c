/*
 * Pairs a display name with a map coordinate as an immutable value; neither argument is checked
 * for null.
 */
package app.exif.model;

import com.google.android.gms.maps.model.LatLng;

public final class NamedLocation {
    public final String name;
    public final LatLng location;

    public NamedLocation(String name, LatLng location) {
        this.name = name;
        this.location = location;
    }
}
