/*
 * Pays for one ride order. initData reads order_sn and asks the presenter for the fee details and
 * the unused coupons. success(PayInfoBean) fills in the fees, sets total, re-applies any picked
 * coupon, and decides which pay rows to show. The user picks balance, Alipay or WeChat and may
 * pick a coupon from the popup. to_pay then calls payMoney, and success(PayBean) either ends the
 * flow or starts the Alipay or WeChat SDK. Their results arrive through mHandler or the EventBus,
 * and on success EndRideActivity opens with order_id.
 */
package com.selletec.xiamibike.module.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selletec.xiamibike.MainActivity;
import com.selletec.xiamibike.R;
import com.selletec.xiamibike.base.BaseActivity;
import com.selletec.xiamibike.module.contact.PayInfoContact;
import com.selletec.xiamibike.module.eventbean.WxPayResult;
import com.selletec.xiamibike.module.model.bean.CouponsBean;
import com.selletec.xiamibike.module.model.bean.PayBean;
import com.selletec.xiamibike.module.model.bean.PayInfoBean;
import com.selletec.xiamibike.module.model.bean.WxPayBean;
import com.selletec.xiamibike.module.model.bean.ZfbPayBean;
import com.selletec.xiamibike.module.presenter.PayInfoPresenter;
import com.selletec.xiamibike.utils.CommonUtil;
import com.selletec.xiamibike.utils.DoubleUtils;
import com.selletec.xiamibike.utils.PayResult;
import com.selletec.xiamibike.utils.PayUtils;
import com.selletec.xiamibike.utils.TimeUtils;
import com.selletec.xiamibike.widget.CouponsListPopupWindow;
import com.selletec.xiamibike.widget.CustomTitleBar;
import com.selletec.xiamibike.widget.dialog.CustomDialog;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayBookCarActivity extends BaseActivity<PayInfoPresenter> implements PayInfoContact.View, CouponsListPopupWindow.SelectSexListener {
    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.tv_car_number)
    TextView tvCarNumber;
    @BindView(R.id.tv_mile)
    TextView tvMile;
    @BindView(R.id.tv_use_time)
    TextView tvUseTime;
    @BindView(R.id.tv_ride_fee)
    TextView tvRideFee;
    @BindView(R.id.tv_move_fee)
    TextView tvMoveFee;
    @BindView(R.id.tv_mile_fee)
    TextView tvMileFee;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_total_mount)
    TextView tvTotalMount;
    @BindView(R.id.tv_blance)
    TextView tvBlance;
    @BindView(R.id.rl_zhifubao)
    RelativeLayout rlZhifubao;
    @BindView(R.id.to_pay)
    TextView toPay;
    @BindView(R.id.tv_charge)
    TextView tvCharge;
    @BindView(R.id.tv_yue)
    TextView tvYue;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.rl_balance)
    RelativeLayout rlBalance;
    @BindView(R.id.tv_battery)
    TextView tvBattery;
    @BindView(R.id.rl_weixin)
    RelativeLayout rlWeixin;
    /**
     * Null until the first pay-info load, so the pay and recharge taps do nothing before then.
     */
    private PayInfoBean payInfoBean;
    /**
     * order_sn comes from the intent. order_id is only known once payMoney succeeds and is then
     * passed to EndRideActivity.
     */
    private String order_sn, order_id;
    /**
     * "0" is sent when no coupon is applied.
     */
    private String couponId = "0";
    /**
     * Codes sent to payMoney, as set by the row taps: "1" for balance, "2" for Alipay, "3" for
     * WeChat.
     */
    private String pay_method = "1";
    private String pay_amount;
    private CouponsBean bean;
    private CouponsListPopupWindow popupWindow;
    /**
     * Int mirror of pay_method, read in success(PayBean). Only 2 leads to Alipay; any other value
     * goes to WeChat.
     */
    private int type = 2;
    /**
     * Riding plus move fee, rounded to two decimals, before any coupon is applied.
     */
    private float total;
    private static final int REQUEST_RECHARGE = 2;
    // Message "what" used for the Alipay SDK result
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Index of the picked coupon in the popup list; -1 means no coupon.
     */
    private int selectPosition = -1;
    private CouponsBean.DataBean currentCoupons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected PayInfoPresenter initPresenter() {
        return new PayInfoPresenter();
    }

    @Override
    protected void initData() {
        order_sn = getIntent().getStringExtra("order_sn");
        mPresenter.getPayInfo(order_sn);
        titleBar.setMidText(getString(R.string.pay));
        rlBalance.setSelected(true);
        mPresenter.getUnUsedCouponsList(1);
    }

    @Override
    protected void initListener() {
        titleBar.setLeftImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(PayBookCarActivity.this, MainActivity.class));
            }
        });
        titleBar.setRightImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(PayBookCarActivity.this, MessageActivity.class));
            }
        });

    }

    /**
     * Gets the Alipay result that PayUtils.zfbPay posts to this handler. "9000" ends the ride
     * screen, "4000" shows a failure toast, and any other status is treated as a cancel.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        finish();
                        startActivity(new Intent(PayBookCarActivity.this, EndRideActivity.class).putExtra("order_id", order_id));
                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        toast("支付失败");
                    } else {
                        toast("取消支付");
                    }
                    break;
            }

            return false;
        }
    });

    @Override
    public void showDialog() {
        displayDialog();
    }

    @Override
    public void hideDialog() {
        dissmissDialog();
    }

    @OnClick({R.id.rl_zhifubao, R.id.to_pay, R.id.tv_charge, R.id.ll_coupon, R.id.ll_illegally_park, R.id.tv_toComplaint, R.id.rl_weixin, R.id.rl_balance})
    public void onViewClicked(View view) {
        if (!CommonUtil.throttleFirst()) {
            return;
        }
        // The throttle check above applies to all of these ids, so row selection taps are
        // throttled as well.
        switch (view.getId()) {
            case R.id.rl_zhifubao:
                pay_method = "2";
                type = 2;
                rlZhifubao.setSelected(true);
                rlBalance.setSelected(false);
                rlWeixin.setSelected(false);
                break;
            case R.id.to_pay:
                if (payInfoBean != null) {
                    // total is sent as the pre-coupon amount and pay_amount as the amount after
                    // the coupon. For example, a total of 3.5 with a 2-off coupon sends "3.5" and
                    // "1.5".
                    mPresenter.payMoney(payInfoBean.order_sn, payInfoBean.bicycle_sn, pay_method, couponId, total + "", pay_amount);
                }
                break;
            case R.id.tv_charge:
                if (payInfoBean != null) {
                    startActivity(new Intent(this, RechargeActivity.class).putExtra("order_amount", payInfoBean.order_amount));
                }
                break;
            case R.id.ll_coupon:
                // A new popup is built on each tap. If coupons have not loaded yet, bean is null
                // and the popup is shown with no data and no listener, so any pick is not
                // reported.
                popupWindow = new CouponsListPopupWindow(this);
                if (bean != null) {
                    popupWindow.setData(bean.items);
                    popupWindow.setPosition(selectPosition);
                    popupWindow.setListener(PayBookCarActivity.this);
                }
                popupWindow.showPopupWindow(view);
                break;
            case R.id.tv_toComplaint:
                startActivity(new Intent(this, ComplaintActivity.class).putExtra("order_sn", order_sn));
                break;
            case R.id.ll_illegally_park:
                startActivity(new Intent(this, MyWebViewActivity.class).putExtra("type", "8"));
                break;
            case R.id.rl_weixin:
                pay_method = "3";
                type = 3;
                rlWeixin.setSelected(true);
                rlZhifubao.setSelected(false);
                rlBalance.setSelected(false);
                break;
            case R.id.rl_balance:
                pay_method = "1";
                type = 1;
                rlZhifubao.setSelected(false);
                rlBalance.setSelected(true);
                rlWeixin.setSelected(false);
                break;
        }
    }

    @Override
    public void success(PayInfoBean payInfoBean) {
        this.payInfoBean = payInfoBean;
        tvCarNumber.setText(String.format(getString(R.string.car_number), payInfoBean.bicycle_sn));
        tvMile.setText(String.format(getString(R.string.can_use_mile), payInfoBean.distance));
        tvUseTime.setText(TimeUtils.duration(payInfoBean.start_time, payInfoBean.end_time));
        tvRideFee.setText(payInfoBean.riding_amount + "元");
        tvMoveFee.setText(payInfoBean.move_amount + "元");
        tvMileFee.setText(payInfoBean.mileage_amount + "元");
        tvCoupon.setText(payInfoBean.coupon_num + "张");
        // The mileage fee is shown but left out of total. For example, riding 2.0 plus move 1.5
        // gives 3.5.
        total = (float) DoubleUtils.keepDecimal(payInfoBean.riding_amount + payInfoBean.move_amount, 2);
        pay_amount = total + "";
        tvTotalMount.setText(DoubleUtils.keepDecimal(total, 2) + "");
        // A coupon already picked is applied again to the reloaded amounts.
        if (selectPosition != -1) {
            onItemListener(currentCoupons, selectPosition);
        }
        tvBlance.setText(String.format(getString(R.string.order_balance), payInfoBean.available_deposit));
        // pay_amount may already include the coupon. When the balance covers it, the select mark
        // is shown and the recharge link hidden; otherwise both keep their current state.
        if (DoubleUtils.String2Double(payInfoBean.available_deposit) >= DoubleUtils.String2Double(pay_amount)) {
            ivSelect.setVisibility(View.VISIBLE);
            tvCharge.setVisibility(View.GONE);
        }
        // Alipay and WeChat are only offered when is_riding_after_pay is "1"; otherwise only the
        // balance row stays visible.
        if ("1".equals(payInfoBean.is_riding_after_pay)) {
            rlZhifubao.setVisibility(View.VISIBLE);
            rlWeixin.setVisibility(View.VISIBLE);
        } else {
            rlZhifubao.setVisibility(View.GONE);
            rlWeixin.setVisibility(View.GONE);
        }
    }

    @Override
    public void success(CouponsBean bean) {
        this.bean = bean;
    }

    /**
     * The WeChat result arrives here on the main thread, and only while the activity is
     * registered, from onStart until onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WxPayResult event) {
        switch (event.error_code) {
            case BaseResp.ErrCode.ERR_OK:
                finish();
                startActivity(new Intent(this, EndRideActivity.class).putExtra("order_id", order_id));
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                toast("取消支付");
                break;
            default:
                toast("支付失败");
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void success(PayBean bean) {
        order_id = bean.order_id;
        // Type 1 means the order is settled without a third-party step. Any other type starts the
        // SDK picked by the type field.
        if (bean.type == 1) {
            toast("支付成功");
            finish();
            startActivity(new Intent(this, EndRideActivity.class).putExtra("order_id", order_id));
        } else {
            // Uses this screen's type field, not bean.type, to choose the SDK.
            if (type == 2) {
                mPresenter.zfbPay(bean.pdr_sn);
            } else {
                mPresenter.wxPay(bean.pdr_sn);
            }
        }
    }

    @Override
    public void success(WxPayBean bean) {
        PayUtils.wxPay(bean);
    }

    @Override
    public void success(ZfbPayBean bean) {
        // mHandler is passed so that the Alipay result comes back as an SDK_PAY_FLAG message.
        PayUtils.zfbPay(this, mHandler, bean.statement);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_book;
    }

    @Override
    public void fail(String message) {
        toast(message);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up a top-up made on the recharge screen; a coupon
        // already picked stays applied.
        mPresenter.getPayInfo(order_sn);
    }

    @Override
    public void fail(String message, int code) {
        // Code 3 opens a recharge dialog. Its button reads payInfoBean.order_amount and starts
        // RechargeActivity for a result.
        if (code == 3) {
            CustomDialog.Builder builder = new CustomDialog.Builder(PayBookCarActivity.this);
            builder.setTitle(getString(R.string.menon_not_enough))
                    .setPositiveButton("去充值", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            startActivityForResult(new Intent(PayBookCarActivity.this, RechargeActivity.class).putExtra("order_amount", payInfoBean.order_amount), REQUEST_RECHARGE);
                        }
                    }).create(R.layout.custom_dialog_layout_moneny).show();
        } else {
            toast(message);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RECHARGE) {
            // onResume runs right after this and loads again, so returning from recharge sends two
            // getPayInfo requests.
            mPresenter.getPayInfo(order_sn);
        }

    }


    @Override
    public void onItemListener(CouponsBean.DataBean currentCoupons, int selectPosition) {
        // A null coupon keeps the stored one. This is how success(PayInfoBean) re-applies the
        // picked coupon to reloaded amounts.
        if (currentCoupons != null) {
            this.currentCoupons = currentCoupons;
        }
        this.selectPosition = selectPosition;
        // With no coupon, the shown total, couponId and pay_amount are reset and both third-party
        // rows become clickable again.
        if (selectPosition == -1) {
            tvTotalMount.setText(total + "");
            tvCoupon.setText(payInfoBean.coupon_num + "张");
            couponId = "0";
            pay_amount = total + "";
            rlZhifubao.setClickable(true);
            rlWeixin.setClickable(true);
        } else {
            float money = total;
            if (this.currentCoupons != null) {
                // Type "3" subtracts number from total, so 3.5 minus 2 gives 1.5. Other types
                // multiply total by number / 10.
                if ("3".equals(this.currentCoupons.coupon_type)) {
                    money -= this.currentCoupons.number;
                } else {
                    money = total * (this.currentCoupons.number / 10);
                }
                money = (float) DoubleUtils.keepDecimal(money, 2);
                if ("3".equals(this.currentCoupons.coupon_type)) {
                    tvCoupon.setText("- " + this.currentCoupons.number + this.currentCoupons.unit);
                } else {
                    tvCoupon.setText(this.currentCoupons.number + this.currentCoupons.unit);
                }
                couponId = this.currentCoupons.coupon_id;
            }
            // When the coupon covers the whole fare, balance payment is forced, the Alipay and
            // WeChat rows stop taking taps, and the amount is clamped. For example, 3.5 minus 5
            // gives -1.5, which becomes 0.
            if (money <= 0) {
                rlBalance.setSelected(true);
                rlWeixin.setSelected(false);
                rlZhifubao.setSelected(false);
                pay_method = "1";
                type = 1;
                rlZhifubao.setClickable(false);
                rlWeixin.setClickable(false);
                money = 0;
            } else {
                rlZhifubao.setClickable(true);
                rlWeixin.setClickable(true);
            }

            // pay_amount is what to_pay sends and what the balance check in success(PayInfoBean)
            // compares against.
            pay_amount = money + "";
            tvTotalMount.setText(money + "");
        }
    }


    @Override
    public void onBackPressed() {
        // Back closes this screen and then opens MainActivity.
        super.onBackPressed();
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // An open coupon popup takes the first back press, so onBackPressed is not called and
            // the screen stays.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
