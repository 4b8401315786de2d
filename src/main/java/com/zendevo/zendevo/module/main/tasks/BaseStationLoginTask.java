/*
 * Logs into a base station on a background thread and maps the login status to a boolean passed to
 * TaskCallback. The station comes from the constructor; the execute() arguments are ignored.
 * Status 0 runs base-station and cloud compensation, and 3, 7 and 8 log out; all four report true.
 * Any other status reports false.
 */
package com.zendevo.zendevo.module.main.tasks;

import android.os.AsyncTask;

import com.zendevo.zendevo.api.AlarmSettingModelImpl;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.module.main.cameraitem.DeviceCompensation;

public class BaseStationLoginTask extends AsyncTask<BaseStation, Void, Boolean> {

    private BaseStation station;
    private TaskCallback callback;

    public BaseStationLoginTask(BaseStation bs, TaskCallback callback) {
        this.station = bs;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(BaseStation... baseStations) {
        // onTaskStart runs on the worker thread here, so implementations must not touch views in
        // it.
        if (callback != null)
            callback.onTaskStart();
        int loginStatus = station.login();
        switch (loginStatus) {
            case 0:
                DeviceCompensation.compensateBaseStationAndCloud(station, new AlarmSettingModelImpl());
                return true;
            case 3:
            case 7:
            case 8:
                station.logout();
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if (callback != null)
            callback.onTaskResult(aBoolean);
    }

    @Override
    protected void onCancelled() {
        // When the task is cancelled, AsyncTask skips onPostExecute, so the callback gets
        // onTaskCancelled and no result.
        if (callback != null)
            callback.onTaskCancelled();
        super.onCancelled();
    }
}
