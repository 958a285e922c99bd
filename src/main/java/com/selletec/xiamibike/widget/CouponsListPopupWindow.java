/*
 * Wraps a coupon list in a focusable popup shown at the bottom of the screen. setData fills the
 * adapter, setPosition marks the coupon picked earlier, and each tap works from the same position
 * field to tell a pick from a drop. A tap marks the row in the adapter, updates position,
 * dismisses the popup and then reports to the listener.
 */
package com.selletec.xiamibike.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selletec.xiamibike.R;
import com.selletec.xiamibike.module.adapter.PayCouponsAdapter;
import com.selletec.xiamibike.module.model.bean.CouponsBean;

import java.util.List;

/**
 * The coupon chooser of the pay screen, at the bottom of the screen. Tapping a coupon picks it,
 * tapping the picked one again drops it (the listener then gets null and -1); either closes the
 * chooser.
 */
public class CouponsListPopupWindow extends PopupWindow {

    /**
     * Single adapter for the popup's life; setData replaces its rows, and the tap handler reads
     * the chosen coupon from it.
     */
    private final PayCouponsAdapter adapter = new PayCouponsAdapter(R.layout.item_pay_coupons);
    private SelectSexListener listener;
    /**
     * -1 means no coupon is picked. Both setPosition and the tap handler write it, so it always
     * holds the last mark.
     */
    private int position = -1;

    public CouponsListPopupWindow(Activity activity) {
        // The popup is full width with wrapping height, and is focusable (last argument true) so
        // it takes key focus and can be closed with back.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_coupons_list, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A non-null background is what lets outside touches close a PopupWindow on older Android
        // versions; transparent keeps the layout's own look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        RecyclerView list = getContentView().findViewById(R.id.recv_coupons);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, pos) -> {
            adapter.setPotion(pos);
            // Example: with position 2, tapping row 2 gives -1 (dropped); tapping row 4 gives 4
            // (picked).
            position = position == pos ? -1 : pos;
            // Dismissed before the listener runs, so a listener that updates or reopens the popup
            // finds it closed.
            dismiss();
            if (listener != null) {
                // When a coupon is reported, pos and position are equal, so getItem(pos) is the
                // picked coupon.
                listener.onItemListener(position == -1 ? null : adapter.getItem(pos), position);
            }
        });
    }

    public void setData(List<CouponsBean.DataBean> data) {
        adapter.setNewData(data);
    }

    /**
     * Marks the coupon picked before (-1: none).
     */
    public void setPosition(int position) {
        if (position != this.position) {
            // The adapter is only told when the mark changes.
            adapter.setPotion(position);
        }
        this.position = position;
    }

    public void setListener(SelectSexListener listener) {
        this.listener = listener;
    }

    public void showPopupWindow(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public interface SelectSexListener {
        void onItemListener(CouponsBean.DataBean coupon, int position);
    }
}
