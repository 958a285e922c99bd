/*
 * Connects a RechargeActivity to its inflated layout. The constructor looks up each required view
 * by id and stores it in the activity's fields. It then attaches the activity's one click handler
 * to the two payment rows and the pay button, and keeps those three views here. A lookup throws if
 * a view is missing or has the wrong type, so a layout change that drops or retypes an id fails at
 * bind time. unbind may run only once; it clears the fields and detaches the listeners.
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

/**
 * Binds the recharge views and sends taps on the two payment rows and the pay button to
 * onViewClicked.
 */
public class RechargeActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that is how a second unbind is detected.
   */
  private RechargeActivity target;

  /**
   * Views that carry listeners, kept so that unbind can reach them after the activity's fields are
   * nulled.
   */
  private View rlWechatView;
  private View rlAliView;
  private View tvPayView;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // Binds against the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomTitleBar.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.recyRecharge = Utils.findRequiredViewAsType(source, R.id.recy_recharge, "field 'recyRecharge'", RecyclerView.class);
    // Fetched as a plain View so the same instance can be cast into the field and also given the
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_wechat, "field 'rlWechat' and method 'onViewClicked'");
    target.rlWechat = Utils.castView(view, R.id.rl_wechat, "field 'rlWechat'", RelativeLayout.class);
    rlWechatView = view;
    // The debouncing listener drops a second tap that comes before the first tap's re-enable runs.
    // All three views share onViewClicked, which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivWechatSelected = Utils.findRequiredViewAsType(source, R.id.iv_wechat_selected, "field 'ivWechatSelected'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_ali, "field 'rlAli' and method 'onViewClicked'");
    target.rlAli = Utils.castView(view, R.id.rl_ali, "field 'rlAli'", RelativeLayout.class);
    rlAliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivAliSelected = Utils.findRequiredViewAsType(source, R.id.iv_ali_selected, "field 'ivAliSelected'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    tvPayView = view;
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
    RechargeActivity target = this.target;
    // A null target means unbind already ran; throwing makes a double unbind visible.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvTips = null;
    target.recyRecharge = null;
    target.rlWechat = null;
    target.ivWechatSelected = null;
    target.rlAli = null;
    target.ivAliSelected = null;
    target.tvPay = null;

    // Removing the listeners releases the anonymous classes' reference to the activity.
    rlWechatView.setOnClickListener(null);
    rlWechatView = null;
    rlAliView.setOnClickListener(null);
    rlAliView = null;
    tvPayView.setOnClickListener(null);
    tvPayView = null;
  }
}
