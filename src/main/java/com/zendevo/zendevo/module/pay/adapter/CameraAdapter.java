/*
 * Builds one row per BpiInfo directly into a caller's LinearLayout. The flags fixed at
 * construction and the enabled flag shape each row when fillContainer runs. The click guard reads
 * itemsEnabled and listener when the tap happens, so setItemsEnabled or setOnItemClickListener
 * affect clicks at once. Arrow visibility, alpha and the enabled state only change on the next
 * fillContainer call.
 */
package com.zendevo.zendevo.module.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.entity.basestation.BpiInfo;

import java.util.List;

/**
 * Rows of a base station's cameras, put into a LinearLayout container (the screen scrolls as a
 * whole, so no ListView). A tap on an enabled row reports its position.
 */
public class CameraAdapter {

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    private final Context context;
    private final List<BpiInfo> bpis;
    private final boolean showArrow;
    /**
     * Rows start enabled until setItemsEnabled(false) is called.
     */
    private boolean itemsEnabled = true;
    private OnItemClickListener listener;

    public CameraAdapter(Context context, List<BpiInfo> bpis, boolean showArrow) {
        this.context = context;
        this.bpis = bpis;
        this.showArrow = showArrow;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Call fillContainer afterwards to redraw the rows. Clicks are already blocked or allowed as
     * soon as this is set.
     */
    public void setItemsEnabled(boolean enabled) {
        this.itemsEnabled = enabled;
    }

    /** Replaces the container's children with one row per camera. */
    public void fillContainer(LinearLayout container) {
        // Clearing first lets fillContainer be called again without duplicating rows.
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < bpis.size(); i++) {
            // The final copy gives each anonymous listener its own index. For example, the third
            // row always reports position 2.
            final int position = i;
            View row = inflater.inflate(R.layout.bs_camera_manage_item, container, false);
            ((TextView) row.findViewById(R.id.tv_bs_camera_name)).setText(bpis.get(i).getDeviceName());
            // The arrow shows only when showArrow and itemsEnabled are both true; otherwise it is
            // GONE.
            row.findViewById(R.id.iv_bs_camera_arrow).setVisibility(showArrow && itemsEnabled ? View.VISIBLE : View.GONE);
            row.setEnabled(itemsEnabled);
            // Disabled rows are dimmed to half opacity.
            row.setAlpha(itemsEnabled ? 1f : 0.5f);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at tap time, so a tap on a row built while enabled is dropped after
                    // items are disabled.
                    if (itemsEnabled && listener != null) {
                        listener.onItemClick(position, v);
                    }
                }
            });
            container.addView(row);
        }
    }
}
