/*
 * Fills the activity's webView and titleBar from a root view at construction and sets them back to
 * null in unbind. The one-argument constructor uses the window's decor view as that root.
 */
package com.selletec.xiamibike.module.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selletec.xiamibike.R;
import com.selletec.xiamibike.widget.CustomTitleBar;

/**
 * Binds DetailWebViewActivity's web view and title bar; there are no click bindings.
 */
public class DetailWebViewActivity_ViewBinding implements Unbinder {
  private DetailWebViewActivity target;

  @UiThread
  public DetailWebViewActivity_ViewBinding(DetailWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailWebViewActivity_ViewBinding(DetailWebViewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, so a layout change shows up at bind time.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailWebViewActivity target = this.target;
    // A second unbind throws, since target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.titleBar = null;
  }
}
