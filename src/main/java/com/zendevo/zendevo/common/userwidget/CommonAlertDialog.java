/*
 * Builds a platform AlertDialog through a builder that only records settings until create() is
 * called. create() makes a new dialog and copies over the title, message, each button and the key
 * listener, skipping any that were never set, then applies the cancelable flag. Each create() call
 * yields a separate dialog from the same recorded values.
 */
package com.zendevo.zendevo.common.userwidget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** The app's plain alert (title, message, up to two buttons), built with its Builder. */
public class CommonAlertDialog extends AlertDialog {

    /**
     * Protected, so code outside this package and its subclasses gets a dialog only through
     * Builder.create().
     */
    protected CommonAlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnKeyListener keyListener;
        /**
         * Starts true, so a built dialog can be cancelled unless setCancelable(false) was called.
         */
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * The resource overloads resolve the string at once with the builder's context, so the
         * resource is looked up when the setter is called, not when the dialog is created.
         */
        public Builder setTitle(int resId) {
            return setTitle(context.getString(resId));
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int resId) {
            return setMessage(context.getString(resId));
        }

        /**
         * A button is added only when its text was set; the listener is passed on as given, so a
         * button can be set with a null listener.
         */
        public Builder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
            this.positiveText = context.getString(resId);
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
            this.negativeText = context.getString(resId);
            this.negativeListener = listener;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener listener) {
            this.keyListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CommonAlertDialog create() {
            CommonAlertDialog dialog = new CommonAlertDialog(context);
            if (title != null) {
                dialog.setTitle(title);
            }
            if (message != null) {
                dialog.setMessage(message);
            }
            if (positiveText != null) {
                // Each button slot holds one button, so a second setPositiveButton or
                // setNegativeButton on the builder replaces the earlier text and listener before
                // creation.
                dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            if (keyListener != null) {
                dialog.setOnKeyListener(keyListener);
            }
            // Applied unconditionally, unlike the other settings, because the field always has a
            // value.
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
