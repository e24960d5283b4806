// Stand-in for AMap's Projection (AMap 3D map SDK: native renderer and remote map server, not usable here).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/** Plain equirectangular projection around the camera target: 256 * 2^zoom pixels per 360 degrees. */
public final class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    private double scale(CameraPosition c) {
        return 256 * Math.pow(2, c.zoom) / 360.0;
    }

    public Point toScreenLocation(LatLng latLng) {
        CameraPosition c = map.getCameraPosition();
        double k = scale(c);
        int x = (int) Math.round(map.width() / 2.0 + (latLng.longitude - c.target.longitude) * k);
        int y = (int) Math.round(map.height() / 2.0 - (latLng.latitude - c.target.latitude) * k);
        return new Point(x, y);
    }
}
