/*
 * Builds its whole layout in code: a frame area with the snapshot, a centred play button and a
 * hidden offline label, above a 40dp bar with the name and five small icons. Callers fill it
 * through the setters (name, signal, battery, cloud state, online status) and register the three
 * listener interfaces. Each click handler looks up its listener at click time, so a listener may
 * be set before or after the views exist. Both constructors run initView, which creates the child
 * views every setter writes to.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.entity.basestation.BatteryInfo;
import com.zendevo.zendevo.entity.basestation.BpiInfo;

/**
 * One channel (battery camera) of a base station in the home list: its snapshot frame with a play
 * button, name, Wi-Fi signal, battery, and the playback and settings buttons.
 */
public class BpiStatusView extends LinearLayout {
    private ImageView frame;
    private ImageView playButton;
    private TextView offlineText;
    private TextView nameText;
    private ImageView signalView;
    private ImageView batteryView;
    private ImageView cloudView;
    private ImageView playbackButton;
    private ImageView settingButton;
    /**
     * Only stored and returned; nothing in this view reads it for layout.
     */
    private int channelCount;
    /**
     * Read by the outline provider each time the outline is computed.
     */
    private float radius;
    /**
     * Guards initView, so a second call does not add a second set of children.
     */
    private boolean initialized;
    private OnPlyClickListener plyClickListener;
    private OnPlaybackClickListener playbackClickListener;
    private OnMoreSettingClickListener moreSettingClickListener;

    public BpiStatusView(Context context) {
        super(context);
        initView();
    }

    public BpiStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Converts dp to pixels and truncates the result: at density 2.0, dp(180) is 360 and dp(6) is
     * 12; at 1.5, dp(28) is 42.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Builds the child views once; later calls do nothing. */
    public void initView() {
        if (initialized) {
            return;
        }
        initialized = true;
        Context context = getContext();
        setOrientation(VERTICAL);
        FrameLayout frameLayout = new FrameLayout(context);
        frame = new ImageView(context);
        frame.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame.setImageResource(R.drawable.camera_video_default_bg);
        // Full width and a fixed 180dp height. CENTER_CROP fills this area without distortion by
        // cutting off the edges that overflow.
        frameLayout.addView(frame, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(180)));
        playButton = new ImageView(context);
        playButton.setImageResource(R.drawable.camera_online_play);
        frameLayout.addView(playButton, new FrameLayout.LayoutParams(dp(48), dp(48), Gravity.CENTER));
        offlineText = new TextView(context);
        offlineText.setText(R.string.device_offline);
        offlineText.setVisibility(GONE);
        // Stays GONE until updateStatus finds the channel offline.
        frameLayout.addView(offlineText, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
        addView(frameLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        nameText = new TextView(context);
        // A width of 0 with weight 1 lets the name take whatever space the five fixed icons leave.
        bar.addView(nameText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // The signal and battery icons get their images only from setSignal and setBattery.
        signalView = addIcon(bar);
        batteryView = addIcon(bar);
        cloudView = addIcon(bar);
        cloudView.setImageResource(R.drawable.home_window_cloud_free);
        playbackButton = addIcon(bar);
        playbackButton.setImageResource(R.drawable.history_list_play);
        settingButton = addIcon(bar);
        settingButton.setImageResource(R.drawable.dm_topnav_help_nor);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(40)));

        // One listener serves both the snapshot and the play button, so either one leads to
        // playOnClick.
        View.OnClickListener playClick = new OnClickListener() {
            public void onClick(View v) {
                if (plyClickListener != null) {
                    plyClickListener.playOnClick();
                }
            }
        };
        frame.setOnClickListener(playClick);
        playButton.setOnClickListener(playClick);
        playbackButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (playbackClickListener != null) {
                    playbackClickListener.OnPlaybackClicked();
                }
            }
        });
        settingButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (moreSettingClickListener != null) {
                    moreSettingClickListener.onMoreSettingClicked();
                }
            }
        });
    }

    /**
     * Each icon is 28dp square with a 6dp left margin, so the five icons take 170dp of the bar.
     */
    private ImageView addIcon(LinearLayout bar) {
        ImageView icon = new ImageView(getContext());
        LayoutParams params = new LayoutParams(dp(28), dp(28));
        params.leftMargin = dp(6);
        bar.addView(icon, params);
        return icon;
    }

    /** The snapshot view; the list tags it and loads the channel's snapshot into it. */
    public ImageView getFrame() {
        return frame;
    }

    /** Rounds the corners of the snapshot frame. */
    public void setRadius(float radius) {
        this.radius = radius;
        // Without clipToOutline, the provider would shape only the shadow, not the drawn image.
        frame.setClipToOutline(true);
        frame.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Uses the view's current width and height each time the outline is requested, so
                // the rounded corners follow size changes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), BpiStatusView.this.radius);
            }
        });
    }

    /** The channel number of the station this view shows. */
    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public void setBpiname(String name) {
        nameText.setText(name);
    }

    /** Wi-Fi level 0..3; a negative level means unknown. */
    public void setSignal(int level) {
        int[] icons = {R.drawable.dm_devices_network_wifi0, R.drawable.dm_devices_network_wifi1,
                R.drawable.dm_devices_network_wifi2, R.drawable.dm_devices_network_wifi3};
        // A level of 5 uses the wifi3 icon through the clamp below; -1 shows the no-Wi-Fi icon.
        if (level < 0) {
            signalView.setImageResource(R.drawable.dm_devices_network_no_wifi);
        } else {
            signalView.setImageResource(icons[Math.min(level, icons.length - 1)]);
        }
    }

    /** Battery level 0..100 with status 1 for charging; a negative level hides the icon. */
    public void setBattery(BatteryInfo batteryInfo) {
        if (batteryInfo == null || batteryInfo.getLevel() < 0) {
            batteryView.setVisibility(GONE);
            return;
        }
        batteryView.setVisibility(VISIBLE);
        // Charging takes priority over the level, but only after the level check, so a charging
        // battery with a negative level is still hidden.
        if (batteryInfo.getStatus() == 1) {
            batteryView.setImageResource(R.drawable.home_list_battery_charging);
            return;
        }
        int[] icons = {R.drawable.home_list_battery_0, R.drawable.home_list_battery_1, R.drawable.home_list_battery_2,
                R.drawable.home_list_battery_3, R.drawable.home_list_battery_4, R.drawable.home_list_battery_5};
        // Maps 0..100 onto six steps: 16 gives 96/101 = 0, 17 gives 1, 50 gives 2, and 100 gives
        // 600/101 = 5. The min keeps levels above 100 on the last icon.
        int step = Math.min(icons.length - 1, batteryInfo.getLevel() * icons.length / 101);
        batteryView.setImageResource(icons[step]);
    }

    public void setCloudBuySelected(boolean selected) {
        cloudView.setSelected(selected);
    }

    public void setFrameClickable(boolean clickable) {
        // Disabling the frame as well as clearing clickable keeps the play listener from firing
        // through the frame.
        frame.setClickable(clickable);
        frame.setEnabled(clickable);
    }

    public void setPalyButtonClickable(boolean clickable) {
        playButton.setClickable(clickable);
        playButton.setEnabled(clickable);
    }

    /**
     * Shows the channel online only when the station handle state is 2 (connected) and the
     * channel itself reports online.
     */
    public void updateStatus(BpiInfo bpi, Context context, int sdkState) {
        // Any isOnline value other than 0 and -2 counts as online. For example, state 2 with
        // isOnline 1 is online, state 1 is offline whatever the channel reports, and a null bpi is
        // offline. Only the icon and the label change; clickability is left to setFrameClickable
        // and setPalyButtonClickable.
        boolean online = sdkState == 2 && bpi != null && bpi.isOnline() != 0 && bpi.isOnline() != -2;
        playButton.setImageResource(online ? R.drawable.camera_online_play : R.drawable.camera_unline_play);
        offlineText.setVisibility(online ? GONE : VISIBLE);
    }

    /**
     * Same as updateStatus.
     */
    public void setBpiInfo(BpiInfo bpi, Context context, int sdkState) {
        updateStatus(bpi, context, sdkState);
    }

    public void setOnPlyClickListener(OnPlyClickListener listener) {
        this.plyClickListener = listener;
    }

    public void setOnPlaybackClickListener(OnPlaybackClickListener listener) {
        this.playbackClickListener = listener;
    }

    public void setOnMoreSettingClickListener(OnMoreSettingClickListener listener) {
        this.moreSettingClickListener = listener;
    }

    /**
     * Fired by a click on the snapshot or on the play button.
     */
    public interface OnPlyClickListener {
        void playOnClick();
    }

    /**
     * Fired by the playback icon in the bar.
     */
    public interface OnPlaybackClickListener {
        void OnPlaybackClicked();
    }

    /**
     * Fired by the settings icon in the bar.
     */
    public interface OnMoreSettingClickListener {
        void onMoreSettingClicked();
    }
}
