/*
 * Lets the user buy a top-up amount and a membership card in one payment, by WeChat or Alipay. The
 * presenter loads two horizontal lists; the first item of each is preselected when it arrives, and
 * any tap updates rechargeMoney or cardMoney and redraws their sum. Pressing pay, once the terms
 * checkbox is ticked, sends the selected card rule and top-up amount, and the order callbacks then
 * request a WeChat or Alipay payment by order number according to payType. WeChat results return
 * as EventBus events and Alipay results through mHandler, while isPayIng blocks new requests until
 * a result or failure arrives.
 */
package com.selletec.xiamibike.module.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.selletec.xiamibike.module.adapter.RechargeListAdapter;
import com.selletec.xiamibike.module.adapter.RechargeListAdapter2;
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
import com.selletec.xiamibike.utils.DoubleUtils;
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

public class DepositRechargeActivity extends BaseActivity<DepositPresenter> implements DepositContact.View, RadioGroup.OnCheckedChangeListener {
  @BindView(R.id.titleBar)
  CustomTitleBar titleBar;
  @BindView(R.id.rb_weixin)
  RadioButton rbWeixin;
  @BindView(R.id.rb_zhifubao)
  RadioButton rbZhifubao;
  @BindView(R.id.rg_pay)
  RadioGroup rgPay;
  @BindView(R.id.tv_pay)
  TextView tvPay;
  @BindView(R.id.iv_wechat)
  ImageView ivWechat;
  @BindView(R.id.iv_wechat_selected)
  ImageView iv_wechat_selected;
  @BindView(R.id.tv_wechat_pay)
  TextView tvWechatPay;
  @BindView(R.id.rl_wechat)
  RelativeLayout rlWechat;
  @BindView(R.id.iv_ali)
  ImageView ivAli;
  @BindView(R.id.iv_ali_selected)
  ImageView iv_ali_selected;
  @BindView(R.id.tv_ali_pay)
  TextView tvAliPay;
  @BindView(R.id.rl_ali)
  RelativeLayout rlAli;
  @BindView(R.id.recy_recharge)
  RecyclerView recyRecharge;
  @BindView(R.id.tv_pay_money)
  TextView tvPayMoney;
  @BindView(R.id.recy_recharge_vip)
  RecyclerView recyRechargeVip;
  @BindView(R.id.iv_select)
  ImageView ivSelect;
  @BindView(R.id.tv_yajin_desc)
  TextView tvYajinDesc;

  // 选择充值和会员卡
  private RechargeListAdapter adapter;
  private RechargeListAdapter2 adapter2;

  /**
   * 1 selects WeChat and 2 selects Alipay; both the radio group and the two payment rows write
   * this field, and whichever was touched last wins.
   */
  private int payType = 1;
  /**
   * Set when a pay request is sent and cleared by fail, the WeChat event and the Alipay handler,
   * so pressing pay again in between sends nothing.
   */
  boolean isPayIng = false;
  private String deposit;
  //充值金额+会员卡金额
  private double rechargeMoney;
  /**
   * Price of the selected card, parsed from rule_sale_amount; showNeedPayMoney adds it to
   * rechargeMoney.
   */
  private double cardMoney;

  private DepositCardBean depositCardBean;
  private RechargeBean rechargeBean;
  private SPUtil spUtil;
  /**
   * Whether the membership terms checkbox is ticked; pay is refused until this is true.
   */
  private boolean isSelectCardDesc;


  @Override
  protected DepositPresenter initPresenter() {
    return new DepositPresenter();
  }

  @Override
  protected void initData() {
    spUtil = SPUtil.getInstance();
    // The intent extra wins; when it is null or empty, the value saved under deposit_value is used
    // instead.
    String deposit = getIntent().getStringExtra("deposit");
    if (TextUtils.isEmpty(deposit)) {
      this.deposit = spUtil.getString("deposit_value", "");
    } else {
      this.deposit = deposit;
    }


    initRecharge();
    initRechargeVip();

    // Registered here and unregistered in onDestroy, so WeChat results reach this screen only
    // while it exists.
    EventBus.getDefault().register(this);

  }

  private void initRecharge() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    recyRecharge.setLayoutManager(layoutManager);
    //添加分割线
    recyRecharge.addItemDecoration(new RecycleViewDivider(
        this, LinearLayoutManager.HORIZONTAL, DensityUtil.dip2px(this, 12), getResources().getColor(R.color.white)));
    adapter = new RechargeListAdapter(R.layout.item_recharge2);
    recyRecharge.setAdapter(adapter);

    // Requests the list; rechargesuccess later fills the adapter and preselects position 0.
    mPresenter.getRechargeList();


    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DepositRechargeActivity.this.adapter.setSelectPosition(position);
        RechargeBean item = DepositRechargeActivity.this.adapter.getData().get(position);
        String recharge_amount = item.recharge_amount;
        // recharge_amount carries one trailing character after the number, which is cut off before
        // parsing; an empty string would make substring throw.
        String substring = recharge_amount.substring(0, recharge_amount.length() - 1);
        rechargeMoney = DoubleUtils.String2Double(substring);
        showNeedPayMoney();
      }
    });
  }

  public void showNeedPayMoney() {
    // Shows the sum kept to two decimals by DoubleUtils.keepDecimal; for example, rechargeMoney 20
    // and cardMoney 9.9 show 29.9.
    tvPayMoney.setText(String.valueOf(DoubleUtils.keepDecimal(rechargeMoney + cardMoney, 2)));
  }

  private void initRechargeVip() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    recyRechargeVip.setLayoutManager(layoutManager);
    //添加分割线
    recyRechargeVip.addItemDecoration(new RecycleViewDivider(
        this, LinearLayoutManager.HORIZONTAL, DensityUtil.dip2px(this, 12), getResources().getColor(R.color.white)));
    adapter2 = new RechargeListAdapter2(R.layout.item_recharge3);
    recyRechargeVip.setAdapter(adapter2);

    mPresenter.getCardList();

    adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        adapter2.setSelectPosition(position);
        DepositCardBean item = adapter2.getData().get(position);
        // Only the card price changes here and the top-up part keeps its last value, so the total
        // always combines the current selection in both lists.
        cardMoney = DoubleUtils.String2Double(item.rule_sale_amount);
        showNeedPayMoney();
      }
    });

  }

  /**
   * Delivered on the main thread, so finish and the toasts run on the UI thread; error_code is
   * compared with the WeChat SDK codes for success and user cancel, and any other code counts as
   * failure.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(WxPayResult wxResult) {
    int errCode = wxResult.error_code;
    switch (errCode) {
      case BaseResp.ErrCode.ERR_OK:
        // On success this screen closes and the finish screen opens; isPayIng is cleared on every
        // branch.
        finish();
        isPayIng = false;
        startActivity(new Intent(this, RegiestFinishActivity.class));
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

  @SuppressLint("HandlerLeak")
  private Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      // Only messages with what 1 are handled; msg.obj is cast to a Map and wrapped in PayResult
      // to read the status.
      switch (msg.what) {
        case 1:
          isPayIng = false;
          // 支付宝
          PayResult result = new PayResult((Map<String, String>) msg.obj);
          String resultStatus = result.getResultStatus();
          // 判断resultStatus 为“9000”则代表支付成功
          if (TextUtils.equals(resultStatus, "9000")) {
            finish();
            startActivity(new Intent(DepositRechargeActivity.this, RegiestFinishActivity.class));
          } else if (TextUtils.equals(resultStatus, "4000")) {
            if (payType == 0) {
              toast("芝麻信用授权失败");
            } else {
              toast("支付失败");
            }
          } else {
            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
            if (payType == 0) {
              toast("取消芝麻信用授权");
            } else {
              toast("取消支付");
            }
          }
          break;
        default:
          break;
      }
    }
  };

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
    rgPay.setOnCheckedChangeListener(this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_deposit_recharge;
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
    // Any checked id other than the Alipay button falls back to WeChat.
    if (checkedId == R.id.rb_zhifubao) {
      payType = 2;
    } else {
      payType = 1;
    }
  }

  /**
   * 生成订单号后的回调方法
   *
   * @param depositBean
   */
  @Override
  public void success(DepositBean depositBean) {
    // payType is read when the order reply arrives, not when pay was pressed, and pdr_sn is the
    // order number sent to the chosen channel.
    if (payType == 2) {
      mPresenter.zfbPay(depositBean.pdr_sn);
    } else {
      mPresenter.wxPay(depositBean.pdr_sn);
    }
  }

  @Override
  public void success(WxPayBean wxPayBean) {
    // Hands the parameters to the WeChat SDK; the outcome comes back later as a WxPayResult event
    // to onMessageEvent.
    PayUtils.wxPay(wxPayBean);
  }

  @Override
  public void success(ZfbPayBean zfbPayBean) {
    // The order string comes from statement, except when payType is 0, where body is used.
    String orderInfo = "";
    if (payType == 0) {
      orderInfo = zfbPayBean.body;
    } else {
      orderInfo = zfbPayBean.statement;
    }
    // mHandler receives the Alipay result, and handleMessage turns it into finish or a toast.
    PayUtils.zfbPay(this, mHandler, orderInfo);
  }

  @Override
  public void success(PayBean payBean) {

    if (payType == 2) {
      mPresenter.zfbPay(payBean.pdr_sn);
    } else {
      mPresenter.wxPay(payBean.pdr_sn);
    }
  }

  @Override
  public void success(List<DepositCardBean> cards) {
    // The list replaces the adapter data, and its first card is preselected and priced; an empty
    // list makes get(0) throw.
    adapter2.setNewData(cards);
    adapter2.setSelectPosition(0);
    DepositCardBean cardBean = cards.get(0);
    cardMoney = DoubleUtils.String2Double(cardBean.rule_sale_amount);
    showNeedPayMoney();

  }

  @Override
  public void rechargesuccess(List<RechargeBean> recharge) {
    // As with cards, the first top-up is preselected, and its amount minus the last character
    // becomes rechargeMoney.
    adapter.setNewData(recharge);
    adapter.setSelectPosition(0);
    RechargeBean rechargeBean = recharge.get(0);
    String recharge_amount = rechargeBean.recharge_amount;
    String substring = recharge_amount.substring(0, recharge_amount.length() - 1);
    this.rechargeMoney = DoubleUtils.String2Double(substring);
    showNeedPayMoney();

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Unregisters only if this instance is still registered.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  @Override
  public void fail(String error) {
    toast(error);
    // Clearing the flag lets the user press pay again after an error.
    isPayIng = false;
  }

  @OnClick({R.id.iv_select, R.id.rl_wechat, R.id.rl_ali, R.id.tv_pay, R.id.tv_yajin_desc})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_select:
        // Each tap toggles the terms flag and mirrors it in the icon's selected state.
        isSelectCardDesc = !isSelectCardDesc;
        ivSelect.setSelected(isSelectCardDesc);
        break;
      case R.id.rl_wechat:
        payType = 1;
        iv_wechat_selected.setImageResource(R.mipmap.ic_selected);
        iv_ali_selected.setImageResource(R.mipmap.ic_unselected);
        break;
      case R.id.rl_ali:
        payType = 2;
        iv_ali_selected.setImageResource(R.mipmap.ic_selected);
        iv_wechat_selected.setImageResource(R.mipmap.ic_unselected);
        break;
      case R.id.tv_pay:
        if (!isSelectCardDesc) {
          toast("请先同意会员说明");
          return;
        }
        if (payType == 1) {
          // Only WeChat payments go through CommonUtil.throttleFirst(5000); when it reports false,
          // the press is refused with a toast.
          if (!CommonUtil.throttleFirst(5000)) {
            toast("5秒内只能发起一次请求");
            return;
          }
        }
        // Skipped while a payment is in progress; with either list not loaded nothing is sent.
        if (!isPayIng) {
          // getItem on the saved positions yields null when a list has no data there, and the
          // check below turns that into a silent stop.
          rechargeBean = adapter.getItem(adapter.getSelectPosition());
          depositCardBean = adapter2.getItem(adapter2.getSelectPosition());
          if (rechargeBean == null || depositCardBean == null) {
            break;
          }
          //RechargeBean: 充值金额
          //DepositCardBean: 会员卡
          mPresenter.chargingAndCard(depositCardBean.rule_id, rechargeBean.recharge_amount);
          isPayIng = true;
        }
        break;
      case R.id.tv_yajin_desc:
        // Taps that throttleFirst rejects are ignored; otherwise the web view opens with type "2".
        if (!CommonUtil.throttleFirst()) {
          return;
        }
        startActivity(new Intent(DepositRechargeActivity.this, MyWebViewActivity.class).putExtra("type", "2"));
        break;
    }

  }
}
