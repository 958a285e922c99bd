/*
 * Binds OpenBlueToothActivity's titleBar field to the view with that id. The search starts from a
 * given root, or from the window's decor view, and unbind clears the field again.
 */
package com.selletec.xiamibike.module.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selletec.xiamibike.R;
import com.selletec.xiamibike.widget.CustomTitleBar;

public class OpenBlueToothActivity_ViewBinding implements Unbinder {
  private OpenBlueToothActivity target;

  @UiThread
  public OpenBlueToothActivity_ViewBinding(OpenBlueToothActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenBlueToothActivity_ViewBinding(OpenBlueToothActivity target, View source) {
    this.target = target;

    // Throws if no view with this id can be found under source.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenBlueToothActivity target = this.target;
    // target is set to null on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
  }
}
