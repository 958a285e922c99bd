package com.selletec.xiamibike.utils;

import com.amap.api.maps.model.LatLng;
import com.selletec.xiamibike.module.model.bean.ParkAreaBean;

import java.util.List;
import java.util.Locale;

public class AMapUtil {

    /**
     * Metres below 1000 as "850m", longer ones in kilometres with one decimal, e.g. "1.2km".
     */
    public static String getFriendlyLength(int lenMeter) {
        if (lenMeter < 1000) {
            return lenMeter + "m";
        }
        return String.format(Locale.US, "%.1fkm", lenMeter / 1000f);
    }

    /**
     * The centre of the box around an area's boundary points.
     */
    public static LatLng getTheAreaCenter(List<ParkAreaBean.ItemsBean.RegionBoundsBean> bounds) {
        double south = 90, north = -90, west = 180, east = -180;
        for (ParkAreaBean.ItemsBean.RegionBoundsBean point : bounds) {
            south = Math.min(south, point.getLatitude());
            north = Math.max(north, point.getLatitude());
            west = Math.min(west, point.getLongitude());
            east = Math.max(east, point.getLongitude());
        }
        return new LatLng((south + north) / 2, (west + east) / 2);
    }
}
