/*
 * Lets the user pick a card from a list loaded by the presenter, or pay a plain deposit, and then
 * pay through one of two payment routes. initData loads the list and registers for EventBus
 * events. The pay button sends a buy request, and the presenter answers through the success
 * overloads, which request a payment order and pass it to PayUtils. The outcome comes back either
 * through mHandler, which is given to PayUtils.zfbPay, or as a WxPayResult event. payType and
 * isPayIng are shared across these callbacks: one picks the route and the other blocks repeat
 * requests.
 */
package com.selletec.xiamibike.module.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.selletec.xiamibike.module.adapter.RechargeListAdapterVip;
import com.selletec.xiamibike.module.contact.DepositContact;
import com.selletec.xiamibike.module.eventbean.WxPayResult;
import com.selletec.xiamibike.module.model.bean.DepositBean;
import com.selletec.xiamibike.module.model.bean.DepositCardBean;
import com.selletec.xiamibike.module.model.bean.PayBean;
import com.selletec.xiamibike.module.model.bean.RechargeBean;
import com.selletec.xiamibike.module.model.bean.WxPayBean;
import com.selletec.xiamibike.module.model.bean.ZfbPayBean;
import com.selletec.xiamibike.module.presenter.DepositPresenter;
import com.selletec.xiamibike.utils.CommonUtil;
import com.selletec.xiamibike.utils.DensityUtil;
import com.selletec.xiamibike.utils.PayResult;
import com.selletec.xiamibike.utils.PayUtils;
import com.selletec.xiamibike.utils.SPUtil;
import com.selletec.xiamibike.widget.CustomTitleBar;
import com.selletec.xiamibike.widget.RecycleViewDivider;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DepositRechargeActivity2 extends BaseActivity<DepositPresenter> implements DepositContact.View,
        RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.rl_wechat)
    RelativeLayout rlWechat;
    @BindView(R.id.iv_ali)
    ImageView ivAli;
    @BindView(R.id.tv_ali_pay)
    TextView tvAliPay;
    @BindView(R.id.rl_ali)
    RelativeLayout rlAli;
    @BindView(R.id.rb_weixin)
    RadioButton rbWeixin;
    @BindView(R.id.rb_zhifubao)
    RadioButton rbZhifubao;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.recy_recharge)
    RecyclerView recyRecharge;
    @BindView(R.id.rg_pay)
    RadioGroup rgPay;
    private SPUtil spUtil;
    private String deposit;
    private RechargeListAdapterVip adapter;
    /**
     * Selected payment route: 1, the default, goes to wxPay and 2 goes to zfbPay. Both click
     * handlers and the radio group write it. The success callbacks read it when the server
     * answers, not when the pay button was pressed, so changing the method in between changes the
     * route.
     */
    private int payType = 1;
    private DepositCardBean depositCardBean;
    @BindView(R.id.ll_card)
    LinearLayout ll_card;

    /**
     * Set when a buy request is sent and cleared by fail, by the handler result and by the
     * WxPayResult event; while it is set, the pay button does nothing.
     */
    boolean isPayIng = false;
    /**
     * Toggled by iv_select; the pay button refuses to proceed until it is true.
     */
    private boolean isSelectCardDesc;
    /**
     * Chooses between buying the selected card (true) and a plain deposit of the deposit amount
     * (false).
     */
    private boolean isSlectCard = true;
    @BindView(R.id.iv_wechat_selected)
    ImageView iv_wechat_selected;
    @BindView(R.id.iv_ali_selected)
    ImageView iv_ali_selected;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is handled, and obj must be a Map<String, String>, which PayResult
            // wraps to read the status.
            switch (msg.what) {
                case 1:
                    // Cleared before the status is checked, so any outcome, including
                    // cancellation, re-enables the pay button.
                    isPayIng = false;
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    @SuppressWarnings("unused")
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        finish();
                    } else if (TextUtils.equals(resultStatus, "4000")){
                        if (payType == 0){
                            toast("芝麻信用授权失败");
                        }else {
                            toast("支付失败");
                        }
                    }else {
                        if (payType == 0){
                            toast("取消芝麻信用授权");
                        }else {
                            toast("取消支付");
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected DepositPresenter initPresenter() {
        return new DepositPresenter();
    }


    @Override
    protected void initData() {

        spUtil = SPUtil.getInstance();
        // Falls back to the stored deposit_value when the intent has no deposit extra or an empty
        // one; the result feeds mPresenter.deposit when no card is chosen.
        deposit = getIntent().getStringExtra("deposit");

        if (TextUtils.isEmpty(deposit)) {
            deposit = spUtil.getString("deposit_value", "");
        }
        ll_card.setVisibility(View.VISIBLE);
        // 充值列表
        recyRecharge.setLayoutManager(new LinearLayoutManager(this));
        recyRecharge.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL,
                DensityUtil.dip2px(this, 12),
                getResources().getColor(R.color.white)));
        adapter = new RechargeListAdapterVip(R.layout.item_rechare_vip);
        recyRecharge.setAdapter(adapter);
        // The adapter must be attached before this call, because the list arrives in
        // success(List<DepositCardBean>), which writes into it.
        mPresenter.getCardList();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Qualified with the activity name because the callback's own adapter parameter
                // shadows the field.
                DepositRechargeActivity2.this.adapter.setSelectPosition(position);
                isSlectCard = true;

            }
        });
        // Paired with the checked unregister in onDestroy; while registered, WxPayResult events
        // reach onMessageEvent.
        EventBus.getDefault().register(this);


    }

    /**
     * Runs on the main thread. Every result code clears isPayIng, and ERR_OK also closes the
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WxPayResult payResult) {
        switch (payResult.error_code) {
            case BaseResp.ErrCode.ERR_OK:
                finish();
                toast("支付成功");
                isPayIng = false;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                toast("取消支付");
                isPayIng = false;
                break;
            default:
                toast("支付失败");
                isPayIng = false;
                break;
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
        rgPay.setOnCheckedChangeListener(this);

    }

    @Override
    public void rechargesuccess(List<RechargeBean> list) {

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
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId == R.id.rb_zhifubao) {
            payType = 2;
        } else {
            payType = 1;
        }

    }

    @Override
    public void success(DepositBean depositBean) {

        if (payType == 2) {
            mPresenter.zfbPay(depositBean.pdr_sn);
        } else {
            mPresenter.wxPay(depositBean.pdr_sn);
        }
    }

    @Override
    public void success(WxPayBean wxPayBean) {
        Log.d("testtt","cccccc");
        PayUtils.wxPay(wxPayBean);
    }

    @Override
    public void success(ZfbPayBean payBean) {

        // Uses body when payType is 0 and statement otherwise. mHandler is passed along, and its
        // handleMessage expects what 1 with a Map result.
        String orderInfo = payType == 0 ? payBean.body : payBean.statement;
        PayUtils.zfbPay(this, mHandler, orderInfo);
    }

    @Override
    public void success(PayBean payBean) {
        Log.d("testtt","88888");
        if (payType == 2) {
            mPresenter.zfbPay(payBean.pdr_sn);
        } else {
            Log.d("testtt","999999:"+payBean.pdr_sn);
            mPresenter.wxPay(payBean.pdr_sn);
        }
    }

    @Override
    public void success(List<DepositCardBean> depositCardBeans) {
        adapter.setNewData(depositCardBeans);
        // Preselects the first card, so a pay tap without a manual choice buys item 0.
        adapter.setSelectPosition(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked first so that unregister only runs for a subscriber that initData actually
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void fail(String msg) {
        toast(msg);
        isPayIng = false;
    }

    @OnClick({R.id.iv_select, R.id.tv_pay,R.id.rl_ali,R.id.rl_wechat,R.id.tv_yajin_desc})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_select:
                isSelectCardDesc =!isSelectCardDesc;
                ivSelect.setSelected(isSelectCardDesc);
                break;

            case R.id.rl_ali:
                payType = 2;
                iv_ali_selected.setImageResource(R.mipmap.ic_selected);
                iv_wechat_selected.setImageResource(R.mipmap.ic_unselected);
                break;
            case R.id.rl_wechat:
                payType = 1;
                iv_wechat_selected.setImageResource(R.mipmap.ic_selected);
                iv_ali_selected.setImageResource(R.mipmap.ic_unselected);
                break;

            case R.id.tv_pay:
                // Payment requires the description toggle; without it, the toast asks the user to
                // agree first.
                if (!isSelectCardDesc){
                    toast("请先同意会员说明");
                    return;
                }
                // The 5-second throttle applies to payType 1 only; a false result from
                // throttleFirst(5000) is treated as a repeat tap inside that window and rejected
                // with a toast.
                if (payType == 1 && !CommonUtil.throttleFirst(5000)) {
                    toast("5秒内只能发起一次请求");
                    return;
                }

                if (isPayIng) {
                    return;
                } else {
                    if (isSlectCard) {
                        int selectPosition = adapter.getSelectPosition();
                        // -1 means nothing is selected, so item 0 is used instead. If the list is
                        // empty, getItem gives null, no request is sent and isPayIng stays false.
                        if (selectPosition == -1) {
                            depositCardBean = adapter.getItem(0);
                        } else {
                            depositCardBean = adapter.getItem(selectPosition);
                        }
                        if (depositCardBean != null) {
                            mPresenter.depositCardBuy(depositCardBean.rule_id);
                            isPayIng = true;
                        }
                    } else {
                        mPresenter.deposit(deposit);
                        isPayIng = true;
                    }
                }
                break;
                case R.id.tv_yajin_desc:
                    // The no-argument throttle stops rapid taps from opening the description page
                    // more than once.
                    if (!CommonUtil.throttleFirst()) {
                        return;
                    }
                    intent = new Intent(this,MyWebViewActivity.class);
                    intent.putExtra("type","2");
                    startActivity(intent);

                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handler. The layout must already be in the
        // window, because each required view is looked up from the decor view.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deposit_recharge2;
    }



}
