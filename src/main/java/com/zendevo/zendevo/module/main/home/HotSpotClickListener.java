/*
 * Handles taps on a home-list hotspot row. The connect area opens the already-connected hotspot
 * screen in a new task, and the delete icon shows a confirm dialog. When the user confirms and a
 * device is bound, the hotspot media is deleted and the stored hotspot preference is set to an
 * empty string. In every confirmed case, a message with code 1015 carrying the bound device goes
 * to the owner's handler. The caller fills the public view fields and calls setDevice; the
 * listener itself only reads item.
 */
package com.zendevo.zendevo.module.main.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.util.FileUtil;
import com.zendevo.zendevo.module.add.hotspot.HotSpotAlreadyConnectActivity;

public class HotSpotClickListener implements View.OnClickListener {

    public ImageView deleteImage;
    public TextView infoText;
    public View connectLayout;
    public ImageView frameImage;
    public BaseDevice item;

    private Context context;
    private Handler handler;

    public HotSpotClickListener(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    private void showDeleteDialog() {
        final Dialog dialog = new Dialog(context, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        TextView deleteCancel = (TextView) dialog.findViewById(R.id.delete_cancel);
        TextView deleteOK = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView tvDeleteTitle = (TextView) dialog.findViewById(R.id.tv_delete_title);

        deleteOK.setText(R.string.s_delete);
        deleteCancel.setText(R.string.s_cancel);
        tvDeleteTitle.setText(R.string.s_delete_device_tip);
        // OK passes the same dialog to onDeleteConfirmed so it can be dismissed there; cancel only
        // dismisses.
        deleteOK.setOnClickListener(v -> onDeleteConfirmed(dialog, v));
        deleteCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    private void onDeleteConfirmed(Dialog dialog, View v) {
        dialog.dismiss();

        // With no device set, the media and preference clearing is skipped, but the handler
        // message below is still sent, with a null obj.
        if (null != item) {
            FileUtil.deleteHotspotMedia();
            new AppPrefs(ZendevoApplication.getInstance()).setHotSpot("");
        }

        if (null != handler) {
            Message message = new Message();
            message.obj = item;
            message.what = 1015;
            handler.sendMessage(message);
        }

    }

    public void setDevice(BaseDevice item) {
        this.item = item;
    }

    @Override
    public void onClick(View view) {

        // Only these two view ids react; taps on any other view fall through the switch with no
        // effect.
        switch (view.getId()) {
            case R.id.ll_hotspot_to_connect:
                Intent hostSport = new Intent(context, HotSpotAlreadyConnectActivity.class);
                // The flag lets startActivity work when context is not an Activity.
                hostSport.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(hostSport);
                break;

            case R.id.iv_hot_spot_delete:
                showDeleteDialog();
                break;
        }
    }
}
