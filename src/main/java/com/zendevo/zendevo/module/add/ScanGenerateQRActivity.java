/*
 * Shows a QR code carrying Wi‑Fi credentials and an optional bind token, and for some devices
 * plays the same data as encoded sound chunks, while a background loop polls the local network for
 * the device and then opens the next add-device screen. Every onResume runs readIntentExtras,
 * which reloads the extras, wires the views, and either fetches a token first (new IoT platform)
 * or builds the QR at once. Token success starts a ten-minute expiry timer and then builds the QR.
 * QR encoding runs on AppState.threadPool and posts bitmaps back to the UI thread. isActive,
 * written under stateLock, lets onPause halt the poll loop, its pending navigation and the voice
 * replay.
 */
package com.zendevo.zendevo.module.add;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.acculenz.acculenz.R;
import com.fos.crypt.FosCryptJNI;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.CameraCommands;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.api.log.AddDeviceLogger;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.request.BindDeviceGetTokenRequest;
import com.zendevo.zendevo.module.add.service.EZLinkService;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.EventTracker;
import com.zendevo.zendevo.util.RandomUtils;
import com.google.gson.Gson;
import com.lanrotro.DeviceCaptureActivity;
import com.lanrotro.QrCodeUtils;
import com.ivy.iCrypto.iCrypto;
import com.ivyio.sdk.DiscoveryNode;
import com.ivyio.sdk.IvyIoSdkJni;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pl.droidsonroids.gif.GifImageView;

import voice.encoder.DataEncoder;
import voice.encoder.VoicePlayer;
import voice.encoder.VoicePlayerListener;

public class ScanGenerateQRActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Image for the single-code case; the ST-type split path fills qrBitmapFirst and
     * qrBitmapSecond instead and leaves this untouched.
     */
    private Bitmap qrBitmap;
    private TextView noVoicePromptView;
    /**
     * Written by the poll loop on a pool thread and read afterwards on the UI thread; null there
     * means the loop ended without finding the device.
     */
    private DiscoveryNode discoveredDevice = null;
    private TextView scanTipTextView;
    /**
     * ON_CREATE while on screen, BACKGROUND after a pause from that state, START_ACTIVITY once
     * navigation was issued; playScanPrompt skips the spoken prompt only in BACKGROUND.
     */
    private ScanState scanState;
    // 相机二维码制作，二维码图片
    private ImageView qrImageView;
    private RelativeLayout reloadBgLayout, loadingBgLayout;
    private TextView reloadTextView;
    private ImageView loadingImageView;
    /**
     * Cleared by the back key or the left nav button; once false, startDiscovery starts neither
     * the service nor the poll loop.
     */
    private boolean scanEnabled = true;

    /**
     * Checked by the poll loop, its UI-thread navigation and the voice replay listener so that
     * work stops once the screen has been paused.
     */
    private boolean isActive = true;
    private final Object stateLock = new Object();

    private static final String NEW_SIGN_KEY = "VOICE_SIGN_KEY_PLACEHOLDER";
    private ImageView scanTipImageView;
    private String wifiSsid;
    private String wifiPwd;
    /**
     * -1 marks an unset type and is written as 255 into the <T> tag; readIntentExtras replaces it
     * with the extra, which defaults to 0.
     */
    private byte wifiEncryptType = -1;
    private String qrContent;
    private String deviceUid;
    /**
     * Turns on the sound-wave path in startSoundWaveAnim and playVoicePrompt.
     */
    private boolean isIotDevice = false;
    /**
     * Chooses buildVoiceChunks over buildAesChunks in playVoicePrompt.
     */
    private boolean isIvyUid;
    /**
     * When true, a bind token is fetched before the QR is drawn, startDiscovery returns early, and
     * the next screen receives the token.
     */
    private boolean isNewIotPlatform = false;
    private String iotToken;
    private VoicePlayer voicePlayer;
    /**
     * Set once the colons in wifiSsid and wifiPwd have been doubled in place; readIntentExtras
     * resets it along with fresh copies of the extras, so each copy is escaped once however often
     * the QR or voice payload is rebuilt.
     */
    private boolean wifiEscaped = false;
    private Handler handler = new Handler();
    /**
     * Keeps startDiscovery from launching a second service or poll loop; it is never reset, so
     * that happens once per activity instance.
     */
    private boolean discoveryStarted = false;
    private int cameraType;
    /**
     * Queried by the poll loop for a node matching deviceUid.
     */
    private CameraCommands deviceFinder;
    private MediaPlayer mediaPlayer;
    /**
     * Brightness read in onResume when it was outside 0.4–0.9 and overridden; -1 means there is
     * nothing to restore before moving to the next screen.
     */
    private int originalBrightness = -1;
    private android.os.PowerManager.WakeLock wakeLock = null;
    ImageView soundWaveView;
    Dialog noVoiceDialog;
    /**
     * Set once playVoicePrompt has started the first chunk, so a later startSoundWaveAnim (after a
     * token refresh) restarts playback at once instead of showing the start link.
     */
    private boolean isVoicePlaying;
    /**
     * Set when the token request fails or the expiry timer fires, which stops the voice loop from
     * scheduling another pass; cleared when playback starts again.
     */
    private boolean qrExpired = false;
    private CountDownTimer expireTimer;
    private TextView soundWaveAddView;
    private TextView fourGOtherAddView;

    @BindView(R.id.scan_code_gif)
    GifImageView scan_code_gif;
    private Button beepButton;
    //双二维码
    Bitmap qrBitmapFirst;
    /**
     * Halves of an ST-type payload, shown alternately by qrFlipRunnable; showFirstQr says which
     * half goes up next.
     */
    Bitmap qrBitmapSecond;
    boolean showFirstQr = true;

    @Override
    public void initLayout() {
        this.scanState = ScanState.ON_CREATE;
        setContentView(R.layout.scan_generate_qr_activity);
        AppState.activityStack.add(this);
        deviceFinder = new EllaRaMethodImpl();

        // The window flag keeps the display on for this screen regardless of the wake lock.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "myApp:myLock");
        }
    }

    @Override
    protected void releaseResources() {
        AppState.activityStack.remove(this);
    }

    /**
     * Called from every onResume, so each return to the screen re-reads all extras, resets
     * wifiEscaped, re-wires the listeners and restarts the token or QR flow.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        cameraType = intent.getIntExtra("add_camera_type", EAddCameraType.TYPE_IPC.ordinal());
        intent.getIntExtra("add_device_type", 2);
        deviceUid = intent.getStringExtra("add_device_uid");
        wifiSsid = intent.getStringExtra("add_wifi_ssid");
        wifiPwd = intent.getStringExtra("add_wifi_pwd");
        wifiEscaped = false;
        wifiEncryptType = intent.getByteExtra("add_wifi_encrypt_type", (byte) 0);
        isNewIotPlatform = intent.getBooleanExtra("is_new_iot_platform", false);
        iotToken = intent.getStringExtra("add_iot_token");
        // A non-empty UID overrides the platform extra: A–D as the 22nd character, or the V5P or
        // SDH camera type, selects the token flow.
        if (!TextUtils.isEmpty(deviceUid)) {
            isIotDevice = CommonUtils.supportsSoundWaveConfig(deviceUid);
            isNewIotPlatform = deviceUid.matches("^[0-9A-Za-z]{21}[AaBbCcDd][0-9A-Za-z]+$") ||
                    cameraType == EAddCameraType.TYPE_IPC_V5P.ordinal() ||
                    cameraType == EAddCameraType.TYPE_IPC_SDH.ordinal();
            isIvyUid = IvyIoSdkJni.getDeviceUidType(deviceUid) == 0;
        }

        noVoicePromptView = findViewById(R.id.no_voice_prompt_was_heard);
        scanTipTextView = findViewById(R.id.tv_scan_code_tip);
        scanTipImageView = findViewById(R.id.iv_scan_code_tip);
        findViewById(R.id.btn_navigate_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.scan_the_qr_code);
        findViewById(R.id.btn_navigate_right).setVisibility(View.GONE);
        soundWaveView = findViewById(R.id.iv_sound_wave_anim);
        loadingImageView = findViewById(R.id.iv_loading_qr_code);
        reloadBgLayout = findViewById(R.id.rl_reload_qr_code_bg);
        loadingBgLayout = findViewById(R.id.rl_loading_qr_code_bg);
        reloadTextView = findViewById(R.id.tv_reloading_qr_code);
        qrImageView = findViewById(R.id.iv_scan_generate_qr);
        beepButton = findViewById(R.id.btn_scan_code_hear_beep);
        fourGOtherAddView = findViewById(R.id.tv_4g_other_add);
        scan_code_gif = findViewById(R.id.scan_code_gif);

        soundWaveAddView = findViewById(R.id.tv_add_through_sound_waves);
        soundWaveAddView.setOnClickListener(this);
        fourGOtherAddView.setOnClickListener(this);
        beepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoAddDevice();
            }
        });
        // This chain only logs or sets flags. IOT_IPC forces isIotDevice on and hides the 4G link,
        // 4G_IPC shows it, and either one with an empty UID is marked new-platform and Ivy, which
        // routes it through requestIotToken below.
        if (cameraType == EAddCameraType.TYPE_DOORBELL.ordinal()
                || cameraType == EAddCameraType.TYPE_FLOODLIGHT.ordinal() || cameraType == EAddCameraType.TYPE_SPOTLIGHT.ordinal()) {
            Logger.info("ScanGenerateQRActivity", "add_camera_type DOORBELL FLOODLIGHT TYPE_SPOTLIGHT");
        } else if (cameraType == EAddCameraType.TYPE_IPC_R5.ordinal()) {
            Logger.info("ScanGenerateQRActivity", "add_camera_type IPC_R5");
        } else if (cameraType == EAddCameraType.TYPE_IOT_IPC.ordinal() || cameraType == EAddCameraType.TYPE_4G_IPC.ordinal()) {
            // IOT-IPC 支持添加模式
            if (cameraType != EAddCameraType.TYPE_4G_IPC.ordinal()) {
                isIotDevice = true;
                fourGOtherAddView.setVisibility(View.GONE);
            } else {
                fourGOtherAddView.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(deviceUid)) {
                isNewIotPlatform = true;
                isIvyUid = true;
            }
        }
        // On the token flow the QR is drawn only from onSuccess; otherwise it is built now from
        // the extras.
        if (isNewIotPlatform) {
            // 请求token
            requestIotToken();
        } else {
            generateQrAsync();
            startSoundWaveAnim();
        }

        // Returns at once on the token flow; otherwise the service and the poll loop start
        // alongside QR generation.
        startDiscovery();
        // The reload overlay appears after a failed or expired token, and tapping it fetches a
        // fresh one.
        reloadBgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestIotToken();
            }
        });
        noVoicePromptView.setOnClickListener(this::onNoVoiceClick);
        // The guide GIF gets 80% of the screen width at a 2:1 ratio; a 1080 px wide screen gives
        // 864 × 432.
        int width = (int) (AppState.screenWidth * 0.8);
        int height = (int) (width * 0.5);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.CENTER;  // 居中
        scan_code_gif.setLayoutParams(layoutParams);
        // Branches are tested in order, so the UID checks (isQrDeviceId, the UY8M suffix) override
        // any camera type tested after them, and the last branch is the generic animated tip.
        if (cameraType == EAddCameraType.TYPE_PHOTODOOEBELL.ordinal()) {
            scanTipImageView.setVisibility(View.GONE);
            scan_code_gif.setVisibility(View.VISIBLE);
            scanTipImageView.setImageResource(R.drawable.add_spotcam_guide_tip2_anim);
            scan_code_gif.setImageResource(AppState.appSetting.themeStyle == 0 ? R.drawable.ic_scanning_photo_doorbell_note : R.drawable.dm_scanning_photo_doorbell_note);
            scanTipTextView.setText(R.string.ipcscan_code_tip1);
        } else if (cameraType == EAddCameraType.TYPE_DOORBELL.ordinal()) {
            scanTipImageView.setVisibility(View.VISIBLE);
            scan_code_gif.setVisibility(View.GONE);
            scanTipImageView.setImageResource(R.drawable.animation_doorbell_scancode_tip);
            ((AnimationDrawable) scanTipImageView.getDrawable()).start();
        } else if (cameraType == EAddCameraType.TYPE_IOT_IPC.ordinal()) {
            scanTipImageView.setVisibility(View.VISIBLE);
            scan_code_gif.setVisibility(View.GONE);
            scanTipImageView.setImageResource(R.drawable.add_camera_sound_waves);
        } else if (cameraType == EAddCameraType.TYPE_4G_IPC.ordinal()) {
            scanTipImageView.setVisibility(View.VISIBLE);
            scan_code_gif.setVisibility(View.GONE);
            scanTipImageView.setImageResource(R.drawable.default_add_camera_4g_scancode);
        } else if (cameraType == EAddCameraType.TYPE_SPOTLIGHT.ordinal()) {
            scanTipImageView.setVisibility(View.GONE);
            scan_code_gif.setVisibility(View.VISIBLE);
            scanTipImageView.setImageResource(R.drawable.add_spotcam_guide_tip2_anim);
            scan_code_gif.setImageResource(AppState.appSetting.themeStyle == 0 ? R.drawable.ic_add_spotcam_scanning_note : R.drawable.dm_add_spotcam_scanning_note);
        } else if (cameraType == EAddCameraType.TYPE_FLOODLIGHT.ordinal()) {
            scanTipImageView.setVisibility(View.GONE);
            scan_code_gif.setVisibility(View.VISIBLE);
            scan_code_gif.setImageResource(AppState.appSetting.themeStyle == 0 ? R.drawable.ic_add_floodlight_scanning_note : R.drawable.dm_add_floodlight_scanning_note);
        } else if (CommonUtils.isQrDeviceId(deviceUid)) {// 低功耗设备提示扫描最佳距离
            scanTipImageView.setVisibility(View.GONE);
            scan_code_gif.setVisibility(View.VISIBLE);
            scan_code_gif.setImageResource(AppState.appSetting.themeStyle == 0 ? R.drawable.ic_scanning_lowpower_note : R.drawable.dm_scanning_lowpower_note);
            scanTipTextView.setText(R.string.the_best_scanning_distance);
        } else if (cameraType == EAddCameraType.TYPE_IPC_R5.ordinal()) {// R5提示扫描最佳距离
            scanTipImageView.setVisibility(View.GONE);
            scan_code_gif.setVisibility(View.VISIBLE);
            scan_code_gif.setImageResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_scanning_r5_note : R.drawable.dm_scanning_r5_note);
            scanTipTextView.setText(R.string.the_best_scanning_distance);
        } else if (cameraType == EAddCameraType.TYPE_IPC_V5P.ordinal()) {
            scanTipImageView.setVisibility(View.GONE);
            scan_code_gif.setVisibility(View.VISIBLE);
            scan_code_gif.setImageResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_scanning_v5p_note : R.drawable.dm_scanning_v5p_note);
        } else if (cameraType == EAddCameraType.TYPE_IPC_SDH.ordinal()) {
            scanTipImageView.setVisibility(View.GONE);
            scan_code_gif.setVisibility(View.VISIBLE);
            scan_code_gif.setImageResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_scanning_sd2h_note : R.drawable.dm_scanning_sd2h_note);
        } else if (!TextUtils.isEmpty(deviceUid) && deviceUid.length() == 24 && "UY8M".equals(deviceUid.toUpperCase().substring(20, 24))) {
            scanTipImageView.setVisibility(View.GONE);
            scan_code_gif.setVisibility(View.VISIBLE);
            scan_code_gif.setImageResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_scanning_uy8m_note : R.drawable.dm_scanning_uy8m_note);
            scanTipTextView.setText(R.string.the_best_scanning_distance_uy8m);
        } else if (cameraType == EAddCameraType.TYPE_C5M_IPC.ordinal()) {
            scanTipImageView.setVisibility(View.GONE);
            scan_code_gif.setVisibility(View.VISIBLE);
            scan_code_gif.setImageResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_scanning_c5m_note : R.drawable.dm_scanning_c5m_note);
        } else if (cameraType == EAddCameraType.TYPE_SD8P_IPC.ordinal()) {// SD8P添加提示
            scanTipImageView.setVisibility(View.GONE);
            scan_code_gif.setVisibility(View.VISIBLE);
            scan_code_gif.setImageResource(AppState.appSetting.themeStyle == 0 ? R.drawable.ic_scanning_sd8p_note : R.drawable.dm_scanning_sd8p_note);
        } else {
            scanTipImageView.setVisibility(View.VISIBLE);
            scan_code_gif.setVisibility(View.GONE);
            scanTipImageView.setImageResource(R.drawable.animation_scancode_tip);
            ((AnimationDrawable) scanTipImageView.getDrawable()).start();
            scanTipTextView.setText(R.string.the_best_scanning_distance);

        }
    }

    /**
     * Shows the spinner, hides the reload overlay and queues a bind-token request. The callbacks
     * either show the failure overlay or store the token and start the QR and sound-wave flow.
     */
    private void requestIotToken() {
        showLoading(loadingImageView);
        if (reloadBgLayout != null)
            reloadBgLayout.setVisibility(View.GONE);
        BindDeviceGetTokenRequest getBindDeviceToken = new BindDeviceGetTokenRequest();
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onFailure(Request request, int errno, String errMsg) {
                loadingStop(loadingImageView);
                stopSoundWaveAnim();
                // Marking the code expired also keeps any voice loop from scheduling another pass.
                qrExpired = true;
                if (reloadBgLayout != null) {
                    reloadBgLayout.setVisibility(View.VISIBLE);
                    reloadTextView.setText(R.string.add_iot_qr_code_fail);
                }
            }

            @Override
            public void onSuccess(Request request, Object result) {
                Logger.info("", "getBindDeviceToken token=" + new Gson().toJson(result));
                iotToken = (String) result;
                // An empty token ends the flow here with the loading view still showing and no QR
                // generated.
                if (TextUtils.isEmpty(iotToken))
                    return;
                // 生成二维码
                startExpireTimer(10 * 60 * 1000L);
                generateQrAsync();
                startSoundWaveAnim();
            }
        }, getBindDeviceToken).build());
    }

    /**
     * For the KOR language code the sound chunks start at once. Otherwise a localized spoken
     * prompt plays first, and its completion listener releases the player before starting
     * discovery and the chunks.
     */
    private void playScanPrompt() {
        if ("KOR".equals(CommonUtils.getLanguageCode())) {
            startDiscovery();
            playVoicePrompt();
        } else {
            if (scanState == ScanState.BACKGROUND)
                return;
            try {
                if (ActivityNavigator.isChineseLocale()) {
                    this.mediaPlayer = MediaPlayer.create(this, R.raw.scan_qr_zh);
                } else {
                    this.mediaPlayer = MediaPlayer.create(this, R.raw.scan_qr_en);
                }
                this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        startDiscovery();
                        // The field is nulled after release so that onPause does not stop or
                        // release the same player again.
                        ScanGenerateQRActivity.this.mediaPlayer.stop();
                        ScanGenerateQRActivity.this.mediaPlayer.release();
                        ScanGenerateQRActivity.this.mediaPlayer = null;
                        playVoicePrompt();
                    }
                });
                this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer player) {
                        ScanGenerateQRActivity.this.mediaPlayer.start();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posted to the UI thread by generateQrCode; draws the single-code image when there is one and
     * hides the spinner in either case.
     */
    private void showQrBitmap() {
        if (qrBitmap != null)
            qrImageView.setImageBitmap(qrBitmap);
        loadingStop(loadingImageView);
    }

    /**
     * Runs on a pool thread and chooses the payload format by UID. No UID gives a region-prefixed
     * S:/P:/K: string; UIDs matching neither pattern get base32 or tagged forms; UIDs with A–D as
     * the 22nd character or G–J as the 23rd get the colon-delimited form.
     */
    private void generateQrCode() {
        String regionPrefix = "C:EN";
        if (TextUtils.isEmpty(deviceUid)) {
            // Region starts as EN and becomes CN unless the account zone is exactly COM, which
            // includes the case where no zone is set.
            if (Account.getInstance().getZone() == null || Account.getInstance().getZone() != EFosCloudZone.COM) {
                regionPrefix = "C:CN";
            }
            if (cameraType != EAddCameraType.TYPE_4G_IPC.ordinal()) {
                // The fields are rewritten in place, e.g. SSID a:b becomes a::b; the flag keeps a
                // rebuild from turning it into a::::b.
                if (!wifiEscaped) {
                    wifiSsid = wifiSsid.replaceAll(":", "::");
                    wifiPwd = wifiPwd.replaceAll(":", "::");
                    wifiEscaped = true;
                }
            } else {
                // 4G cameras send empty SSID and password values, so the code still has the S: and
                // P: labels but only the region and token carry data.
                wifiSsid = "";
                wifiPwd = "";
            }
            if (TextUtils.isEmpty(iotToken)) {
                qrContent = regionPrefix + "S:" + wifiSsid + "P:" + wifiPwd;
            } else {
                qrContent = regionPrefix + "S:" + wifiSsid + "P:" + wifiPwd + "K:" + iotToken;
            }
        } else if (!deviceUid.matches("^[0-9A-Za-z]{21}[AaBbCcDd][0-9A-Za-z]+$") && !deviceUid.matches("^[0-9A-Za-z]{22}[GgHhIiJj][0-9A-Za-z]+$")) {
            if (CommonUtils.isUidTypeSt(deviceUid)) {
                Logger.debug("", "wifi_ssid==" + wifiSsid);
                // ST-type UIDs carry the base32 SSID and password joined by the character 8.
                qrContent = IvyIoSdkJni.base32Encode(wifiSsid) + "8" + IvyIoSdkJni.base32Encode(wifiPwd);
            } else if (cameraType == EAddCameraType.TYPE_PHOTODOOEBELL.ordinal()) {
                qrContent = ("<S>" + wifiSsid + "</S>" + "<P>" + wifiPwd + "</P>" + "<K>" + iotToken + "</K>");
            } else if (TextUtils.isEmpty(iotToken)) {
                // Without a token the encryption type goes into a <T> tag, and the unset -1 is
                // written as 255.
                qrContent = ("<S>" + wifiSsid + "</S>" + "<P>" + wifiPwd + "</P>" + "<T>" + (wifiEncryptType == -1 ? 255 : wifiEncryptType) + "</T>");
            } else {
                qrContent = ("<S>" + wifiSsid + "</S>" + "<P>" + wifiPwd + "</P>" + "<K>" + iotToken + "</K>");
            }
        } else {
            // The K: token field is added only for A–D UIDs that have a token; G–J UIDs never
            // carry it.
            String tokenField = deviceUid.matches("^[0-9A-Za-z]{21}[AaBbCcDd][0-9A-Za-z]+$") && !TextUtils.isEmpty(iotToken) ? "K:" + iotToken : "";
            // Only G–J UIDs keep a region prefix; A–D UIDs get none.
            if (deviceUid.matches("^[0-9A-Za-z]{22}[GgHhIiJj][0-9A-Za-z]+$")) {
                if (Account.getInstance().getZone() == null || Account.getInstance().getZone() != EFosCloudZone.COM) {
                    regionPrefix = "C:CN";
                }
            } else {
                regionPrefix = "";
            }
            if (cameraType == EAddCameraType.TYPE_4G_IPC.ordinal()) {  // 4G IPC 不传wifi信息
                wifiSsid = "";
                wifiPwd = "";
            }
            // 第22位为C/D的UID将":"转为"::"
            if (deviceUid.matches("^[0-9A-Za-z]{21}[CcDd][0-9A-Za-z]+$")) {
                if (!wifiEscaped) {
                    wifiSsid = wifiSsid.replaceAll(":", "::");
                    wifiPwd = wifiPwd.replaceAll(":", "::");
                    wifiEscaped = true;
                }
            }
            // For example, a G–J UID in a non-COM zone with SSID home and password pw gives
            // C:CNS:homeP:pw.
            qrContent = regionPrefix + "S:" + wifiSsid + "P:" + wifiPwd + tokenField;
        }

        // The QR is square, with a side equal to the screen width minus 31 dp.
        int widthPixels = AppState.screenWidth - CommonUtils.dpToPx(this, 31.0f);
        // ST-type payloads are split at length / 2, each half tagged 1 or 2; a 9-character payload
        // gives 1 plus its first 4 characters and 2 plus its last 5.
        if (CommonUtils.isUidTypeSt(deviceUid)) {
            String firstHalf = "1" + qrContent.substring(0, qrContent.length() / 2);
            String secondHalf = "2" + qrContent.substring(qrContent.length() / 2);
            qrBitmapFirst = QrCodeUtils.encode(firstHalf, widthPixels, widthPixels);
            qrBitmapSecond = QrCodeUtils.encode(secondHalf, widthPixels, widthPixels);
            // handler was built on the main thread, so the flip loop runs there; onPause removes
            // it.
            handler.post(qrFlipRunnable);
        } else {
            qrBitmap = QrCodeUtils.encode(qrContent, widthPixels, widthPixels);
            runOnUiThread(() -> showQrBitmap());
        }
    }

    /**
     * Swaps the two halves every 300 ms and reschedules itself; it stops when a view or bitmap is
     * missing or when onPause removes the callback.
     */
    Runnable qrFlipRunnable = new Runnable() {
        @Override
        public void run() {
            // 确保 activity 没有结束时再执行
            if (qrImageView != null && qrBitmapFirst != null && qrBitmapSecond != null) {
                if (showFirstQr) {
                    qrImageView.setImageBitmap(qrBitmapFirst);
                } else {
                    qrImageView.setImageBitmap(qrBitmapSecond);
                }
                showFirstQr = !showFirstQr;
                handler.postDelayed(this, 300);
            }
        }
    };

    private void generateQrAsync() {
        // Keeps QR encoding off the UI thread; generateQrCode returns its result through
        // runOnUiThread or handler.
        AppState.threadPool.submit(() -> generateQrCode());
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key disables discovery and sends the stop broadcast.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.scanEnabled = false;
            sendBroadcast(new Intent(EZLinkService.ACTION_EXIT));
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onPause() {
        // Clears isActive first so that the poll loop, its pending navigation and the voice
        // listener all see it. It then frees the prompt player and the wake lock, stops playback,
        // the QR flip and the expiry timer, and restores the music volume.
        super.onPause();
        try {
            synchronized (stateLock) {
                isActive = false;
            }
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            mediaPlayer = null;
            wakeLock.release();
            // Only a pause from ON_CREATE counts as BACKGROUND; after navigation the state stays
            // START_ACTIVITY.
            if (scanState == ScanState.ON_CREATE) {
                scanState = ScanState.BACKGROUND;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (voicePlayer != null)
            voicePlayer.stop();

        if (handler != null && qrFlipRunnable != null) {
            handler.removeCallbacks(qrFlipRunnable);
        }
        stopSoundWaveAnim();
        cancelExpireTimer();
        //恢复之前的音量
        if (originalVolume != -1) {
            AudioManager myAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            myAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, AudioManager.FLAG_PLAY_SOUND);
        }
    }

    private void onNoVoiceClick(View view) {
        showNoVoiceDialog();
    }

    protected void onResume() {
        super.onResume();
        synchronized (stateLock) {
            isActive = true;
        }
        this.scanState = ScanState.ON_CREATE;
        // Rebuilds the whole screen on every resume, which restarts the token or QR flow each
        // time.
        readIntentExtras();
        // The wake lock timeout is 600 × 10000 = 6000000 ms, so it is held for at most 100
        // minutes.
        wakeLock.acquire(600 * 10000);
        // UY8M UIDs get brightness 0.5 and vibrate mode gets 0.7. Otherwise 0.7 is set only when
        // the current value is below 0.4 or above 0.9, and only that case records a value to
        // restore.
        if (!TextUtils.isEmpty(deviceUid) && deviceUid.length() == 24 && "UY8M".equals(deviceUid.toUpperCase().substring(20, 24))) {
            ActivityNavigator.setScreenBrightness(this, 0.5f);
        } else if (ActivityNavigator.getRingerMode(this) == AudioManager.RINGER_MODE_VIBRATE) {
            // 如果是震动模式，则屏幕亮度也打开
            ActivityNavigator.setScreenBrightness(this, 0.7f);
        } else {
            originalBrightness = ActivityNavigator.getScreenBrightness(this);
            if (originalBrightness < 0.4f || originalBrightness > 0.9f) {
                // 设置屏幕固定亮度
                ActivityNavigator.setScreenBrightness(this, 0.7f);
            } else {
                originalBrightness = -1;
            }
        }
    }

    /**
     * Shows the loading overlay and spins the given view with a linear rotation; loadingStop
     * undoes both.
     */
    private void showLoading(View view) {
        loadingBgLayout.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.dialog_rotate);
        operatingAnim.setInterpolator(new LinearInterpolator());
        view.startAnimation(operatingAnim);
    }

    public void loadingStop(View view) {
        if (view != null) {
            // The spinner view is hidden only while it is shown, but the overlay is hidden in
            // every case.
            if (view.isShown()) {
                view.setVisibility(View.GONE);
                view.clearAnimation();
            }
        }
        loadingBgLayout.setVisibility(View.GONE);
    }

    public void onClick(View v) {
        // The left nav button disables discovery and sends the exit broadcast before closing. The
        // sound-wave link starts the wave animation and the prompt, and the 4G link opens the
        // device capture screen.
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                this.scanEnabled = false;
                sendBroadcast(new Intent(EZLinkService.ACTION_EXIT));
                finish();
                break;
            case R.id.tv_add_through_sound_waves:
                soundWaveAddView.setVisibility(View.GONE);
                soundWaveView.setVisibility(View.VISIBLE);
                soundWaveView.setImageResource(R.drawable.add_camera_sound_wave_anim);
                ((AnimationDrawable) soundWaveView.getDrawable()).start();
                playScanPrompt();
                break;
            case R.id.tv_4g_other_add:
                ActivityNavigator.navigateTo(this, DeviceCaptureActivity.class, false);
                break;
        }
    }

    /**
     * Manual path behind the beep button: restores the brightness, picks the next screen by
     * platform and camera type, and always passes scanTimeOut false. The extras mirror those in
     * the navigation callback of startDiscovery, so a change to one should be made in both.
     */
    private void gotoAddDevice() {
        if (originalBrightness != -1) {
            ActivityNavigator.setScreenBrightness(this, originalBrightness);
        }
        Intent intent = new Intent();
        if (isNewIotPlatform) {
            if (cameraType == EAddCameraType.TYPE_PHOTODOOEBELL.ordinal()) {
                intent.setClass(this, AddPhotoDoorbellControlActivity.class);
                intent.putExtra("add_iot_token", iotToken);
            } else {
                intent.putExtra("add_iot_token", iotToken);
                if (TextUtils.isEmpty("6536")) {
                    intent.setClass(this, AddIotDeviceControlActivity.class);
                } else {
                    intent.setClass(this, AddIvyDeviceControlActivity.class);
                }
            }
        } else {
            intent.setClass(this, AddCameraControl.class);
        }
        intent.putExtra("add_camera_type", cameraType);
        intent.putExtra("add_device_type", 2);
        intent.putExtra("add_device_uid", deviceUid);
        intent.putExtra("add_wifi_ssid", wifiSsid);
        intent.putExtra("add_wifi_pwd", wifiPwd);
        intent.putExtra("add_wifi_encrypt_type", wifiEncryptType);
        intent.putExtra("scanTimeOut", false);
        scanState = ScanState.START_ACTIVITY;
        startActivity(intent);
        EventTracker.getInstance().trackEvent("ScanQRCode_Activity", null, null);
        // The report tag is two random alphanumeric characters followed by the UID.
        AddDeviceLogger.report(CommonUtils.randomAlphanumeric(2) + deviceUid, "logAddDeviceFailedConfig", "gotoAddCamera_uTag");
    }

    private void showNoVoiceDialog() {
        // Reuses the generic confirm layout: the title is shown, the cancel button hidden, and a
        // third tip line is added only for 4G cameras.
        noVoiceDialog = new Dialog(this, R.style.myDialog);
        noVoiceDialog.setContentView(R.layout.common_confirm_dialog);

        noVoiceDialog.show();
        TextView titleText = noVoiceDialog.findViewById(R.id.tv_app_update_version);
        TextView cancelText = noVoiceDialog.findViewById(R.id.delete_cancel);
        TextView okText = noVoiceDialog.findViewById(R.id.delete_ok);
        TextView contentText = noVoiceDialog.findViewById(R.id.tv_delete_title);

        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.add_device_scan_code_no_hear_title);

        okText.setText(R.string.s_ok);

        cancelText.setVisibility(View.GONE);

        String content = getString(R.string.add_device_scan_code_no_hear_tip_1) + "\n" +
                getString(R.string.add_device_scan_code_no_hear_tip_2) +
                (cameraType == EAddCameraType.TYPE_4G_IPC.ordinal() ? "\n" + getString(R.string.add_device_scan_code_no_hear_tip_3) : "");
        contentText.setText(content);

        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noVoiceDialog.dismiss();
            }
        });
    }

    private void startSoundWaveAnim() {
        // For sound-wave devices, playback restarts right away if it has run before. Otherwise the
        // start link is shown and the music stream is raised to its maximum. Other devices hide
        // both views.
        if (isIotDevice) {
            if (isVoicePlaying) {
                soundWaveAddView.setVisibility(View.GONE);
                soundWaveView.setVisibility(View.VISIBLE);
                soundWaveView.setImageResource(R.drawable.add_camera_sound_wave_anim);
                ((AnimationDrawable) soundWaveView.getDrawable()).start();
                playVoicePrompt();
            } else {
                soundWaveAddView.setVisibility(View.VISIBLE);
                soundWaveView.setVisibility(View.GONE);
                setMaxVolume();
            }
        } else {
            soundWaveView.setVisibility(View.GONE);
            soundWaveAddView.setVisibility(View.GONE);
        }
    }

    private void startExpireTimer(long millis) {
        // Ticks every second but acts only on finish, stopping playback and showing the expired
        // overlay, whose tap fetches a new token.
        expireTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (reloadBgLayout != null) {
                    stopSoundWaveAnim();
                    // 显示并点击重新加载
                    qrExpired = true;
                    reloadBgLayout.setVisibility(View.VISIBLE);
                    reloadTextView.setText(R.string.add_iot_qr_code_expired);
                }
            }
        }.start();
    }

    private synchronized void startDiscovery() {
        // Starts the link service with the credentials, then polls findDiscoveredNode every 20 ms
        // on a pool thread for up to 120000 ms (two minutes). The loop leaves early when the
        // device appears or isActive drops.
        if (isNewIotPlatform)
            return;
        if (scanEnabled && !discoveryStarted) {
            Bundle bundle = new Bundle();
            bundle.putString("add_device_uid", deviceUid);
            bundle.putString("add_wifi_ssid", wifiSsid);
            bundle.putString("add_wifi_pwd", wifiPwd);
            bundle.putByte("add_wifi_encrypt_type", wifiEncryptType);
            Intent intent = new Intent(this, EZLinkService.class);
            intent.putExtras(bundle);
            startService(intent);
            AppState.threadPool.submit(new Runnable() {
                public void run() {
                    long startTime = System.currentTimeMillis();
                    // endTime is refreshed after each sleep, so the first check always sees 0
                    // elapsed and later checks use the previous pass's time.
                    long endTime = System.currentTimeMillis();
                    while (true) {
                        discoveredDevice = deviceFinder.findDiscoveredNode(deviceUid);
                        // Both a find and a timeout are logged and reported here; a pause leaves
                        // through the isActive check below without a report.
                        if (discoveredDevice != null || (endTime - startTime) >= 120000) {
                            Logger.error("ScanGenerateQRActivity", "SCAN CommonUtils.discoveryDeviceInWLAN device=" + discoveredDevice + ",(endTime - startTime)=" + (endTime - startTime));
                            AddDeviceLogger.report(CommonUtils.randomAlphanumeric(2) + deviceUid, "logAddDeviceFailedConfig", "Search1");
                            break;
                        }
                        SystemClock.sleep(20);
                        endTime = System.currentTimeMillis();
                        synchronized (stateLock) {
                            if (!isActive) {
                                break;
                            }
                        }
                    }
                    // Navigation is decided on the UI thread under stateLock, so a pause that has
                    // already cleared isActive cancels it.
                    ScanGenerateQRActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            synchronized (stateLock) {
                                if (!isActive) return;
                                if (originalBrightness != -1) {
                                    ActivityNavigator.setScreenBrightness(ScanGenerateQRActivity.this, originalBrightness);
                                }

                                Intent intent = new Intent();
                                if (isNewIotPlatform) {
                                    if (cameraType == EAddCameraType.TYPE_PHOTODOOEBELL.ordinal()) {
                                        intent.setClass(ScanGenerateQRActivity.this, AddPhotoDoorbellControlActivity.class);
                                        intent.putExtra("add_iot_token", iotToken);
                                    } else {
                                        intent.putExtra("add_iot_token", iotToken);
                                        if (TextUtils.isEmpty("6536")) {
                                            intent.setClass(ScanGenerateQRActivity.this, AddIotDeviceControlActivity.class);
                                        } else {
                                            intent.setClass(ScanGenerateQRActivity.this, AddIvyDeviceControlActivity.class);
                                        }
                                    }
                                } else {
                                    intent.setClass(ScanGenerateQRActivity.this, AddCameraControl.class);
                                }
                                intent.putExtra("add_device_type", 2);
                                intent.putExtra("add_device_uid", deviceUid);
                                intent.putExtra("add_camera_type", cameraType);
                                intent.putExtra("add_wifi_ssid", wifiSsid);
                                intent.putExtra("add_wifi_pwd", wifiPwd);
                                intent.putExtra("add_wifi_encrypt_type", wifiEncryptType);
                                // A null node means the two-minute limit ran out, so the next
                                // screen gets scanTimeOut true; on a find, the exit broadcast is
                                // sent before moving on.
                                if (discoveredDevice == null) {
                                    intent.putExtra("scanTimeOut", true);
                                } else {
                                    ScanGenerateQRActivity.this.sendBroadcast(new Intent(EZLinkService.ACTION_EXIT));
                                    intent.putExtra("scanTimeOut", false);
                                }
                                scanState = ScanState.START_ACTIVITY;
                                EventTracker.getInstance().trackEvent("ScanQRCode_Activity", null, null);
                                ScanGenerateQRActivity.this.startActivity(intent);
                            }
                        }
                    });
                }
            });
            // Set only after the service and loop are launched, so later calls do nothing for the
            // rest of this activity's life.
            this.discoveryStarted = true;
        }
    }

    // 循环播放声波数据包
    private void playVoicePrompt() {
        // Only sound-wave devices play. Ivy UIDs use the voice-encrypted chunks and others the hex
        // chunks; a null from either builder (missing UID or SSID, or an encryption error) plays
        // nothing.
        if (isIotDevice) {
            String[] dataSource;
            if (isIvyUid) {
                dataSource = buildVoiceChunks();
            } else {
                dataSource = buildAesChunks();
            }
            if (dataSource != null) {
                if (voicePlayer == null) {
                    // The player is built once and reused across calls; onPause and
                    // stopSoundWaveAnim stop it.
                    voicePlayer = new VoicePlayer(44100, 8000);
                }
                    // The player is created once. Each call sets a new listener that plays
                    // this call's array from its first chunk.
                    voicePlayer.setListener(new VoicePlayerListener() {
                        int playIndex = 0;

                        @Override
                        public void onPlayStart() {
                        }

                        @Override
                        public void onPlayEnd() {
                            // playIndex counts finished chunks: each end plays the next one. When
                            // the count reaches the array length (3 for three chunks), the whole
                            // array replays after 2000 ms unless the code has expired.
                            playIndex++;
                            if (!isActive)
                                return;
                            if (playIndex < dataSource.length) {
                                voicePlayer.play(dataSource[playIndex]);
                            }
                            if (playIndex == dataSource.length) {
                                if (qrExpired) {
                                    handler.removeCallbacks(this::onPlayEnd);
                                    return;
                                }
                                handler.postDelayed(() -> {
                                    playChunks(dataSource);
                                }, 2000);
                            }
                        }

                        private void playChunks(String[] chunks) {
                            if (!isActive)
                                return;
                            if (chunks.length > 0) {
                                playIndex = 0;
                                voicePlayer.play(chunks[playIndex]);
                            }
                        }


                    });
                // Playing chunk 0 here drives the rest through onPlayEnd; clearing qrExpired lets
                // the replay loop run again.
                if (dataSource.length > 0) {
                    voicePlayer.play(dataSource[0]);
                    isVoicePlaying = true;
                    qrExpired = false;
                }
            }
        }
    }

    /**
     * Encrypts the Wi‑Fi payload through FosCryptJNI.AesEncrypt with characters 8 to 23 of the UID
     * hash as key, hex-encodes the output, and splits the hex into 32-character chunks. Each chunk
     * carries a count-and-index header and is then encoded by DataEncoder.
     */
    private String[] buildAesChunks() {
        if (TextUtils.isEmpty(deviceUid) || TextUtils.isEmpty(wifiSsid))
            return null;
        String sendStr = buildWifiPayload();
        String key = RandomUtils.hashKey(deviceUid).substring(8, 24);
        // The buffer holds the payload bytes plus one AES block for padding. len is the byte
        // count that AesEncrypt reports.
        byte[] encryptedData = new byte[sendStr.getBytes().length + 16];
        int len = FosCryptJNI.AesEncrypt(sendStr.getBytes(), sendStr.getBytes().length, encryptedData, key.getBytes());
        String encryptStr = bytesToHex(encryptedData, len);
        Logger.debug("", "发送的总内容：" + encryptStr);
        // 每一段的长度——方便后面做切分
        int Step = 16 * 2;
        // Ceiling division: 70 hex characters give (70 - 1) / 32 + 1 = 3 chunks of 32, 32 and 6.
        int nLen = (encryptStr.length() - 1) / Step + 1;
        String[] dataSource = new String[nLen];
        for (int i = 0; i < nLen; i++) {
            // The header is the count followed by the index as decimal text, so chunk 1 of 3
            // starts with 31; the last chunk runs to the end of the string.
            String chunkText = "" + nLen + i + encryptStr.substring(i * Step, (nLen == (i + 1)) ? encryptStr.length() : (i + 1) * Step);
            String encodeStr = DataEncoder.encodeString(chunkText);
            Logger.debug("", "总包数：" + nLen + ";包序：" + i + ";\n" + "发送文本：" + chunkText + "\n编码后文本：" + encodeStr);
            dataSource[i] = encodeStr;
        }
        return dataSource;
    }

    /**
     * Encrypts the payload with iCrypto.VoiceEncrypt, in mode 3 when it contains a character in
     * U+4E00–U+9FA5 and mode 2 otherwise. It then splits the encrypted bytes into 32-byte chunks,
     * each with a text header, and encodes them with DataEncoder.encodeStringEx.
     */
    private String[] buildVoiceChunks() {
        if (TextUtils.isEmpty(wifiSsid))
            return null;
        String sendStr = buildWifiPayload();
        int nEncrypt = 2;
        Log.e("------", "wifi 信息");
        Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]");
        Matcher m = p.matcher(sendStr);
        // The output buffer is sized to the byte length of sendStr.getBytes(); encryptLen is the
        // count VoiceEncrypt reports, and a negative value returns null.
        byte[] byteSendBuf = new byte[sendStr.getBytes().length];
        int encryptLen = 0;
        if (m.find()) {// 简体中文
            nEncrypt = 3;
            encryptLen = iCrypto.VoiceEncrypt(nEncrypt, sendStr.getBytes(StandardCharsets.UTF_8), sendStr.getBytes(StandardCharsets.UTF_8).length, byteSendBuf, byteSendBuf.length, NEW_SIGN_KEY.getBytes(), NEW_SIGN_KEY.getBytes().length);
        } else {// 非简体中文
            nEncrypt = 2;
            encryptLen = iCrypto.VoiceEncrypt(nEncrypt, sendStr.getBytes(), sendStr.getBytes().length, byteSendBuf, byteSendBuf.length, NEW_SIGN_KEY.getBytes(), NEW_SIGN_KEY.getBytes().length);
        }
        if (encryptLen < 0)
            return null;
        // 每一段的长度——方便后面做切分
        int Step = 16 * 2;
        // Chunk count by ceiling division: encryptLen 40 gives (40 - 1) / 32 + 1 = 2 chunks of 32
        // and 8 bytes.
        int nLen = (encryptLen - 1) / Step + 1;
        byte[] sendBufBefore;
        String[] dataSource = new String[nLen];
        for (int i = 0; i < nLen; i++) {
            if (i == 0) {// 第一个数据包
                // Only the first header carries the mode digit, e.g. count 2, index 0, mode 2
                // gives the text 202. Later headers hold just count and index, such as 21.
                String before = "" + nLen + i + nEncrypt;// 编码方式拼接字符
                sendBufBefore = before.getBytes();
                // Each buffer is the header length plus this chunk's slice, which runs from i × 32
                // to (i + 1) × 32, or to encryptLen for the last chunk.
                byte[] totalSendBuf = new byte[sendBufBefore.length + (nLen == (i + 1) ? encryptLen : (i + 1) * Step) - i * Step];
                System.arraycopy(sendBufBefore, 0, totalSendBuf, 0, sendBufBefore.length);
                System.arraycopy(byteSendBuf, i * Step, totalSendBuf, sendBufBefore.length, ((nLen == (i + 1) ? encryptLen : (i + 1) * Step) - i * Step));
                String encodeStr = DataEncoder.encodeStringEx(totalSendBuf, totalSendBuf.length);
                Logger.debug("------", "总包数：" + nLen + ";包序：" + i + ";\n" + "发送文本：" + "\n" + "编码后文本：" + encodeStr);
                dataSource[i] = encodeStr;

            } else {
                String before = "" + nLen + i;
                sendBufBefore = before.getBytes();
                byte[] totalSendBuf = new byte[sendBufBefore.length + (nLen == (i + 1) ? encryptLen : (i + 1) * Step) - i * Step];
                System.arraycopy(sendBufBefore, 0, totalSendBuf, 0, sendBufBefore.length);
                System.arraycopy(byteSendBuf, i * Step, totalSendBuf, sendBufBefore.length, ((nLen == (i + 1) ? encryptLen : (i + 1) * Step) - i * Step));
                String encodeStr = DataEncoder.encodeStringEx(totalSendBuf, totalSendBuf.length);
                Logger.debug("------", "总包数：" + nLen + ";包序：" + i + ";\n" + "发送文本：" + "\n" + "编码后文本：" + encodeStr);
                dataSource[i] = encodeStr;

            }
        }
        return dataSource;
    }

    /**
     * Builds the text sent as sound. For an empty UID and for A–D or G–J UIDs it follows the
     * colon-delimited forms of generateQrCode, but it does not blank the credentials for 4G
     * cameras. Other UIDs get a bracketed form rather than the base32 or tagged ones.
     */
    private String buildWifiPayload() {
        String message;
        if (TextUtils.isEmpty(deviceUid)) {
            message = "C:EN";
            if (Account.getInstance().getZone() == null || Account.getInstance().getZone() != EFosCloudZone.COM) {
                message = "C:CN";
            }
            // Rewrites the fields themselves, once per set of values read from the intent.
            if (!wifiEscaped) {
                wifiSsid = wifiSsid.replaceAll(":", "::");
                wifiPwd = wifiPwd.replaceAll(":", "::");
                wifiEscaped = true;
            }
            if (TextUtils.isEmpty(iotToken)) {
                message = message + "S:" +wifiSsid + "P:" + wifiPwd;
            } else {
                message = message + "S:" +wifiSsid+ "P:" + wifiPwd + "K:" + iotToken;
            }
        } else if (!deviceUid.matches("^[0-9A-Za-z]{21}[AaBbCcDd][0-9A-Za-z]+$") && !deviceUid.matches("^[0-9A-Za-z]{22}[GgHhIiJj][0-9A-Za-z]+$")) {
            // UIDs matching neither pattern put the credentials in bracketed fields, with colons
            // left as they are.
            message = "[S:" + wifiSsid + "][P:" + wifiPwd + "]";
        } else {
            String tokenField = "";
            if (deviceUid.matches("^[0-9A-Za-z]{21}[AaBbCcDd][0-9A-Za-z]+$")) {
                tokenField = !TextUtils.isEmpty(iotToken) ? "K:" + iotToken : "";
            }
            String regionPrefix = "";
            if (deviceUid.matches("^[0-9A-Za-z]{22}[GgHhIiJj][0-9A-Za-z]+$")) {
                if (Account.getInstance().getZone() == null || Account.getInstance().getZone() != EFosCloudZone.COM) {
                    regionPrefix = "C:CN";
                } else {
                    regionPrefix = "C:EN";
                }
            }
            if (deviceUid.matches("^[0-9A-Za-z]{21}[CcDd][0-9A-Za-z]+$")) {
                // 用双冒号转义
                if (!wifiEscaped) {
                    wifiSsid = wifiSsid.replaceAll(":", "::");
                    wifiPwd = wifiPwd.replaceAll(":", "::");
                    wifiEscaped = true;
                }
            }
            message = regionPrefix  + "S:" + wifiSsid + "P:" + wifiPwd + tokenField;
        }
        return message;
    }

    private void cancelExpireTimer() {
        // Nulling the reference makes a second call do nothing.
        if (expireTimer != null) {
            expireTimer.cancel();
            expireTimer = null;
        }
    }

    /**
     * Stops chunk playback, reloads the wave drawable and clears any view animation on it.
     */
    private void stopSoundWaveAnim() {
        if (voicePlayer != null)
            voicePlayer.stop();

        if (soundWaveView != null) {
            soundWaveView.setImageResource(R.drawable.add_camera_sound_wave_anim);
            soundWaveView.clearAnimation();
        }
    }

    private enum ScanState {
        ON_CREATE, BACKGROUND, START_ACTIVITY
    }

    /**
     * 十六进制字符。
     */
    private static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Converts the first len bytes to uppercase hex, two characters per byte, so {0x1F, 0xA0}
     * gives 1FA0; a null array or a len beyond its size returns an empty string.
     */
    private static String bytesToHex(byte[] bytes, int len) {
        if (bytes == null || len > bytes.length) {
            return "";
        }

        StringBuffer sb = new StringBuffer(len * 2);
        for (int i = 0; i < len; ++i) {
            appendHexByte(sb, bytes[i]);
        }

        return sb.toString();
    }

    private static void appendHexByte(final StringBuffer sb, final byte b) {
        // Masking after the shift removes sign extension, so the negative byte 0xA0 yields A and
        // then 0.
        sb.append(HEX_DIGITS[(b >> 4) & 0x0f]);
        sb.append(HEX_DIGITS[b & 0x0f]);
    }

    /**
     * Music-stream volume saved by setMaxVolume; -1 means onPause has nothing to restore.
     */
    private int originalVolume = -1;

    /**
     * Saves the current music volume and raises the stream to its maximum with the play-sound
     * flag; onPause writes the saved value back.
     */
    public void setMaxVolume() {
        originalVolume = 0;
        AudioManager myAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        originalVolume = myAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = myAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        myAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, AudioManager.FLAG_PLAY_SOUND);
    }
}
