/*
 * Runs the sign-in, registration, phone change and identity screens in Robolectric against the
 * backend in server, driving them only through taps and typed text. Each tap first idles the main
 * looper past the click throttle, and each step then waits for the toast or started activity it
 * expects. Results are checked on both sides: the token, mobile and verification flags the screens
 * write through AppConstant and SPUtil, and the user record the backend keeps. The identity tests
 * chain together: an id number already taken leads to SubmitInfoActivity, whose submission opens
 * ReviewActivity.
 */
package com.selletec.xiamibike.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selletec.xiamibike.R;
import com.selletec.xiamibike.common.AppConstant;
import com.selletec.xiamibike.module.activity.LoginActivity;
import com.selletec.xiamibike.module.activity.PhoneActivity;
import com.selletec.xiamibike.module.activity.RealNameActivity;
import com.selletec.xiamibike.module.activity.ReviewActivity;
import com.selletec.xiamibike.module.activity.SubmitInfoActivity;
import com.selletec.xiamibike.utils.SPUtil;
import com.selletec.xiamibike.widget.CustomTitleBar;
import com.selletec.xiamibike.widget.dialog.NoticeDialog5;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Issue 7's sign-in and identity screens (J24-J27, J29). */
public class AccountLoginTest extends AccountScreenTest {
    /**
     * NEW has no account at the start, so registration can create it and the phone change can move
     * USER onto it; OTHERS_ID is an id number the backend answers as verified by another account.
     */
    private static final String NEW = "13900000009", OTHERS_ID = "350203199202022345";

    @Test
    public void loginAsksACodeThenStoresTheTokenAndTheUserInfoAndCloses() {
        LoginActivity login = open(LoginActivity.class, intent(LoginActivity.class));
        // With the phone field empty, asking for a code is refused with a toast.
        tap(login, R.id.tv_get_code);
        awaitToast("请输入手机号");
        type(login, R.id.edt_phone, USER);
        tap(login, R.id.tv_get_code);
        awaitToast("验证码已发送");
        // Logging in without a code is refused and leaves the app signed out.
        tap(login, R.id.tv_login);
        awaitToast("请输入验证码");
        assertFalse(AppConstant.isLogin());
        // The code is the one the backend last issued for this number.
        type(login, R.id.edt_code, server.accounts.lastCode(USER));
        tap(login, R.id.tv_login);
        awaitToast("登录成功");
        // A successful login stores the backend's token, the mobile and verify_state 1 locally,
        // then finishes the screen.
        assertEquals(server.accounts.users.get(USER).token, AppConstant.getToken());
        assertEquals(USER, SPUtil.getInstance().getString("mobile"));
        assertEquals(1, SPUtil.getInstance().getInt("verify_state"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerSendsPasswordAndReferralCode() {
        LoginActivity login = open(LoginActivity.class, intent(LoginActivity.class));
        type(login, R.id.edt_phone, NEW);
        tap(login, R.id.tv_get_code);
        awaitToast("验证码已发送");
        type(login, R.id.edt_code, server.accounts.lastCode(NEW));
        // Registration also needs a password, even with a valid code.
        tap(login, R.id.tv_register);
        awaitToast("请输入密码");
        type(login, R.id.edt_pwd, "abc123");
        type(login, R.id.edt_refer_code, "R001");
        tap(login, R.id.tv_register);
        awaitToast("注册成功");
        // The backend keeps the password exactly as typed.
        assertEquals("abc123", server.accounts.users.get(NEW).password);
        assertEquals(server.accounts.users.get(NEW).token, AppConstant.getToken());
        assertEquals(NEW, SPUtil.getInstance().getString("mobile"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void phoneChangeStoresTheNewMobile() {
        signIn(USER);
        PhoneActivity phone = open(PhoneActivity.class, intent(PhoneActivity.class));
        // The old-phone field is prefilled with the signed-in user's mobile.
        assertEquals(USER, text(phone, R.id.edt_old_phone));
        type(phone, R.id.edt_phone, NEW);
        tap(phone, R.id.tv_get_code);
        awaitToast("验证码已发送");
        // The code was sent but not typed, so commit is refused with the fill-everything toast.
        tap(phone, R.id.tv_commit);
        awaitToast("请填写完整信息");
        type(phone, R.id.edt_code, server.accounts.lastCode(NEW));
        type(phone, R.id.edt_pwd, "abc123");
        tap(phone, R.id.tv_commit);
        awaitToast("手机号修改成功");
        assertEquals(NEW, SPUtil.getInstance().getString("mobile"));
        // After the change, the backend record is found under the new number and carries it as its
        // mobile.
        assertEquals(NEW, server.accounts.users.get(NEW).mobile);
        assertTrue(phone.isFinishing());
    }

    /**
     * Signs in and resets verify_state to 0 on both the backend record and local storage, so the
     * real-name screen starts unverified and a later success shows up on both sides.
     */
    private RealNameActivity unverified() {
        signIn(USER);
        server.accounts.users.get(USER).verify_state = 0;
        SPUtil.getInstance().putInt("verify_state", 0);
        return open(RealNameActivity.class, intent(RealNameActivity.class));
    }

    @Test
    public void realNameSuccessStoresTheStateAndCloses() {
        RealNameActivity real = unverified();
        type(real, R.id.edt_name, "王五");
        tap(real, R.id.tv_commit);
        // With only a name typed, commit is refused because both name and id number are required.
        awaitToast("请输入姓名和身份证号码");
        type(real, R.id.edt_id_card, "350203199505053456");
        tap(real, R.id.tv_commit);
        awaitToast("实名认证成功");
        assertEquals(1, SPUtil.getInstance().getInt("verify_state"));
        assertEquals(1, server.accounts.users.get(USER).verify_state);
        assertTrue(real.isFinishing());
    }

    @Test
    public void realNameFailureToastsAndManualReviewLeadsToSubmitInfo() {
        RealNameActivity real = unverified();
        type(real, R.id.edt_name, "王五");
        // A malformed id number ends in a toast only, and the manual-check dialog must not appear.
        type(real, R.id.edt_id_card, "12345");
        tap(real, R.id.tv_commit);
        awaitToast("请输入正确的姓名和身份证号");
        assertFalse(ShadowDialog.getLatestDialog() instanceof NoticeDialog5);
        type(real, R.id.edt_id_card, OTHERS_ID);
        tap(real, R.id.tv_commit);
        // The notice follows an asynchronous reply, so the test waits until the latest dialog is a
        // NoticeDialog5.
        await("manual review notice", () -> ShadowDialog.getLatestDialog() instanceof NoticeDialog5);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("该身份证号已被其他账号认证，请提交资料人工审核",
                ((TextView) notice.findViewById(R.id.tv_reason)).getText().toString());
        // The real-name screen stays open while the notice is shown.
        assertFalse(real.isFinishing());
        // Confirming opens SubmitInfoActivity, carrying the typed name and id number as extras.
        notice.findViewById(R.id.tv_ok).performClick();
        Intent next = awaitStarted(SubmitInfoActivity.class);
        assertEquals("王五", next.getStringExtra("name"));
        assertEquals(OTHERS_ID, next.getStringExtra("idCard"));
    }

    @Test
    public void submitInfoSendsTheCameraPhotoThenOpensReview() {
        signIn(USER);
        SubmitInfoActivity submit = open(SubmitInfoActivity.class, intent(SubmitInfoActivity.class)
                .putExtra("name", "王五").putExtra("idCard", OTHERS_ID));
        // The camera view already has a drawable before any photo is taken.
        assertNotNull(((ImageView) submit.findViewById(R.id.iv_carame)).getDrawable());
        // Commit without a photo is refused.
        tap(submit, R.id.tv_commit);
        awaitToast("请先拍摄身份证照片");
        // CAMERA is granted first, so the tap starts the capture intent for result rather than a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(submit, R.id.iv_carame);
        ShadowActivity.IntentForResult camera = shadowOf(submit).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Answers with an 8x8 bitmap under "data", the extra in which a capture intent returns its
        // thumbnail.
        shadowOf(submit).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        tap(submit, R.id.tv_commit);
        awaitToast("资料已提交，请等待人工审核");
        // After submission ReviewActivity opens, is_verifing is 1 both locally and on the backend,
        // and the backend now holds the submitted id number.
        awaitStarted(ReviewActivity.class);
        assertEquals(1, SPUtil.getInstance().getInt("is_verifing"));
        assertEquals(1, server.accounts.users.get(USER).is_verifing);
        assertEquals(OTHERS_ID, server.accounts.users.get(USER).id_card);
    }

    @Test
    public void reviewSaysPendingAndItsBackCloses() {
        // Opened without signing in.
        ReviewActivity review = open(ReviewActivity.class, intent(ReviewActivity.class));
        CustomTitleBar bar = review.findViewById(R.id.titleBar);
        // The title shows the pending text, and the bar's first child, tapped next, acts as its
        // back button.
        assertEquals("审核中", bar.getMidText().getText().toString());
        ((ViewGroup) bar).getChildAt(0).performClick();
        assertTrue(review.isFinishing());
    }
}
