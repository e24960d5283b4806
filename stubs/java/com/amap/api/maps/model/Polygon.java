// Stand-in for AMap's Polygon (AMap 3D map SDK: native renderer and remote map server, not usable here).
package com.amap.api.maps.model;

public final class Polygon {
    private final PolygonOptions options;
    private final Runnable onRemove;
    private boolean visible = true;

    public Polygon(PolygonOptions options, Runnable onRemove) {
        this.options = options;
        this.onRemove = onRemove;
    }

    public PolygonOptions getOptions() {
        return options;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void remove() {
        visible = false;
        onRemove.run();
    }
}
