// Stand-in for AMap's BitmapDescriptor (AMap 3D map SDK: native renderer and remote map server, not usable here).
package com.amap.api.maps.model;

import android.view.View;

/** A marker icon; made from a view, which the stand-in MapView shows as the marker. */
public final class BitmapDescriptor {
    final View view;

    BitmapDescriptor(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
