/*
 * A builder gathers texts, an icon choice and two button callbacks. create then inflates a
 * caller-supplied layout into a new dialog with the Dialog style and fills whichever of the known
 * views that layout has. Views missing from the layout are skipped, so one builder can serve
 * several layouts. create does not show the dialog; the caller does that.
 */
package com.selletec.xiamibike.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selletec.xiamibike.R;

/**
 * A confirm dialog whose look comes from the layout passed to create(). A layout may hold any of
 * dialog_icon, dialog_title, dialog_title2, dialog_message, dialog_negative and dialog_positive;
 * a text or button left unset is hidden. A button without a listener just closes the dialog.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String title2;
        private String message;
        /**
         * 0 means no image was given, and the layout's own image stays.
         */
        private int iconRes;
        /**
         * Starts false, so the icon is hidden unless setIcon or showIcon(true) is called.
         */
        private boolean showIcon;
        private String negativeText;
        private String positiveText;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle2(String title2) {
            this.title2 = title2;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Shows this image in place of the layout's own icon.
         */
        public Builder setIcon(int resId) {
            this.iconRes = resId;
            this.showIcon = true;
            return this;
        }

        /**
         * showIcon(true) without setIcon shows the layout's own image; showIcon(false) after
         * setIcon hides it again.
         */
        public Builder showIcon(boolean show) {
            this.showIcon = show;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public CustomDialog create(int layoutResId) {
            // Each call makes a new dialog, so one builder can create several.
            CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
            View layout = LayoutInflater.from(context).inflate(layoutResId, null);
            dialog.setContentView(layout);
            text(layout, R.id.dialog_title, title);
            text(layout, R.id.dialog_title2, title2);
            text(layout, R.id.dialog_message, message);
            ImageView icon = layout.findViewById(R.id.dialog_icon);
            if (icon != null) {
                // The image is replaced only when one was given; visibility is decided separately.
                if (iconRes != 0) {
                    icon.setImageResource(iconRes);
                }
                icon.setVisibility(showIcon ? View.VISIBLE : View.GONE);
            }
            button(layout, R.id.dialog_negative, negativeText, negativeListener, dialog, DialogInterface.BUTTON_NEGATIVE);
            button(layout, R.id.dialog_positive, positiveText, positiveListener, dialog, DialogInterface.BUTTON_POSITIVE);
            return dialog;
        }

        private static void text(View layout, int id, String text) {
            TextView view = layout.findViewById(id);
            if (view != null) {
                view.setText(text);
                // Null and empty both hide the view. For example, a dialog with only a message
                // hides both title lines.
                view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            }
        }

        private static void button(View layout, int id, String text, final DialogInterface.OnClickListener listener,
                                   final Dialog dialog, final int which) {
            // Buttons follow the same text rule, so a button with no text is hidden.
            text(layout, id, text);
            View view = layout.findViewById(id);
            if (view != null) {
                view.setOnClickListener(v -> {
                    if (listener != null) {
                        // A given listener receives the dialog and BUTTON_NEGATIVE or
                        // BUTTON_POSITIVE, and must dismiss the dialog itself if it should close.
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                });
            }
        }
    }
}
