/*
 * Non-cancelable notice, 270 dp wide, whose only action is the confirm text. Tapping it closes the
 * dialog and then calls CommonUtils.finishActivitiesN.
 */
package com.zendevo.zendevo.common.userwidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.util.CommonUtils;

public class DeletePhoneAccountDialog extends Dialog implements View.OnClickListener {

    private View contentView;
    TextView confirmText;
    float density;

    public DeletePhoneAccountDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Read before the layout is inflated and used only to size the window, for example 270 dp
        // at density 2.0 gives 540 px.
        density = getDensity(getContext());
        contentView = View.inflate(getContext(), R.layout.delete_phone_account_dialog, null);
        initViews();
        setContentView(contentView);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = (int) (270 * density);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        // Back and outside taps do not close the dialog, so confirm is the only way out.
        setCancelable(false);
    }

    private float getDensity(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.density;
    }

    private void initViews() {
        confirmText = contentView.findViewById(R.id.confirm);
        confirmText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.confirm) {
            // The dialog is dismissed before finishActivitiesN runs.
            this.dismiss();
            CommonUtils.finishActivitiesN();
        }
    }
}
