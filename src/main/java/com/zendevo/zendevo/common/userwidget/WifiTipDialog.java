package com.zendevo.zendevo.common.userwidget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.acculenz.acculenz.R;

/**
 * A tip dialog. By default it explains how to draw a detection area and closes with its button;
 * a screen may set its own content view instead.
 */
public class WifiTipDialog extends Dialog {

    public WifiTipDialog(Context context, int theme) {
        super(context, theme);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
        content.setPadding(padding, padding, padding, padding);
        TextView tip = new TextView(context);
        tip.setText(R.string.area_tip);
        content.addView(tip);
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        content.addView(ok);
        setContentView(content);
    }
}
