/*
 * Drives the settings, wallet-detail and renewal screens in Robolectric against the backend in
 * server, with extra state set up directly on it. The version check runs twice through update,
 * which swaps ApiConstant.API_BASE_URL only around the download confirmation, so both a failed and
 * a completed download can be seen. Wallet detail is fed a gift-card record and twelve recharge
 * rows so that it needs two pages. The renewal test edits the shared StandInData backend JSON and
 * puts the card list back in a finally block for later tests.
 */
package com.selletec.xiamibike.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selletec.xiamibike.MainActivity;
import com.selletec.xiamibike.R;
import com.selletec.xiamibike.common.ApiConstant;
import com.selletec.xiamibike.common.AppConstant;
import com.selletec.xiamibike.module.activity.NoRenewalActivity;
import com.selletec.xiamibike.module.activity.RenewalActivity;
import com.selletec.xiamibike.module.activity.RideCardActivity;
import com.selletec.xiamibike.module.activity.SettingActivity;
import com.selletec.xiamibike.module.activity.WalletDetailActivity;
import com.selletec.xiamibike.module.model.UserModel;
import com.selletec.xiamibike.utils.SPUtil;
import com.selletec.xiamibike.widget.dialog.CustomDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandInData;

/** Issue 7's settings and wallet screens (J30, J31, J43, J46). */
public class AccountSettingTest extends AccountScreenTest {

    /** Taps the version check and then, with the server at url, "立即更新" in the new-version dialog. */
    private static void update(SettingActivity setting, String url) {
        // The live base URL is kept so it can be restored right after the click.
        String live = ApiConstant.API_BASE_URL;
        tap(setting, R.id.tv_version);
        // The dialog opens from an asynchronous check, so the test waits until it is showing, then
        // checks its version and notes text.
        await("new version dialog", () -> ShadowDialog.getLatestDialog() instanceof CustomDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 1.1.0\n修复已知问题", ((TextView) offer.findViewById(R.id.dialog_message)).getText().toString());
        // The base URL is swapped only around the confirm click, so the download started by that
        // click uses url while later requests use the live server again.
        ApiConstant.API_BASE_URL = url;
        offer.findViewById(R.id.dialog_positive).performClick();
        ApiConstant.API_BASE_URL = live;
    }

    @Test
    public void versionCheckDownloadsTheNewVersionWithProgress() throws Exception {
        SettingActivity setting = open(SettingActivity.class, intent(SettingActivity.class));
        // Collects every text the progress view shows, because the final text replaces the
        // percentages.
        List<String> progress = new ArrayList<>();
        ((TextView) setting.findViewById(R.id.tv_progress)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                progress.add(s.toString());
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // Binding port 0 picks a free port, and the socket closes at the end of the try, so
        // nothing listens there and a download from dead fails to connect.
        String live = ApiConstant.API_BASE_URL, dead;
        try (ServerSocket closed = new ServerSocket(0)) {
            dead = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        // The failed download shows a toast and leaves the progress view hidden.
        update(setting, dead);
        awaitToast("下载失败，请重新下载");
        assertFalse(shown(setting, R.id.tv_progress));
        // With the live server, the download ends with the file path after the done prefix; the
        // file holds 65536 bytes and the progress reached 100%.
        update(setting, live);
        await("download", () -> text(setting, R.id.tv_progress).startsWith("下载完成："));
        File apk = new File(text(setting, R.id.tv_progress).substring("下载完成：".length()));
        assertEquals(65536, apk.length());
        assertTrue(progress.toString(), progress.contains("正在下载 100%"));
    }

    @Test
    public void logoutClearsTheLoginAndTheUserInfoAndReturnsToTheMap() {
        // While signed out, the logout button is hidden.
        assertFalse(shown(open(SettingActivity.class, intent(SettingActivity.class)), R.id.tv_logout));
        signIn(USER);
        SettingActivity setting = open(SettingActivity.class, intent(SettingActivity.class));
        // Logout returns to MainActivity, clears the login and verify_state locally, drops the
        // backend token and finishes the settings screen.
        tap(setting, R.id.tv_logout);
        awaitStarted(MainActivity.class);
        assertFalse(AppConstant.isLogin());
        assertEquals(0, SPUtil.getInstance().getInt("verify_state"));
        assertNull(server.accounts.users.get(USER).token);
        assertTrue(setting.isFinishing());
    }

    @Test
    public void walletDetailNamesEachRecordAndPagesThroughThem() {
        // While signed out, the detail screen only shows a sign-in toast.
        open(WalletDetailActivity.class, intent(WalletDetailActivity.class));
        awaitToast("请先登录");
        signIn(USER);
        // The gift card is redeemed through UserModel directly; the callback fills redeemed, and
        // the test waits on it before adding rows.
        Object[] redeemed = new Object[1];
        new UserModel().useGiftCard("GC20240001", callback(redeemed));
        await("gift card", () -> redeemed[0] != null);
        List<Map<String, Object>> log = server.accounts.users.get(USER).walletLog;
        // Twelve recharge rows are appended to the user's backend wallet log, so it holds more
        // than one page of 10.
        for (int i = 0; i < 12; i++) {
            Map<String, Object> row = new HashMap<>();
            row.put("deposit_type", "充值");
            row.put("pdl_payment_name", "支付宝");
            row.put("pdl_available_amount", "+" + i + ".00");
            row.put("pdl_add_time", "1700000000");
            log.add(row);
        }
        WalletDetailActivity wallet = open(WalletDetailActivity.class, intent(WalletDetailActivity.class));
        RecyclerView list = wallet.findViewById(R.id.recv_message);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The first page holds 10 rows, and its top row is named as a gift card redemption paid by
        // gift card.
        await("first page", () -> rows.getData().size() == 10);
        await("rows", () -> list.getChildCount() > 0);
        assertEquals("礼品卡兑换", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("礼品卡", ((TextView) list.getChildAt(0).findViewById(R.id.tv_pay_method)).getText().toString());
        // Scrolling to the tenth row loads the next page, until every row of the log is shown.
        list.scrollToPosition(9);
        await("second page", () -> rows.getData().size() == log.size());
    }

    @Test
    public void renewalBuysThroughPayAloneOrGivesWayToNoRenewal() {
        signIn(USER);
        RenewalActivity renewal = open(RenewalActivity.class, intent(RenewalActivity.class));
        RecyclerView cards = renewal.findViewById(R.id.recy_recharge_card);
        // Two cards are offered along with their region limit; tapping a card only selects it and
        // starts nothing.
        await("cards", () -> cards.getAdapter().getItemCount() == 2);
        assertEquals("使用限制：厦门市", text(renewal, R.id.tv_use_region));
        await("rows", () -> cards.getChildCount() == 2);
        cards.getChildAt(1).performClick();
        assertNull(shadowOf(renewal).getNextStartedActivityForResult());
        // Pay then opens RideCardActivity for result.
        tap(renewal, R.id.tv_pay);
        assertEquals(RideCardActivity.class.getName(),
                shadowOf(renewal).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // The backend's ride_cards list is replaced with an empty array; remove returns the old
        // element so it can be restored.
        JsonObject backend = StandInData.get().getAsJsonObject("backend");
        JsonElement offered = backend.remove("ride_cards");
        backend.add("ride_cards", new JsonArray());
        try {
            // With no cards on offer, the renewal screen opens NoRenewalActivity and finishes.
            RenewalActivity none = open(RenewalActivity.class, intent(RenewalActivity.class));
            awaitStarted(NoRenewalActivity.class);
            assertTrue(none.isFinishing());
        } finally {
            // Restored in finally, so a failed assertion still leaves the shared data as other
            // tests expect it.
            backend.add("ride_cards", offered);
        }
    }

    @Test
    public void noRenewalBackCloses() {
        // Tapping the back view of NoRenewalActivity finishes it.
        NoRenewalActivity none = open(NoRenewalActivity.class, intent(NoRenewalActivity.class));
        tap(none, R.id.tv_back);
        assertTrue(none.isFinishing());
    }
}
