/*
 * Adapts a list of CommentInfo items to rows that show each item's name, with the item's checked
 * flag shown as the row's selected state. setSelectedSpeed rewrites the check flags across the
 * whole list and then refreshes the list, so getView reflects the new selection. The list is held
 * by reference, so changes the caller makes to it appear after the next refresh.
 */
package com.zendevo.zendevo.common.userwidget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.entity.CommentInfo;

import java.util.List;

public class CommentSpeedAdapter extends BaseAdapter {
    private Context context = null;
    private List<CommentInfo> speeds = null;

    public CommentSpeedAdapter(Context context, List<CommentInfo> speeds) {
        this.context = context;
        this.speeds = speeds;
    }

    /**
     * Sets check to true on every item whose name equals name and to false on the rest. name must
     * be non-null because equals is called on it, and a name that matches nothing clears every
     * check.
     */
    public void setSelectedSpeed(String name) {
        for (int i=0;i<speeds.size();i++) {
            if(name.equals(speeds.get(i).getName())){
                speeds.get(i).setCheck(true);
            }else{
                speeds.get(i).setCheck(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return speeds != null ? speeds.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return speeds != null ? speeds.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        private TextView name;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled row is reused together with its cached TextView; a new row is inflated and
        // tagged only when none is given.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.video_double_speed_item, null);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CommentInfo item = speeds.get(position);
        if (item != null) {
            viewHolder.name.setText(item.getName());
            viewHolder.name.setSelected(item.isCheck());
        }
        return convertView;
    }

}
