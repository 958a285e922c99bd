/*
 * Drives the home screen against the test server. The map fills with bike markers and parking
 * polygons, a tapped bike can be booked, a second booking is refused, and resuming the screen
 * offers the open booking. A second test checks that the scan, code-entry and account entries send
 * a signed-out user to login and a signed-in user to their real screens, while search is never
 * gated. The static tap helper here is also used by the other screen tests in this package.
 */
package com.selletec.xiamibike.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.selletec.xiamibike.MainActivity;
import com.selletec.xiamibike.R;
import com.selletec.xiamibike.ScreenTest;
import com.selletec.xiamibike.module.activity.BookingUseCarActivity;
import com.selletec.xiamibike.module.activity.DetailWebViewActivity;
import com.selletec.xiamibike.module.activity.InputDeviceCodeActivity;
import com.selletec.xiamibike.module.activity.LoginActivity;
import com.selletec.xiamibike.module.activity.PersonCenterActivity;
import com.selletec.xiamibike.module.activity.SearchAddressActivity;
import com.selletec.xiamibike.module.model.bean.CarBean;
import com.selletec.xiamibike.zxing.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J01: the home screen. */
public class InfoMainTest extends ScreenTest {

    /**
     * Runs before each test, so every screen starts with fine-location permission already held.
     */
    @Before
    public void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * A tap as a user makes it, with what is pending run before and after: ButterKnife lets one tap
     * through until its main-thread message runs, which a test's end would otherwise drop.
     */
    static void tap(View v) {
        // Idling before the click runs anything already queued. Idling after runs what the click
        // posted, including the message that lets the next tap through.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void mapShowsBikesAndParking_tappedBikeIsBooked_openBookingOfferedOnResume() {
        signIn(USER);
        // setup() takes the activity through create, start and resume. The controller is kept so
        // the same instance can be paused and resumed later.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, intent(MainActivity.class)).setup();
        MainActivity main = screen.get();
        AMap map = ((MapView) main.findViewById(R.id.map)).getMap();
        // Both must be present: at least one parking polygon, and at least one marker whose
        // attached object is a CarBean.
        await("bikes and parking areas", () -> !map.getPolygons().isEmpty()
                && map.getMarkers().stream().anyMatch(m -> m.getObject() instanceof CarBean));
        assertEquals(24.48, map.getMyLocation().getLatitude(), 1e-6);
        // The first bike marker is taken. Its serial is then expected on the card, in the booking
        // intent, and again when the open booking is resumed.
        Marker bike = map.getMarkers().stream().filter(m -> m.getObject() instanceof CarBean).findFirst().get();
        String sn = ((CarBean) bike.getObject()).bicycle_sn;

        // Calls the screen's own registered marker listener with the bike, which is the entry a
        // marker tap on the map reaches.
        map.getOnMarkerClickListener().onMarkerClick(bike);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_car_info).getVisibility());
        assertEquals("车辆编号：" + sn, text(main, R.id.tv_car_number));
        // Booking is tapped only once the fee text is non-empty, since it is not set when the card
        // first becomes visible.
        await("fee rule", () -> text(main, R.id.tv_fee).length() > 0);
        tap(main.findViewById(R.id.tv_book));
        Intent booking = awaitStarted(BookingUseCarActivity.class);
        assertEquals(sn, booking.getStringExtra("bicycle_sn"));
        // The same type value 1 must also arrive when the open booking is resumed below.
        assertEquals(1, booking.getIntExtra("type", 0));

        // A second booking is refused by the server; the screen says why.
        map.getOnMarkerClickListener().onMarkerClick(bike);
        tap(main.findViewById(R.id.tv_book));
        awaitToast("您已预约了车辆");

        // Back on the home screen, the open booking is offered and resumed.
        screen.pause().resume();
        // Pausing and resuming the same controller reruns the resume path, which is what shows the
        // dialog. The latest dialog is polled until it is showing.
        await("open order dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您有一辆预约中的车辆", ((TextView) dialog.findViewById(R.id.tv_tips)).getText().toString());
        tap(dialog.findViewById(R.id.tv_ok));
        assertFalse(dialog.isShowing());
        booking = awaitStarted(BookingUseCarActivity.class);
        assertEquals(sn, booking.getStringExtra("bicycle_sn"));
        assertEquals(1, booking.getIntExtra("type", 0));
    }

    @Test
    public void adAndEntries_loginGateFirst() {
        // Opened before any sign-in, so the first three taps meet the login gate.
        MainActivity main = open(MainActivity.class, intent(MainActivity.class));
        // The account entry is reached as the title bar's first child rather than by an id.
        View account = ((ViewGroup) main.findViewById(R.id.titleBar)).getChildAt(0);
        // Signed out: scanning, typing a number and the account all lead to the login.
        tap(main.findViewById(R.id.tv_scan));
        awaitStarted(LoginActivity.class);
        tap(main.findViewById(R.id.tv_input_code));
        awaitStarted(LoginActivity.class);
        tap(account);
        awaitStarted(LoginActivity.class);
        tap(main.findViewById(R.id.tv_search));
        awaitStarted(SearchAddressActivity.class);

        // The ad block must be visible, and its image loaded, before its title is read and the
        // block is tapped.
        await("ad", () -> main.findViewById(R.id.ll_adv).getVisibility() == View.VISIBLE);
        String title = text(main, R.id.tv_adv_title);
        await("ad image", () -> ((ImageView) main.findViewById(R.id.iv_adv)).getDrawable() != null);
        tap(main.findViewById(R.id.ll_adv));
        Intent ad = awaitStarted(DetailWebViewActivity.class);
        assertEquals(title, ad.getStringExtra("title"));
        // The url doubles as the assertion message, so a failure shows what was sent.
        assertTrue(ad.getStringExtra("url"), ad.getStringExtra("url").contains("/page/"));

        // Signing in on the already open screen, with camera permission granted, changes where the
        // same three taps lead. Both the scanner and code entry receive from = 0.
        signIn(USER);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(main.findViewById(R.id.tv_scan));
        assertEquals(0, awaitStarted(CaptureActivity.class).getIntExtra("from", -1));
        tap(main.findViewById(R.id.tv_input_code));
        assertEquals(0, awaitStarted(InputDeviceCodeActivity.class).getIntExtra("from", -1));
        tap(account);
        awaitStarted(PersonCenterActivity.class);
    }
}
