/*
 * Lets the user pick a ride card and pay for it with account balance, WeChat Pay or Alipay. The
 * presenter loads the cards for the stored location. success(RideCardBean) fills the list,
 * preselects the first card and picks a default pay method by comparing the balance with the
 * price. Before asking the presenter to buy, the pay button checks a deposit-card flag, the
 * agreement toggle and, for balance, a throttle. The purchase response either closes the screen
 * (balance) or fetches third-party pay parameters, and those outcomes come back through EventBus
 * (WeChat) or mHandler (Alipay). payType, pay_amount, rideCardBean and isPayIng are the state
 * these steps share.
 */
package com.selletec.xiamibike.module.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selletec.xiamibike.R;
import com.selletec.xiamibike.base.BaseActivity;
import com.selletec.xiamibike.module.adapter.RideCardListAdapter;
import com.selletec.xiamibike.module.contact.RideCardContact;
import com.selletec.xiamibike.module.eventbean.WxPayResult;
import com.selletec.xiamibike.module.model.bean.DepositBean;
import com.selletec.xiamibike.module.model.bean.PayBean;
import com.selletec.xiamibike.module.model.bean.RideCardBean;
import com.selletec.xiamibike.module.model.bean.WxPayBean;
import com.selletec.xiamibike.module.model.bean.ZfbPayBean;
import com.selletec.xiamibike.module.presenter.RideCardPresenter;
import com.selletec.xiamibike.utils.CommonUtil;
import com.selletec.xiamibike.utils.DensityUtil;
import com.selletec.xiamibike.utils.DoubleUtils;
import com.selletec.xiamibike.utils.PayResult;
import com.selletec.xiamibike.utils.PayUtils;
import com.selletec.xiamibike.utils.SPUtil;
import com.selletec.xiamibike.widget.CustomTitleBar;
import com.selletec.xiamibike.widget.RecycleViewDivider;
import com.selletec.xiamibike.widget.dialog.CustomDialog;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RideCardActivity extends BaseActivity<RideCardPresenter> implements RideCardContact.View {

    /**
     * Request code for RechargeActivity; onActivityResult matches on it to reload the card list
     * and balance after a top-up.
     */
    private static final int REQUEST_RECHARGE = 2;
    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.iv_ali)
    ImageView ivAli;
    @BindView(R.id.tv_ali_pay)
    TextView tvAliPay;
    @BindView(R.id.rl_ali)
    RelativeLayout rlAli;
    @BindView(R.id.tv_charge)
    TextView tvCharge;
    @BindView(R.id.tv_blance)
    TextView tvBlance;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.rl_balance)
    RelativeLayout rlBalance;
    @BindView(R.id.iv_select_rechare)
    ImageView ivSelectRechare;
    @BindView(R.id.tv_use_region)
    TextView tvUseRegion;
    @BindView(R.id.recy_recharge_card)
    RecyclerView recyRechargeCard;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.rl_wechat)
    RelativeLayout rlWechat;
    @BindView(R.id.iv_wechat_selected)
    ImageView iv_wechat_selected;
    @BindView(R.id.iv_ali_selected)
    ImageView iv_ali_selected;

    /**
     * Selected pay method as sent to rideCardBuy: 1 balance, 2 WeChat, 3 Alipay, as set by the pay
     * rows in onViewClicked. showPayTypeView overwrites it with 1 or 2 whenever the cards load or
     * a card is tapped.
     */
    private int payType = 2;
    /**
     * Set when a purchase request is sent and cleared on the fail, WeChat event and Alipay handler
     * paths, so the pay button sends nothing while a request is pending.
     */
    boolean isPayIng = false;

    private RideCardListAdapter adapter;
    private String lat;
    private String lng;
    private SPUtil spUtil;
    /**
     * Card the purchase is for: the first card after loading, then the last one tapped.
     */
    private RideCardBean.DataBean rideCardBean;
    private boolean isSelectCardDesc;
    /**
     * Price of the selected card as a string; compared with available_deposit and shown as the pay
     * total.
     */
    private String pay_amount;
    private String deposit;
    /**
     * Balance string from the server, used to decide whether the balance can cover the card.
     */
    private String available_deposit;

    @Override
    protected RideCardPresenter initPresenter() {
        return new RideCardPresenter();
    }

    @Override
    protected void initData() {
        spUtil = SPUtil.getInstance();
        // Coordinates come from preferences saved as lat and lon; they are passed unchanged to
        // getMonthCard here and again after a recharge.
        lat = spUtil.getString("lat");
        lng = spUtil.getString("lon");
        String stringExtra = getIntent().getStringExtra("deposit");
        // A non-empty intent extra wins; an empty or missing one falls back to the saved value.
        if (TextUtils.isEmpty(stringExtra)) {
            deposit = spUtil.getString("deposit_value", "");
        } else {
            deposit = stringExtra;
        }
        initRideCardAdapter();
    }

    private void initRideCardAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyRechargeCard.setLayoutManager(linearLayoutManager);
        recyRechargeCard.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this, 2.0F), getResources().getColor(R.color.white)));
        adapter = new RideCardListAdapter(R.layout.item_ride_card);
        recyRechargeCard.setAdapter(adapter);
        // Requests the card list; the result arrives in success(RideCardBean), which fills this
        // adapter.
        mPresenter.getMonthCard(lat, lng);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a card makes it the purchase target and recomputes the default pay
                // method, since the new price may now fit or exceed the balance.
                rideCardBean = (RideCardBean.DataBean) adapter.getData().get(position);
                pay_amount = rideCardBean.amount;
                RideCardActivity.this.adapter.setSelectPosition(position);
                isSlectCard = true;
                showPayTypeView();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while started, so a WeChat result posted while this screen is stopped is
        // not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WxPayResult message) {
        switch (message.error_code) {
            case BaseResp.ErrCode.ERR_OK:
                finish();
                toast("支付成功");
                isPayIng = false;
                //支付成功
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                toast("取消支付");
                isPayIng = false;
                //用户取消
                break;

            default:
                //支付失败
                toast("支付失败");
                isPayIng = false;
                break;
        }
    }


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    isPayIng = false;
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        finish();
                    } else if (TextUtils.equals(resultStatus, "4000")) {

                        if (payType == 0) {
                            toast("芝麻信用授权失败");
                        } else {
                            toast("支付失败");
                        }
                    } else {
                        if (payType == 0) {
                            toast("取消芝麻信用授权");
                        } else {
                            toast("取消支付");
                        }
                    }
                }
                break;
                default:
                    break;
            }
        }
    };


    /**
     * Shown instead of paying when a deposit card is required but not held; the positive button
     * opens DepositRechargeActivity2 and leaves this screen open underneath.
     */
    private void showDepositDialog() {
        new CustomDialog.Builder(this)
                .showIcon(true)
                .setMessage("你还没有购买会员卡，需要先购 买才可用车及使用骑行卡")
                .setNegativeButton("返回",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton("前往购买",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(RideCardActivity.this, DepositRechargeActivity2.class));
                                dialog.dismiss();
                            }
                        })
                .create(R.layout.custom_dialog_layout3).show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ride_card;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initListener() {
        titleBar.setLeftImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

    @Override
    public void success(DepositBean depositBean) {
        // Sends the order number to the presenter for WeChat parameters when payType is 2, and for
        // Alipay parameters for any other value.
        if (payType == 2) {
            mPresenter.wxPay(depositBean.pdr_sn);
        } else {
            mPresenter.zfbPay(depositBean.pdr_sn);
        }
    }

    @Override
    public void success(WxPayBean wxPayBean) {
        Log.d("testtt", "cccccc");
        // Hands the parameters to the WeChat SDK through PayUtils; the outcome returns later as a
        // WxPayResult event.
        PayUtils.wxPay(wxPayBean);
    }

    @Override
    public void success(ZfbPayBean zfbPayBean) {
        String zfbBody;
        if (payType == 0) {
            zfbBody = zfbPayBean.body;
        } else {
            zfbBody = zfbPayBean.statement;
        }
        // mHandler is passed along so the Alipay result comes back to the handler above.
        PayUtils.zfbPay(this, mHandler, zfbBody);
    }

    @Override
    public void success(PayBean payBean) {
        // Purchase response: with balance the card is already paid, so the screen closes.
        // Otherwise the returned pdr_sn is used to fetch WeChat or Alipay parameters, and isPayIng
        // stays set until that payment reports back.
        if (payType == 1) {
            toast("支付成功");
            finish();
        } else if (payType == 2) {
            mPresenter.wxPay(payBean.pdr_sn);
        } else {
            mPresenter.zfbPay(payBean.pdr_sn);
        }
    }

    @Override
    public void success(RideCardBean rideCardBean) {
        // A user who already holds a riding card gets the list hidden, but the data is still
        // loaded and the first card still becomes the purchase target.
        if (rideCardBean.has_riding_card == 1) {
            recyRechargeCard.setVisibility(View.GONE);
        } else {
            recyRechargeCard.setVisibility(View.VISIBLE);
        }
        adapter.setNewData(rideCardBean.data);
        // Moves the highlight back to the first row to match the default selection below.
        adapter.setSelectPosition(0);
        // With no cards nothing is selected, and pay sends nothing.
        if (!rideCardBean.data.isEmpty()) {
            this.rideCardBean = rideCardBean.data.get(0);
            this.pay_amount = rideCardBean.data.get(0).amount;
        }
        tvUseRegion.setText("使用限制：" + rideCardBean.region_name);
        // The balance is stored before showPayTypeView runs, so the comparison uses the fresh
        // value, for example after returning from a recharge.
        available_deposit = rideCardBean.available_deposit;
        tvBlance.setText(String.format(getString(R.string.order_balance), available_deposit));
        showPayTypeView();
    }

    private boolean isSlectCard = true;

    /**
     * Chooses the default pay method from balance versus price. Example: available_deposit 20 and
     * pay_amount 15 gives 20 >= 15, so balance is selected (payType 1) and the recharge link is
     * hidden. With 10 against 15, WeChat is selected (payType 2) and the recharge link replaces
     * the balance check mark. The total text is updated in both cases.
     */
    private void showPayTypeView() {
        if (DoubleUtils.String2Double(available_deposit) >= DoubleUtils.String2Double(pay_amount)) {
            ivSelectRechare.setVisibility(View.VISIBLE);
            tvCharge.setVisibility(View.GONE);
            ivSelectRechare.setSelected(true);
            iv_ali_selected.setSelected(false);
            iv_wechat_selected.setSelected(false);
            payType = 1;
        } else {
            payType = 2;
            ivSelectRechare.setVisibility(View.GONE);
            tvCharge.setVisibility(View.VISIBLE);
            ivSelectRechare.setSelected(false);
            iv_ali_selected.setSelected(false);
            iv_wechat_selected.setSelected(true);
        }
        tvPayMoney.setText("￥" + pay_amount);
    }

    @Override
    public void fail(String errorMsg) {
        toast(errorMsg);
        isPayIng = false;
    }

    @OnClick({R.id.tv_charge, R.id.tv_ride_card_desc, R.id.rl_ali, R.id.rl_balance, R.id.iv_select, R.id.ll_pay, R.id.rl_wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_charge:
                // Passes the card price as order_amount; the request code makes onActivityResult
                // reload the cards on return.
                startActivityForResult(new Intent(this, RechargeActivity.class).putExtra("order_amount", pay_amount), REQUEST_RECHARGE);
                break;
            case R.id.tv_ride_card_desc:
                // Returns without opening anything when throttleFirst returns false, so rapid taps
                // do not open several pages.
                if (!CommonUtil.throttleFirst()) return;
                startActivity(new Intent(this, MyWebViewActivity.class).putExtra("type", "12"));
                break;
            case R.id.rl_ali:
                // A manual choice that lasts until the next card tap or list reload, both of which
                // rerun showPayTypeView; the three check marks mirror payType.
                payType = 3;
                ivSelectRechare.setSelected(false);
                iv_ali_selected.setSelected(true);
                iv_wechat_selected.setSelected(false);
                break;
            case R.id.rl_wechat:
                payType = 2;
                ivSelectRechare.setSelected(false);
                iv_ali_selected.setSelected(false);
                iv_wechat_selected.setSelected(true);
                break;
            case R.id.rl_balance:
                payType = 1;
                ivSelectRechare.setSelected(true);
                iv_ali_selected.setSelected(false);
                iv_wechat_selected.setSelected(false);
                break;
            case R.id.iv_select:
                // Agreement toggle for the ride card terms; the pay button refuses to proceed
                // until it is on.
                isSelectCardDesc = !isSelectCardDesc;
                ivSelect.setSelected(isSelectCardDesc);
                break;
            case R.id.ll_pay:
                int hasDepositCard = SPUtil.getInstance().getInt("has_deposit_card");
                int isNeedDepositCard = SPUtil.getInstance().getInt("is_need_deposit_card", 0);
                // The deposit dialog appears only when is_need_deposit_card is 1 and
                // has_deposit_card is 0; every other combination goes on to the payment checks.
                if (isNeedDepositCard == 1 && hasDepositCard == 0) {
                    showDepositDialog();
                } else {
                    if (!isSelectCardDesc) {
                        toast("请先同意骑行卡说明");
                        return;
                    }
                    // Balance payments are also limited by throttleFirst with a 5000 ms window; a
                    // false result stops here with a toast.
                    if (payType == 1) {
                        if (!CommonUtil.throttleFirst(5 * 1000)) {
                            toast("5秒内只能发起一次请求");
                            return;
                        }
                    }
                    // The request goes out only when no payment is pending and a card is selected;
                    // payType is sent as its decimal string, for example "3" for Alipay.
                    if (!isPayIng) {
                        if (isSlectCard && rideCardBean != null) {
                            mPresenter.rideCardBuy(rideCardBean.id, payType + "");
                            isPayIng = true;
                        }
                    }
                }

                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code, including a cancelled recharge, reloads the cards and balance, which
        // reruns showPayTypeView.
        if (requestCode == REQUEST_RECHARGE) {
            mPresenter.getMonthCard(lat, lng);
        }
    }
}
