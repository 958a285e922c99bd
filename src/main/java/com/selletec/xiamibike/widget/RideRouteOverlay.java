/*
 * Turns a ride path into the per-step point lists RouteOverlay expects and draws the route in the
 * app's green colour resource.
 */
package com.selletec.xiamibike.widget;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideStep;
import com.selletec.xiamibike.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A ride route, drawn in green.
 */
public class RideRouteOverlay extends RouteOverlay {

    public RideRouteOverlay(Context context, AMap aMap, RidePath path, LatLonPoint start, LatLonPoint target) {
        super(context, aMap, steps(path), start, target, context.getResources().getColor(R.color.color67D12A));
    }

    private static List<List<LatLonPoint>> steps(RidePath path) {
        // Each step's polyline is kept as one inner list, in step order; RouteOverlay flattens
        // them between start and target.
        List<List<LatLonPoint>> steps = new ArrayList<>();
        for (RideStep step : path.getSteps()) {
            steps.add(step.getPolyline());
        }
        return steps;
    }
}
