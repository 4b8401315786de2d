/*
 * Reads and edits views inside one root view, which inflate creates from a layout and installs as
 * content through the helper's listener. Until inflate has run, rootView is null and every method
 * returns without effect: getBoolean answers false and findViewById answers null. The single-id
 * methods throw IllegalArgumentException when the id is not found, and getBoolean, setChecked and
 * setIcon also throw when the view is the wrong widget type. setBooleans and setTexts skip any id
 * they cannot find.
 */
package com.zendevo.zendevo.common.userwidget.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

public class DialogViewController {
    private CustomDialogHelper helper;
    /**
     * Package-visible, and replaced on each inflate call, so later lookups use the newest layout.
     */
    View rootView;

    public DialogViewController(CustomDialogHelper helper) {
        this.helper = helper;
    }

    public View findViewById(int resId) {
        return rootView != null ? rootView.findViewById(resId) : null;
    }

    public boolean getBoolean(int resourceId) {
        if (rootView == null) return false;
        View view = rootView.findViewById(resourceId);
        // Only a CheckBox is accepted; a view of any other type with this id is treated like a
        // missing id.
        if (view != null && view instanceof CheckBox) {
            return ((CheckBox) view).isChecked();
        } else {
            throw new IllegalArgumentException("resourceId is invalid");
        }
    }

    public void setChecked(int resourceId, boolean isChecked) {
        if (rootView == null) return;
        View view = rootView.findViewById(resourceId);
        if (view != null && view instanceof CheckBox) {
            ((CheckBox) view).setChecked(isChecked);
        } else {
            throw new IllegalArgumentException("resourceId is invalid");
        }
    }

    public void setBooleans(Map<Integer, Boolean> booleans) {
        if (rootView == null) return;
        for (Integer resourceId : booleans.keySet()) {
            boolean isSelected = booleans.get(resourceId);
            // Ids in this map are cast to CheckedTextView, so each view found must be of that
            // type.
            CheckedTextView tv = (CheckedTextView) rootView.findViewById(resourceId);
            if (null != tv) {
                tv.setChecked(isSelected);
            }
        }
    }

    public void inflate(int layoutId) {
        // Inflated with no parent using the helper's context; the result then becomes the content
        // view through helper.listener.
        rootView = LayoutInflater.from(helper.context).inflate(layoutId, null);
        if (rootView != null) {
            helper.listener.setContentView(rootView);
        } else {
            throw new IllegalArgumentException("resourceId is invalid");
        }
    }

    public void setSize(int dialogWidth, int dialogHeight) {
        if (rootView == null) return;
        WindowManager.LayoutParams layoutParams = helper.getWindow().getAttributes();
        // Width and height are written as given into the window's layout params, so they are pixel
        // values or layout constants.
        layoutParams.height = dialogHeight;
        layoutParams.width = dialogWidth;
        helper.listener.getWindow().setAttributes(layoutParams);
    }

    /**
     * The id must belong to an ImageView; a missing id throws like setOnClickListener.
     */
    public void setIcon(int resourceId, int drawableId) {
        if (rootView == null) return;
        View view = rootView.findViewById(resourceId);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(drawableId);
        } else {
            throw new IllegalArgumentException("resourceId is invalid");
        }
    }

    public void setOnClickListener(int resourceId, View.OnClickListener listener) {
        if (rootView == null) return;
        View view = rootView.findViewById(resourceId);
        if (view != null) {
            view.setOnClickListener(listener);
        } else {
            throw new IllegalArgumentException("resourceId is invalid");
        }
    }

    public void setTexts(Map<Integer, CharSequence> texts) {
        if (rootView == null) return;
        for (Integer resourceId : texts.keySet()) {
            CharSequence text = texts.get(resourceId);
             TextView tv = (TextView) rootView.findViewById(resourceId);
            if (null != tv) {
                tv.setText(text);
            }
        }
    }

    public void setVisibility(int resourceId, int visibility) {
        if (rootView == null) return;
        View view = rootView.findViewById(resourceId);
        if (view != null) {
            view.setVisibility(visibility);
        } else {
            throw new IllegalArgumentException("resourceId is invalid");
        }
    }
}
