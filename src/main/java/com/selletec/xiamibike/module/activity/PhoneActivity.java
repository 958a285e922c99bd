/*
 * Collects the new phone, its code, the old phone and the password, and sends two requests through
 * the presenter. tv_get_code asks for a code for the new phone, and tv_commit submits the change.
 * A successful code request only shows a toast. A successful change writes the saved number to
 * storage, toasts the server message and closes the screen.
 */
package com.selletec.xiamibike.module.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.selletec.xiamibike.R;
import com.selletec.xiamibike.base.BaseActivity;
import com.selletec.xiamibike.module.contact.PhoneContact;
import com.selletec.xiamibike.module.model.bean.CodeBean;
import com.selletec.xiamibike.module.presenter.PhonePresenter;
import com.selletec.xiamibike.utils.CommonUtil;
import com.selletec.xiamibike.utils.SPUtil;
import com.selletec.xiamibike.widget.CustomTitleBar;

/**
 * Changes the bound phone: the new phone with the code sent to it, the old phone and the password.
 * On success the stored mobile becomes the new phone.
 */
public class PhoneActivity extends BaseActivity<PhonePresenter> implements PhoneContact.View {
    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.edt_old_phone)
    EditText edtOldPhone;
    @BindView(R.id.edt_pwd)
    EditText edtPwd;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_code)
    EditText edtCode;

    /**
     * Holds the new phone as submitted, so the number stored on success is the one that was sent,
     * even if the field changes while the request runs.
     */
    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone;
    }

    @Override
    protected PhonePresenter initPresenter() {
        return new PhonePresenter();
    }

    @Override
    protected void initData() {
        // Prefills the old phone from the stored mobile; the user can still edit it.
        edtOldPhone.setText(SPUtil.getInstance().getString("mobile"));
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

    @OnClick({R.id.tv_get_code, R.id.tv_commit})
    public void onViewClicked(View view) {
        // When CommonUtil.throttleFirst() returns false, the tap is dropped before any check.
        if (!CommonUtil.throttleFirst()) return;
        String newPhone = edtPhone.getText().toString().trim();
        // Both buttons need the new phone, so this check runs before the switch.
        if (TextUtils.isEmpty(newPhone)) {
            toast("请输入新手机号");
            return;
        }
        switch (view.getId()) {
            case R.id.tv_get_code:
                mPresenter.getCode(newPhone);
                break;
            case R.id.tv_commit:
                String code = edtCode.getText().toString().trim();
                String oldPhone = edtOldPhone.getText().toString().trim();
                String pwd = edtPwd.getText().toString().trim();
                // Commit also needs the code, the old phone and the password; any empty one stops
                // it with a toast.
                if (TextUtils.isEmpty(code) || TextUtils.isEmpty(oldPhone) || TextUtils.isEmpty(pwd)) {
                    toast("请填写完整信息");
                    return;
                }
                phone = newPhone;
                mPresenter.updatePhone(newPhone, code, oldPhone, pwd);
                break;
        }
    }

    @Override
    public void success(CodeBean codeBean) {
        toast("验证码已发送");
    }

    @Override
    public void success(String data) {
        // Written only here, after the server accepts the change.
        SPUtil.getInstance().putString("mobile", phone);
        toast(data);
        finish();
    }

    @Override
    public void fail(String errorMsg) {
        toast(errorMsg);
    }
}
