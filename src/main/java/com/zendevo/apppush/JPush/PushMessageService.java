/*
 * Handles JPush callbacks. Custom messages are parsed only when an account is logged in and the
 * app is in the foreground. Arriving notifications are parsed only in the foreground. A tapped
 * notification is always parsed and first sets AppState.jpushCall. All three paths go through
 * parseNotificationMsg, which reads a JSON extras string, Base64-decodes its "msg" field and
 * passes the text to CommonUtils.parsePushMessage. The remaining callbacks only log or defer to
 * the superclass.
 */
package com.zendevo.apppush.JPush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageService;

import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageService extends JPushMessageService {
    private static final String TAG = "PushMessageReceiver";

    private static final int NOTIFICATION_SHOW_SHOW_AT_MOST = 1;


    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        // The login check comes first, so a logged-out user's custom messages are dropped before
        // they are even logged.
        if (!Account.getInstance().getIsLogin()){
            return;
        }
        Log.e(TAG, "[onMessage] " + customMessage);
        // In the background the custom message is logged but not parsed here.
        if (CommonUtils.isAppInForeground(ZendevoApplication.getInstance())) {
            parseNotificationMsg(customMessage.extra,context);
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "[onNotifyMessageArrived] " + notificationMessage);
        if (CommonUtils.isAppInForeground(ZendevoApplication.getInstance())) {
            parseNotificationMsg(notificationMessage.notificationExtras,context);
        }
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageDismiss] " + message);
    }

    /**
     * The extras carry the device message Base64-encoded under "msg", as in the FCM payload; it
     * goes to the same parser.
     */
    private void parseNotificationMsg(String msg, Context context) {
        // Null or empty extras stop here. So does a JSON object whose "msg" is absent or JSON
        // null, because isNull covers both cases.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        try {
            JSONObject extras = new JSONObject(msg);
            if (extras.isNull("msg")) {
                return;
            }
            String content = new String(Base64.decode(extras.getString("msg"), Base64.DEFAULT));
            CommonUtils.parsePushMessage(content, true, false, context);
        } catch (JSONException e) {
            Log.e(TAG, "parseNotificationMsg " + e.getMessage());
        }
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageOpened] " + message);
        // The flag is set before parsing, so it is already true while parsePushMessage runs for
        // this tapped notification.
        AppState.jpushCall = true;
        // Unlike onNotifyMessageArrived, there is no foreground check here: a tapped notification
        // is parsed whether or not the app was in the foreground.
        parseNotificationMsg(message.notificationExtras, context);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        Log.e(TAG, "[onConnected] " + isConnected);
    }

    @Override
    public void onRegister(Context context, String registrationId) {

    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e(TAG, "[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
    }
}
