/* Stand-in for Google Maps' Marker (play-services-maps is not served here): a marker kept by the GoogleMap
   stand-in until removed. */
package com.google.android.gms.maps.model;

public final class Marker {
  private LatLng position;
  private final String title;
  private final String snippet;
  private final boolean draggable;
  private Runnable onRemove;

  public Marker(MarkerOptions options, Runnable onRemove) {
    position = options.position;
    title = options.title;
    snippet = options.snippet;
    draggable = options.draggable;
    this.onRemove = onRemove;
  }

  public LatLng getPosition() { return position; }

  /**
   * Called by the app, this does not redraw the view, unlike a real marker.
   */
  public void setPosition(LatLng position) { this.position = position; }

  public String getTitle() { return title; }

  public String getSnippet() { return snippet; }

  public boolean isDraggable() { return draggable; }

  public void remove() {
    if (onRemove != null) onRemove.run();
    onRemove = null;
  }
}
