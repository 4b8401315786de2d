package com.zendevo.zendevo.module.setting.adapter;

import android.content.Context;

import com.zendevo.zendevo.entity.CommentInfo;

import java.util.List;

/**
 * Repeat choices of the doorbell reboot time (every week / every month). One is marked by position.
 */
public class DoorbellIntervalAdapter extends CommentAdapter {

    public DoorbellIntervalAdapter(Context context, List<CommentInfo> items) {
        super(context, items);
    }

    public void setSelectedPosition(int position) {
        selectPosition(position);
    }
}
