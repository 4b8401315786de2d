/*
 * Shows the camera's time zone as a choice of 27 whole-hour zones and its NTP server as an entry.
 * The zone is preselected from the intent's offset, then the camera's DevSystemTime overwrites
 * both when it arrives. Save sends zone and server with setTimeZone and closes the screen on
 * success.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.acculenz.acculenz.R;
import com.ellara.sdk.ipc.DevSystemTime;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;

import java.util.Locale;

/**
 * Time zone and network time server of the current camera. SyncTimeActivity hands it the time
 * zone offset ("timeZoneOffset", seconds east of UTC); the server is read from the camera's time.
 * Both are set together on the camera.
 */
public class NtpTimeActivity extends BaseActivity {
    /** Whole-hour zones from UTC-12 to UTC+14. */
    private static final int FIRST_HOUR = -12;
    /**
     * Button ids run 1 to 27; id i+1 is the zone FIRST_HOUR+i, matching how SettingRows.select and
     * selected map ids to indexes.
     */
    private static final int ZONES = 27;
    private Camera camera;
    private RadioGroup zones;
    private EditText server;
    private final EllaRaMethodImpl commands = new EllaRaMethodImpl();

    @Override
    public void initLayout() {
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        SettingRows rows = new SettingRows(this, R.string.ntp_time_title);
        server = rows.edit(R.string.ntp_time_title, false);
        rows.button(R.string.s_save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // Created with no options and filled below, so the labels can be formatted text rather
        // than string resources.
        zones = rows.choice(R.string.ntp_time_title, new int[0], null);
        for (int i = 0; i < ZONES; i++) {
            int hours = FIRST_HOUR + i;
            RadioButton zone = new RadioButton(this);
            zone.setId(i + 1);
            zone.setText(String.format(Locale.US, "UTC%+03d:00", hours));
            zones.addView(zone);
        }
        int offset = getIntent().getIntExtra("timeZoneOffset", 0);
        // Example: offset 28800 gives 8 - (-12) = 20, which checks id 21, "UTC+08:00"; integer
        // division drops half hours, so 19800 selects UTC+05:00.
        SettingRows.select(zones, offset / 3600 - FIRST_HOUR, null);
        if (camera == null) {
            return;
        }
        showBlockingLoadingDialog();
        commands.getDevSystemTime(camera, new SettingRows.Answer(this, menuPopup, R.string.failed_get_device_info) {
            @Override
            protected void done(Object result) {
                DevSystemTime time = (DevSystemTime) result;
                server.setText(time.ntpServer);
                // The camera's timeZone has the opposite sign: -28800 gives 8 and selects
                // UTC+08:00 again.
                SettingRows.select(zones, -time.timeZone / 3600 - FIRST_HOUR, null);
            }
        });
    }

    private void save() {
        int index = SettingRows.selected(zones);
        if (camera == null || index < 0) {
            return;
        }
        showBlockingLoadingDialog();
        // Index 20 sends -(-12 + 20) * 3600 = -28800, back in the camera's sign; nothing is sent
        // while no zone is checked.
        commands.setTimeZone(camera, -(FIRST_HOUR + index) * 3600, server.getText().toString().trim(), new SettingRows.Answer(this, menuPopup, R.string.set_fail) {
            @Override
            protected void done(Object result) {
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });
    }

    @Override
    protected void releaseResources() {
    }
}
