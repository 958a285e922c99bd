/*
 * Covers the screens after a ride: the end-of-ride summary, its star rating, a fault report for
 * the ride's bike and a complaint about the order. Before every test, one finished order is placed
 * on the server. Screens are opened by order id, bike serial or order number passed as intent
 * extras. Results are checked on screen and in what the server recorded. The row helper lays a
 * RecyclerView out at a fixed size so that a row's view holder exists to be clicked;
 * InfoScreensTest uses it too.
 */
package com.selletec.xiamibike.screen;

import static com.selletec.xiamibike.screen.InfoMainTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapView;
import com.selletec.xiamibike.MainActivity;
import com.selletec.xiamibike.R;
import com.selletec.xiamibike.ScreenTest;
import com.selletec.xiamibike.module.activity.ComplaintActivity;
import com.selletec.xiamibike.module.activity.EndRideActivity;
import com.selletec.xiamibike.module.activity.ReportFaultActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

import standin.backend.Rides;

/** J55-J58: the finished ride, its rating, a complaint about it, a fault report of its bike. */
public class InfoRideEndTest extends ScreenTest {
    /**
     * The order each test starts from. The rating test reads it back to see what the server
     * stored.
     */
    private Rides.Order ride;

    /** A finished, paid ten-minute ride of the user on bike 100001. */
    @Before
    public void finishedRide() {
        signIn(USER);
        ride = new Rides.Order();
        // Opening order 701 succeeds for the signed-in user. The summary test uses id 999 for the
        // refused case.
        ride.order_id = "701";
        ride.order_sn = "R701";
        ride.user = server.accounts.users.get(USER);
        ride.bike = server.rides.bikes.get("100001");
        ride.state = 2;
        // Times are in seconds: the end is now divided by 1000, and the start is 600 s earlier,
        // giving the ten-minute ride.
        ride.end_time = System.currentTimeMillis() / 1000;
        ride.start_time = ride.end_time - 600;
        ride.start_lat = 24.48;
        ride.start_lng = 118.089;
        // Only the latitude moves, by 0.01 degrees, which is about 1.11 km. That is why the
        // summary's distance is expected to start with 1.1.
        ride.end_lat = 24.49;
        ride.end_lng = 118.089;
        ride.riding_amount = 2;
        ride.coupon_amount = 1;
        ride.paid = 1;
        server.rides.orders.add(ride);
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Row i of a list, laid out as on a screen. */
    static View row(RecyclerView list, int i) {
        // Measuring and laying out at exactly 1080 by 1920 binds the rows that fit; until then
        // findViewHolderForAdapterPosition has no holder to return. Rows outside that area stay
        // unbound, so i must be a row that fits or has been scrolled to.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void summaryOfTheRide() {
        EndRideActivity end = open(EndRideActivity.class, intent(EndRideActivity.class).putExtra("order_id", "701"));
        View v = end.getWindow().getDecorView();
        // Waits until the order number reads R701, which shows the detail has loaded; the fields
        // after it are then read at once.
        await("order detail", () -> text(v, R.id.tv_order_sn).equals("订单号：R701"));
        assertEquals("车辆编号：100001", text(v, R.id.tv_car_number));
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_coupon).getVisibility());
        assertEquals(1, ((MapView) v.findViewById(R.id.map)).getMap().getPolylines().size());
        assertTrue(text(v, R.id.tv_distance), text(v, R.id.tv_distance).startsWith("1.1"));

        tap(v.findViewById(R.id.tv_report_fault));
        assertEquals("100001", awaitStarted(ReportFaultActivity.class).getStringExtra("bicycle_sn"));
        tap(v.findViewById(R.id.tv_complaint));
        assertEquals("R701", awaitStarted(ComplaintActivity.class).getStringExtra("order_sn"));
        tap(v.findViewById(R.id.tv_back_map));
        awaitStarted(MainActivity.class);
        // Going back to the map also finishes the summary screen, so it does not stay beneath
        // MainActivity.
        assertTrue(end.isFinishing());

        // An order that is not the user's is refused.
        open(EndRideActivity.class, intent(EndRideActivity.class).putExtra("order_id", "999"));
        awaitToast("订单不存在");
    }

    @Test
    public void ratingWithStarsTagsAndRemark_noStarsRefused() {
        EndRideActivity end = open(EndRideActivity.class, intent(EndRideActivity.class).putExtra("order_id", "701"));
        View v = end.getWindow().getDecorView();
        RecyclerView tags = v.findViewById(R.id.recy_praise);
        // Waiting for the five tags ensures rows 1 and 2 exist before they are clicked.
        await("tags", () -> tags.getAdapter().getItemCount() == 5);
        tap(v.findViewById(R.id.tv_pingjai));
        awaitToast("请先为本次骑行打分");

        // Tapping the fourth star selects it but not the fifth. The rating the server stores is 4,
        // as ride.integration shows below.
        tap(v.findViewById(R.id.iv_star_four));
        assertTrue(v.findViewById(R.id.iv_star_four).isSelected());
        assertFalse(v.findViewById(R.id.iv_star_five).isSelected());
        row(tags, 1).performClick();
        row(tags, 2).performClick();
        ((EditText) v.findViewById(R.id.edt_content)).setText(" 很好 ");
        // The remark was typed with spaces around it, but the stored and shown remark is trimmed.
        tap(v.findViewById(R.id.tv_pingjai));
        awaitToast("评价成功");
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_has_comment).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.ll_no_comment).getVisibility());
        // The shown text joins the star count and the trimmed remark with a full-width space.
        assertEquals("4星　很好", text(v, R.id.tv_comment_remark));
        assertEquals(4, ride.integration);
        assertEquals("很好", ride.comment_remark);

        // Opened again, the ride shows the rating it was given.
        View again = open(EndRideActivity.class, intent(EndRideActivity.class).putExtra("order_id", "701"))
                .getWindow().getDecorView();
        // A fresh screen reads the stored rating back, so the rated block appears without any
        // input.
        await("rating shown", () -> again.findViewById(R.id.ll_has_comment).getVisibility() == View.VISIBLE);
        assertEquals("4星　很好", text(again, R.id.tv_comment_remark));
    }

    @Test
    public void faultReport_noTypeRefused() {
        ReportFaultActivity report = open(ReportFaultActivity.class,
                intent(ReportFaultActivity.class).putExtra("bicycle_sn", "100001"));
        View v = report.getWindow().getDecorView();
        RecyclerView types = v.findViewById(R.id.recy_fault);
        await("fault types", () -> types.getAdapter().getItemCount() == 5);
        ((EditText) v.findViewById(R.id.edt_content)).setText("车铃不响");
        // No fault type has been chosen yet, so submitting is refused and the server's
        // fault-report list stays empty.
        tap(v.findViewById(R.id.tv_commit));
        awaitToast("请选择故障类型");
        assertTrue(server.accounts.faultReports.isEmpty());

        // Rows 0 and 2 are picked. The server receives them as "1,3": each row position plus one,
        // joined by a comma.
        row(types, 0).performClick();
        row(types, 2).performClick();
        tap(v.findViewById(R.id.tv_commit));
        awaitToast("上报成功，感谢您的反馈");
        assertTrue(report.isFinishing());
        Map<String, String> sent = server.accounts.faultReports.get(0);
        assertEquals("100001", sent.get("bicycle_sn"));
        assertEquals("1,3", sent.get("fault_type"));
        assertEquals("车铃不响", sent.get("description"));
    }

    @Test
    public void complaint_countShown_emptyContentRefused() {
        ComplaintActivity complaint = open(ComplaintActivity.class,
                intent(ComplaintActivity.class).putExtra("order_sn", "R701"));
        View v = complaint.getWindow().getDecorView();
        EditText content = v.findViewById(R.id.edt_content);
        // Content made only of spaces counts as empty and is refused.
        content.setText("   ");
        tap(v.findViewById(R.id.tv_commit));
        awaitToast("请输入投诉内容");

        content.setText("多扣了费用");
        // The counter shows the content's character count over 200, so the five-character
        // complaint gives 5/200.
        assertEquals("5/200", text(v, R.id.tv_number));
        tap(v.findViewById(R.id.tv_commit));
        awaitToast("申诉已提交，我们会尽快处理");
        assertTrue(complaint.isFinishing());
        assertEquals("R701", server.accounts.complaints.get(0).get("order_sn"));
        assertEquals("多扣了费用", server.accounts.complaints.get(0).get("content"));
    }

    @Test
    public void complaintPhotoAsksForTheCameraFirst() {
        ComplaintActivity complaint = open(ComplaintActivity.class,
                intent(ComplaintActivity.class).putExtra("order_sn", "R701"));
        // Tapping the camera icon must first request CAMERA rather than launch the capture intent,
        // which the next assertion checks.
        tap(complaint.findViewById(R.id.iv_carame));
        ShadowActivity.PermissionsRequest asked = shadowOf(complaint).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        assertFalse(MediaStore.ACTION_IMAGE_CAPTURE.equals(
                shadowOf(complaint).getNextStartedActivityForResult().intent.getAction()));
        // The request is answered by hand with its own code. Denied gives a toast; granted then
        // starts ACTION_IMAGE_CAPTURE for a result.
        complaint.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        awaitToast("请打开照相机权限");
        complaint.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE,
                shadowOf(complaint).getNextStartedActivityForResult().intent.getAction());
    }
}
