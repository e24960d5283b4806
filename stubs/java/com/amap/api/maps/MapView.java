// Stand-in for AMap's MapView (AMap 3D map SDK: native renderer and remote map server, not usable here).
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.Polyline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Shows no tiles: marker icons are child views placed by the projection, shapes are drawn as paths. */
public class MapView extends FrameLayout {
    private final AMap map;
    private final Map<Marker, View> markerViews = new HashMap<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        map = new AMap(this);
        setWillNotDraw(false);
        // A long press reports the camera's target rather than the pressed point, as AMap does.
        setOnLongClickListener(v -> {
            map.longClick(map.getCameraPosition().target);
            return true;
        });
    }

    public AMap getMap() {
        return map;
    }

    /**
     * These lifecycle calls do nothing here, whereas in AMap onCreate sets up the map and the
     * others drive its rendering.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    void addMarkerView(final Marker marker) {
        if (marker.getOptions().getIcon() == null) return;
        View icon = marker.getOptions().getIcon().getView();
        if (icon.getParent() instanceof ViewGroup) ((ViewGroup) icon.getParent()).removeView(icon);
        icon.setOnClickListener(v -> map.clickMarker(marker));
        markerViews.put(marker, icon);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    void removeMarkerView(Marker marker) {
        View icon = markerViews.remove(marker);
        if (icon != null) removeView(icon);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Projection projection = map.getProjection();
        for (Map.Entry<Marker, View> e : markerViews.entrySet()) {
            Point p = projection.toScreenLocation(e.getKey().getPosition());
            View v = e.getValue();
            int w = v.getMeasuredWidth();
            int h = v.getMeasuredHeight();
            v.layout(p.x - w / 2, p.y - h, p.x - w / 2 + w, p.y);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = map.getProjection();
        List<Polygon> polygons;
        synchronized (map.polygons) {
            polygons = new ArrayList<>(map.polygons);
        }
        for (Polygon g : polygons) {
            if (!g.isVisible()) continue;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(g.getOptions().getFillColor());
            canvas.drawPath(path(projection, g.getOptions().getPoints()), paint);
        }
        List<Polyline> lines;
        synchronized (map.polylines) {
            lines = new ArrayList<>(map.polylines);
        }
        for (Polyline l : lines) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(l.getOptions().getWidth());
            paint.setColor(l.getOptions().getColor());
            canvas.drawPath(path(projection, l.getOptions().getPoints()), paint);
        }
    }

    private static Path path(Projection projection, List<LatLng> points) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            Point p = projection.toScreenLocation(points.get(i));
            if (i == 0) path.moveTo(p.x, p.y);
            else path.lineTo(p.x, p.y);
        }
        return path;
    }
}
