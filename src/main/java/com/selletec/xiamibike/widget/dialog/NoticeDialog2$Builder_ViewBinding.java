/*
 * Attaches click handling for NoticeDialog2.Builder. It finds the ok text and the close icon in
 * the inflated layout and sends a click on either to the builder's onViewClicked. No view fields
 * are written into the builder, so unbind only detaches the two listeners.
 */
package com.selletec.xiamibike.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.xiamibike.R;

public class NoticeDialog2$Builder_ViewBinding implements Unbinder {
  private NoticeDialog2.Builder target;

  private View tvOkView;

  private View ivCloseView;

  @UiThread
  public NoticeDialog2$Builder_ViewBinding(final NoticeDialog2.Builder target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the message names the handler that needed it.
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
    NoticeDialog2.Builder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners lets the views stop referring to the builder.
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
