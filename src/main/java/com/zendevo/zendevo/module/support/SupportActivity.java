/*
 * Shows a support screen whose contact details depend on the account's registered country, and
 * acts on taps on those details. initLayout inflates the layout, binds the views and calls
 * loadSupportInfo. loadSupportInfo picks one of the per-country string arrays by the country found
 * for Account's country code, fills the email, hours, phone and website rows from it, and then
 * sets which rows are shown. onClick reads the displayed text back to build mail, call and web
 * intents, so what loadSupportInfo writes is what later taps use. Opening live chat registers a
 * receiver for the chat user's restore id, and releaseResources unregisters it.
 */
package com.zendevo.zendevo.module.support;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.RegisterCountry;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.EventTracker;
import com.zendevo.zendevo.util.permission.PermissionCallback;
import com.zendevo.zendevo.util.permission.PermissionRequest;
import com.zendevo.zendevo.util.permission.rationale.PermissionRationale;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.freshchat.consumer.sdk.Freshchat;

import java.util.HashMap;
import java.util.List;

/**
 * Help Activity  帮助页面
 *
 */
public class SupportActivity extends BaseActivity{

    /**
     * These bound fields are set only by ButterKnife.bind in initLayout, so no method that touches
     * them may run before that.
     */
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;

    @BindView(R.id.tv_support_service_tip)
    TextView tv_support_service_tip;
    @BindView(R.id.tv_support_service_number)
    TextView tv_support_service_number;
    @BindView(R.id.tv_support_service_hotline)
    TextView tv_support_service_hotline;

    @BindView(R.id.tv_send_support_email)
    TextView tv_send_support_email;
    @BindView(R.id.ll_support_service_1)
    LinearLayout ll_support_service_1;
    @BindView(R.id.tv_email_service_tip)
    TextView tv_email_service_tip;
    @BindView(R.id.ll_live_chat)
    View ll_live_chat;

    @BindView(R.id.tv_support_service_country)
    TextView tv_support_service_country;
    @BindView(R.id.tv_support_service_website)
    TextView tv_support_service_website;
    @BindView(R.id.tv_support_hour_operation)
    TextView tv_support_hour_operation;
    @BindView(R.id.ll_support_cloud_service)
    View ll_support_cloud_service;
    @BindView(R.id.tv_support_cloud_service)
    TextView tv_support_cloud_service;
    @BindView(R.id.ll_facebook)
    View ll_facebook;
    @BindView(R.id.ll_youtube)
    View ll_youtube;
    @BindView(R.id.go_tel_america)
    TextView go_tel_america;
    @BindView(R.id.go_tel_germany)
    TextView go_tel_germany;
    @BindView(R.id.go_tel_united_kingdom)
    TextView go_tel_united_kingdom;
    @BindView(R.id.ll_support_service_tel_germany)
    View ll_support_service_tel_germany;
    /**
     * Holds the code of the resolved country, or empty when none was found. It is written just
     * before the switch in loadSupportInfo that reads it.
     */
    private String countryCode = "";
    /**
     * Each array uses the index layout described in loadSupportInfo. They are built there and stay
     * null until it runs.
     */
    private String[] countryInfoDe, countryInfoFr, countryInfoIt, countryInfoUk, countryInfoNl,countryInfoUs;
    /**
     * Places a direct call to tel only after the CALL_PHONE runtime permission is granted. Each
     * setting is applied to the shared PermissionRequest instance before request(), so the
     * rationale and callback belong to this call.
     */
    private void dialPhone(String tel) {
        PermissionRequest permissionRequest = PermissionRequest.getInstance();
        permissionRequest.setRequestCode(1);
        // The rationale shown before the system prompt puts the app name in curly quotes ahead of
        // the explanation.
        permissionRequest.setRationale(new PermissionRationale(getString(R.string.request_permission_title),
            "\u201c" + getString(R.string.app_name) + "\u201d" + getString(R.string.request_call_permission_tip)));
        permissionRequest.setShowRationale(true);
        permissionRequest.setPermission("android.permission.CALL_PHONE");
        permissionRequest.setCallback(new PermissionCallback() {
            @Override
            public void onPermissionGranted(int requestCode) {
                super.onPermissionGranted(requestCode);

                // An empty or null number places no call. Trimming strips only the ends, so " 123
                // " becomes "tel:123" while inner spaces stay.
                if (!TextUtils.isEmpty(tel)) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel.trim()));
                    startActivity(intent);
                }
            }

            @Override
            public boolean onDenied(int requestCode, @NonNull List<String> perms) {
                if (permissionRequest != null) {
                    permissionRequest.showDeniedDialog(new PermissionRationale(getString(R.string.request_call_no_permission_title),
                        "\u201c" + getString(R.string.app_name) + "\u201d" + getString(
                            R.string.request_call_no_permission_des)));
                }
                return true;
            }
        });
        permissionRequest.request();
    }
    /**
     * Reads the chat SDK user's current restore id and stores it in two places, the in-memory
     * Account and AppPrefs, so it is available now and from preferences on later runs.
     */
    BroadcastReceiver restoreIdReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String restoreId = Freshchat.getInstance(getApplicationContext()).getUser().getRestoreId();
            Logger.debug("AboutActivity","broadcastReceiverrestoreId->"+restoreId);
            Account.getInstance().setFreeChatRestoreId(restoreId);
            AppPrefs appPrefs = new AppPrefs(SupportActivity.this);
            appPrefs.setFreeChatRestoreId(restoreId);
        }
    };
    /**
     * Opens the chat conversations screen, then listens for the restore-id broadcast sent through
     * LocalBroadcastManager.
     */
    private void openLiveChat(){
        Freshchat.showConversations(this);
        IntentFilter restoreFilter = new IntentFilter("com.freshchat.consumer.sdk.UserRestoreIdGenerated");
        LocalBroadcastManager.getInstance(this).registerReceiver(restoreIdReceiver, restoreFilter);
    }

    /**
     * Opens the page in whichever app handles a view intent for the URI.
     */
    private void openFacebook(){
        Uri uri = Uri.parse("https://www.facebook.com/examplepage");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    private void openYoutube(){
        Uri uri = Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }
    /**
     * Hides the phone number block, its hours and the hotline label, for the US and fallback cases
     * that list no hotline.
     */
    private void hideHotlineViews(){
        tv_support_service_hotline.setVisibility(View.GONE);
        ll_support_service_1.setVisibility(View.GONE);
        tv_support_hour_operation.setVisibility(View.GONE);
        tv_support_service_tip.setVisibility(View.GONE);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * setContentView must come before ButterKnife.bind, and bind before loadSupportInfo, because
     * loadSupportInfo writes to the bound fields.
     */
    @Override
    public void initLayout() {
        setContentView(R.layout.support_activity);
        ButterKnife.bind(this);
        loadSupportInfo();
    }

    @Override
    protected void releaseResources() {
        // LocalBroadcastManager.getInstance resolves the activity and the application context to
        // the same manager, so this call matches the registration made in openLiveChat.
        if(restoreIdReceiver!=null){
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(restoreIdReceiver);
        }
    }
    /**
     *   联系我们
     */
    public void loadSupportInfo(){
        /** Per country: email, email service hours, phone, phone service hours, website
         *  (the NL entry also has a cloud service email)
         */
        countryInfoDe = new String[]{
            "service@vendor-de.example",
            getString(R.string.support_activity_24_hours_monday_friday),
            "01234-5550101",
            "10:00-12:00 & 13:00-17:00",
            "https://vendor-de.example",
        };
        // Indexes as for the DE array: email, email hours, phone, phone hours, website.
        countryInfoFr = new String[]{
            "service-client@vendor-fr.example",
            getString(R.string.support_activity_24_hours_monday_friday),
            "0-555-000-102",
            "9:00-12:00 & 14:00-19:00",
            "https://www.vendor-fr.example",
        };
        // Only this array has a sixth entry, the cloud service email, which the NL case reads as
        // index 5; no other array has that index.
        countryInfoNl = new String[]{
            "info@vendor-nl.example",
            "8:30am - 5:00pm CET Monday - Friday",
            "050-5550103",
            "8:30am - 5:00pm CET Monday - Friday",
            "https://www.vendor-nl.example",
            "support@vendor.example"
        };
        countryInfoIt = new String[]{
            "info@vendor-it.example",
            getString(R.string.support_activity_24_hours_monday_friday),
            "+39 0555-000104",
            "9:00am - 5:30pm",
            "https://www.vendor-it.example",
        };
        countryInfoUk = new String[]{
            "support@vendor-uk.example",
            getString(R.string.support_activity_24_hours_monday_friday),
            "0203-555-0105",
            "10:00am - 6:00pm Monday to Friday",
            "https://vendor-uk.example",
        };
        countryInfoUs = new String[]{
            "support@brand.example",
            getString(R.string.support_activity_24_hours_monday_friday),
            "1-800-555-0106",
            "9:00am - 6:00pm CST",
            "https://www.brand.example",
        };
        // Sets the title and hides the right navigation button before any country logic runs.
        navigate_title.setText(R.string.tv_mine_help_commit);
        btn_navigate_right.setVisibility(View.GONE);
        // The map is looked up by the account's stored country code. A null map skips all country
        // text and leaves the layout's defaults, while a missing entry falls back to the US email
        // and website with no hotline.
        HashMap<String, RegisterCountry> locationListMap = CommonUtils.buildRegisterCountryMap(SupportActivity.this);
        if (locationListMap != null) {
            RegisterCountry country = locationListMap.get(Account.getInstance().getCountryCode());
            if (country != null) {
                countryCode = country.getCode();
                // For example, an entry with code "NL" fills the rows from countryInfoNl[0] to [4]
                // and also shows the cloud row with countryInfoNl[5]. A code such as "ES" hits
                // default and gets the US email and website with the hotline hidden. The match is
                // case-sensitive.
                switch (countryCode) {
                    // This case also makes live chat and the social rows visible, but the lines
                    // after the switch hide them again.
                    case "US":
                        tv_send_support_email.setText(countryInfoUs[0]);
                        tv_email_service_tip.setText(countryInfoUs[1]);
                        tv_support_service_website.setText(countryInfoUs[4]);
                        hideHotlineViews();
                        ll_live_chat.setVisibility(View.VISIBLE);
                        ll_youtube.setVisibility(View.VISIBLE);
                        ll_facebook.setVisibility(View.VISIBLE);
                        break;
                    case "DE":
                        // The European cases also show the country name and fill the phone number
                        // and its hours; onClick later dials the number shown here.
                        tv_support_service_country.setText(country.getCountryName());
                        tv_send_support_email.setText(countryInfoDe[0]);
                        tv_email_service_tip.setText(countryInfoDe[1]);
                        tv_support_service_number.setText(countryInfoDe[2]);
                        tv_support_service_tip.setText(countryInfoDe[3]);
                        tv_support_service_website.setText(countryInfoDe[4]);
                        break;
                    case "FR":
                        tv_support_service_country.setText(country.getCountryName());
                        tv_send_support_email.setText(countryInfoFr[0]);
                        tv_email_service_tip.setText(countryInfoFr[1]);
                        tv_support_service_number.setText(countryInfoFr[2]);
                        tv_support_service_tip.setText(countryInfoFr[3]);
                        tv_support_service_website.setText(countryInfoFr[4]);
                        break;
                    case "IT":
                        tv_support_service_country.setText(country.getCountryName());
                        tv_send_support_email.setText(countryInfoIt[0]);
                        tv_email_service_tip.setText(countryInfoIt[1]);
                        tv_support_service_number.setText(countryInfoIt[2]);
                        tv_support_service_tip.setText(countryInfoIt[3]);
                        tv_support_service_website.setText(countryInfoIt[4]);
                        break;
                    case "NL":
                        tv_support_service_country.setText(country.getCountryName());
                        tv_send_support_email.setText(countryInfoNl[0]);
                        tv_email_service_tip.setText(countryInfoNl[1]);
                        tv_support_service_number.setText(countryInfoNl[2]);
                        tv_support_service_tip.setText(countryInfoNl[3]);
                        tv_support_service_website.setText(countryInfoNl[4]);
                        ll_support_cloud_service.setVisibility(View.VISIBLE);
                        tv_support_cloud_service.setText(countryInfoNl[5]);
                        break;
                    case "UK":
                        tv_support_service_country.setText(country.getCountryName());
                        tv_send_support_email.setText(countryInfoUk[0]);
                        tv_email_service_tip.setText(countryInfoUk[1]);
                        tv_support_service_number.setText(countryInfoUk[2]);
                        tv_support_service_tip.setText(countryInfoUk[3]);
                        tv_support_service_website.setText(countryInfoUk[4]);
                        break;
                    // Same as the US case, except that live chat and the social rows are not made
                    // visible.
                    default:
                        tv_send_support_email.setText(countryInfoUs[0]);
                        tv_email_service_tip.setText(countryInfoUs[1]);
                        tv_support_service_website.setText(countryInfoUs[4]);
                        hideHotlineViews();
                        break;
                }
            }else{
                tv_send_support_email.setText(countryInfoUs[0]);
                tv_email_service_tip.setText(countryInfoUs[1]);
                tv_support_service_website.setText(countryInfoUs[4]);
                hideHotlineViews();
            }
        }
        /** 去掉界面*/
        ll_live_chat.setVisibility(View.GONE);
        ll_support_service_tel_germany.setVisibility(View.VISIBLE);//德国的顾客服务titile
        /** 去掉界面*/
        ll_facebook.setVisibility(View.GONE);
        ll_youtube.setVisibility(View.GONE);
       // onClick dials its own literals for these two views rather than reading this text, so the
       // two places must agree.
       go_tel_america.setText("+1 800 555 0107");
       go_tel_united_kingdom.setText("+44 1632 960108");
        /** 去掉界面End*/

        if(CommonUtils.isFeatureEnabled()){
            findViewById(R.id.ll_fag).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("redirectUrl", CommonUtils.getHelpUrl());
                    intent.putExtra("extra_desktop_push", false);
                    // The application context only supplies the component's package; the activity
                    // itself starts the intent.
                    intent.setClass(ZendevoApplication.getInstance(), ThirdWebActivity.class);
                    startActivity(intent);
                }
            });
            findViewById(R.id.ll_guide_video).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("redirectUrl", CommonUtils.getGuidedVideoUrl());
                    intent.putExtra("extra_desktop_push", false);
                    intent.setClass(ZendevoApplication.getInstance(), ThirdWebActivity.class);
                    startActivity(intent);
                }
            });
        }else{
            findViewById(R.id.ll_fag).setVisibility(View.GONE);
            findViewById(R.id.ll_guide_video).setVisibility(View.GONE);
        }
    }

    /**
     * When AppState marks the app as not in the foreground, back goes to MainActivity through
     * ActivityNavigator instead of the default back handling.
     */
    @Override
    public void onBackPressed() {
        if(!AppState.inForeground){
            ActivityNavigator.showActivity(SupportActivity.this,MainActivity.class,true);
        }else{
            super.onBackPressed();
        }
    }

    /**
     * 点击事件
     * @param v
     */
    @OnClick
    public void onClick(View v) {
        // Every bound click listener routes here, so a new clickable view needs both a case here
        // and a binding.
        switch (v.getId()) {
            case R.id.btn_navigate_left:    //返回，结束页面
                onBackPressed();
                break;

            case R.id.tv_send_support_email:
                // The address comes from the displayed text, so it is whichever one
                // loadSupportInfo chose for the country.
                Uri uri = Uri.parse("mailto:" + tv_send_support_email.getText().toString());
                Intent intentEmail = new Intent(Intent.ACTION_SENDTO, uri);
                getPackageManager();
                // ACTION_SENDTO with a mailto URI matches only email apps. With none installed,
                // the error is logged and the tap does nothing.
                try {
                    startActivity(intentEmail);
                } catch (ActivityNotFoundException e) {
                    Logger.error("SupportActivity", "Send Email activity can not be found---");
                }
                break;

            case R.id.tv_support_service_number:
                // Goes through the permission flow in dialPhone; the three fixed numbers below use
                // CommonUtils.dialPhone instead.
                dialPhone(tv_support_service_number.getText().toString());
                break;
            case R.id.go_tel_america:
                CommonUtils.dialPhone(this, "+1 800 555 0107");
                break;
            case R.id.go_tel_germany:
                CommonUtils.dialPhone(this, "+49 30 5550109");
                break;
            case R.id.go_tel_united_kingdom:
                CommonUtils.dialPhone(this, "+44 1632 960108");
                break;
            case R.id.tv_support_service_website:
                // 用户打开网站
                EventTracker.getInstance().trackEvent("help_website", null, null);
                try {
                    // The trimmed text becomes the URI, and any failure, including no app to open
                    // it, is printed and ignored.
                    Uri uriWebsite = Uri.parse(tv_support_service_website.getText().toString().trim());
                    Intent intentWebsite = new Intent(Intent.ACTION_VIEW, uriWebsite);
                    startActivity(intentWebsite);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_zendevo_faq:
                Intent FAQIntent = new Intent();
                FAQIntent.setClass(this, ThirdWebActivity.class);
                // Opens the fixed FAQ address, with its query flag appended, inside
                // ThirdWebActivity through the redirectUrl extra.
                FAQIntent.putExtra("redirectUrl", "http://www.vendor.example/appfaq"+ "?hideTit=1");
                startActivity(FAQIntent);
                break;
            case R.id.ll_live_chat:
                // Tracking comes before each launch, so these events count taps, not successful
                // opens.
                EventTracker.getInstance().trackEvent("help_Contact", null, null);
                openLiveChat();
                break;
            case R.id.ll_facebook:
                EventTracker.getInstance().trackEvent("help_Facebook", null, null);
                openFacebook();
                break;

            case R.id.ll_youtube:
                EventTracker.getInstance().trackEvent("help_YouTube", null, null);
                openYoutube();
                break;
            // Clicks from any other id are ignored.
            default:
                break;
        }
    }
}
