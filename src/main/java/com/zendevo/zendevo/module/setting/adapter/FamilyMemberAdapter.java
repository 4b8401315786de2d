/*
 * Shows family members as name and email rows with a single check mark at selectedPosition. The
 * selection is kept as an index in the adapter, not on the members, so setMembers keeps the same
 * index checked even if a different member now sits there.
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
import com.zendevo.zendevo.entity.Member;

import java.util.List;

public class FamilyMemberAdapter extends BaseAdapter {

    private Context context;
    private List<Member> members;
    /**
     * -1 means no row is checked; any index outside the list likewise shows no check.
     */
    private int selectedPosition = -1;

    public FamilyMemberAdapter(Context context, List<Member> members){
        this.context = context;
        this.members = members;
    }

    public void setMembers(List<Member> members){
        this.members = members;
        notifyDataSetChanged();
    }

    /**
     * Redraws all rows so the old check disappears and the new one appears.
     */
    public void setSelectedPosition(int position){
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return members != null ? members.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return members != null ? members.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FamilyMemberViewHolder holder = null;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_family_member, null);
            holder = new FamilyMemberViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_member_name);
            holder.emailView = (TextView) convertView.findViewById(R.id.tv_member_email);
            holder.checkView = (ImageView) convertView.findViewById(R.id.iv_family_member_check);

            convertView.setTag(holder);
        }else{
            holder = (FamilyMemberViewHolder) convertView.getTag();
        }

        Member member = members.get(position);
        // A null member leaves the row's texts as they were, e.g. those of a recycled row.
        if(member != null){
            holder.nameView.setText(member.getName());
            holder.emailView.setText(member.getEmail());
        }

        // Set outside the null check so every row, recycled or not, gets its check visibility
        // reset on each bind.
        holder.checkView.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
        return convertView;
    }

    private class FamilyMemberViewHolder{
        private TextView nameView;
        private TextView emailView;
        private ImageView checkView;
    }
}
