/*
 * Static notice screen with no presenter and no data to load; the back arrow is its only action.
 */
package com.selletec.xiamibike.module.activity;

import butterknife.BindView;

import com.selletec.xiamibike.R;
import com.selletec.xiamibike.base.BaseActivity;
import com.selletec.xiamibike.base.BasePresenter;
import com.selletec.xiamibike.widget.CustomTitleBar;

/**
 * Says the identity review is pending.
 */
public class ReviewActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_review;
    }

    @Override
    protected BasePresenter initPresenter() {
        // No requests are made here, so no presenter is built.
        return null;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // Finishing returns to the screen below it. SubmitInfoActivity finishes itself when it
        // opens this one, so the user does not go back to it.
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
}
