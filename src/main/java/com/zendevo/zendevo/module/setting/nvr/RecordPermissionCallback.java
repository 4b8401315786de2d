/*
 * Completes the storage-permission request made before a download. Granting starts the download of
 * the stored record in the owning activity. Denial shows a dialog explaining that storage access
 * is missing.
 */
package com.zendevo.zendevo.module.setting.nvr;

import androidx.annotation.NonNull;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.util.permission.PermissionCallback;
import com.zendevo.zendevo.util.permission.PermissionRequest;
import com.zendevo.zendevo.util.permission.rationale.PermissionRationale;
import com.ivyio.sdk.PlaybackRecordListInfoArgsType0;

import java.util.List;

class RecordPermissionCallback extends PermissionCallback {
  final NVRSDPlayBackTimeLineActivity owner;
  final PlaybackRecordListInfoArgsType0 type;
  final PermissionRequest request;

  RecordPermissionCallback(NVRSDPlayBackTimeLineActivity owner, PlaybackRecordListInfoArgsType0 type, PermissionRequest request) {
    this.owner = owner;
    this.type = type;
    this.request = request;
  }

  @Override
  public boolean onPermissionDenied(int requestCode, @NonNull List<String> deniedPermissions) {
    // The denial dialog is shown only when a request object was passed in, and its text is built
    // from the owner's strings.
    if (request != null) {
      request.showDeniedDialog(new PermissionRationale(owner.getString(R.string.request_storage_no_permission_title),
              "“" + owner.getString(R.string.app_name) + "”" + owner.getString(R.string.request_storage_no_permission_des)));
    }
    return true;
  }

  @Override
  public void onPermissionGranted(int requestCode) {
    // The base handling runs first, then the download starts for the record captured when the
    // request was made.
    super.onPermissionGranted(requestCode);
    owner.startDownload(type);
  }
}
