/*
 * Wraps the list of per-chime ringtone entries. Each entry holds a channel id, a file name, a MAC
 * address and a message type, and only the file name can be read back.
 */
package com.zendevo.zendevo.entity;

import java.util.List;

/**
 * Ringtone settings of a doorbell's chimes, as sent to the cloud.
 */
public class AudioBellDevice {

    /**
     * Null until setAudioBellDevices is called; the setter keeps the caller's list by reference.
     */
    private List<AudioBellDevice.AudioBellDevicesBean> audioBellDevices;

    public void setAudioBellDevices(List<AudioBellDevice.AudioBellDevicesBean> audioBellDevices) {
        this.audioBellDevices = audioBellDevices;
    }

    public static class AudioBellDevicesBean {
        private String channelId;
        private String fileName;
        private String macAddr;
        private int msgTpye;

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setMacAddr(String macAddr) {
            this.macAddr = macAddr;
        }

        public void setMsgTpye(int msgTpye) {
            this.msgTpye = msgTpye;
        }
    }
}
