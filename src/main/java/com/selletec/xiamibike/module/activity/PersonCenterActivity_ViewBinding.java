/*
 * Butter Knife binding for the personal-centre screen. The constructor looks up each required view
 * and stores it in the activity's field. For each tappable entry it also installs a debouncing
 * listener that forwards the tapped view to onViewClicked(View), which tells the entries apart by
 * view id. Every tappable view is kept in a private field of this binding so that unbind() can
 * detach its listener; unbind() then nulls the activity fields and those private fields, and it
 * may run only once.
 */
package com.selletec.xiamibike.module.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.xiamibike.R;
import com.selletec.xiamibike.widget.CircleImageView;
import com.selletec.xiamibike.widget.CustomTitleBar;

/**
 * Binds PersonCenterActivity's profile, wallet and menu views and sends taps on the menu entries
 * to onViewClicked(View). ll_ride_card and ll_gift have no field, only a listener.
 */
public class PersonCenterActivity_ViewBinding implements Unbinder {
  private PersonCenterActivity target;

  /**
   * Each private View field holds a view that got a click listener; these references are what
   * unbind() needs to remove the listeners again.
   */
  private View llMessageView;

  private View rlYajinView;

  private View llSettingView;

  private View tvChargeView;

  private View tvSeeDetailView;

  private View llYaoqingView;

  private View llCouponView;

  private View llPhoneView;

  private View llGuideView;

  private View llWalletView;

  private View llScheduleView;

  private View llRideCardView;

  private View llGiftView;

  /**
   * Convenience constructor for binding straight to an activity.
   */
  @UiThread
  public PersonCenterActivity_ViewBinding(PersonCenterActivity target) {
    // Uses the activity's decor view as the search root, so every id must be in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonCenterActivity_ViewBinding(final PersonCenterActivity target, View source) {
    this.target = target;

    View view;
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // For a view that is both a field and a click target, the lookup comes first, with a
    // description naming both. castView then checks the type, and either step throws with that
    // description if the id is missing or the type differs.
    view = Utils.findRequiredView(source, R.id.ll_message, "field 'llMessage' and method 'onViewClicked'");
    // ll_message is cast to ImageView, so the layout must declare an ImageView with this id or the
    // binding throws.
    target.llMessage = Utils.castView(view, R.id.ll_message, "field 'llMessage'", ImageView.class);
    llMessageView = view;
    // Butter Knife's debouncing listener drops any click, on this or another debounced view, that
    // comes before the main thread runs the re-enable posted by the previous click. Quick double
    // taps therefore reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain fields use findRequiredViewAsType, which looks up and casts in one step and adds no
    // listener.
    target.tvPhone2 = Utils.findRequiredViewAsType(source, R.id.tv_phone2, "field 'tvPhone2'", TextView.class);
    target.tvVerify = Utils.findRequiredViewAsType(source, R.id.tv_verify, "field 'tvVerify'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_yajin, "field 'rlYajin' and method 'onViewClicked'");
    target.rlYajin = Utils.castView(view, R.id.rl_yajin, "field 'rlYajin'", RelativeLayout.class);
    rlYajinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDepositType = Utils.findRequiredViewAsType(source, R.id.tv_deposit_type, "field 'tvDepositType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'onViewClicked'");
    // ll_setting is likewise cast to ImageView.
    target.llSetting = Utils.castView(view, R.id.ll_setting, "field 'llSetting'", ImageView.class);
    llSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_charge, "field 'tvCharge' and method 'onViewClicked'");
    target.tvCharge = Utils.castView(view, R.id.tv_charge, "field 'tvCharge'", TextView.class);
    tvChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name tv_amount is used as it stands in the activity.
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_see_detail, "field 'tvSeeDetail' and method 'onViewClicked'");
    target.tvSeeDetail = Utils.castView(view, R.id.tv_see_detail, "field 'tvSeeDetail'", TextView.class);
    tvSeeDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomTitleBar.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvLoginRegiestBtn = Utils.findRequiredViewAsType(source, R.id.tv_login_regiest_btn, "field 'tvLoginRegiestBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_yaoqing, "field 'llYaoqing' and method 'onViewClicked'");
    target.llYaoqing = Utils.castView(view, R.id.ll_yaoqing, "field 'llYaoqing'", LinearLayout.class);
    llYaoqingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_coupon, "field 'llCoupon' and method 'onViewClicked'");
    target.llCoupon = Utils.castView(view, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    llCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_phone, "field 'llPhone' and method 'onViewClicked'");
    target.llPhone = Utils.castView(view, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    llPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_guide, "field 'llGuide' and method 'onViewClicked'");
    target.llGuide = Utils.castView(view, R.id.ll_guide, "field 'llGuide'", LinearLayout.class);
    llGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRideCardInfo = Utils.findRequiredViewAsType(source, R.id.tv_ride_card_info, "field 'tvRideCardInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_wallet, "field 'llWallet' and method 'onViewClicked'");
    // ll_wallet binds as a RelativeLayout, unlike the LinearLayout entries around it.
    target.llWallet = Utils.castView(view, R.id.ll_wallet, "field 'llWallet'", RelativeLayout.class);
    llWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mainNavigation and tvWallt are plain fields with no click binding.
    target.mainNavigation = Utils.findRequiredViewAsType(source, R.id.main_navigation, "field 'mainNavigation'", LinearLayout.class);
    target.tvWallt = Utils.findRequiredViewAsType(source, R.id.tv_wallt, "field 'tvWallt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_schedule, "field 'llSchedule' and method 'onViewClicked'");
    target.llSchedule = Utils.castView(view, R.id.ll_schedule, "field 'llSchedule'", LinearLayout.class);
    llScheduleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDepositState = Utils.findRequiredViewAsType(source, R.id.tv_deposit_state, "field 'tvDepositState'", TextView.class);
    // With no field to fill, the description names only the method, and unbind() clears just the
    // private view.
    view = Utils.findRequiredView(source, R.id.ll_ride_card, "method 'onViewClicked'");
    llRideCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gift, "method 'onViewClicked'");
    llGiftView = view;
    // Every listener built here is a separate instance with the same body, forwarding to the
    // single onViewClicked(View).
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * The target is taken and cleared first; a second call finds it null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonCenterActivity target = this.target;
    // Thrown when unbind() has already run for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the layout's views.
    target.ivIcon = null;
    target.tvName = null;
    target.llMessage = null;
    target.tvPhone2 = null;
    target.tvVerify = null;
    target.ivRight = null;
    target.rlYajin = null;
    target.tvDepositType = null;
    target.llSetting = null;
    target.tvCharge = null;
    target.tv_amount = null;
    target.tvSeeDetail = null;
    target.titleBar = null;
    target.tvPhone = null;
    target.tvLoginRegiestBtn = null;
    target.llYaoqing = null;
    target.llCoupon = null;
    target.llPhone = null;
    target.llGuide = null;
    target.tvRideCardInfo = null;
    target.llWallet = null;
    target.mainNavigation = null;
    target.tvWallt = null;
    target.llSchedule = null;
    target.tvDepositState = null;

    // Removing each listener breaks the link from the view to the listener, and so to the captured
    // activity; the private field is cleared afterwards.
    llMessageView.setOnClickListener(null);
    llMessageView = null;
    rlYajinView.setOnClickListener(null);
    rlYajinView = null;
    llSettingView.setOnClickListener(null);
    llSettingView = null;
    tvChargeView.setOnClickListener(null);
    tvChargeView = null;
    tvSeeDetailView.setOnClickListener(null);
    tvSeeDetailView = null;
    llYaoqingView.setOnClickListener(null);
    llYaoqingView = null;
    llCouponView.setOnClickListener(null);
    llCouponView = null;
    llPhoneView.setOnClickListener(null);
    llPhoneView = null;
    llGuideView.setOnClickListener(null);
    llGuideView = null;
    llWalletView.setOnClickListener(null);
    llWalletView = null;
    llScheduleView.setOnClickListener(null);
    llScheduleView = null;
    llRideCardView.setOnClickListener(null);
    llRideCardView = null;
    // ll_gift is the last listener removed. A new click target must be added here too, or its
    // listener stays attached after unbind.
    llGiftView.setOnClickListener(null);
    llGiftView = null;
  }
}
