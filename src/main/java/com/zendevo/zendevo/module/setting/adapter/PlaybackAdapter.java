/*
 * Shows playback records in a list, with a per-row icon and label chosen from the record type, a
 * start-end time range and a download button. The adapter owns its record list, a selected row
 * that is highlighted and scrolled into view, and a single downloading row. Clicking a row's
 * download button while no download runs marks that row, sets the downloading flag and calls the
 * PlaybackClickListener; the caller then ends it with setDownloading(false). How times are
 * formatted and whether the download button shows depend on the NVR given at construction.
 */
package com.zendevo.zendevo.module.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.DownloadButton;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.util.DateUtils;
import com.ivyio.sdk.PlaybackRecordListInfoArgsType0;

import java.util.ArrayList;
import java.util.List;

public class PlaybackAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Owned by the adapter and never replaced; setRecords swaps its contents.
     */
    private List<PlaybackRecordListInfoArgsType0> records = new ArrayList<>();

    /**
     * True from a download click until the caller passes false to setDownloading; while true,
     * further download clicks only show a toast.
     */
    private boolean downloading = false;
    private int selectedPosition = -1;
    /**
     * Selection from the previous setSelectedPosition call, used to measure how far the list must
     * scroll.
     */
    private int previousPosition = -1;
    // Jumps up to this many rows are smooth-scrolled, longer ones jump directly.
    private int scrollThreshold = 50;
    /**
     * Row whose download button is drawn selected; -1 means none.
     */
    private int downloadingPosition = -1;

    private PlaybackClickListener listener;
    private ListView listView;
    private NVR nvr;

    public PlaybackAdapter(Context context, ListView listView, NVR nvr){
        inflater = LayoutInflater.from(context);
        this.listView = listView;
        this.nvr = nvr;
    }

    public int getSelectedPosition(){
        return selectedPosition;
    }

    @Override
    public PlaybackRecordListInfoArgsType0 getItem(int position) {
        return records.get(position);
    }

    /**
     * Uses equals via indexOf; returns -1 when the record is absent or the list is empty.
     */
    public int getPosition(PlaybackRecordListInfoArgsType0 info){
        if(records != null && records.size() > 0){
            return records.indexOf(info);
        }
        return -1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return records != null ? records.size() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlaybackViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.nvr_play_back_item, null);
            holder = new PlaybackViewHolder();
            holder.thumbView = (ImageView) convertView.findViewById(R.id.iv_cloud_video_type_icon);
            holder.typeView = (TextView) convertView.findViewById(R.id.tv_cloud_video_type);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_cloud_video_time);
            holder.downloadButton = (DownloadButton) convertView.findViewById(R.id.iv_download);

            holder.downloadButton.setOnClickListener(holder);
            convertView.setTag(holder);
        } else {
            holder = (PlaybackViewHolder) convertView.getTag();
        }

        PlaybackRecordListInfoArgsType0 info = records.get(position);
        // Binding before the null check keeps the holder's record and position current even for a
        // null entry, so a click reports what this row now shows.
        holder.bind(info, position);

        if (info != null) {
            Logger.debug("", "" + info.recordType);
            // Each known type value picks a matching icon and label; any other value falls back to
            // the motion icon and label.
            switch (info.recordType) {
                case 0x01:
                    holder.thumbView.setBackgroundResource(R.drawable.a_sel_sdcard_manual_record_light);

                    holder.typeView.setText(R.string.manual_detection);
                    break;
                case 0x02:
                    holder.thumbView.setBackgroundResource(R.drawable.a_sel_sdcard_schedule_record_light);

                    holder.typeView.setText(R.string.schedule_detection);
                    break;
                case 0x04:
                    holder.thumbView.setBackgroundResource(R.drawable.a_sel_sdcard_motion_record_light);

                    holder.typeView.setText(R.string.enable_motion_detection);
                    break;
                case 0x08:
                    holder.thumbView.setBackgroundResource(R.drawable.a_sel_sdcard_sound_record_light);


                    holder.typeView.setText(R.string.enable_sound_detection);
                    break;
                case 0x10:
                    holder.thumbView.setBackgroundResource(R.drawable.a_sel_sdcard_io_record_light);


                    holder.typeView.setText(R.string.live_video_detect_io);
                    break;
                case 0x0020:
                    holder.thumbView.setBackgroundResource(R.drawable.a_sel_sdcard_temperature_record_light);


                    holder.typeView.setText(R.string.temperature_detection);
                    break;
                case 0x0040:
                    holder.thumbView.setBackgroundResource(R.drawable.a_sel_sdcard_humidit_record_light);


                    holder.typeView.setText(R.string.humidity_detection);
                    break;
                case 0x0080:
                    holder.typeView.setText(R.string.human_detection);
                    holder.thumbView.setBackgroundResource(R.drawable.a_sel_sdcard_human_record_light);
                    break;
                case 0x0100:
                    holder.thumbView.setBackgroundResource(R.drawable.cloud_video_normal);
                    holder.typeView.setText(R.string.cloud_video_normal);
                    break;
                default:
                    holder.typeView.setText(R.string.enable_motion_detection);
                    holder.thumbView.setBackgroundResource(R.drawable.a_sel_sdcard_motion_record_light);
                    break;
            }

            String time = null;
            // Only NVRs reporting isHHNVR or isLTNVR get NVR-time formatting in their own time
            // zone and a visible download button; all others, including a null nvr, get plain
            // HH:mm:ss times and a hidden button.
            if (nvr != null && (nvr.isHHNVR() || nvr.isLTNVR())) {
                time = DateUtils.formatNvrTime(info.sTime, null, nvr.getTimeZone()) + "-" + DateUtils.formatNvrTime(info.eTime, null, nvr.getTimeZone());
                holder.downloadButton.setVisibility(View.VISIBLE);
            } else {
                // sTime and eTime are in seconds and are scaled to milliseconds first, e.g. 3600
                // becomes 3600000 before formatting as HH:mm:ss.
                time = DateUtils.formatTime("HH:mm:ss", info.sTime * 1000l) + " - " + DateUtils.formatTime("HH:mm:ss", info.eTime * 1000l);
                holder.downloadButton.setVisibility(View.GONE);
            }
            holder.timeView.setText(time);

        }

        // Both branches run so a recycled row never keeps another row's downloading highlight.
        if(position == downloadingPosition){
            holder.downloadButton.setImgSelected(true);
        }else{
            holder.downloadButton.setImgSelected(false);
        }

        // Selected state is set or cleared on all three views on each bind, so a recycled row
        // never keeps an old highlight.
        if (selectedPosition == position) {
            holder.typeView.setSelected(true);
            holder.timeView.setSelected(true);
            holder.thumbView.setSelected(true);
        } else {
            holder.thumbView.setSelected(false);
            holder.typeView.setSelected(false);
            holder.timeView.setSelected(false);
        }

        return convertView;
    }

    /**
     * Clears only the highlight; previousPosition is kept, so the next selection still measures
     * its distance from the last one.
     */
    public void clearSelection(){
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Example: moving from 10 to 40 (distance 30, not over 50) smooth-scrolls; moving from 10 to
     * 100 jumps with setSelection, as does the first selection when previousPosition is -1.
     * Passing -1 neither redraws nor scrolls but resets previousPosition, so the following
     * selection jumps.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        if (selectedPosition != -1) {
            notifyDataSetChanged();
            if (previousPosition != -1 && Math.abs(previousPosition - this.selectedPosition) <= scrollThreshold) {
                listView.smoothScrollToPosition(selectedPosition);
            } else {
                listView.setSelection(selectedPosition);
            }
        }
        this.previousPosition = this.selectedPosition;
    }

    /**
     * Passing false also forgets which row was downloading; the button highlight changes on the
     * next redraw.
     */
    public void setDownloading(boolean downloading){
        this.downloading = downloading;
        if(!downloading){
            downloadingPosition = -1;
        }
    }

    public void setClickListener(PlaybackClickListener listener){
        this.listener = listener;
    }

    /**
     * records must not be null; its elements are copied into the adapter's own list, so later
     * changes to the passed list are not seen.
     */
    public void setRecords(ArrayList<PlaybackRecordListInfoArgsType0> records) {
        this.records.clear();
        this.records.addAll(records);
        notifyDataSetChanged();
    }

    public interface PlaybackClickListener{
        void onDownloadClick(PlaybackRecordListInfoArgsType0 info);
    }

    private class PlaybackViewHolder implements View.OnClickListener{
        ImageView thumbView;
        TextView typeView;
        TextView timeView;
        DownloadButton downloadButton;

        private PlaybackRecordListInfoArgsType0 record;
        /**
         * Position at the last bind, recorded as the downloading row when this row's button is
         * clicked.
         */
        private int position;

        void bind(PlaybackRecordListInfoArgsType0 record, int position){
            this.record = record;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id){
                case R.id.iv_download:
                    // Only one download runs at a time: the row is marked and the list redrawn
                    // before the listener is told, so the button shows as selected at once.
                    if(!downloading){
                        downloadingPosition = position;
                        downloading = true;
                        notifyDataSetChanged();
                        if(listener != null){
                            listener.onDownloadClick(record);
                        }
                    }else{
                        ToastUtil.show(R.string.downloading);
                    }
                    break;
            }
        }
    }
}
