/*
 * Lists the seven weekdays with a check icon each and keeps the ticked state in checkedDays, which
 * a caller reads back after edits. Rows and slots differ: rotateIndex sends row 0 to slot 6 and
 * row n to slot n-1, both when the constructor seeds checkedDays from dayMasks and when a tap
 * flips a row.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.util.CommonUtils;

import java.util.ArrayList;

public class WeekCycleAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    public boolean[] checkedDays;
    public ArrayList<String> cycleLabels;
    private String[] weekNames;
    private long[] dayMasks;

    /**
     * dayMasks needs at least seven entries; a nonzero entry marks that slot as ticked.
     */
    public WeekCycleAdapter(Context context, long[] dayMasks) {
        this.checkedDays = new boolean[7];
        this.cycleLabels = new ArrayList<>();
        this.context = context;
        this.weekNames = context.getResources().getStringArray(R.array.week);
        this.dayMasks = dayMasks;
        cycleLabels = CommonUtils.getRepeatDayNames(dayMasks);
        // rotateIndex over 0 to 6 yields 6, 0, 1, 2, 3, 4, 5, so each slot is set exactly once.
        for (int i = 0; i < 7; ++i) {
            checkedDays[rotateIndex(i)] = (dayMasks[rotateIndex(i)] != 0L);
        }
    }

    @Override
    public int getCount() {
        return 7;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.ada_cycle_plan_list, null);
        }

        final TextView label = (TextView) convertView.findViewById(R.id.tv_ada_cycle);
        label.setText(this.weekNames[position]);
        final RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.rl_ada_cycle);
        // The tag carries the row number, which onClick parses back because one listener serves
        // every row.
        layout.setTag("rl_ada_cycle_" + position);
        layout.setOnClickListener(this);

        ImageView imageView = (ImageView) convertView
                .findViewById(R.id.iv_cycle_check);
        // The check icon follows checkedDays, mapped through rotateIndex.
        if (!checkedDays[rotateIndex(position)]) {
            convertView.findViewById(R.id.iv_cycle_check).setVisibility(View.GONE);
        } else {
            convertView.findViewById(R.id.iv_cycle_check).setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_ada_cycle:
                String cycleTag = view.findViewById(R.id.rl_ada_cycle).getTag().toString();
                // 13 is the length of the prefix, so rl_ada_cycle_3 yields 3, which rotateIndex
                // turns into slot 2.
                String dayIndexText = cycleTag.subSequence(cycleTag.indexOf("rl_ada_cycle_") + 13, cycleTag.length()).toString();
                int index = Integer.parseInt(dayIndexText);
                // The icon's visibility is the state read on a tap; an INVISIBLE icon matches
                // neither branch and nothing changes.
                if (view.findViewById(R.id.iv_cycle_check).getVisibility() == View.GONE) {
                    view.findViewById(R.id.iv_cycle_check).setVisibility(View.VISIBLE);
                    checkedDays[rotateIndex(index)] = true;
                } else if (view.findViewById(R.id.iv_cycle_check).getVisibility() == View.VISIBLE) {
                    view.findViewById(R.id.iv_cycle_check).setVisibility(View.GONE);
                    checkedDays[rotateIndex(index)] = false;
                }
                break;
        }
    }

    /**
     * Inputs from 0 to 6 give slots 0 to 6; an index of 8 or more gives a slot past the end of
     * checkedDays.
     */
    public int rotateIndex(int index) {
        return (index != 0) ? (index - 1) : 6;
    }
}
