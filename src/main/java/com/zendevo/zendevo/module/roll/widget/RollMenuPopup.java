/*
 * Shows the roll titles as a single-choice list in a focusable popup below an anchor view. The
 * given group is pre-checked, and a tap closes the popup before reporting the tapped position.
 */
package com.zendevo.zendevo.module.roll.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zendevo.zendevo.entity.Roll;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down list of the days (roll titles) of a pinned list; the current day is checked. A
 * tap reports the chosen day's position and closes the list.
 */
public class RollMenuPopup {

    public interface OnRollClickListener {
        void onRollClick(int position);
    }

    private final PopupWindow popupWindow;

    public RollMenuPopup(Context context, int currentGroup, List<Roll> rolls, final OnRollClickListener listener) {
        List<String> titles = new ArrayList<>();
        // Null rolls give an empty list.
        if (rolls != null) {
            for (Roll roll : rolls) {
                titles.add(roll.get_title());
            }
        }
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, titles));
        // A group outside the titles, such as -1, leaves nothing checked.
        if (currentGroup >= 0 && currentGroup < titles.size()) {
            listView.setItemChecked(currentGroup, true);
        }
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is set, together with outside-touchable, so a touch outside closes the
        // popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closed before the listener runs, so the listener sees the popup gone.
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onRollClick(position);
                }
            }
        });
    }

    public void show(View anchor) {
        // An anchor that is not attached to a window is ignored, and no popup shows.
        if (anchor != null && anchor.getWindowToken() != null) {
            popupWindow.showAsDropDown(anchor);
        }
    }
}
