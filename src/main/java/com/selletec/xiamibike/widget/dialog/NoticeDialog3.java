/*
 * Builds a consent dialog whose body text has two tappable ranges and that only its buttons can
 * close. create inflates the layout and binds it through ButterKnife, which fills tvContent and
 * sends both buttons' clicks to onViewClicked; only then are the spans applied. Accepting
 * dismisses the dialog and stores true under "isAgree" through SPUtil. Declining only calls the
 * listener and leaves the dialog showing, so setClickListener must run before the user can press
 * decline.
 */
package com.selletec.xiamibike.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selletec.xiamibike.R;
import com.selletec.xiamibike.utils.SPUtil;
import com.selletec.xiamibike.widget.MyClickText;

public class NoticeDialog3 extends Dialog {
    public NoticeDialog3(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public NoticeDialog3(@NonNull Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private NoticeDialog3 dialog;
        private MyListener listener;
        /**
         * Package-private rather than private because the binding class assigns it directly; it
         * stays null until create has bound the layout.
         */
        @BindView(R.id.tv_content)
        TextView tvContent;

        public Builder(Context context) {
            this.context = context;
        }


        public NoticeDialog3.Builder setClickListener(MyListener listener) {
            this.listener = listener;
            return this;
        }

        public NoticeDialog3 create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new NoticeDialog3(context, R.style.Dialog);
            dialog.setCanceledOnTouchOutside(false);
            // With both flags off, neither an outside tap nor the back key closes the dialog; only
            // a button's handler can.
            dialog.setCancelable(false);
            View layout = inflater.inflate(R.layout.dialog_notice3, null);
            dialog.addContentView(layout,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            // Binding must come before the span setup below, because until then tvContent is still
            // null.
            ButterKnife.bind(this, layout);
            // clickable link ranges inside the agreement text
            SpannableString ss = new SpannableString(context.getString(R.string.private_zc));
            // The span covers characters 45 to 51, 7 characters, because the end index is
            // exclusive. The string resource must be at least 59 characters long or setSpan throws
            // IndexOutOfBoundsException, and editing the text shifts which words are covered.
            ss.setSpan(new MyClickText(context, 1), 45, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new MyClickText(context, 2), 55, 59, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContent.setText(ss);
            // Without a link movement method a TextView does not route taps to the spans it holds,
            // so the ranges would show but do nothing.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            dialog.setContentView(layout);
            return dialog;
        }

        @OnClick({R.id.tv_no, R.id.tv_ok})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.tv_no:
                    // Throws NullPointerException if setClickListener was never called; the dialog
                    // itself stays open.
                    listener.onNoListener();
                    break;
                case R.id.tv_ok:
                    dialog.dismiss();
                    // Runs after dismiss, so the flag is saved whether or not the dismissal is
                    // animated.
                    SPUtil.getInstance().putBoolean("isAgree", true);
                    break;
            }
        }
    }

    public interface MyListener {
        void onNoListener();
    }
}
