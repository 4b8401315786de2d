package com.zendevo.zendevo.module.setting.adapter;

import android.content.Context;

import com.zendevo.zendevo.entity.CommentInfo;

import java.util.List;

/**
 * Alarm push interval choices. The current interval is marked by its shown name.
 */
public class IntervalAdapter extends CommentAdapter {

    public IntervalAdapter(Context context, List<CommentInfo> items) {
        super(context, items);
    }

    public void setSelectedItem(String itemName) {
        selectByName(itemName);
    }
}
