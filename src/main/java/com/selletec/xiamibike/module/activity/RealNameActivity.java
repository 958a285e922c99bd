/*
 * Reads and checks both inputs on tv_commit, then sends them through the presenter. The result
 * arrives in success(String) or fail(String, int), and the failure code decides between the dialog
 * and a toast.
 */
package com.selletec.xiamibike.module.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.selletec.xiamibike.R;
import com.selletec.xiamibike.base.BaseActivity;
import com.selletec.xiamibike.module.contact.RealNameContact;
import com.selletec.xiamibike.module.presenter.RealNamePresenter;
import com.selletec.xiamibike.utils.CommonUtil;
import com.selletec.xiamibike.utils.SPUtil;
import com.selletec.xiamibike.widget.CustomTitleBar;
import com.selletec.xiamibike.widget.dialog.NoticeDialog5;

/**
 * Real-name check with name and ID number. Success stores verify_state 1 and closes the screen;
 * a check sent to manual review shows NoticeDialog5, which leads to SubmitInfoActivity.
 */
public class RealNameActivity extends BaseActivity<RealNamePresenter> implements RealNameContact.View {
    /**
     * Failure code of a check that needs manual review with a photo.
     */
    private static final int CODE_MANUAL_REVIEW = 202;
    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.edt_id_card)
    EditText edtIdCard;

    /**
     * The last submitted values, kept so fail can pass them to the dialog without reading the
     * inputs again.
     */
    private String name;
    private String idCard;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_name;
    }

    @Override
    protected RealNamePresenter initPresenter() {
        return new RealNamePresenter();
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

    @OnClick(R.id.tv_commit)
    public void onViewClicked(View view) {
        // A tap is dropped when CommonUtil.throttleFirst() returns false.
        if (!CommonUtil.throttleFirst()) return;
        // These are saved before the empty check, so a rejected tap still overwrites the kept
        // values.
        name = edtName.getText().toString().trim();
        idCard = edtIdCard.getText().toString().trim();
        // Either input being empty stops the request, with one toast covering both.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)) {
            toast("请输入姓名和身份证号码");
            return;
        }
        mPresenter.identity(name, idCard);
    }

    @Override
    public void success(String data) {
        SPUtil.getInstance().putInt("verify_state", 1);
        toast(data);
        finish();
    }

    @Override
    public void fail(String errorMsg, int code) {
        // For example, code 202 opens the dialog with the kept name, the ID number and the
        // message; code 500, or any other code, only shows the message as a toast.
        if (code == CODE_MANUAL_REVIEW) {
            new NoticeDialog5.Builder(this)
                    .setContent(name, idCard, errorMsg)
                    .create()
                    .show();
        } else {
            toast(errorMsg);
        }
    }
}
