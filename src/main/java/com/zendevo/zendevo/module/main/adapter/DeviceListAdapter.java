/*
 * Shows entries two per row, building each row with DeviceListUtils.getDeviceView from a pair of
 * adjacent items. notifyRows passes the same list and this adapter to
 * DeviceListUtils.queryDefenseStates.
 */
package com.zendevo.zendevo.module.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zendevo.zendevo.base.BaseDevice2;
import com.zendevo.zendevo.module.main.cameraitem.DeviceListUtils;

import java.util.ArrayList;

public class DeviceListAdapter extends BaseAdapter {
    public ArrayList<BaseDevice2> items;

    private Context context;

    public DeviceListAdapter(Context context, ArrayList<BaseDevice2> items) {
        this.items = items;
        this.context = context;
    }


    public void notifyRows() {


        DeviceListUtils.queryDefenseStates(items, this);
    }

    /**
     * Only swaps the reference; the rows change once the caller notifies the list.
     */
    public void setItems(ArrayList<BaseDevice2> items) {
        this.items = items;
    }


    @Override
    public int getCount() {
        if ((items == null) || (items.size() <= 0))
            return 0;
        // Gives ceil(size / 2) rows by adding 0.5 before truncating: 3 items give 1.5 + 0.5 = 2
        // rows.
        return (int) ((items.size() * 1.0f / 2) + 0.5f);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        View pairItemRow = convertView;

        // Row n shows items 2n and 2n + 1; when the count is odd, the last row's second entry is
        // null.
        int firstObjIndex = 2 * position;

        BaseDevice2 firstObj = null;

        if (firstObjIndex < items.size()) {
            firstObj = items.get(firstObjIndex);
        }

        int secondObjIndex = 2 * position + 1;

        BaseDevice2 nextObj = null;

        if (secondObjIndex < items.size()) {
            nextObj = items.get(secondObjIndex);

        }

        pairItemRow =DeviceListUtils.getDeviceView(pairItemRow, firstObj, nextObj, context, this);

        return pairItemRow;
    }




}
