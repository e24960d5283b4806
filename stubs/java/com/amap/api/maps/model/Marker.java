// Stand-in for AMap's Marker (AMap 3D map SDK: native renderer and remote map server, not usable here).
package com.amap.api.maps.model;

/** A marker on the stand-in map; the MapView shows its icon view. */
public final class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }
}
