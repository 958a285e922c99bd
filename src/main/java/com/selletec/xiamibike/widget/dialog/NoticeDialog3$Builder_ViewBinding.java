/*
 * Connects a NoticeDialog3.Builder to its inflated layout: the constructor stores the content text
 * view into the builder's field and sends clicks from both buttons to the builder's onViewClicked.
 * unbind undoes this exactly once, detaching both listeners and dropping every reference.
 */
package com.selletec.xiamibike.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.xiamibike.R;

public class NoticeDialog3$Builder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null value here means the bindings are
   * already cleared.
   */
  private NoticeDialog3.Builder target;

  private View tvOkView;

  private View tvNoView;

  @UiThread
  public NoticeDialog3$Builder_ViewBinding(NoticeDialog3.Builder target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, naming tvContent in the message, if the layout has no
    // tv_content view or it is not a TextView.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
    tvOkView = view;
    // The debouncing listener drops clicks that arrive before the previous click has been re-armed
    // on the main thread, so a quick double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no, "method 'onViewClicked'");
    tvNoView = view;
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
    NoticeDialog3.Builder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;

    tvOkView.setOnClickListener(null);
    tvOkView = null;
    tvNoView.setOnClickListener(null);
    tvNoView = null;
  }
}
