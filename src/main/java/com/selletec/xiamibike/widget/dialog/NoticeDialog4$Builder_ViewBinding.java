/*
 * Connects the single tv_ok button of a NoticeDialog4.Builder layout to the builder's
 * onViewClicked through a debouncing listener, and lets unbind detach it exactly once.
 */
package com.selletec.xiamibike.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.xiamibike.R;

public class NoticeDialog4$Builder_ViewBinding implements Unbinder {
  private NoticeDialog4.Builder target;

  private View tvOkView;

  @UiThread
  public NoticeDialog4$Builder_ViewBinding(NoticeDialog4.Builder target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, naming onViewClicked in the message, if the layout has no
    // tv_ok view.
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
    tvOkView = view;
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
    NoticeDialog4.Builder target = this.target;
    // A second unbind finds target already null and fails here instead of touching a cleared view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
