/*
 * Handles the server reply to a rename request queued by RenameRequestRunnable, reaching the
 * activity through the task and click-listener references. Both outcomes first clear the loading
 * message. Success shows the new name, and failure shows a toast.
 */
package com.zendevo.zendevo.module.face;

import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.common.userwidget.ToastUtil;

class RenameCallback implements RequestCallback {
    final RenameRequestRunnable requestRunnable;

    RenameCallback(RenameRequestRunnable requestRunnable) {
        this.requestRunnable = requestRunnable;
    }

    @Override
    public void onSuccess(Request request, Object result) {
        this.requestRunnable.task.clickListener.activity.updateLoadingMessage("");
        RenameTask task = this.requestRunnable.task;
        TextView textView = task.clickListener.activity.tv_family_base_face_name;
        if (textView != null) {
            textView.setText(task.newName);
        }
    }

    @Override
    public void onFailure(Request request, int code, String message) {
        this.requestRunnable.task.clickListener.activity.updateLoadingMessage("");
        // Code 10018 shows the face_take_family_name_not_same message; any other failure code
        // shows network_error.
        if (code != 10018) {
            ToastUtil.showToast(R.string.network_error);
        } else {
            ToastUtil.showToast(R.string.face_take_family_name_not_same);
        }
    }
}
