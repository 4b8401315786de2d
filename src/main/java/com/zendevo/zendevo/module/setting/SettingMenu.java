package com.zendevo.zendevo.module.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.acculenz.acculenz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of setting rows, each opening one screen with the same intent extras. The hub screens
 * (advanced settings, a base-station camera's settings) are built from it.
 */
public class SettingMenu {
    private final List<String> labels = new ArrayList<>();
    private final List<Class<?>> screens = new ArrayList<>();

    public SettingMenu add(Activity activity, int label, Class<?> screen) {
        labels.add(activity.getString(label));
        screens.add(screen);
        return this;
    }

    /** Shows the rows in the list; a tap opens the row's screen with the extras of template. */
    public void show(final Activity activity, ListView list, final Intent template) {
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(template);
                intent.setClass(activity, screens.get(position));
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        });
    }
}
