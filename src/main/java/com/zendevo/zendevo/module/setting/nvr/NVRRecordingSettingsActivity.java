/*
 * Shows and edits one NVR channel's recording options: audio, pre-recording seconds, delay seconds
 * and a read-only schedule grid. All of them live in the NvrDiskRecord of the NVR shared through
 * the application's global attributes. onResume fetches the record for the selected channel with
 * getNvrDiskRecordAsync, and showRecordingSettings copies it into the views. Every edit writes a
 * record field and then sends the whole record as JSON through saveRecordingSettings. The channel
 * screen returns a new channel number through onActivityResult, a click on the grid opens the
 * schedule editor on the same shared record, and synchronizeToAllChannels sends the record with a
 * sync flag added.
 */
package com.zendevo.zendevo.module.setting.nvr;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.OptionPickerPopup;
import com.zendevo.zendevo.common.userwidget.TimeTableView;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;
import com.zendevo.zendevo.entity.nvr.NvrDiskRecord;
import com.zendevo.zendevo.api.NvrMethodImpl;
import com.zendevo.zendevo.api.ResultCallback2;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class NVRRecordingSettingsActivity extends BaseActivity {

    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.tv_channel)
    TextView tv_channel;
    @BindView(R.id.tb_recording_sound)
    ToggleButton tb_recording_sound;
    @BindView(R.id.tv_delay_recording)
    TextView tv_delay_recording;
    @BindView(R.id.tv_pre_recording)
    TextView tv_pre_recording;
    @BindView(R.id.timetableview)
    TimeTableView timetableview;


    /**
     * Holds the labels "1s" to "30s" and is shared by both pickers. Picker position p stands for p
     * + 1 seconds.
     */
    private String[] delayOptions; //延迟录像的设置

    /**
     * One-based channel shown to the user. Device calls and NVRIPCInfo.channel are zero-based, so
     * 1 here is device channel 0.
     */
    private int selectedChannel = 1;

    private NVR currentNvr;

    private NvrMethodImpl nvrApi;

    /**
     * Serves both as the request code and, in onActivityResult, as the result code that signals a
     * chosen channel.
     */
    public static int channelRequestCode = 1;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_nvrrecording_settings);
        ButterKnife.bind(this);
        AppState.activityStack.add(this);
        initViews();
    }

    @Override
    protected void releaseResources() {
        AppState.activityStack.remove(this);
    }

    private void initViews() {

        // Touch editing is off here; the grid only displays the schedule, and a click on it opens
        // the editor.
        timetableview.setOnTouch(false);
        delayOptions = new String[30];  //1-30s
        for(int i = 0; i < 30;i++){
            delayOptions[i] = (i + 1) + "s";
        }

        nvrApi = new NvrMethodImpl();
        currentNvr = (NVR) ZendevoApplication.getInstance().getAttribute("global_current_nvr", false);
        navigateTitle.setText(R.string.s_video_recording_settings);

        // The record itself loads in onResume, so this step only sets the channel label.
        updateChannelLabel();
    }

    private void showRecordingSettings() {
        if (currentNvr != null && currentNvr.getmNvrDiskRecord() != null) {

            // Returns without touching the views when the toggle field is null, as it is once the
            // bindings are cleared.
            if (tb_recording_sound == null) {
                return;
            }
            NvrDiskRecord record = currentNvr.getmNvrDiskRecord();
            // audio is stored as an int where 1 means on. Any other value shows the toggle off.
            tb_recording_sound.setChecked(record.audio == 1);
            tv_delay_recording.setText(record.timeLapseSec + "s");
            tv_pre_recording.setText(record.preSec + "s");
            timetableview.setRecordingSchedule(record.schedule);
        }
    }

    /**
     * title decides which record field a selection updates, so it must be one of the two string
     * resources compared below.
     */
    private void showOptionPicker(String[] optionArray, final TextView textView,final String title) {

        final OptionPickerPopup optionPicker = new OptionPickerPopup(this, optionArray,title);
        optionPicker.showAtLocation((View) findViewById(R.id.ly_include), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        optionPicker.setBackgroundAlpha(this, 0.5f);
        optionPicker.setOnOptionSelectListener(new OptionPickerPopup.OptionSelectListener() {
            @Override
            public void onSelected(int position) {
                // For example, position 4 shows "5s". It stores 5 in preSec when title is the
                // pre-recording string and in timeLapseSec otherwise, then sends the record.
                textView.setText(optionArray[position]);
                if (currentNvr != null && currentNvr.getmNvrDiskRecord() != null) {
                    if(title.equals(getString(R.string.s_pre_recording))){
                        currentNvr.getmNvrDiskRecord().preSec = position + 1;
                    }else{
                        currentNvr.getmNvrDiskRecord().timeLapseSec = position + 1;
                    }
                    saveRecordingSettings();
                }
            }
        });

        // Preselects the row whose label equals the current text; for example, "12s" selects
        // position 11. Empty text or no match leaves the picker's default selection.
        String text = textView.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            for (int i = 0; i < optionArray.length; i++) {
                if (text.equals(optionArray[i])) {
                    optionPicker.setSelection(i);
                }
            }
        }

    }

    /**
     * Looks for the IPC whose zero-based channel plus one equals selectedChannel. For example,
     * channel 2 is shown as "02" followed by that device's name in parentheses, or just "02" when
     * no IPC matches or its name is empty.
     */
    private void updateChannelLabel() {
        String devName = "";
        if (currentNvr != null) {
            for (int i = 0; i < currentNvr.getNvripcInfos().size(); i++) {
                NVRIPCInfo nvrIpc = currentNvr.getNvripcInfos().get(i);
                if (nvrIpc.channel + 1 == selectedChannel) {
                    devName = nvrIpc.devName;
                    break;
                }
            }
        }

        if (TextUtils.isEmpty(devName)) {
            tv_channel.setText(getString(R.string.sd_playback_nvr_channel) + " " + String.format("%02d", selectedChannel));
        } else {
            tv_channel.setText(getString(R.string.sd_playback_nvr_channel) + " " + String.format("%02d", selectedChannel) + "(" + devName + ")");
        }
    }

    @OnClick({R.id.ly_channel, R.id.synchronize_to_all_cchannels, R.id.tb_recording_sound,
            R.id.ly_pre_recording,R.id.ly_delay_recording,R.id.btn_navigate_left,R.id.timetableview})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_channel:
                // Puts the same NVR back into the global attributes so the channel screen reads
                // this instance.
                ZendevoApplication.getInstance().putAttribute("global_current_nvr", this.currentNvr);
                Intent intent = new Intent(this, NVRChannelActivity.class);
                intent.putExtra("channel", selectedChannel);
                startActivityForResult(intent, channelRequestCode);
                break;
            case R.id.synchronize_to_all_cchannels:
                synchronizeToAllChannels();
                break;
            case R.id.tb_recording_sound:
                if (currentNvr != null && currentNvr.getmNvrDiskRecord() != null) {
                    // The toggle has already flipped when the click arrives, so isChecked reports
                    // the new state.
                    currentNvr.getmNvrDiskRecord().audio = tb_recording_sound.isChecked() ? 1 : 0;
                    saveRecordingSettings();
                }
                break;
            case R.id.btn_navigate_left:
                // Leaves without confirmation, because each edit was already sent when it was
                // made.
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.ly_delay_recording:
                showOptionPicker(delayOptions, tv_delay_recording, getString(R.string.s_delay_recording));
                break;
            case R.id.ly_pre_recording:
                showOptionPicker(delayOptions, tv_pre_recording, getString(R.string.s_pre_recording));
                break;
            case R.id.timetableview:
                if (currentNvr != null && currentNvr.getmNvrDiskRecord() != null) {
                    // Opens the editor only when there is a record to edit. That screen works on
                    // the same shared record, and onResume reloads after it closes.
                    ActivityNavigator.startActivity(this, NVRRecordingScheduleActivity.class,false);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The channel screen signals a choice by finishing with result code 1. If the extra is
        // absent, the channel falls back to 1.
        if (resultCode == channelRequestCode) {
            selectedChannel = data.getIntExtra("channel", 1);
            updateChannelLabel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before this, so after a channel is picked the record is fetched
        // for the new channel.
        loadRecordingSettings();
    }

    public void loadRecordingSettings() {
        if (currentNvr == null) {
            return;
        }
        showBlockingLoadingDialog();
        // Passes the zero-based channel. On success, the views are refreshed from the NVR's disk
        // record.
        nvrApi.getNvrDiskRecordAsync(currentNvr, selectedChannel - 1, new ResultCallback2() {
            @Override
            public void onSuccess(Object object) {
                updateLoadingMessage("");
                showRecordingSettings();
            }

            @Override
            public void onFailure(Object object, int errorCode) {
                updateLoadingMessage("");
            }

            @Override
            public void onError(Object object, int errorCode) {
                updateLoadingMessage("");
            }
        });
    }

    /**
     * Sends the entire record, not just the changed field. On failure or error the record keeps
     * the edited value, and the views are not reverted.
     */
    public void saveRecordingSettings() {
        if (currentNvr != null && currentNvr.getmNvrDiskRecord() != null) {
            showBlockingLoadingDialog();
            nvrApi.sendRawCommand(currentNvr.getSDKHandler(), new Gson().toJson(currentNvr.getmNvrDiskRecord()),new ResultCallback2() {
                @Override
                public void onSuccess(Object object) {
                    updateLoadingMessage("");
                }

                @Override
                public void onFailure(Object object, int errorCode) {
                    updateLoadingMessage("");
                }

                @Override
                public void onError(Object object, int errorCode) {
                    updateLoadingMessage("");
                }
            });
        }
    }

    //同步所有的Channel
    private void synchronizeToAllChannels() {
        if (currentNvr == null || currentNvr.getmNvrDiskRecord() == null) {
            return;
        }

        showBlockingLoadingDialog();

        try {
            // Passes the record through a JSONObject to add "sync": 1 beside the record's own
            // fields, leaving the record object itself unchanged.
            JSONObject jsonObject = new JSONObject(new Gson().toJson(currentNvr.getmNvrDiskRecord()));
            jsonObject.put("sync",1);
            nvrApi.sendRawCommand(currentNvr.getSDKHandler(), jsonObject.toString(), new ResultCallback2() {
                @Override
                public void onSuccess(Object object) {
                    ToastUtil.show(R.string.s_sync_succeeded);
                    updateLoadingMessage("");
                }

                @Override
                public void onFailure(Object object, int errorCode) {
                    ToastUtil.show(R.string.s_sync_failed);
                    updateLoadingMessage("");
                }

                @Override
                public void onError(Object object, int errorCode) {
                    ToastUtil.show(R.string.s_sync_failed);
                    updateLoadingMessage("");
                }
            });
        } catch (JSONException e) {
            // A JSONException from building the object is rethrown as an unchecked exception.
            throw new RuntimeException(e);
        }
    }
}
