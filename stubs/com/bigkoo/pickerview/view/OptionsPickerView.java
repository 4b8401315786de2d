/*
 * The first wheel's list and one selected index are shared by the list clicks and the confirm
 * button; without setPicker the dialog lists no rows.
 */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * Stand-in for Android-PickerView's options picker (not on the Maven registry): a plain dialog with a
 * single-choice list of the first wheel's items (their toString). Confirming reports the chosen
 * index; the second and third wheels are not shown and report 0.
 */
public class OptionsPickerView {

    private final Context context;
    private final OnOptionsSelectListener selectListener;
    private final OnOptionsSelectChangeListener changeListener;
    private final String title;
    private final String submitText;
    private final String cancelText;
    private final boolean cancelable;
    private List<?> items;
    private int selected;

    public OptionsPickerView(Context context, OnOptionsSelectListener selectListener,
                             OnOptionsSelectChangeListener changeListener, String title,
                             String submitText, String cancelText, boolean cancelable, int selected) {
        this.context = context;
        this.selectListener = selectListener;
        this.changeListener = changeListener;
        this.title = title;
        this.submitText = submitText;
        this.cancelText = cancelText;
        this.cancelable = cancelable;
        this.selected = selected;
    }

    /**
     * options2 and options3 are ignored, unlike the library, which fills the linked wheels from
     * them.
     */
    public void setPicker(List<?> options1, List<?> options2, List<?> options3) {
        this.items = options1;
    }

    public void setSelectOptions(int option1) {
        this.selected = option1;
    }

    public void show() {
        int count = items == null ? 0 : items.size();
        CharSequence[] labels = new CharSequence[count];
        for (int i = 0; i < count; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        int checked = selected >= 0 && selected < count ? selected : -1;
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(labels, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selected = which;
                        if (changeListener != null) {
                            changeListener.onOptionsSelectChanged(which, 0, 0);
                        }
                    }
                })
                .setPositiveButton(submitText != null ? submitText : context.getString(android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (selectListener != null && selected >= 0 && selected < count) {
                                    // The view is null here, where the library passes the clicked
                                    // view.
                                    selectListener.onOptionsSelect(selected, 0, 0, null);
                                }
                            }
                        })
                .setNegativeButton(cancelText != null ? cancelText : context.getString(android.R.string.cancel), null)
                .setCancelable(cancelable);
        builder.show();
    }
}
