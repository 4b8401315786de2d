/*
 * Bottom-anchored help sheet that explains one of two detection modes. A type of 1 shows the
 * on-device detection picture, title and tip. Any other value shows the cloud detection ones, and
 * CommonUtils.isComZone chooses which cloud tip string is shown. The sheet covers nearly the full
 * screen height with the system bars hidden, slides in with BottomDialogAnimation, and ignores
 * taps outside it. The confirm button closes it.
 */
package com.zendevo.zendevo.common.userwidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.StatusBarUtils;

public class AlarmDetectionTipDialog extends Dialog {

    private View contentView;
    TextView tipText, titleText;
    ImageView imageView;
    Button confirmButton;
    int type;

    public AlarmDetectionTipDialog(@NonNull Context context, int themeResId, int type) {
        super(context, themeResId);
        this.type = type;
        float scale = CommonUtils.getScreenDensity(getContext());
        // The status bar height is used in the height below.
        int statusbarHeight = StatusBarUtils.getStatusBarHeight(getContext());
        setCanceledOnTouchOutside(false);
        contentView = View.inflate(getContext(), R.layout.alarm_detection_tip_dialog, null);
        initViews();
        setContentView(contentView);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Full screen height minus the status bar minus 20 dp. For example, a 2340 px screen with
        // a 66 px bar at density 3 gives 2340 − 66 − 60 = 2214 px, which leaves a gap at the top.
        layoutParams.height = (int) (AppState.screenHeight - statusbarHeight - 20 * scale);
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(layoutParams);
        window = getWindow();
        // Lays the sheet out under the status and navigation bars and hides both, in sticky
        // immersive mode, so a swipe shows the bars only for a moment.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        window.setWindowAnimations(R.style.BottomDialogAnimation);
    }

    private void initViews() {
        imageView = contentView.findViewById(R.id.image);
        confirmButton = contentView.findViewById(R.id.confirm);
        // The title is looked up by the id constant from androidx.media's R class. If the layout's
        // title view does not carry that id, titleText is null and the setText calls below throw.
        titleText = contentView.findViewById(androidx.media.R.id.title);
        tipText = contentView.findViewById(R.id.tip);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlarmDetectionTipDialog.this.dismiss();
            }
        });
        // type is read here in initViews, so it must be assigned before initViews runs, as the
        // constructor does.
        if(type == 1) {
            imageView.setImageResource(R.drawable.local_identification_pic);
            titleText.setText(R.string.s_what_is_on_device_detection);
            tipText.setText(R.string.alarm_settings_help_local_tip);
        } else {
            imageView.setImageResource(R.drawable.cloud_intelligent_pic);
            titleText.setText(R.string.alarm_settings_help_cloud_title);
            if (CommonUtils.isComZone()) {
                tipText.setText(R.string.alarm_settings_help_cloud_tip);
            } else {
                tipText.setText(R.string.alarm_settings_help_cloud_tip_hw);
            }
        }
    }
}
