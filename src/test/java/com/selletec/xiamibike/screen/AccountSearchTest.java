/*
 * Exercises the destination search, the destination map and its scan entry in Robolectric, with
 * address history kept through SQLiteUtils and map layers read from the AMap instance. A search
 * fills two lists, parking points and places. Picking a row opens DestinationActivity with the
 * chosen AddressBean and also saves it as history, which a second search screen then shows and
 * clears. The destination tests build an AddressBean by hand and check whether the screen finds
 * nearby parking areas, keeps a given parking point or reports no service. The scan test walks
 * through the sign-in and identity checks in order before the scanner may start.
 */
package com.selletec.xiamibike.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selletec.xiamibike.R;
import com.selletec.xiamibike.module.activity.CarInfoActivity;
import com.selletec.xiamibike.module.activity.DestinationActivity;
import com.selletec.xiamibike.module.activity.LoginActivity;
import com.selletec.xiamibike.module.activity.RealNameActivity;
import com.selletec.xiamibike.module.activity.ReviewActivity;
import com.selletec.xiamibike.module.activity.SearchAddressActivity;
import com.selletec.xiamibike.module.model.bean.AddressBean;
import com.selletec.xiamibike.utils.SPUtil;
import com.selletec.xiamibike.utils.SQLiteUtils;
import com.selletec.xiamibike.zxing.CaptureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.List;

/** The destination search and the parking areas near it (J60, J61) with its scan entry (J04). */
public class AccountSearchTest extends AccountScreenTest {

    /**
     * Both lists use a BaseQuickAdapter, whose getData returns the rows shown.
     */
    private static BaseQuickAdapter<?, ?> rows(RecyclerView list) {
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    /** Lays the screen out, then taps the row at adapter position of list. */
    private static void pick(RecyclerView list, int position) {
        // Before layout, findViewHolderForAdapterPosition returns null, so the looper is idled to
        // let the list bind its rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(list.findViewHolderForAdapterPosition(position).itemView.performClick());
    }

    @Test
    public void searchShowsParkPointsAndPlacesAndPickOpensTheDestination() throws InterruptedException {
        SearchAddressActivity search = open(SearchAddressActivity.class, intent(SearchAddressActivity.class));
        RecyclerView places = search.findViewById(R.id.recv_search), parks = search.findViewById(R.id.recy_head);
        // A key of only spaces must give no places; both wall-clock time and looper time are
        // allowed to pass so that any delayed search would have run before the check.
        type(search, R.id.edt_key, "  ");
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(rows(places).getData().isEmpty());
        // A real key fills both lists asynchronously, with one park point and one place.
        type(search, R.id.edt_key, "码头");
        await("park points and places", () -> rows(parks).getData().size() == 1 && rows(places).getData().size() == 1);
        assertEquals("轮渡码头", ((AddressBean) rows(places).getItem(0)).region_name);
        // Picking the park row passes that point, with its address and region_id "2", to
        // DestinationActivity.
        pick(parks, 0);
        Intent next = awaitStarted(DestinationActivity.class);
        AddressBean park = next.getParcelableExtra("address");
        assertEquals("轮渡码头停车点", park.address);
        assertEquals("2", park.region_id);
        // The pick is also saved as the first row of the history table, with id 1.
        List<AddressBean> history = SQLiteUtils.getInstance().getAll();
        assertEquals(1, history.size());
        assertEquals("轮渡码头停车点", history.get(0).address);
        assertEquals(1, history.get(0).getId());

        // A new search screen starts with the saved row in its place list.
        SearchAddressActivity again = open(SearchAddressActivity.class, intent(SearchAddressActivity.class));
        RecyclerView saved = again.findViewById(R.id.recv_search);
        assertEquals(1, rows(saved).getData().size());
        // After layout, clear empties both the table and the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        again.findViewById(R.id.tv_clear).performClick();
        assertTrue(SQLiteUtils.getInstance().getAll().isEmpty());
        assertTrue(rows(saved).getData().isEmpty());
    }

    /**
     * Only the title and coordinates are set, so address and region_id stay unset, as for a place
     * that is not a parking point.
     */
    private static AddressBean place(String title, double lat, double lng) {
        AddressBean bean = new AddressBean();
        bean.region_name = title;
        bean.latitude = lat;
        bean.longitude = lng;
        return bean;
    }

    private static DestinationActivity destination(AddressBean address) {
        return open(DestinationActivity.class, intent(DestinationActivity.class).putExtra("address", address));
    }

    @Test
    public void destinationShowsTheParkingAreasAndTheNearestPoint() {
        // Near this place the screen finds two parking areas, hides the no-service panel and
        // points to the nearest one, at a distance of one or two digits in metres.
        DestinationActivity dest = destination(place("轮渡码头", 24.4823, 118.0916));
        await("parking areas", () -> !text(dest, R.id.tv_part_number).isEmpty());
        assertTrue(shown(dest, R.id.ll_dest));
        assertFalse(shown(dest, R.id.ll_no_service));
        assertEquals("附近有2个停车点", text(dest, R.id.tv_part_number));
        assertEquals("轮渡码头停车点", text(dest, R.id.tv_dest));
        assertTrue(text(dest, R.id.tv_distance), text(dest, R.id.tv_distance).matches("[1-9]\\d?m"));
        // Once the ride route arrives, the map holds two area polygons, three markers and one
        // route polyline.
        await("ride route", () -> text(dest, R.id.tv_ride_distance).matches("需骑行\\d+m"));
        AMap map = ((MapView) dest.findViewById(R.id.map)).getMap();
        assertEquals(2, map.getPolygons().size());
        assertEquals(3, map.getMarkers().size());
        assertEquals(1, map.getPolylines().size());
    }

    @Test
    public void destinationAtAParkingPointKeepsThatPoint() {
        // A place that already is a parking point, with its address and region_id set, is kept as
        // the destination and gets a 15 m route.
        AddressBean point = place("中山路停车点", 24.4801, 118.0891);
        point.address = "中山路停车点";
        point.region_id = "1";
        DestinationActivity dest = destination(point);
        await("ride route", () -> text(dest, R.id.tv_ride_distance).startsWith("需骑行"));
        assertEquals("中山路停车点", text(dest, R.id.tv_dest));
        assertEquals("需骑行15m", text(dest, R.id.tv_ride_distance));
    }

    @Test
    public void destinationOutsideTheServiceAreaSaysSo() {
        // These coordinates lie outside the service area, so the no-service panel and its tip
        // replace the destination panel.
        DestinationActivity dest = destination(place("中山公园", 24.4652, 118.0985));
        await("no service", () -> shown(dest, R.id.ll_no_service));
        assertFalse(shown(dest, R.id.ll_dest));
        assertEquals("当前区域暂未开通服务", text(dest, R.id.tv_tips));
    }

    @Test
    public void scanEntryChecksLoginAndIdentityThenOpensTheScannedBike() {
        // While signed out, the scan entry goes to LoginActivity first.
        DestinationActivity dest = destination(place("轮渡码头", 24.4823, 118.0916));
        tap(dest, R.id.ll_scan_use_car);
        awaitStarted(LoginActivity.class);
        signIn(USER);
        // Signed in but unverified and marked as verifying, the scan entry goes to ReviewActivity.
        SPUtil.getInstance().putInt("verify_state", 0);
        SPUtil.getInstance().putInt("is_verifing", 1);
        tap(dest, R.id.ll_scan_use_car);
        awaitStarted(ReviewActivity.class);
        // Unverified and not verifying, the scan entry goes to RealNameActivity.
        SPUtil.getInstance().putInt("is_verifing", 0);
        tap(dest, R.id.ll_scan_use_car);
        awaitStarted(RealNameActivity.class);
        // Verified and with camera permission, the scanner opens; a code whose sn is not a bike
        // number gives the not-found toast.
        SPUtil.getInstance().putInt("verify_state", 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        scan(dest, "https://bike.example/q?sn=abc");
        awaitToast("车辆不存在，或车辆设备不存在");
        // A known sn opens CarInfoActivity with that number as bicycle_sn.
        scan(dest, "https://bike.example/q?sn=100002");
        assertEquals("100002", awaitStarted(CarInfoActivity.class).getStringExtra("bicycle_sn"));
    }

    /** Taps the scan entry and answers the scanner with code. */
    private static void scan(DestinationActivity dest, String code) {
        tap(dest, R.id.ll_scan_use_car);
        // The scanner must be CaptureActivity, started for result with from 0; its reply carries
        // the scanned text under codedContent.
        ShadowActivity.IntentForResult scanner = shadowOf(dest).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scanner.intent.getComponent().getClassName());
        assertEquals(0, scanner.intent.getIntExtra("from", -1));
        shadowOf(dest).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("codedContent", code));
    }
}
