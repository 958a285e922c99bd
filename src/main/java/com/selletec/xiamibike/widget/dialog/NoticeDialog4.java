/*
 * Shows a one-button notice from the dialog_notice4 layout. create inflates and binds the layout,
 * so tapping tv_ok reaches onViewClicked, which dismisses the dialog the builder last created.
 */
package com.selletec.xiamibike.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selletec.xiamibike.R;

public class NoticeDialog4 extends Dialog {
    public NoticeDialog4(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public NoticeDialog4(@NonNull Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        /**
         * Set by create and read by onViewClicked. Calling create twice on one builder makes
         * either dialog's button dismiss the second dialog.
         */
        private NoticeDialog4 dialog;

        public Builder(Context context) {
            this.context = context;
        }


        public NoticeDialog4 create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new NoticeDialog4(context, R.style.Dialog);
            // Outside taps are ignored, but setCancelable is left at its default, so the back key
            // can still close this dialog.
            dialog.setCanceledOnTouchOutside(false);
            View layout = inflater.inflate(R.layout.dialog_notice4, null);
            dialog.addContentView(layout,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            ButterKnife.bind(this, layout);
            dialog.setContentView(layout);
            return dialog;
        }

        @OnClick({R.id.tv_ok})
        public void onViewClicked(View view) {
            if (view.getId() == R.id.tv_ok) {
                dialog.dismiss();
            }
        }
    }

    public interface MyListener {
        void onCommitListener(int type, String name, String idCard);
    }
}
