/*
 * Shows a gift card's amount with the ￥ sign in front. setMessage stores the amount as a string,
 * and create writes it into tv_money and binds the close and ok views to onViewClicked. Close only
 * dismisses the dialog; ok dismisses it and then notifies the listener if one was set. The builder
 * keeps the dialog it last created so the click handler can dismiss it.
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

public class NoticeDialogGiftInfo extends Dialog {
    public NoticeDialogGiftInfo(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public NoticeDialogGiftInfo(@NonNull Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private NoticeDialogGiftInfo dialog;
        private String message, money;
        private MyListener listener;

        public Builder(Context context) {
            this.context = context;
        }


        /**
         * The amount is shown exactly as given, with no formatting; for example, "50" is displayed
         * as "￥50".
         */
        public NoticeDialogGiftInfo.Builder setMessage(String money) {
            this.money = money;
            return this;
        }


        public NoticeDialogGiftInfo.Builder setClickListener(MyListener listener) {
            this.listener = listener;
            return this;
        }

        public NoticeDialogGiftInfo create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new NoticeDialogGiftInfo(context, R.style.Dialog);
            dialog.setCanceledOnTouchOutside(false);
            View layout = inflater.inflate(R.layout.dialog_notice_gift_card_info, null);
            ImageView iv_order = layout.findViewById(R.id.iv_order);
            TextView tv_ok = layout.findViewById(R.id.tv_ok);
            TextView tv_money = layout.findViewById(R.id.tv_money);
            TextView tv_tip_unpay = layout.findViewById(R.id.tv_tip_unpay);
            // If setMessage was never called, money is null and string concatenation displays
            // "￥null".
            tv_money.setText("￥" + money);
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
                    // Dismissal comes first, so any dialog the listener opens is not layered on
                    // top of this one.
                    dialog.dismiss();
                    // The listener is optional; without one, ok behaves like close.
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
