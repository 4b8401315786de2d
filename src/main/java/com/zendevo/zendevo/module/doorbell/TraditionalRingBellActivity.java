/*
 * Sets up a settings screen with a three-way chime-type choice and a button that opens
 * RingtonesActivity, then, when a camera is set, reads the current BellTone and BellType once
 * behind a blocking loading dialog. The reply is parsed with a small regex helper, and the
 * BellType picks the choice shown. Each later change of the choice sends the set command, which
 * carries the BellTone from that first read.
 */
package com.zendevo.zendevo.module.doorbell;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.setting.RingtonesActivity;
import com.zendevo.zendevo.module.setting.SettingRows;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The traditional (wired) chime of the doorbell in "global_current_camera": the kind of chime
 * wired to it (the bell key's BellType: 0 none, 1 mechanical, 2 digital), read and set with the
 * bell key command that RingtoneActivity uses (its BellTone sent back as it was), and the way to
 * the doorbell's ringtones.
 */
public class TraditionalRingBellActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private Camera camera;
    private RadioGroup types;
    /**
     * BellTone from the get reply. It stays 0 until that reply arrives or when the reply has no
     * BellTone tag, and it is sent back unchanged in every set command.
     */
    private int bellTone;
    private final EllaRaMethodImpl commands = new EllaRaMethodImpl();

    @Override
    public void initLayout() {
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        SettingRows rows = new SettingRows(this, R.string.title_traditional_ring_bell_activity);
        types = rows.choice(R.string.title_traditional_ring_bell_activity, new int[]{R.string.setting_chime_none,
                R.string.setting_chime_mechanical, R.string.setting_chime_digital}, this);
        rows.button(R.string.ringtone, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TraditionalRingBellActivity.this, RingtonesActivity.class));
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        });
        // With no camera the rows are still shown, but nothing is read here and onCheckedChanged
        // sends nothing.
        if (camera == null) {
            return;
        }
        showBlockingLoadingDialog();
        commands.setDeviceString(camera, "cmd=getBellKeyBellType", new SettingRows.Answer(this, menuPopup, R.string.failed_get_device_info) {
            @Override
            protected void done(Object result) {
                String xml = String.valueOf(result);
                // For a reply holding "<BellTone>2</BellTone><BellType>1</BellType>", bellTone
                // becomes 2 and the choice for type 1 (mechanical) is selected.
                bellTone = tag(xml, "BellTone", 0);
                SettingRows.select(types, tag(xml, "BellType", 0), TraditionalRingBellActivity.this);
            }
        });
    }

    /**
     * Finds the first "<name>digits</name>" in the text and returns its number. When the tag is
     * missing, empty or not plain digits (a minus sign included), it returns def. A digit run too
     * long for an int makes parseInt throw.
     */
    private static int tag(String xml, String name, int def) {
        Matcher m = Pattern.compile("<" + name + ">(\\d+)</" + name + ">").matcher(xml);
        return m.find() ? Integer.parseInt(m.group(1)) : def;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (camera == null) {
            return;
        }
        showBlockingLoadingDialog();
        // With bellTone 2 and the second choice selected, this sends
        // "cmd=setBellKeyBellType&BellTone=2&BellType=1".
        commands.setDeviceString(camera, "cmd=setBellKeyBellType&BellTone=" + bellTone + "&BellType=" + SettingRows.selected(group),
                new SettingRows.Answer(this, menuPopup, R.string.set_fail));
    }

    @Override
    protected void releaseResources() {
    }
}
