/*
 * Attaches RenewalActivity's title bar, two info text views and card list from the layout. Taps on
 * the pay view go to onViewClicked through a debouncing listener. A missing or mistyped id makes
 * the constructor throw. unbind may run once; it clears the four fields and the pay view's
 * listener.
 */
package com.selletec.xiamibike.module.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.xiamibike.R;
import com.selletec.xiamibike.widget.CustomTitleBar;

public class RenewalActivity_ViewBinding implements Unbinder {
  private RenewalActivity target;

  /**
   * The only clickable view, kept here because the activity has no field for it.
   */
  private View tvPayView;

  @UiThread
  public RenewalActivity_ViewBinding(RenewalActivity target) {
    // Binds against the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RenewalActivity_ViewBinding(final RenewalActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomTitleBar.class);
    target.tvRideCardInfo = Utils.findRequiredViewAsType(source, R.id.tv_ride_card_info, "field 'tvRideCardInfo'", TextView.class);
    target.tvUseRegion = Utils.findRequiredViewAsType(source, R.id.tv_use_region, "field 'tvUseRegion'", TextView.class);
    target.recyRechargeCard = Utils.findRequiredViewAsType(source, R.id.recy_recharge_card, "field 'recyRechargeCard'", RecyclerView.class);
    // tv_pay has a click method in the activity but no field, so it is looked up only to attach
    // the listener and is never cast.
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onViewClicked'");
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
    RenewalActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvRideCardInfo = null;
    target.tvUseRegion = null;
    target.recyRechargeCard = null;

    // Detaching the listener releases the anonymous class's reference to the activity.
    tvPayView.setOnClickListener(null);
    tvPayView = null;
  }
}
