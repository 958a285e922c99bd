package com.selletec.xiamibike.widget.dialog;

import android.content.Context;

/**
 * The return-the-bike confirm dialog (layout custom_dialog_layout_return): an optional icon, the
 * message, two optional lines of detail and two buttons. It builds the same way as CustomDialog.
 */
public class CustomDialogReturn extends CustomDialog {

    public CustomDialogReturn(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder extends CustomDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
