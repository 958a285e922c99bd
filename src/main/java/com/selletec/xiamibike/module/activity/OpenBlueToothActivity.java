/*
 * Screen that shows the Bluetooth layout under a title bar whose left image closes it. It builds a
 * SettingPresenter but loads no data.
 */
package com.selletec.xiamibike.module.activity;

import android.view.View;

import butterknife.BindView;

import com.selletec.xiamibike.R;
import com.selletec.xiamibike.base.BaseActivity;
import com.selletec.xiamibike.module.presenter.SettingPresenter;
import com.selletec.xiamibike.widget.CustomTitleBar;

public class OpenBlueToothActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;

    @Override
    protected SettingPresenter initPresenter() {
        return new SettingPresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // titleBar is filled in by the view binding, so it is null until that binding has run.
        titleBar.setLeftImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }



    /**
     * Both dialog hooks are empty, so presenter calls to show or hide a dialog do nothing here.
     */
    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_bluetooth;
    }
}
