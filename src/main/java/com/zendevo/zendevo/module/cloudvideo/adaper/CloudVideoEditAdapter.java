/*
 * Feeds a ListView with rows for a list of FosVideo records, shown in reverse of the order they
 * are supplied, and lets the user mark rows for deletion while edit mode is on. getView binds each
 * row from the video at that position and picks its label and icon from the video type. The row at
 * selectedPosition gets a tinted play icon instead. setSelectedPosition stores the highlight,
 * redraws and scrolls the ListView to it, while setSelectedTimeText writes straight into the time
 * field of that row's holder. The check flags live on the FosVideo objects themselves, so
 * setEditMode, the row click handler and hasCheckedVideo all read and write the same model state.
 */
package com.zendevo.zendevo.module.cloudvideo.adaper;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class CloudVideoEditAdapter extends BaseAdapter {
    /**
     * Adapter-owned copy of the caller's list, held in reversed order; every position this class
     * takes or returns indexes this reversed list.
     */
    private List<FosVideo> videos = new ArrayList<>();
    private LayoutInflater inflater;
    private ListView listView;

    /**
     * Index of the highlighted row, or -1 when no row is highlighted; getView compares each
     * position against it.
     */
    private int selectedPosition = -1;

    /**
     * Previous selection, used only to measure how far setSelectedPosition has to scroll; -1 means
     * there was none.
     */
    private int lastSelectedPosition = -1;
    /**
     * Largest jump, in rows, that still scrolls smoothly; bigger jumps snap straight to the row.
     */
    private int scrollThreshold = 50;

    /**
     * Controls whether each row shows its delete checkbox.
     */
    private boolean editMode = false;

    // Returns the on-screen row for a position, or builds a fresh one when it is not visible.
    private View getVisibleView(int position, ListView listView) {
        // Visible range is inclusive, e.g. first visible 5 with 8 children on screen gives rows 5
        // to 12.
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = firstVisiblePosition + listView.getChildCount() - 1;

        // An off-screen row is built through the ListView's own adapter with no view to recycle,
        // so it is a detached view that is not on screen.
        if (position < firstVisiblePosition || position > lastVisiblePosition) {
            return listView.getAdapter().getView(position, null, listView);
        } else {
            return listView.getChildAt(position - firstVisiblePosition);
        }
    }

    /**
     * Copies the incoming videos and reverses them, so [a, b, c] is shown as c, b, a; the caller's
     * list is not reordered.
     */
    public CloudVideoEditAdapter(Context context, List<FosVideo> videos, ListView listView) {
        super();
        inflater = LayoutInflater.from(context);
        this.listView = listView;
        this.videos.addAll(videos);
        Collections.reverse(this.videos);
    }

    /**
     * Empties the list without calling notifyDataSetChanged; getCount returns 0 from the next
     * call.
     */
    public void clearVideos() {
        videos.clear();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Delegates to List.get, so a position outside 0..size-1 throws IndexOutOfBoundsException
     * instead of returning null.
     */
    public FosVideo getItem(int position) {
        if (videos != null) {
            return videos.get(position);
        } else {
            return null;
        }
    }

    /**
     * Returns the backing list itself, so the caller sees and can change the same objects and
     * check flags the rows are bound to.
     */
    public List<FosVideo> getVideos() {
        return videos;
    }

    /**
     * Returns -1 for an empty list or a video that is absent; matching uses equals, and the index
     * is in reversed order.
     */
    public int getPosition(FosVideo video) {
        if (videos == null || videos.size() <= 0) {
            return -1;
        }

        return videos.indexOf(video);
    }

    /**
     * The position doubles as the id, so ids shift whenever the list is replaced.
     */
    public long getItemId(int position) {
        return position;
    }

    public int getCount() {
        if (videos != null) {
            return videos.size();
        } else {
            return 0;
        }
    }

    /**
     * Binds one row using the view-holder pattern: it reuses a recycled view's holder when there
     * is one, then sets checkbox, icon, label, start time and duration from the video at this
     * position.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        EditViewHolder holder;
        // New rows are inflated without a parent, and their looked-up child views are cached in a
        // holder stored as the view's tag so recycled rows skip findViewById.
        if (convertView == null) {
            view = inflater.inflate(R.layout.cloud_video_list_item, null);
            holder = new EditViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.iv_cloud_video_type_icon);
            holder.typeText = (TextView) view.findViewById(R.id.tv_cloud_video_type);
            holder.timeText = (TextView) view.findViewById(R.id.tv_cloud_video_time);
            holder.durationText = (TextView) view.findViewById(R.id.tv_cloud_video_duration);
            holder.checkBox = (CheckBox) view.findViewById(R.id.cb_delete);
            holder.checkLayout = (LinearLayout) view.findViewById(R.id.ll_cb_delete);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (EditViewHolder) view.getTag();
        }

        // A null entry returns the view untouched, so a recycled view keeps whatever the previous
        // item put in it.
        final FosVideo video = videos.get(position);
        if (video == null) {
            return view;
        }

        // The checkbox shows only in edit mode, but its checked state is always restored from the
        // model so recycled rows do not carry over another video's tick.
        holder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(video.isChecked());
        final EditViewHolder checkHolder = holder;
        // A new listener is attached on every bind, capturing this row's video and holder, so a
        // recycled row always toggles its current item. Clicking first sets the box to the inverse
        // of the model, then flips the model, e.g. false becomes a ticked box and true.
        holder.checkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkHolder.checkBox.setChecked(!video.isChecked());
                video.setChecked(!video.isChecked());
            }
        });

        // The highlighted row gets the selected state on all three texts and the play icon in
        // place of the type icon.
        if (selectedPosition == position) {
            holder.typeText.setSelected(true);
            holder.timeText.setSelected(true);
            holder.durationText.setSelected(true);
            holder.icon.setBackgroundResource(R.drawable.history_list_play);
            // Color.parseColor throws IllegalArgumentException if variableColorNor is not a
            // parsable colour string.
            DrawableCompat.setTint(holder.icon.getBackground(), Color.parseColor(AppState.appSetting.variableColorNor));

            // The start time is multiplied by 1000 in long arithmetic, because of the 1000L
            // literal, before DateUtil formats it as hours, minutes and seconds.
            String time = DateUtil.format("HH:mm:ss", video.getStartTime() * 1000L);
            holder.timeText.setText(time);
            // The subtraction is evaluated before the string concatenation, so start 100 and end
            // 130 gives "30s".
            holder.durationText.setText(video.getEndTime() - video.getStartTime() + "s");
            // In the highlighted row only the label depends on the type; the icon stays the play
            // icon set above.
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
                    holder.typeText.setText(R.string.cross_border_detection);
                    break;
                case FACE:
                    holder.typeText.setText(R.string.message_type_device_face_ai);
                    break;

                case DoorBellAlarm:
                    holder.typeText.setText(R.string.doorber_call);
                    break;
                case LinkageAlarm:
                    holder.typeText.setText(R.string.message_type_linkage_alarm);
                    break;
                case DeviceVehicleAlarm:
                    holder.typeText.setText(R.string.s_vehicle_detected);
                    break;
                case IllegalParking:
                    holder.typeText.setText(R.string.illegal_parking_detection);
                    break;
                case EnterArea:
                    holder.typeText.setText(R.string.entry_area_detection);
                    break;
                case LeaveTheArea:
                    holder.typeText.setText(R.string.leave_area_detection);
                    break;
                case StayingArea:
                    holder.typeText.setText(R.string.stay_area_detection);
                    break;
                case VideoOcclusion:
                    holder.typeText.setText(R.string.video_occlusion);
                    break;

                // Any type without its own case is labelled as motion detection.
                default:
                    holder.typeText.setText(R.string.enable_motion_detection);
                    break;
            }
        } else {
            // Clears the selected state a recycled, previously highlighted view may still carry.
            holder.typeText.setSelected(false);
            holder.timeText.setSelected(false);
            holder.durationText.setSelected(false);

            // Each case sets both the label and a type icon; themeStyle 0 picks the lm_ drawable
            // and any other value the dm_ one.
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
                case CrossLine:
                    holder.typeText.setText(R.string.cross_border_detection);
                    holder.icon.setBackgroundResource(
                            (AppState.appSetting.themeStyle == 0 ? R.drawable.lm_history_list_line_crossing : R.drawable.dm_history_list_line_crossing)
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
                case LinkageAlarm:
                    holder.typeText.setText(R.string.message_type_linkage_alarm);
                    holder.icon.setBackgroundResource(
                            (AppState.appSetting.themeStyle == 0 ? R.drawable.lm_history_list_interconnection_detection : R.drawable.dm_history_list_interconnection_detection)
                    );
                    break;
                case DeviceVehicleAlarm:
                    holder.typeText.setText(R.string.s_vehicle_detected);
                    holder.icon.setBackgroundResource(
                            (AppState.appSetting.themeStyle == 0 ? R.drawable.lm_history_list_vehicle_detection : R.drawable.dm_history_list_vehicle_detection)
                    );
                    break;
                case IllegalParking:
                    holder.typeText.setText(R.string.illegal_parking_detection);
                    holder.icon.setBackgroundResource(
                            (AppState.appSetting.themeStyle == 0 ? R.drawable.lm_history_list_illegal_parking : R.drawable.dm_history_list_illegal_parking)
                    );
                    break;
                case EnterArea:
                    holder.typeText.setText(R.string.entry_area_detection);
                    holder.icon.setBackgroundResource(
                            (AppState.appSetting.themeStyle == 0 ? R.drawable.lm_history_list_entry_area : R.drawable.dm_history_list_entry_area)
                    );
                    break;
                case LeaveTheArea:
                    holder.typeText.setText(R.string.leave_area_detection);
                    holder.icon.setBackgroundResource(
                            (AppState.appSetting.themeStyle == 0 ? R.drawable.lm_history_list_leave_area : R.drawable.dm_history_list_leave_area)
                    );
                    break;
                case StayingArea:
                    holder.typeText.setText(R.string.stay_area_detection);
                    holder.icon.setBackgroundResource(
                            (AppState.appSetting.themeStyle == 0 ? R.drawable.lm_history_list_stay_area : R.drawable.dm_history_list_stay_area)
                    );
                    break;
                case VideoOcclusion:
                    holder.typeText.setText(R.string.video_occlusion);
                    holder.icon.setBackgroundResource(
                            (AppState.appSetting.themeStyle == 0 ? R.drawable.lm_history_list_video_occlusing : R.drawable.dm_history_list_video_occlusing)
                    );
                    break;

                // Unlisted types get the motion label but the generic other-detection icon.
                default:
                    holder.typeText.setText(R.string.enable_motion_detection);
                    holder.icon.setBackgroundResource(
                            (AppState.appSetting.themeStyle == 0 ? R.drawable.lm_history_list_other_detection : R.drawable.dm_history_list_other_detection)
                    );
                    break;
            }

            String time = DateUtil.format("HH:mm:ss", video.getStartTime() * 1000L);
            holder.timeText.setText(time);
            holder.durationText.setText(video.getEndTime() - video.getStartTime() + "s");
        }
        return view;
    }

    /**
     * Overwrites only the time text of the highlighted row through its holder, without a redraw;
     * any later getView for that row rewrites it from the video's start time.
     */
    public void setSelectedTimeText(String time) {
        if (videos == null) {
            return;
        }
        // Does nothing when nothing is selected or the stored index is past the end, e.g. after
        // the list shrank.
        if ((-1 == selectedPosition) || (selectedPosition >= videos.size())) {
            return;
        }
        FosVideo video = videos.get(selectedPosition);
        if (video == null) {
            return;
        }
        // When the selected row is scrolled off, this yields a freshly built detached view, so the
        // text is written to a view that is not on screen.
        View view = getVisibleView(selectedPosition, listView);
        Object tag = view.getTag();
        if (tag == null) {
            return;
        }
        EditViewHolder holder = (EditViewHolder) tag;
        holder.timeText.setText(time);

    }

    /**
     * Stores the selection, redraws so the highlight moves, then scrolls the ListView to the row.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        if (position != -1) {
            notifyDataSetChanged();
            // Scrolls smoothly only for a short hop from a known previous selection: from 10 to 40
            // (distance 30) scrolls smoothly, while 10 to 80 (distance 70) or any first selection
            // jumps.
            if (lastSelectedPosition != -1 && Math.abs(lastSelectedPosition - selectedPosition) <= scrollThreshold) {
                listView.smoothScrollToPosition(position);
            } else {
                listView.setSelection(position);
            }
        }
        // Passing -1 requests no redraw, but it resets the scroll baseline so the next selection
        // jumps.
        lastSelectedPosition = selectedPosition;
    }

    /**
     * Entering edit mode unticks every video so a new deletion pass starts empty; leaving it keeps
     * the flags. Both paths redraw to show or hide the checkboxes.
     */
    public void setEditMode(boolean isEdit) {
        editMode = isEdit;
        if (editMode) {
            for (int i = 0; i < videos.size(); i++) {
                videos.get(i).setChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Scans the whole list and returns true if at least one video is ticked; an empty list gives
     * false.
     */
    public boolean hasCheckedVideo() {
        boolean hasCheckedVideo = false;
        for (int i = 0; i < videos.size(); i++) {
            if (videos.get(i).isChecked()) {
                hasCheckedVideo = true;
            }
        }
        return hasCheckedVideo;
    }

    /**
     * Replaces the contents in the same reversed order as the constructor and redraws.
     * selectedPosition is kept, so the highlight stays on the same index even if a different video
     * now sits there.
     */
    public void replaceVideos(List<FosVideo> newVideos) {
        videos.clear();
        videos.addAll(newVideos);
        Collections.reverse(videos);
        notifyDataSetChanged();
    }

    /**
     * Per-row cache of child views, stored as the row's tag in getView and read back by
     * setSelectedTimeText.
     */
    private class EditViewHolder {
        ImageView icon;
        TextView typeText;
        TextView timeText;
        TextView durationText;
        CheckBox checkBox;
        LinearLayout checkLayout;
    }
}
