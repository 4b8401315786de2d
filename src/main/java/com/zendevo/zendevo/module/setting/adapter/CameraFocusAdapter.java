package com.zendevo.zendevo.module.setting.adapter;

import android.content.Context;

import com.zendevo.zendevo.entity.CommentInfo;

import java.util.List;

/**
 * Focus choices of the camera lens (1x, 2x ...). The selected zoom is marked by name.
 */
public class CameraFocusAdapter extends CommentAdapter {

    public CameraFocusAdapter(Context context, List<CommentInfo> items) {
        super(context, items);
    }

    public void setSelectedName(String name) {
        selectByName(name);
    }
}
