/*
 * Feeds a ListView with rows for FosVideo records in reverse of the supplied order. One row can be
 * highlighted as the current selection; there is no checkbox or edit mode. getView picks each
 * row's label and icon from the video type, and the selected row gets a tinted play icon instead.
 * setSelectedPosition redraws and scrolls to the new row, clearSelection drops the highlight, and
 * setSelectedTimeText writes into the selected row's time field through its view holder. Types
 * without their own case fall to the default motion label.
 */
package com.zendevo.zendevo.module.cloudvideo.adaper;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.entity.FosVideo;
import com.zendevo.zendevo.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CloudVideoSimpleAdapter extends BaseAdapter {
    /**
     * Adapter-owned copy of the supplied videos, held reversed; all positions refer to this order.
     */
    private List<FosVideo> videos = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Highlighted row index, or -1 for none.
     */
    private int selectedPosition = -1;
    private ListView listView;

    /**
     * Previous selection, kept only to decide between a smooth scroll and a jump; -1 means none.
     */
    private int lastSelectedPosition = -1;
    private int scrollThreshold = 50;

    // Returns the on-screen row for a position, or builds a fresh one when it is not visible.
    private View getVisibleView(int position, ListView listView) {
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        // Visible rows form an inclusive range, e.g. first 3 with 6 children covers rows 3 to 8. A
        // position outside it is built fresh through the ListView's adapter as a detached view.
        int lastVisiblePosition = firstVisiblePosition + listView.getChildCount() - 1;

        if (position < firstVisiblePosition || position > lastVisiblePosition) {
            return listView.getAdapter().getView(position, null, listView);
        } else {
            return listView.getChildAt(position - firstVisiblePosition);
        }
    }

    /**
     * Copies and reverses the input, so [a, b, c] is shown as c, b, a without reordering the
     * caller's list.
     */
    public CloudVideoSimpleAdapter(Context context, List<FosVideo> videos, ListView listView) {
        super();
        inflater = LayoutInflater.from(context);
        this.listView = listView;
        this.videos.addAll(videos);
        Collections.reverse(this.videos);
    }

    /**
     * Empties the list without requesting a redraw.
     */
    public void clearVideos() {
        videos.clear();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Uses List.get, so a position out of range throws IndexOutOfBoundsException.
     */
    public FosVideo getItem(int position) {
        if (videos != null) {
            return videos.get(position);
        } else {
            return null;
        }
    }

    /**
     * Returns -1 when the list is empty or the video is not found by equals; otherwise the index
     * in reversed order.
     */
    public int getPosition(FosVideo video) {
        if (videos == null || videos.size() <= 0) {
            return -1;
        }

        return videos.indexOf(video);
    }

    /**
     * The position serves as the id, so ids change after replaceVideos.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Writes the given text into the highlighted row's time view only, without a redraw; the next
     * getView for that row puts the start time back.
     */
    public void setSelectedTimeText(String time) {
        if (videos == null) {
            return;
        }
        // Skips when nothing is selected or the index is beyond the current list size.
        if ((-1 == selectedPosition) || (selectedPosition >= videos.size())) {
            return;
        }
        FosVideo video = videos.get(selectedPosition);
        if (video == null) {
            return;
        }
        // For a row scrolled off screen this returns a newly built detached view, so the text
        // lands on a view that is not shown.
        View view = getVisibleView(selectedPosition, listView);
        Object tag = view.getTag();
        if (tag == null) {
            return;
        }

        SimpleViewHolder holder = (SimpleViewHolder) tag;
        holder.timeText.setText(time);

    }

    /**
     * Resets both the highlight and the scroll baseline, so the next selection jumps rather than
     * scrolls, then redraws.
     */
    public void clearSelection() {
        selectedPosition = -1;
        lastSelectedPosition = -1;
        notifyDataSetChanged();
    }

    public int getCount() {
        if (videos != null) {
            return videos.size();
        } else {
            return 0;
        }
    }

    /**
     * Binds one row with the view-holder pattern and sets icon, label, start time and duration
     * from the video at this position.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        SimpleViewHolder holder;
        // New rows are inflated without a parent and their child views cached in a holder set as
        // the tag; recycled rows reuse that holder.
        if (convertView == null) {
            view = inflater.inflate(R.layout.cloud_bpi_video_list_item, null);
            holder = new SimpleViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.iv_cloud_video_type_icon);
            holder.typeText = (TextView) view.findViewById(R.id.tv_cloud_video_type);
            holder.timeText = (TextView) view.findViewById(R.id.tv_cloud_video_time);
            holder.durationText = (TextView) view.findViewById(R.id.tv_cloud_video_duration);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (SimpleViewHolder) view.getTag();
        }

        // A null entry leaves the recycled view's earlier content in place.
        FosVideo video = videos.get(position);
        if (video == null) {
            return view;
        }

        // The highlighted row shows the selected state on its texts and the play icon, tinted
        // below, whatever its type.
        if (selectedPosition == position) {
            holder.typeText.setSelected(true);
            holder.timeText.setSelected(true);
            holder.durationText.setSelected(true);
            holder.icon.setBackgroundResource(R.drawable.history_list_play);
            // Color.parseColor throws IllegalArgumentException if variableColorNor cannot be
            // parsed.
            DrawableCompat.setTint(holder.icon.getBackground(), Color.parseColor(AppState.appSetting.variableColorNor));

            // Multiplying by the 1000L literal keeps the product in long arithmetic before
            // DateUtil formats it as hours, minutes and seconds.
            String time = DateUtil.format("HH:mm:ss", video.getStartTime() * 1000L);
            holder.timeText.setText(time);
            // The difference is computed before the "s" is appended, so start 100 and end 145
            // gives "45s".
            holder.durationText.setText(video.getEndTime() - video.getStartTime() + "s");
            // Only the label varies by type here; the icon stays the play icon.
            switch (video.getVideoType()) {
                case LIVE:
                    holder.typeText.setText(R.string.cloud_video_normal);
                    break;
                case MOTION:
                    holder.typeText.setText(R.string.enable_motion_detection);
                    break;
                case SOUND:
                    holder.typeText.setText(R.string.enable_sound_detection);
                    break;
                case HUMAN:
                    holder.typeText.setText(R.string.face_manage_view_no_face_detected);
                    break;
                case HUMIDITY:
                    holder.typeText.setText(R.string.humidity_detection);
                    break;
                case TEMPERATURE:
                    holder.typeText.setText(R.string.temperature_detection);
                    break;
                case IO:
                    holder.typeText.setText(R.string.live_video_detect_io);
                    break;
                case DoorBellLeave:
                    holder.typeText.setText(R.string.doorbell_message);
                    break;
                case CrossLine:
                    holder.typeText.setText("越线侦测");
                    break;
                case FACE:
                    holder.typeText.setText(R.string.message_type_device_face_ai);
                    break;
                case DoorBellAlarm:
                    holder.typeText.setText(R.string.doorber_call);
                    break;

                // Types not listed above are labelled as motion detection.
                default:
                    holder.typeText.setText(R.string.enable_motion_detection);
                    break;
            }
        } else {
            // Clears the selected state a recycled highlighted view may still hold.
            holder.typeText.setSelected(false);
            holder.timeText.setSelected(false);
            holder.durationText.setSelected(false);

            // Each case sets the label and a type icon, taking the lm_ drawable when themeStyle is
            // 0 and the dm_ one otherwise.
            switch (video.getVideoType()) {
                case LIVE:
                    holder.icon.setBackgroundResource(
                            AppState.appSetting.themeStyle == 0 ? R.drawable.lm_history_list_normalized_detection : R.drawable.dm_history_list_normalized_detection
                    );
                    holder.typeText.setText(R.string.cloud_video_normal);
                    break;
                case MOTION:
                    holder.icon.setBackgroundResource(
                            (AppState.appSetting.themeStyle == 0 ? R.drawable.lm_history_list_motion_detection : R.drawable.dm_history_list_motion_detection)
                    );
                    holder.typeText.setText(R.string.enable_motion_detection);
                    break;
                case SOUND:
                    holder.icon.setBackgroundResource(
                            (AppState.appSetting.themeStyle == 0 ? R.drawable.lm_history_list_sound_detection : R.drawable.dm_history_list_sound_detection)
                    );
                    holder.typeText.setText(R.string.enable_sound_detection);
                    break;
                case HUMAN:
                    holder.typeText.setText(R.string.face_manage_view_no_face_detected);
                    holder.icon.setBackgroundResource(
                            (AppState.appSetting.themeStyle == 0 ? R.drawable.lm_history_list_human_detection : R.drawable.dm_history_list_human_detection)
                    );
                    break;
                case HUMIDITY:
                    holder.icon.setBackgroundResource(
                            (AppState.appSetting.themeStyle == 0 ? R.drawable.lm_history_list_humidity_detection : R.drawable.dm_history_list_humidity_detection)
                    );
                    holder.typeText.setText(R.string.humidity_detection);
                    break;
                case TEMPERATURE:
                    holder.icon.setBackgroundResource(
                            (AppState.appSetting.themeStyle == 0 ? R.drawable.lm_history_list_temperature_detection : R.drawable.dm_history_list_temperature_detection)
                    );
                    holder.typeText.setText(R.string.temperature_detection);
                    break;
                case IO:
                    holder.icon.setBackgroundResource(
                            AppState.appSetting.themeStyle == 0 ? R.drawable.lm_history_list_io_detection : R.drawable.dm_history_list_io_detection
                    );
                    holder.typeText.setText(R.string.live_video_detect_io);
                    break;
                case DoorBellLeave:
                    holder.icon.setBackgroundResource(
                            (AppState.appSetting.themeStyle == 0 ? R.drawable.lm_history_list_doorbell_message : R.drawable.dm_history_list_doorbell_message)
                    );
                    holder.typeText.setText(R.string.doorbell_message);
                    break;
                // CrossLine gets its own label but shares the generic other-detection icon with
                // the default case.
                case CrossLine:
                    holder.typeText.setText("越线侦测");
                    holder.icon.setBackgroundResource(
                            (AppState.appSetting.themeStyle == 0 ? R.drawable.lm_history_list_other_detection : R.drawable.dm_history_list_other_detection)
                    );
                    break;
                case FACE:
                    holder.typeText.setText(R.string.message_type_device_face_ai);
                    holder.icon.setBackgroundResource(
                            (AppState.appSetting.themeStyle == 0 ? R.drawable.lm_history_list_face_detection : R.drawable.dm_history_list_face_detection)
                    );
                    break;
                case DoorBellAlarm:
                    holder.typeText.setText(R.string.doorber_call);
                    holder.icon.setBackgroundResource(
                            (AppState.appSetting.themeStyle == 0 ? R.drawable.lm_history_list_video_call : R.drawable.dm_history_list_video_call)
                    );
                    break;
                // Unlisted types get the motion label with the other-detection icon.
                default:
                    holder.typeText.setText(R.string.enable_motion_detection);
                    holder.icon.setBackgroundResource(
                            (AppState.appSetting.themeStyle == 0 ? R.drawable.lm_history_list_other_detection : R.drawable.dm_history_list_other_detection)
                    );
                    break;
            }

            // Same timing rule as the highlighted branch: start time times 1000 as a long, and
            // duration as end minus start followed by "s".
            String time = DateUtil.format("HH:mm:ss", video.getStartTime() * 1000L);
            holder.timeText.setText(time);
            holder.durationText.setText(video.getEndTime() - video.getStartTime() + "s");
        }
        return view;
    }

    /**
     * Stores the selection, redraws to move the highlight and scrolls to the row. Passing -1 only
     * clears the index and the scroll baseline, with no redraw.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        if (position != -1) {
            notifyDataSetChanged();
            // A smooth scroll is used only when a previous selection exists and lies within 50
            // rows: from 20 to 60 scrolls, while from 20 to 100 or any first selection jumps.
            if (lastSelectedPosition != -1 && Math.abs(lastSelectedPosition - selectedPosition) <= scrollThreshold) {
                listView.smoothScrollToPosition(position);
            } else {
                listView.setSelection(position);
            }
        }
        // Remembered so the next call can measure its scroll distance.
        lastSelectedPosition = selectedPosition;
    }

    /**
     * Swaps in new videos, reversed like the constructor, and redraws; selectedPosition is kept,
     * so the highlight stays on the same index.
     */
    public void replaceVideos(List<FosVideo> newVideos) {
        videos.clear();
        videos.addAll(newVideos);
        Collections.reverse(videos);
        notifyDataSetChanged();
    }

    /**
     * Cached child views of one row, stored as its tag and reused by getView and
     * setSelectedTimeText.
     */
    private class SimpleViewHolder {
        ImageView icon;
        TextView typeText;
        TextView timeText;
        TextView durationText;

    }
}
