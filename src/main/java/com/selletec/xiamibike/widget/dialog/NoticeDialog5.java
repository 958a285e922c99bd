/*
 * Shows a reason message and offers to move on to SubmitInfoActivity. setContent stores a name, an
 * ID card value and the message. create writes the message into tv_reason and binds both buttons
 * to onViewClicked. The ok button dismisses the dialog and starts SubmitInfoActivity with the name
 * and ID card as extras; close only dismisses. setContent has to come before create, because
 * create reads msg only once.
 */
package com.selletec.xiamibike.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selletec.xiamibike.R;
import com.selletec.xiamibike.module.activity.SubmitInfoActivity;

public class NoticeDialog5 extends Dialog {
    public NoticeDialog5(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public NoticeDialog5(@NonNull Context context) {
        super(context);
    }

    public static class Builder {
        /**
         * name and idCard are used only as Intent extras; msg is used only as the displayed
         * reason.
         */
        private String msg, name, idCard;
        private TextView tv_reason;
        private Context context;
        private NoticeDialog5 dialog;

        public Builder(Context context) {
            this.context = context;
        }


        public NoticeDialog5 create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new NoticeDialog5(context, R.style.Dialog);
            dialog.setCanceledOnTouchOutside(false);
            View layout = inflater.inflate(R.layout.dialog_notice5, null);
            // Looked up by id rather than bound, because the binding covers only the two buttons.
            tv_reason = layout.findViewById(R.id.tv_reason);
            tv_reason.setText(msg);
            dialog.addContentView(layout,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            ButterKnife.bind(this, layout);
            dialog.setContentView(layout);
            return dialog;
        }

        public Builder setContent(String name, String idCard, String msg) {
            this.name = name;
            this.idCard = idCard;
            this.msg = msg;
            return this;
        }

        @OnClick({R.id.tv_ok, R.id.iv_close})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.tv_ok:
                    dialog.dismiss();
                    // The extras use the keys "idCard" and "name", which the receiving activity
                    // must read by the same keys. No new-task flag is added, so context should be
                    // an Activity.
                    context.startActivity(new Intent(context, SubmitInfoActivity.class)
                            .putExtra("idCard", idCard)
                            .putExtra("name", name));
                    break;
                case R.id.iv_close:
                    dialog.dismiss();
                    break;
            }
        }
    }

    public interface MyListener {
        void onCommitListener(int type, String name, String idCard);
    }
}
