// Stand-in for AMap's Marker (AMap 3D map SDK: native renderer and remote map server, not usable here).
package com.amap.api.maps.model;

/** A marker on the stand-in map; removing it takes its icon view off the MapView. */
public final class Marker {
    private final MarkerOptions options;
    private final Runnable onRemove;
    private boolean visible = true;

    public Marker(MarkerOptions options, Runnable onRemove) {
        this.options = options;
        this.onRemove = onRemove;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (options.getIcon() != null) options.getIcon().view.setVisibility(visible ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    public void remove() {
        visible = false;
        onRemove.run();
    }
}
