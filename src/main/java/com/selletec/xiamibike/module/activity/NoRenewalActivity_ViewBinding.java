/*
 * Binds NoRenewalActivity's views: the titleBar field is looked up by id, and the back view gets a
 * debounced click listener that forwards to the activity's onViewClicked. unbind undoes both of
 * these and can run only once.
 */
package com.selletec.xiamibike.module.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.xiamibike.R;
import com.selletec.xiamibike.widget.CustomTitleBar;

public class NoRenewalActivity_ViewBinding implements Unbinder {
  private NoRenewalActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View tvBackView;

  @UiThread
  public NoRenewalActivity_ViewBinding(NoRenewalActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoRenewalActivity_ViewBinding(final NoRenewalActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomTitleBar.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    tvBackView = view;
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
    NoRenewalActivity target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;

    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
