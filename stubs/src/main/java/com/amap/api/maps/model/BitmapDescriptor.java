// Stand-in for the AMap map SDK's BitmapDescriptor: keeps the View, Bitmap or resource id it was made from.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    private final Object source;

    BitmapDescriptor(Object source) {
        this.source = source;
    }

    /** The View, Bitmap or Integer resource id given to BitmapDescriptorFactory. */
    public Object getSource() {
        return source;
    }
}
