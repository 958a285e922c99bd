/*
 * Shows a modal notice whose body is an HTML string drawn in a web view, with a "know" button that
 * closes it and a toggle for not being reminded. Call setData before create, because create loads
 * the stored string. create inflates the layout and binds it, which fills the three view fields
 * and routes both clicks to onViewClicked. It then reads the saved isRemind flag into the toggle's
 * selected state. The flag is written back only when the know button closes the dialog.
 */
package com.selletec.xiamibike.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selletec.xiamibike.R;
import com.selletec.xiamibike.utils.SPUtil;

public class NoticeDialog extends Dialog {
    public interface MyListener {
        void onCommitListener(int i, String s, String userinfo);
    }

    public NoticeDialog(Context context) {
        super(context);
    }

    public NoticeDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        @BindView(R.id.web_content)
        WebView webContent;
        @BindView(R.id.tv_know)
        TextView tvKnow;
        @BindView(R.id.tv_no_remind)
        TextView tvNoRemind;
        private Context context;
        private NoticeDialog dialog;
        private View contentView;
        private String data;
        private SPUtil spUtil;
        /**
         * Holds the toggle's current state; create replaces it with the stored "isRemind" value,
         * false if none is saved.
         */
        private boolean isRemind=false;

        public Builder(Context context) {
            this.context = context;
        }



        public NoticeDialog create() {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new NoticeDialog(context, R.style.Dialog);
            // Touches outside the window do not close the dialog, so the user must press a button.
            dialog.setCanceledOnTouchOutside(false);
            View layout = inflater.inflate(R.layout.dialog_notice, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The view fields are null until this bind, so it must come before tvNoRemind and
            // webContent are used below.
            ButterKnife.bind(this, layout);
            spUtil=SPUtil.getInstance();
            isRemind=spUtil.getBoolean("isRemind",false);
            tvNoRemind.setSelected(isRemind);
            Log.d("testtt","data:"+data);
            // The string is loaded as UTF-8 HTML with no base URL, so relative links in it have
            // nothing to resolve against.
            webContent.loadDataWithBaseURL(null,data,"text/html","utf-8",null);
            webContent.setLongClickable(true);
            // Consume long clicks so the WebView shows no selection menu
            webContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            dialog.setContentView(layout);

            return dialog;
        }

        @OnClick({R.id.tv_know, R.id.tv_no_remind})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.tv_know:
                    // Only this path saves the flag. For example, stored false, toggle tapped
                    // twice gives true, then false, and false is saved. Closing another way, such
                    // as with the back key, keeps the old value.
                    dialog.dismiss();
                    spUtil.putBoolean("isRemind",isRemind);
                    break;
                case R.id.tv_no_remind:
                   // The toggle changes only the in-memory flag and the selected look; the know
                   // button stores it.
                   isRemind= !isRemind;
                    tvNoRemind.setSelected(isRemind);
                    break;
            }
        }

        /**
         * Returns the builder for chaining; the string is read only when create runs.
         */
        public Builder setData(String data) {
            this.data=data;
            return this;
        }
    }
}
