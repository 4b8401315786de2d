/*
 * Holds one activity-center entry. compareToLocalData compares a list of entries with the ids
 * stored by its previous call and then replaces them.
 */
package com.zendevo.zendevo.entity;

import android.text.TextUtils;
import com.zendevo.zendevo.settings.SharedPrefsHelper;
import java.util.List;

/**
 * One entry of the activity center.
 */
public class ActivityContent {

    private String id;
    private String url;
    private String imgUrl;
    private String activityContext;
    private boolean read;

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setActivityContext(String activityContext) {
        this.activityContext = activityContext;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /**
     * Whether the list holds an entry not seen before. The ids of this list are stored as seen.
     */
    public static boolean compareToLocalData(List<ActivityContent> list) {
        String key = "activity_center_ids";
        // Wrapping the stored text in commas makes the contains test match whole ids. Stored
        // "12,34" becomes ",12,34,", so id 3 (",3,") is new while 34 is not.
        String stored = "," + SharedPrefsHelper.getString(null, key, "") + ",";
        boolean hasNew = false;
        StringBuilder ids = new StringBuilder();
        for (ActivityContent content : list) {
            // Entries without an id are neither counted as new nor stored.
            if (TextUtils.isEmpty(content.id)) {
                continue;
            }
            if (!stored.contains("," + content.id + ",")) {
                hasNew = true;
            }
            if (ids.length() > 0) {
                ids.append(",");
            }
            ids.append(content.id);
        }
        // Replaces the stored ids with this list's ids, so an id absent now counts as new if it
        // comes back later. An empty list stores an empty string.
        SharedPrefsHelper.putString(null, key, ids.toString());
        return hasNew;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getActivityContext() {
        return activityContext;
    }
}
