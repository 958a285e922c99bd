/*
 * Binds CarInfoActivity's view fields and its three clickable views to the layout, and releases
 * them again. The constructor finds each view by id, fills the activity's fields and attaches
 * debounced listeners that all call onViewClicked(View). unbind() clears the fields and detaches
 * those listeners; only the first call succeeds.
 */
package com.selletec.xiamibike.module.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.xiamibike.R;
import com.selletec.xiamibike.widget.CustomTitleBar;

public class CarInfoActivity_ViewBinding implements Unbinder {
  private CarInfoActivity target;

  private View tvSureView;

  private View tvCancleView;

  /**
   * The fee-dialog trigger has no activity field, so this is its only reference for removing the
   * listener.
   */
  private View tvShowFeeDialogView;

  @UiThread
  public CarInfoActivity_ViewBinding(CarInfoActivity target) {
    // Searches the decor view, so all ids below must exist in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarInfoActivity_ViewBinding(final CarInfoActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomTitleBar.class);
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
    target.tvMile = Utils.findRequiredViewAsType(source, R.id.tv_mile, "field 'tvMile'", TextView.class);
    // Throws if tv_sure is missing; the same view then gets a checked cast into the field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    // Debouncing drops a rapid second tap before it reaches onViewClicked, in addition to the
    // activity's own throttle check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onViewClicked'");
    target.tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    tvCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivBattery = Utils.findRequiredViewAsType(source, R.id.iv_battery, "field 'ivBattery'", ImageView.class);
    target.tvFeeMinute = Utils.findRequiredViewAsType(source, R.id.tv_fee_minute, "field 'tvFeeMinute'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_show_fee_dialog, "method 'onViewClicked'");
    tvShowFeeDialogView = view;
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
    CarInfoActivity target = this.target;
    // A second unbind fails here instead of detaching the listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvCarNumber = null;
    target.tvBattery = null;
    target.tvMile = null;
    target.tvSure = null;
    target.tvCancle = null;
    target.ivBattery = null;
    target.tvFeeMinute = null;
    target.tvFee = null;

    // The constructor set all three views, so none is null here; clearing the listeners drops
    // their references to the activity.
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    tvCancleView.setOnClickListener(null);
    tvCancleView = null;
    tvShowFeeDialogView.setOnClickListener(null);
    tvShowFeeDialogView = null;
  }
}
