/*
 * Wires the views of a pay-for-ride screen into a PayBookCarActivity instance and later tears that
 * wiring down. The constructor looks up each view by resource id under a source view and stores
 * the typed view in the activity's fields. It also gives eight views a debouncing click listener,
 * and all eight forward to the activity's single onViewClicked handler. Those eight views are also
 * kept in fields here so that unbind can detach their listeners and drop every reference it set.
 */
package com.selletec.xiamibike.module.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.xiamibike.R;
import com.selletec.xiamibike.widget.CustomTitleBar;

public class PayBookCarActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this binding fills. unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  private PayBookCarActivity target;

  /**
   * Views that received a click listener, kept so unbind can clear those listeners. The last three
   * of these fields have no matching activity field, so these are the only references to them
   * here.
   */
  private View toPayClickView;
  private View rlBalanceClickView;
  private View rlZhifubaoClickView;
  private View rlWeixinClickView;
  private View tvChargeClickView;
  private View llIllegallyParkClickView;
  private View llCouponClickView;
  private View tvToComplaintClickView;

  /**
   * Searches from the window's decor view, so any view in the activity's layout can be found; the
   * content view must already be set when this runs.
   */
  @UiThread
  public PayBookCarActivity_ViewBinding(PayBookCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayBookCarActivity_ViewBinding(final PayBookCarActivity target, View source) {
    this.target = target;

    // Reused holder for each view that needs both a field and a listener: it is looked up once,
    // cast into the field, remembered for unbind, and then given the listener.
    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomTitleBar.class);
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
    target.tvMile = Utils.findRequiredViewAsType(source, R.id.tv_mile, "field 'tvMile'", TextView.class);
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.to_pay, "field 'toPay' and method 'onViewClicked'");
    target.toPay = Utils.castView(view, R.id.to_pay, "field 'toPay'", TextView.class);
    toPayClickView = view;
    // The debouncing listener drops clicks that arrive before the re-enable it posts to the main
    // thread has run. That gate is shared by all such listeners, so two quick taps on different
    // bound views trigger only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same method with the clicked view, so
        // onViewClicked must tell the eight views apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_balance, "field 'rlBalance' and method 'onViewClicked'");
    target.rlBalance = Utils.castView(view, R.id.rl_balance, "field 'rlBalance'", RelativeLayout.class);
    rlBalanceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_zhifubao, "field 'rlZhifubao' and method 'onViewClicked'");
    target.rlZhifubao = Utils.castView(view, R.id.rl_zhifubao, "field 'rlZhifubao'", RelativeLayout.class);
    rlZhifubaoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_weixin, "field 'rlWeixin' and method 'onViewClicked'");
    target.rlWeixin = Utils.castView(view, R.id.rl_weixin, "field 'rlWeixin'", RelativeLayout.class);
    rlWeixinClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUseTime = Utils.findRequiredViewAsType(source, R.id.tv_use_time, "field 'tvUseTime'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.tvTotalMount = Utils.findRequiredViewAsType(source, R.id.tv_total_mount, "field 'tvTotalMount'", TextView.class);
    target.tvYue = Utils.findRequiredViewAsType(source, R.id.tv_yue, "field 'tvYue'", TextView.class);
    target.tvBlance = Utils.findRequiredViewAsType(source, R.id.tv_blance, "field 'tvBlance'", TextView.class);
    target.tvRideFee = Utils.findRequiredViewAsType(source, R.id.tv_ride_fee, "field 'tvRideFee'", TextView.class);
    target.tvMoveFee = Utils.findRequiredViewAsType(source, R.id.tv_move_fee, "field 'tvMoveFee'", TextView.class);
    target.tvMileFee = Utils.findRequiredViewAsType(source, R.id.tv_mile_fee, "field 'tvMileFee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_charge, "field 'tvCharge' and method 'onViewClicked'");
    target.tvCharge = Utils.castView(view, R.id.tv_charge, "field 'tvCharge'", TextView.class);
    tvChargeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    // Listener-only binding: the layout must still contain this id or the lookup throws, but no
    // activity field is set.
    view = Utils.findRequiredView(source, R.id.ll_illegally_park, "method 'onViewClicked'");
    llIllegallyParkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_coupon, "method 'onViewClicked'");
    llCouponClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_toComplaint, "method 'onViewClicked'");
    tvToComplaintClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Marked CallSuper, so a subclass that overrides unbind must call this version or the fields and
   * listeners stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target before the field work means a later call sees null and throws instead
    // of repeating the cleanup.
    PayBookCarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvBattery = null;
    target.tvMile = null;
    target.tvCarNumber = null;
    target.toPay = null;
    target.rlBalance = null;
    target.rlZhifubao = null;
    target.rlWeixin = null;
    target.tvUseTime = null;
    target.tvCoupon = null;
    target.tvTotalMount = null;
    target.tvYue = null;
    target.tvBlance = null;
    target.tvRideFee = null;
    target.tvMoveFee = null;
    target.tvMileFee = null;
    target.tvCharge = null;
    target.ivSelect = null;

    // Detaching the listeners means these views no longer hold the anonymous listener objects,
    // which reference the activity.
    toPayClickView.setOnClickListener(null);
    toPayClickView = null;
    rlBalanceClickView.setOnClickListener(null);
    rlBalanceClickView = null;
    rlZhifubaoClickView.setOnClickListener(null);
    rlZhifubaoClickView = null;
    rlWeixinClickView.setOnClickListener(null);
    rlWeixinClickView = null;
    tvChargeClickView.setOnClickListener(null);
    tvChargeClickView = null;
    llIllegallyParkClickView.setOnClickListener(null);
    llIllegallyParkClickView = null;
    llCouponClickView.setOnClickListener(null);
    llCouponClickView = null;
    tvToComplaintClickView.setOnClickListener(null);
    tvToComplaintClickView = null;
  }
}
