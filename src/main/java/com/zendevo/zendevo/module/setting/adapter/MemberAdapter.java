package com.zendevo.zendevo.module.setting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.entity.Member;

import java.util.List;

/**
 * Share members with a remove button on each row; a tap on it is handed to the listener.
 */
public class MemberAdapter extends ShareMemberAdapter {

    /** Told which member the user wants to stop sharing with. */
    public interface OnMemberRemoveListener {
        void removeMember(Member member);
    }

    private final OnMemberRemoveListener listener;

    public MemberAdapter(Context context, List<Member> members, OnMemberRemoveListener listener) {
        super(context, members);
        this.listener = listener;
    }

    public void updateData(List<Member> list) {
        setMembers(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        final Member member = members.get(position);
        View remove = row.findViewById(R.id.btn_member_remove);
        remove.setVisibility(View.VISIBLE);
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.removeMember(member);
                }
            }
        });
        return row;
    }
}
