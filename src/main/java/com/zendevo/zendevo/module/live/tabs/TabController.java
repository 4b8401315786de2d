/*
 * Switches the fragments shown in one container from a list of CheckBoxes, where checkBoxes[i]
 * selects fragments[i] and the clicked box is found by view id. A click that checks a box asks the
 * activity's canSwitchTab, then pauses the current fragment, resumes or adds the new one and shows
 * it while hiding the rest; a TabSelectListener, if set, is told of the clicked box's changes.
 */
package com.zendevo.zendevo.module.live.tabs;

import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zendevo.zendevo.module.live.ShareLiveVideoActivity;

import java.util.List;

/**
 *
 * <p>
 *      选项卡控制控件。
 *      该控件可以实现功能选项卡切换时Fragment的切换
 *</p>
 *
 */
public class TabController implements View.OnClickListener {

	private int containerId;
	private List<Fragment> fragments;

	private List<CheckBox> checkBoxes;

	/**
	 * Starts at 0, so getCurrentFragment returns fragments[0] before any switch.
	 */
	private int selectedIndex;
	private ShareLiveVideoActivity activity;

	public TabController(ShareLiveVideoActivity _activity,
                         List<Fragment> _fragments, int _fragmentResId,
                         List<CheckBox> _btns) {
		this.fragments = _fragments;
		this.activity = _activity;
		this.containerId = _fragmentResId;
		this.checkBoxes = _btns;

		for (CheckBox rb : _btns) {
			rb.setOnClickListener(this);
		}
	}

	private FragmentTransaction newTransaction() {
		FragmentTransaction ft = activity.getSupportFragmentManager()
				.beginTransaction();
		ft.setTransition(0);// 切换的执行动画
		return ft;
	}

	/**
	 * One transaction per fragment shows the one at idx and hides every other.
	 */
	private void selectTab(int idx) {
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			FragmentTransaction ft = newTransaction();
			if (idx == i) {
				ft.show(fragment);
			} else {
				ft.hide(fragment);
			}
			ft.commitAllowingStateLoss();

		}
		selectedIndex = idx;
	}

	public Fragment getCurrentFragment() {
		return fragments.get(selectedIndex);
	}


	public void setListener(TabSelectListener listener) {
		this.listener = listener;
	}

	private TabSelectListener listener;

	@Override
	public void onClick(View v) {

		// A CheckBox toggles before onClick runs, so isChecked() is already the new state.
		for (int i = 0; i < checkBoxes.size(); i++) {
			CheckBox btn = checkBoxes.get(i);
			if (btn.getId() == (v.getId())) {
				Fragment fragment = fragments.get(i);
				FragmentTransaction ft = newTransaction();
				if (btn.isChecked()) {

					if (listener != null) {
						// The listener gets the inverse of the new state: false when just checked,
						// true when unchecked or refused.
						listener.onCheckChanged(v.getId(), !btn.isChecked());
					}

					// On refusal, boxes earlier in the list are already unchecked by this loop;
					// later ones are left as they are.
					if (!activity.canSwitchTab()) {
						btn.setChecked(false);
						if (listener != null) {
							listener.onCheckChanged(v.getId(), true);
						}
						return;
					}

					// The current fragment is paused only once the switch goes ahead.
					getCurrentFragment().onPause();
					// A new fragment is added in ft, which is committed after selectTab's show and
					// hide transactions.
					if (fragment.isAdded()) {
						fragment.onResume();
					} else {
						ft.add(containerId, fragment);
					}
					selectTab(i);
					ft.commitAllowingStateLoss();
				} else {
					if (listener != null) {
						listener.onCheckChanged(v.getId(), !btn.isChecked());
					}
				}
			} else {
				if (btn.isChecked()) {
					btn.setChecked(false);
				}
			}
		}

	}

	public interface TabSelectListener {
		void onCheckChanged(int btnId, boolean isChecked);
	}

}
