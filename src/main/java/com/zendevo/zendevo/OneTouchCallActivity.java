/*
 * Shows an incoming video call from a camera. The screen rings and vibrates, and it closes by
 * itself after 45 seconds. initLayout binds the views and calls initCall. initCall finds the
 * calling camera by MAC. For cameras that pass CommonUtils.isSpecialProduct, a 200 ms timer asks
 * the device for the answer state, and CallStateService feeds messages into CallHandler. Either
 * path ends in endCall, which stops the timer and ringing before leaving. The buttons accept the
 * call, which opens a live view, or refuse it, which tells the device. Shared AppState flags
 * decide whether to navigate to MainActivity or just finish.
 */
package com.zendevo.zendevo;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.constant.Constants;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.api.db.AlarmDeleteEvent;
import com.zendevo.zendevo.api.db.MessageDatabase;
import com.zendevo.zendevo.api.log.AddDeviceLogger;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.live.IVYLiveVideoActivity;
import com.zendevo.zendevo.module.live.LiveVideoCallActivity;
import com.zendevo.zendevo.module.main.AlarmMessageFragment;
import com.zendevo.zendevo.service.CallStateService;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.StatusBarUtils;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ivyio.sdk.IvyIoInteger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

public class OneTouchCallActivity extends BaseActivity {
    @BindView(R.id.tv_video_call_device_name)
    TextView tv_video_call_device_name;
    @BindView(R.id.tv_video_call_title)
    TextView tv_video_call_title;
    /**
     * Created only in the reachable branch of initCall, so it stays null for other cameras.
     */
    private CallHandler uiHandler;
    private MediaPlayer mediaPlayer;
    private Vibrator vibrator;
    private CallStateService callStateTask;
    private Timer answerTimer;
    private Camera camera;
    private String callMessageId;
    /**
     * Holds the result of CommonUtils.isSpecialProduct(camera), not a network check, and picks
     * which call flow the screen uses.
     */
    private boolean cameraReachable = true;
    /**
     * Main-thread handler that holds the timeout in the unreachable branch and runs the cancel
     * work from CallHandler.
     */
    private Handler handler = new Handler();
    /**
     * Runs 45000 ms after initCall, so an unanswered call stops the polling, goes quiet and closes
     * the screen.
     */
    Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (answerTimer != null) answerTimer.cancel();
            stopRinging();
            OneTouchCallActivity.this.finish();
        }
    };

    /**
     * Holds the activity only weakly, so queued messages do not keep a finished screen in memory.
     */
    private static class CallHandler extends Handler {
        WeakReference<OneTouchCallActivity> activityRef;

        CallHandler(OneTouchCallActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Parses a JSON status. For example, {"stat":1} posts endCall plus a cancel toast onto the
         * activity's handler. A missing stat, any other value or a collected activity does
         * nothing, and bad JSON is only printed.
         */
        public void handleCancelJson(String msg, final OneTouchCallActivity activity) {
            if (!TextUtils.isEmpty(msg)) {
                try {
                    JSONObject object = new JSONObject(msg);
                    if (!object.isNull("stat")) {
                        int stat = object.getInt("stat");
                        if (stat == 1 && activity != null) {
                            activity.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    activity.endCall();
                                    ToastUtil.show(R.string.live_video_call_device_cancel);
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Assumes msg.obj is a String, because every message is cast before its what is
            // checked.
            Log.e("handleMessage", (String) msg.obj);
            switch (msg.what) {
                // Only this message code reaches the cancel parser; every other code is just
                // logged.
                case 42062:
                    Log.e("handleMessage", (String) msg.obj);
                    handleCancelJson((String) msg.obj, activityRef.get());
                    break;
            }
        }
    }

    private void returnToMain() {
        // Clearing the pending MAC first marks the call as over before any navigation happens.
        AppState.pendingCallMac = "";
        if (!AppState.inForeground) {
            ActivityNavigator.navigate(this, MainActivity.class, true);
        } else {
            finish();
        }
        // The flag is reset before the relogin is queued, so a later returnToMain does not log in
        // again.
        if (AppState.needRelogin) {
            AppState.needRelogin = false;
            reloginCamera(camera);
        }
    }

    private void initCall() {
        Intent intent = getIntent();
        if (intent != null) {
            String macAddr = intent.getStringExtra(Constants.EXTRA_MAC);
            callMessageId = intent.getStringExtra(Constants.EXTRA_MESSAGE_ID);
            Logger.debug("", "" + macAddr + "" + callMessageId);
            // Reports an empty tag when a MAC was given and the list is non-empty, and
            // callExceptionMacEmpty otherwise.
            AddDeviceLogger.report(Account.getInstance() != null ? Account.getInstance().getUserId() : "", !TextUtils.isEmpty(macAddr) && AppState.cameraList.size() != 0 ?
                    "" : "callExceptionMacEmpty");
            if (!TextUtils.isEmpty(macAddr) && AppState.cameraList != null && AppState.cameraList.size() > 0) {
                // The first camera with an exactly equal MAC wins. If none matches, camera stays
                // null.
                for (Iterator<Camera> iterator = AppState.cameraList.iterator(); iterator.hasNext(); ) {
                    Camera listedCamera = iterator.next();
                    Logger.debug("", "" + macAddr + "" + listedCamera.getMacAddr());
                    AddDeviceLogger.report(Account.getInstance() != null ? Account.getInstance().getUserId() : "", listedCamera.getMacAddr().equals(macAddr) ?
                            "" : "callExceptionMacEqual");
                    if (listedCamera.getMacAddr().equals(macAddr)) {
                        camera = listedCamera;
                        break;
                    }
                }
            }
        }
        // The ringing starts whatever the lookup found, even when no camera matched.
        startRingtone();
        cameraReachable = CommonUtils.isSpecialProduct(camera);
        if (cameraReachable) {
            tv_video_call_title.setVisibility(View.VISIBLE);
            tv_video_call_device_name.setText(camera.getDeviceName());
            uiHandler = new CallHandler(this);
            // 45000 ms gives the user 45 seconds before timeoutTask closes the screen.
            uiHandler.postDelayed(timeoutTask, 45000);
            // Only this branch creates the service, and onResume starts it only when it exists.
            callStateTask = new CallStateService();
            startAnswerPolling();
        } else {
            tv_video_call_title.setVisibility(View.INVISIBLE);
            handler.postDelayed(timeoutTask, 45000);
        }
    }

    private void startRingtone() {
        mediaPlayer = new MediaPlayer();
        try {
            // If loading the default ringtone fails, the error is printed and start is still
            // called on the player.
            mediaPlayer.setDataSource(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.start();
        mediaPlayer.setLooping(true);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // The first value is the pause and the second the buzz. Repeat index 0 loops the pattern,
        // 1 s off and 1 s on, until stopRinging cancels it.
        long[] pattern = {1000, 1000};
        vibrator.vibrate(pattern, 0);
    }

    private void reloginCamera(final Camera camera) {
        // Runs on the shared pool because release and login are blocking camera calls.
        AppState.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                Logger.info("OneTouchCallActivity", "局域网中搜索到Camera mac:" + camera.getMacAddr() + " relogin");
                camera.release();
                camera.login();
            }
        });
    }

    private void startAnswerPolling() {
        // An existing timer is reused, so repeated calls add tasks to the same timer.
        if (answerTimer == null)
            answerTimer = new Timer();
        // asks the device every 200 ms whether the call was answered elsewhere
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (camera == null) return;
                // Starts at -1 so that a failed login or query leaves a value that handleCallState
                // ignores.
                IvyIoInteger state = new IvyIoInteger(-1);
                int loginRet = camera.login();
                if (loginRet == 0) {
                    loginRet = EllaRaJNI.videoCallQueryAnswerState(camera.getHandlerNO(), state);
                    Logger.debug(
                            "OneTouchCallActivity",
                            "videoCallQueryAnswerState end. result=" + loginRet + " state.value" + state.value);
                }
                handleCallState(state.value);
            }
        };
        // First run after 200 ms, then every 200 ms on the timer's own thread until
        // answerTimer.cancel.
        answerTimer.schedule(task, 200, 200);
    }

    private void stopRinging() {
        // Each field is nulled after stopping, so the calls from the timeout, onStop, the buttons
        // and endCall can repeat without error.
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(false);
            mediaPlayer.stop();
            mediaPlayer = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }

    @Override
    public void initLayout() {
        // Theme and status bar are set before setContentView so they apply to the inflated layout.
        setTheme(android.R.style.Theme_Light_NoTitleBar);
        StatusBarUtils.setStatusBarColor(this, false, R.color.dark_navigate_bar_bg);
        setContentView(R.layout.one_touch_call_view);
        // Must come before initCall, which writes to the bound text views.
        ButterKnife.bind(this);
        initCall();
        cancelNotifications();
    }

    @Override
    protected void releaseResources() {
        // Removes only the timeout posted on handler, which the unreachable branch of initCall
        // uses.
        handler.removeCallbacks(timeoutTask);
    }

    public void cancelNotifications() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(
            Context.NOTIFICATION_SERVICE);
        // Clears every notification of the app, including the one that may have opened this call.
        notificationManager.cancelAll();
    }

    @OnClick({R.id.ib_call_accept, R.id.ib_call_refuse})
    public void onClick(View view) {
        // Set for both buttons before the id is checked.
        AlarmMessageFragment.resumeUpdateFlag = true;
        switch (view.getId()) {
            case R.id.ib_call_accept:
                stopRinging();
                if (camera == null) {
                    finish();
                    break;
                }
                // Deletes the stored alarm message for this call, if the intent carried an id.
                if (!TextUtils.isEmpty(callMessageId)) {
                    MessageDatabase.getInstance().execute(AlarmDeleteEvent.create(callMessageId));
                }
                if (cameraReachable) {
                    if (answerTimer != null) answerTimer.cancel();
                    AppState.callPending = false;
                    Intent intent = new Intent();
                    intent.putExtra(Constants.EXTRA_MESSAGE_ID, callMessageId);
                    intent.putExtra(Constants.EXTRA_MAC, camera.getMacAddr());
                    // When the call came from a push and the app is in the background, the live
                    // view is reached through LoadActivity with the push extras and msgType 18
                    // instead of directly.
                    if (AppState.jpushCall && !AppState.inForeground) {
                        AppState.jpushCall = false;
                        intent.putExtra("jpush", true);
                        intent.putExtra("msgType", 18);
                        intent.setClass(OneTouchCallActivity.this, LoadActivity.class);
                    } else {
                        intent.setClass(OneTouchCallActivity.this, LiveVideoCallActivity.class);
                    }
                    // Needed because the screen can be started while the app has no visible task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    AppState.callPending = false;
                    AppState.jpushCall = false;
                } else {
                    Intent intent = new Intent(this, IVYLiveVideoActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isOpenDoubleAudio", true);
                    startActivity(intent);
                }
                // The camera is stored under both keys so that the opened live screen can find it.
                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                ZendevoApplication.getInstance().putAttribute(Constants.CURRENT_CAMERA, camera);
                finish();
                break;
            case R.id.ib_call_refuse:
                stopRinging();
                if (answerTimer != null) answerTimer.cancel();
                // tell the device that the call was refused
                if (cameraReachable) {
                    // The refuse is sent to the device only in the reachable flow; the other flow
                    // only closes the screen.
                    new EllaRaMethodImpl().refuseVideoCall(camera, null);
                }

                if (!AppState.inForeground) {
                    ActivityNavigator.navigate(this, MainActivity.class, true);
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Both volume keys change the music stream with the volume panel shown. Every key,
        // including back, returns true and is consumed.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                break;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new service thread starts on each resume, with the camera's handler number and the UI
        // handler, and onStop stops it again.
        if (callStateTask != null && camera != null) {
            callStateTask.setHandlerNO(camera.getHandlerNO());
            callStateTask.setHandler(uiHandler);
            new Thread(callStateTask).start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (callStateTask != null) callStateTask.stop();
        stopRinging();
    }

    public void endCall() {
        // Cancelling the timer first stops further polls from posting more endCall runs.
        if (answerTimer != null) answerTimer.cancel();
        stopRinging();
        returnToMain();
    }

    /**
     * Called from the timer thread, so each end case posts its toast and endCall to uiHandler.
     * State 2 means answered, 0 means hung up and 5 means busy. Any other value, including the
     * starting -1, lets the call keep ringing.
     */
    public void handleCallState(int state) {
        Logger.debug("", "当前呼叫状态！！！ " + state);
        if (state == 2) {
            uiHandler.post(new Runnable() {
                public void run() {
                    ToastUtil.show(R.string.one_touch_call_been_answered);
                    endCall();
                }
            });
        } else if (state == 0) {
            uiHandler.post(new Runnable() {
                public void run() {
                    ToastUtil.show(R.string.one_touch_call_device_hung_up);
                    endCall();
                }
            });
        } else if (state == 5) {
            uiHandler.post(new Runnable() {
                public void run() {
                    ToastUtil.show(R.string.live_video_call_is_busy);
                    endCall();
                }
            });
        }
    }
}
