/*
 * A bottom popup, built from popup_call_service, that offers to call the service number or to
 * cancel. The window is focusable and closes when touched outside. The call button dismisses it
 * first and then opens the dialer with the number filled in, and ACTION_DIAL needs no call
 * permission.
 */
package com.selletec.xiamibike.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.selletec.xiamibike.R;

/**
 * Shows the service number at the bottom of the screen; "call" opens the dialer with it.
 */
public class CallServiceWindow extends PopupWindow {

    public CallServiceWindow(final Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_call_service, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set because older Android versions close a PopupWindow on an
        // outside touch only when it has one.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        View view = getContentView();
        view.findViewById(R.id.tv_call_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_call).setOnClickListener(v -> {
            dismiss();
            // The number comes from the frame_service_number string resource and is put after tel:
            // as it is.
            String number = activity.getString(R.string.frame_service_number);
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
        });
    }

    public void showPopupWindow(View parent) {
        // Offsets of 0, 0 pin the popup to the bottom edge of the window that holds parent, so any
        // view of that window works as parent.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
