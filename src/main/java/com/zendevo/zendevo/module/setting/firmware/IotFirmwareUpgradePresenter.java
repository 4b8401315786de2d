/*
 * Fetches an IoT device's upgrade offer from a link and cancels a running upgrade task, reporting
 * each outcome to the attached FirmwareUpgradeView. detachView may clear the view at any time, so
 * every callback checks it first.
 */
package com.zendevo.zendevo.module.setting.firmware;

import android.os.Handler;
import android.text.TextUtils;

import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.entity.IOTFirmwareUpgradeInfo;
import com.zendevo.zendevo.module.setting.view.FirmwareUpgradeView;
import com.zendevo.zendevo.request.IotCancelUpgradeRequest;
import com.zendevo.zendevo.request.IotUpgradeInfoRequest;

import java.util.Timer;

public class IotFirmwareUpgradePresenter {
    private FirmwareUpgradeView view;
    private Timer timer;

    public IotFirmwareUpgradePresenter() {
        new Handler();
        new EllaRaMethodImpl();
    }

    //绑定
    public void attachView(FirmwareUpgradeView view) {
        this.view = view;
    }

    //解绑
    public void detachView() {
        this.view = null;
    }

    /**
     * 取消升级任务
     */
    public void cancelUpgradeTask(IOTFirmwareUpgradeInfo info) {
        // A null info sends nothing and makes no view call.
        if (info == null) {
            return;
        }
        // The cancel request is addressed by the device id and task id taken from the fetched
        // info.
        IotCancelUpgradeRequest request = new IotCancelUpgradeRequest(info.getDeviceId(), info.getTaskId());
        RequestManager.getInstance().addToQueue(
                RequestManager.createExtendedRequest(new RequestCallback() {
                    @Override
                    public void onSuccess(Request request, Object result) {
                        if (view != null) {
                            view.onUpgradeFail();
                        }
                    }

                    @Override
                    public void onFailure(Request request, int errorCode, String error) {
                        if (view != null) {
                            view.onUpgradeDone();
                        }
                    }
                }, request).build()
        );
    }

    /**
     * An empty or null link returns at once without a view call. Otherwise the reply leads to one
     * of three view calls: showFirmwareInfo with the parsed info, onUpgradeStart when nothing is
     * offered, or onUpgradeDone for any other failure.
     */
    public void fetchUpgradeInfo(String iotUpgradeLink) {
        if (TextUtils.isEmpty(iotUpgradeLink)) {
            return;
        }

        IotUpgradeInfoRequest request = new IotUpgradeInfoRequest(iotUpgradeLink);
        RequestManager.getInstance().addToQueue(
                RequestManager.createExtendedRequest(new RequestCallback() {
                    @Override
                    public void onSuccess(Request request, Object result) {
                        // A null result is reported as up to date, as an answer without data is in onFailure.
                        IOTFirmwareUpgradeInfo rs = (IOTFirmwareUpgradeInfo) result;
                        if (rs != null) {
                            if (view != null) {
                                view.showFirmwareInfo(rs);
                            }
                        } else {
                            if (view != null) {
                                view.onUpgradeStart();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Request request, int errorCode, String error) {
                        if (view != null) {
                            // An answer without data (no upgrade offered) comes here too, as -1 with no message.
                            if (errorCode == -1 && TextUtils.isEmpty(error)) {
                                view.onUpgradeStart();
                            } else {
                                // Any other error code, and -1 when it comes with a message, ends
                                // in onUpgradeDone.
                                view.onUpgradeDone();
                            }
                        }
                    }
                }, request).build()
        );
    }

    /**
     * Does nothing when no timer is set; otherwise it cancels the timer and clears the field.
     */
    public void stopPolling() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
