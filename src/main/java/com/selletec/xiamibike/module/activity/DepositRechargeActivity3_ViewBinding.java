/*
 * Connects DepositRechargeActivity3 to its layout. The constructor looks up each view by id and
 * stores it in the activity's bound fields. It also gives iv_select, rl_wechat, rl_ali, tv_pay and
 * tv_yajin_desc debouncing click listeners that all forward to onViewClicked. unbind reverses this
 * by nulling the fields and detaching those listeners, and it can run only once: a second call
 * throws IllegalStateException.
 */
package com.selletec.xiamibike.module.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class DepositRechargeActivity3_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private DepositRechargeActivity3 target;

  /**
   * Clickable views are kept here so unbind can remove their listeners; tv_yajin_desc is kept even
   * though the activity has no field for it.
   */
  private View ivSelectClickView;
  private View rlWechatClickView;
  private View rlAliClickView;
  private View tvPayClickView;
  private View tvYajinDescClickView;

  @UiThread
  public DepositRechargeActivity3_ViewBinding(DepositRechargeActivity3 target) {
    // Uses the window's decor view as the root, so every id below must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepositRechargeActivity3_ViewBinding(final DepositRechargeActivity3 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // missing or the view has another type, so a layout fault surfaces at bind time rather than
    // later as a null.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomTitleBar.class);
    // For clickable views the lookup and the cast are split so the same View can be stored for
    // unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_select, "field 'ivSelect' and method 'onViewClicked'");
    target.ivSelect = Utils.castView(view, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    ivSelectClickView = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession before passing the
    // clicked view to onViewClicked, which tells the sources apart by id.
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
    target.recyRecharge = Utils.findRequiredViewAsType(source, R.id.recy_recharge, "field 'recyRecharge'", RecyclerView.class);
    target.rgPay = Utils.findRequiredViewAsType(source, R.id.rg_pay, "field 'rgPay'", RadioGroup.class);
    target.ll_card = Utils.findRequiredViewAsType(source, R.id.ll_card, "field 'll_card'", LinearLayout.class);
    target.iv_wechat_selected = Utils.findRequiredViewAsType(source, R.id.iv_wechat_selected, "field 'iv_wechat_selected'", ImageView.class);
    target.iv_ali_selected = Utils.findRequiredViewAsType(source, R.id.iv_ali_selected, "field 'iv_ali_selected'", ImageView.class);
    // tv_yajin_desc is looked up only for its click; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.tv_yajin_desc, "method 'onViewClicked'");
    tvYajinDescClickView = view;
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
    DepositRechargeActivity3 target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be freed even while the activity object is still
    // referenced.
    target.titleBar = null;
    target.ivSelect = null;
    target.rlWechat = null;
    target.ivAli = null;
    target.tvAliPay = null;
    target.rlAli = null;
    target.rbWeixin = null;
    target.rbZhifubao = null;
    target.tvPay = null;
    target.recyRecharge = null;
    target.rgPay = null;
    target.ll_card = null;
    target.iv_wechat_selected = null;
    target.iv_ali_selected = null;

    // Listeners are removed so a late click cannot call onViewClicked on an unbound activity.
    ivSelectClickView.setOnClickListener(null);
    ivSelectClickView = null;
    rlWechatClickView.setOnClickListener(null);
    rlWechatClickView = null;
    rlAliClickView.setOnClickListener(null);
    rlAliClickView = null;
    tvPayClickView.setOnClickListener(null);
    tvPayClickView = null;
    tvYajinDescClickView.setOnClickListener(null);
    tvYajinDescClickView = null;
  }
}
