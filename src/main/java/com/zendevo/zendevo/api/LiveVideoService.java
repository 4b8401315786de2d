/*
 * Declares the asynchronous NVR operations the live view calls. Each returns nothing, so every
 * result, error or login failure arrives through the ResultCallback2 passed in. Session calls take
 * the NVR itself. Channel requests add an int channel next to the NVR. Audio and record calls name
 * the stream by a handler number and channel instead.
 */
package com.zendevo.zendevo.api;

import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.exception.NotInUiException;

/**
 * NVR requests used by the live view and the NVR screens: the NVR's session and account, its
 * channels' streams, recording and settings. Results reach the ResultCallback2 on the main thread.
 */
public interface LiveVideoService {
    void login(NVR nvr, ResultCallback2 callback);

    void loginNvr(NVR nvr, ResultCallback2 callback);

    void loginNVR(NVR nvr, ResultCallback2 callback);

    /**
     * reloginNvr, reconnect, cancelConnect and disconnect take no callback, so their outcome is
     * not reported through this interface.
     */
    void reloginNvr(NVR nvr);

    void reconnect(NVR nvr);

    void cancelConnect(NVR nvr);

    void disconnect(NVR nvr);

    void disconnectNvr(NVR nvr, ResultCallback2 callback);

    void handleLoginError(NVR nvr);

    void updateNvr(NVR nvr, ResultCallback2 callback);

    void modifyNvrAccount(NVR nvr, String userName, String password, ResultCallback2 callback);

    void changeCredentials(NVR nvr, String newUser, String newPassword, ResultCallback2 callback);

    void getDeviceStatus(NVR nvr, ResultCallback2 callback);

    void getDevInfo(BaseDevice baseDevice, ResultCallback2 callback);

    void getNvrDevInfo(NVR nvr, ResultCallback2 callback);

    void queryDevInfo(NVR nvr, ResultCallback2 callback);

    void getChannelDevInfo(NVR nvr, int channel, ResultCallback2 callback);

    void getNvrProductAllInfo(NVR nvr, ResultCallback2 callback);

    void getChannelProductInfo(NVR nvr, int channel, ResultCallback2 callback);

    void getDiskStatus(NVR nvr, ResultCallback2 callback);

    void setRemoteUrl(NVR nvr, int channel, String url, ResultCallback2 callback);

    void getLightVisionSwitchMode(NVR nvr, int channel, ResultCallback2 callback);

    void setFlip(NVR nvr, int channel, int flip, ResultCallback2 callback);

    void setMirror(NVR nvr, int channel, int mirror, ResultCallback2 callback);

    /**
     * openLiveVideo and closeLiveVideo are the only declarations here that throw the checked
     * NotInUiException, so each caller must catch or declare it.
     */
    void openLiveVideo(int channel, int streamType, NVR nvr, ResultCallback2 callback) throws NotInUiException;

    void closeLiveVideo(int channel, BaseDevice baseDevice, ResultCallback2 callback) throws NotInUiException;

    /**
     * Audio and recording address the stream by handler number and channel rather than by an NVR
     * object.
     */
    void openAudio(int handlerNO, int channel, int streamType, ResultCallback2 callback);

    void closeAudio(int handlerNO, int channel, ResultCallback2 callback);

    void startRecord(int handlerNO, int channel, String path, ResultCallback2 callback);

    void stopRecord(int handlerNO, int channel, ResultCallback2 callback);
}
