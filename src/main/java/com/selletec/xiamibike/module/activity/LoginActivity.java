/*
 * Checks the phone and code fields and passes them to LoginPresenter for one of three actions:
 * requesting an SMS code, logging in, or registering. The presenter answers through the success
 * overloads and loginsuccess. Only the code answer keeps the screen open, and each failure just
 * shows its message.
 */
package com.selletec.xiamibike.module.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.selletec.xiamibike.R;
import com.selletec.xiamibike.base.BaseActivity;
import com.selletec.xiamibike.module.contact.LoginContact;
import com.selletec.xiamibike.module.model.bean.CodeBean;
import com.selletec.xiamibike.module.model.bean.RegiestBean;
import com.selletec.xiamibike.module.presenter.LoginPresenter;
import com.selletec.xiamibike.utils.CommonUtil;
import com.selletec.xiamibike.widget.CustomTitleBar;

/**
 * Login with phone and SMS code, or registration with phone, code, password and an optional
 * referral code. Either success closes the screen; UserModel and the presenter have stored the token
 * and the user's info by then.
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContact.View {
    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.edt_pwd)
    EditText edtPwd;
    @BindView(R.id.edt_refer_code)
    EditText edtReferCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected LoginPresenter initPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        titleBar.setLeftImageOnClickListener(view -> finish());
    }

    @Override
    public void showDialog() {
        displayDialog();
    }

    @Override
    public void hideDialog() {
        dissmissDialog();
    }

    @OnClick({R.id.tv_get_code, R.id.tv_login, R.id.tv_register})
    public void onViewClicked(View view) {
        // When throttleFirst returns false the tap is ignored entirely, before any field is read.
        if (!CommonUtil.throttleFirst()) return;
        String phone = edtPhone.getText().toString().trim();
        String code = edtCode.getText().toString().trim();
        // The phone is checked for all three buttons, so even asking for a code needs it.
        if (TextUtils.isEmpty(phone)) {
            toast("请输入手机号");
            return;
        }
        switch (view.getId()) {
            case R.id.tv_get_code:
                mPresenter.getCode(phone);
                // Asking for a code needs only the phone; the return skips the code check below.
                return;
            case R.id.tv_login:
                if (TextUtils.isEmpty(code)) {
                    toast("请输入验证码");
                    return;
                }
                mPresenter.login(phone, code);
                break;
            case R.id.tv_register:
                String pwd = edtPwd.getText().toString().trim();
                if (TextUtils.isEmpty(code) || TextUtils.isEmpty(pwd)) {
                    // With both fields empty the code message wins, since the code is tested
                    // first.
                    toast(TextUtils.isEmpty(code) ? "请输入验证码" : "请输入密码");
                    return;
                }
                // The referral code may be empty; it is sent trimmed either way.
                mPresenter.register(phone, code, pwd, edtReferCode.getText().toString().trim());
                break;
        }
    }

    @Override
    public void success(CodeBean codeBean) {
        // The screen stays open so the user can type the code.
        toast("验证码已发送");
    }

    @Override
    public void success(RegiestBean regiestBean) {
        toast("注册成功");
        finish();
    }

    @Override
    public void loginsuccess(RegiestBean regiestBean) {
        toast("登录成功");
        finish();
    }

    @Override
    public void fail(String errorMsg) {
        toast(errorMsg);
    }
}
