/*
 * Connects the tv_ok and iv_close views of a NoticeDialogOrder.Builder layout to the builder's
 * onViewClicked through debouncing listeners. unbind detaches them once and refuses a second call.
 */
package com.selletec.xiamibike.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.xiamibike.R;

public class NoticeDialogOrder$Builder_ViewBinding implements Unbinder {
  private NoticeDialogOrder.Builder target;

  private View tvOkView;

  private View ivCloseView;

  @UiThread
  public NoticeDialogOrder$Builder_ViewBinding(NoticeDialogOrder.Builder target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the layout lacks tv_ok; iv_close below is required the same
    // way.
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
    tvOkView = view;
    // Rapid repeat taps are dropped until the listener re-arms on the main thread, so the confirm
    // callback cannot fire twice from a double tap.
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
    NoticeDialogOrder.Builder target = this.target;
    // target being null means an earlier unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    tvOkView.setOnClickListener(null);
    tvOkView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
