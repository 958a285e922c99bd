package com.selletec.xiamibike.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;
import com.selletec.xiamibike.R;
import com.selletec.xiamibike.module.activity.BookingUseCarActivity;
import com.selletec.xiamibike.module.activity.MyWebViewActivity;
import com.selletec.xiamibike.module.activity.ReportFaultActivity;
import com.selletec.xiamibike.module.model.bean.ParkAreaBean;
import com.selletec.xiamibike.widget.CallServiceWindow;
import com.selletec.xiamibike.widget.CustomTitleBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.backend.Rides;

/** A ride in progress: clock, fee, bike, parking, service menu (J12, J13, J14, J18, J19). */
public class RideRidingTest extends RideScreenTest {
    private Rides.Order order;

    /** The ride screen of a ride on bike 100002 begun the given seconds ago, once loaded. */
    private BookingUseCarActivity riding(long seconds, int state) {
        signIn(USER);
        order = ride("100002", seconds, state);
        BookingUseCarActivity screen = start(BookingUseCarActivity.class, riding(order));
        await("ride", () -> text(screen, R.id.tv_remain_time).startsWith("当前费用"));
        return screen;
    }

    private static String title(BookingUseCarActivity screen) {
        return ((CustomTitleBar) screen.findViewById(R.id.titleBar)).getMidText().getText().toString();
    }

    private static AMap map(BookingUseCarActivity screen) {
        return ((MapView) screen.findViewById(R.id.map)).getMap();
    }

    private static boolean markerAt(AMap map, double lat, double lng) {
        return map.getMarkers().stream().map(Marker::getPosition).anyMatch(new LatLng(lat, lng)::equals);
    }

    /** The ride clock in seconds; it shows the time ridden, as "HH:MM:SS". */
    private static int clock(BookingUseCarActivity screen) {
        String[] t = text(screen, R.id.tv_use_time).split(":");
        assertEquals(3, t.length);
        return Integer.parseInt(t[0]) * 3600 + Integer.parseInt(t[1]) * 60 + Integer.parseInt(t[2]);
    }

    /** J12: the bike, its fee so far, a clock ticking each second, and the bike's marker following it. */
    @Test
    public void rideShowsClockFeeAndBike() {
        BookingUseCarActivity screen = riding(2, 1);
        assertEquals("用车中", title(screen));
        assertEquals("车辆编号：100002", text(screen, R.id.tv_car_number));
        assertEquals("电量：35%", text(screen, R.id.tv_battery));
        assertEquals("当前费用：1.50元", text(screen, R.id.tv_remain_time));
        assertTrue(text(screen, R.id.tv_use_time).matches("00:00:0\\d"));
        int at = clock(screen);
        await("tick", () -> clock(screen) > at);
        assertTrue(markerAt(map(screen), 24.4812, 118.0903));
        order.bike.lat = 24.4830;
        await("bike moved", () -> markerAt(map(screen), 24.4830, 118.0903));
    }

    /** J12 with a valid ride card: the ride is billed 0, and so is its running fee, at first and after a minute. */
    @Test
    public void rideCardHolderSeesNoFee() {
        server.accounts.users.get(USER).ride_card_until = System.currentTimeMillis() / 1000 + 86400;
        BookingUseCarActivity screen = riding(130, 1);
        assertEquals("当前费用：0.00元", text(screen, R.id.tv_remain_time));
        server.rides.bikes.get("100002").electric = "34";
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        await("fee update", () -> "电量：34%".equals(text(screen, R.id.tv_battery)));
        assertEquals("当前费用：0.00元", text(screen, R.id.tv_remain_time));
    }

    /** J13: parking for a while is confirmed in a dialog; the ride then shows as parked. */
    @Test
    public void temporaryParkThroughTheDialog() {
        BookingUseCarActivity screen = riding(130, 1);
        tap(screen.findViewById(R.id.tv_cancle_book));
        awaitDialog(R.id.dialog_title, screen.getString(R.string.frame_temporary_park_title))
                .findViewById(R.id.dialog_positive).performClick();
        awaitToast("停车成功");
        assertEquals(4, order.state);
        assertEquals("临时停车", title(screen));
        assertEquals("继续用车", text(screen, R.id.tv_cancle_book));
    }

    /** J14: a parked ride goes on with one tap. */
    @Test
    public void continueAfterTemporaryPark() {
        BookingUseCarActivity screen = riding(130, 4);
        assertEquals("临时停车", title(screen));
        assertEquals("继续用车", text(screen, R.id.tv_cancle_book));
        tap(screen.findViewById(R.id.tv_cancle_book));
        await("riding again", () -> "用车中".equals(title(screen)));
        assertEquals(1, order.state);
        assertEquals("临时停车", text(screen, R.id.tv_cancle_book));
    }

    /** J18: areas drawn (service blue, warning red, parking orange with markers); a parking marker gets a ride route. */
    @Test
    public void parkingAreasAndRouteToOne() {
        BookingUseCarActivity screen = riding(130, 1);
        AMap map = map(screen);
        await("areas", () -> map.getPolygons().size() == 4);
        int[] strokes = map.getPolygons().stream().mapToInt(Polygon::getStrokeColor).sorted().toArray();
        assertEquals(Color.rgb(0, 130, 234), strokes[0]);
        assertEquals(Color.rgb(255, 86, 86), strokes[1]);
        assertEquals(Color.rgb(255, 180, 51), strokes[2]);
        assertEquals(Color.rgb(255, 180, 51), strokes[3]);
        Marker park = map.getMarkers().stream()
                .filter(m -> m.getObject() instanceof ParkAreaBean.ItemsBean.RegionBoundsBean).findFirst().get();
        assertTrue(map.getPolylines().isEmpty());
        map.getOnMarkerClickListener().onMarkerClick(park);
        await("ride route", () -> !map.getPolylines().isEmpty());

        LatLng user = new LatLng(24.48, 118.089);
        assertNotEquals(user, map.getCameraTarget());
        tap(screen.findViewById(R.id.iv_refresh));
        await("camera on the user", () -> user.equals(map.getCameraTarget()));
    }

    /** J19: the service menu leads to the fault report, the guide and the service phone. */
    @Test
    public void serviceMenuItems() {
        BookingUseCarActivity screen = riding(130, 1);
        View service = screen.findViewById(R.id.iv_service);
        tap(service);
        popup().getContentView().findViewById(R.id.tv_find_problem).performClick();
        assertExtra(awaitStarted(ReportFaultActivity.class), "bicycle_sn", "100002");
        tap(service);
        popup().getContentView().findViewById(R.id.tv_use_guide).performClick();
        assertExtra(awaitStarted(MyWebViewActivity.class), "type", "7");
        tap(service);
        popup().getContentView().findViewById(R.id.tv_service_phone).performClick();
        assertTrue(popup() instanceof CallServiceWindow && popup().isShowing());
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Formats: the countdown "mm:ss" (minutes not capped), the ride clock wrapping minutes into hours. */
    @Test
    public void clockAndCountdownFormats() {
        BookingUseCarActivity screen = riding(3785, 1);
        assertTrue(text(screen, R.id.tv_use_time), text(screen, R.id.tv_use_time).matches("01:03:\\d\\d"));
        assertEquals("01:15", screen.formatTime(75_999));
        assertEquals("10:09", screen.formatTime(609_000));
        assertEquals("100:00", screen.formatTime(6_000_000));
    }
}
