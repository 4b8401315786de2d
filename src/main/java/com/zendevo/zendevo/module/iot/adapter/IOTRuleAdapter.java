package com.zendevo.zendevo.module.iot.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.entity.IOTRule;

import java.util.ArrayList;
import java.util.List;

/**
 * Tap-to-run rules as grid cells: the rule name (tap to edit) and a run button.
 */
public class IOTRuleAdapter extends BaseAdapter {

    /** A tap on a cell or on its run button. */
    public interface IOTRuleActionListener {
        void onItemClick(IOTRule rule);

        void onExecuteClick(IOTRule rule);
    }

    private final Context context;
    private final List<IOTRule> rules = new ArrayList<>();
    private IOTRuleActionListener listener;

    public IOTRuleAdapter(Context context, List<IOTRule> rules) {
        this.context = context;
        setData(rules);
    }

    public void setOnActionListener(IOTRuleActionListener listener) {
        this.listener = listener;
    }

    public void setData(List<IOTRule> rules) {
        this.rules.clear();
        if (rules != null) {
            this.rules.addAll(rules);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rules.size();
    }

    @Override
    public IOTRule getItem(int position) {
        return rules.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final IOTRule rule = rules.get(position);
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setPadding(16, 16, 16, 16);
        TextView name = new TextView(context);
        name.setText(rule.getRuleName());
        cell.addView(name);
        Button run = new Button(context);
        run.setText(R.string.run_rule);
        cell.addView(run);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(rule);
                }
            }
        });
        run.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onExecuteClick(rule);
                }
            }
        });
        return cell;
    }
}
