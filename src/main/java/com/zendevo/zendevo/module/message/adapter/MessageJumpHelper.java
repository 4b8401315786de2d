package com.zendevo.zendevo.module.message.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zendevo.zendevo.entity.MessageSystem;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.util.CommonUtils;

/**
 * Opens the target of a system message by its jumpType, as push messages do: "h5" opens the
 * jump URL in the web screen, "nav" the app page it names, "store" the URL in the browser or
 * store. A message without a target or with another type opens nothing.
 */
public class MessageJumpHelper {

    public static void jump(MessageSystem message, Activity activity) {
        if (message == null || activity == null) {
            return;
        }
        String jumpType = message.getJumpType();
        String target = message.getJumpUrl();
        if (TextUtils.isEmpty(jumpType) || TextUtils.isEmpty(target)) {
            return;
        }
        Intent intent = new Intent();
        switch (jumpType) {
            case "h5":
                intent.setClass(activity, ThirdWebActivity.class);
                intent.putExtra("redirectUrl", target);
                break;
            case "nav":
                if (!CommonUtils.setupIntentForPage(target, intent) || intent.getComponent() == null) {
                    return;
                }
                break;
            case "store":
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(target.trim()));
                break;
            default:
                return;
        }
        try {
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
