/*
 * Backs an ExpandableListView with cloud product groups and their products. A null group list and
 * any group's null product list are both treated as empty. getGroupCount applies the show mode,
 * and expandAll follows it, so mode 1 expands only the first group. The price label uses the
 * currency field. The row's selected look comes from each product's selected flag, such as
 * ProductPresenter.selectProduct sets. setCurrency and setShowMode do not notify the list, so the
 * caller has to refresh it.
 */
package com.zendevo.zendevo.module.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.entity.CloudProductGroup;
import com.zendevo.zendevo.entity.CloudProductInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Cloud product groups and their products with the price in the chosen currency. Show mode 1
 * shows the first group only; mode 0 shows them all.
 */
public class ProductGroupAdapter extends BaseExpandableListAdapter {

    /**
     * Used only to inflate the group and product rows.
     */
    private final Context context;
    private final ArrayList<CloudProductGroup> groups;
    /**
     * Kept only so expandAll can expand the groups.
     */
    private final ExpandableListView listView;
    /**
     * Prices use USD until setCurrency is called.
     */
    private String currency = "USD";
    /**
     * Defaults to 0, which shows all groups. Only the value 1 limits the count.
     */
    private int showMode;

    public ProductGroupAdapter(Context context, ArrayList<CloudProductGroup> groups, ExpandableListView listView) {
        this.context = context;
        this.groups = groups == null ? new ArrayList<CloudProductGroup>() : groups;
        this.listView = listView;
    }

    /**
     * This does not call notifyDataSetChanged, so existing rows keep the old currency until the
     * list is refreshed.
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setShowMode(int showMode) {
        this.showMode = showMode;
    }

    /**
     * Loops over getGroupCount, not the full list, so a group hidden by show mode 1 is never
     * expanded.
     */
    public void expandAll() {
        for (int i = 0; i < getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    /**
     * A group with null products yields a fresh empty list, so it reports zero children.
     */
    private List<CloudProductInfo> products(int groupPosition) {
        List<CloudProductInfo> list = groups.get(groupPosition).getProducts();
        return list == null ? new ArrayList<CloudProductInfo>() : list;
    }

    @Override
    public int getGroupCount() {
        // For example, 3 groups in mode 1 give 1, and in mode 0 give 3. No groups give 0 in either
        // mode.
        return showMode == 1 ? Math.min(1, groups.size()) : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return products(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return products(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so ids shift when the list changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is reused and only its text is reset.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cloud_product_group_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_product_group_name)).setText(groups.get(groupPosition).getDesc());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cloud_product_item, parent, false);
        }
        // Products are read through getChild, so the null-product rule in products() applies here
        // as well.
        CloudProductInfo product = (CloudProductInfo) getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.tv_product_name)).setText(product.getName());
        ((TextView) convertView.findViewById(R.id.tv_product_price)).setText(product.getPrice(currency) + " " + currency);
        // Reapplied on every bind so a recycled row does not keep another product's selected look.
        convertView.setSelected(product.isSelected());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
