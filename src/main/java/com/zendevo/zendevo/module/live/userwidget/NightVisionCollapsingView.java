package com.zendevo.zendevo.module.live.userwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.entity.Camera;

/**
 * The night vision mode of the live screen: a header that shows the current mode and, when
 * tapped, expands to the modes (auto, on, off, off all day). The mode is given as the id of its
 * radio button (R.id.rb_nightvision_*).
 */
public class NightVisionCollapsingView extends LinearLayout {

    private final TextView header;
    private final RadioGroup modes;
    private Camera camera;

    public NightVisionCollapsingView(Context context) {
        this(context, null);
    }

    public NightVisionCollapsingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new TextView(context);
        addView(header);
        modes = new RadioGroup(context);
        modes.addView(option(context, R.id.rb_nightvision_auto, R.string.night_vision_auto));
        modes.addView(option(context, R.id.rb_nightvision_open, R.string.night_vision_on));
        modes.addView(option(context, R.id.rb_nightvision_off, R.string.night_vision_off));
        modes.addView(option(context, R.id.rb_nightvision_off_all, R.string.night_vision_off_all));
        modes.setVisibility(GONE);
        addView(modes);
        header.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExpanded()) {
                    collapse();
                } else {
                    modes.setVisibility(VISIBLE);
                }
            }
        });
    }

    private static RadioButton option(Context context, int id, int text) {
        RadioButton button = new RadioButton(context);
        button.setId(id);
        button.setText(text);
        return button;
    }

    /** The camera whose night vision is shown. */
    public void setNightVisionData(Camera camera) {
        this.camera = camera;
    }

    /** Checks the mode with the given radio id and shows it in the header. */
    public void setNightVisionStatus(int radioId) {
        View option = modes.findViewById(radioId);
        if (option instanceof RadioButton) {
            modes.check(radioId);
            header.setText(((RadioButton) option).getText());
        } else {
            modes.clearCheck();
            header.setText("");
        }
    }

    public boolean isExpanded() {
        return modes.getVisibility() == VISIBLE;
    }

    public void collapse() {
        modes.setVisibility(GONE);
    }
}
