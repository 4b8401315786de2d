/*
 * Receives Firebase Cloud Messaging callbacks. An incoming message goes whole to the Freshchat SDK
 * when Freshchat recognises it. Otherwise its Base64 "msg" data entry, if present, is decoded and
 * handed to CommonUtils.parsePushMessage. A new registration token is kept in AppState.pushToken
 * and also saved through AppPrefs.
 */
package com.zendevo.apppush;

import android.util.Base64;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.util.CommonUtils;
import com.freshchat.consumer.sdk.Freshchat;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FCMService extends FirebaseMessagingService {

    private final String TAG = "FCMService";

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    /**
     * 收到消息
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        Logger.debug(TAG,"data:"+message.getData());
        // Freshchat messages are handled only by the Freshchat SDK, with the application singleton
        // as context; none of the data parsing below runs for them.
        if (Freshchat.isFreshchatNotification(message)) {
            Logger.debug("","onMessageReceived Freshchat message...");
            Freshchat.handleFcmMessage(ZendevoApplication.getInstance(), message);
        } else {
            // 仅含data的消息没有notification
            RemoteMessage.Notification notification = message.getNotification();
            Logger.debug(TAG, "FCM onMessageReceived,"
                    + "from:" + message.getFrom()
                    + ",title:" + (notification != null ? notification.getTitle() : null)
                    + ",body:" + (notification != null ? notification.getBody() : null));
            if (message.getData().size() > 0) {
                Logger.debug(TAG, "msg data payload:" + message.getData().get("msg"));
                // A data message without a "msg" key is only logged and never parsed.
                if (message.getData().containsKey("msg")) {
                    String msg = message.getData().get("msg");
                    // The decoded bytes become a String in the platform default charset; the
                    // parser gets null as its Context here, unlike the JPush path, which passes
                    // its callback Context.
                    String pushMessage = new String(Base64.decode(msg, Base64.DEFAULT));
                    Logger.info(TAG,pushMessage);
                    CommonUtils.parsePushMessage(pushMessage, true, false, null);
                }
            }
        }

    }

    /**
     * token 刷新回调
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Logger.debug(TAG, "onNewToken:" + token);
        // The token goes both into memory for the running process and into AppPrefs, so readers of
        // either source see the new value.
        AppState.pushToken = token;
        AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
        appPrefs.setPushDeviceToken(token);
    }
}
