/*
 * Attaches ReportFaultActivity's title bar, fault grid, description field and commit button from
 * the layout. Commit taps go to onViewClicked through a debouncing listener, so a double tap
 * submits once. The constructor throws if any id is missing or has the wrong type. unbind may run
 * once; it clears the four fields and the button's listener.
 */
package com.selletec.xiamibike.module.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.xiamibike.R;
import com.selletec.xiamibike.widget.CustomTitleBar;

/**
 * Binds the fault report views and sends taps on tv_commit to onViewClicked.
 */
public class ReportFaultActivity_ViewBinding implements Unbinder {
  private ReportFaultActivity target;

  /**
   * Kept so that unbind can remove the listener after the activity's fields are cleared.
   */
  private View tvCommitView;

  @UiThread
  public ReportFaultActivity_ViewBinding(ReportFaultActivity target) {
    // Uses the decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportFaultActivity_ViewBinding(final ReportFaultActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomTitleBar.class);
    target.recyFault = Utils.findRequiredViewAsType(source, R.id.recy_fault, "field 'recyFault'", RecyclerView.class);
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
    // Fetched once and used both for the tvCommit field and for the listener.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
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
    ReportFaultActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyFault = null;
    target.edtContent = null;
    target.tvCommit = null;

    // Removing the listener releases the anonymous class's reference to the activity.
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
