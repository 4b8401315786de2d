/*
 * Draws one row per share member with a display name and an email. The constructor and setMembers
 * copy the given list into the protected members list. Subclasses such as MemberAdapter read that
 * list by position to add their own controls to the row this getView builds.
 */
package com.zendevo.zendevo.module.setting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.entity.Member;

import java.util.ArrayList;
import java.util.List;

/**
 * The users a camera is shared with: name (or email when there is no name) and email.
 */
public class ShareMemberAdapter extends BaseAdapter {
    protected final Context context;
    /**
     * Never null; a null list passed in leaves it empty.
     */
    protected final List<Member> members = new ArrayList<>();

    public ShareMemberAdapter(Context context, List<Member> members) {
        this.context = context;
        if (members != null) {
            this.members.addAll(members);
        }
    }

    public void setMembers(List<Member> list) {
        members.clear();
        if (list != null) {
            members.addAll(list);
        }
        // setMembers redraws after the swap; the constructor needs no redraw because no view uses
        // the adapter yet.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_share_member, null);
        }
        Member member = members.get(position);
        // A null or empty name falls back to the email, so such a row shows the email on both
        // lines.
        String name = TextUtils.isEmpty(member.getName()) ? member.getEmail() : member.getName();
        ((TextView) convertView.findViewById(R.id.tv_member_name)).setText(name);
        ((TextView) convertView.findViewById(R.id.tv_member_email)).setText(member.getEmail());
        return convertView;
    }
}
