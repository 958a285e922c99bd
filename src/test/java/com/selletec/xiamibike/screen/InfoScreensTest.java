/*
 * Checks a set of secondary screens, each opened through an intent and driven by taps. These are
 * the paged message list, articles chosen by scene type, recharging through two payment routes
 * that both come back unpaid, the sign-up's end, a detail web page, sharing an invite to WeChat,
 * the Bluetooth notice and the QR scanner's decode path. The left and title helpers reach the
 * title bar's children by position: the first child is the back control and the second is the
 * title text. Expectations come from the screen, the started intents, and the server's wallet and
 * account records.
 */
package com.selletec.xiamibike.screen;

import static com.selletec.xiamibike.screen.InfoMainTest.tap;
import static com.selletec.xiamibike.screen.InfoRideEndTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selletec.xiamibike.MainActivity;
import com.selletec.xiamibike.R;
import com.selletec.xiamibike.ScreenTest;
import com.selletec.xiamibike.module.activity.DetailWebViewActivity;
import com.selletec.xiamibike.module.activity.InviteFriendsActivity;
import com.selletec.xiamibike.module.activity.MessageActivity;
import com.selletec.xiamibike.module.activity.MyWebViewActivity;
import com.selletec.xiamibike.module.activity.OpenBlueToothActivity;
import com.selletec.xiamibike.module.activity.RechargeActivity;
import com.selletec.xiamibike.module.activity.RegiestFinishActivity;
import com.selletec.xiamibike.wxapi.WXPayEntryActivity;
import com.selletec.xiamibike.zxing.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import standin.backend.Wallet;

/** J33, J38, J51-J53, J59, the scanner and the sign-up's end. */
public class InfoScreensTest extends ScreenTest {

    private static View left(Activity screen) {
        return ((ViewGroup) screen.findViewById(R.id.titleBar)).getChildAt(0);
    }

    private static String title(Activity screen) {
        return ((TextView) ((ViewGroup) screen.findViewById(R.id.titleBar)).getChildAt(1)).getText().toString();
    }

    @Test
    public void messagesPaged_signedOutRefused() {
        open(MessageActivity.class, intent(MessageActivity.class));
        awaitToast("请先登录");

        signIn(USER);
        // Each add(0, …) puts the new message first, so m14 leads the list, as the last assertions
        // check.
        for (int i = 1; i <= 14; i++) {
            Map<String, Object> m = new HashMap<>();
            m.put("msg_id", "m" + i);
            m.put("msg_title", "第" + i + "条");
            m.put("msg_type", "1");
            m.put("msg_time", "1700000000");
            server.accounts.users.get(USER).messages.add(0, m);
        }
        RecyclerView list = open(MessageActivity.class, intent(MessageActivity.class)).findViewById(R.id.recv_message);
        // The first page holds 10 entries.
        await("first page", () -> list.getAdapter().getItemCount() == 10);
        // Scrolled to the end, the next page is added; a third, empty page ends the list.
        for (int shown = 10; shown < 15; shown = list.getAdapter().getItemCount()) {
            list.scrollToPosition(shown - 1);
            row(list, shown - 1);
            // A copy is taken because the lambda needs an effectively final value, while shown
            // changes each round.
            int before = shown;
            await("next page", () -> list.getAdapter().getItemCount() > before);
        }
        assertEquals(15, list.getAdapter().getItemCount());
        View last = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("第14条", ((TextView) last.findViewById(R.id.tv_title)).getText().toString());
        // A msg_type of "1" is expected to show the fault-report label.
        assertEquals("上报故障", ((TextView) last.findViewById(R.id.tv_message_type)).getText().toString());
    }

    @Test
    public void articleOfItsScene_unknownSceneRefused() {
        MyWebViewActivity web = open(MyWebViewActivity.class, intent(MyWebViewActivity.class).putExtra("type", "7"));
        await("article", () -> title(web).equals("用车指南"));
        // The article body is loaded as data with a base URL, so its non-empty content is read
        // from the shadow's last such call.
        assertTrue(shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.length() > 0);

        open(MyWebViewActivity.class, intent(MyWebViewActivity.class).putExtra("type", "99"));
        awaitToast("文章不存在");
    }

    @Test
    public void rechargeByAlipayAndWechat_answeredUnpaid() {
        signIn(POOR);
        RechargeActivity recharge = open(RechargeActivity.class, intent(RechargeActivity.class).putExtra("order_amount", "3.5"));
        assertEquals("本次订单需支付3.5元", ((TextView) recharge.findViewById(R.id.tv_tips)).getText().toString());
        RecyclerView amounts = recharge.findViewById(R.id.recy_recharge);
        await("amounts", () -> amounts.getAdapter().getItemCount() == 3);
        // Row 1 of the three amounts is chosen, and the payment created for it is for 50.
        row(amounts, 1).performClick();

        tap(recharge.findViewById(R.id.rl_ali));
        tap(recharge.findViewById(R.id.tv_pay));
        awaitToast("取消支付");
        Wallet.Payment ali = server.wallet.payments.values().iterator().next();
        assertEquals(50, ali.amount, 0);
        assertFalse(ali.paid);

        // Clearing the recorded toasts keeps the first cancel toast from satisfying the second
        // wait.
        ShadowToast.reset();
        tap(recharge.findViewById(R.id.rl_wechat));
        tap(recharge.findViewById(R.id.tv_pay));
        Intent answer = awaitStarted(WXPayEntryActivity.class);
        // The started WXPayEntryActivity intent is built and set up here, so its answer reaches
        // the recharge screen and gives the same cancel toast.
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
        awaitToast("取消支付");
        // There is one payment per route, neither was credited to the balance, and the recharge
        // screen stays open.
        assertEquals(2, server.wallet.payments.size());
        assertFalse(recharge.isFinishing());
        assertEquals(0.5, server.accounts.users.get(POOR).balance, 0);
    }

    @Test
    public void signUpFinishedGoesToTheMap() {
        RegiestFinishActivity done = open(RegiestFinishActivity.class, intent(RegiestFinishActivity.class));
        tap(done.findViewById(R.id.tv_sure));
        awaitStarted(MainActivity.class);
        assertTrue(done.isFinishing());
    }

    @Test
    public void webPageGetsHttpPrefix_leftIconCloses() {
        DetailWebViewActivity web = open(DetailWebViewActivity.class, intent(DetailWebViewActivity.class)
                .putExtra("title", "春季骑行").putExtra("url", "example.com/spring"));
        assertEquals("春季骑行", title(web));
        assertEquals("http://example.com/spring", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        left(web).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void inviteSharedToWechat_secondTapAtOnceDropped() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The share is expected to start the app's own wxapi.WXEntryActivity. Registering it with
        // the package manager lets that start resolve.
        ComponentName wechat = new ComponentName(pkg, pkg + ".wxapi.WXEntryActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(wechat);
        InviteFriendsActivity invite = open(InviteFriendsActivity.class, intent(InviteFriendsActivity.class));
        tap(invite.findViewById(R.id.tv_weixin));
        // The second tap comes straight after the first and is dropped, so only one start is
        // recorded; the null check below confirms it.
        tap(invite.findViewById(R.id.tv_weixin));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The share request reaches WeChat, which answers through the app's WXEntryActivity.
        assertEquals(wechat, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void bluetoothNoticeOpens_leftIconCloses() {
        OpenBlueToothActivity notice = open(OpenBlueToothActivity.class, intent(OpenBlueToothActivity.class));
        assertEquals(View.VISIBLE, notice.findViewById(R.id.titleBar).getVisibility());
        left(notice).performClick();
        assertTrue(notice.isFinishing());
    }

    @Test
    public void scannerReturnsTheDecodedQrCode_blankFrameKeepsScanning() throws Exception {
        CaptureActivity scan = open(CaptureActivity.class, intent(CaptureActivity.class));
        int size = 300;
        // A blank 300 by 300 luma frame holds no code, so decode returns null and the scanner
        // stays open.
        assertNull(scan.decode(new byte[size * size], size, size));
        assertFalse(scan.isFinishing());

        BitMatrix qr = new QRCodeWriter().encode("https://bike.example/s?sn=100003", BarcodeFormat.QR_CODE, size, size);
        // The buffer is sized as a YUV 4:2:0 frame: width*height luma bytes, then half as many
        // chroma bytes, so 300*300*3/2 = 135000. Only the luma plane is filled, with dark modules
        // 0 and light ones 255.
        byte[] frame = new byte[size * size * 3 / 2];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                frame[y * size + x] = (byte) (qr.get(x, y) ? 0 : 255);
            }
        }
        // A successful decode returns the text and finishes the scanner with RESULT_OK, with the
        // same text under codedContent.
        assertEquals("https://bike.example/s?sn=100003", scan.decode(frame, size, size));
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("https://bike.example/s?sn=100003", shadowOf(scan).getResultIntent().getStringExtra("codedContent"));
    }
}
