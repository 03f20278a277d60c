/*
 * Receives the addresses a Geocoder returns, copies them into a new list and has the
 * GeocodeThread's buildAddresses turn them into results for the stored LatLng. It then appends
 * those to the shared results list and passes the whole list to sendResults. Both the list and the
 * coordinate sit in ObjectRef boxes, whose contents are read only when the callback fires.
 */
package app.map;

import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class GeocodeResultListener implements Geocoder.GeocodeListener {

    public final Ref.ObjectRef results;
    public final MapPickerDialog.GeocodeThread converter;
    public final Ref.ObjectRef locationLatLng;

    public GeocodeResultListener(Ref.ObjectRef results, MapPickerDialog.GeocodeThread converter, Ref.ObjectRef locationLatLng) {
        this.results = results;
        this.converter = converter;
        this.locationLatLng = locationLatLng;
    }
    @Override
    public final void onGeocode(List list) {
        Ref.ObjectRef resultsRef = results;
        MapPickerDialog.GeocodeThread geocodeThread = converter;
        Ref.ObjectRef latLngRef = locationLatLng;
        ArrayList addresses = new ArrayList<>();
        addresses.addAll((Collection) list);
        ((List) resultsRef.element).addAll(geocodeThread.buildAddresses((LatLng) latLngRef.element, addresses));
        geocodeThread.sendResults((List) resultsRef.element);
    }
}
