/*
 * Attaches RegiestFinishActivity's title bar and confirm button from the layout. Confirm taps go
 * to onViewClicked through a debouncing listener. The constructor throws if either id is missing
 * or has the wrong type. unbind may run once; it clears both fields and the button's listener.
 */
package com.selletec.xiamibike.module.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.xiamibike.R;
import com.selletec.xiamibike.widget.CustomTitleBar;

/**
 * Binds the finish screen's views and sends taps on tv_sure to onViewClicked.
 */
public class RegiestFinishActivity_ViewBinding implements Unbinder {
  private RegiestFinishActivity target;

  /**
   * Kept so that unbind can detach the listener after the activity's fields are cleared.
   */
  private View tvSureView;

  @UiThread
  public RegiestFinishActivity_ViewBinding(RegiestFinishActivity target) {
    // Uses the decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegiestFinishActivity_ViewBinding(final RegiestFinishActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomTitleBar.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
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
    RegiestFinishActivity target = this.target;
    // The first unbind set target to null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvSure = null;

    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
