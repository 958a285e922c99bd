/*
 * Connects DestinationActivity's view fields to the views with matching ids, throwing at once if a
 * required view is missing or has the wrong type. The scan layout doubles as a field and a click
 * target, wired to onViewClicked. unbind nulls every field so the activity no longer holds its
 * views.
 */
package com.selletec.xiamibike.module.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.selletec.xiamibike.R;
import com.selletec.xiamibike.widget.CustomTitleBar;

public class DestinationActivity_ViewBinding implements Unbinder {
  private DestinationActivity target;

  private View llScanUseCarView;

  @UiThread
  public DestinationActivity_ViewBinding(DestinationActivity target) {
    // With no explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DestinationActivity_ViewBinding(final DestinationActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomTitleBar.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.tvStartLocation = Utils.findRequiredViewAsType(source, R.id.tv_start_location, "field 'tvStartLocation'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvRideDistance = Utils.findRequiredViewAsType(source, R.id.tv_ride_distance, "field 'tvRideDistance'", TextView.class);
    target.tvDest = Utils.findRequiredViewAsType(source, R.id.tv_dest, "field 'tvDest'", TextView.class);
    target.tvParkNumber = Utils.findRequiredViewAsType(source, R.id.tv_part_number, "field 'tvParkNumber'", TextView.class);
    target.llDest = Utils.findRequiredViewAsType(source, R.id.ll_dest, "field 'llDest'", LinearLayout.class);
    target.llNoService = Utils.findRequiredViewAsType(source, R.id.ll_no_service, "field 'llNoService'", LinearLayout.class);
    // Looked up once and then cast, because the same view serves both the field and the click
    // handler.
    view = Utils.findRequiredView(source, R.id.ll_scan_use_car, "field 'llScanUseCar' and method 'onViewClicked'");
    target.llScanUseCar = Utils.castView(view, R.id.ll_scan_use_car, "field 'llScanUseCar'", LinearLayout.class);
    llScanUseCarView = view;
    // The debouncing listener drops repeat taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DestinationActivity target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mMapView = null;
    target.tvStartLocation = null;
    target.tvTips = null;
    target.tvDistance = null;
    target.tvRideDistance = null;
    target.tvDest = null;
    target.tvParkNumber = null;
    target.llDest = null;
    target.llNoService = null;
    target.llScanUseCar = null;

    // Detaches the listener, which holds a reference to the activity.
    llScanUseCarView.setOnClickListener(null);
    llScanUseCarView = null;
  }
}
