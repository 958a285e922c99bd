/*
 * Lets the user pick a card from a list and pay for it by WeChat Pay or Alipay, then opens
 * RegiestFinishActivity once a payment reports success. initData loads the cards through
 * DepositPresenter and registers for EventBus; the presenter answers through the
 * DepositContact.View callbacks, which turn an order's pdr_sn into a payment request for the
 * channel held in payType. Alipay results come back through mHandler and WeChat results as
 * WxPayResult events. Both, like fail, clear isPayIng, the flag that blocks a second order while
 * one is in flight. Paying also needs the agreement toggle on iv_select to be on.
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

public class DepositRechargeActivity3 extends BaseActivity<DepositPresenter> implements
    DepositContact.View, RadioGroup.OnCheckedChangeListener {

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
  @BindView(R.id.ll_card)
  LinearLayout ll_card;
  @BindView(R.id.iv_wechat_selected)
  ImageView iv_wechat_selected;
  @BindView(R.id.iv_ali_selected)
  ImageView iv_ali_selected;
  private SPUtil spUtil;
  /**
   * Amount sent by the deposit branch of a pay tap; taken from the launching intent's "deposit"
   * extra, else from the saved "deposit_value" preference.
   */
  private String deposit;
  private RechargeListAdapterVip adapter;
  private DepositCardBean depositCardBean;
  /**
   * Written both by the radio group and by taps on rl_wechat/rl_ali, so whichever ran last decides
   * the channel used by the success callbacks.
   */
  private int payType = 1;//默认微信1 支付宝 2
  /**
   * Set when an order request is sent and cleared by fail or by a payment result; while true, pay
   * taps send nothing.
   */
  boolean isPayIng = false;
  /**
   * Picks the card-purchase branch over the plain deposit branch on a pay tap; it starts true and
   * list taps set it true again.
   */
  private boolean isSlectCard = true;

  /**
   * State of the agreement toggle shown on ivSelect; it starts false, and paying is refused until
   * it is true.
   */
  private boolean isSelectCardDesc;

  // 处理支付宝支付结果
  @SuppressLint("HandlerLeak")
  private Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      // Only what 1 is handled, and its obj is cast to the result map that PayResult reads.
      switch (msg.what) {
        case 1:
          // Cleared before the status check so every outcome, including failure or cancel, allows
          // a new pay tap.
          isPayIng = false;

          PayResult payResult = new PayResult((Map<String, String>) msg.obj);
          String resultStatus = payResult.getResultStatus();

          // Status "9000" closes this screen and opens RegiestFinishActivity, "4000" shows a
          // failure toast, and any other status is shown as a cancel; payType 0 selects the other
          // pair of messages.
          if (TextUtils.equals(resultStatus, "9000")) {
            finish();
            startActivity(new Intent(DepositRechargeActivity3.this, RegiestFinishActivity.class));
          } else {
            // 判断resultStatus 为非“9000”则代表可能支付失败
            if (TextUtils.equals(resultStatus, "4000")) {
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
      }
    }
  };

  @Override
  protected DepositPresenter initPresenter() {
    return new DepositPresenter();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_deposit_recharge3;
  }

  @Override
  protected void initData() {
    spUtil = SPUtil.getInstance();
    deposit = getIntent().getStringExtra("deposit");
    if (TextUtils.isEmpty(deposit)) {
      deposit = spUtil.getString("deposit_value", "");
    }
    ll_card.setVisibility(View.VISIBLE);
    recyRecharge.setLayoutManager(new LinearLayoutManager(this));
    recyRecharge.addItemDecoration(
        new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this, 12),
            getResources()
                .getColor(R.color.white)));
    adapter = new RechargeListAdapterVip(R.layout.item_rechare_vip);
    recyRecharge.setAdapter(adapter);
    // success(List) fills the adapter with the loaded cards and preselects the first one.
    mPresenter.getCardList();
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Qualified with DepositRechargeActivity3.this because the callback's adapter parameter
        // shadows the field; the pay tap reads this choice back through getSelectPosition.
        DepositRechargeActivity3.this.adapter.setSelectPosition(position);
        isSlectCard = true;
      }
    });
    //注册eventbus
    EventBus.getDefault().register(this);
  }

  /**
   * Runs on the main thread for WeChat results posted through EventBus, and every branch clears
   * isPayIng. ERR_OK closes the screen and opens RegiestFinishActivity, ERR_USER_CANCEL shows a
   * cancel toast, and any other code shows a failure toast.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(WxPayResult wxPayResult) {
    switch (wxPayResult.error_code) {
      case BaseResp.ErrCode.ERR_OK:
        finish();
        toast("支付成功");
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

  @Override
  protected void initListener() {
    titleBar.setLeftImageOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    // Radio changes set payType as well, but unlike the rl_wechat/rl_ali taps they leave the
    // selected icons unchanged.
    rgPay.setOnCheckedChangeListener(this);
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
  public void rechargesuccess(List<RechargeBean> rechargeBeans) {
  }


  @Override
  public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
    // Any checked id other than rb_zhifubao, including -1 when the group is cleared, falls back to
    // WeChat (1).
    if (checkId == R.id.rb_zhifubao) {
      payType = 2;
    } else {
      payType = 1;
    }
  }

  /**
   * This callback and success(PayBean) both take the order's pdr_sn and ask the presenter for
   * payment data on the channel in payType: 2 gives Alipay, any other value WeChat.
   */
  @Override
  public void success(DepositBean depositBean) {
    if (payType == 2) {
      mPresenter.zfbPay(depositBean.pdr_sn);
    } else {
      mPresenter.wxPay(depositBean.pdr_sn);
    }
  }

  @Override
  public void success(WxPayBean payBean) {
    Log.d("testtt", "cccccc");
    // The outcome comes back later as a WxPayResult event handled by onMessageEvent.
    PayUtils.wxPay(payBean);
  }

  @Override
  public void success(ZfbPayBean payBean) {
    // payType 0 sends body and every other value sends statement; mHandler receives the Alipay
    // outcome.
    String info = payType == 0
        ? payBean.body
        : payBean.statement;
    PayUtils.zfbPay(DepositRechargeActivity3.this, mHandler, info);
  }

  @Override
  public void success(PayBean payBean) {
    Log.d("testtt", "88888");
    if (payType == 2) {
      mPresenter.zfbPay(payBean.pdr_sn);
    } else {
      Log.d("testtt", "999999:" + payBean.pdr_sn);
      mPresenter.wxPay(payBean.pdr_sn);
    }
  }

  @Override
  public void success(List<DepositCardBean> depositCardBeans) {
    // Preselecting index 0 means a pay tap with no list tap buys the first card.
    adapter.setNewData(depositCardBeans);
    adapter.setSelectPosition(0);
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Checked first because registration happens only in initData.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  @Override
  public void fail(String message) {
    // Any presenter error shows its message and clears isPayIng so the user can try again.
    toast(message);
    isPayIng = false;
  }


  @OnClick({R.id.iv_select, R.id.rl_wechat, R.id.rl_ali, R.id.tv_yajin_desc, R.id.tv_pay})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_select:
        // Flips the agreement flag and mirrors it as ivSelect's selected state.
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
      case R.id.tv_yajin_desc:
        // When CommonUtil.throttleFirst() returns false the tap is dropped without opening the
        // page.
        if (!CommonUtil.throttleFirst()) {
          return;
        }
        startActivity(new Intent(this, MyWebViewActivity.class)
            .putExtra("type", "2"));
        break;
      case R.id.tv_pay:
        // Checks run in order: agreement first, then the WeChat throttle, then isPayIng; a request
        // is sent only when all of them pass.
        if(!isSelectCardDesc){
          toast("请先同意会员说明");
          return;
        }
        if (payType == 1) {
          // Only WeChat payments are throttled; when throttleFirst(5000) returns false the user is
          // told to wait five seconds.
          if (!CommonUtil.throttleFirst(
              5000)) {
            toast("5秒内只能发起一次请求");
            return;
          }
        }
        if (!isPayIng) {
          if (isSlectCard) {
            // A select position of -1 falls back to item 0; a null card ends the tap with no
            // request and leaves isPayIng false.
            int selectPosition = adapter.getSelectPosition();
            if (selectPosition == -1) {
              depositCardBean = adapter.getItem(0);
            } else {
              depositCardBean = adapter.getItem(selectPosition);
            }
            if (depositCardBean == null) {
              break;
            }
            mPresenter.depositCardBuy(depositCardBean.rule_id);
            // Blocks further pay taps until fail or a payment result clears the flag.
            isPayIng = true;
          } else {
            //请求支付宝 微信生成订单
            mPresenter.deposit(deposit);
            isPayIng = true;
          }
        }
        break;
    }
  }
}
