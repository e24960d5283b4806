// Stand-in for AMap's AMap controller (AMap 3D map SDK: native renderer and remote map server, not usable here).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the camera, markers, polylines and polygons the app adds; the MapView shows markers as
 * their icon views and draws the shapes. Camera moves and marker taps call the app's listeners.
 */
public final class AMap {
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    private final MapView view;
    private CameraPosition camera = new CameraPosition(new LatLng(39.904, 116.407), 10f);
    private OnCameraChangeListener cameraListener;
    private OnMarkerClickListener markerListener;
    private OnMapLongClickListener longClickListener;
    private final List<Marker> markers = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    final List<Polygon> polygons = new ArrayList<>();

    AMap(MapView view) {
        this.view = view;
    }

    int width() {
        return view.getWidth();
    }

    int height() {
        return view.getHeight();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera);
        view.requestLayout();
        view.postInvalidate();
        OnCameraChangeListener l = cameraListener;
        if (l != null) {
            l.onCameraChange(camera);
            l.onCameraChangeFinish(camera);
        }
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        longClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        synchronized (markers) {
            markers.add(marker);
        }
        view.addMarkerView(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        final Polyline[] holder = new Polyline[1];
        holder[0] = new Polyline(options, () -> {
            synchronized (polylines) {
                polylines.remove(holder[0]);
            }
            view.postInvalidate();
        });
        synchronized (polylines) {
            polylines.add(holder[0]);
        }
        view.postInvalidate();
        return holder[0];
    }

    public Polygon addPolygon(PolygonOptions options) {
        final Polygon[] holder = new Polygon[1];
        holder[0] = new Polygon(options, () -> {
            synchronized (polygons) {
                polygons.remove(holder[0]);
            }
            view.postInvalidate();
        });
        synchronized (polygons) {
            polygons.add(holder[0]);
        }
        view.postInvalidate();
        return holder[0];
    }

    /** Removes every marker and shape. */
    public void clear() {
        List<Marker> old;
        synchronized (markers) {
            old = new ArrayList<>(markers);
            markers.clear();
        }
        for (Marker m : old) view.removeMarkerView(m);
        synchronized (polylines) {
            polylines.clear();
        }
        synchronized (polygons) {
            polygons.clear();
        }
        view.postInvalidate();
    }

    /**
     * Returns every added marker, unlike AMap, which returns only the markers within the current
     * screen.
     */
    public List<Marker> getMapScreenMarkers() {
        synchronized (markers) {
            return new ArrayList<>(markers);
        }
    }

    boolean clickMarker(Marker marker) {
        OnMarkerClickListener l = markerListener;
        return l != null && l.onMarkerClick(marker);
    }

    void longClick(LatLng latLng) {
        if (longClickListener != null) longClickListener.onMapLongClick(latLng);
    }
}
