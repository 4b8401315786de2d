/*
 * Shows one chime's settings and sends the user's changes to the cloud. initLayout takes the
 * Ringbell entity from the application attribute store and builds the rows. onResume shows the
 * entity's values at once, then asks the cloud for the chime's properties and shows them again on
 * success. A volume or prompt-light change goes through save, which sends that one property. On
 * success save copies the value into the entity; on failure it redraws the rows from the entity,
 * which puts the control back to the last accepted value. Every request carries TAG, so
 * releaseResources can cancel them all together.
 */
package com.zendevo.zendevo.module.ringbell;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Ringbell;
import com.zendevo.zendevo.module.setting.SettingRows;
import com.zendevo.zendevo.request.RingBellProperties;
import com.zendevo.zendevo.request.SetRingBellPropertiesRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen of the chime in "extra_ringbell_entity" (from the device list): its properties read
 * from the cloud (RingBellProperties), its ring volume (1 low, 2 medium, 3 high) and prompt light
 * set through SetRingBellPropertiesRequest, and its security and night light screens.
 */
public class ZendevoRingBellActivity extends BaseActivity {
    private static final String TAG = "ZendevoRingBell";
    private Ringbell ringbell;
    private TextView name;
    private RadioGroup volume;
    private ToggleButton promptLight;
    /**
     * Kept in a field so the same listener instance goes both to rows.choice and to
     * SettingRows.select in show.
     */
    private final RadioGroup.OnCheckedChangeListener volumeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            JSONObject ring = new JSONObject();
            try {
                // The radio index (0 to 2) plus one gives the cloud level, so "medium" at index 1
                // is sent as volume 2. The ring time is sent back unchanged from the entity.
                ring.put("volume", SettingRows.selected(group) + 1);
                ring.put("time", ringbell.getRing_setting_time());
            } catch (JSONException e) {
                // If the JSON cannot be built, nothing is sent and the radio keeps the new choice.
                return;
            }
            save("ring_setting", ring);
        }
    };

    @Override
    public void initLayout() {
        // May be null; onResume and the buttons from open then do nothing.
        ringbell = (Ringbell) ZendevoApplication.getInstance().getAttribute("extra_ringbell_entity", false);
        SettingRows rows = new SettingRows(this, R.string.title_zendevo_ring_bell_activity);
        name = rows.value(R.string.title_seting_ringbell_name_activity);
        volume = rows.choice(R.string.setting_ringbell_volume, new int[]{R.string.low, R.string.medium, R.string.high},
                volumeListener);
        promptLight = rows.toggle(R.string.setting_ringbell_prompt_light, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                save("promptlight_enable", checked ? 1 : 0);
            }
        });
        rows.button(R.string.setting_security_settings, open(RingBellSecuritySettingActivity.class));
        rows.button(R.string.night_light, open(RingbellNightLightActivity.class));
    }

    private View.OnClickListener open(final Class<?> screen) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ringbell == null) {
                    return;
                }
                // The entity is put back under the same key so the opened screen finds this chime.
                ZendevoApplication.getInstance().putAttribute("extra_ringbell_entity", ringbell);
                startActivity(new Intent(ZendevoRingBellActivity.this, screen));
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ringbell == null) {
            return;
        }
        // Drawing first from the entity avoids empty rows while the request runs. The request is
        // built with this same entity, and onSuccess draws from it again.
        show();
        RequestManager.getInstance().addToQueueWithTag(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object response) {
                show();
            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMsg) {
                menuPopup.showMessage(includeLayout, R.string.failed_to_obtain_info);
            }
        }, new RingBellProperties(ringbell)).build(), TAG);
    }

    private void show() {
        name.setText(ringbell.getDeviceName());
        int level = ringbell.getRing_setting_volume();
        // A level outside 1 to 3 leaves the radio group as it is.
        if (level >= 1 && level <= 3) {
            SettingRows.select(volume, level - 1, volumeListener);
        }
        promptLight.setChecked(ringbell.getPromptlight_enable() == 1);
    }

    /** Sets one property of the chime; the chime object takes it when the cloud accepted it. */
    private void save(final String key, final Object value) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(key, value);
        } catch (JSONException e) {
            return;
        }
        showBlockingLoadingDialog();
        // The answer's done and failed run only after the request completes, so a blocking dialog
        // covers the wait.
        RequestManager.getInstance().addToQueueWithTag(RequestManager.createExtendedRequest(new SettingRows.Answer(this, menuPopup, R.string.set_fail) {
            @Override
            protected void done(Object result) {
                // Only the volume row passes a JSONObject, so any other value is the prompt
                // light's Integer 0 or 1.
                if (value instanceof JSONObject) {
                    ringbell.setRing_setting_volume(((JSONObject) value).optInt("volume"));
                } else {
                    ringbell.setPromptlight_enable((Integer) value);
                }
            }

            @Override
            protected void failed() {
                // Redraws from the entity, which still holds the last accepted values, so the
                // control springs back.
                show();
            }
        }, new SetRingBellPropertiesRequest(ringbell.getIvid(), properties.toString())).build(), TAG);
    }

    @Override
    protected void releaseResources() {
        // Cancels the properties read and any pending save, since they share TAG.
        RequestManager.getInstance().cancelAll(TAG);
    }
}
