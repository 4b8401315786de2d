/*
 * Extends the live-view contract with playback, discovery, disk, system-log and download requests,
 * so an implementation must provide both sets. Several declarations repeat inherited signatures
 * exactly; in Java these name the same abstract method and add no second one. getDeviceStatus and
 * openLiveVideo gain overloads that take an int handle or handler number in place of the inherited
 * NVR-based form. Playback calls carry a channel with start, end and offset times as longs, while
 * SD seeking and record download use the SDK's PlaybackSeekArgs and DownloadRecord objects.
 */
package com.zendevo.zendevo.api;

import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.exception.NotInUiException;
import com.ivyio.sdk.DownloadRecord;
import com.ivyio.sdk.PlaybackSeekArgs;

/**
 * The requests of recorders (NVR) and base stations over the device SDK: sessions, device and
 * channel information, streams, SD / disk playback and settings. Results reach the
 * ResultCallback2 on the main thread.
 */
public interface NvrMethod extends LiveVideoService {
    /**
     * openPlayback, closeDiskPlaybackVideo and seekPlayback share the same channel, start, end and
     * offset parameters, while resumePlayback and pausePlayback take only the NVR and no channel.
     */
    void openPlayback(NVR nvr, int channel, long startTime, long endTime, long offsetTime, ResultCallback2 callback);

    void closeDiskPlaybackVideo(NVR nvr, int channel, long startTime, long endTime, long offsetTime, ResultCallback2 callback);

    void resetDiskPlaybackVideo(NVR nvr, int channel, ResultCallback2 callback);

    void seekPlayback(NVR nvr, int channel, long startTime, long endTime, long offsetTime, ResultCallback2 callback);

    void resumePlayback(NVR nvr, ResultCallback2 callback);

    void pausePlayback(NVR nvr, ResultCallback2 callback);

    /**
     * Repeats LiveVideoService.getDevInfo with an identical signature, so both are one method; the
     * same holds below for openAudio, closeAudio, startRecord, stopRecord, changeCredentials,
     * getNvrProductAllInfo, setMirror, setFlip and closeLiveVideo.
     */
    void getDevInfo(BaseDevice baseDevice, ResultCallback2 callback);

    void getDevInfoNoLogin(BaseDevice baseDevice, ResultCallback2 callback);

    void queryDeviceInfo(BaseDevice baseDevice, ResultCallback2 callback);

    void discoverDevices(ResultCallback2 callback);

    void openAudio(int handlerNO, int channel, int streamType, ResultCallback2 callback);

    void closeAudio(int handlerNO, int channel, ResultCallback2 callback);

    void startRecord(int handlerNO, int channel, String path, ResultCallback2 callback);

    void stopRecord(int handlerNO, int channel, ResultCallback2 callback);

    void changeCredentials(NVR nvr, String newUser, String newPassword, ResultCallback2 callback);

    /**
     * Overloads the inherited getDeviceStatus(NVR, ...); an int handle argument picks this form.
     * getRecordState, setDiskRecordConfig and getNvrSystemInfo are addressed by handle in the same
     * way.
     */
    void getDeviceStatus(int handle, ResultCallback2 callback);

    void getRecordState(int handle, ResultCallback2 callback);

    void setDiskRecordConfig(int handle, int diskRewrite, int previewTime, int smartMode, ResultCallback2 callback);

    void getNvrProductAllInfo(NVR nvr, ResultCallback2 callback);

    void getNvrChannelProductAllInfo(NVR nvr, int channel, ResultCallback2 callback);

    void getDiskInfo(NVR nvr, int diskId, ResultCallback2 callback);

    void getNvrInfo(NVR nvr, ResultCallback2 callback);

    void setMirror(NVR nvr, int channel, int mirror, ResultCallback2 callback);

    void setFlip(NVR nvr, int channel, int flip, ResultCallback2 callback);

    void getMirrorFlip(NVR nvr, int channel, ResultCallback2 callback);

    void setChannelUrl(NVR nvr, int bitChannel, String url, ResultCallback2 callback);

    void getNvrSystemInfo(int handle, ResultCallback2 callback);

    void getNvrPortInfo(NVR nvr, ResultCallback2 callback);

    void getNvrChannelInfo(NVR nvr, int channel, ResultCallback2 callback);

    void getNvrStatus(NVR nvr, ResultCallback2 callback);

    /**
     * The record-list calls take start, end and then channel, unlike openPlayback, which puts the
     * channel before the times; getPlaybackFile also puts the channel last.
     */
    void getPlaybackRecordList(NVR nvr, long start, long end, int channel, ResultCallback2 callback);

    void releaseNvr(NVR nvr, ResultCallback2 callback);

    void getPlaybackRecordListArray(NVR nvr, long start, long end, int channel, ResultCallback2 callback);

    /**
     * Throws NotInUiException like the other stream open and close calls: both openLiveVideo
     * forms, closeLiveVideo and stopLiveVideo.
     */
    void openRecordPlayback(NVR nvr, int channel, long startTime, long endTime, ResultCallback2 callback) throws NotInUiException;

    /**
     * Overloads the inherited openLiveVideo(int channel, int streamType, NVR, ...). Both begin
     * with two ints, so calls differ only by the third argument; passing an NVR resolves to the
     * inherited form.
     */
    void openLiveVideo(int handlerNO, int channel, BaseDevice baseDevice, ResultCallback2 callback) throws NotInUiException;

    void closeLiveVideo(int channel, BaseDevice baseDevice, ResultCallback2 callback) throws NotInUiException;

    void stopLiveVideo(NVR baseDevice, int handlerNO, ResultCallback2 callback) throws NotInUiException;

    /**
     * logout and releaseDevice take no callback, so nothing is reported through ResultCallback2.
     */
    void logout(BaseDevice baseDevice);

    void releaseDevice(BaseDevice baseDevice);

    void getSystemLog(NVR nvr, ResultCallback2 callback);

    void downloadRecord(NVR nvr, int channel, DownloadRecord record, String path, ResultCallback2 callback);

    void getPlaybackFile(NVR nvr, int fileType, long startTime, long endTime, int channel, ResultCallback2 callback);

    /**
     * Seeks SD playback with an SDK PlaybackSeekArgs instead of the start, end and offset longs
     * that seekPlayback takes.
     */
    void seekSdPlayback(NVR nvr, int channelId, PlaybackSeekArgs seekArgs, ResultCallback2 callback);
}
