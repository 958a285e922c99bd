/*
 * Butter Knife binding for the real-name screen. It fills the title bar and the two input fields,
 * and forwards taps on tv_commit through a debouncing listener to onViewClicked(View). unbind()
 * clears the fields and removes that listener, and a second call throws.
 */
package com.selletec.xiamibike.module.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.xiamibike.R;
import com.selletec.xiamibike.widget.CustomTitleBar;

public class RealNameActivity_ViewBinding implements Unbinder {
  private RealNameActivity target;

  /**
   * tv_commit has no field in the activity; this reference exists only so unbind() can remove its
   * listener.
   */
  private View tvCommitView;

  @UiThread
  public RealNameActivity_ViewBinding(RealNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameActivity_ViewBinding(final RealNameActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomTitleBar.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    target.edtIdCard = Utils.findRequiredViewAsType(source, R.id.edt_id_card, "field 'edtIdCard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    tvCommitView = view;
    // Quick repeated taps are debounced here, before the activity's own throttle check.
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
    RealNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.edtName = null;
    target.edtIdCard = null;

    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
