/*
 * Connects the tv_ok and iv_close views of a NoticeDialogGiftInfo.Builder layout to the builder's
 * onViewClicked through debouncing listeners, and lets unbind remove both exactly once.
 */
package com.selletec.xiamibike.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.xiamibike.R;

public class NoticeDialogGiftInfo$Builder_ViewBinding implements Unbinder {
  private NoticeDialogGiftInfo.Builder target;

  private View tvOkView;

  private View ivCloseView;

  @UiThread
  public NoticeDialogGiftInfo$Builder_ViewBinding(NoticeDialogGiftInfo.Builder target,
      View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, naming onViewClicked in the message, if the layout lacks
    // tv_ok; iv_close is checked the same way below.
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    // Shares the builder's handler with tv_ok; the handler decides the action from the clicked
    // view's id.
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
    NoticeDialogGiftInfo.Builder target = this.target;
    // A repeated unbind fails here because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    tvOkView.setOnClickListener(null);
    tvOkView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
