/*
 * A spinner dialog in the myDialog style; back presses cannot cancel it, so the caller must
 * dismiss it.
 */
package com.zendevo.zendevo.common.userwidget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.acculenz.acculenz.R;

/** A plain spinner dialog. */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.myDialog);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
