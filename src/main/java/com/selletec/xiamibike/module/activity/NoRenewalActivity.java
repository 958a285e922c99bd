/*
 * A static screen with no presenter and no data to load; both the title bar's back image and the
 * tv_back view just finish the activity.
 */
package com.selletec.xiamibike.module.activity;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.selletec.xiamibike.R;
import com.selletec.xiamibike.base.BaseActivity;
import com.selletec.xiamibike.base.BasePresenter;
import com.selletec.xiamibike.widget.CustomTitleBar;

/**
 * Says no ride card is offered for renewal; tv_back closes it.
 */
public class NoRenewalActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_no_renewal;
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter is created, so this screen has none to call.
        return null;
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

    /**
     * The generated binding attaches this to tv_back; the clicked view is not used.
     */
    @OnClick(R.id.tv_back)
    public void onViewClicked(View view) {
        finish();
    }
}
