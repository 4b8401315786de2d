/*
 * Guides Wi-Fi setup of a ringbell by sound. On each resume it reads the Wi-Fi and device extras,
 * shows the animated instructions and plays a spoken prompt. When the prompt ends, it plays the
 * encrypted SSID and password as a chain of encoded audio packets. A screen wake lock and raised
 * brightness cover the wait, and onPause stops the audio and the packet chain and releases the
 * lock. The lifecycle state keeps the prompt from replaying after a return from the background,
 * and the next button leads to naming or adding the device depending on whether an ivid was
 * passed.
 */
package com.zendevo.zendevo.module.add;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.fos.crypt.FosCryptJNI;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.gif.GifView;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CloudRequest;
import com.zendevo.zendevo.util.RandomUtils;

import voice.encoder.DataEncoder;
import voice.encoder.VoicePlayer;
import voice.encoder.VoicePlayerListener;

public class RingbellSoundWaveActivity extends BaseActivity implements View.OnClickListener {
    private static final String HEX_CHARS = "0123456789ABCDEF";
    /**
     * ON_CREATE is set at layout time, BACKGROUND after a pause from that state, and
     * START_ACTIVITY once the next screen is launched; playAudio does nothing in BACKGROUND.
     */
    private LifecycleState state;//activity生命周期状态
    private Button nextButton;
    CheckedTextView agreeCheck;
    private int qrSize;
    private String wifiSsid;
    private String wifiPassword;
    String deviceIvid;
    String deviceMac;
    /**
     * Stays -1 until the intent is read, which defaults it to 0.
     */
    private byte encryptType = -1;
    private MediaPlayer mediaPlayer;
    /**
     * Written under lock; the packet chain stops once this is false.
     */
    private boolean isActive = true;//activity是否处于活跃状态
    private final Object lock = new Object();
    private VoicePlayer voicePlayer;

    ImageView soundWaveView;
    TextView hearBeepText;

    private GifView gifView;
    /**
     * -1 means there is nothing to restore; any other value is the brightness to put back when the
     * user moves on.
     */
    private int savedBrightness = -1;
    private PowerManager.WakeLock wakeLock = null;

    @Override
    public void initLayout() {
        state = LifecycleState.ON_CREATE;
        setContentView(R.layout.ringbell_sound_wave_activity);
        AppState.activityStack.add(this);

        final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            // Created here, but only held between onResume and onPause.
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "myApp:myLock");
        }
    }

    @Override
    protected void releaseResources() {
        AppState.activityStack.remove(this);
        // Undoes the stack entry made in initLayout and stops the GIF view.
        gifView.destroy();
        gifView = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            synchronized (lock) {
                isActive = false;
            }
            // The prompt player is released and cleared, so the next resume creates a new one.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            mediaPlayer = null;

            wakeLock.release();

            // Only a pause straight from ON_CREATE counts as going to the background. A pause
            // caused by starting the next screen leaves START_ACTIVITY in place, so the prompt
            // plays again on return.
            if (state == LifecycleState.ON_CREATE) {
                state = LifecycleState.BACKGROUND;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (voicePlayer != null) {
            voicePlayer.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        synchronized (lock) {
            isActive = true;
        }
        // Views, listeners and audio are all set up again on every resume, not once in initLayout.
        readIntentAndInitViews();

        // The timed form of acquire, so the lock lapses after 100 minutes even if it is never
        // released.
        wakeLock.acquire(100 * 60 * 1000L /*100 minutes*/);


        int brightnessMode = ActivityNavigator.getScreenBrightnessMode(this);
        // In automatic mode, brightness is forced to 0.7 and nothing is saved. In manual mode, a
        // value outside 0.4 to 0.9 is saved and replaced by 0.7, while a value inside that range
        // leaves savedBrightness at -1.
        if (brightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            ActivityNavigator.setScreenBrightness(this, 0.7f);
        } else {
            savedBrightness = ActivityNavigator.getScreenBrightness(this);
            if (savedBrightness < 0.4f || savedBrightness > 0.9f) {
                ActivityNavigator.setScreenBrightness(this, 0.7f);
            } else {
                savedBrightness = -1;
            }
        }

    }

    private void readIntentAndInitViews() {
        Intent intent = getIntent();
        wifiSsid = intent.getStringExtra("add_wifi_ssid");
        wifiPassword = intent.getStringExtra("add_wifi_pwd");
        deviceIvid = intent.getStringExtra("iot_device_ivid");
        deviceMac = intent.getStringExtra("iot_device_mac");
        encryptType = intent.getByteExtra("add_wifi_encrypt_type", (byte) 0);

        findViewById(R.id.btn_navigate_left).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.navigate_title);

        gifView = (GifView) findViewById(R.id.add_ringbell_gif);
        // Theme style 0 picks the light GIF; any other value picks the dark one.
        gifView.setGifImage(AppState.themeConfig.themeStyle == 0 ? R.drawable.lm_add_ringbell_scanning_note : R.drawable.dm_add_ringbell_scanning_note);
        int width = (int) (0.8 * AppState.screenWidth);
        // Shown at 80% of the screen width with a 2:1 ratio; for example, 1080 px wide gives 864
        // by 432.
        gifView.setDisplaySize(width, (int) (0.5 * width));
        gifView.setGifImageType(GifView.GifImageType.COVER);

        hearBeepText = (TextView) findViewById(R.id.hear_beep_sound);
        title.setText(R.string.add_camera_wifi_config);
        findViewById(R.id.btn_navigate_right).setVisibility(View.GONE);

        soundWaveView = (ImageView) findViewById(R.id.iv_sound_wave_anim);
        agreeCheck = (CheckedTextView) findViewById(R.id.chk_scannext_agree);
        agreeCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap toggles the box, and the next button's enabled state follows it, so the
                // user must tick it to continue.
                agreeCheck.setChecked(!agreeCheck.isChecked());
                if (agreeCheck.isChecked()) {
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setEnabled(false);
                }
            }
        });

        /*点击下一步*/
        nextButton = (Button) findViewById(R.id.btn_scan_generate_next);
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Puts back the manual brightness saved in onResume before leaving.
                if (savedBrightness != -1) {
                    ActivityNavigator.setScreenBrightness(RingbellSoundWaveActivity.this, savedBrightness);
                }

                // Without an ivid, a fresh intent carries only the Wi-Fi extras to the naming
                // screen. With one, the incoming intent is reused, so all of its extras reach
                // AddRingbellActivity.
                if (TextUtils.isEmpty(deviceIvid)) {
                    Intent intent = new Intent(RingbellSoundWaveActivity.this, SetingRingbellNameActivity.class);
                    intent.putExtra("add_camera_type", EAddCameraType.TYPE_RINGBELL);
                    intent.putExtra("add_device_type", 2);
                    intent.putExtra("add_wifi_ssid", wifiSsid);
                    intent.putExtra("add_wifi_pwd", wifiPassword);
                    intent.putExtra("add_wifi_encrypt_type", encryptType);
                    intent.putExtra("scanTimeOut", false);

                    // Set before startActivity, so the pause that follows does not count as a trip
                    // to the background.
                    state = LifecycleState.START_ACTIVITY;
                    startActivity(intent);
                } else {
                    Intent intent = getIntent();
                    intent.setClass(RingbellSoundWaveActivity.this, AddRingbellActivity.class);

                    state = LifecycleState.START_ACTIVITY;
                    startActivity(intent);
                }


            }
        });

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            // Seven eighths of the shorter screen side; for example, 1080 by 1920 gives 945, and
            // it stays 0 if there is no window manager.
            qrSize = point.x < point.y ? point.x : point.y;
        }
        qrSize = 7 * qrSize / 8;

        StringBuilder sb = new StringBuilder();
        // Tagged Wi-Fi text, in which an unset encryption type of -1 is written as 255.
        sb.append("<S>").append(wifiSsid).append("</S>")  //SSID
                .append("<P>").append(wifiPassword).append("</P>")  //密码
                .append("<T>").append(encryptType == -1 ? 255 : encryptType).append("</T>"); //加密类型

        // The spoken prompt starts first; the packets follow from its completion listener.
        playAudio();
        soundWaveView.setVisibility(View.VISIBLE);
        soundWaveView.setImageResource(R.drawable.add_camera_sound_wave_anim);
        AnimationDrawable animDrawable = (AnimationDrawable) soundWaveView.getDrawable();
        animDrawable.start();
        nextButton.setVisibility(View.VISIBLE);
        agreeCheck.setVisibility(View.VISIBLE);
        hearBeepText.setText(getString(R.string.ringbell_hear_beep_sound));

    }

    private void playAudio() {
        if (state == LifecycleState.BACKGROUND) {
            return;
        }
        try {
            if (ActivityNavigator.isChineseLanguage()) {
                mediaPlayer = MediaPlayer.create(this, R.raw.add_sound_wave_ch);
            } else {
                mediaPlayer = MediaPlayer.create(this, R.raw.add_sound_wave_en);
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // When the prompt finishes, its player is released and cleared before the
                    // packet chain begins.
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                    playPayloads();
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String[] buildSoundWavePayloads() {
        // With no SSID there are no packets, and nothing is played.
        if (TextUtils.isEmpty(wifiSsid)) {
            return null;
        }

        // The plaintext is [S:ssid][P:password], with each value passed through
        // CloudRequest.encodeText.
        StringBuilder sb = new StringBuilder()
                .append("[S:").append(CloudRequest.encodeText(wifiSsid)).append("]")  //SSID
                .append("[P:").append(CloudRequest.encodeText(wifiPassword)).append("]");  //密码

        // The AES key is characters 8 to 23 of the hash of the device MAC, 16 characters in all.
        String key = RandomUtils.hash(deviceMac).substring(8, 24);
        // The output buffer is the plaintext length plus 16 bytes of room. The call returns how
        // many bytes it wrote, and only those are hex-encoded.
        byte[] targetData = new byte[sb.toString().getBytes().length + 16];
        int len = FosCryptJNI.AesEncrypt(sb.toString().getBytes(), sb.toString().getBytes().length, targetData, key.getBytes());
        String text = bytesToHex(targetData, len);
        Logger.log("", "发送的总内容：" + text);
        // Ceiling division into 32-character packets; for example, 70 hex characters gives 69/32+1
        // = 3 packets.
        int packageTotalCount = (text.length() - 1) / 32 + 1;
        String[] result = new String[packageTotalCount];
        for (int i = 0; i < packageTotalCount; i++) {
            // Each packet is the packet count, then its index, then its slice, and the last slice
            // runs to the end. So 70 characters in 3 packets give "30" plus 32 characters, "31"
            // plus 32, and "32" plus 6.
            String packText = packageTotalCount + "" + i + text.substring(i * 32, packageTotalCount == i + 1 ? text.length() : (i + 1) * 32);
            String encodeText = DataEncoder.encodeString(packText);
            Logger.log("", "总包数：" + packageTotalCount + ";" + "包序：" + i + ";\n发送文本：" + packText + "\n编码后文本：" + encodeText);
            result[i] = encodeText;
        }

        return result;
    }

    private void playPayloads() {
        final String[] payloads = buildSoundWavePayloads();
        if (payloads == null) {
            return;
        }

        // One player is created and reused across calls; only its listener is replaced.
        if (voicePlayer == null) {
            voicePlayer = new VoicePlayer(44100, 8000);
        }
            voicePlayer.setListener(new VoicePlayerListener() {
                // Index of the packet now playing; each call brings a new listener, so the count
                // starts again from 0.
                int playIndex = 0;

                @Override
                public void onPlayStart() {

                }

                @Override
                public void onPlayEnd() {
                    playIndex++;
                    // Moves to the next packet only while the activity is active and packets
                    // remain; otherwise the chain ends.
                    if (!(isActive && playIndex < payloads.length))
                        return;

                    voicePlayer.play(payloads[playIndex]);
                }
            });
        if (payloads.length > 0)
            voicePlayer.play(payloads[0]);
    }

    private static String bytesToHex(byte[] bytes, int length) {
        // Returns an empty string for null input or for a length past the end of the array.
        if (bytes == null || length > bytes.length)
            return "";

        StringBuffer sb = new StringBuffer(length * 2);
        for (int i = 0; i < length; i++)
            appendHexByte(sb, bytes[i]);
        return sb.toString();
    }

    private static void appendHexByte(StringBuffer hex, byte b) {
        // Masking with 0x0f after the shift drops the sign extension, so byte 0xA3 (-93) gives 'A'
        // then '3'.
        hex.append(HEX_CHARS.charAt((b >> 4) & 0x0f));
        hex.append(HEX_CHARS.charAt(b & 0x0f));
    }

    private enum LifecycleState {
        ON_CREATE, BACKGROUND, START_ACTIVITY
    }
}
