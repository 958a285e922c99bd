/*
 * Feeds a walk path's step polylines to RouteOverlay and draws the route in a fixed colour, rgb(0,
 * 130, 234).
 */
package com.selletec.xiamibike.widget;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

/**
 * A walk route, drawn in blue.
 */
public class WalkRouteOverlay extends RouteOverlay {

    public WalkRouteOverlay(Context context, AMap aMap, WalkPath path, LatLonPoint start, LatLonPoint target) {
        super(context, aMap, steps(path), start, target, Color.rgb(0, 130, 234));
    }

    private static List<List<LatLonPoint>> steps(WalkPath path) {
        // One inner list per walk step, in order, the same shape RideRouteOverlay builds.
        List<List<LatLonPoint>> steps = new ArrayList<>();
        for (WalkStep step : path.getSteps()) {
            steps.add(step.getPolyline());
        }
        return steps;
    }
}
