package com.selletec.xiamibike.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selletec.xiamibike.R;
import com.selletec.xiamibike.module.activity.CarInfoActivity;
import com.selletec.xiamibike.module.activity.InputDeviceCodeActivity;
import com.selletec.xiamibike.module.activity.LockingActivity;
import com.selletec.xiamibike.module.model.bean.CarBean;
import com.selletec.xiamibike.utils.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Finding a bike by its number and reading its info before use (J02, J03, J05, J06). */
public class RideLookupTest extends RideScreenTest {

    /** J02: a typed number is looked up and its info screen opens with the bike. */
    @Test
    public void typedNumberOpensTheBikeInfo() {
        InputDeviceCodeActivity screen = start(InputDeviceCodeActivity.class, intent(InputDeviceCodeActivity.class));
        ((EditText) screen.findViewById(R.id.edt_code)).setText(" 100002 ");
        TextView sure = screen.findViewById(R.id.tv_sure);
        tap(sure);
        CarBean bike = (CarBean) awaitStarted(CarInfoActivity.class).getSerializableExtra("carBean");
        assertEquals("860100002", bike.lock_sn);
        assertTrue(sure.isEnabled());
    }

    /** J02: a blank number asks for one and sends nothing. */
    @Test
    public void blankNumberIsRefused() {
        InputDeviceCodeActivity screen = start(InputDeviceCodeActivity.class, intent(InputDeviceCodeActivity.class));
        ((EditText) screen.findViewById(R.id.edt_code)).setText("   ");
        tap(screen.findViewById(R.id.tv_sure));
        assertEquals("请输入车辆编号", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.findViewById(R.id.tv_sure).isEnabled());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** J03: the lamp icon and the tip text both switch the flashlight on and off. */
    @Test
    public void flashlightTogglesOnAndOff() {
        InputDeviceCodeActivity screen = start(InputDeviceCodeActivity.class, intent(InputDeviceCodeActivity.class));
        ImageView lamp = screen.findViewById(R.id.iv_open_flashlight);
        TextView tip = screen.findViewById(R.id.iv_open_tip);
        tap(lamp);
        assertEquals(R.mipmap.light02, shadowOf(lamp.getDrawable()).getCreatedFromResId());
        assertEquals("关闭手电筒", tip.getText().toString());
        assertEquals(0xFF67D12A, tip.getCurrentTextColor());
        tap(tip);
        assertEquals(R.mipmap.light01, shadowOf(lamp.getDrawable()).getCreatedFromResId());
        assertEquals("打开手电筒", tip.getText().toString());
    }

    /** J05: the bike's number loads its info; using it opens the unlock screen for that bike. */
    @Test
    public void bikeInfoBySerialLeadsToUnlock() {
        CarInfoActivity screen = start(CarInfoActivity.class, intent(CarInfoActivity.class).putExtra("bicycle_sn", "100002"));
        awaitText(screen, R.id.tv_car_number, "车辆编号：100002");
        assertEquals("1.5", text(screen, R.id.tv_fee));
        assertEquals("起步价（30分钟）", text(screen, R.id.tv_fee_minute));
        assertEquals("电量：35%", text(screen, R.id.tv_battery));
        assertEquals(R.mipmap.car_battery_yellow,
                shadowOf(((ImageView) screen.findViewById(R.id.iv_battery)).getDrawable()).getCreatedFromResId());
        tap(screen.findViewById(R.id.tv_sure));
        Intent next = awaitStarted(LockingActivity.class);
        assertExtra(next, "bicycle_sn", "100002");
        assertExtra(next, "control_type", 1);
        assertTrue(screen.isFinishing());
    }

    /** J05: a bike handed over shows at once; an unknown number closes the screen with the reason. */
    @Test
    public void bikeInfoFromTheBeanAndUnknownNumber() {
        CarBean bike = new CarBean();
        bike.bicycle_sn = "100001";
        bike.start_fare = "2";
        bike.interval_time = 15;
        bike.electric = "86.5";
        bike.mileage = "43";
        bike.type = 1;
        bike.control_type = 4;
        CarInfoActivity screen = start(CarInfoActivity.class, intent(CarInfoActivity.class).putExtra("carBean", bike));
        assertEquals("车辆编号：100001", text(screen, R.id.tv_car_number));
        assertEquals("起步价（15分钟）", text(screen, R.id.tv_fee_minute));
        assertEquals("电量：87%", text(screen, R.id.tv_battery));
        assertEquals("43", text(screen, R.id.tv_mile));
        tap(screen.findViewById(R.id.tv_sure));
        assertExtra(awaitStarted(LockingActivity.class), "control_type", 4);

        CarInfoActivity unknown = start(CarInfoActivity.class, intent(CarInfoActivity.class).putExtra("bicycle_sn", "999999"));
        awaitToast("车辆不存在");
        assertTrue(unknown.isFinishing());
    }

    /** J06: once the fee rules have loaded, the link opens them and a second tap closes them. */
    @Test
    public void feeNoticeOpensAndCloses() {
        CarInfoActivity screen = start(CarInfoActivity.class, intent(CarInfoActivity.class).putExtra("bicycle_sn", "100002"));
        awaitText(screen, R.id.tv_car_number, "车辆编号：100002");
        awaitCallsDone(); // the fee rules
        tap(screen.findViewById(R.id.tv_show_fee_dialog));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice != null && notice.isShowing());
        tap(screen.findViewById(R.id.tv_show_fee_dialog));
        assertFalse(notice.isShowing());
        // "know" keeps the don't-remind toggle as it is set
        tap(screen.findViewById(R.id.tv_show_fee_dialog));
        tap(notice.findViewById(R.id.tv_know));
        assertFalse(notice.isShowing());
        assertFalse(SPUtil.getInstance().getBoolean("isRemind", true));
    }
}
