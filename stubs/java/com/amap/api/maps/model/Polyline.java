// Stand-in for AMap's Polyline (AMap 3D map SDK: native renderer and remote map server, not usable here).
package com.amap.api.maps.model;

public final class Polyline {
    private final PolylineOptions options;
    private final Runnable onRemove;

    public Polyline(PolylineOptions options, Runnable onRemove) {
        this.options = options;
        this.onRemove = onRemove;
    }

    public PolylineOptions getOptions() {
        return options;
    }

    public void remove() {
        onRemove.run();
    }
}
