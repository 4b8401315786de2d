/*
 * Backs a single-choice list of named entries, where each row shows the entry's name and shows the
 * check image only when that entry's check flag is set. selectPosition and selectByName rewrite
 * the flag on every entry and then notify the list so visible rows redraw. The flags live on the
 * entry objects in the list passed to the constructor, so the caller's list sees the same flags.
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

public class CommentAdapter extends BaseAdapter {

    private Context context = null;
    private List<CommentInfo> comments = null;

    public CommentAdapter(Context context, List<CommentInfo> comments){
        this.context = context;
        this.comments = comments;
    }

    /**
     * Checks the entry at position and unchecks every other one; a position outside 0..size-1
     * leaves all entries unchecked, e.g. position 5 in a 3-item list.
     */
    public void selectPosition(int position){
        for(int i = 0; i < comments.size(); i++){
            if(position == i){
                comments.get(i).setCheck(true);
            }else{
                comments.get(i).setCheck(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * name must not be null because equals is called on it; every entry whose name matches is
     * checked, so duplicate names end up with several checks.
     */
    public void selectByName(String name){
        for(int i = 0; i < comments.size(); i++){
            if(name.equals(comments.get(i).getName())){
                comments.get(i).setCheck(true);
            }else{
                comments.get(i).setCheck(false);
            }
        }
        notifyDataSetChanged();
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

        CommentViewHolder holder = null;
        // A fresh row is inflated and its holder stored in the tag; recycled rows reuse that
        // holder instead of looking the views up again.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_item, null);
            holder = new CommentViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.checkView = (ImageView) convertView.findViewById(R.id.image);

            convertView.setTag(holder);
        }else{
            holder = (CommentViewHolder) convertView.getTag();
        }

        CommentInfo comment = comments.get(position);
        if(comment != null){
            holder.nameView.setText(comment.getName());
            // Both visibility branches are needed because a recycled row may still show the
            // previous entry's check.
            if(comment.isCheck()){
                holder.checkView.setVisibility(View.VISIBLE);
            }else{
                holder.checkView.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    private class CommentViewHolder{
        private TextView nameView;
        private ImageView checkView;
    }
}
