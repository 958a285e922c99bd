// Stand-in for the AMap search SDK's RouteSearch: a walk or ride route is one straight step from start to
// target, its great-circle length and the time at walking or riding speed; it reaches the listener later on
// the main thread.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
    /**
     * Fixed speeds replace the SDK's road routing: time is distance over speed, truncated, so 1200
     * m walked takes 1000 s.
     */
    private static final float WALK_SPEED = 1.2f; // metres a second
    /**
     * Riding at 4 m/s, the same 1200 m takes 300 s.
     */
    private static final float RIDE_SPEED = 4.0f;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int code);

        void onDriveRouteSearched(DriveRouteResult result, int code);

        void onWalkRouteSearched(WalkRouteResult result, int code);

        void onRideRouteSearched(RideRouteResult result, int code);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class RideRouteQuery {
        private final FromAndTo fromAndTo;

        public RideRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        FromAndTo ft = query.getFromAndTo();
        float d = distance(ft);
        long t = (long) (d / WALK_SPEED);
        // One straight step from start to target, where the SDK's path follows roads in several
        // steps.
        WalkPath path = new WalkPath(Collections.singletonList(new WalkStep(line(ft), d, t)), d, t);
        WalkRouteResult result = new WalkRouteResult(ft.getFrom(), ft.getTo(), Collections.singletonList(path));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                // Always the success code, whereas the SDK can report an error code, as when no
                // route is found.
                listener.onWalkRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    public void calculateRideRouteAsyn(RideRouteQuery query) {
        FromAndTo ft = query.getFromAndTo();
        float d = distance(ft);
        long t = (long) (d / RIDE_SPEED);
        RidePath path = new RidePath(Collections.singletonList(new RideStep(line(ft), d, t)), d, t);
        RideRouteResult result = new RideRouteResult(ft.getFrom(), ft.getTo(), Collections.singletonList(path));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onRideRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    private static float distance(FromAndTo ft) {
        return AMapUtils.calculateLineDistance(new LatLng(ft.getFrom().getLatitude(), ft.getFrom().getLongitude()),
                new LatLng(ft.getTo().getLatitude(), ft.getTo().getLongitude()));
    }

    private static List<LatLonPoint> line(FromAndTo ft) {
        return Arrays.asList(ft.getFrom(), ft.getTo());
    }
}
