/*
 * Connects DepositRechargeActivity to its layout. The constructor finds each view by id and stores
 * it in the activity's fields, and it gives tv_yajin_desc, rl_wechat, rl_ali, tv_pay and iv_select
 * debouncing listeners that all forward to the activity's onViewClicked. unbind nulls those fields
 * and detaches the listeners; because it clears the target reference, a second call throws
 * IllegalStateException. Unlike the DepositRechargeActivity3 binding, tv_yajin_desc is also kept
 * as the tvYajinDesc field, and the activity also receives recyRechargeVip, ivWechat, tvWechatPay
 * and tvPayMoney.
 */
package com.selletec.xiamibike.module.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.xiamibike.R;
import com.selletec.xiamibike.widget.CustomTitleBar;

public class DepositRechargeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already released.
   */
  private DepositRechargeActivity target;

  /**
   * The five clickable views, held only so unbind can clear their listeners.
   */
  private View tvYajinDescClickView;
  private View rlWechatClickView;
  private View rlAliClickView;
  private View tvPayClickView;
  private View ivSelectClickView;

  @UiThread
  public DepositRechargeActivity_ViewBinding(DepositRechargeActivity target) {
    // Uses the window's decor view as the lookup root, so each id must appear in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepositRechargeActivity_ViewBinding(final DepositRechargeActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id, or a view of a type other than the one given, throws
    // IllegalStateException whose message includes the quoted field text.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomTitleBar.class);
    target.recyRechargeVip = Utils.findRequiredViewAsType(source, R.id.recy_recharge_vip, "field 'recyRechargeVip'", RecyclerView.class);
    // Clickable views go through findRequiredView and then castView, so the plain View can be
    // saved for unbind while the field receives the cast type.
    view = Utils.findRequiredView(source, R.id.tv_yajin_desc, "field 'tvYajinDesc' and method 'onViewClicked'");
    target.tvYajinDesc = Utils.castView(view, R.id.tv_yajin_desc, "field 'tvYajinDesc'", TextView.class);
    tvYajinDescClickView = view;
    // Each listener passes the clicked view on, so onViewClicked tells the five sources apart by
    // id; repeated quick taps are filtered by DebouncingOnClickListener first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivWechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
    target.tvWechatPay = Utils.findRequiredViewAsType(source, R.id.tv_wechat_pay, "field 'tvWechatPay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_wechat, "field 'rlWechat' and method 'onViewClicked'");
    target.rlWechat = Utils.castView(view, R.id.rl_wechat, "field 'rlWechat'", RelativeLayout.class);
    rlWechatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivAli = Utils.findRequiredViewAsType(source, R.id.iv_ali, "field 'ivAli'", ImageView.class);
    target.tvAliPay = Utils.findRequiredViewAsType(source, R.id.tv_ali_pay, "field 'tvAliPay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_ali, "field 'rlAli' and method 'onViewClicked'");
    target.rlAli = Utils.castView(view, R.id.rl_ali, "field 'rlAli'", RelativeLayout.class);
    rlAliClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rbWeixin = Utils.findRequiredViewAsType(source, R.id.rb_weixin, "field 'rbWeixin'", RadioButton.class);
    target.rbZhifubao = Utils.findRequiredViewAsType(source, R.id.rb_zhifubao, "field 'rbZhifubao'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    tvPayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvPayMoney is bound only as a field; it gets no click listener.
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.recyRecharge = Utils.findRequiredViewAsType(source, R.id.recy_recharge, "field 'recyRecharge'", RecyclerView.class);
    target.rgPay = Utils.findRequiredViewAsType(source, R.id.rg_pay, "field 'rgPay'", RadioGroup.class);
    target.iv_wechat_selected = Utils.findRequiredViewAsType(source, R.id.iv_wechat_selected, "field 'iv_wechat_selected'", ImageView.class);
    target.iv_ali_selected = Utils.findRequiredViewAsType(source, R.id.iv_ali_selected, "field 'iv_ali_selected'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_select, "field 'ivSelect' and method 'onViewClicked'");
    target.ivSelect = Utils.castView(view, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    ivSelectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DepositRechargeActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops this binding's hold on the views even while the activity
    // object is still referenced.
    target.titleBar = null;
    target.recyRechargeVip = null;
    target.tvYajinDesc = null;
    target.ivWechat = null;
    target.tvWechatPay = null;
    target.rlWechat = null;
    target.ivAli = null;
    target.tvAliPay = null;
    target.rlAli = null;
    target.rbWeixin = null;
    target.rbZhifubao = null;
    target.tvPay = null;
    target.tvPayMoney = null;
    target.recyRecharge = null;
    target.rgPay = null;
    target.iv_wechat_selected = null;
    target.iv_ali_selected = null;
    target.ivSelect = null;

    // Only the five views saved in the constructor had listeners, so only they are detached before
    // their references are dropped.
    tvYajinDescClickView.setOnClickListener(null);
    tvYajinDescClickView = null;
    rlWechatClickView.setOnClickListener(null);
    rlWechatClickView = null;
    rlAliClickView.setOnClickListener(null);
    rlAliClickView = null;
    tvPayClickView.setOnClickListener(null);
    tvPayClickView = null;
    ivSelectClickView.setOnClickListener(null);
    ivSelectClickView = null;
  }
}
