package com.selletec.xiamibike.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.selletec.xiamibike.R;
import com.selletec.xiamibike.module.activity.BookingUseCarActivity;
import com.selletec.xiamibike.widget.CustomTitleBar;

import org.junit.Test;

import java.time.Duration;

import standin.backend.Rides;

/** A reserved bike: its countdown, cancelling it, making it beep (J09, J10, J11). */
public class RideBookingTest extends RideScreenTest {
    private Rides.Bike bike;

    /** The booking screen of bike 100002, reserved by the user for the given seconds more. */
    private BookingUseCarActivity booked(long seconds) {
        signIn(USER);
        bike = server.rides.bikes.get("100002");
        bike.bookedBy = server.accounts.users.get(USER);
        bike.bookedUntil = System.currentTimeMillis() / 1000 + seconds;
        BookingUseCarActivity screen = start(BookingUseCarActivity.class,
                intent(BookingUseCarActivity.class).putExtra("bicycle_sn", "100002"));
        await("booking", () -> text(screen, R.id.tv_remain_time_book).startsWith("剩余时间"));
        return screen;
    }

    /** J09: the reserved bike, its place on the map with a walk there, and the time left counting down. */
    @Test
    public void reservedBikeCountsDown() {
        BookingUseCarActivity screen = booked(125);
        assertEquals("预约用车", ((CustomTitleBar) screen.findViewById(R.id.titleBar)).getMidText().getText().toString());
        assertEquals("车辆编号：100002", text(screen, R.id.tv_car_number_book));
        assertEquals("电量：35%", text(screen, R.id.tv_battery_book));
        assertEquals("里程：17公里", text(screen, R.id.tv_mile_book));
        // The booking time row holds only tv_book_time, which the screen never fills: no bare label.
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.ll_book_time)).getChildCount());
        int left = secondsLeft(screen);
        assertTrue(left > 60 && left <= 125);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(left - 60, secondsLeft(screen), 1);
        com.amap.api.maps.AMap map = ((MapView) screen.findViewById(R.id.map)).getMap();
        LatLng at = new LatLng(bike.lat, bike.lng);
        await("bike marker and walk", () -> !map.getPolylines().isEmpty()
                && map.getMarkers().stream().map(Marker::getPosition).anyMatch(at::equals));
    }

    /** The countdown as "剩余时间 mm:ss", in seconds. */
    private static int secondsLeft(BookingUseCarActivity screen) {
        String left = text(screen, R.id.tv_remain_time_book);
        assertTrue(left, left.matches("剩余时间 \\d\\d:\\d\\d"));
        return Integer.parseInt(left.substring(5, 7)) * 60 + Integer.parseInt(left.substring(8));
    }

    /** J10: cancelling asks first; confirmed, the booking ends and the screen closes. */
    @Test
    public void cancelReservationThroughTheDialog() {
        BookingUseCarActivity screen = booked(600);
        tap(screen.findViewById(R.id.tv_cancle));
        awaitDialog(R.id.dialog_message, "您是否要取消预订用车").findViewById(R.id.dialog_positive).performClick();
        awaitToast("已取消预约");
        assertTrue(screen.isFinishing());
        assertNull(bike.bookedBy);
    }

    /** J11: the bike is told to beep and the server's word is shown. */
    @Test
    public void findBikeMakesItBeep() {
        BookingUseCarActivity screen = booked(600);
        tap(screen.findViewById(R.id.tv_find_car));
        awaitToast("车辆100002正在鸣笛，请留意声音");
    }

    /** When the countdown runs out, the booking is cancelled by the screen itself. */
    @Test
    public void countdownEndCancelsTheReservation() {
        BookingUseCarActivity screen = booked(30);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("剩余时间 00:00", text(screen, R.id.tv_remain_time_book));
        awaitToast("已取消预约");
        assertTrue(screen.isFinishing());
        assertNull(bike.bookedBy);
    }
}
