/*
 * Builds a settings list for a chime taken from the application's attributes. Each property value
 * gets a button whose text show renders from the value. A tap stores the value in editing and
 * opens an editor for result. onActivityResult copies the returned value into editing and redraws
 * only that button, found through the rows map. The last two buttons put the chime back into the
 * attributes before opening the security and night light screens.
 */
package com.zendevo.zendevo.module.iot;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Ringbell;
import com.zendevo.zendevo.entity.tsl.ETSLValueType;
import com.zendevo.zendevo.entity.tsl.PropertyValue;
import com.zendevo.zendevo.module.ringbell.RingBellSecuritySettingActivity;
import com.zendevo.zendevo.module.ringbell.RingbellNightLightActivity;
import com.zendevo.zendevo.module.setting.SettingRows;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Home screen of an IoT chime ("extra_ringbell_entity"): one row per property of its model, which
 * opens IOTTslDisplayActivity (an object's members) or IOTTslBasicTypeActivity (one value) with
 * "iot_tsl_data"; a value they hand back (result code 2) is the chime's new value. Then its
 * security and night light screens.
 */
public class IOTRingBellActivity extends BaseActivity {
    /**
     * Null when the attribute is missing; the screen then shows only its title.
     */
    private Ringbell ringbell;
    /**
     * The value whose editor is open. It is the same object held in the chime's property map, so
     * writing into it changes the chime's value.
     */
    private PropertyValue editing;
    /**
     * Keeps the chime's property order; lookup in show relies on PropertyValue's equals and
     * hashCode.
     */
    private final Map<PropertyValue, Button> rows = new LinkedHashMap<>();

    @Override
    public void initLayout() {
        ringbell = (Ringbell) ZendevoApplication.getInstance().getAttribute("extra_ringbell_entity", false);
        SettingRows list = new SettingRows(this, R.string.title_i_o_t_ring_bell_activity);
        if (ringbell == null) {
            return;
        }
        list.label(ringbell.getDeviceName());
        if (ringbell.getPropertyValues() != null) {
            for (final PropertyValue value : ringbell.getPropertyValues().values()) {
                // Every row starts with the screen title as its text; show, called just after,
                // replaces it with the property line.
                Button row = list.button(R.string.title_i_o_t_ring_bell_activity, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        edit(value);
                    }
                });
                rows.put(value, row);
                show(value);
            }
        }
        list.button(R.string.setting_security_settings, open(RingBellSecuritySettingActivity.class));
        list.button(R.string.night_light, open(RingbellNightLightActivity.class));
    }

    private void show(PropertyValue value) {
        Button row = rows.get(value);
        if (row != null) {
            // Falls back to the property identifier when no display name is set.
            String name = value.getPropertyName() != null ? value.getPropertyName() : value.getProperty();
            // Objects show no value because their members are edited on another screen. Example: a
            // property named Volume holding 3 reads "Volume: 3".
            row.setText(name + ": " + (value.getType() == ETSLValueType.OBJECT ? "" : value.getValue()));
        }
    }

    private void edit(PropertyValue value) {
        editing = value;
        Intent intent = new Intent(this, value.getType() == ETSLValueType.OBJECT
                ? IOTTslDisplayActivity.class : IOTTslBasicTypeActivity.class);
        intent.putExtra("iot_tsl_data", value);
        // Request code 1 is the code onActivityResult checks.
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    private View.OnClickListener open(final Class<?> screen) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Put again before each start, so the next screen finds the chime under the same
                // key.
                ZendevoApplication.getInstance().putAttribute("extra_ringbell_entity", ringbell);
                startActivity(new Intent(IOTRingBellActivity.this, screen));
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 counts; any other code, or no data, leaves the value unchanged.
        if (requestCode == 1 && resultCode == 2 && data != null && editing != null) {
            PropertyValue result = (PropertyValue) data.getSerializableExtra("iot_tsl_data");
            if (result != null) {
                // Only the value is copied back; the rest of editing, such as its name and type,
                // is kept.
                editing.setValue(result.getValue());
                show(editing);
            }
        }
    }

    @Override
    protected void releaseResources() {
    }
}
