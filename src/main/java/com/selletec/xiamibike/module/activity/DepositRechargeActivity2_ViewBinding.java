/*
 * Connects DepositRechargeActivity2 to its layout. Each bound field is looked up by id and cast,
 * and each clickable view gets a listener that forwards to onViewClicked. A required lookup fails,
 * naming the quoted description, if a view is missing or has the wrong type. The clickable views
 * are kept so that unbind can detach their listeners and null every field; unbind also clears
 * target, so a second unbind throws.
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

public class DepositRechargeActivity2_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private DepositRechargeActivity2 target;

  /**
   * Kept only so unbind can remove the click listeners.
   */
  private View ivSelectView;
  private View rlWechatView;
  private View rlAliView;
  private View tvPayView;
  private View tvYajinDescView;

  @UiThread
  public DepositRechargeActivity2_ViewBinding(DepositRechargeActivity2 target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepositRechargeActivity2_ViewBinding(final DepositRechargeActivity2 target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomTitleBar.class);
    view = Utils.findRequiredView(source, R.id.iv_select, "field 'ivSelect' and method 'onViewClicked'");
    target.ivSelect = Utils.castView(view, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    ivSelectView = view;
    // Every bound click goes to the same onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wechat, "field 'rlWechat' and method 'onViewClicked'");
    target.rlWechat = Utils.castView(view, R.id.rl_wechat, "field 'rlWechat'", RelativeLayout.class);
    rlWechatView = view;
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
    rlAliView = view;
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
    tvPayView = view;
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
    // tv_yajin_desc has no field; it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.tv_yajin_desc, "method 'onViewClicked'");
    tvYajinDescView = view;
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
    DepositRechargeActivity2 target = this.target;
    // A second call fails here because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Removing the listeners drops the anonymous classes that captured target, so the views no
    // longer point back to the activity.
    ivSelectView.setOnClickListener(null);
    ivSelectView = null;
    rlWechatView.setOnClickListener(null);
    rlWechatView = null;
    rlAliView.setOnClickListener(null);
    rlAliView = null;
    tvPayView.setOnClickListener(null);
    tvPayView = null;
    tvYajinDescView.setOnClickListener(null);
    tvYajinDescView = null;
  }
}
