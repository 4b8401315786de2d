/*
 * Stand-in for the Freshchat chat SDK's entry point com.freshchat.consumer.sdk.Freshchat (not
 * served by the Maven registry). There is no chat server: the user, its properties and the sent
 * messages are kept in memory, a restore id is made for a new user and announced with the
 * SDK's local broadcast, and the unread count is always 0.
 */
package com.freshchat.consumer.sdk;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Freshchat {

    public static final String FRESHCHAT_USER_RESTORE_ID_GENERATED = "com.freshchat.consumer.sdk.UserRestoreIdGenerated";

    private static Freshchat instance;

    private final Context context;
    private FreshchatConfig config;
    private FreshchatUser user = new FreshchatUser();
    private final Map<String, String> userProperties = new HashMap<>();
    private final List<FreshchatMessage> sentMessages = new ArrayList<>();
    private String pushToken;

    private Freshchat(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized Freshchat getInstance(Context context) {
        if (instance == null) {
            instance = new Freshchat(context);
        }
        return instance;
    }

    public void init(FreshchatConfig config) {
        this.config = config;
    }

    private void checkInit() throws MethodNotAllowedException {
        if (config == null) {
            throw new MethodNotAllowedException("Freshchat is not initialised");
        }
    }

    public void identifyUser(String externalId, String restoreId) throws MethodNotAllowedException {
        checkInit();
        user.setExternalId(externalId);
        if (restoreId == null || restoreId.isEmpty()) {
            user.setRestoreId(UUID.randomUUID().toString());
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(FRESHCHAT_USER_RESTORE_ID_GENERATED));
        } else {
            user.setRestoreId(restoreId);
        }
    }

    public FreshchatUser getUser() {
        return user;
    }

    public void setUser(FreshchatUser user) throws MethodNotAllowedException {
        checkInit();
        this.user = user;
    }

    public void setUserProperties(Map<String, String> properties) throws MethodNotAllowedException {
        checkInit();
        userProperties.putAll(properties);
    }

    public void setPushRegistrationToken(String token) {
        this.pushToken = token;
    }

    public void getUnreadCountAsync(UnreadCountCallback callback) {
        if (callback != null) {
            callback.onResult(FreshchatCallbackStatus.STATUS_SUCCESS, 0);
        }
    }

    public static void sendMessage(Context context, FreshchatMessage message) {
        getInstance(context).sentMessages.add(message);
    }

    /** There is no conversation screen without the chat service; nothing is opened. */
    public static void showConversations(Context context) {
        getInstance(context);
    }

    public static boolean isFreshchatNotification(RemoteMessage message) {
        return message != null && "freshchat_user".equals(message.getData().get("source"));
    }

    public static void handleFcmMessage(Context context, RemoteMessage message) {
        getInstance(context);
    }
}
