/*
 * Builds the temporary-park confirm dialog on CustomDialog's builder with custom_dialog_layout.
 * The stored MyListener is read when the positive button is tapped, not when create runs, so
 * setClickListener can follow create.
 */
package com.selletec.xiamibike.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.selletec.xiamibike.R;

/**
 * Asks before a temporary park; confirming closes the dialog and calls onCommitListener.
 */
public class NoticeDialogTemporaryPark {

    public static class Builder {
        private final Context context;
        private MyListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setClickListener(MyListener listener) {
            this.listener = listener;
            return this;
        }

        public Dialog create() {
            // A null listener for cancel makes that button only close the dialog.
            return new CustomDialog.Builder(context)
                    .setTitle(context.getString(R.string.frame_temporary_park_title))
                    .setMessage(context.getString(R.string.frame_temporary_park_tips))
                    .setNegativeButton(context.getString(R.string.frame_cancel), null)
                    .setPositiveButton(context.getString(R.string.frame_temporary_park_ok), (dialog, which) -> {
                        // A positive listener replaces CustomDialog's default close, so the dialog
                        // is dismissed here before the callback.
                        dialog.dismiss();
                        // With no listener set, confirming only closes the dialog.
                        if (listener != null) {
                            listener.onCommitListener();
                        }
                    })
                    .create(R.layout.custom_dialog_layout);
        }
    }

    public interface MyListener {
        void onCommitListener();
    }
}
