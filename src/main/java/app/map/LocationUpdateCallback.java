/*
 * Fused-location callback that takes a single fix for the dialog and then unregisters. It uses the
 * result's last location, or else the first in its list, stores it in lastLocation, and passes it
 * to onLocationChanged when autoMoveEnabled is set. Afterwards it removes the dialog's registered
 * callback from locationClient and clears locationCallback, so later fixes are not handled.
 */
package app.map;

import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import java.util.Collection;

public final class LocationUpdateCallback extends LocationCallback {
    public final MapPickerDialog fragment;
    @Override
    public final void onLocationResult(LocationResult locationResult) {
        super.onLocationResult(locationResult);
        MapPickerDialog mapPickerDialog = this.fragment;
        // A detached dialog gets no new location, but the removal below still runs.
        if (!mapPickerDialog.isDetached()) {
            Location location;
            if (locationResult.getLastLocation() != null) {
                location = locationResult.getLastLocation();
            } else {
                Object locations = locationResult.getLocations();
                if (!((Collection)locations).isEmpty()) {
                    location = (Location)locationResult.getLocations().get(0);
                } else {
                    location = null;
                }
            }
            if (location != null) {
                mapPickerDialog.lastLocation = location;
                if (mapPickerDialog.autoMoveEnabled) {
                    mapPickerDialog.onLocationChanged(location);
                }
            }
        }
        // only a single update is needed, so stop listening
        MapPickerDialog mapPickerDialog2 = this.fragment;
        if (mapPickerDialog2.locationClient != null && mapPickerDialog2.locationCallback != null) {
            try {
                FusedLocationProviderClient locationClient = mapPickerDialog2.locationClient;
                LocationUpdateCallback locationCallback = mapPickerDialog2.locationCallback;
                locationClient.removeLocationUpdates(locationCallback);
                // Cleared only after removal succeeds; if removeLocationUpdates throws, the field
                // keeps its value and the exception is dropped.
                mapPickerDialog2.locationCallback = null;
            } catch (Exception ignored) {
            }
        }

    }

    public LocationUpdateCallback(MapPickerDialog fragment) {
        super();
        this.fragment = fragment;
    }
}
