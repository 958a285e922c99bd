/*
 * Wires RideCardActivity's fields to views found under a root view and routes clicks on seven
 * views to onViewClicked. It keeps a reference to each of those views so unbind can detach its
 * listener. The constructor does all the binding at once. unbind reverses it by clearing the
 * activity's fields and the listeners, and it may run only once.
 */
package com.selletec.xiamibike.module.activity;

import android.view.View;
import android.widget.ImageView;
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

public class RideCardActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private RideCardActivity target;

  /**
   * Held only so unbind can remove the listener; the same holds for the other click-view fields
   * below.
   */
  private View ivSelectClickView;

  private View rlWechatClickView;

  private View rlAliClickView;

  private View tvChargeClickView;

  private View rlBalanceClickView;

  private View llPayClickView;

  private View tvRideCardDescClickView;

  @UiThread
  public RideCardActivity_ViewBinding(RideCardActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RideCardActivity_ViewBinding(final RideCardActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the given description if the id is missing or the view has
    // the wrong type, so a layout change shows up here rather than as a later null field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomTitleBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_select, "field 'ivSelect' and method 'onViewClicked'");
    target.ivSelect = Utils.castView(view, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    ivSelectClickView = view;
    // Each click listener here is a DebouncingOnClickListener, which drops rapid repeat clicks and
    // then hands the view to onViewClicked, where the view id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    view = Utils.findRequiredView(source, R.id.tv_charge, "field 'tvCharge' and method 'onViewClicked'");
    target.tvCharge = Utils.castView(view, R.id.tv_charge, "field 'tvCharge'", TextView.class);
    tvChargeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBlance = Utils.findRequiredViewAsType(source, R.id.tv_blance, "field 'tvBlance'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_balance, "field 'rlBalance' and method 'onViewClicked'");
    target.rlBalance = Utils.castView(view, R.id.rl_balance, "field 'rlBalance'", RelativeLayout.class);
    rlBalanceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivSelectRechare = Utils.findRequiredViewAsType(source, R.id.iv_select_rechare, "field 'ivSelectRechare'", ImageView.class);
    target.tvUseRegion = Utils.findRequiredViewAsType(source, R.id.tv_use_region, "field 'tvUseRegion'", TextView.class);
    target.recyRechargeCard = Utils.findRequiredViewAsType(source, R.id.recy_recharge_card, "field 'recyRechargeCard'", RecyclerView.class);
    target.iv_wechat_selected = Utils.findRequiredViewAsType(source, R.id.iv_wechat_selected, "field 'iv_wechat_selected'", ImageView.class);
    target.iv_ali_selected = Utils.findRequiredViewAsType(source, R.id.iv_ali_selected, "field 'iv_ali_selected'", ImageView.class);
    // ll_pay and tv_ride_card_desc have no matching field; they are looked up only to attach the
    // click handler.
    view = Utils.findRequiredView(source, R.id.ll_pay, "method 'onViewClicked'");
    llPayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ride_card_desc, "method 'onViewClicked'");
    tvRideCardDescClickView = view;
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
    RideCardActivity target = this.target;
    // A second call fails at once instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ivSelect = null;
    target.rlWechat = null;
    target.ivAli = null;
    target.tvAliPay = null;
    target.rlAli = null;
    target.tvCharge = null;
    target.tvBlance = null;
    target.tvPayMoney = null;
    target.rlBalance = null;
    target.ivSelectRechare = null;
    target.tvUseRegion = null;
    target.recyRechargeCard = null;
    target.iv_wechat_selected = null;
    target.iv_ali_selected = null;

    // Listeners are removed before the references are dropped, so a view that is still held no
    // longer calls back into the activity.
    ivSelectClickView.setOnClickListener(null);
    ivSelectClickView = null;
    rlWechatClickView.setOnClickListener(null);
    rlWechatClickView = null;
    rlAliClickView.setOnClickListener(null);
    rlAliClickView = null;
    tvChargeClickView.setOnClickListener(null);
    tvChargeClickView = null;
    rlBalanceClickView.setOnClickListener(null);
    rlBalanceClickView = null;
    llPayClickView.setOnClickListener(null);
    llPayClickView = null;
    tvRideCardDescClickView.setOnClickListener(null);
    tvRideCardDescClickView = null;
  }
}
