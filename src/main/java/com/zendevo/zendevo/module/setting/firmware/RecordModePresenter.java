/*
 * Loads and saves a device's record mode through CameraCommands and reports the outcome to a
 * RecordModeView. The view is held through a weak reference, so this presenter does not keep it
 * alive, and results that arrive after the view has been collected are dropped.
 */
package com.zendevo.zendevo.module.setting.firmware;

import com.zendevo.zendevo.api.CameraCommands;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.entity.basestation.RecordMode;
import com.zendevo.zendevo.module.setting.view.RecordModeView;

import java.lang.ref.WeakReference;

/**
 * 录像模式设置
 */
public class RecordModePresenter {
    /**
     * Stays null when the constructor is given a null view, so every callback checks both the
     * reference and its target.
     */
    private WeakReference<RecordModeView> viewRef;
    private final CameraCommands repository;

    public RecordModePresenter(RecordModeView c) {
        if (c != null) {
            viewRef = new WeakReference<>(c);
        }
        this.repository = new EllaRaMethodImpl();
    }

    /**
     * On success the view gets showRecordMode; on failure it gets onObtainFailed. Progress reports
     * are ignored.
     */
    public void loadRecordMode(int id) {
        repository.getRecordMode(id, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                // A null result returns without calling onObtainFailed. Any non-null result is cast
                // to RecordMode.
                if (result == null || viewRef == null || viewRef.get() == null) {
                    return;
                }

                viewRef.get().showRecordMode((RecordMode) result);
            }

            @Override
            public void onProgress(Object result, int code) {
            }

            @Override
            public void onFailure() {
                if (viewRef == null || viewRef.get() == null) {
                    return;
                }
                viewRef.get().onObtainFailed();
            }
        });
    }

    /**
     * onOff and mode are passed to setRecordMode unchanged.
     */
    public void saveRecordMode(int id, int onOff, int mode) {
        repository.setRecordMode(id, onOff, mode, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                if (viewRef == null || viewRef.get() == null) {
                    return;
                }
                // The view receives the values that were requested, not values read back from the
                // device.
                viewRef.get().onRecordModeSuccess(new RecordMode(onOff, mode));
            }

            @Override
            public void onProgress(Object result, int code) {

            }

            @Override
            public void onFailure() {
                if (viewRef == null || viewRef.get() == null) {
                    return;
                }
                viewRef.get().onSetFailed();
            }
        });
    }
}
