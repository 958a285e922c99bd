/*
 * A focusable, wrap-size popup whose three rows share one click handler. The handler closes the
 * popup first, then maps the tapped row's id to one of the listener's three callbacks; with no
 * listener a tap only closes it.
 */
package com.selletec.xiamibike.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.selletec.xiamibike.R;

/**
 * The ride screen's service menu under the service icon: report a fault, the guide, the service
 * phone. A tap closes the menu and tells the listener.
 */
public class ServicePopupWindow extends PopupWindow implements View.OnClickListener {

    private SelectSexListener listener;

    public ServicePopupWindow(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_service, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        View view = getContentView();
        view.findViewById(R.id.tv_find_problem).setOnClickListener(this);
        view.findViewById(R.id.tv_use_guide).setOnClickListener(this);
        view.findViewById(R.id.tv_service_phone).setOnClickListener(this);
    }

    public void setListener(SelectSexListener listener) {
        this.listener = listener;
    }

    public void showPopupWindow(View anchor) {
        // Drops the menu below the anchor, aligned to the anchor's left edge.
        showAsDropDown(anchor);
    }

    @Override
    public void onClick(View v) {
        // Closed before any callback, so a callback that opens another screen or dialog does not
        // find this menu still open.
        dismiss();
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_find_problem) {
            listener.onFindProblemListener();
        } else if (id == R.id.tv_use_guide) {
            listener.onUseGuideListener();
        } else {
            listener.onServicePhoneListener();
        }
    }

    public interface SelectSexListener {
        void onFindProblemListener();

        void onUseGuideListener();

        void onServicePhoneListener();
    }
}
