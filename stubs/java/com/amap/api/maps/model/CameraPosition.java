// Stand-in for AMap's CameraPosition (AMap 3D map SDK: native renderer and remote map server, not usable here).
package com.amap.api.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
