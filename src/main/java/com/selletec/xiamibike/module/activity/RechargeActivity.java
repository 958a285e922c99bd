/*
 * Loads the recharge amounts into a three-column grid and preselects the first. Tapping pay sends
 * a recharge request for the chosen amount. The returned order goes to zfbPay or wxPay, depending
 * on payType at that moment, and the payment data is handed to PayUtils. The Alipay result comes
 * back through mHandler and the WeChat result through EventBus; both end in paid() on success or a
 * toast otherwise. isPayIng ties these steps together across the callbacks.
 */
package com.selletec.xiamibike.module.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selletec.xiamibike.R;
import com.selletec.xiamibike.base.BaseActivity;
import com.selletec.xiamibike.module.adapter.RechargeListAdapter;
import com.selletec.xiamibike.module.contact.RechargeContact;
import com.selletec.xiamibike.module.eventbean.WxPayResult;
import com.selletec.xiamibike.module.model.bean.DepositBean;
import com.selletec.xiamibike.module.model.bean.RechargeBean;
import com.selletec.xiamibike.module.model.bean.WxPayBean;
import com.selletec.xiamibike.module.model.bean.ZfbPayBean;
import com.selletec.xiamibike.module.presenter.RechargePresenter;
import com.selletec.xiamibike.utils.PayResult;
import com.selletec.xiamibike.utils.PayUtils;
import com.selletec.xiamibike.widget.CustomTitleBar;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Tops up the wallet: an amount from the list, paid by WeChat (payType 1, the default) or Alipay
 * (payType 2). The recharge order comes first, then the payment of its pdr_sn. A paid top-up sets
 * RESULT_OK and closes; callers that wait for a result reload whatever it is.
 */
public class RechargeActivity extends BaseActivity<RechargePresenter> implements RechargeContact.View {

    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.recy_recharge)
    RecyclerView recyRecharge;
    @BindView(R.id.rl_wechat)
    RelativeLayout rlWechat;
    @BindView(R.id.iv_wechat_selected)
    ImageView ivWechatSelected;
    @BindView(R.id.rl_ali)
    RelativeLayout rlAli;
    @BindView(R.id.iv_ali_selected)
    ImageView ivAliSelected;
    @BindView(R.id.tv_pay)
    TextView tvPay;

    private RechargeListAdapter adapter;
    /**
     * Changed only by the two payment rows, and read only when the recharge order returns.
     */
    private int payType = 1;
    /**
     * Set when a recharge is sent and cleared by every result, so a second tap waits for it.
     */
    private boolean isPayIng = false;

    /**
     * Receives the Alipay result posted through PayUtils.zfbPay as message 1 with a Map.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Clears isPayIng first, so any outcome allows a new attempt.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                isPayIng = false;
                // A msg.obj that is not a Map throws ClassCastException here.
                String resultStatus = new PayResult((Map<String, String>) msg.obj).getResultStatus();
                // Status 9000 leads to paid() and 4000 to the failure toast. Anything else,
                // including a null status, leads to the cancel toast.
                if (TextUtils.equals(resultStatus, "9000")) {
                    paid();
                } else if (TextUtils.equals(resultStatus, "4000")) {
                    toast("支付失败");
                } else {
                    toast("取消支付");
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected RechargePresenter initPresenter() {
        return new RechargePresenter();
    }

    @Override
    protected void initData() {
        String orderAmount = getIntent().getStringExtra("order_amount");
        // The tip shows only when the caller passes a non-empty order_amount extra, formatted into
        // the order_amount string.
        if (!TextUtils.isEmpty(orderAmount)) {
            tvTips.setText(String.format(getString(R.string.order_amount), orderAmount));
            tvTips.setVisibility(View.VISIBLE);
        }
        recyRecharge.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new RechargeListAdapter(R.layout.item_recharge2);
        recyRecharge.setAdapter(adapter);
        // The list arrives in success(List), which fills the adapter and selects the first amount.
        mPresenter.getRechargeList();
    }

    @Override
    protected void initListener() {
        titleBar.setLeftImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // A tap only marks the position; nothing is paid until tv_pay.
                adapter.setSelectPosition(position);
            }
        });
    }

    /**
     * WeChat results arrive only while the screen is started.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The isRegistered check avoids unregistering a subscriber that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WxPayResult payResult) {
        isPayIng = false;
        // ERR_OK leads to paid(), ERR_USER_CANCEL to the cancel toast, and every other code to the
        // failure toast.
        switch (payResult.error_code) {
            case BaseResp.ErrCode.ERR_OK:
                paid();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                toast("取消支付");
                break;
            default:
                toast("支付失败");
                break;
        }
    }

    private void paid() {
        toast("充值成功");
        // The result is set before finish() so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showDialog() {
        displayDialog();
    }

    @Override
    public void hideDialog() {
        dissmissDialog();
    }

    @OnClick({R.id.rl_wechat, R.id.rl_ali, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_wechat:
                // The choice is read when the order comes back, so switching rows after tapping
                // pay changes which payment is made.
                payType = 1;
                ivWechatSelected.setImageResource(R.mipmap.ic_selected);
                ivAliSelected.setImageResource(R.mipmap.ic_unselected);
                break;
            case R.id.rl_ali:
                payType = 2;
                ivAliSelected.setImageResource(R.mipmap.ic_selected);
                ivWechatSelected.setImageResource(R.mipmap.ic_unselected);
                break;
            case R.id.tv_pay:
                // Ignores taps while a recharge or payment is still running.
                if (isPayIng) {
                    return;
                }
                // With no explicit choice the first amount, shown as chosen, is used.
                int position = adapter.getSelectPosition();
                // For example, position -1 uses item 0, and position 2 uses item 2.
                RechargeBean item = adapter.getItem(position == -1 ? 0 : position);
                // BaseQuickAdapter.getItem gives null for a position outside the list, so an empty
                // list stops here.
                if (item == null) {
                    toast("请选择充值金额");
                    return;
                }
                // Set before the request, so a second tap is ignored until a result or a failure
                // clears it.
                isPayIng = true;
                mPresenter.recharge(item.recharge_amount);
                break;
        }
    }

    @Override
    public void success(List<RechargeBean> list) {
        adapter.setNewData(list);
        // Selecting 0 makes the first amount the default that is shown and paid.
        adapter.setSelectPosition(0);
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
    public void success(ZfbPayBean zfbPayBean) {
        // zfbPay posts its result to mHandler, which ends the flow.
        PayUtils.zfbPay(this, mHandler, zfbPayBean.statement);
    }

    @Override
    public void success(WxPayBean wxPayBean) {
        // The WeChat result arrives later as a WxPayResult event in onMessageEvent.
        PayUtils.wxPay(wxPayBean);
    }

    @Override
    public void fail(String errorMsg) {
        // A failure reported here, whichever request it came from, clears isPayIng so the pay
        // button works again.
        isPayIng = false;
        toast(errorMsg);
    }
}
