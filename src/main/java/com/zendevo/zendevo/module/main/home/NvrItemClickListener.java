/*
 * Handles taps inside an NVR row on the home list, acting on the NVR set through setNvr. The
 * support button clears the device's first-add flag, pushes NVR and account details to the
 * Freshchat SDK as user properties, and opens the support chat. The old-picture button stores the
 * NVR as an application attribute and opens the roll screen. Delete posts message 1013 with the
 * NVR to the handler. Tapping the row stores the NVR and opens a live view chosen by its share
 * type. The public view fields are set by the caller and are not read here.
 */
package com.zendevo.zendevo.module.main.home;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.constant.Constants;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.RegisterCountry;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.DateUtil;
import com.zendevo.zendevo.module.live.NVRLiveVideoActivity3;
import com.zendevo.zendevo.module.live.ShareNVRLiveVideoActivity;
import com.zendevo.zendevo.module.roll.RollActivity;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NvrItemClickListener implements View.OnClickListener {


    public ImageButton picButton;
    public ImageButton oldPicButton;
    public ImageButton deleteButton;
    public ImageButton rootButton;
    public View rootView;
    public TextView nameText;
    public TextView countText;
    public TextView statusText;
    public ImageView alexaIcon;
    public ImageView googleIcon;
    public TextView uidText;
    public ImageView onlineIcon;
    public ImageView storageIcon;
    public ImageView playImage;
    public ImageView playBackground;
    public ImageView redDot;
    public TextView channelText;
    public ImageButton shareButton;
    private Handler handler;
    private Context context;
    private NVR nvr;

    public NvrItemClickListener(Context context, Handler handler) {
        this.handler = handler;
        this.context = context;
        getDensity(context);
    }

    /**
     * Builds a map of custom properties from the NVR, the account and the global device lists,
     * logs it as JSON and hands it to Freshchat; returns early on a null NVR.
     */
    private void updateChatProperties(NVR nvr) {
        if (null == nvr)
            return;
        // countryCode starts as the raw account code and is replaced by the matching registered
        // country's display name when one is found.
        String countryCode = Account.getInstance().getCountryCode();
        Map<String, String> userMeta = null;
        if (Account.getInstance() != null) {
            ArrayList<RegisterCountry> registerCountryList = CommonUtils.getRegisterCountries();
            RegisterCountry registerCountry = null;
            // Linear scan where the first entry whose code equals the account code wins; an
            // account code of "US" matching an entry with code "US" yields that entry's country
            // name, and no match keeps the raw code.
            for (int i = 0; i < registerCountryList.size(); i++) {
                if (Account.getInstance().getCountryCode().equals(registerCountryList.get(i).getCode())) {
                    registerCountry = registerCountryList.get(i);
                    break;
                }
            }
            if (registerCountry != null) {
                countryCode = registerCountry.getCountryName();
            } else {
                countryCode = Account.getInstance().getCountryCode();
            }
        }
        try {
            userMeta = new HashMap<>();
            userMeta.put("cf_mac", nvr.getMacAddr());
            userMeta.put("cf_uid", nvr.getUid());
            // The checkHandle result becomes "YES" or "NO"; storage, Alexa and Google Home are
            // always sent as "NO" here.
            boolean onlineFlag = nvr.checkHandle();
            userMeta.put("cf_online", onlineFlag ? "YES" : "NO");
            userMeta.put("cf_storage", "NO");
            userMeta.put("cf_alexa", "NO");
            userMeta.put("cf_googlehome", "NO");
            // Counts cameras plus NVRs from the global AppState lists, so 3 cameras and 1 NVR give
            // "4".
            userMeta.put("cf_device_amount", String.valueOf(AppState.cameraList.size() + AppState.nvrList.size()));
            long registerTime = Account.getInstance().getRegisterTime();
            userMeta.put("cf_register_time", DateUtil.formatDate("yyyy-MM-dd HH:mm:ss", registerTime));
            userMeta.put("country", countryCode);
            userMeta.put("cf_registercountry", countryCode);
            userMeta.put("emails", Account.getInstance().getUserName());
            // A null devInfo gives "-" for both product name and version; otherwise the version is
            // hardware and firmware versions joined by "_".
            userMeta.put("cf_productname", null == nvr.getDevInfo() ? "-" : nvr.getDevInfo().productName);
            userMeta.put("cf_device_version", null != nvr.getDevInfo() ? nvr.getDevInfo().hardwareVersion
                    + "_" + nvr.getDevInfo().firmwareVersion : "-");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Logger.info("", "updateLiveChatProperties userMeta:" + new Gson().toJson(userMeta));
            // MethodNotAllowedException from the SDK is caught and printed, so a rejected update
            // does not stop the click handling.
            Freshchat.getInstance(ZendevoApplication.getInstance()).setUserProperties(userMeta);
        } catch (MethodNotAllowedException e) {
            e.printStackTrace();
        }

    }



    /**
     * Returns the display density scale from the context's display metrics.
     */
    protected float getDensity(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.density;
    }

    public void setNvr(NVR nvr) {
        this.nvr = nvr;
    }


    @Override
    public void onClick(View v) {
        // setNvr must be called before a tap on the support or row views, since those branches
        // call methods on nvr.
        switch (v.getId()) {
            case R.id.imgbtn_pic:
                AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
                // Sets the device's first-add flag to false, keyed by MAC address, before the chat
                // properties are pushed.
                appPrefs.setFirstAddDevice(nvr.getMacAddr(), false);
                updateChatProperties(nvr);
                CommonUtils.openSupportChat(context,null);
                break;

            case R.id.imgbtn_pic_old:
                // The NVR reaches RollActivity through an application-wide attribute under
                // CURRENT_NVR_KEY, not through the intent.
                ZendevoApplication.getInstance().putAttribute(Constants.CURRENT_NVR_KEY, nvr);
                Intent intent = new Intent(context, RollActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case R.id.imgbtn_delete:
                if (null != handler) {
                    Message message = new Message();
                    message.obj = nvr;
                    // Deletion itself is left to the handler; this only sends message 1013 with
                    // the NVR, and does nothing if no handler was given.
                    message.what = 1013;
                    handler.sendMessage(message);
                }

                break;
            case R.id.re_root:
                // The live screens get the NVR through the "global_current_nvr" attribute; SHARED
                // NVRs open the shared live screen, and every other share type opens
                // NVRLiveVideoActivity3.
                ZendevoApplication.getInstance().putAttribute("global_current_nvr", nvr);
                if (ESharedType.SHARED == nvr.getShareType()) {
                    ZendevoApplication.getInstance().putAttribute("global_current_nvr", nvr);
                    Intent shareNVRLiveVideoActivityIntent = new Intent(context, ShareNVRLiveVideoActivity.class);
                    shareNVRLiveVideoActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(shareNVRLiveVideoActivityIntent);
                } else {
                    ZendevoApplication.getInstance().putAttribute("global_current_nvr", nvr);
                    Intent NVRLiveVideoActivityIntent = new Intent(context, NVRLiveVideoActivity3.class);
                    NVRLiveVideoActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(NVRLiveVideoActivityIntent);
                }
                break;
            default:
                break;

        }
    }
}
