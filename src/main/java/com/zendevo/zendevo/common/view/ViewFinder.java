package com.zendevo.zendevo.common.view;

import android.view.View;

/** Looks up a child view by id inside an item view (adapters). */
public class ViewFinder {

    public static View findView(View parent, int id) {
        return parent == null ? null : parent.findViewById(id);
    }
}
