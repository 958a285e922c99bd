/*
 * Holds a route as a flat list of map points built once in the constructor, then adds, removes and
 * frames it on the given map. Subclasses only supply the step polylines and a colour. addToMap and
 * removeFromMap share the line and marker fields, and addToMap clears any earlier drawing first,
 * so calling it twice leaves one copy on the map.
 */
package com.selletec.xiamibike.widget;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.selletec.xiamibike.R;
import com.selletec.xiamibike.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A searched route on the map: one line from the start through the path's points to the target,
 * with a start and an end marker.
 */
public abstract class RouteOverlay {

    private final AMap aMap;
    /**
     * Start first and target last; addToMap places the two markers on these ends.
     */
    private final List<LatLng> points = new ArrayList<>();
    private final float width;
    private final int color;
    private Polyline line;
    private Marker startMarker;
    private Marker endMarker;

    RouteOverlay(Context context, AMap aMap, List<List<LatLonPoint>> steps, LatLonPoint start, LatLonPoint target, int color) {
        this.aMap = aMap;
        this.color = color;
        // A line width of 4 dp, converted to pixels.
        this.width = DensityUtil.dip2px(context, 4);
        // Example: start S, steps [[a, b], [c]] and target T give S, a, b, c, T.
        points.add(latLng(start));
        for (List<LatLonPoint> step : steps) {
            for (LatLonPoint point : step) {
                points.add(latLng(point));
            }
        }
        points.add(latLng(target));
    }

    private static LatLng latLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    public void addToMap() {
        removeFromMap();
        line = aMap.addPolyline(new PolylineOptions().addAll(points).width(width).color(color));
        // points always holds at least start and target, so index 0 and size - 1 exist even for a
        // path with no steps.
        startMarker = aMap.addMarker(new MarkerOptions().position(points.get(0))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.frame_route_start)));
        endMarker = aMap.addMarker(new MarkerOptions().position(points.get(points.size() - 1))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.frame_route_end)));
    }

    public void removeFromMap() {
        // line alone marks whether anything is drawn; addToMap sets the two markers together with
        // it.
        if (line != null) {
            line.remove();
            startMarker.remove();
            endMarker.remove();
            line = null;
        }
    }

    /**
     * Moves the camera over the whole route.
     */
    public void zoomToSpan() {
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        for (LatLng point : points) {
            bounds.include(point);
        }
        // The 50 is padding in pixels around the bounds, so the end markers stay off the screen
        // edge.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 50));
    }
}
