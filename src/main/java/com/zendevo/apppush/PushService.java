/*
 * Android Service wrapping a native push client that is loaded from two JNI libraries. onCreate
 * calls Init, then a Timer polls at once and every two minutes. When an account is logged in with
 * a non-empty user tag, the poll submits a start task and cancels the timer. onDestroy cancels the
 * timer and submits a stop task. Both tasks run on AppState.threadPool, lock on the PushService
 * class and read GetCurrentState, so Start is skipped when already started or starting, and Stop
 * is skipped when already stopped or stopping. The static onMessage passes a message string to
 * CommonUtils.parsePushMessage.
 */
package com.zendevo.apppush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.util.CommonUtils;

import java.util.Timer;
import java.util.TimerTask;

public class PushService extends Service {
    private static final String TAG = "PushService";
    private Timer startPushTimer;
    /**
     * State codes as returned by GetCurrentState; the start and stop tasks compare only against
     * these values.
     */
    private static final int STATE_START = 1;
    private static final int STATE_STOP = 0;
    private static final int STATE_STARTING = 2;
    private static final int STATE_STOPING = 3;

    static {
        // Both libraries load once, when the class is initialised, so they are present before any
        // native method below can be called.
        System.loadLibrary("Common");
        System.loadLibrary("AppPush");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service; they can only start it.
        return null;
    }

    public static native int Start(String host, int port, String mobile_id, String userTag);

    public static native int Stop();

    public static native int GetCurrentState();

    public static native int Init(String recordPath, boolean writeLog, String osVersion);

    public static void onMessage(String message) {
        Logger.info(TAG, "推送消息來了 onMessage start ,  message =  " + message);
        CommonUtils.parsePushMessage(message, true, false, null);
    }

    private String[] parseHostAndPort(String host) {
        String hostName[] = new String[2];
        try {
            if (!TextUtils.isEmpty(host)) {
                boolean isHttp = true;
                if (host.contains("https://")) {
                    host = host.substring(host.indexOf("https://") + "https://".length());
                }
                if (host.contains("http://")) {
                    host = host.substring(host.indexOf("http://") + "http://".length());
                    isHttp = false;
                }
                if (host.contains(":")) {
                    hostName[0] = host.split(":")[0];
                    hostName[1] = host.split(":")[1];
                } else {
                    hostName[0] = host;
                    if (isHttp) {
                        hostName[1] = ApiUrlBuilder.httpPort + "";
                    } else {
                        hostName[1] = ApiUrlBuilder.httpsPort + "";
                    }
                }

            }
        } catch (Exception e) {
            Logger.info(TAG, "methodName:parseHostAndPort,exception:" + e.getMessage());
        }
        return hostName;
    }

    private void startZendevoPush() {
        AppState.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                // The class-level lock serialises start and stop tasks, so a state check and the
                // Start or Stop that depends on it cannot interleave with the other task.
                synchronized (PushService.class) {
                    // 判断当前推送状态，只有未启动且不在启动中时才启动推送
                    int pushServiceCurrentState = GetCurrentState();
                    if (pushServiceCurrentState != STATE_START && pushServiceCurrentState != STATE_STARTING) {

                        String[] hostAndPort = null;
                        // baseUrl equals apiHost only for a non-CN zone (see
                        // ZendevoApplication.loadPreferences). Any other value selects the second
                        // host.
                        if (ApiUrlBuilder.baseUrl.equals(ApiUrlBuilder.apiHost)) {
                            // The literal has no port, so the second element falls back to one of
                            // ApiUrlBuilder's port fields inside parseHostAndPort.
                            hostAndPort = parseHostAndPort("https://api.cloud-vendor.example");
                        } else {
                            hostAndPort = parseHostAndPort("https://api.cloud-vendor-cn.example");
                        }
                        Logger.error(TAG, "push service not start,run PushService.Start(), " +
                                "\r\npushServiceCurrentState = " + pushServiceCurrentState +
                                "\r\nPUSH_HOST = " + hostAndPort[0] +
                                "\r\nPUSH_PORT = " + hostAndPort[1] +
                                "\r\nGlobal.deviceUnique = " + AppState.deviceUnique +
                                "\r\nGlobal.cloudPlatformDomainName = " + ApiUrlBuilder.baseUrl +
                                "\r\n Account.getInstance().getUserTag()=" +
                                Account.getInstance().getUserTag());
                        // AppState.deviceUnique is the stored device id from loadPreferences
                        // and is sent as mobile_id.
                        int startResult = Start(hostAndPort[0], Integer.parseInt(hostAndPort[1]), AppState.deviceUnique, Account.getInstance().getUserTag());
                        // The native return value is only logged; the state is not re-read
                        // afterwards.
                        Logger.error(TAG, "startPush : " + startResult + ",currThreadID = " + Thread.currentThread());

                    } else {
                        Logger.error(TAG, pushServiceCurrentState == STATE_START ? " push service has start  , "
                                + "pushServiceCurrentState = " + pushServiceCurrentState
                                : " push service is starting  , "
                                        + "pushServiceCurrentState = " + pushServiceCurrentState);
                    }
                }
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startMyOwnForeground() {
        // The channel is created with IMPORTANCE_NONE so the ongoing notification stays out of
        // view. NotificationChannel requires API 26, which the annotation enforces.
        String NOTIFICATION_CHANNEL_ID = getPackageName() + ".background";
        String channelName = "Background Service";
        NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);
        chan.setLightColor(Color.BLUE);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        manager.createNotificationChannel(chan);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        Notification notification = notificationBuilder.setOngoing(true)
                .setPriority(NotificationManager.IMPORTANCE_MIN)
                .setCategory(Notification.CATEGORY_SERVICE)
                .build();
        // startForeground needs a non-zero notification id; 2 is used here.
        startForeground(2, notification);
    }

    private void stopZendevoPush() {
        AppState.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                synchronized (PushService.class) {
                    // 判断当前推送状态，只有当前推送处于开启或启动中状态才进入停止流程
                    int pushStatus = GetCurrentState();
                    // Stop runs for every state other than 0 (stopped) and 3 (stopping), which
                    // includes started and starting.
                    if (pushStatus != STATE_STOP && pushStatus != STATE_STOPING) {
                        Logger.info(TAG, "开始：PushService.Stop()");
                        Stop();
                        Logger.info(TAG, "结束：PushService.Stop()");
                    }
                }
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug(TAG, "FosPush Service onCreate");
        // Init runs before the timer is created, so it completes before the first poll can reach
        // Start.
        Init("", false, "1.4.5_48");
        startPushTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {

                // Both login and a non-empty user tag are required because the tag is passed to
                // Start as userTag. The period is 2 * 60 * 1000 = 120000 ms.
                if (Account.getInstance().getIsLogin() && !TextUtils.isEmpty(Account.getInstance().getUserTag())) {
                    startZendevoPush();
                    // Cancelling from inside the task ends polling after the first submission,
                    // even if the start task later skips Start because the native state already
                    // reads started or starting.
                    startPushTimer.cancel();
                }
            }
        };
        startPushTimer.schedule(task, 0, 2 * 60 * 1000);
    }

    @Override
    public void onDestroy() {
        Logger.debug(TAG, "FosPush Service onDestroy");
        // The timer is cancelled before the stop task is queued, so no further poll can submit a
        // start task behind it.
        startPushTimer.cancel();
        stopZendevoPush();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug(TAG, "FosPush Service onStartCommand");
        // START_STICKY asks the system to recreate the service after it is killed; that runs
        // onCreate again and restarts the polling.
        return START_STICKY;
    }
}
