/*
 * Holds its own copy of the playback records and draws each as a row with its source or file name,
 * a time range, the playing state and a download button. setData replaces the copy, and
 * setSelectedPosition marks the playing row and scrolls to it. download and setDownloading form a
 * one-at-a-time gate: download sets the shared downloading flag and the record's own flag before
 * calling the listener. Only setDownloading(false) opens the gate again, clearing every record's
 * flag.
 */
package com.zendevo.zendevo.module.setting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.DownloadButton;
import com.zendevo.zendevo.entity.SDPlaybackParam;
import com.zendevo.zendevo.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * SD-card records of a camera: start and end time, the selected (playing) row and a download
 * button. A tap on the button, or download(), hands the record to the download listener while no
 * other download runs.
 */
public class PlaybackListAdapter extends BaseAdapter {

    /** Told which record the user wants saved. */
    public interface PlaybackDownloadListener {
        void onStartDownload(SDPlaybackParam param);
    }

    private final Context context;
    private final ListView listView;
    private final List<SDPlaybackParam> records = new ArrayList<>();
    private PlaybackDownloadListener downloadListener;
    private boolean showDownload = true;
    private boolean downloading;
    /**
     * -1 means no row is playing; clear() resets to it, while setData keeps the old value.
     */
    private int selectedPosition = -1;

    public PlaybackListAdapter(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
    }

    public void setDownloadListener(PlaybackDownloadListener listener) {
        this.downloadListener = listener;
    }

    public void setShowDownload(boolean show) {
        showDownload = show;
        notifyDataSetChanged();
    }

    public void setData(List<SDPlaybackParam> data) {
        // The caller's list is copied, so later changes to it do not reach the rows; null leaves
        // the list empty.
        records.clear();
        if (data != null) {
            records.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        records.clear();
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public int indexOf(SDPlaybackParam param) {
        // Matches by SDPlaybackParam.equals and returns -1 when the record is not held.
        return records.indexOf(param);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** Marks the row as playing and scrolls to it; -1 marks none. */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
        // The list is redrawn for any value, but it scrolls only to a row that exists and only
        // when a list view was given.
        if (listView != null && position >= 0 && position < records.size()) {
            listView.setSelection(position);
        }
    }

    /** False ends the running download (the rows' buttons work again). */
    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
        // Passing true only sets the gate; it does not mark any record.
        if (!downloading) {
            for (SDPlaybackParam record : records) {
                record.isDownloading = false;
            }
        }
    }

    public void download(SDPlaybackParam param) {
        // A second request while one runs is dropped, not queued.
        if (downloading || param == null) {
            return;
        }
        downloading = true;
        param.isDownloading = true;
        notifyDataSetChanged();
        if (downloadListener != null) {
            downloadListener.onStartDownload(param);
        }
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.nvr_play_back_item, null);
        }
        final SDPlaybackParam record = records.get(position);
        TextView type = (TextView) convertView.findViewById(R.id.tv_cloud_video_type);
        TextView time = (TextView) convertView.findViewById(R.id.tv_cloud_video_time);
        DownloadButton button = (DownloadButton) convertView.findViewById(R.id.iv_download);
        SDPlaybackParam.RecordInfo info = record.playbackRecordInfo;
        // The label falls back from the record's source to the file name, then to an empty string.
        type.setText(!TextUtils.isEmpty(record.videoSource) ? record.videoSource : (info != null ? info.fileName : ""));
        if (info != null) {
            // Times are seconds scaled to milliseconds; the long factor keeps values above about
            // 2,147,483 seconds from overflowing int.
            time.setText(DateUtils.formatTime("HH:mm:ss", info.startTime * 1000L) + " - "
                    + DateUtils.formatTime("HH:mm:ss", info.endTime * 1000L));
        }
        convertView.setSelected(position == selectedPosition);
        button.setVisibility(showDownload ? View.VISIBLE : View.GONE);
        // The button's selected image follows the record's own flag, which download sets.
        button.setImgSelected(record.isDownloading);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download(record);
            }
        });
        return convertView;
    }
}
