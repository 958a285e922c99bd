/*
 * Shows an order notice made of a message and an icon chosen from type and order_status. In one
 * branch it also reveals an unpaid tip and relabels the confirm view. setMessage supplies all
 * three inputs and must be called before create, because create reads them once. Close dismisses
 * the dialog; ok dismisses it and then calls the listener if one is set.
 */
package com.selletec.xiamibike.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selletec.xiamibike.R;

public class NoticeDialogOrder extends Dialog {
    public NoticeDialogOrder(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public NoticeDialogOrder(@NonNull Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private NoticeDialogOrder dialog;
        private String message;
        /**
         * order_status is consulted only when type is not 2.
         */
        private int type, order_status;
        private MyListener listener;

        public Builder(Context context) {
            this.context = context;
        }


        public NoticeDialogOrder.Builder setMessage(String message, int type, int order_status) {
            this.message = message;
            this.type = type;
            this.order_status = order_status;
            return this;
        }


        public NoticeDialogOrder.Builder setClickListener(MyListener listener) {
            this.listener = listener;
            return this;
        }

        public NoticeDialogOrder create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new NoticeDialogOrder(context, R.style.Dialog);
            dialog.setCanceledOnTouchOutside(false);
            View layout = inflater.inflate(R.layout.dialog_notice_order, null);
            ImageView iv_order = layout.findViewById(R.id.iv_order);
            TextView tv_ok = layout.findViewById(R.id.tv_ok);
            TextView tv_tips = layout.findViewById(R.id.tv_tips);
            tv_tips.setText(message);
            TextView tv_tip_unpay = layout.findViewById(R.id.tv_tip_unpay);
            // Example: type 2 shows has_order_icon whatever order_status is. With type 1,
            // order_status -5 shows icon_unlocking, -6 shows icon_lock and 1 shows has_order_icon.
            if (type == 2) {
                iv_order.setImageResource(R.mipmap.has_order_icon);
            } else {
                if (order_status == 1) {
                    iv_order.setImageResource(R.mipmap.has_order_icon);
                } else if (order_status == -5) {
                    iv_order.setImageResource(R.mipmap.icon_unlocking);
                } else if (order_status == -6) {
                    iv_order.setImageResource(R.mipmap.icon_lock);
                } else {
                    iv_order.setImageResource(R.mipmap.has_order_icon);
                    tv_tip_unpay.setVisibility(View.VISIBLE);
                    tv_ok.setText("去支付");
                }
            }

            dialog.addContentView(layout,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            ButterKnife.bind(this, layout);
            dialog.setContentView(layout);
            return dialog;
        }

        @OnClick({R.id.iv_close, R.id.tv_ok})
        public void onViewClicked(View v) {
            switch (v.getId()) {
                case R.id.iv_close:
                    dialog.dismiss();
                    break;
                case R.id.tv_ok:
                    // The callback takes no arguments, so the caller must remember which status it
                    // showed to know whether ok meant going to pay.
                    dialog.dismiss();
                    // Without a listener, ok only closes the dialog.
                    if (listener != null)
                        listener.onCommitListener();
                    break;
            }
        }
    }

    public interface MyListener {
        void onCommitListener();
    }
}
