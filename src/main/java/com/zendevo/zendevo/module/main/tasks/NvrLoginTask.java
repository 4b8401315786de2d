/*
 * Logs into an NVR on a background thread and passes true or false to TaskCallback. Status 0 runs
 * NVR and cloud compensation and reports true, and 3 reports true without compensation. Any other
 * status releases the NVR and reports false.
 */
package com.zendevo.zendevo.module.main.tasks;

import android.os.AsyncTask;

import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.main.cameraitem.DeviceCompensation;

public class NvrLoginTask extends AsyncTask<NVR, Void, Boolean> {

    private NVR nvr;
    private TaskCallback callback;

    public NvrLoginTask(NVR nvr, TaskCallback callback) {
        this.nvr = nvr;
        this.callback = callback;
    }


    @Override
    protected Boolean doInBackground(NVR... nvrs) {
        // onTaskStart runs on the worker thread, so implementations must not touch views in it.
        if (callback != null)
            callback.onTaskStart();
        int nvrloginType = nvr.login();

        if (nvrloginType == 0) {
            // nvr登录成功
            DeviceCompensation.compensateNvrAndCloud(nvr);
            return true;
        } else if (3 == nvrloginType) {
            return true;
        } else {
            // release is called only on failure; NVRs with status 0 or 3 are not released.
            nvr.release();
            return false;
        }

    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if (callback!=null)
            callback.onTaskResult(aBoolean);
    }

    @Override
    protected void onCancelled() {
        if (callback != null)
            callback.onTaskCancelled();
        super.onCancelled();
    }
}
