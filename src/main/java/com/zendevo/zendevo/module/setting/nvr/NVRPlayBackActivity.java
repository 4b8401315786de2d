/*
 * Lists today's recordings on channel 0 of the NVR stored under "global_current_nvr" and plays the
 * one tapped. loadRecords asks the NVR for the records from local midnight to the last second of
 * the day and refills records and labels together. A tap stops any drawing, opens playback of that
 * record's time span and, once that succeeds, points the disk playback view at the NVR's SDK
 * handle and starts drawing. releaseResources stops drawing and resets the NVR's disk playback for
 * the channel.
 */
package com.zendevo.zendevo.module.setting.nvr;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.NvrMethodImpl;
import com.zendevo.zendevo.api.ResultCallback2;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.NVRSDPlayBackInfo;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.setting.view.VideoSurfaceViewNVRDiskPB;
import com.zendevo.zendevo.util.DateUtils;
import com.ivyio.sdk.PlaybackRecordListInfoArgsType0;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Disk playback of the NVRs that have no timeline screen ("global_current_nvr"): today's records
 * of the first channel, newest first; a tap plays the record in the disk playback view.
 */
public class NVRPlayBackActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private final NvrMethodImpl api = new NvrMethodImpl();
    /**
     * Kept in the same order as labels, so a tapped list position indexes both.
     */
    private final List<PlaybackRecordListInfoArgsType0> records = new ArrayList<>();
    private final List<String> labels = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private VideoSurfaceViewNVRDiskPB videoView;
    private NVR nvr;
    /**
     * Never changed here; the record list, the playback and the reset all use it.
     */
    private int channel = 0;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_nvr_playback);
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.nvr_playback_title);
        findViewById(R.id.btn_navigate_left).setOnClickListener(this);
        videoView = (VideoSurfaceViewNVRDiskPB) findViewById(R.id.sv_nvr_playback);
        ListView list = (ListView) findViewById(R.id.lv_nvr_records);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        nvr = (NVR) ZendevoApplication.getInstance().getAttribute("global_current_nvr", false);
        if (nvr != null) {
            loadRecords();
        }
    }

    private void loadRecords() {
        Calendar day = Calendar.getInstance();
        // Milliseconds are not cleared; the division by 1000 below drops them.
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        // Seconds since the epoch at local midnight.
        long start = day.getTimeInMillis() / 1000;
        showBlockingLoadingDialog();
        // The end is the last second of the same day: a start of 1000000 gives an end of 1086399.
        api.getPlaybackRecordList(nvr, start, start + 24 * 3600 - 1, channel, new ResultCallback2() {
            @Override
            public void onSuccess(Object result) {
                updateLoadingProgress(0);
                // Cleared before refilling so a repeated load does not duplicate rows.
                records.clear();
                labels.clear();
                NVRSDPlayBackInfo info = (NVRSDPlayBackInfo) result;
                if (info != null && info.getVideoArr() != null) {
                    // Walks the answer from its last entry to its first.
                    for (int i = info.getVideoArr().size() - 1; i >= 0; i--) {
                        PlaybackRecordListInfoArgsType0 record = info.getVideoArr().get(i);
                        records.add(record);
                        // sTime and eTime are seconds; the long factor 1000L gives milliseconds as
                        // a long.
                        labels.add(DateUtils.formatTime("HH:mm:ss", record.sTime * 1000L) + " - "
                                + DateUtils.formatTime("HH:mm:ss", record.eTime * 1000L));
                    }
                }
                // Called even when the answer held no list, so the cleared rows disappear.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Object result, int errorCode) {
                updateLoadingProgress(0);
                ToastUtil.show(NVRPlayBackActivity.this, getString(R.string.network_error));
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PlaybackRecordListInfoArgsType0 record = records.get(position);
        // Stops the current drawing before a new playback is opened.
        videoView.stopDraw(false);
        api.openPlayback(nvr, channel, record.sTime, record.eTime, 0, new ResultCallback2() {
            @Override
            public void onSuccess(Object result) {
                // The view plays through the NVR's own SDK handle and the same channel the records
                // came from.
                videoView.setPlayHandle(nvr.getSDKHandler());
                videoView.setChannel(channel);
                videoView.startDraw();
            }

            @Override
            public void onFailure(Object result, int errorCode) {
                ToastUtil.show(NVRPlayBackActivity.this, getString(R.string.network_error));
            }
        });
    }

    @Override
    protected void releaseResources() {
        // Both may be null: videoView before initLayout has run, nvr when none was stored, and
        // then no reset is sent.
        if (videoView != null) {
            videoView.stopDraw(false);
        }
        if (nvr != null) {
            // No callback, so the reset's result is not awaited.
            api.resetDiskPlaybackVideo(nvr, channel, null);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_navigate_left) {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
    }
}
