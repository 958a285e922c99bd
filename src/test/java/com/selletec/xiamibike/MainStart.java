/*
 * Starts a BackendServer on the port given by the system property standin.backend.port (18080 when
 * unset) and points ApiConstant.API_BASE_URL at it. It then runs MainActivity under Robolectric
 * with fine location granted and waits until bike markers, meaning markers whose object is a
 * CarBean, appear on the AMap. It prints the camera position, each bike and the number of parking
 * polygons. Next it clicks the first bike marker and, once the bike info panel shows, prints every
 * visible non-empty text in the window. The finally block stops the server even when a wait or an
 * assertion fails.
 */
package com.selletec.xiamibike;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.selletec.xiamibike.common.ApiConstant;
import com.selletec.xiamibike.module.model.bean.CarBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

/**
 * The start (README): the backend stand-in on the port of its setting, then MainActivity under
 * Robolectric against it; prints what the home screen shows. Run with -Dtest=MainStart.
 */
@RunWith(RobolectricTestRunner.class)
public class MainStart {
    @Test
    public void start() {
        // Integer.getInteger falls back to 18080 when the property is missing or not a number;
        // -Dstandin.backend.port=19000 gives 19000.
        BackendServer server = BackendServer.start(Integer.getInteger("standin.backend.port", 18080));
        // Built from server.port(), the port the server actually bound, and set before the
        // activity exists so the app's calls reach this server.
        ApiConstant.API_BASE_URL = "http://127.0.0.1:" + server.port() + "/";
        try {
            // Granted before setup(), so the permission is already held when the activity starts.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            AMap map = ((MapView) home.findViewById(R.id.map)).getMap();
            // Other markers may be on the map, so only CarBean markers count; the wait fails after
            // 10 s.
            ScreenTest.await("bikes on the map", () -> map.getMarkers().stream().anyMatch(m -> m.getObject() instanceof CarBean));
            System.out.println("== home screen ==");
            System.out.println("position: " + map.getCameraTarget().latitude + ", " + map.getCameraTarget().longitude);
            for (Marker m : map.getMarkers()) {
                if (m.getObject() instanceof CarBean) {
                    CarBean bike = (CarBean) m.getObject();
                    System.out.println("bike " + bike.bicycle_sn + " at " + bike.lat + ", " + bike.lng + ", battery " + bike.electric + "%");
                }
            }
            System.out.println("parking areas: " + map.getPolygons().size());
            // The earlier wait saw at least one bike marker, so findFirst finds one unless the
            // markers changed in between.
            Marker first = map.getMarkers().stream().filter(m -> m.getObject() instanceof CarBean).findFirst().get();
            // Calls the map's registered click listener directly with that marker; if no listener
            // were set this would throw a NullPointerException.
            map.getOnMarkerClickListener().onMarkerClick(first);
            ScreenTest.await("bike info", () -> home.findViewById(R.id.ll_car_info).getVisibility() == View.VISIBLE);
            System.out.println("== texts shown ==");
            print(home.getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    /**
     * Depth-first walk: a view that is INVISIBLE or GONE cuts off its whole subtree, and a
     * TextView with empty text prints nothing but its children are still visited.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
