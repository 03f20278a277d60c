/* Stand-in for Google Maps' SupportMapFragment (play-services-maps is not served here): a plain view that draws
   a grid, the camera target and the markers of its GoogleMap in Web Mercator; a tap calls the map-click
   listener with the tapped position, a long press on a draggable marker and a release elsewhere drags it. The
   map is handed to getMapAsync's callback once the view exists, and reports loaded right after. */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
  private final GoogleMap map = new GoogleMap();
  private final List<OnMapReadyCallback> pending = new ArrayList<>();
  private MapView view;

  public static SupportMapFragment newInstance() { return new SupportMapFragment(); }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    view = new MapView(inflater.getContext());
    map.onChange = view::invalidate;
    return view;
  }

  @Override
  public void onViewCreated(View v, Bundle savedInstanceState) {
    super.onViewCreated(v, savedInstanceState);
    for (OnMapReadyCallback callback : pending) deliver(callback);
    pending.clear();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    map.onChange = null;
    view = null;
  }

  public void getMapAsync(OnMapReadyCallback callback) {
    if (view == null) pending.add(callback);
    else deliver(callback);
  }

  private void deliver(OnMapReadyCallback callback) {
    view.post(() -> {
      callback.onMapReady(map);
      if (map.loadedCallback != null) map.loadedCallback.onMapLoaded();
    });
  }

  private final class MapView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private Marker dragging;

    MapView(Context context) {
      super(context);
      setBackgroundColor(Color.rgb(0xcf, 0xe8, 0xc8));
      // Only taps and long presses are handled: unlike the real map view, swipes and pinches
      // neither pan nor zoom the camera.
      gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) { return true; }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
          map.click(toLatLng(e.getX(), e.getY()));
          return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
          for (Marker marker : map.markers()) {
            float[] at = toPoint(marker.getPosition());
            if (marker.isDraggable() && Math.hypot(at[0] - e.getX(), at[1] - e.getY()) < 48 * density()) dragging = marker;
          }
        }
      });
    }

    private float density() { return getResources().getDisplayMetrics().density; }

    private double worldSize() { return 256.0 * density() * Math.pow(2, map.getCameraPosition().zoom); }

    private double[] world(LatLng p) {
      double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, p.latitude))));
      double size = worldSize();
      return new double[] {(p.longitude + 180.0) / 360.0 * size, (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size};
    }

    float[] toPoint(LatLng p) {
      double[] w = world(p);
      double[] c = world(map.getCameraPosition().target);
      return new float[] {(float) (w[0] - c[0] + getWidth() / 2.0), (float) (w[1] - c[1] + getHeight() / 2.0)};
    }

    LatLng toLatLng(float x, float y) {
      double[] c = world(map.getCameraPosition().target);
      double size = worldSize();
      double wx = c[0] + x - getWidth() / 2.0;
      double wy = c[1] + y - getHeight() / 2.0;
      double lng = wx / size * 360.0 - 180.0;
      double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / size))));
      return new LatLng(lat, lng);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
      if (dragging != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
        // Real marker drags start on the long press and report onMarkerDrag while the finger
        // moves; here all three drag callbacks fire together on release.
        map.drag(dragging, toLatLng(event.getX(), event.getY()));
        dragging = null;
        return true;
      }
      return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /**
     * Map type, tilt and bearing change nothing here but the status text; the real map draws tiles
     * for each type and tilts and rotates the view.
     */
    @Override
    protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      CameraPosition camera = map.getCameraPosition();
      paint.setColor(Color.rgb(0x9e, 0xc5, 0xe6));
      float step = 64 * density();
      for (float x = getWidth() / 2f % step; x < getWidth(); x += step) canvas.drawLine(x, 0, x, getHeight(), paint);
      for (float y = getHeight() / 2f % step; y < getHeight(); y += step) canvas.drawLine(0, y, getWidth(), y, paint);
      paint.setColor(Color.DKGRAY);
      paint.setTextSize(12 * density());
      canvas.drawText(String.format(java.util.Locale.US, "%.5f, %.5f  z%.1f  type %d", camera.target.latitude,
          camera.target.longitude, camera.zoom, map.getMapType()), 8 * density(), 16 * density(), paint);
      paint.setColor(Color.RED);
      for (Marker marker : map.markers()) {
        float[] at = toPoint(marker.getPosition());
        canvas.drawCircle(at[0], at[1], 10 * density(), paint);
      }
    }
  }
}
