// Stand-in for the AMap search SDK's WalkStep: one leg of a walk route, its points, length and time.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class WalkStep extends Path {
    private final List<LatLonPoint> polyline;

    WalkStep(List<LatLonPoint> polyline, float distance, long duration) {
        super(distance, duration);
        this.polyline = polyline;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
