/*
 * Lets the user pick which stream, 0 for the main row or 1 for the sub row, the camera records to
 * the SD card. initLayout reads the camera and creates cameraService before binding, then
 * setupTitle sets the title and loadStreamType reads the device's value. updateStreamCheck shows
 * the check mark for 0 or 1. A row click moves the marks at once and setStreamType sends the
 * choice: on success it becomes currentStream, on failure the marks return to currentStream.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.CameraCommands;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;

public class SDCardStorageStreamSetActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rl_storage_stream_main)
    View rl_storage_stream_main;
    @BindView(R.id.iv_storage_stream_main_check)
    ImageView iv_storage_stream_main_check;
    @BindView(R.id.rl_storage_stream_sub)
    View rl_storage_stream_sub;
    @BindView(R.id.iv_storage_stream_sub_check)
    ImageView iv_storage_stream_sub_check;
    private Camera camera;

    /**
     * Created in initLayout before setupTitle, which needs it to load the stream type.
     */
    private CameraCommands cameraService;
    /**
     * The last stream type read from or saved to the device. It is 0 until loadStreamType succeeds, and a
     * failed save falls back to it.
     */
    private int currentStream;

    /**
     * Also starts the device read, so it must run after ButterKnife.bind and after cameraService
     * is created.
     */
    private void setupTitle() {
        ((TextView) this.findViewById(R.id.navigate_title)).setText(R.string.sd_card_storage_set);
        loadStreamType();
    }

    private void setStreamType(final int streamType) {
        if (camera == null) {
            return;
        }
        showBlockingLoadingDialog();
        // The device is addressed by camera.getHandlerNO() rather than by the camera object.
        cameraService.setRecordStreamType(camera.getHandlerNO(), streamType, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                // updateLoadingProgress(0) runs on every outcome that follows
                // showBlockingLoadingDialog above.
                SDCardStorageStreamSetActivity.this.updateLoadingProgress(0);

                currentStream = streamType;
                updateStreamCheck(streamType);
            }

            @Override
            public void onFailure() {
                SDCardStorageStreamSetActivity.this.updateLoadingProgress(0);
                if (SDCardStorageStreamSetActivity.this.menuPopup != null) {
                    SDCardStorageStreamSetActivity.this.menuPopup.showMessage(SDCardStorageStreamSetActivity.this.includeLayout, R.string.set_fail);
                }
                // Restores the marks from the last known value. Example: currentStream is 0 and
                // the user taps the sub row, so the marks show sub; if the save fails,
                // updateStreamCheck(0) shows main again.
                updateStreamCheck(currentStream);
            }

            // A progress report is handled the same way as a failure.
            @Override
            public void onProgress(Object result, int progress) {
                SDCardStorageStreamSetActivity.this.updateLoadingProgress(0);
                if (SDCardStorageStreamSetActivity.this.menuPopup != null) {
                    SDCardStorageStreamSetActivity.this.menuPopup.showMessage(SDCardStorageStreamSetActivity.this.includeLayout, R.string.set_fail);
                }
                updateStreamCheck(currentStream);
            }
        });
    }

    /**
     * Any value other than 0 or 1 leaves both marks as they are.
     */
    private void updateStreamCheck(int streamType) {
        if (streamType == 0) {
            iv_storage_stream_main_check.setVisibility(View.VISIBLE);
            iv_storage_stream_sub_check.setVisibility(View.INVISIBLE);
        } else if (streamType == 1) {
            iv_storage_stream_main_check.setVisibility(View.INVISIBLE);
            iv_storage_stream_sub_check.setVisibility(View.VISIBLE);
        }
    }

    private void loadStreamType() {
        if (this.camera == null) {
            return;
        }
        showBlockingLoadingDialog();
        cameraService.getRecordStreamType(camera.getHandlerNO(), new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                SDCardStorageStreamSetActivity.this.updateLoadingProgress(0);
                // The result must be an Integer; the unboxing cast throws on null or on any other
                // type.
                currentStream = (int) result;
                updateStreamCheck(currentStream);
            }

            // On failure currentStream stays 0, but the marks are not updated and keep their
            // layout state.
            @Override
            public void onFailure() {
                SDCardStorageStreamSetActivity.this.updateLoadingProgress(0);
                if (SDCardStorageStreamSetActivity.this.menuPopup != null) {
                    SDCardStorageStreamSetActivity.this.menuPopup.showMessage(SDCardStorageStreamSetActivity.this.includeLayout, R.string.failed_get_device_info);
                }
            }

            @Override
            public void onProgress(Object result, int progress) {
                SDCardStorageStreamSetActivity.this.updateLoadingProgress(0);
                if (SDCardStorageStreamSetActivity.this.menuPopup != null) {
                    SDCardStorageStreamSetActivity.this.menuPopup.showMessage(SDCardStorageStreamSetActivity.this.includeLayout, R.string.failed_get_device_info);
                }
            }
        });
    }

    @Override
    public void initLayout() {
        // If no camera is stored, loadStreamType and setStreamType both return without contacting
        // the device.
        this.camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        this.cameraService = new EllaRaMethodImpl();
        setContentView(R.layout.sd_card_storage_stream_set_view);
        ButterKnife.bind(this);
        setupTitle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Adds nothing to the superclass; the layout is set up in initLayout.
        super.onCreate(savedInstanceState);
    }

    @Override
    @OnClick({R.id.btn_navigate_left, R.id.rl_storage_stream_main, R.id.rl_storage_stream_sub})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                // Leaves without setting a result, so the caller cannot tell whether the stream
                // was changed.
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                return;
            case R.id.rl_storage_stream_main:
                // The marks move before the device answers so the choice shows at once;
                // setStreamType moves them back if the save fails.
                iv_storage_stream_main_check.setVisibility(View.VISIBLE);
                iv_storage_stream_sub_check.setVisibility(View.INVISIBLE);
                setStreamType(0);
                return;
            case R.id.rl_storage_stream_sub:
                iv_storage_stream_main_check.setVisibility(View.INVISIBLE);
                iv_storage_stream_sub_check.setVisibility(View.VISIBLE);
                setStreamType(1);
                return;
            default:
                return;
        }
    }

    /**
     * Empty because this activity never adds itself to AppState.activityStack, so there is nothing
     * to remove.
     */
    @Override
    protected void releaseResources() {

    }
}
