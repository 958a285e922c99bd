/*
 * Performs MainActivity's view binding when ButterKnife.bind runs in BaseActivity.onCreate. It
 * looks each view up by id under the source view (the window's decor view in the one-argument
 * constructor), raises an error when a required view is missing or of the wrong type, and writes
 * it into the activity's fields. The ad panel, the book and cancel buttons, search, scan, code
 * entry and refresh all get debouncing click listeners that call onViewClicked, which tells them
 * apart by id. unbind reverses all of this and may be called only once.
 */
package com.selletec.xiamibike;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.selletec.xiamibike.widget.CustomTitleBar;

/**
 * Binds the home screen's views and sends taps on the ad, the bike panel's buttons and the entries
 * to onViewClicked.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private MainActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners. The five that are bound
   * only for clicks have no field in MainActivity.
   */
  private View llAdvView;
  private View tvBookView;
  private View tvCancleView;
  private View tvSearchView;
  private View tvScanView;
  private View tvInputCodeView;
  private View ivRefreshView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomTitleBar.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    // ll_adv is both a field and a click target, so it is found once as a View and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.ll_adv, "field 'llAdv' and method 'onViewClicked'");
    target.llAdv = Utils.castView(view, R.id.ll_adv, "field 'llAdv'", LinearLayout.class);
    llAdvView = view;
    // Each listener captures target, so the views reference the activity until unbind removes
    // them. The debouncing listener ignores repeated taps that come in before the first one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivAdv = Utils.findRequiredViewAsType(source, R.id.iv_adv, "field 'ivAdv'", ImageView.class);
    target.tvAdvTitle = Utils.findRequiredViewAsType(source, R.id.tv_adv_title, "field 'tvAdvTitle'", TextView.class);
    target.llCarInfo = Utils.findRequiredViewAsType(source, R.id.ll_car_info, "field 'llCarInfo'", LinearLayout.class);
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
    target.tvMile = Utils.findRequiredViewAsType(source, R.id.tv_mile, "field 'tvMile'", TextView.class);
    target.tvFeeMinute = Utils.findRequiredViewAsType(source, R.id.tv_fee_minute, "field 'tvFeeMinute'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_book, "field 'tvBook' and method 'onViewClicked'");
    target.tvBook = Utils.castView(view, R.id.tv_book, "field 'tvBook'", TextView.class);
    tvBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cancel button has only a click binding and no field.
    view = Utils.findRequiredView(source, R.id.tv_cancle, "method 'onViewClicked'");
    tvCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scan, "method 'onViewClicked'");
    tvScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_input_code, "method 'onViewClicked'");
    tvInputCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_refresh, "method 'onViewClicked'");
    ivRefreshView = view;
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
    MainActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity without references to its views.
    target.titleBar = null;
    target.mMapView = null;
    target.llAdv = null;
    target.ivAdv = null;
    target.tvAdvTitle = null;
    target.llCarInfo = null;
    target.tvCarNumber = null;
    target.tvBattery = null;
    target.tvMile = null;
    target.tvFeeMinute = null;
    target.tvFee = null;
    target.tvBook = null;

    // Removing the listeners drops the views' references to the activity.
    llAdvView.setOnClickListener(null);
    llAdvView = null;
    tvBookView.setOnClickListener(null);
    tvBookView = null;
    tvCancleView.setOnClickListener(null);
    tvCancleView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    tvScanView.setOnClickListener(null);
    tvScanView = null;
    tvInputCodeView.setOnClickListener(null);
    tvInputCodeView = null;
    ivRefreshView.setOnClickListener(null);
    ivRefreshView = null;
  }
}
