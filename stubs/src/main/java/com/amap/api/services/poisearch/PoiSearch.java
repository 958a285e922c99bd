// Stand-in for the AMap search SDK's PoiSearch: keyword search over the places of the stand-in data file
// (title or address, within the query's city if given), paged; the page reaches the listener later on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import standin.StandInData;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        private final String keyword;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        /** {@code type} (a POI category) has no meaning in the stand-in data. */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword == null ? "" : keyword.trim();
            this.city = city == null ? "" : city.trim();
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Pages count from 1. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        ArrayList<PoiItem> found = new ArrayList<>();
        for (JsonElement e : StandInData.places()) {
            JsonObject p = e.getAsJsonObject();
            String title = p.get("title").getAsString();
            String address = p.get("address").getAsString();
            String city = p.get("city").getAsString();
            boolean inCity = query.city.isEmpty() || city.contains(query.city) || query.city.contains(city);
            // A plain, case-sensitive substring test on title or address, where the SDK sends the
            // query to the AMap service instead.
            if (inCity && (title.contains(query.keyword) || address.contains(query.keyword))) {
                found.add(new PoiItem(new LatLonPoint(p.get("latitude").getAsDouble(), p.get("longitude").getAsDouble()),
                        title, address, city));
            }
        }
        int from = Math.max(query.pageNum - 1, 0) * query.pageSize;
        ArrayList<PoiItem> page = new ArrayList<>(found.subList(Math.min(from, found.size()),
                Math.min(from + query.pageSize, found.size())));
        PoiResult result = new PoiResult(query, page);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                // The success code comes even when nothing is found; the SDK can report error
                // codes instead.
                listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}
