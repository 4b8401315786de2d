package com.zendevo.zendevo.module.setting.view;

import com.zendevo.zendevo.entity.basestation.RecordMode;

/**
 * Record-mode screen callbacks: the mode read from the device, and the outcome of reading and
 * saving it.
 */
public interface RecordModeView {
    void showRecordMode(RecordMode recordMode);

    void onObtainFailed();

    void onRecordModeSuccess(RecordMode recordMode);

    void onSetFailed();
}
