/*
 * Looks up the tab layout, pager and title bar of CouponslListActivity by id under the given root
 * and stores them in its fields; unbind() nulls those fields and throws if called a second time.
 */
package com.selletec.xiamibike.module.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selletec.xiamibike.R;
import com.selletec.xiamibike.widget.CustomTitleBar;
import com.google.android.material.tabs.TabLayout;

public class CouponslListActivity_ViewBinding implements Unbinder {
  private CouponslListActivity target;

  @UiThread
  public CouponslListActivity_ViewBinding(CouponslListActivity target) {
    // The decor view is the root, so the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponslListActivity_ViewBinding(CouponslListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout without
    // these ids fails here, at bind time.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.vpView = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'vpView'", ViewPager.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponslListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.vpView = null;
    target.titleBar = null;
  }
}
