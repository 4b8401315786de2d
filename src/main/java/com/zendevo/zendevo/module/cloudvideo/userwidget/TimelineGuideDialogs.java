/*
 * Runs a one-time chain of full-screen guide dialogs. showDateLineGuide opens the date-line guide,
 * and tapping each guide's ll_guide_home_slide area dismisses it and opens the next: zoom-in, then
 * zoom-out, then slide-out. Every guide step first checks AppPrefs.isHelpCloudHistory() and its
 * own dialog field, so a step shows at most once per instance and not at all once the flag is set.
 * Closing the last step sets that flag and, if the timeline colour note has not been recorded,
 * records it and shows the colour note dialog.
 */
package com.zendevo.zendevo.module.cloudvideo.userwidget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.settings.AppPrefs;

/**
 * 云录像时间轴的引导弹窗：日期线 → 放大 → 缩小 → 滑出，最后提示时间轴颜色说明。
 */
public class TimelineGuideDialogs {
    private Context context;
    private Dialog zoomOutDialog;
    private Dialog dateLineDialog;
    private Dialog slideOutDialog;
    private Dialog zoomInDialog;
    /**
     * Screen density, used to convert 320 dp into pixels for the colour note width.
     */
    private float density;


    /**
     * Consumes the first back key-down so the back key does not close a guide; repeated events
     * return false and fall through to the dialog's default handling.
     */
    DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            return (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0);
        }
    };

    public TimelineGuideDialogs(Context context) {
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Third step, reached from the zoom-in guide and leading to the slide-out guide.
     */
    private void showZoomOutGuide() {
        // Dialog fields are never cleared after dismiss, so a second call on the same instance
        // returns here.
        if (new AppPrefs(context).isHelpCloudHistory() || zoomOutDialog != null) {
            return;
        }

        zoomOutDialog = new Dialog(context, R.style.guide_dialog_fullscreen);
        zoomOutDialog.setContentView(R.layout.dialog_help_history_zoom_out);
        zoomOutDialog.setOnKeyListener(keyListener);
        zoomOutDialog.findViewById(R.id.ll_guide_home_slide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zoomOutDialog.dismiss();
                showSlideOutGuide();
            }
        });
        zoomOutDialog.show();
    }

    /**
     * Entry point of the chain; the later steps are reached only through the taps.
     */
    public void showDateLineGuide() {
        if (new AppPrefs(context).isHelpCloudHistory() || dateLineDialog != null) {
            return;
        }
        dateLineDialog = new Dialog(context, R.style.guide_dialog_fullscreen);
        dateLineDialog.setContentView(R.layout.dialog_help_history_date_line);
        dateLineDialog.setOnKeyListener(keyListener);
        dateLineDialog.findViewById(R.id.ll_guide_home_slide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateLineDialog.dismiss();
                showZoomInGuide();
            }
        });
        dateLineDialog.show();
    }

    //最后一步引导，关闭后记录引导已看过
    public void showSlideOutGuide() {
        if (new AppPrefs(context).isHelpCloudHistory() || slideOutDialog != null) {
            return;
        }
        slideOutDialog = new Dialog(context, R.style.guide_dialog_fullscreen);
        slideOutDialog.setContentView(R.layout.dialog_help_history_slide_out);
        slideOutDialog.setOnKeyListener(keyListener);
        slideOutDialog.findViewById(R.id.ll_guide_home_slide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideOutDialog.dismiss();
                // Setting this flag makes every show*Guide method return early from now on, on
                // this and on any new instance.
                AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
                appPrefs.setHelpCloudHistory(true);
                // The note flag is set before the dialog is shown, so this path shows the colour
                // note at most once.
                if (!appPrefs.isTimelineColorUpdateNote()) {
                    appPrefs.setTimelineColorUpdateNote();
                    showColorNoteDialog();
                }
            }
        });
        slideOutDialog.show();
    }

    /**
     * Has no guard of its own, so each direct call shows a new dialog. Width is 320 dp in pixels
     * (density 2.0 gives 640 px) and height wraps the content; the OK view dismisses it.
     */
    public void showColorNoteDialog() {

        CustomDialog.CustomDialogBuilder customDialogBuilder = new CustomDialog.CustomDialogBuilder(context);
        customDialogBuilder.setLayout(R.layout.dialog_timeline_color_note);
        customDialogBuilder.setSize((int) (320 * density), ViewGroup.LayoutParams.WRAP_CONTENT);
        final CustomDialog customDialog = customDialogBuilder.build();
        customDialog.setOnViewClickListener(R.id.tv_timeline_update_note_ok, view -> customDialog.dismiss());
        customDialog.show();
    }


    /**
     * Second step, reached from the date-line guide and leading to the zoom-out guide.
     */
    public void showZoomInGuide() {
        if (new AppPrefs(context).isHelpCloudHistory() || zoomInDialog != null) {
            return;
        }

        zoomInDialog = new Dialog(context, R.style.guide_dialog_fullscreen);
        zoomInDialog.setContentView(R.layout.dialog_help_history_zoom_in);
        zoomInDialog.setOnKeyListener(keyListener);
        zoomInDialog.findViewById(R.id.ll_guide_home_slide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zoomInDialog.dismiss();
                showZoomOutGuide();
            }
        });
        zoomInDialog.show();
    }
}
