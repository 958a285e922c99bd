// Stand-in for the AMap map SDK's Polygon: a polygon the AMap stand-in keeps.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
    private final List<Polygon> map;
    private final List<LatLng> points;
    private final float strokeWidth;
    private final int strokeColor;
    private final int fillColor;

    /** Made by AMap.addPolygon; {@code map} is the list of polygons it is drawn in. */
    public Polygon(List<Polygon> map, PolygonOptions options) {
        this.map = map;
        this.points = new ArrayList<>(options.getPoints());
        this.strokeWidth = options.getStrokeWidth();
        this.strokeColor = options.getStrokeColor();
        this.fillColor = options.getFillColor();
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void remove() {
        map.remove(this);
    }
}
