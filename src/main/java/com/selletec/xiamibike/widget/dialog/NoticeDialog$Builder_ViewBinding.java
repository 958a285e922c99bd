/*
 * Connects a NoticeDialog.Builder to the views of its inflated layout. The constructor looks up
 * the web view and the two text views by id, stores them in the builder's fields, and sends clicks
 * on both text views to the builder's onViewClicked. It keeps its own references to the clicked
 * views so that unbind can detach their listeners later. unbind may run only once.
 */
package com.selletec.xiamibike.widget.dialog;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.xiamibike.R;

public class NoticeDialog$Builder_ViewBinding implements Unbinder {
  private NoticeDialog.Builder target;

  private View tvKnowView;

  private View tvNoRemindView;

  @UiThread
  public NoticeDialog$Builder_ViewBinding(final NoticeDialog.Builder target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the layout has no view with this id, so a layout missing any of
    // the three ids fails at bind time.
    target.webContent = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'webContent'", WebView.class);
    view = Utils.findRequiredView(source, R.id.tv_know, "field 'tvKnow' and method 'onViewClicked'");
    target.tvKnow = Utils.castView(view, R.id.tv_know, "field 'tvKnow'", TextView.class);
    tvKnowView = view;
    // The debouncing listener drops a second click that arrives before the next frame, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_remind, "field 'tvNoRemind' and method 'onViewClicked'");
    target.tvNoRemind = Utils.castView(view, R.id.tv_no_remind, "field 'tvNoRemind'", TextView.class);
    tvNoRemindView = view;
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
    NoticeDialog.Builder target = this.target;
    // target is cleared on the first call, so a second unbind ends up here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webContent = null;
    target.tvKnow = null;
    target.tvNoRemind = null;

    // Clearing the listeners drops the views' hold on the builder through the anonymous classes.
    tvKnowView.setOnClickListener(null);
    tvKnowView = null;
    tvNoRemindView.setOnClickListener(null);
    tvNoRemindView = null;
  }
}
