/*
 * Shows the current NVR's channels as a single-choice list and hands the tapped one back to the
 * calling screen. The channel count comes from the "global_current_nvr" attribute, and the
 * incoming "channel" extra is checked only when it lies in range. A tap sets the result and
 * finishes. The back button finishes without setting a result.
 */
package com.zendevo.zendevo.module.setting.nvr;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.nvr.NVR;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one channel of the current NVR ("global_current_nvr"). The channel comes in and goes back
 * 1-based as "channel"; the result code is the callers' channelRequestCode (1).
 */
public class NVRChannelActivity extends BaseActivity implements View.OnClickListener {
    private static final int RESULT_CHANNEL = 1;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_nvr_channel);
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.sd_playback_nvr_channel);
        findViewById(R.id.btn_navigate_left).setOnClickListener(this);
        NVR nvr = (NVR) ZendevoApplication.getInstance().getAttribute("global_current_nvr", false);
        // With no NVR, or a count of 0 or less, the list still offers one channel.
        int count = nvr != null && nvr.getChannelCount() > 0 ? nvr.getChannelCount() : 1;
        List<String> names = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            // Row i is the title text, a space and i, so channel 3 sits at list position 2.
            names.add(getString(R.string.sd_playback_nvr_channel) + " " + i);
        }
        ListView list = (ListView) findViewById(R.id.lv_nvr_channel);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        int current = getIntent().getIntExtra("channel", 1);
        // A missing extra defaults to 1; a value outside 1..count leaves no row checked.
        if (current >= 1 && current <= count) {
            list.setItemChecked(current - 1, true);
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // Positions are 0-based, so position 0 returns channel 1.
                data.putExtra("channel", position + 1);
                // The result code is RESULT_CHANNEL, not RESULT_OK.
                setResult(RESULT_CHANNEL, data);
                finish();
            }
        });
    }

    @Override
    protected void releaseResources() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_navigate_left) {
            // Leaving without setResult gives the caller Android's default canceled result.
            finish();
        }
    }
}
