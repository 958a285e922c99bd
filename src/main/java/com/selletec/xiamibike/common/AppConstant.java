/*
 * Stores and reads the signed-in state through SPUtil. The token alone decides whether the user
 * counts as logged in. saveUserInfo copies a UserBean's fields into keys such as "mobile", which
 * ComplaintActivity reads when it sends a complaint.
 */
package com.selletec.xiamibike.common;

import android.text.TextUtils;

import com.selletec.xiamibike.module.model.bean.UserBean;
import com.selletec.xiamibike.utils.SPUtil;

/**
 * The signed-in user's token and profile, kept in SPUtil under the keys the screens read.
 */
public class AppConstant {
    public static final String TOKEN = "token";

    public static boolean isLogin() {
        // Logged in means a non-empty token, so after saveToken(null) the stored "" makes this
        // false.
        return !TextUtils.isEmpty(getToken());
    }

    public static String getToken() {
        return SPUtil.getInstance().getString(TOKEN);
    }

    public static void saveToken(String token) {
        // null is stored as "", so a cleared token reads as empty instead of keeping the previous
        // value.
        SPUtil.getInstance().putString(TOKEN, token == null ? "" : token);
    }

    public static void saveUserInfo(UserBean bean) {
        // Each field goes under its own key, and ints and strings keep their type, so a reader
        // must use getInt or getString to match.
        SPUtil sp = SPUtil.getInstance();
        sp.putString("mobile", bean.mobile);
        sp.putString("nickname", bean.nickname);
        sp.putString("avatar", bean.avatar);
        sp.putInt("verify_state", bean.verify_state);
        sp.putInt("is_verifing", bean.is_verifing);
        sp.putInt("deposit_state", bean.deposit_state);
        sp.putInt("deposit_free", bean.deposit_free);
        sp.putInt("has_deposit_card", bean.has_deposit_card);
        sp.putInt("is_need_deposit_card", bean.is_need_deposit_card);
        sp.putInt("has_riding_card", bean.has_riding_card);
        sp.putString("deposit", bean.deposit);
        sp.putString("deposit_value", bean.deposit);
        sp.putString("available_deposit", bean.available_deposit);
    }
}
