// Stand-in for the AMap search SDK's GeocodeSearch: reverse geocoding answers the city and address of the
// nearest place of the stand-in data file, later on the main thread.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.StandInData;

public class GeocodeSearch {
    /** Coordinate type of the map's own (AMap) coordinates. */
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        LatLonPoint point = query.getPoint();
        LatLng at = new LatLng(point.getLatitude(), point.getLongitude());
        JsonObject nearest = null;
        float best = Float.MAX_VALUE;
        for (JsonElement e : StandInData.places()) {
            JsonObject p = e.getAsJsonObject();
            float d = AMapUtils.calculateLineDistance(at,
                    new LatLng(p.get("latitude").getAsDouble(), p.get("longitude").getAsDouble()));
            if (d < best) {
                best = d;
                nearest = p;
            }
        }
        // With no places in the data, the address falls back to the data file's own city and an
        // empty address line.
        RegeocodeAddress address = nearest == null
                ? new RegeocodeAddress(StandInData.get().get("city").getAsString(), "")
                : new RegeocodeAddress(nearest.get("city").getAsString(), nearest.get("address").getAsString());
        RegeocodeResult result = new RegeocodeResult(query, address);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                // Every call reports CODE_AMAP_SUCCESS, whereas the SDK can report an error code,
                // as on a network failure.
                listener.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}
