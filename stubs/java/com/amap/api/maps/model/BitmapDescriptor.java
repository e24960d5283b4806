// Stand-in for AMap's BitmapDescriptor (AMap 3D map SDK: native renderer and remote map server, not usable here).
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.view.View;

/** A marker icon; made from a view, which the stand-in MapView shows as the marker. */
public final class BitmapDescriptor {
    final View view;
    private Bitmap bitmap;

    BitmapDescriptor(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public Bitmap getBitmap() {
        if (bitmap == null) {
            int w = Math.max(1, view.getMeasuredWidth());
            int h = Math.max(1, view.getMeasuredHeight());
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            view.draw(new android.graphics.Canvas(bitmap));
        }
        return bitmap;
    }

    public int getWidth() {
        return view.getMeasuredWidth();
    }

    public int getHeight() {
        return view.getMeasuredHeight();
    }
}
