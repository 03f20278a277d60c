/* Stand-in for Google Maps' CameraUpdate (play-services-maps is not served here): a change of the camera,
   made by CameraUpdateFactory. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
  final LatLng target;
  final Float zoom;
  final CameraPosition position;

  CameraUpdate(LatLng target, Float zoom, CameraPosition position) {
    this.target = target;
    this.zoom = zoom;
    this.position = position;
  }

  CameraPosition applyTo(CameraPosition from) {
    if (position != null) return position;
    return new CameraPosition(target != null ? target : from.target, zoom != null ? zoom : from.zoom, from.tilt, from.bearing);
  }
}
