/*
 * Lets the user pick the default or a custom voice-message ringtone on the current camera, and
 * record, upload or delete a custom clip. Recording uses two threads: the UI starts an AudioRecord
 * and a RecordTask that copies PCM to disk while the volatile recording flag is true.
 * stopRecording, reached from a tap or the countdown, clears that flag. The task then builds a
 * WAV, an MD5 file and a tar, and posts a confirm dialog. Its OK uploads the tar, refetches the
 * device state and selects the custom ringtone.
 */
package com.zendevo.zendevo.module.setting;

import android.Manifest;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.SwipeListLayout;
import com.zendevo.zendevo.api.CameraCommands;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.util.EventTracker;
import com.zendevo.zendevo.util.FileUtil;
import com.zendevo.zendevo.util.permission.PermissionCallback;
import com.zendevo.zendevo.util.permission.PermissionRequest;
import com.zendevo.zendevo.util.permission.rationale.PermissionRationale;
import com.ellara.sdk.ipc.LeaveMsgInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class VoiceMessageSettingActivity extends BaseActivity {

    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.iv_message_setting_default_check)
    ImageView iv_message_setting_default_check;
    @BindView(R.id.iv_message_setting_custom_check)
    ImageView iv_message_setting_custom_check;
    @BindView(R.id.sl_message_setting_custom)
    SwipeListLayout sl_message_setting_custom;

    /**
     * Read once in initData. While it is null, uploading, fetching, removing and setting the
     * ringtone all return before sending anything.
     */
    private Camera camera;
    private CameraCommands deviceService;
    /**
     * Set only when recording starts from the sheet and cleared on a manual stop. After the timer
     * finishes by itself, the field still holds that finished timer.
     */
    private CountDownTimer countDownTimer;

    /**
     * A fresh instance is made for each recording in initAudioRecord. releaseRecorder sets it back
     * to null.
     */
    private AudioRecord audioRecord;
    /**
     * RecordTask runs off the UI thread and uses this handler to open its dialog on the main
     * thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Comes from the intent and is replaced by fetchLeaveMsgInfo. While it is null, the ringtone
     * rows and the record button's permission callback do nothing.
     */
    private LeaveMsgInfo leaveMsgInfo;

    //音频输入-麦克风
    private final static int audioSource = MediaRecorder.AudioSource.MIC;
    //采样率
    private final static int sampleRate = 8000;
    //音频通道 默认
    private final static int channelConfig = AudioFormat.CHANNEL_IN_DEFAULT;
    //音频格式
    private final static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    //缓冲区字节大小
    private int bufferSize = 0;
    //录音状态
    private volatile boolean recording = false;

    /**
     * These four paths are fixed once, when the class is initialized, from AppState.storageRootPath at
     * that moment. Later changes to storageRootPath do not move them.
     */
    private static final String pcmPath = AppState.storageRootPath + "diyleaveamsg.pcm";
    /**
     * This file and the MD5 file are packed into the tar and then deleted. Only the tar is kept
     * for upload.
     */
    private static final String wavPath = AppState.storageRootPath + "diyleaveamsg.wav";
    private static final String md5Path = AppState.storageRootPath + "diyleaveamsg.wav.md5";
    /**
     * Deleted only after a successful upload. Cancelling the finish dialog leaves it on disk.
     */
    private static final String tarPath = AppState.storageRootPath + "xxx.tar";

    /**
     * setContentView must come before ButterKnife.bind so the views exist to be found. initData
     * runs after binding because it writes to navigate_title.
     */
    @Override
    public void initLayout() {
        setContentView(R.layout.voice_message_setting_view);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * The big button toggles between idle and recording, using its selected state as the flag. The
     * timer and this listener share the same views, so both stop paths reset them the same way.
     */
    private void showRecordDialog() {
        AppCompatDialog recordDialog = showBottomDialog(R.layout.dialog_vioce_record_bottom_view);
        TextView tvCountDown = recordDialog.findViewById(R.id.tv_voice_record_count_down);
        ImageView ivRecordingStatus = recordDialog.findViewById(R.id.iv_recording_status_icon);
        ImageView ivVoiceRecording = recordDialog.findViewById(R.id.iv_voice_recording);
        TextView tvVoiceDesc = recordDialog.findViewById(R.id.tv_voice_record_desc);
        //未录音状态图标
        View ivStartVoiceRecording = recordDialog.findViewById(R.id.record_start_status_icon);
        // Sets an animation drawable, which the AnimationDrawable casts in this listener and in
        // RecordCountDownTimer rely on.
        ivRecordingStatus.setImageResource(R.drawable.record_voice_volume_anim);

        ivVoiceRecording.setOnClickListener(v -> {
            // Selected means a recording is in progress, so this tap stops it.
            if (ivVoiceRecording.isSelected()) {
                ivVoiceRecording.setBackgroundResource(R.drawable.a_sel_record_ringtone_start);
                ivStartVoiceRecording.setVisibility(View.VISIBLE);
                ((AnimationDrawable) ivRecordingStatus.getDrawable()).stop();
                ivRecordingStatus.setVisibility(View.GONE);
                ivVoiceRecording.setSelected(false);
                tvCountDown.setText("5s");
                // Cancelling stops the timer's onFinish from calling stopRecording a second time
                // after this manual stop.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                //提示录音开始
                tvVoiceDesc.setText(R.string.voice_message_setting_record_voice_start);
                // Also dismisses the bottom sheet, so the reset text above is visible only the
                // next time the sheet opens.
                stopRecording();
            } else {
                ivVoiceRecording.setBackgroundResource(R.drawable.a_sel_record_ringtone_stop);
                ivStartVoiceRecording.setVisibility(View.GONE);
                ivRecordingStatus.setVisibility(View.VISIBLE);
                ((AnimationDrawable) ivRecordingStatus.getDrawable()).start();
                //提示录音结束
                tvVoiceDesc.setText(R.string.voice_message_setting_record_voice_end);
                ivVoiceRecording.setSelected(true);
                // Recording starts before the timer. The 5000 ms timer with 1000 ms ticks then
                // calls stopRecording through onFinish after five seconds, matching the "5s" reset
                // text.
                startRecording();
                countDownTimer = new RecordCountDownTimer(this, 5000L, 1000L, tvCountDown, ivVoiceRecording,
                        ivStartVoiceRecording, ivRecordingStatus).start();
            }
        });
    }

    /**
     * initAudioRecord gives the recorder an internal buffer 15 times the minimum size, while
     * RecordTask reads one minimum-size chunk at a time. If the recorder is not initialized, only
     * a log line is written: recording stays false and no task runs, though the sheet still shows
     * the recording state.
     */
    private void startRecording() {
        EventTracker.getInstance().trackEvent("MessageSetting_Recording", null, camera);
        initAudioRecord();
        // 判断是否成功创建了AudioRecord的实例
        if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            audioRecord.startRecording();
            // Set before the thread starts so that its read loop sees true on its first check;
            // otherwise the loop could end at once with an empty PCM file.
            recording = true;
            new Thread(new RecordTask()).start();
        } else {
            Logger.log("", "audioRecord.getState() != AudioRecord.STATE_INITIALIZED");
        }
    }


    /**
     * Package-private so RecordCountDownTimer can call it. Clearing the flag in releaseRecorder
     * ends RecordTask's read loop, and the task then packs the file.
     */
    void stopRecording() {
        releaseRecorder();
        dismissBottomSheet();
    }

    /**
     * Runs on its own thread because the read loop blocks until recording ends and the file steps
     * that follow do disk I/O.
     */
    class RecordTask implements Runnable {

        @Override
        public void run() {
            writeRecordedPcm();
            // writeRecordedPcm returns without writing if it cannot open the output stream; in
            // that case there is no PCM file and nothing more is done.
            if (!new File(pcmPath).exists()) {
                return;
            }
            // bufferSize still holds the minimum buffer size computed for this recording in
            // initAudioRecord.
            FileUtil.writePcmAsWav(pcmPath, wavPath, sampleRate, bufferSize);
            // The checksum file holds one line: the hash, two spaces, then the WAV's bare name,
            // the layout md5sum-style tools read.
            FileUtil.writeTextFile(FileUtil.getFileMd5(wavPath) + "  diyleaveamsg.wav", md5Path);
            String[] fileList = new String[]{wavPath, md5Path};
            // Decides only whether the upload dialog appears; the intermediate files are deleted
            // whether packing succeeded or not.
            boolean packed = false;
            try {
                FileUtil.compressTar(fileList, tarPath);
                packed = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            File pcmFile = new File(pcmPath);
            File wavFile = new File(wavPath);
            File md5File = new File(md5Path);
            if (pcmFile.exists()) {
                pcmFile.delete();
            }
            if (wavFile.exists()) {
                wavFile.delete();
            }
            if (md5File.exists()) {
                md5File.delete();
            }
            if (packed) {
                // Dialogs must be built on the main thread, so the confirm dialog is posted to
                // mainHandler.
                mainHandler.post(() -> showFinishDialog());
            }
        }

        /**
         * Runs on the main thread because it is reached only through the post above.
         */
        private void showFinishDialog() {
            showFinishConfirm();
        }
    }

    /**
     * On success the uploaded file is deleted and the device state is fetched again, which picks
     * up the new audio file and selects the custom ringtone.
     */
    private void uploadRecordFile(String filePath) {
        if (camera == null) {
            return;
        }
        showBlockingLoadingDialog();
        deviceService.uploadFile(camera, filePath, new CommandCallback() {
            @Override
            public void onSuccess(Object o) {
                updateLoadingMessage("");
                if (new File(filePath).exists()) {
                    new File(filePath).delete();
                }
                fetchLeaveMsgInfo();
            }

            @Override
            public void onFailure() {
                updateLoadingMessage("");
                if (menuPopup != null) {
                    menuPopup.showMessage(includeLayout, R.string.set_fail);
                }
            }

            @Override
            public void onProgress(Object o, int i) {
                updateLoadingMessage("");
                if (menuPopup != null) {
                    menuPopup.showMessage(includeLayout, R.string.set_fail);
                }
            }
        });
    }

    //写入PCM文件
    private void writeRecordedPcm() {
        //创建一个数据流，一边从AudioRecord中读取声音数据到缓冲区，一边将数据从缓存区解析到数据流中
        byte[] audiodata = new byte[bufferSize];
        // Keeps using the instance startRecording started even after releaseRecorder clears the
        // field; the loop ends only through the recording flag.
        AudioRecord recorder = audioRecord;
        FileOutputStream fos = null;
        try {
            File file = new File(pcmPath);
            //如果pcm文件存在，删除旧文件
            if (file.exists()) {
                file.delete();
            }
            //创建文件输出流，把采集数据写入到pcm文件
            fos = new FileOutputStream(file);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        //录音状态下持续读取并写入
        while (recording && recorder != null) {
            // Reads returning an error code or no data are skipped. The loop keeps polling until
            // recording turns false.
            int read = recorder.read(audiodata, 0, bufferSize);
            // A negative read is an error code and zero means no data, so only a positive count of
            // bytes is written.
            if (read > 0) {
                try {
                    fos.write(audiodata, 0, read);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            // Runs after the loop ends, so the file is complete once RecordTask reaches its
            // conversion steps.
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    //释放资源
    private void releaseRecorder() {
        // The null check makes a second call a no-op, as happens when the timer and a tap both
        // stop the same recording. The flag is cleared before stop and release so the reading
        // thread leaves its loop.
        if (null != audioRecord) {
            //正在录音设置为false
            recording = false;
            //停止录音，回收AudioRecord对象，释放内存
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }
    }

    //初始化，创建AudioRecord对象
    private void initAudioRecord() {
        //计算缓冲区字节大小
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        //创建AudioRecord对象
        audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize * 15);
    }

    /**
     * Reached only after a successful upload. Each tag is read on its own, from just after its
     * opening tag to its closing tag. For "<isEnable>1</isEnable>" the start index is the tag's
     * position plus 10, the length of "<isEnable>", which gives "1".
     */
    private void fetchLeaveMsgInfo() {
        if (camera == null) {
            return;
        }
        showBlockingLoadingDialog();
        deviceService.sendCgiCommand(camera, "cmd=getLeaveMsgInfo", new CommandCallback() {
            @Override
            public void onSuccess(Object data) {
                updateLoadingMessage("");
                String response = data.toString();
                // A new object replaces the old one, so any tag missing from the response leaves
                // that field at the LeaveMsgInfo default instead of its previous value.
                leaveMsgInfo = new LeaveMsgInfo();
                Logger.log("", "getLeaveMsgInfo" + response);
                // One non-numeric value throws, which skips the tags after it; the fields parsed
                // before it are kept.
                try {
                    if (response.contains("<isEnable>") && response.contains("</isEnable>")) {
                        leaveMsgInfo.isEnable = Integer.parseInt(response.substring(response.indexOf("<isEnable>") + "<isEnable>".length(), response.indexOf("</isEnable>")));
                    }
                    if (response.contains("<LeaveMsgType>") && response.contains("</LeaveMsgType>")) {
                        leaveMsgInfo.LeaveMsgType = Integer.parseInt(response.substring(response.indexOf("<LeaveMsgType>") + "<LeaveMsgType>".length(), response.indexOf("</LeaveMsgType>")));
                    }
                    if (response.contains("<LeaveMsgRingtone>") && response.contains("</LeaveMsgRingtone>")) {
                        leaveMsgInfo.LeaveMsgRingtone = Integer.parseInt(response.substring(response.indexOf("<LeaveMsgRingtone>") + "<LeaveMsgRingtone>".length(), response.indexOf("</LeaveMsgRingtone>")));
                    }
                    if (response.contains("<isExistAudiofile>") && response.contains("</isExistAudiofile>")) {
                        leaveMsgInfo.isExistAudiofile = Integer.parseInt(response.substring(response.indexOf("<isExistAudiofile>") + "<isExistAudiofile>".length(), response.indexOf("</isExistAudiofile>")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Ringtone 1 is the custom one, so the clip just uploaded becomes active on the
                // device.
                refreshCheckState();
                setRingtone(1);
            }

            @Override
            public void onFailure() {
                updateLoadingMessage("");
                if (menuPopup != null) {
                    menuPopup.showMessage(includeLayout, R.string.failed_get_device_info);
                }
            }

            @Override
            public void onProgress(Object o, int i) {
                updateLoadingMessage("");
                if (menuPopup != null) {
                    menuPopup.showMessage(includeLayout, R.string.failed_get_device_info);
                }
            }
        });
    }

    /**
     * The intent extra may be absent. In that case refreshCheckState leaves the layout's default
     * visibility.
     */
    private void initData() {
        deviceService = new EllaRaMethodImpl();
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        leaveMsgInfo = (LeaveMsgInfo) getIntent().getSerializableExtra("leaveMsgInfo");
        navigate_title.setText(R.string.camera_setting_leave_message);
        refreshCheckState();
    }

    @OnClick
    public void onClick(View view) {
        // One dispatcher for every click the view binder wires up, chosen by view id.
        switch (view.getId()) {
            case R.id.rl_message_setting_default:
                setRingtone(0);
                break;
            case R.id.rl_message_setting_custom:
                setRingtone(1);
                break;
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.btn_record_voice:
                // Above Q, that is API 30 and later, only the microphone is requested; on older
                // versions storage write access is requested too. The two branches are otherwise
                // the same.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    PermissionRequest request = PermissionRequest.getInstance();
                    request.setRequestCode(1);
                    request.setRationale(new PermissionRationale(getString(R.string.request_permission_title), "“" + getString(R.string.app_name) + "”" + getString(R.string.request_mic_permission_tip)));
                    request.setShowRationale(true);
                    request.setPermissions(Manifest.permission.RECORD_AUDIO);
                    request.setCallback(new PermissionCallback() {
                        @Override
                        public boolean onDenied(int requestCode, @NonNull List<String> deniedPermissions) {
                            if (request != null) {
                                request.showDeniedRationale(new PermissionRationale(getString(R.string.request_mic_no_permission_title), "“" + getString(R.string.app_name) + "”" + getString(R.string.request_mic_no_permission_des)));
                            }
                            return true;
                        }

                        @Override
                        public void onPermissionGranted(int requestCode) {
                            super.onPermissionGranted(requestCode);
                            if (leaveMsgInfo != null) {
                                // When a clip already exists, the user first confirms the
                                // overwrite; showOverwriteConfirm then opens the same record
                                // dialog.
                                if (leaveMsgInfo.isExistAudiofile == 1) {
                                    //弹出提示
                                    showOverwriteConfirm();
                                } else {
                                    showRecordDialog();
                                }
                            }
                        }
                    });
                    request.request();
                } else {
                    PermissionRequest request = PermissionRequest.getInstance();
                    request.setRequestCode(1);
                    request.setRationale(new PermissionRationale(getString(R.string.request_permission_title), "“" + getString(R.string.app_name) + "”" + getString(R.string.request_mic_permission_tip)));
                    request.setShowRationale(true);
                    request.setPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    request.setCallback(new PermissionCallback() {
                        @Override
                        public boolean onDenied(int requestCode, @NonNull List<String> deniedPermissions) {
                            if (request != null) {
                                request.showDeniedRationale(new PermissionRationale(getString(R.string.request_mic_no_permission_title), "“" + getString(R.string.app_name) + "”" + getString(R.string.request_mic_no_permission_des)));
                            }
                            return true;
                        }

                        @Override
                        public void onPermissionGranted(int requestCode) {
                            super.onPermissionGranted(requestCode);
                            if (leaveMsgInfo != null) {
                                if (leaveMsgInfo.isExistAudiofile == 1) {
                                    //弹出提示
                                    showOverwriteConfirm();
                                } else {
                                    showRecordDialog();
                                }
                            }
                        }
                    });
                    request.request();
                }
                break;
            case R.id.tv_message_setting_custom_delete:
                // Closes the swiped row before showing the confirm dialog, so the delete button is
                // hidden whatever the user chooses.
                sl_message_setting_custom.setStatus(SwipeListLayout.SwipeStatus.Close, true);
                showDeleteConfirm();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * LeaveMsgRingtone 1 marks the custom row; any other value marks the default row.
     * isExistAudiofile 1 shows the custom row, and any other value hides it.
     */
    private void refreshCheckState() {
        if (leaveMsgInfo != null) {
            if (leaveMsgInfo.LeaveMsgRingtone == 1) {
                iv_message_setting_default_check.setVisibility(View.INVISIBLE);
                iv_message_setting_custom_check.setVisibility(View.VISIBLE);
            } else {
                iv_message_setting_default_check.setVisibility(View.VISIBLE);
                iv_message_setting_custom_check.setVisibility(View.INVISIBLE);
            }
            if (leaveMsgInfo.isExistAudiofile == 1) {
                sl_message_setting_custom.setVisibility(View.VISIBLE);
            } else {
                sl_message_setting_custom.setVisibility(View.GONE);
            }
        }
    }

    private void removeCustomMessage() {
        if (camera == null || leaveMsgInfo == null) {
            return;
        }
        showBlockingLoadingDialog();
        // On success the custom row is hidden and the ringtone is switched to the default, 0,
        // which sends another command.
        deviceService.sendCgiCommand(camera, "cmd=removeMessageFile", new CommandCallback() {
            @Override
            public void onSuccess(Object data) {
                updateLoadingMessage("");
                Logger.log("", "removeMessageFile" + data.toString());
                sl_message_setting_custom.setVisibility(View.GONE);
                setRingtone(0);
            }

            @Override
            public void onFailure() {
                updateLoadingMessage("");
                if (menuPopup != null) {
                    menuPopup.showMessage(includeLayout, R.string.s_err_remove_device);
                }
            }

            @Override
            public void onProgress(Object o, int i) {
                updateLoadingMessage("");
                if (menuPopup != null) {
                    menuPopup.showMessage(includeLayout, R.string.s_err_remove_device);
                }
            }
        });
    }

    /**
     * The checkmarks change before the device answers. On failure a tip is shown and the previous
     * ringtone and its mark are restored.
     */
    private void setRingtone(int ringtone) {
        if (camera == null || leaveMsgInfo == null) {
            return;
        }
        if (1 == ringtone) {
            iv_message_setting_default_check.setVisibility(View.INVISIBLE);
            iv_message_setting_custom_check.setVisibility(View.VISIBLE);
            EventTracker.getInstance().trackEvent("MessageSetting_Custom", null, camera);
        } else {
            iv_message_setting_default_check.setVisibility(View.VISIBLE);
            iv_message_setting_custom_check.setVisibility(View.INVISIBLE);
            EventTracker.getInstance().trackEvent("MessageSetting_Default", null, camera);
        }
        showBlockingLoadingDialog();
        // Kept for rollback. leaveMsgInfo is changed before the command is built, because the
        // command reads its fields.
        final int oldRingtone = leaveMsgInfo.LeaveMsgRingtone;
        leaveMsgInfo.LeaveMsgRingtone = ringtone;
        // With isEnable 1, LeaveMsgType 0 and ringtone 1 this gives
        // "cmd=setLeaveMsgInfo&isEnable=1&LeaveMsgType=0&LeaveMsgRingtone=1".
        String cmd = "cmd=setLeaveMsgInfo&isEnable=" + leaveMsgInfo.isEnable + "&LeaveMsgType=" + leaveMsgInfo.LeaveMsgType + "&LeaveMsgRingtone=" + leaveMsgInfo.LeaveMsgRingtone;
        deviceService.sendCgiCommand(camera, cmd, new CommandCallback() {
            @Override
            public void onSuccess(Object o) {
                updateLoadingMessage("");
                Logger.log("", "setLeaveMsgInfo" + o.toString());
            }

            @Override
            public void onFailure() {
                updateLoadingMessage("");
                leaveMsgInfo.LeaveMsgRingtone = oldRingtone;
                refreshCheckState();
                if (menuPopup != null) {
                    menuPopup.showMessage(includeLayout, R.string.set_fail);
                }
            }

            @Override
            public void onProgress(Object o, int i) {
                // A progress callback takes the same rollback path as a failure.
                onFailure();
            }
        });
    }

    /**
     * All three confirm dialogs reuse common_confirm_dialog and differ only in their texts and
     * what OK does. Cancel only dismisses.
     */
    private void showDeleteConfirm() {
        Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        TextView delete_cancel = (TextView) dialog.findViewById(R.id.delete_cancel);
        TextView delete_ok = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView tv_delete_title = (TextView) dialog.findViewById(R.id.tv_delete_title);
        delete_ok.setText(R.string.schedule_confirm);
        delete_cancel.setText(R.string.s_give_up);
        tv_delete_title.setText(R.string.voice_message_setting_record_delete_custom);
        delete_ok.setOnClickListener(v -> onDeleteCustomConfirmed(dialog, v));
        delete_cancel.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * The dialog is dismissed before the loading dialog from removeCustomMessage appears.
     */
    private void onDeleteCustomConfirmed(Dialog dialog, View v) {
        dialog.dismiss();
        removeCustomMessage();
    }

    private void showOverwriteConfirm() {
        Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        TextView delete_cancel = (TextView) dialog.findViewById(R.id.delete_cancel);
        TextView delete_ok = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView tv_delete_title = (TextView) dialog.findViewById(R.id.tv_delete_title);
        delete_ok.setText(R.string.voice_message_setting_record);
        delete_cancel.setText(R.string.s_give_up);
        tv_delete_title.setText(R.string.voice_message_setting_record_overwrite_title);
        delete_ok.setOnClickListener(v -> onOverwriteConfirmed(dialog, v));
        delete_cancel.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * The record dialog opens only after this confirm is gone.
     */
    private void onOverwriteConfirmed(Dialog dialog, View v) {
        dialog.dismiss();
        showRecordDialog();
    }

    /**
     * Shown on the main thread once the tar has been packed. OK uploads it; cancel leaves the tar
     * file on disk.
     */
    private void showFinishConfirm() {
        Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        TextView delete_cancel = (TextView) dialog.findViewById(R.id.delete_cancel);
        TextView delete_ok = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView tv_delete_title = (TextView) dialog.findViewById(R.id.tv_delete_title);
        delete_ok.setText(R.string.schedule_confirm);
        delete_cancel.setText(R.string.s_give_up);
        tv_delete_title.setText(R.string.voice_message_setting_record_finish_title);
        delete_ok.setOnClickListener(v -> onFinishConfirmed(dialog, v));
        delete_cancel.setOnClickListener(v -> dialog.dismiss());
    }

    private void onFinishConfirmed(Dialog dialog, View v) {
        dialog.dismiss();
        uploadRecordFile(tarPath);
    }

    /**
     * Empty; the recorder is released only through stopRecording.
     */
    @Override
    protected void releaseResources() {

    }

}
