/*
 * Binds a BookingUseCarActivity's view fields and click handling to its layout, and later releases
 * them. The constructor finds each view by id under a source view and stores it in the activity's
 * fields. It attaches debounced click listeners that all forward to the activity's single
 * onViewClicked(View). Each view with a listener is also kept in this object so unbind() can
 * detach it. unbind() succeeds once per instance and leaves every bound activity field null.
 */
package com.selletec.xiamibike.module.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.selletec.xiamibike.R;
import com.selletec.xiamibike.widget.CustomTitleBar;

/**
 * Holds the activity until unbind() clears it; a null value marks the binding as already released.
 */
public class BookingUseCarActivity_ViewBinding implements Unbinder {
  private BookingUseCarActivity target;

  /**
   * Kept only so unbind() can remove the click listener; the activity holds the same view as
   * tvCancleBook.
   */
  private View tvCancleBookView;

  private View tvLookCarView;

  private View ivServiceView;

  private View ivRefreshView;

  private View tvFindCarView;

  private View tvCancleView;

  private View tvOpenCarView;

  /**
   * Searches from the window's decor view, so every id below must be present in the activity's
   * current content.
   */
  @UiThread
  public BookingUseCarActivity_ViewBinding(BookingUseCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookingUseCarActivity_ViewBinding(final BookingUseCarActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener: it is found once, cast into the
    // field, then given the listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent or the view has another class, so a layout missing any of these views fails at bind
    // time.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomTitleBar.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
    target.tvMile = Utils.findRequiredViewAsType(source, R.id.tv_mile, "field 'tvMile'", TextView.class);
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    target.tvRemainTime = Utils.findRequiredViewAsType(source, R.id.tv_remain_time, "field 'tvRemainTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancle_book, "field 'tvCancleBook' and method 'onViewClicked'");
    target.tvCancleBook = Utils.castView(view, R.id.tv_cancle_book, "field 'tvCancleBook'", TextView.class);
    tvCancleBookView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click is
    // released on the main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards here, so onViewClicked must tell them apart by the view's
        // id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_car, "field 'tvLookCar' and method 'onViewClicked'");
    target.tvLookCar = Utils.castView(view, R.id.tv_look_car, "field 'tvLookCar'", TextView.class);
    tvLookCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBookTime = Utils.findRequiredViewAsType(source, R.id.tv_book_time, "field 'tvBookTime'", TextView.class);
    target.llBookTime = Utils.findRequiredViewAsType(source, R.id.ll_book_time, "field 'llBookTime'", LinearLayout.class);
    target.tvUseCar = Utils.findRequiredViewAsType(source, R.id.tv_use_car, "field 'tvUseCar'", TextView.class);
    target.tv_use_car_now = Utils.findRequiredViewAsType(source, R.id.tv_use_car_now, "field 'tv_use_car_now'", TextView.class);
    target.tvUseTimeText = Utils.findRequiredViewAsType(source, R.id.tv_use_time_text, "field 'tvUseTimeText'", TextView.class);
    target.tvUseTime = Utils.findRequiredViewAsType(source, R.id.tv_use_time, "field 'tvUseTime'", TextView.class);
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
    // The field name differs from the id here: ll_look_car fills mVgLookCar, typed only as
    // ViewGroup.
    target.mVgLookCar = Utils.findRequiredViewAsType(source, R.id.ll_look_car, "field 'mVgLookCar'", ViewGroup.class);
    target.mVgBookAndUse = Utils.findRequiredViewAsType(source, R.id.ll_book_and_use, "field 'mVgBookAndUse'", ViewGroup.class);
    target.tvCarNumberBook = Utils.findRequiredViewAsType(source, R.id.tv_car_number_book, "field 'tvCarNumberBook'", TextView.class);
    target.tvRemainTimeBook = Utils.findRequiredViewAsType(source, R.id.tv_remain_time_book, "field 'tvRemainTimeBook'", TextView.class);
    target.tvBatteryBook = Utils.findRequiredViewAsType(source, R.id.tv_battery_book, "field 'tvBatteryBook'", TextView.class);
    target.tvMileBook = Utils.findRequiredViewAsType(source, R.id.tv_mile_book, "field 'tvMileBook'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_service, "field 'ivService' and method 'onViewClicked'");
    target.ivService = Utils.castView(view, R.id.iv_service, "field 'ivService'", ImageView.class);
    ivServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Found without a class check, so these two fields get a plain View and no cast can fail.
    target.ll_using_info = Utils.findRequiredView(source, R.id.ll_using_info, "field 'll_using_info'");
    target.ll_book_info = Utils.findRequiredView(source, R.id.ll_book_info, "field 'll_book_info'");
    // This view has a click handler but no activity field, so ivRefreshView is its only reference
    // for unbinding; the find-car, cancel and open-car views below are handled the same way.
    view = Utils.findRequiredView(source, R.id.iv_refresh, "method 'onViewClicked'");
    ivRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find_car, "method 'onViewClicked'");
    tvFindCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancle, "method 'onViewClicked'");
    tvCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open_car, "method 'onViewClicked'");
    tvOpenCarView = view;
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
    BookingUseCarActivity target = this.target;
    // A second call fails here instead of touching views that were already detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code in the activity that reads these fields sees null.
    target.titleBar = null;
    target.mMapView = null;
    target.tvBattery = null;
    target.tvMile = null;
    target.tvCarNumber = null;
    target.tvRemainTime = null;
    target.tvCancleBook = null;
    target.tvLookCar = null;
    target.tvBookTime = null;
    target.llBookTime = null;
    target.tvUseCar = null;
    target.tv_use_car_now = null;
    target.tvUseTimeText = null;
    target.tvUseTime = null;
    target.rlBg = null;
    target.mVgLookCar = null;
    target.mVgBookAndUse = null;
    target.tvCarNumberBook = null;
    target.tvRemainTimeBook = null;
    target.tvBatteryBook = null;
    target.tvMileBook = null;
    target.ivService = null;
    target.ll_using_info = null;
    target.ll_book_info = null;

    // Each listener view was assigned in the constructor, which throws if one is missing, so none
    // is null here; removing the listeners drops the anonymous classes that reference the
    // activity.
    tvCancleBookView.setOnClickListener(null);
    tvCancleBookView = null;
    tvLookCarView.setOnClickListener(null);
    tvLookCarView = null;
    ivServiceView.setOnClickListener(null);
    ivServiceView = null;
    ivRefreshView.setOnClickListener(null);
    ivRefreshView = null;
    tvFindCarView.setOnClickListener(null);
    tvFindCarView = null;
    tvCancleView.setOnClickListener(null);
    tvCancleView = null;
    tvOpenCarView.setOnClickListener(null);
    tvOpenCarView = null;
  }
}
