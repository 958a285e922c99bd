/*
 * Binds LockingActivity's titleBar and ivAnim fields to their views by id, searching the window's
 * decor view unless a root view is passed; unbind clears both fields.
 */
package com.selletec.xiamibike.module.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selletec.xiamibike.R;
import com.selletec.xiamibike.widget.CustomTitleBar;

public class LockingActivity_ViewBinding implements Unbinder {
    private LockingActivity target;

    @UiThread
    public LockingActivity_ViewBinding(LockingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LockingActivity_ViewBinding(LockingActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomTitleBar.class);
        target.ivAnim = Utils.findRequiredViewAsType(source, R.id.iv_anim, "field 'ivAnim'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LockingActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.ivAnim = null;
    }
}
