/*
 * Reports the result of using a gift card. setMessage stores an int type, and create turns it into
 * one of three fixed messages with a matching card icon. Type 1 and type 2 each get their own
 * message and icon; any other value, including the default 0 when setMessage is never called, gets
 * the third. Close dismisses the dialog; ok dismisses it and then calls the listener if one is
 * set.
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

public class NoticeDialogGift extends Dialog {
    public NoticeDialogGift(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public NoticeDialogGift(@NonNull Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private NoticeDialogGift dialog;
        private String message;
        private int type, order_status;
        private MyListener listener;

        public Builder(Context context) {
            this.context = context;
        }


        /**
         * Stores only the type code; create maps it to the message text and the icon.
         */
        public NoticeDialogGift.Builder setMessage(int type) {
            this.type = type;
            return this;
        }


        public NoticeDialogGift.Builder setClickListener(MyListener listener) {
            this.listener = listener;
            return this;
        }

        public NoticeDialogGift create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new NoticeDialogGift(context, R.style.Dialog);
            dialog.setCanceledOnTouchOutside(false);
            View layout = inflater.inflate(R.layout.dialog_notice_gift_card, null);
            ImageView iv_order = layout.findViewById(R.id.iv_order);
            TextView tv_ok = layout.findViewById(R.id.tv_ok);
            TextView tv_tips = layout.findViewById(R.id.tv_tips);
            tv_tips.setText(message);
            TextView tv_tip_unpay = layout.findViewById(R.id.tv_tip_unpay);
            // Example: type 2 gives the second message and icon_gitf_card2, while type 5 falls to
            // the else branch and gives the third message and icon_gitf_card3.
            if (type == 1) {
                message = "很抱歉！礼品卡已过期";
                iv_order.setImageResource(R.mipmap.icon_gitf_card1);
            } else if (type == 2) {
                message = "礼品卡已使用！";
                iv_order.setImageResource(R.mipmap.icon_gitf_card2);
            } else {
                message = "兑换成功！";
                iv_order.setImageResource(R.mipmap.icon_gitf_card3);
            }
            // The text set here is what the dialog shows, because it runs after the branch above
            // has filled message.
            tv_tips.setText(message);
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
                    // The dialog is dismissed before the callback runs, so the listener can open
                    // another dialog without stacking it over this one.
                    dialog.dismiss();
                    // With no listener set, the ok button only closes the dialog.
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
