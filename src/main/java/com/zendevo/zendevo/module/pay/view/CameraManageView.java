package com.zendevo.zendevo.module.pay.view;

import com.zendevo.zendevo.entity.basestation.CloudServiceInfo;

/**
 * The base-station camera management screen as its presenter sees it.
 */
public interface CameraManageView {

    void onRequestStart();

    void onGetCloudServiceSuccess(CloudServiceInfo info);

    void onGetCloudServiceFail();

    void showNoCloudService();

    void onSetCloudServiceFail();
}
