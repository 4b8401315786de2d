/*
 * Backs a pinned-header expandable list with smart-review clips grouped by day. Group rows show
 * the day title. A clip row formats its start time and decodes its picture on AppState.threadPool.
 * The bitmap is posted back to the ImageView, and the view's tag drops results meant for a row
 * that has since been recycled. A tap looks up the camera by the clip's MAC and starts
 * SmartReviewVideoPlayActivity with the clip's details as extras. setReviews swaps the whole list
 * and notifies the view.
 */
package com.zendevo.zendevo.module.review.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.SmartReview;
import com.zendevo.zendevo.entity.SmartReviews;
import com.zendevo.zendevo.module.review.SmartReviewVideoPlayActivity;
import com.zendevo.zendevo.module.roll.widget.PinnedHeaderExpandableListView;
import com.zendevo.zendevo.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Smart review clips grouped by day. A clip row shows its picture and start time; a tap plays
 * the clip.
 */
public class SmartReviewAdapter extends BaseExpandableListAdapter {

    private final Context context;
    /**
     * Not final because setReviews replaces it. A null list is always replaced by an empty one.
     */
    private ArrayList<SmartReviews> reviews;

    /**
     * The list view argument is accepted but not stored.
     */
    public SmartReviewAdapter(Context context, ArrayList<SmartReviews> reviews, PinnedHeaderExpandableListView listView) {
        this.context = context;
        this.reviews = reviews == null ? new ArrayList<SmartReviews>() : reviews;
    }

    /**
     * Returns the adapter's own list, so changes made through it appear only after the list is
     * notified.
     */
    public ArrayList<SmartReviews> getReviews() {
        return reviews;
    }

    public void setReviews(ArrayList<SmartReviews> reviews) {
        this.reviews = reviews == null ? new ArrayList<SmartReviews>() : reviews;
        // Notifying here redraws the rows for the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return reviews.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The count is read from the day group's clip list on every call.
        return reviews.get(groupPosition).getSmartReview().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return reviews.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return reviews.get(groupPosition).getSmartReview().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions with hasStableIds false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled header row is reused and only its title is rebound.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.alarm_smart_adapter_head, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_alarm_day)).setText(reviews.get(groupPosition).getTitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.smart_review_item, parent, false);
        }
        final SmartReview review = (SmartReview) getChild(groupPosition, childPosition);
        final ImageView picture = (ImageView) convertView.findViewById(R.id.iv_smart_review_pic);
        TextView time = (TextView) convertView.findViewById(R.id.tv_smart_review_time);
        // The start time is used as epoch milliseconds and shown in the device's locale and time
        // zone. For example, a time 3661000 ms after a UTC midnight shows as 01:01:01 in UTC. A
        // new formatter is made for each bind.
        time.setText(new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date(review.getStartTime())));
        final String path = review.getPicFilePath();
        // The tag records which file this ImageView should show right now. The check in the posted
        // Runnable compares against it.
        picture.setTag(path);
        // Clearing first stops a recycled row from showing the previous clip's picture while the
        // new one loads.
        picture.setImageDrawable(null);
        // An empty or null path leaves the picture blank and submits no task.
        if (!TextUtils.isEmpty(path)) {
            AppState.threadPool.submit(new Runnable() {
                @Override
                public void run() {
                    // The full file is decoded on a pool thread. A null result, such as an
                    // unreadable or missing file, leaves the picture blank.
                    final Bitmap bitmap = BitmapFactory.decodeFile(path);
                    if (bitmap == null) {
                        return;
                    }
                    // The bitmap is handed back through the view's own post, so it is set on the
                    // UI thread.
                    picture.post(new Runnable() {
                        @Override
                        public void run() {
                            // If the row was rebound to another clip during decoding, the tag no
                            // longer matches and this bitmap is dropped.
                            if (path.equals(picture.getTag())) {
                                picture.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            });
        }
        // A new listener is set on every bind so a recycled row plays the clip it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play(review);
            }
        });
        return convertView;
    }

    private void play(SmartReview review) {
        // With no camera for the MAC, deviceName is sent as an empty string.
        Camera camera = CommonUtils.findCameraByMac(review.getMacAdd());
        Intent intent = new Intent(context, SmartReviewVideoPlayActivity.class);
        intent.putExtra("deviceName", camera != null ? camera.getDeviceName() : "");
        // The start time is sent as a String, not a long, along with the content type and MAC.
        intent.putExtra("startTime", String.valueOf(review.getStartTime()));
        intent.putExtra("recordType", review.getContentType());
        intent.putExtra("macAdd", review.getMacAdd());
        context.startActivity(intent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are selectable.
        return true;
    }
}
