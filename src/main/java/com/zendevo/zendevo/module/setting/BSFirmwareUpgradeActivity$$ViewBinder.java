/*
 * Connects the firmware upgrade screen's layout views to the activity's fields and routes its
 * button clicks. bind wraps the target in a FirmwareUpgradeBinding. The binding's constructor
 * looks up each view id in the source and stores the view on the target. It also attaches
 * debounced click listeners to the upgrade and back buttons, and both forward to target.onClick.
 * unbind reverses this by nulling the target's fields, detaching both listeners and dropping the
 * target, so it can run only once per binding.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class BSFirmwareUpgradeActivity$$ViewBinder<T extends BSFirmwareUpgradeActivity> implements ViewBinder<T> {
	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		// Each call makes a fresh binding, and the returned Unbinder is the only handle that can
		// later clear the fields and listeners it set.
		return new FirmwareUpgradeBinding<>(target, finder, source);
	}

	protected static class FirmwareUpgradeBinding<T extends BSFirmwareUpgradeActivity> implements Unbinder {
		protected T target;
		private View viewUpgrade;
		/**
		 * The back button has no field on the target, so this reference is the only way unbind can
		 * reach that view again.
		 */
		private View viewNavigateLeft;

		protected FirmwareUpgradeBinding(final T target, Finder finder, Object source) {
			this.target = target;

			View view;
			// Required lookups fail with the quoted field description when the id is absent, so
			// every id used here must exist in the bound layout.
			target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'",
					TextView.class);
			target.mTvCurrFirwareVerTittle = finder.findRequiredViewAsType(source, R.id.tv_curr_firware_ver_tittle,
					"field 'mTvCurrFirwareVerTittle'", TextView.class);
			target.mTvCurrFirwareVer = finder.findRequiredViewAsType(source, R.id.tv_curr_firware_ver,
					"field 'mTvCurrFirwareVer'", TextView.class);
			target.mTvUpToDateTip = finder.findRequiredViewAsType(source, R.id.tv_up_to_date_tip,
					"field 'mTvUpToDateTip'", TextView.class);
			target.mTvUpgradeFirwareVerTittle = finder.findRequiredViewAsType(source, R.id.tv_upgrade_firware_ver_tittle,
					"field 'mTvUpgradeFirwareVerTittle'", TextView.class);
			target.mTvUpgradeFirwareVer = finder.findRequiredViewAsType(source, R.id.tv_upgrade_firware_ver,
					"field 'mTvUpgradeFirwareVer'", TextView.class);
			target.mTvWhatIsNew = finder.findRequiredViewAsType(source, R.id.tv_what_is_new, "field 'mTvWhatIsNew'",
					TextView.class);
			target.mTvNewDesc = finder.findRequiredViewAsType(source, R.id.tv_new_desc, "field 'mTvNewDesc'",
					TextView.class);
			target.mTvUpgrading = finder.findRequiredViewAsType(source, R.id.tv_upgrading, "field 'mTvUpgrading'",
					TextView.class);
			target.mTvUpgradingDot = finder.findRequiredViewAsType(source, R.id.tv_upgrading_dot,
					"field 'mTvUpgradingDot'", TextView.class);
			// The upgrade button is fetched once as a plain View so that one instance can be cast
			// into the field, remembered for unbind and given the click listener.
			view = finder.findRequiredView(source, R.id.btn_upgrade, "field 'mBtnUpgrade' and method 'onClick'");
			target.mBtnUpgrade = finder.castView(view, R.id.btn_upgrade, "field 'mBtnUpgrade'");
			viewUpgrade = view;
			// The debouncing listener lets a rapid double tap reach onClick only once.
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClick(p0);
				}
			});
			target.mTvUpgradeNote1 = finder.findRequiredViewAsType(source, R.id.tv_upgrade_note1,
					"field 'mTvUpgradeNote1'", TextView.class);
			target.mTvUpgradeNote2 = finder.findRequiredViewAsType(source, R.id.tv_upgrade_note2,
					"field 'mTvUpgradeNote2'", TextView.class);
			view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
			viewNavigateLeft = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClick(p0);
				}
			});
		}

		@Override
		public void unbind() {
			// A second unbind finds target already null and throws, so the listener references
			// below are never dereferenced after they were cleared.
			if (target == null)
				throw new IllegalStateException("Bindings already cleared.");

			target.mNavigateTitle = null;
			target.mTvCurrFirwareVerTittle = null;
			target.mTvCurrFirwareVer = null;
			target.mTvUpToDateTip = null;
			target.mTvUpgradeFirwareVerTittle = null;
			target.mTvUpgradeFirwareVer = null;
			target.mTvWhatIsNew = null;
			target.mTvNewDesc = null;
			target.mTvUpgrading = null;
			target.mTvUpgradingDot = null;
			target.mBtnUpgrade = null;
			target.mTvUpgradeNote1 = null;
			target.mTvUpgradeNote2 = null;
			// Listeners are removed before the references are dropped, so the views stop
			// forwarding clicks to an activity whose fields are now null.
			viewUpgrade.setOnClickListener(null);
			viewUpgrade = null;
			viewNavigateLeft.setOnClickListener(null);
			viewNavigateLeft = null;

			target = null;
		}
	}
}
