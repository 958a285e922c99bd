// Stand-in for the AMap search SDK's RideStep: one leg of a ride route, its points, length and time.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class RideStep extends Path {
    private final List<LatLonPoint> polyline;

    RideStep(List<LatLonPoint> polyline, float distance, long duration) {
        super(distance, duration);
        this.polyline = polyline;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
