// Stand-in for AMap's LatLng (AMap 3D map SDK: native renderer and remote map server, not usable here).
package com.amap.api.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this(latitude, longitude, true);
    }

    /** isCheck: AMap clamps the values into range when true. */
    public LatLng(double latitude, double longitude, boolean isCheck) {
        if (isCheck) {
            latitude = Math.max(-85, Math.min(85, latitude));
            longitude = Math.max(-180, Math.min(180, longitude));
        }
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
