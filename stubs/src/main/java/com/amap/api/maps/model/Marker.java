// Stand-in for the AMap map SDK's Marker: a marker the AMap stand-in keeps, with its object and icon.
package com.amap.api.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> map;
    private final LatLng position;
    private final String title;
    private BitmapDescriptor icon;
    private Object object;

    /** Made by AMap.addMarker; {@code map} is the list of markers it is drawn in. */
    public Marker(List<Marker> map, MarkerOptions options) {
        this.map = map;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.icon = options.getIcon();
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void remove() {
        map.remove(this);
    }
}
