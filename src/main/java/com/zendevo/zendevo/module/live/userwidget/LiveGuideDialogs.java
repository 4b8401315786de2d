/*
 * Shows the live page's first-run guide overlays as full-screen dialogs in a chain: zoom in, zoom
 * out, settings, then cloud history, with a separate live-more guide. Each step checks its
 * AppPrefs flag and is skipped once seen. Tapping a guide's ll_guide_home_slide view dismisses it,
 * saves its flag and opens the next step. The dialog fields are created lazily and kept, so a step
 * is not shown twice while held; dismissAll closes and clears them all, and a later call builds
 * them again.
 */
package com.zendevo.zendevo.module.live.userwidget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.entity.Camera;

public class LiveGuideDialogs {
    private Context context;
    private Camera camera;
    private Dialog zoomInDialog, zoomOutDialog, settingsDialog, historyDialog, liveMoreDialog;
    //通过key事件监控按键，当有按键时处理按键事件
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
                return true;
            }
            return false;
        }
    };

    public LiveGuideDialogs(Context context, Camera camera){
        this.camera = camera;
        this.context = context;
    }

    /**
     * Shown when the camera is null or supports store with value 1; any other value ends the chain
     * here.
     */
    private void showHistoryGuide(){
        if (camera != null&&camera.getSupportStore()!=1) {
            return;
        }
        AppPrefs appPrefs = new AppPrefs(context);
        // Needs both the unseen flag and no held dialog, so repeated calls do not stack copies.
        if (!appPrefs.isHelpCloudService() && historyDialog == null){
            historyDialog = new Dialog(context, R.style.guide_dialog_fullscreen);
            historyDialog.setContentView(R.layout.dialog_help_cloud_history);
            historyDialog.setOnKeyListener(keyListener);
            historyDialog.findViewById(R.id.ll_guide_home_slide).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    historyDialog.dismiss();

                    AppPrefs appPrefs = new AppPrefs(context);
                    appPrefs.setHelpCloudService(true);
                }
            });
            historyDialog.show();
        }
    }

    private void showSettingsGuide(){
        AppPrefs appPrefs = new AppPrefs(context);
        if (!appPrefs.isHelpSetting()){
            if (settingsDialog == null){
                settingsDialog = new Dialog(context, R.style.guide_dialog_fullscreen);
                settingsDialog.setContentView(R.layout.dialog_help_setting);
                settingsDialog.setOnKeyListener(keyListener);
                settingsDialog.findViewById(R.id.ll_guide_home_slide).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        settingsDialog.dismiss();
                        AppPrefs appPrefs = new AppPrefs(context);
                        appPrefs.setHelpSetting(true);
                        // Continues the chain; history checks its own flag and camera support.
                        showHistoryGuide();
                    }
                });
                settingsDialog.show();
            }
        } else {
            showHistoryGuide();
        }
    }
    /**
     * 显示Live页面帮助提示
     */
    private void showZoomOutGuide(){
        AppPrefs appPrefs = new AppPrefs(context);
        // Shares the isHelpLiveZoom flag with the zoom-in guide, and only this step's tap saves
        // it, so both zoom steps return if the user leaves after zoom in.
        if (!appPrefs.isHelpLiveZoom()){
            if (zoomOutDialog == null){
                zoomOutDialog = new Dialog(context, R.style.guide_dialog_fullscreen);
                zoomOutDialog.setContentView(R.layout.dialog_help_live_zoom_out);
                zoomOutDialog.setOnKeyListener(keyListener);
                zoomOutDialog.findViewById(R.id.ll_guide_home_slide).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        zoomOutDialog.dismiss();
                        AppPrefs appPrefs = new AppPrefs(context);
                        appPrefs.setHelpLiveZoom(true);
                        showSettingsGuide();
                    }
                });
                zoomOutDialog.show();
            }
        }
    }

    /**
     * Nulls each field after dismissing so that the next show call builds a fresh dialog rather
     * than finding a stale one.
     */
    public void dismissAll(){
        if (zoomInDialog != null){
            zoomInDialog.dismiss();
            zoomInDialog = null;
        }
        if (zoomOutDialog != null){
            zoomOutDialog.dismiss();
            zoomOutDialog = null;
        }
        if (settingsDialog != null){
            settingsDialog.dismiss();
            settingsDialog = null;
        }
        if (historyDialog != null){
            historyDialog.dismiss();
            historyDialog = null;
        }
        if (liveMoreDialog != null) {
            liveMoreDialog.dismiss();
            liveMoreDialog = null;
        }
    }
    /**
     * Stands alone outside the chain and, unlike the others, gets no key listener, so back is not
     * intercepted for it.
     */
    public void showLiveMoreGuide(){
        AppPrefs appPrefs = new AppPrefs(context);
        if (!appPrefs.isHelpLiveMore()){
            if (liveMoreDialog == null){
                liveMoreDialog = new Dialog(context, R.style.guide_dialog_fullscreen);
                liveMoreDialog.setContentView(R.layout.dialog_help_live_more);
                liveMoreDialog.findViewById(R.id.ll_guide_home_slide).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        liveMoreDialog.dismiss();
                        AppPrefs appPrefs = new AppPrefs(context);
                        appPrefs.setHelpLiveMore(true);
                    }
                });
                liveMoreDialog.show();
            }
        }
    }
    public void showZoomInGuide(){
        AppPrefs appPrefs = new AppPrefs(context);
        // When the zoom flag is already set, both zoom steps are skipped and the chain starts at
        // settings.
        if (!appPrefs.isHelpLiveZoom()){
            if (zoomInDialog == null){
                zoomInDialog = new Dialog(context, R.style.guide_dialog_fullscreen);
                zoomInDialog.setContentView(R.layout.dialog_help_live_zoom_in);
                zoomInDialog.setOnKeyListener(keyListener);
                zoomInDialog.findViewById(R.id.ll_guide_home_slide).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        zoomInDialog.dismiss();
                        // No flag is saved here; zoom out saves the shared zoom flag when it is
                        // tapped.
                        showZoomOutGuide();
                    }
                });
                zoomInDialog.show();
            }
        } else {
            showSettingsGuide();
        }
    }

}
