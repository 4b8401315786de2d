/*
 * Handles the result of switching the buzzer on: success dismisses the switch dialog, selects the
 * holder's alarm button and opens the buzzer-on dialog, while failure and error change nothing.
 */
package com.zendevo.zendevo.module.main.home;

import com.zendevo.zendevo.api.ResultCallback;

class BuzzerSwitchCallback implements ResultCallback {
    final BuzzerSwitchListener listener;

    BuzzerSwitchCallback(BuzzerSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object result) {
        listener.dialog.dismiss();
        listener.holder.alarmButton.setSelected(true);
        listener.holder.showBuzzerOnDialog(listener.station);
    }

    @Override
    public void onFailure(Object result, int errCode) {

    }

    @Override
    public void onError(Object result, int errCode) {

    }
}
