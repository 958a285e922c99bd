/*
 * Parking areas near a position, each with an address, a position and a region_bounds polygon,
 * plus the operate_area and warn_area polygons. RegionBoundsBean, OperateAreaBean and WarnAreaBean
 * add nothing to Point, so each is just a latitude and longitude corner, and code can read any of
 * their lists as List<? extends Point>.
 */
package com.selletec.xiamibike.module.model.bean;

import java.util.List;

/**
 * Parking areas near a position, with the operating and warning areas.
 */
public class ParkAreaBean {
    public List<ItemsBean> items;
    public List<OperateAreaBean> operate_area;
    public List<WarnAreaBean> warn_area;

    /**
     * The getters return the field lists themselves, not copies, so changing a returned list
     * changes this bean.
     */
    public List<ItemsBean> getItems() {
        return items;
    }

    public List<OperateAreaBean> getOperate_area() {
        return operate_area;
    }

    public List<WarnAreaBean> getWarn_area() {
        return warn_area;
    }

    /**
     * latitude and longitude here belong to the area as a whole, apart from the corners held in
     * region_bounds.
     */
    public static class ItemsBean {
        public String address;
        public double latitude;
        public double longitude;
        public List<RegionBoundsBean> region_bounds;

        public List<RegionBoundsBean> getRegion_bounds() {
            return region_bounds;
        }

        public static class RegionBoundsBean extends Point {
        }
    }

    public static class OperateAreaBean extends Point {
    }

    public static class WarnAreaBean extends Point {
    }

    /** A polygon corner. */
    public static class Point {
        public double latitude;
        public double longitude;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
