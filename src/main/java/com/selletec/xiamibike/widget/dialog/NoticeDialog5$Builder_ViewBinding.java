/*
 * Connects the tv_ok and iv_close views of a NoticeDialog5.Builder layout to the builder's
 * onViewClicked through debouncing listeners. unbind detaches both exactly once.
 */
package com.selletec.xiamibike.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.xiamibike.R;

public class NoticeDialog5$Builder_ViewBinding implements Unbinder {
  private NoticeDialog5.Builder target;

  private View tvOkView;

  private View ivCloseView;

  @UiThread
  public NoticeDialog5$Builder_ViewBinding(NoticeDialog5.Builder target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the layout lacks tv_ok; the same holds for iv_close below.
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
    tvOkView = view;
    // Both listeners call the same builder method, which tells the two views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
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
    NoticeDialog5.Builder target = this.target;
    // Fails on a second call, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    tvOkView.setOnClickListener(null);
    tvOkView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
