/*
 * Lists the cameras paired with the base station in "global_current_station", one row per non-null
 * entry of its BpiInfo array. Row positions are mapped back to array indexes, and a tap starts
 * BpiSettingActivity with that index as "setting_bpi_channel".
 */
package com.zendevo.zendevo.module.setting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The cameras paired with the current base station ("global_current_station"); a tap opens the
 * camera's settings with its channel.
 */
public class StationBpiListActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void initLayout() {
        setContentView(R.layout.activity_setting_menu);
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.station_bpi_list_title);
        findViewById(R.id.btn_navigate_left).setOnClickListener(this);
        BaseStation station = (BaseStation) ZendevoApplication.getInstance().getAttribute("global_current_station", false);
        // Kept parallel to names: row n's channel is channels[n]. Null slots are skipped, so
        // position and channel can differ: for [A, null, C] the rows map to channels 0 and 2.
        final List<Integer> channels = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // A missing station or array leaves both lists empty and the list blank.
        BpiInfo[] bpis = station == null ? null : station.getBpiInfos();
        for (int i = 0; bpis != null && i < bpis.length; i++) {
            if (bpis[i] != null) {
                channels.add(i);
                // A camera without a name is labelled with the channel text and its 1-based
                // number, so index 2 ends in " 3".
                names.add(bpis[i].getDeviceName() != null ? bpis[i].getDeviceName() : getString(R.string.sd_playback_nvr_channel) + " " + (i + 1));
            }
        }
        ListView list = (ListView) findViewById(R.id.lv_setting_menu);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(StationBpiListActivity.this, BpiSettingActivity.class);
                intent.putExtra("setting_bpi_channel", channels.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void releaseResources() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_navigate_left) {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
    }
}
