/*
 * Callback from MainActivity that turns on the map's my-location layer when the items it receives
 * form an empty list.
 */
package app.map;

import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;

import net.garnovan.android.dalbevik.MainActivity;

public final class LocationPermissionListener implements MainActivity.ItemsCallback {
    public final MapPickerDialog fragment;

    @Override
    public final void onItemsReady(ArrayList arrayList) {
        int i = 0;
        // A null list leaves i at 0, as does a non-empty one, so only a non-null empty list
        // enables the layer.
        if (arrayList != null && arrayList.isEmpty()) {
            i = 1;
        }
        if (i != 0) {
            GoogleMap googleMap = this.fragment.googleMap;
            if (googleMap != null) {
                // Without location permission this throws SecurityException, which is dropped and
                // leaves the layer off.
                try {
                    googleMap.setMyLocationEnabled(true);
                } catch (SecurityException ignored) {
                }
            }
        }
    }

    public LocationPermissionListener(MapPickerDialog fragment) {
        this.fragment = fragment;
    }
}
