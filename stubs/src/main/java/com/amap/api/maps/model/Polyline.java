// Stand-in for the AMap map SDK's Polyline: a line the AMap stand-in keeps.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Polyline> map;
    private final List<LatLng> points;
    private final float width;
    private final int color;

    /** Made by AMap.addPolyline; {@code map} is the list of polylines it is drawn in. */
    public Polyline(List<Polyline> map, PolylineOptions options) {
        this.map = map;
        this.points = new ArrayList<>(options.getPoints());
        this.width = options.getWidth();
        this.color = options.getColor();
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public void remove() {
        map.remove(this);
    }
}
