/*
 * One-button tip dialog, 270 dp wide with the theme's height, that closes when okText is tapped.
 * okText is public, so a caller that sets its own click listener replaces the dismiss action as
 * well.
 */
package com.zendevo.zendevo.common.userwidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.acculenz.acculenz.R;

public class DeviceUpgradeTipDialog extends Dialog {

    private View contentView;
    public TextView okText;

    public DeviceUpgradeTipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        contentView = View.inflate(getContext(), R.layout.device_upgrade_tip_dialog, null);
        initViews();
        setContentView(contentView);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // For example, at density 3 the width is 810 px.
        layoutParams.width = (int) (com.zendevo.zendevo.util.CommonUtils.getScreenDensity(getContext()) * 270f);
        window.setAttributes(layoutParams);
    }

    private void initViews() {
        okText = contentView.findViewById(R.id.ok);
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceUpgradeTipDialog.this.dismiss();
            }
        });
    }
}
