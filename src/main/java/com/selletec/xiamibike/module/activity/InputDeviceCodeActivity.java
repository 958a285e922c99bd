/*
 * Lets the user type a vehicle code by hand and then either look the vehicle up or go straight to
 * fault reporting, depending on the "from" extra read in initData. When from is 0, the code and
 * the stored lat/lon go to CarPresenter.getCarInfo and the confirm button is disabled. The
 * presenter's success or fail callback re-enables it, and success opens CarInfoActivity with the
 * returned CarBean. Any other from value opens ReportFaultActivity with the code as "bicycle_sn".
 * A flashlight toggle is also offered; its state is mirrored in mFlashLightState, and the light is
 * killed in onDestroy.
 */
package com.selletec.xiamibike.module.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selletec.xiamibike.R;
import com.selletec.xiamibike.base.BaseActivity;
import com.selletec.xiamibike.module.contact.CarContact;
import com.selletec.xiamibike.module.model.bean.ArticleBean;
import com.selletec.xiamibike.module.model.bean.CarBean;
import com.selletec.xiamibike.module.presenter.CarPresenter;
import com.selletec.xiamibike.utils.CommonUtil;
import com.selletec.xiamibike.utils.SPUtil;
import com.selletec.xiamibike.utils.flashlight.FlashLightManager;
import com.selletec.xiamibike.widget.CustomTitleBar;

/**
 * 输入设备号页面
 */

public class InputDeviceCodeActivity extends BaseActivity<CarPresenter> implements CarContact.View {

    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;

    @BindView(R.id.edt_code)
    EditText edtCode; //车辆编号

    private int from;//0首页扫码  1错误报告


    /**
     * 闪光灯管理
     */
    private FlashLightManager mManager;

    /**
     * 闪光灯开启状态
     */
    private boolean mFlashLightState;

    @BindView(R.id.iv_open_tip)
    TextView ivOpenTip;

    @BindView(R.id.iv_open_flashlight)
    ImageView ivOpenFlashlight;

    @Override
    protected CarPresenter initPresenter() {
        return new CarPresenter();
    }

    @Override
    protected void initData() {
        // A missing extra defaults to 0, so an intent without "from" takes the vehicle-lookup
        // path.
        from = getIntent().getIntExtra("from", 0);
        mManager = FlashLightManager.getInstance();
        mManager.init(InputDeviceCodeActivity.this);
        // The local flag starts from the manager's reported state, so the first toggle flips from
        // where the light actually is.
        mFlashLightState = mManager.getFlashLightState();
    }

    @Override
    protected void initListener() {
        titleBar.setLeftImageOnClickListener(view -> finish());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_device_code;
    }

    @Override
    public void showDialog() {
        displayDialog();
    }

    @Override
    public void hideDialog() {
        dissmissDialog();
    }

    @Override
    public void success(CarBean bean) {
        startActivity(new Intent(InputDeviceCodeActivity.this, CarInfoActivity.class).putExtra("carBean", bean));
        // Re-enables the confirm button that was disabled when the request was sent.
        tvSure.setEnabled(true);
    }

    @Override
    public void success(ArticleBean bean) {

    }

    @Override
    public void fail(String s) {
        toast(s);
        // fail() also re-enables the button, so a failed lookup can be retried.
        tvSure.setEnabled(true);
    }


    @Override
    protected void onDestroy() {
        mManager.killFlashLight();
        super.onDestroy();
    }

    @BindView(R.id.tv_sure)
    TextView tvSure;

    @OnClick({R.id.iv_open_flashlight, R.id.iv_open_tip, R.id.tv_sure})
    public void onViewClicked(View view) {
        // Returns early when CommonUtil.throttleFirst() reports false, on top of the binding's own
        // click debouncing.
        if (!CommonUtil.throttleFirst()) return;
        switch (view.getId()) {
            // The tip text and the icon both toggle the light.
            case R.id.iv_open_tip:
            case R.id.iv_open_flashlight:
                switchFlashLight();
                break;
            case R.id.tv_sure:
                // Input is trimmed, so a code of only spaces counts as empty. It shows the prompt
                // toast and sends no request.
                String code = edtCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    toast("请输入车辆编号");
                    return;
                }

                if (from == 0) {
                    String lat = SPUtil.getInstance().getString("lat");
                    String lon = SPUtil.getInstance().getString("lon");
                    mPresenter.getCarInfo(lat, lon, code);
                    // Disabled after the request is issued so repeated taps cannot start parallel
                    // lookups. Only success() or fail() turns it back on.
                    tvSure.setEnabled(false);
                } else {
                    // The fault-report path sends no request and leaves the button enabled.
                    startActivity(new Intent(InputDeviceCodeActivity.this, ReportFaultActivity.class)
                            .putExtra("bicycle_sn", code));
                }
                break;
        }
    }

    /**
     * 打开or关闭闪光灯
     */
    private void switchFlashLight() {
        // The UI is set to the state the light is about to enter. When the light is currently off,
        // the on icon and the close-light label are shown.
        if (!mFlashLightState) {
            ivOpenFlashlight.setImageResource(R.mipmap.light02);
            ivOpenTip.setText(getString(R.string.close_flight));
            ivOpenTip.setTextColor(getResources().getColor(R.color.color67D12A));
        } else {
            ivOpenFlashlight.setImageResource(R.mipmap.light01);
            ivOpenTip.setText(getString(R.string.open_flight));
            ivOpenTip.setTextColor(getResources().getColor(R.color.color2D3033));
        }
        mManager.startFlashLight(!mFlashLightState);
        // The flag is flipped after the manager call, so it always names the state just requested.
        mFlashLightState = !mFlashLightState;
    }
}
