/*
 * Handles the server's reply to the face list query that the dialog queues when a face id is not
 * stored locally. On success it merges the server list into CameraStore and then asks the dialog
 * to show the face for baseFaceId. The merge keeps each matching local record's picture path,
 * create time and row id, saves every server entry, and deletes local entries the server no longer
 * lists. On failure it posts a RefreshStrangerRunnable to the dialog's handler so the stranger
 * view appears.
 */
package com.zendevo.zendevo.common.userwidget.dialog;

import com.zendevo.zendevo.entity.BaseFaceInfo;
import com.zendevo.zendevo.api.db.CameraStore;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class FaceBaseInfoCallback implements RequestCallback {
    final AlarmMessagePICDetailDialog dialog;
    final ArrayList baseFaceList;
    final String baseFaceId;

    FaceBaseInfoCallback(AlarmMessagePICDetailDialog dialog, ArrayList baseFaceList, String baseFaceId) {
        this.dialog = dialog;
        this.baseFaceList = baseFaceList;
        this.baseFaceId = baseFaceId;
    }

    @Override
    public void onSuccess(Request request, Object response) {
        Logger.debug("AlarmMessagePICDetailDialog", "loadFaceImageBaseInfo3");
        List<BaseFaceInfo> newFaceList = (List<BaseFaceInfo>) response;
        Logger.debug("AlarmMessagePICDetailDialog", "loadFaceImageBaseInfo3:" + new Gson().toJson(newFaceList));
        // A null response skips the merge but still looks the face up and shows it. For example,
        // with local A and B and server A and C, A is saved with its local path, time and id, C is
        // saved as new, and B is deleted and removed.
        if (newFaceList != null) {
            // Local entries are keyed by base id; with duplicate ids the later entry wins.
            Map<String, BaseFaceInfo> oldMap = new HashMap();
            Iterator iterable = this.baseFaceList.iterator();
            while(iterable.hasNext()) {
                BaseFaceInfo base = (BaseFaceInfo)iterable.next();
                oldMap.put(base.getBaseId(), base);
            }
            iterable = newFaceList.iterator();
            while(iterable.hasNext()) {
                BaseFaceInfo base = (BaseFaceInfo)iterable.next();
                BaseFaceInfo oldBase = (BaseFaceInfo)oldMap.get(base.getBaseId());
                if (oldBase != null) {
                    base.setPicFilePath(oldBase.getPicFilePath());
                    base.setCreateTime(oldBase.getCreateTime());
                    base.setId(oldBase.getId());
                    // Removing matched ids leaves in oldMap only the entries the server did not
                    // return, which the loop below deletes.
                    oldMap.remove(base.getBaseId());
                }
                CameraStore.saveBaseFaceInfo(base);
            }
            Iterator keyIterator = oldMap.keySet().iterator();
            while(keyIterator.hasNext()) {
                String key = (String)keyIterator.next();
                BaseFaceInfo oldBase = (BaseFaceInfo)oldMap.get(key);
                CameraStore.deleteBaseFaceInfo(oldBase);
                CameraStore.removeBaseFace(oldBase.getBaseId());
            }
        }
        // A face id still absent after the sync gives null, and showFamilyFace then falls back to
        // the stranger view.
        BaseFaceInfo baseFaceInfo = CameraStore.getBaseFaceInfo(this.baseFaceId);
        this.dialog.showFamilyFace(baseFaceInfo, this.baseFaceId);
    }

    @Override
    public void onFailure(Request request, int code, String message) {
        Logger.debug("AlarmMessagePICDetailDialog", "loadFaceImageBaseInfo4");
        this.dialog.handler.post(new RefreshStrangerRunnable(this));
    }
}
