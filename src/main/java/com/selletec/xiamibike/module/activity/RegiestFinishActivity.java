/*
 * Confirmation screen with no presenter and nothing to load. The back arrow only closes it, and
 * the confirm button opens MainActivity before closing it.
 */
package com.selletec.xiamibike.module.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selletec.xiamibike.MainActivity;
import com.selletec.xiamibike.R;
import com.selletec.xiamibike.base.BaseActivity;
import com.selletec.xiamibike.base.BasePresenter;
import com.selletec.xiamibike.widget.CustomTitleBar;

/**
 * Shown once the deposit or member card is paid; it says so and goes on to the home screen.
 */
public class RegiestFinishActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_regiest_finish;
    }

    @Override
    protected BasePresenter initPresenter() {
        // The screen makes no requests, so no presenter is built.
        return null;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        titleBar.setLeftImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without going to the home screen; only the confirm button does that.
                finish();
            }
        });
    }

    @Override
    public void showDialog() {
        displayDialog();
    }

    @Override
    public void hideDialog() {
        dissmissDialog();
    }

    @OnClick(R.id.tv_sure)
    public void onViewClicked(View view) {
        // Opens the home screen first and then finishes, so pressing back from home does not bring
        // this confirmation back.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
