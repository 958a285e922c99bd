/*
 * Shows a fixed notice from the dialog_notice2 layout, with no data passed in. The builder
 * inflates the layout and binds it, so that its two click targets reach onViewClicked. Either
 * target dismisses the dialog.
 */
package com.selletec.xiamibike.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selletec.xiamibike.R;

public class NoticeDialog2 extends Dialog {

    public NoticeDialog2(Context context, int theme) {
        super(context, theme);
    }

    public NoticeDialog2(Context context) {
        super(context);
    }

    public static class Builder {
        private NoticeDialog2 dialog;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The dialog field is set here, so create must run before any click reaches onViewClicked.
         * Each call builds a new dialog and replaces the field.
         */
        public NoticeDialog2 create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new NoticeDialog2(context, R.style.Dialog);
            // Outside touches are ignored, so only the two targets close the dialog.
            dialog.setCanceledOnTouchOutside(false);
            View layout = inflater.inflate(R.layout.dialog_notice2, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Binding attaches the click listeners of the ok text and the close icon.
            ButterKnife.bind(this, layout);

            dialog.setContentView(layout);
            return dialog;
        }

        @OnClick({R.id.tv_ok, R.id.iv_close})
        public void onViewClicked(View view) {
            // The two ids lead to the same action: dismissing the dialog that create stored last.
            switch (view.getId()) {
                case R.id.tv_ok:
                    dialog.dismiss();
                    break;

                case R.id.iv_close:
                    dialog.dismiss();
                    break;
            }
        }
    }

    public interface MyListener {
        void onCommitListener(int i, String s, String userinfo);
    }

}
