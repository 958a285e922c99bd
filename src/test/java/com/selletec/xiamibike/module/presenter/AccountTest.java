/*
 * Drives the account presenters through BackendTest.attach and reads each recorded view call in
 * order with next and arg. Where it matters, backend state is checked through server.accounts.
 * Each next call consumes exactly one view call, so any call a presenter makes before its answer,
 * such as showDialog, has to be taken explicitly. NEW is not a seeded user, and because each test
 * gets a fresh backend, signIn(NEW) registers it again every time.
 */
package com.selletec.xiamibike.module.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.selletec.xiamibike.common.AppConstant;
import com.selletec.xiamibike.module.contact.LoginContact;
import com.selletec.xiamibike.module.contact.MessageContact;
import com.selletec.xiamibike.module.contact.MyWebContact;
import com.selletec.xiamibike.module.contact.PersonCenterContact;
import com.selletec.xiamibike.module.contact.PhoneContact;
import com.selletec.xiamibike.module.contact.RealNameContact;
import com.selletec.xiamibike.module.contact.SettingContact;
import com.selletec.xiamibike.module.contact.SubmitContact;
import com.selletec.xiamibike.module.model.bean.ArticleBean;
import com.selletec.xiamibike.module.model.bean.AvatarBean;
import com.selletec.xiamibike.module.model.bean.CashApplyBean;
import com.selletec.xiamibike.module.model.bean.CodeBean;
import com.selletec.xiamibike.module.model.bean.GiftBean;
import com.selletec.xiamibike.module.model.bean.MessageBean;
import com.selletec.xiamibike.module.model.bean.RegiestBean;
import com.selletec.xiamibike.module.model.bean.UserBean;
import com.selletec.xiamibike.module.model.bean.VersionBean;
import com.selletec.xiamibike.module.model.bean.WalletBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Account: login, phone, real name, settings, account summary, messages and articles. */
public class AccountTest extends BackendTest {
    static final String NEW = "13900000001";

    @Test
    public void registerThenLogIn() {
        LoginPresenter login = attach(new LoginPresenter(), LoginContact.View.class);
        // A malformed number must be answered with a fail call; its message is not checked.
        login.getCode("12345");
        next("fail");
        login.getCode(NEW);
        assertEquals(NEW, this.<CodeBean>arg("success").mobile);
        // A code was sent, but the number has no account yet, so login is refused while
        // registration still accepts that same code.
        login.login(NEW, server.accounts.lastCode(NEW));
        assertEquals("该手机号未注册", next("fail")[0]);
        // "bad" does not match the code the server sent, so registration must fail before the real
        // code is tried.
        login.register(NEW, "bad", "pw", "");
        next("fail");
        login.register(NEW, server.accounts.lastCode(NEW), "pw", "");
        // Registration alone signs the user in: the token it returns is the one AppConstant now
        // holds.
        String token = this.<RegiestBean>arg("success").token;
        assertEquals(token, AppConstant.getToken());
        login.getCode(NEW);
        next("success");
        // The login answer arrives as loginsuccess, not success, and must carry a different token
        // from the one registration gave.
        login.login(NEW, server.accounts.lastCode(NEW));
        assertNotEquals(token, this.<RegiestBean>arg("loginsuccess").token);
    }

    @Test
    public void changePhoneNumber() {
        signIn(USER);
        PhonePresenter phone = attach(new PhonePresenter(), PhoneContact.View.class);
        phone.getCode(NEW);
        next("success");
        // Read after the success call, so lastCode is the code just sent to NEW.
        String code = server.accounts.lastCode(NEW);
        // The third argument is the current number; a wrong one is refused even with a valid code,
        // and the same code still works on the next try.
        phone.updatePhone(NEW, code, "13800000009", "");
        assertEquals("原手机号不正确", next("fail")[0]);
        phone.updatePhone(NEW, code, USER, "");
        assertEquals("手机号修改成功", next("success")[0]);
        PersonCenterPresenter center = attach(new PersonCenterPresenter(), PersonCenterContact.View.class);
        // A fresh presenter reads the account again, which must now report NEW as its number.
        center.getUserInfo();
        assertEquals(NEW, this.<UserBean>arg("success").mobile);
    }

    @Test
    public void realNameCheckThenManualReview() {
        signIn(NEW);
        RealNamePresenter realName = attach(new RealNamePresenter(), RealNameContact.View.class);
        realName.identity("王五", "350203199001011234"); // verified by another account
        // The error code is the second item of the fail call, after the message.
        assertEquals(202, next("fail")[1]);
        SubmitInfoPresenter submit = attach(new SubmitInfoPresenter(), SubmitContact.View.class);
        // An empty photo path is refused, and a path is enough for the submission to be accepted
        // for review.
        submit.identityVerify("王五", "350203199001011234", "");
        next("fail");
        submit.identityVerify("王五", "350203199001011234", "id.jpg");
        assertEquals("资料已提交，请等待人工审核", next("success")[0]);
        // A different id number ending in a lowercase x succeeds, and the server stores it
        // upper-cased, as the last assertion checks.
        realName.identity("王五", "35020319950505123x");
        assertEquals("实名认证成功", next("success")[0]);
        assertEquals("35020319950505123X", server.accounts.users.get(NEW).id_card);
    }

    @Test
    public void settingVersionAndLogout() {
        signIn(USER);
        SettingPresenter setting = attach(new SettingPresenter(), SettingContact.View.class);
        setting.checkVersion();
        VersionBean version = arg("success");
        assertEquals(2, version.version_code);
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "update");
        // downloaded() passes over the progress calls; the finished file must be 65536 bytes.
        setting.downLoadFile(version.url, dir.getPath(), "app.apk");
        assertEquals(65536, downloaded().length());
        // updateAvatar brackets its request with showDialog and hideDialog, both of which must be
        // taken before its success call.
        setting.updateAvatar("me.png");
        next("showDialog");
        next("hideDialog");
        assertEquals("me.png", this.<AvatarBean>arg("success").avatar);
        setting.logout();
        next("logoutSuccess");
        // After logout no token is held, so the wallet call fails with the same not-signed-in
        // message as in UserModelTest.
        assertFalse(AppConstant.isLogin());
        PersonCenterPresenter center = attach(new PersonCenterPresenter(), PersonCenterContact.View.class);
        center.getWalletInfo();
        assertEquals("请先登录", next("fail")[0]);
    }

    @Test
    public void accountSummaryGiftCardAndDepositRefund() {
        signIn(USER);
        PersonCenterPresenter center = attach(new PersonCenterPresenter(), PersonCenterContact.View.class);
        center.getUserInfo();
        assertEquals(1, this.<UserBean>arg("success").deposit_state);
        // The card starts unused (is_use 0); after useGiftCard the same card reads is_use 1, and
        // the wallet shows 40.00 for a seed user whose balance was 20.
        center.getGiftCardInfo("GC20240001");
        GiftBean gift = arg("success");
        assertEquals(0, gift.is_use);
        center.useGiftCard(gift.card_sn);
        assertTrue(((String) next("useCardsuccess")[0]).contains("20"));
        center.getWalletInfo();
        assertEquals("40.00", this.<WalletBean>arg("success").available_deposit);
        center.getGiftCardInfo("GC20240001");
        assertEquals(1, this.<GiftBean>arg("success").is_use);
        // A different card number is refused as expired.
        center.useGiftCard("GC20190001");
        assertEquals("礼品卡已过期", next("fail")[0]);
        center.returnDeposit();
        CashApplyBean refund = arg("success");
        // The refund must go through with both need_apply and errorCode summing to 0, after which
        // the wallet reports deposit_state 0 where the user info gave 1.
        assertEquals(0, refund.need_apply + refund.errorCode);
        center.getWalletInfo();
        assertEquals(0, this.<WalletBean>arg("success").deposit_state);
    }

    @Test
    public void messagesAndArticles() {
        signIn(NEW);
        MessagePresenter messages = attach(new MessagePresenter(), MessageContact.View.class);
        // Page 1 holds the new account's messages and page 2 is empty, so all of them fit on one
        // page.
        messages.getMessageList(1);
        assertEquals("0", this.<MessageBean>arg("success").items.get(0).msg_type);
        messages.getMessageList(2);
        assertTrue(this.<MessageBean>arg("success").items.isEmpty());
        MyWebPresenter web = attach(new MyWebPresenter(), MyWebContact.View.class);
        // Article 12 exists and article 99 does not; an unknown id comes back through fail with a
        // message.
        web.getArticle("12", "", "");
        assertEquals("骑行卡说明", this.<ArticleBean>arg("success").article_title);
        web.getArticle("99", "", "");
        assertEquals("文章不存在", next("fail")[0]);
    }
}
