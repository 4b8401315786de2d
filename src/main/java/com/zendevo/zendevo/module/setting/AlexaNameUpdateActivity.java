/*
 * Loads the voice-assistant name and area from the intent extras into two fields, and on save
 * sends them with the current camera's UID through the shared request queue. Only a successful
 * request returns the trimmed values to the caller as extras with RESULT_NAME_UPDATED; a failure
 * shows a toast and leaves the screen open for another try.
 */
package com.zendevo.zendevo.module.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.request.UpdateAlexaDeviceNameRequest;
import com.zendevo.zendevo.common.userwidget.ToastUtil;

/**
 * Edits the name and area a voice assistant (Alexa / Google Home) knows the camera by. The
 * values come in and go back as "smart_device_name" / "smart_device_area"; a saved change returns
 * result code 4.
 */
public class AlexaNameUpdateActivity extends BaseActivity implements View.OnClickListener {
    static final int RESULT_NAME_UPDATED = 4;

    private EditText nameEdit;
    private EditText areaEdit;
    private Camera camera;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_alexa_name_update);
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.alexa_devicename);
        nameEdit = (EditText) findViewById(R.id.et_smart_device_name);
        areaEdit = (EditText) findViewById(R.id.et_smart_device_area);
        findViewById(R.id.btn_navigate_left).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        nameEdit.setText(getIntent().getStringExtra("smart_device_name"));
        areaEdit.setText(getIntent().getStringExtra("smart_device_area"));
        // The camera comes from the application-wide attribute store, not the intent; save does
        // nothing while it is null.
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
    }

    @Override
    protected void releaseResources() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_navigate_left) {
            finish();
            // The transition override follows finish() so the closing screen slides out to the
            // right.
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        } else if (v.getId() == R.id.btn_save) {
            save();
        }
    }

    private void save() {
        final String name = nameEdit.getText().toString().trim();
        final String area = areaEdit.getText().toString().trim();
        // An empty or all-blank name, or a missing camera, ends the save silently with no dialog
        // or request.
        if (TextUtils.isEmpty(name) || camera == null) {
            return;
        }
        showBlockingLoadingDialog();
        UpdateAlexaDeviceNameRequest request = new UpdateAlexaDeviceNameRequest(camera.getIpcUid(), name, area);
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object result) {
                // Both callbacks call this first, pairing with the blocking dialog shown before
                // the request.
                updateLoadingProgress(0);
                Intent data = new Intent();
                // The trimmed values go back, so the caller gets exactly what was sent.
                data.putExtra("smart_device_name", name);
                data.putExtra("smart_device_area", area);
                setResult(RESULT_NAME_UPDATED, data);
                finish();
            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMsg) {
                updateLoadingProgress(0);
                // Nothing is returned on failure; the fields keep their text so the user can
                // retry.
                ToastUtil.show(AlexaNameUpdateActivity.this, getString(R.string.camera_alexa_modification_failed));
            }
        }, request).build());
    }
}
