/*
 * Lets the user choose how long the camera's white light stays on, from six fixed durations.
 * initLayout loads the current camera from the application's attributes, inflates and binds the
 * views, and builds the list. setupTimeList then calls fetchLightSettings, which reads enable,
 * brightness and interval from the camera's tagged reply into fields and highlights the matching
 * row. Tapping a row turns it into seconds for saveLightInterval, which sends the stored enable
 * and brightness back with the new interval. saveLightInterval therefore refuses to send until a
 * read has succeeded; it closes the screen on success and restores the previous highlight on
 * failure.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.api.CameraCommands;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CommentInfo;
import com.zendevo.zendevo.module.setting.adapter.CommentAdapter;

import java.util.ArrayList;

public class MotionZonesLightTimeActivity extends BaseActivity {
    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.listview)
    ListView listview;

    private Camera camera;
    private CameraCommands cameraCommand;
    /**
     * Copied from the camera's reply and sent back unchanged on save, so the interval change does
     * not alter the light's on/off state.
     */
    int lightEnabled;
    /**
     * Like lightEnabled, read from the camera and echoed back when saving.
     */
    int brightness;
    /** True once the light settings have been read and parsed without error. */
    boolean settingsRead;
    /**
     * Held in minutes, not seconds: the reply value is divided by 60, so 30 seconds becomes 0,
     * which stands for the "30s" row.
     */
    int lightInterval;
    /**
     * Row order matters: index 0 must be the "30s" entry, and every later entry's name must be a
     * number followed by "min" for the click handler to parse it.
     */
    private ArrayList<CommentInfo> timeOptions = new ArrayList<>();
    CommentAdapter adapter;

    @OnClick({R.id.btn_navigate_left})
    public void onViewClicked() {
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    private void setupTimeList() {
        CommentInfo thirty = new CommentInfo();
        thirty.setName("30s");
        timeOptions.add(thirty);

        CommentInfo one = new CommentInfo();
        one.setName("1min");
        timeOptions.add(one);

        CommentInfo three = new CommentInfo();
        three.setName("3min");
        timeOptions.add(three);

        CommentInfo five = new CommentInfo();
        five.setName("5min");
        timeOptions.add(five);

        CommentInfo ten = new CommentInfo();
        ten.setName("10min");
        timeOptions.add(ten);

        CommentInfo fifteen = new CommentInfo();
        fifteen.setName("15min");
        timeOptions.add(fifteen);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int seconds = 0;
                // "30s" has no "min" suffix to strip, so the first row is mapped to 30 seconds
                // directly.
                if (position == 0) {
                    seconds = 30;
                } else {
                    // Derives seconds from the row's label, e.g. position 3 is "5min", which
                    // becomes "5" and then 5 * 60 = 300.
                    seconds = Integer.parseInt(timeOptions.get(position).getName().replace("min", "")) * 60;
                }
                saveLightInterval(seconds);
            }
        });

        // Created after all six options are added, so the adapter starts with the full list.
        adapter = new CommentAdapter(this, timeOptions);
        listview.setAdapter(adapter);

        navigateTitle.setText(R.string.timer_for_lights);

        // Fetch current settings
        fetchLightSettings();
    }

    @Override
    public void initLayout() {
        // If no camera is stored, both camera calls return early and show no message.
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        cameraCommand = new EllaRaMethodImpl();
        setContentView(R.layout.activity_setmotion_zone_light_time);
        // Must follow setContentView so the views exist, and must precede setupTimeList, which
        // uses listview and navigateTitle.
        ButterKnife.bind(this);
        setupTimeList();
    }

    @Override
    protected void releaseResources() {
    }

    public void fetchLightSettings() {
        if (camera == null) {
            return;
        }
        // The loading dialog is cleared in each callback through updateLoadingMessage("").
        showBlockingLoadingDialog();
        cameraCommand.setDeviceString(camera, "cmd=getWhiteLightBrightness", new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                updateLoadingMessage("");
                String rstStr = result.toString();
                Logger.log("", "getWhiteLightBrightness" + rstStr);
                // Read the values between the XML tags of the response
                try {
                    if (rstStr.contains("<enable>") && rstStr.contains("</enable>")) {
                        // The offset 8 is the length of "<enable>", so the substring is the text
                        // between the tags, e.g. "<enable>1</enable>" gives 1.
                        lightEnabled = Integer.parseInt(rstStr.substring(rstStr.indexOf("<enable>") + 8, rstStr.indexOf("</enable>")));
                    }
                    if (rstStr.contains("<brightness>") && rstStr.contains("</brightness>")) {
                        // The offset 12 is the length of "<brightness>".
                        brightness = Integer.parseInt(rstStr.substring(rstStr.indexOf("<brightness>") + 12, rstStr.indexOf("</brightness>")));
                    }
                    if (rstStr.contains("<lightinterval>") && rstStr.contains("</lightinterval>")) {
                        // The offset 15 is the length of "<lightinterval>". The value is converted
                        // from seconds to minutes by integer division: 180 gives 3 and selects
                        // "3min", while 30 gives 0 and selects row 0. A value such as 90 gives 1
                        // and selects "1min".
                        lightInterval = Integer.parseInt(rstStr.substring(rstStr.indexOf("<lightinterval>") + 15, rstStr.indexOf("</lightinterval>"))) / 60;
                        if (lightInterval == 0) {
                            adapter.selectPosition(0);
                        } else {
                            adapter.selectByName(lightInterval + "min");
                        }
                    }
                    // Set even if some tags were absent, in which case their fields keep their
                    // earlier values (0 by default). A number that fails to parse skips this line
                    // and leaves saving blocked.
                    settingsRead = true;
                } catch (Exception e) {
                    if (menuPopup != null) {
                        menuPopup.showMessage(includeLayout, R.string.failed_get_device_info);
                    }
                }
            }

            @Override
            public void onFailure() {
                updateLoadingMessage("");
                if (menuPopup != null) {
                    menuPopup.showMessage(includeLayout, R.string.failed_get_device_info);
                }
            }

            // A progress callback is treated the same as a failure.
            @Override
            public void onProgress(Object object, int i) {
                updateLoadingMessage("");
                if (menuPopup != null) {
                    menuPopup.showMessage(includeLayout, R.string.failed_get_device_info);
                }
            }
        });
    }

    public void saveLightInterval(int seconds) {
        if (camera == null) {
            return;
        }
        // Without a successful read, enable and brightness are unknown, so the save is refused
        // rather than sending guessed values.
        if (!settingsRead) {
            if (menuPopup != null) {
                menuPopup.showMessage(includeLayout, R.string.failed_get_device_info);
            }
            return;
        }
        showBlockingLoadingDialog();
        String args = "cmd=setWhiteLightBrightness&enable=" + lightEnabled + "&brightness=" + brightness + "&lightinterval=" + seconds;
        cameraCommand.setDeviceString(camera, args, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                updateLoadingMessage("");
                Logger.log("", "setWhiteLightBrightness" + result.toString());
                // lightInterval is not updated here, because the screen closes.
                finish();
            }

            @Override
            public void onFailure() {
                updateLoadingMessage("");
                if (menuPopup != null) {
                    menuPopup.showMessage(includeLayout, R.string.set_fail);
                }
                // lightInterval still holds the value last read from the camera, so this puts the
                // highlight back on the setting that is still active.
                if (lightInterval == 0) {
                    adapter.selectPosition(0);
                } else {
                    adapter.selectByName(lightInterval + "min");
                }
            }

            @Override
            public void onProgress(Object object, int i) {
                updateLoadingMessage("");
                if (menuPopup != null) {
                    menuPopup.showMessage(includeLayout, R.string.set_fail);
                }
                if (lightInterval == 0) {
                    adapter.selectPosition(0);
                } else {
                    adapter.selectByName(lightInterval + "min");
                }
            }
        });
    }
}
