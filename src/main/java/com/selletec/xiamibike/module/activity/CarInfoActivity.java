/*
 * Shows one bike's details before unlocking and forwards the user to LockingActivity. The details
 * come from one of two sources. If the intent carries a "bicycle_sn", the presenter fetches the
 * car and success(CarBean) fills the views later. Otherwise a CarBean passed in the intent fills
 * them at once in initData. A notice article is also requested and stored by success(ArticleBean)
 * for the fee dialog.
 */
package com.selletec.xiamibike.module.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selletec.xiamibike.R;
import com.selletec.xiamibike.base.BaseActivity;
import com.selletec.xiamibike.module.contact.CarContact;
import com.selletec.xiamibike.module.model.bean.ArticleBean;
import com.selletec.xiamibike.module.model.bean.CarBean;
import com.selletec.xiamibike.module.presenter.CarPresenter;
import com.selletec.xiamibike.utils.CommonUtil;
import com.selletec.xiamibike.utils.SPUtil;
import com.selletec.xiamibike.widget.CustomTitleBar;
import com.selletec.xiamibike.widget.dialog.NoticeDialog;

public class CarInfoActivity extends BaseActivity<CarPresenter> implements CarContact.View {
    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.tv_car_number)
    TextView tvCarNumber;
    @BindView(R.id.tv_battery)
    TextView tvBattery;
    @BindView(R.id.tv_mile)
    TextView tvMile;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.iv_battery)
    ImageView ivBattery;
    @BindView(R.id.tv_fee_minute)
    TextView tvFeeMinute;
    @BindView(R.id.tv_fee)
    TextView tvFee;

    /**
     * Sent to LockingActivity; it comes from the intent extra, or from the passed CarBean when
     * that extra is empty.
     */
    private String bicycle_sn;
    private SPUtil spUtil;
    private CarBean carBean;
    /**
     * Sent to LockingActivity; it stays 0 until a CarBean is read, so confirming before a fetched
     * car arrives sends 0.
     */
    private int control_type;
    private ArticleBean articleBean;
    /**
     * Built on the first fee tap after the article has arrived, then reused.
     */
    private Dialog noticeDialog;

    @Override
    protected CarPresenter initPresenter() {
        return new CarPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_info;
    }

    @Override
    protected void initData() {
        bicycle_sn = getIntent().getStringExtra("bicycle_sn");
        spUtil = SPUtil.getInstance();
        String lat = spUtil.getString("lat");
        String lon = spUtil.getString("lon");
        mPresenter.getArticle(lat,lon,"9");
        // With a serial number, carBean stays null, so the block below is skipped and the views
        // wait for success(CarBean).
        if (!TextUtils.isEmpty(bicycle_sn)){
            mPresenter.getCarInfo(lat,lon,bicycle_sn);
        }else {
            carBean = (CarBean) getIntent().getSerializableExtra("carBean");
        }
        if (carBean != null){
            control_type = carBean.control_type;
            bicycle_sn = carBean.bicycle_sn;
            tvCarNumber.setText(String.format(getString(R.string.car_number),carBean.bicycle_sn));
            tvFee.setText(carBean.start_fare);
            tvFeeMinute.setText(String.format(getString(R.string.qbj_tips),carBean.interval_time));

            // Types 1, 2 and 3 pick the normal, yellow and red battery icons; any other value
            // leaves the image unchanged.
            switch (carBean.type){
                case 1:
                    ivBattery.setImageResource(R.mipmap.car_battery_icon);
                    break;
                case 2:
                    ivBattery.setImageResource(R.mipmap.car_battery_yellow);
                    break;
                case 3:
                    ivBattery.setImageResource(R.mipmap.car_battery_red);
                    break;
            }
            try {
                // Rounds the reading up, so "37.2" shows as 38; a null or non-numeric value throws
                // and is caught, and the battery text stays as it was.
                tvBattery.setText(String.format(getString(R.string.current_battery)
                        ,""+ (int) Math.ceil(Double.parseDouble(carBean.electric))));
            }catch (Exception e){
                e.printStackTrace();
            }
            tvMile.setText(carBean.mileage);
        }

    }

    @Override
    protected void initListener() {
        titleBar.setLeftImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    @OnClick({R.id.tv_cancle, R.id.tv_sure,R.id.tv_show_fee_dialog})
    public void onViewClicked(View view) {
        // When throttleFirst returns false, the tap is dropped before any branch runs.
        if (!CommonUtil.throttleFirst()) return;
        switch (view.getId()) {
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.tv_sure:
                // Finishing after the start keeps this screen out of the back stack.
                startActivity(new Intent(this, LockingActivity.class)
                        .putExtra("bicycle_sn",bicycle_sn)
                        .putExtra("control_type",control_type));
                finish();
                break;
            case R.id.tv_show_fee_dialog:
                // Later taps toggle the existing dialog between shown and dismissed.
                if (noticeDialog != null){
                    if (!noticeDialog.isShowing()){
                        noticeDialog.show();
                    }else {
                        noticeDialog.dismiss();
                    }
                }else {
                    showNoticeDialog();
                }
                break;
        }
    }

    private void showNoticeDialog(){
        // If the article has not arrived yet, the tap does nothing and a later tap tries again.
        if (articleBean != null){
            noticeDialog = new NoticeDialog.Builder(CarInfoActivity.this)
                    .setData(articleBean.article_content)
                    .create();
            noticeDialog.show();
        }
    }

    @Override
    public void success(CarBean result) {
        // Fills the same views as the intent path in initData; bicycle_sn keeps its intent value,
        // because only the control type is taken from the result.
        control_type = result.control_type;
        tvCarNumber.setText(String.format(getString(R.string.car_number),result.bicycle_sn));
        tvFee.setText(result.start_fare);
        tvFeeMinute.setText(String.format(getString(R.string.qbj_tips),result.interval_time));

        switch (result.type){
            case 1:
                ivBattery.setImageResource(R.mipmap.car_battery_icon);
                break;
            case 2:
                ivBattery.setImageResource(R.mipmap.car_battery_yellow);
                break;
            case 3:
                ivBattery.setImageResource(R.mipmap.car_battery_red);
                break;
        }
        try {
            tvBattery.setText(String.format(getString(R.string.current_battery)
                    ,""+ (int) Math.ceil(Double.parseDouble(result.electric))));
        }catch (Exception e){
            e.printStackTrace();
        }
        tvMile.setText(result.mileage);
    }

    @Override
    public void success(ArticleBean result) {
        articleBean = result;
    }

    @Override
    public void fail(String msg) {
        // Any reported failure ends the screen after the message.
        toast(msg);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind with an activity builds CarInfoActivity_ViewBinding over the decor
        // view, which fills the @BindView fields and wires the @OnClick handler.
        ButterKnife.bind(this);
    }
}
