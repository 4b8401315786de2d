/*
 * Lists shared members, each row showing the nickname, the account in parentheses, a delete button
 * revealed by swiping the row open, and an invitation-status view. Each inflated row gets one view
 * holder that is both its click handler and the keeper of the member currently bound to that row,
 * so actions reach the MemberActionListener with the member actually shown, even after recycling.
 * A per-row swipe listener records open rows in the adapter-wide swipeLayouts set and closes the
 * others when one opens.
 */
package com.zendevo.zendevo.module.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.SwipeListLayout;
import com.zendevo.zendevo.entity.CommontMember;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CommonMemberAdapter extends BaseAdapter {
    private Context context = null;
    private List<CommontMember> members = null;

    /**
     * May be null; delete clicks then only close the swipe and invite clicks do nothing.
     */
    private MemberActionListener listener;
    /**
     * Shared by all rows' swipe listeners; holds the layouts currently reported open.
     */
    private Set<SwipeListLayout> swipeLayouts = new HashSet<>();

    /**
     * Callbacks receive the member bound to the clicked row: delete comes from the swipe-revealed
     * button, invite from the status view.
     */
    public interface MemberActionListener {
        void onMemberDelete(CommontMember member);
        void onMemberInvite(CommontMember member);
    }

    public CommonMemberAdapter(Context context, List<CommontMember> members, MemberActionListener listener){
        this.context = context;
        this.members = members;
        this.listener = listener;
    }

    /**
     * Replaces the list reference outright, so later changes to the passed list show up on the
     * next redraw; null is allowed and yields an empty list.
     */
    public void setMembers(List<CommontMember> members){
        this.members = members;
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

        MemberViewHolder holder = null;

        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.common_member_item, null);

            holder = new MemberViewHolder();
            holder.swipeLayout = (SwipeListLayout) convertView.findViewById(R.id.sl_share_member);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_member_name);
            holder.emailView = (TextView) convertView.findViewById(R.id.tv_member_email);
            holder.deleteView = (TextView) convertView.findViewById(R.id.tv_member_delete);
            holder.inviteStatusView = (TextView) convertView.findViewById(R.id.tv_share_member_invitation_status);

            // Listeners are attached once per inflated row, not per bind; the holder reads its
            // bound member at click time.
            holder.deleteView.setOnClickListener(holder);
            holder.inviteStatusView.setOnClickListener(holder);
            // The swipe listener keeps the layout it was built for, so this row can be added to or
            // removed from swipeLayouts by identity.
            holder.swipeLayout.setOnSwipeStatusListener(new MemberSwipeListener(holder.swipeLayout));
            convertView.setTag(holder);

        }else{
            holder  = (MemberViewHolder) convertView.getTag();
        }

        CommontMember member = members.get(position);
        if(member != null){
            holder.nameView.setText(member.getMemberNickname());
            holder.emailView.setText("(" + member.getMemberAccount() + ")");
            // Rebinding on every call matters: a recycled row's holder would otherwise still act
            // on the member previously shown in it.
            holder.bind(member);
        }
        return convertView;
    }

    private class MemberViewHolder implements View.OnClickListener {

        private SwipeListLayout swipeLayout;
        private TextView nameView;
        private TextView emailView;
        private TextView deleteView;
        private TextView inviteStatusView;

        private CommontMember member;

        public void bind(CommontMember member){
            this.member = member;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.tv_member_delete:
                    // The row is closed with animation before the delete is reported to the
                    // listener.
                    swipeLayout.setStatus(SwipeListLayout.SwipeStatus.Close, true);
                    if(listener != null){
                        listener.onMemberDelete(member);
                    }
                    break;

                case R.id.tv_share_member_invitation_status:
                    if(listener != null){
                        listener.onMemberInvite(member);
                    }
                    break;
            }

        }
    }

    // Keeps at most one item swiped open: opening one closes the others.
    private class MemberSwipeListener implements SwipeListLayout.SwipeStatusListener{

        private SwipeListLayout swipeLayout;

        MemberSwipeListener(SwipeListLayout swipeLayout){
            this.swipeLayout = swipeLayout;
        }

        @Override
        public void onSwipeStatusChanged(SwipeListLayout.SwipeStatus status) {

            // Any status other than Open removes this layout from the set, so closed rows are not
            // closed again when another row opens.
            if (status == SwipeListLayout.SwipeStatus.Open) {
                if (swipeLayouts.size() > 0) {
                    for (SwipeListLayout s : swipeLayouts) {
                        s.setStatus(SwipeListLayout.SwipeStatus.Close, true);
                        swipeLayouts.remove(s);
                    }
                }
                swipeLayouts.add(this.swipeLayout);
            } else {
                swipeLayouts.remove(this.swipeLayout);
            }
        }

        /**
         * Only the final status is acted on; the begin and end of a swipe need no handling.
         */
        @Override
        public void onSwipeBegin() {

        }

        @Override
        public void onSwipeEnd() {

        }
    }
}
