/*
 * A tap sends 1 for the station's SDK handle through the holder's buzzerPresenter. It passes
 * itself to BuzzerSwitchCallback so the callback can reach the holder, station and dialog. The
 * presenter must already exist, which the holder's alarm-button tap ensures.
 */
package com.zendevo.zendevo.module.main.home;

import android.view.View;

import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.entity.basestation.BaseStation;

class BuzzerSwitchListener implements View.OnClickListener {
    final BaseStationViewHolder holder;
    final BaseStation station;
    final CustomDialog dialog;

    BuzzerSwitchListener(BaseStationViewHolder holder, BaseStation station, CustomDialog dialog) {
        this.holder = holder;
        this.station = station;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        holder.buzzerPresenter.setBuzzerSwitch(station.getSDKHandler(), 1, new BuzzerSwitchCallback(this));
    }
}
