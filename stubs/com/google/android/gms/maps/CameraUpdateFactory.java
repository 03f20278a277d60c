/* Stand-in for Google Maps' CameraUpdateFactory (play-services-maps is not served here). */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * These factories work before the maps library is initialized, unlike Google Maps, where they
 * throw until then.
 */
public final class CameraUpdateFactory {
  private CameraUpdateFactory() {}

  public static CameraUpdate newLatLng(LatLng latLng) { return new CameraUpdate(latLng, null, null); }

  public static CameraUpdate zoomTo(float zoom) { return new CameraUpdate(null, zoom, null); }

  public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) { return new CameraUpdate(latLng, zoom, null); }

  public static CameraUpdate newCameraPosition(CameraPosition position) { return new CameraUpdate(null, null, position); }
}
