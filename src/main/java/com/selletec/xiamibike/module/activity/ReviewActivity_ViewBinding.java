/*
 * Fills ReviewActivity's single title bar field from the layout and throws if that view is missing
 * or has another type. There are no click bindings, so unbind only clears the field and rejects a
 * second call.
 */
package com.selletec.xiamibike.module.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selletec.xiamibike.R;
import com.selletec.xiamibike.widget.CustomTitleBar;

public class ReviewActivity_ViewBinding implements Unbinder {
  private ReviewActivity target;

  @UiThread
  public ReviewActivity_ViewBinding(ReviewActivity target) {
    // Binds against the decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReviewActivity_ViewBinding(ReviewActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
  }
}
