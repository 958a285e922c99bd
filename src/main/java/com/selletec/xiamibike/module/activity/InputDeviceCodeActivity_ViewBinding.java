/*
 * Fills InputDeviceCodeActivity's annotated fields from its layout. It routes taps on the tip
 * text, flashlight icon and confirm button to onViewClicked(View). The three clickable views are
 * also held here so unbind() can clear their listeners. unbind() nulls every field it set and may
 * run only once.
 */
package com.selletec.xiamibike.module.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.xiamibike.R;
import com.selletec.xiamibike.widget.CustomTitleBar;

public class InputDeviceCodeActivity_ViewBinding implements Unbinder {
  private InputDeviceCodeActivity target;

  private View ivOpenTipView;

  private View ivOpenFlashlightView;

  private View tvSureView;

  @UiThread
  public InputDeviceCodeActivity_ViewBinding(InputDeviceCodeActivity target) {
    // Searches the whole decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputDeviceCodeActivity_ViewBinding(final InputDeviceCodeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field if the ID is missing or
    // the view has the wrong class.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomTitleBar.class);
    // Looked up untyped and then cast, so one View object serves as the field, the click target
    // and the stored reference for unbind().
    view = Utils.findRequiredView(source, R.id.iv_open_tip, "field 'ivOpenTip' and method 'onViewClicked'");
    target.ivOpenTip = Utils.castView(view, R.id.iv_open_tip, "field 'ivOpenTip'", TextView.class);
    ivOpenTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_open_flashlight, "field 'ivOpenFlashlight' and method 'onViewClicked'");
    target.ivOpenFlashlight = Utils.castView(view, R.id.iv_open_flashlight, "field 'ivOpenFlashlight'", ImageView.class);
    ivOpenFlashlightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // edtCode is read by onViewClicked but has no listener, so no extra reference is kept for it.
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputDeviceCodeActivity target = this.target;
    // A second call throws here; without it the listener fields below, already null, would cause a
    // NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ivOpenTip = null;
    target.ivOpenFlashlight = null;
    target.tvSure = null;
    target.edtCode = null;

    // Removing each listener drops its reference to the activity.
    ivOpenTipView.setOnClickListener(null);
    ivOpenTipView = null;
    ivOpenFlashlightView.setOnClickListener(null);
    ivOpenFlashlightView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
