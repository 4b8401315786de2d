/*
 * Shows the main video stream quality of one base-station channel and opens the page that changes
 * it. initLayout binds the views, then reads the channel from the intent and the current station
 * from the application attribute store, and caches that channel's BpiInfo. onResume asks the
 * station through AlarmSettingModel for the channel's stream mode, stores it in the station's
 * BpiInfo and shows a label for it. Tapping the row republishes the station and starts
 * ImageQualityActivity with the channel in the extras; the back button finishes with a slide
 * transition.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.SettingSelectItem;
import com.zendevo.zendevo.api.annotation.ApiMethod;
import com.zendevo.zendevo.api.AlarmSettingModel;
import com.zendevo.zendevo.api.AlarmSettingModelImpl;
import com.zendevo.zendevo.api.ResultCallback;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.basestation.EStreamType;
import com.zendevo.zendevo.util.ActivityNavigator;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;

public class BpiVideoSettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;

    @BindView(R.id.rl_video_setting_bpi_detail)
    SettingSelectItem mStreamType;

    private BaseStation station;
    private BpiInfo bpiInfo;
    /**
     * A value of -1 means the intent carried no channel; onResume and onClick both check for it
     * before using the channel.
     */
    private int channel = -1;
    private AlarmSettingModel videoApi;
    private HashMap<String, Serializable> extras;

    @Override
    public void initLayout() {
        setContentView(R.layout.bpi_video_setting_view);
        initViews();
        loadIntentData();
    }

    private void loadIntentData() {
        channel = getIntent().getIntExtra("setting_bpi_channel", -1);
        // The station may be null when none was stored; every later use checks it first.
        station = (BaseStation) ZendevoApplication.getInstance().getAttribute("global_current_station", false);
        if (null != station && channel != -1) {
            // The channel indexes the BpiInfo array directly, so a channel beyond the array length
            // throws here.
            bpiInfo = station.getBpiInfos()[channel];
        }
        extras = new HashMap<>();
        // Passes the channel on to ImageQualityActivity under the same key this page read it from.
        extras.put("setting_bpi_channel", channel);
    }

    private void initViews() {
        ButterKnife.bind(this);
        mNavigateTitle.setText(R.string.setting_video_settings);
        getScreenDensity(this);
        // loadStreamType relies on this instance, which is created once per layout.
        videoApi = new AlarmSettingModelImpl();
    }

    @Override
    protected void releaseResources() {

    }

    @ApiMethod("getMainVideoStreamType")
    public void loadStreamType(final BaseStation station, final int channel) {
        // Each of the three callbacks ends by calling updateLoadingMessage, including the path for
        // a null result.
        showBlockingLoadingDialog();
        videoApi.getMainVideoStreamType(station.getSDKHandler(), channel, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                if (null == result) {
                    updateLoadingMessage("");
                    return;
                }
                JSONObject data = (JSONObject) result;
                try {
                    // Mode 1 maps to 720P, 0 to 1080P and 2 to VGA; any other value keeps the 720P
                    // default. For example, streamMode 2 gives VGA and the "best battery life"
                    // label.
                    EStreamType streamType = EStreamType.VIDEO_PARAM_720P;
                    int streamMode = data.getInt("streamMode");
                    switch (streamMode) {
                        case 1:
                            streamType = EStreamType.VIDEO_PARAM_720P;
                            break;
                        case 0:
                            streamType = EStreamType.VIDEO_PARAM_1080P;
                            break;
                        case 2:
                            streamType = EStreamType.VIDEO_PARAM_VGA;
                            break;
                    }
                    // If streamMode is missing or not an integer, getInt throws before this write,
                    // and the row then shows the type already stored.
                    station.getBpiInfos()[channel].setStreamType(streamType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The row stays hidden until a non-null reply arrives. The label is read back from
                // bpiInfo, so it shows the new value only when bpiInfo and this array slot are the
                // same object.
                if (null != mStreamType) {
                    mStreamType.setVisibility(View.VISIBLE);
                    mStreamType.setItemValue(getStreamTypeLabel(bpiInfo.getStreamType()));
                }
                updateLoadingMessage("");
            }

            @Override
            public void onFailure(Object result, int errorCode) {
                updateLoadingMessage("");
            }

            @Override
            public void onError(Object result, int errorCode) {
                updateLoadingMessage("");
            }
        });
    }

    private String getStreamTypeLabel(final EStreamType videoParam) {
        if (videoParam == EStreamType.VIDEO_PARAM_1080P) {
            return getString(R.string.image_quality_best_video);
        } else if (videoParam == EStreamType.VIDEO_PARAM_720P) {
            return getString(R.string.image_quality_optimized);
        } else if (videoParam == EStreamType.VIDEO_PARAM_VGA) {
            return getString(R.string.image_quality_best_battery_life);
        }
        // Any other value, null included, gives an empty label.
        return "";
    }

    @Override
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_video_setting_bpi_detail:
                // All three values come from loadIntentData; without them there is no channel to
                // edit, so the tap is only logged.
                if (station == null || channel == -1 || bpiInfo == null) {
                    Logger.log("", " station is null");
                    return;
                }
                // When checkHandle fails, the tap is ignored silently.
                if (isStationUnavailable()) {
                    return;
                }
                // The station is stored again so the next page reads the same object from the
                // attribute store.
                ZendevoApplication.getInstance().putAttribute("global_current_station", station);
                ActivityNavigator.startActivity(this, ImageQualityActivity.class, false, extras, true);
                break;
            case R.id.btn_navigate_left:
                finish();
                // The transition slides the page out to the right, the reverse of the forward
                // navigation.
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
        }
    }

    private boolean isStationUnavailable() {
        return !station.checkHandle();
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the label is queried again each time the page comes back
        // into view, for example after returning from ImageQualityActivity.
        if (null == station) {
            return;
        }
        if (channel == -1) {
            return;
        }
        loadStreamType(station, channel);
    }
}
