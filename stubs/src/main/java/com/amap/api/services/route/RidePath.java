// Stand-in for the AMap search SDK's RidePath: a ride route, its steps, length and time.
package com.amap.api.services.route;

import java.util.List;

public class RidePath extends Path {
    private final List<RideStep> steps;

    RidePath(List<RideStep> steps, float distance, long duration) {
        super(distance, duration);
        this.steps = steps;
    }

    public List<RideStep> getSteps() {
        return steps;
    }
}
