// Stand-in for AMap's Polyline (AMap 3D map SDK: native renderer and remote map server, not usable here).
package com.amap.api.maps.model;

public final class Polyline {
    private final PolylineOptions options;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }

    public PolylineOptions getOptions() {
        return options;
    }
}
