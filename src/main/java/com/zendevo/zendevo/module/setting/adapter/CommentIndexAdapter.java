/*
 * Same check-mark list as the name-based comment adapter, but here selection is driven by a value
 * stored in each entry's object field rather than by name or position. selectByValue rewrites
 * every entry's check flag and notifies the list, and getView only reads the flags to show or hide
 * the check image.
 */
package com.zendevo.zendevo.module.setting.adapter;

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

public class CommentIndexAdapter extends BaseAdapter {

    private Context context = null;
    private List<CommentInfo> comments = null;

    /**
     * Each entry's object is cast to int for the comparison, so every entry must hold a value
     * castable that way; matching entries are checked, all others unchecked, and with no match
     * nothing stays checked.
     */
    public void selectByValue(int value){
        for(int i = 0; i < comments.size(); i++){
            if(value == (int)comments.get(i).getObject()){
                comments.get(i).setCheck(true);
            }else{
                comments.get(i).setCheck(false);
            }
        }
        notifyDataSetChanged();
    }


    public CommentIndexAdapter(Context context, List<CommentInfo> comments){
        this.context = context;
        this.comments = comments;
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

        CommentIndexViewHolder holder = null;
        // Rows are inflated once and keep their holder in the tag; recycled rows skip the view
        // lookups.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_item, null);
            holder = new CommentIndexViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.checkView = (ImageView) convertView.findViewById(R.id.image);

            convertView.setTag(holder);
        }else{
            holder = (CommentIndexViewHolder) convertView.getTag();
        }

        CommentInfo comment = comments.get(position);
        if(comment != null){
            holder.nameView.setText(comment.getName());
            // Visibility is set in both branches so a recycled row never keeps the previous
            // entry's check.
            if(comment.isCheck()){
                holder.checkView.setVisibility(View.VISIBLE);
            }else{
                holder.checkView.setVisibility(View.GONE);
            }

        }
        return convertView;
    }

    private class CommentIndexViewHolder{
        private TextView nameView;
        private ImageView checkView;
    }
}
