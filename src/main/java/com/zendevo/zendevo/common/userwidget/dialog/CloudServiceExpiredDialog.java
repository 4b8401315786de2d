/*
 * Shows a fixed-width notice that a camera's cloud service is about to expire or has expired, then
 * records the user's choice for that camera. The constructor stores the level and camera before
 * initViews runs, because initViews picks its texts from the level and its click handlers read
 * both fields. Two of the three actions write the level into AppPrefs under a key built from the
 * camera's MAC address and then dismiss. Renewing also hands the camera to the application and
 * opens the product page, while closing only dismisses and leaves the stored value as it was.
 */
package com.zendevo.zendevo.common.userwidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.constant.Constants;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudServiceExpiredInfo;
import com.zendevo.zendevo.entity.EExpiredRule;
import com.zendevo.zendevo.module.pay.CloudServiceProductH5Activity;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.EventTracker;

public class CloudServiceExpiredDialog extends Dialog {
    public TextView tipView;
    public TextView renewView;
    public ImageView closeView;
    public TextView titleView;
    public TextView noRemindersView;
    private View contentView;
    private int expiredLevel;

    Camera camera;

    public CloudServiceExpiredDialog(@NonNull Context context, int themeResId, int level, CloudServiceExpiredInfo expiredInfo, Camera camera) {
        super(context, themeResId);
        expiredLevel = level;
        this.camera = camera;
        // initViews must run after this inflation, since every view it looks up is taken from
        // contentView.
        contentView = View.inflate(getContext(), R.layout.ipc_service_expired_tip_dialog, null);
        initViews();
        // Not cancelable, so the back key and outside touches do not close it; only the handlers
        // on the three views dismiss it.
        setCancelable(false);
        setContentView(contentView);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        float density = CommonUtils.getDensity(getContext());
        // Width is 270 dp converted to pixels, e.g. density 3.0 gives 810 px; the window height is
        // left unchanged.
        int globalWidth = (int) (270 * density);
        layoutParams.width = globalWidth;
        window.setAttributes(layoutParams);
    }

    private void initViews() {
        closeView = (ImageView) contentView.findViewById(R.id.close);


        titleView = (TextView) contentView.findViewById(R.id.title_service_expired_day);
        tipView = (TextView) contentView.findViewById(R.id.service_expired_tip);
        noRemindersView = (TextView) contentView.findViewById(R.id.no_more_reminders_today);
        renewView = (TextView) contentView.findViewById(R.id.to_renew);
        // Levels below the ZERO rule's value get the already-expired texts. Every other level gets
        // a countdown title whose number is level + 1, e.g. level 2 formats "3" into the string.
        if (EExpiredRule.ZERO.value() > expiredLevel) {
            //已过期
            noRemindersView.setText(R.string.don_t_remind_me_again);
            titleView.setText(R.string.cloud_service_expired_3);
            tipView.setText(R.string.s_service_expired_tip_2);
        } else {
            String titleStr = String.format(getContext().getResources()
                    .getString(R.string.cloud_service_expired_1), "" + (expiredLevel + 1));
            titleView.setText(titleStr);
            noRemindersView.setText(R.string.s_no_more_reminders_today);
            tipView.setText(R.string.s_service_expired_tip_1);
        }
        noRemindersView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPrefs prefs = new AppPrefs(getContext());
                // Saves the level that was shown under a key per camera MAC address, so it can be
                // read back later under the same key.
                prefs.setInt("service_expired_" + camera.getMacAddr(), expiredLevel);
                CloudServiceExpiredDialog.this.dismiss();
            }
        });
        renewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance().report("Live_ExpiredPopup_Renew", null, camera);
                AppPrefs prefs = new AppPrefs(getContext());
                prefs.setInt("service_expired_" + camera.getMacAddr(), expiredLevel);
                CloudServiceExpiredDialog.this.dismiss();
                // The camera is stored under CURRENT_CAMERA in the application's attributes before
                // the activity starts, because the intent carries no extras.
                ZendevoApplication.getInstance().putAttribute(Constants.CURRENT_CAMERA, camera);
                Intent intent = new Intent(getContext(), CloudServiceProductH5Activity.class);
                getContext().startActivity(intent);
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloudServiceExpiredDialog.this.dismiss();
            }
        });
    }
}
