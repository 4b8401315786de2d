/*
 * Connects the base station info screen's layout views to the activity's fields and routes its
 * back and submit buttons to the target's onClick. The binding made in bind holds the target and
 * both button views until unbind runs. unbind nulls the six fields, detaches both listeners and
 * rejects a second call.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class BaseStationInfoActivity$$ViewBinder<T extends BaseStationInfoActivity> implements ViewBinder<T> {
	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		return new StationInfoBinding<>(target, finder, source);
	}

	protected static class StationInfoBinding<T extends BaseStationInfoActivity> implements Unbinder {
		protected T target;
		/**
		 * Neither button has a field on the target, so these references are the only way unbind
		 * can reach the views to detach their listeners.
		 */
		private View viewNavigateLeft;
		private View viewSubmit;

		protected StationInfoBinding(final T target, Finder finder, Object source) {
			this.target = target;

			View view;
			// Each required lookup fails with the quoted field description if the id is missing,
			// so the layout must contain all of these ids.
			target.mEtStationName = finder.findRequiredViewAsType(source, R.id.et_station_name, "field 'mEtStationName'",
					EditText.class);
			target.mTvStationUid = finder.findRequiredViewAsType(source, R.id.tv_station_uid, "field 'mTvStationUid'",
					TextView.class);
			target.mTvStationMacid = finder.findRequiredViewAsType(source, R.id.tv_station_macid,
					"field 'mTvStationMacid'", TextView.class);
			target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'",
					TextView.class);
			target.mFirmware = finder.findRequiredViewAsType(source, R.id.tv_station_firmware, "field 'mFirmware'",
					TextView.class);
			target.mModelName = finder.findRequiredViewAsType(source, R.id.tv_station_model_name, "field 'mModelName'",
					TextView.class);
			view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
			viewNavigateLeft = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClick(p0);
				}
			});
			view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
			viewSubmit = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClick(p0);
				}
			});
		}

		@Override
		public void unbind() {
			// Throws on a repeat call, because the first call already nulled target and the button
			// references.
			if (target == null)
				throw new IllegalStateException("Bindings already cleared.");

			target.mEtStationName = null;
			target.mTvStationUid = null;
			target.mTvStationMacid = null;
			target.mNavigateTitle = null;
			target.mFirmware = null;
			target.mModelName = null;
			viewNavigateLeft.setOnClickListener(null);
			viewNavigateLeft = null;
			viewSubmit.setOnClickListener(null);
			viewSubmit = null;

			target = null;
		}
	}
}
