/*
 * Wires EndRideActivity's end-of-ride screen to its layout. The constructor looks up each view by
 * resource ID under the given root, casts it, and stores it in the activity's field. Nine click
 * targets are hooked to the activity's single onViewClicked(View), which has to tell them apart by
 * the clicked view. Those nine views are also kept in this object's own fields so unbind() can
 * detach their listeners later. Construction must come after the activity's content view is set,
 * and unbind() runs at most once: it nulls every field it filled and throws on a second call.
 */
package com.selletec.xiamibike.module.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.selletec.xiamibike.R;
import com.selletec.xiamibike.widget.CustomTitleBar;

public class EndRideActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind() sets this to null and later uses that null as the
   * sign that bindings are already cleared.
   */
  private EndRideActivity target;

  /**
   * Click targets held only so unbind() can remove their listeners. tvComplaint and tvPingjai have
   * no activity field, so these references are the only ones kept for them.
   */
  private View tvBackMapView;

  private View tvReportFaultView;

  private View ivStarFriView;

  private View ivStarSecView;

  private View ivStarThrView;

  private View ivStarFourView;

  private View ivStarFiveView;

  private View tvComplaintView;

  private View tvPingjaiView;

  @UiThread
  public EndRideActivity_ViewBinding(EndRideActivity target) {
    // Convenience form for an activity. It searches the window's decor view, so every ID below
    // must exist somewhere in the activity's inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EndRideActivity_ViewBinding(final EndRideActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field in its message, if the
    // ID is absent or the view is not of the given class. A layout missing any of these IDs
    // therefore fails here, not later with a NullPointerException.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomTitleBar.class);
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    target.tvCoupons = Utils.findRequiredViewAsType(source, R.id.tv_coupons, "field 'tvCoupons'", TextView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tvCost'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // Views that are both fields and click targets are looked up untyped and then cast. That way
    // the same View object can be stored for unbind() and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_back_map, "field 'tvBackMap' and method 'onViewClicked'");
    target.tvBackMap = Utils.castView(view, R.id.tv_back_map, "field 'tvBackMap'", TextView.class);
    tvBackMapView = view;
    // DebouncingOnClickListener drops a click that arrives while another is still being
    // dispatched, so a fast double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report_fault, "field 'tvReportFault' and method 'onViewClicked'");
    target.tvReportFault = Utils.castView(view, R.id.tv_report_fault, "field 'tvReportFault'", TextView.class);
    tvReportFaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCouponType = Utils.findRequiredViewAsType(source, R.id.tv_coupon_type, "field 'tvCouponType'", TextView.class);
    target.llCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    target.tvOrderSn = Utils.findRequiredViewAsType(source, R.id.tv_order_sn, "field 'tvOrderSn'", TextView.class);
    target.tv_sch_fee = Utils.findRequiredViewAsType(source, R.id.tv_sch_fee, "field 'tv_sch_fee'", TextView.class);
    target.tv_time_fee = Utils.findRequiredViewAsType(source, R.id.tv_time_fee, "field 'tv_time_fee'", TextView.class);
    target.tv_coupons_fee = Utils.findRequiredViewAsType(source, R.id.tv_coupons_fee, "field 'tv_coupons_fee'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // All five star images route to the same onViewClicked, so the activity must work out which
    // star was tapped from the view's ID.
    view = Utils.findRequiredView(source, R.id.iv_star_fri, "field 'ivStarFri' and method 'onViewClicked'");
    target.ivStarFri = Utils.castView(view, R.id.iv_star_fri, "field 'ivStarFri'", ImageView.class);
    ivStarFriView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_star_sec, "field 'ivStarSec' and method 'onViewClicked'");
    target.ivStarSec = Utils.castView(view, R.id.iv_star_sec, "field 'ivStarSec'", ImageView.class);
    ivStarSecView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_star_thr, "field 'ivStarThr' and method 'onViewClicked'");
    target.ivStarThr = Utils.castView(view, R.id.iv_star_thr, "field 'ivStarThr'", ImageView.class);
    ivStarThrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_star_four, "field 'ivStarFour' and method 'onViewClicked'");
    target.ivStarFour = Utils.castView(view, R.id.iv_star_four, "field 'ivStarFour'", ImageView.class);
    ivStarFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_star_five, "field 'ivStarFive' and method 'onViewClicked'");
    target.ivStarFive = Utils.castView(view, R.id.iv_star_five, "field 'ivStarFive'", ImageView.class);
    ivStarFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_mile_fee = Utils.findRequiredViewAsType(source, R.id.tv_mile_fee, "field 'tv_mile_fee'", TextView.class);
    target.tv_comment_remark = Utils.findRequiredViewAsType(source, R.id.tv_comment_remark, "field 'tv_comment_remark'", TextView.class);
    target.llNoComment = Utils.findRequiredViewAsType(source, R.id.ll_no_comment, "field 'llNoComment'", LinearLayout.class);
    target.llHasComment = Utils.findRequiredViewAsType(source, R.id.ll_has_comment, "field 'llHasComment'", LinearLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.recyPraise = Utils.findRequiredViewAsType(source, R.id.recy_praise, "field 'recyPraise'", RecyclerView.class);
    // Click-only view: no activity field is assigned, so tvComplaintView is the only reference
    // kept for unbind().
    view = Utils.findRequiredView(source, R.id.tv_complaint, "method 'onViewClicked'");
    tvComplaintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Also click-only; tvPingjaiView is the only reference unbind() can use to clear its listener.
    view = Utils.findRequiredView(source, R.id.tv_pingjai, "method 'onViewClicked'");
    tvPingjaiView = view;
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
    // target is read into a local before the field is nulled. The rest of the method can then
    // clear the activity's fields while this binding already reports itself unbound.
    EndRideActivity target = this.target;
    // Without this check a second call would reach the listener fields below, which are already
    // null, and fail with a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields lets the views be collected even while the activity object is still
    // referenced. Any later use of them in the activity sees null.
    target.titleBar = null;
    target.tvCarNumber = null;
    target.tvCoupons = null;
    target.tvCost = null;
    target.tvDistance = null;
    target.tvTime = null;
    target.tvBackMap = null;
    target.tvReportFault = null;
    target.tvCouponType = null;
    target.llCoupon = null;
    target.tvOrderSn = null;
    target.tv_sch_fee = null;
    target.tv_time_fee = null;
    target.tv_coupons_fee = null;
    target.scrollView = null;
    target.ivStarFri = null;
    target.ivStarSec = null;
    target.ivStarThr = null;
    target.ivStarFour = null;
    target.ivStarFive = null;
    target.tv_mile_fee = null;
    target.tv_comment_remark = null;
    target.llNoComment = null;
    target.llHasComment = null;
    target.mMapView = null;
    target.recyPraise = null;

    // Each anonymous listener holds the activity. Removing it keeps the activity from staying
    // reachable through its views after unbind.
    tvBackMapView.setOnClickListener(null);
    tvBackMapView = null;
    tvReportFaultView.setOnClickListener(null);
    tvReportFaultView = null;
    ivStarFriView.setOnClickListener(null);
    ivStarFriView = null;
    ivStarSecView.setOnClickListener(null);
    ivStarSecView = null;
    ivStarThrView.setOnClickListener(null);
    ivStarThrView = null;
    ivStarFourView.setOnClickListener(null);
    ivStarFourView = null;
    ivStarFiveView.setOnClickListener(null);
    ivStarFiveView = null;
    tvComplaintView.setOnClickListener(null);
    tvComplaintView = null;
    tvPingjaiView.setOnClickListener(null);
    tvPingjaiView = null;
  }
}
