package com.zendevo.zendevo.module.setting.adapter;

import android.content.Context;

import com.zendevo.zendevo.entity.CommentInfo;

import java.util.List;

/**
 * Ringtone choices of a doorbell / chime. The tone in use is marked by its position; none is
 * marked when the device's tone is not in the list.
 */
public class RingtoneAdapter extends CommentAdapter {

    public RingtoneAdapter(Context context, List<CommentInfo> ringtones) {
        super(context, ringtones);
    }

    public void setSelected(int position) {
        selectPosition(position);
    }

    public void clearSelection() {
        selectPosition(-1);
    }
}
