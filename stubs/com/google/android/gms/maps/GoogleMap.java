/* Stand-in for Google Maps' GoogleMap (play-services-maps is not served here): keeps the camera, the map type
   and the markers, and calls the listeners as a map does (camera moves: started, move, idle; a tap on the map
   view: map click at the tapped position). The view it draws on is the SupportMapFragment stand-in's. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
  public static final int MAP_TYPE_NONE = 0;
  public static final int MAP_TYPE_NORMAL = 1;
  public static final int MAP_TYPE_SATELLITE = 2;
  public static final int MAP_TYPE_TERRAIN = 3;
  public static final int MAP_TYPE_HYBRID = 4;

  public interface OnCameraIdleListener { void onCameraIdle(); }

  public interface OnCameraMoveListener { void onCameraMove(); }

  public interface OnCameraMoveCanceledListener { void onCameraMoveCanceled(); }

  public interface OnCameraMoveStartedListener {
    int REASON_GESTURE = 1;
    int REASON_API_ANIMATION = 2;
    int REASON_DEVELOPER_ANIMATION = 3;

    void onCameraMoveStarted(int reason);
  }

  public interface OnMapClickListener { void onMapClick(LatLng latLng); }

  public interface OnMapLoadedCallback { void onMapLoaded(); }

  public interface OnMarkerDragListener {
    void onMarkerDragStart(Marker marker);

    void onMarkerDrag(Marker marker);

    void onMarkerDragEnd(Marker marker);
  }

  private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
  private int mapType = MAP_TYPE_NORMAL;
  private boolean myLocationEnabled;
  private final List<Marker> markers = new ArrayList<>();
  private OnCameraIdleListener idleListener;
  private OnCameraMoveListener moveListener;
  private OnCameraMoveCanceledListener moveCanceledListener;
  private OnCameraMoveStartedListener moveStartedListener;
  private OnMapClickListener mapClickListener;
  private OnMarkerDragListener markerDragListener;
  OnMapLoadedCallback loadedCallback;
  Runnable onChange;

  public CameraPosition getCameraPosition() { return camera; }

  public int getMapType() { return mapType; }

  public void setMapType(int mapType) {
    this.mapType = mapType;
    changed();
  }

  /**
   * Only stores the flag; the real map draws the location layer and throws SecurityException
   * without a location permission.
   */
  public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }

  public boolean isMyLocationEnabled() { return myLocationEnabled; }

  public Marker addMarker(MarkerOptions options) {
    Marker[] made = new Marker[1];
    made[0] = new Marker(options, () -> {
      markers.remove(made[0]);
      changed();
    });
    markers.add(made[0]);
    changed();
    return made[0];
  }

  public List<Marker> markers() { return new ArrayList<>(markers); }

  public void moveCamera(CameraUpdate update) { move(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION); }

  /**
   * Jumps at once like moveCamera; the real animateCamera moves the camera over an animation, with
   * move callbacks across frames.
   */
  public void animateCamera(CameraUpdate update) { move(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION); }

  void move(CameraUpdate update, int reason) {
    if (moveStartedListener != null) moveStartedListener.onCameraMoveStarted(reason);
    camera = update.applyTo(camera);
    if (moveListener != null) moveListener.onCameraMove();
    changed();
    if (idleListener != null) idleListener.onCameraIdle();
  }

  /** A tap on the map view at a position. */
  void click(LatLng latLng) {
    if (mapClickListener != null) mapClickListener.onMapClick(latLng);
  }

  /** A drag of a draggable marker to a position. */
  void drag(Marker marker, LatLng to) {
    if (markerDragListener != null) markerDragListener.onMarkerDragStart(marker);
    marker.setPosition(to);
    if (markerDragListener != null) markerDragListener.onMarkerDrag(marker);
    changed();
    if (markerDragListener != null) markerDragListener.onMarkerDragEnd(marker);
  }

  private void changed() {
    if (onChange != null) onChange.run();
  }

  public void setOnCameraIdleListener(OnCameraIdleListener l) { idleListener = l; }

  public void setOnCameraMoveListener(OnCameraMoveListener l) { moveListener = l; }

  /**
   * Stored but never called here; the real map calls it when a camera move is interrupted.
   */
  public void setOnCameraMoveCanceledListener(OnCameraMoveCanceledListener l) { moveCanceledListener = l; }

  public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener l) { moveStartedListener = l; }

  public void setOnMapClickListener(OnMapClickListener l) { mapClickListener = l; }

  public void setOnMarkerDragListener(OnMarkerDragListener l) { markerDragListener = l; }

  public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
    loadedCallback = callback;
  }
}
