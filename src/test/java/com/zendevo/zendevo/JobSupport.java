package com.zendevo.zendevo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ivyio.sdk.SimDevice;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.request.LoginFosCloud;
import com.zendevo.zendevo.request.RegisterRequest;
import com.zendevo.zendevo.request.VerifyCodeRequest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cloud.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Pieces the job tests share: the cloud stand-in, requests sent as the app sends them, sign-in, shown texts. */
public final class JobSupport {

    private JobSupport() {
    }

    /** Starts the cloud stand-in on a free port and points the app's requests at it. */
    public static CloudServer startCloud() throws Exception {
        return startCloud(System.out);
    }

    /** As startCloud(), the stand-in writing its log (each call's name) to log. */
    public static CloudServer startCloud(PrintStream log) throws Exception {
        CloudServer server = new CloudServer(0, log).start();
        System.setProperty(ApiUrlBuilder.BASE_URL_PROPERTY, server.baseUrl());
        return server;
    }

    /** Stops the cloud stand-in and takes the app's pointer to it away. */
    public static void stopCloud(CloudServer server) {
        server.stop();
        System.clearProperty(ApiUrlBuilder.BASE_URL_PROPERTY);
    }

    /** Queues the request as the app's screens do, waits (at most ~10 s); returns {true, result} or {false, errorCode, errorMsg}. */
    public static Object[] call(Request request) throws InterruptedException {
        return call(request, null);
    }

    /** As call(request); with a tag, submits it as a task under that tag (submitWithTag), as the device screens do. */
    public static Object[] call(Request request, String tag) throws InterruptedException {
        final Object[][] outcome = new Object[1][];
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess(Request r, Object result) {
                outcome[0] = new Object[] {true, result};
            }

            @Override
            public void onFailure(Request r, int errorCode, String errorMsg) {
                outcome[0] = new Object[] {false, errorCode, errorMsg};
            }
        };
        if (tag == null) {
            RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(callback, request).build());
        } else {
            RequestManager.getInstance().submitWithTag(RequestManager.createTask(callback, request).build(), tag);
        }
        for (int i = 0; i < 200 && outcome[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull(request.getClass().getSimpleName() + " got no answer", outcome[0]);
        return outcome[0];
    }

    /** Queues the request as the app's screens do, asserts that it succeeds and returns its result. */
    public static Object send(Request request) throws InterruptedException {
        return send(request, null);
    }

    /** As send(request), sent as call(request, tag) sends it. */
    public static Object send(Request request, String tag) throws InterruptedException {
        Object[] answer = call(request, tag);
        String failure = answer.length > 2 ? answer[1] + " " + answer[2] : String.valueOf(answer[1]);
        assertEquals(request.getClass().getSimpleName() + ": " + failure, true, answer[0]);
        return answer[1];
    }

    /** Registers the account on the cloud stand-in, verifies it with the mailed code and signs it in. */
    public static void signIn(CloudServer server, String email, String password) throws InterruptedException {
        signIn(server, email, password, null);
    }

    /** As signIn(server, email, password), each request sent as send(request, tag) sends it. */
    public static void signIn(CloudServer server, String email, String password, String tag) throws InterruptedException {
        send(new RegisterRequest(email, password, "US", "", "", false, "com", false), tag);
        Map<String, String> code = new HashMap<>();
        code.put("email", email);
        code.put("passCode", server.lastCode(email));
        send(new VerifyCodeRequest(code), tag);
        send(new LoginFosCloud(RuntimeEnvironment.getApplication(), email, password, Account.getInstance().getZone()), tag);
    }

    /** Adds the texts of the visible text views under the view to out. */
    public static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Runs the app (at most ~15 s) until the screen shows the text; returns the texts shown. */
    public static List<String> waitFor(Activity activity, String text) throws InterruptedException {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 150 && !shown.contains(text); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
            shown.clear();
            texts(activity.getWindow().getDecorView(), shown);
        }
        return shown;
    }

    /** Runs the app (at most ~15 s) until the screen starts another of the app's screens; returns its intent. */
    public static Intent nextScreen(Activity screen) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(20);
        }
        throw new AssertionError(screen.getClass().getSimpleName() + " opened no screen");
    }

    /** Closes the home screen (when one was opened), forgets the account and its cameras and stops the cloud stand-in. */
    public static void closeHome(ActivityController<?> screen, CloudServer server) {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        AppState.cameraList.clear();
        Account.getInstance().cleanAccountInfo(ZendevoApplication.getInstance());
        RequestManager.getInstance().reset();
        stopCloud(server);
    }

    /** A camera as the add screens hand it to AddCameraRequest: the device's default account (admin, no password). */
    public static Camera camera(String mac, String uid, String name) {
        Camera camera = new Camera();
        camera.setMacAddr(mac);
        camera.setIpcUid(uid);
        camera.setUsername("admin");
        camera.setPassword("");
        camera.setDeviceName(name);
        return camera;
    }

    /**
     * Logs the camera in as the home list does (EllaRaMethodImpl.loginCamera), running the app at most ~10 s;
     * answers 0 when logged in, -1 on failure, else the SDK's code, or null when no answer came.
     */
    public static Object login(Camera camera) throws InterruptedException {
        final Object[] answer = new Object[1];
        new EllaRaMethodImpl().loginCamera(camera, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                answer[0] = 0;
            }

            @Override
            public void onFailure() {
                answer[0] = -1;
            }

            @Override
            public void onProgress(Object result, int code) {
                answer[0] = code;
            }
        });
        for (int i = 0; i < 100 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        return answer[0];
    }

    /**
     * Taps, as a finger does, the playback calendar's (pager's) cell of yesterday in this month's grid (7 columns,
     * 6 rows, Sunday first), or of today when yesterday is not on it.
     */
    public static void tapYesterday(View calendar) {
        tapDay(calendar, -1);
    }

    /** A finger's tap on the cell of the day this many days from today (the next month's first days follow it). */
    public static void tapDay(View calendar, int days) {
        java.util.Calendar first = java.util.Calendar.getInstance();
        int today = first.get(java.util.Calendar.DAY_OF_MONTH);
        first.set(java.util.Calendar.DAY_OF_MONTH, 1);
        int cell = Math.max(0, first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY + today - 1 + days);
        float x = (cell % 7 + 0.5f) * calendar.getWidth() / 7, y = (cell / 7 + 0.5f) * calendar.getHeight() / 6;
        long t = android.os.SystemClock.uptimeMillis();
        calendar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The simulated NVR as the device list gives it, with this user name (no password). */
    public static NVR nvr(String user) {
        NVR nvr = new NVR();
        nvr.setUid(SimDevice.NVR.uid);
        nvr.setMacAddr(SimDevice.NVR.mac);
        nvr.setUserName(user);
        nvr.setPassword("");
        return nvr;
    }

    /** The simulated base station as the device list gives it, with its factory account (admin, no password). */
    public static BaseStation station() {
        BaseStation station = new BaseStation();
        station.setUid(SimDevice.STATION.uid);
        station.setMacAddr(SimDevice.STATION.mac);
        station.setUser("admin");
        station.setPwd("");
        return station;
    }
}
