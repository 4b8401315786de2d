/*
 * Wraps Dialog so that view lookups and view edits go through a CustomDialogHelper, which the
 * constructor creates with the context, the dialog and its window. Many public methods are
 * alternate names that forward to a single helper call, so to change behavior you change the
 * target method, not each alias. CustomDialogBuilder collects settings in a
 * CustomDialogHelper.Builder, and create() builds the dialog and applies those settings to its
 * helper. build() and the Builder subclass reach that same path under other names.
 */
package com.zendevo.zendevo.common.userwidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.StyleRes;

public class CustomDialog extends Dialog {
    private CustomDialogHelper helper;

    public CustomDialog(Context context, @StyleRes int theme) {
        super(context, theme);
        // The helper is built here so that every later call, findViewById included, can delegate
        // to it. The window passed in is the one this Dialog already owns.
        helper = new CustomDialogHelper(context, this, getWindow());
    }

    @Override
    public View findViewById(int resId) {
        return helper.findViewById(resId);
    }

    public boolean getBoolean(int resourceId) {
        return helper.getBoolean(resourceId);
    }

    public void setChecked(int resourceId, boolean isChecked) {
        helper.setChecked(resourceId, isChecked);
    }

    public void setOnClickListener(int resourceId, View.OnClickListener listener) {
        helper.setOnClickListener(resourceId, listener);
    }

    public void setIcon(int resourceId, int drawableId) {
        helper.setIcon(resourceId, drawableId);
    }

    public void setClickListener(int resourceId, View.OnClickListener listener) {
        setOnClickListener(resourceId, listener);
    }

    public void setOnViewClickListener(int resourceId, View.OnClickListener listener) {
        setOnClickListener(resourceId, listener);
    }

    public void setViewClickListener(int resourceId, View.OnClickListener listener) {
        setOnClickListener(resourceId, listener);
    }

    public void setButtonListener(int resourceId, View.OnClickListener listener) {
        setOnClickListener(resourceId, listener);
    }

    public boolean isChecked(int resourceId) {
        return getBoolean(resourceId);
    }

    public void setViewVisibility(int resourceId, int visibility) {
        helper.setVisibility(resourceId, visibility);
    }

    public void setVisibility(int resourceId, int visibility) {
        helper.setVisibility(resourceId, visibility);
    }

    public static class CustomDialogBuilder {
        private CustomDialogHelper.Builder helperBuilder;

        public CustomDialogBuilder(Context context) {
            helperBuilder = new CustomDialogHelper.Builder(context);
        }

        public CustomDialog create() {
            // Context and theme are read from the builder's fields at create time, so settings
            // made after create do not reach this dialog.
            CustomDialog dialog = new CustomDialog(helperBuilder.context, helperBuilder.themeRes);
            // The builder's settings are applied to the new dialog's helper before cancelability
            // is set.
            helperBuilder.apply(dialog.helper);
            dialog.setCancelable(helperBuilder.cancelable);
            // Cancelling on an outside touch is switched on only for a cancelable dialog; a
            // non-cancelable one keeps the default.
            if (helperBuilder.cancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            return dialog;
        }

        public CustomDialogBuilder setCancelable(boolean cancelable) {
            helperBuilder.setCancelable(cancelable);
            return this;
        }

        public CustomDialogBuilder setBoolean(int resourceId, boolean isSelected) {
            // Records a checked state for a view id; it reaches the view only when create applies
            // the builder.
            helperBuilder.setBooleanProperty(resourceId, isSelected);
            return this;
        }

        public CustomDialogBuilder setChecked(int resourceId, boolean isSelected) {
            return setBoolean(resourceId, isSelected);
        }

        public CustomDialogBuilder setIconId(int resourceId) {
            helperBuilder.setIconId(resourceId);
            return this;
        }

        public CustomDialogBuilder setPadding(int dialogHeight, int dialogWidth) {
            helperBuilder.setPadding(dialogHeight, dialogWidth);
            return this;
        }

        public CustomDialogBuilder setText(int resourceId, String text) {
            helperBuilder.setText(resourceId, text);
            return this;
        }

        public CustomDialogBuilder setViewText(int resourceId, String text) {
            return setText(resourceId, text);
        }

        /**
         * The dialog's layout (kept as the helper's icon id, which it inflates).
         */
        public CustomDialogBuilder setLayout(int layoutId) {
            helperBuilder.setIconId(layoutId);
            return this;
        }

        public CustomDialogBuilder setContentLayout(int layoutId) {
            return setLayout(layoutId);
        }

        public CustomDialogBuilder setContentView(int layoutId) {
            return setLayout(layoutId);
        }

        public CustomDialogBuilder setLayoutId(int layoutId) {
            return setLayout(layoutId);
        }

        /**
         * Window size in pixels, width first (setPadding takes height first).
         */
        public CustomDialogBuilder setSize(int dialogWidth, int dialogHeight) {
            return setPadding(dialogHeight, dialogWidth);
        }

        public CustomDialog build() {
            return create();
        }
    }

    /** The live screens' name for the same builder. */
    public static class Builder extends CustomDialogBuilder {
        public Builder(Context context) {
            super(context);
        }
    }
}
