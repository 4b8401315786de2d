/*
 * A single-choice list of problem kinds. select stores one position and calls
 * notifyDataSetChanged. On the redraw, getView checks only the row whose position equals it, so
 * selecting a new row clears the old one.
 */
package com.zendevo.zendevo.module.support.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The problem kinds of a support ticket; select marks the one chosen.
 */
public class ProblemAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> problems;
    /**
     * -1 matches no row, so nothing is checked until select; a position outside the list checks
     * nothing either.
     */
    private int selected = -1;

    public ProblemAdapter(Context context, List<String> problems) {
        this.context = context;
        // A null list becomes empty, so getCount gives 0.
        this.problems = problems == null ? new ArrayList<String>() : problems;
    }

    public void select(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return problems.size();
    }

    @Override
    public Object getItem(int position) {
        return problems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The framework's single-choice row layout is inflated only when no recycled row is
            // offered.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        CheckedTextView row = (CheckedTextView) convertView;
        row.setText(problems.get(position));
        row.setChecked(position == selected);
        return convertView;
    }
}
