/*
 * Shows a list of named options with a single checkmark and tracks the choice through the check
 * flag on each CommentInfo. selectPosition sets the flag on the chosen index, clears it on every
 * other entry and then redraws; getSelectedPosition returns the first flagged index. The adapter
 * keeps the caller's list, so flags written here are seen by whoever owns that list.
 */
package com.zendevo.zendevo.module.add.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.entity.CommentInfo;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

    private Context context = null;
    private List<CommentInfo> comments = null;


    public CommentAdapter(Context context, List<CommentInfo> comments) {
        this.context = context;
        this.comments = comments;
    }

    /**
     * Exactly one entry ends up checked when position is in range; an out-of-range position such
     * as -1 clears every flag.
     */
    public void selectPosition(int position) {

        for (int i = 0; i < comments.size(); i++) {
            if (position == i) {
                comments.get(i).setCheck(true);
            } else {
                comments.get(i).setCheck(false);
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Scans from the start and returns the first checked index; with no entry checked, or an empty
     * list, it returns 0, the same result as when the first entry is checked.
     */
    public int getSelectedPosition() {
        for (int i = 0; i < comments.size(); i++) {
            if (comments.get(i).isCheck()) {
                return i;
            }
        }

        return 0;
    }


    @Override
    public int getCount() {
        return comments != null ? comments.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return comments != null ? comments.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder commentViewHolder = null;
        // The holder is built only for freshly inflated rows and is reused through the tag
        // afterwards.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_item, null);
            commentViewHolder = new CommentViewHolder();
            commentViewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            commentViewHolder.checkView = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(commentViewHolder);
        } else {
            commentViewHolder = (CommentViewHolder) convertView.getTag();
        }

        CommentInfo info = comments.get(position);
        if (info != null) {
            commentViewHolder.nameView.setText(info.getName());
            // The other branch hides the icon with GONE, so a recycled row never keeps a mark from
            // a previous item.
            if (info.isCheck()) {
                commentViewHolder.checkView.setVisibility(View.VISIBLE);
            } else {
                commentViewHolder.checkView.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    private class CommentViewHolder {
        private TextView nameView;
        private ImageView checkView;
    }
}
