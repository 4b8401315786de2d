/*
 * Expandable-list adapter over RegisterCountrys groups, each with a title and a list of
 * RegisterCountry children. Group rows show the title, and child rows show the country name plus a
 * check mark. The one selected country is kept in this adapter. A child tap stores it, refreshes
 * every row so only that country is marked, and then notifies the optional GroupClickListener.
 */
package com.zendevo.zendevo.module.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.entity.RegisterCountry;
import com.zendevo.zendevo.entity.RegisterCountrys;

import java.util.ArrayList;

/**
 * Countries grouped by first letter. A tap on a country marks it as the only selected one and
 * reports it to the GroupClickListener.
 */
public class CountryGroupAdapter extends BaseExpandableListAdapter {

    public interface GroupClickListener {
        void onCountrySelected(RegisterCountry country);
    }

    private final Context context;
    private final ArrayList<RegisterCountrys> groups;
    private GroupClickListener listener;
    /**
     * Compared by reference in getChildView, so only this exact object is marked. An equal but
     * separate instance would not be.
     */
    private RegisterCountry selected;

    public CountryGroupAdapter(Context context, ArrayList<RegisterCountrys> groups) {
        this.context = context;
        // A null list becomes an empty one, so getGroupCount returns 0 instead of throwing.
        this.groups = groups == null ? new ArrayList<RegisterCountrys>() : groups;
    }

    public void setOnGroupClickListener(GroupClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions. Since hasStableIds returns false, the list does not rely on them
        // staying the same across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id repeats across groups: the first child of every group has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with false picks up the parent's layout params without attaching the
            // row, which the list does itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.location_adapter_head_suspension, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.tv_alarm_day);
        title.setText(groups.get(groupPosition).getTitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.register_drop_down_item, parent, false);
        }
        final RegisterCountry country = (RegisterCountry) getChild(groupPosition, childPosition);
        TextView name = (TextView) convertView.findViewById(R.id.drop_down_text);
        ImageView checked = (ImageView) convertView.findViewById(R.id.drop_down_checked_image);
        name.setText(country.getCountryName());
        // Set on every bind, so a recycled row never keeps a stale mark.
        checked.setVisibility(country == selected ? View.VISIBLE : View.GONE);
        // Set again on every bind, so a recycled row reports the country it now shows and not one
        // it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = country;
                // Rebinds all visible rows so the mark moves. Without it the previously selected
                // row would keep its check until it was rebound.
                notifyDataSetChanged();
                // Selection still works with no listener set; only the report is skipped.
                if (listener != null) {
                    listener.onCountrySelected(country);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
