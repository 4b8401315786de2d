/*
 * Ties a RadioGroup to a list of fragments by position. A radio change reaches the show method
 * through onCheckedChanged. The selectTab method either checks the matching button, letting that
 * callback do the work, or calls show directly. The show method adds the target fragment on first
 * use and hides every other added one in a single transaction. The current index prevents repeated
 * transactions for the same tab.
 */
package com.zendevo.zendevo.common.userwidget;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * Shows one fragment of a list in a container, chosen by the radio group: the n-th radio button
 * shows the n-th fragment. Fragments are added once and then shown or hidden.
 */
public class FragmentRadioSwitcher implements RadioGroup.OnCheckedChangeListener {
    private final FragmentActivity activity;
    private final List<Fragment> fragments;
    private final int containerId;
    private final RadioGroup radioGroup;
    /**
     * -1 means no fragment has been shown yet, so the first show always commits.
     */
    private int current = -1;

    public FragmentRadioSwitcher(FragmentActivity activity, List<Fragment> fragments, int containerId, RadioGroup radioGroup) {
        this.activity = activity;
        this.fragments = fragments;
        this.containerId = containerId;
        this.radioGroup = radioGroup;
        if (radioGroup != null) {
            radioGroup.setOnCheckedChangeListener(this);
        }
    }

    /** Shows the fragment at index and checks its radio button. */
    public void selectTab(int index) {
        if (index < 0 || index >= fragments.size() || activity == null) {
            return;
        }
        // When the button is not checked yet, checking it fires onCheckedChanged, which calls
        // show. Returning here avoids a second show. When the button is already checked, or no
        // button exists at that index, show runs directly.
        if (radioGroup != null && index < radioGroup.getChildCount()) {
            int id = radioGroup.getChildAt(index).getId();
            if (radioGroup.getCheckedRadioButtonId() != id) {
                radioGroup.check(id);
                return;
            }
        }
        show(index);
    }

    private void show(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (i == index) {
                // Fragments are added lazily on first display and later only shown or hidden, so
                // their views persist between tabs.
                if (!fragment.isAdded()) {
                    transaction.add(containerId, fragment);
                }
                transaction.show(fragment);
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        // Commits even after the activity has saved its state, where commit() would throw; the
        // change may then be lost on restore.
        transaction.commitAllowingStateLoss();
        current = index;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked id to a child index. An id matching no child, such as the -1 from
        // clearCheck, shows nothing.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getId() == checkedId) {
                show(i);
                return;
            }
        }
    }
}
