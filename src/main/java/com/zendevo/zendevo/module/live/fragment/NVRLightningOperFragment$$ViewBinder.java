/*
 * Binds the lightning fragment's views. It resolves nine view fields, and routes clicks on the
 * alarm and light icons to the fragment's onClick through ButterKnife's debouncing listener.
 * References to the two clickable views are kept so that unbind can detach their listeners and
 * null every bound field.
 */
package com.zendevo.zendevo.module.live.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.VerticalSeekBar;

public class NVRLightningOperFragment$$ViewBinder<T extends NVRLightningOperFragment> implements ViewBinder<T> {

	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		return new LightningBindings<>(target, finder, source);
	}

	protected static class LightningBindings<T extends NVRLightningOperFragment> implements Unbinder {

		protected T target;
		/**
		 * Held only so unbind can remove the click listeners it installed.
		 */
		private View alarmView;
		private View lightView;


		protected LightningBindings(final T target, Finder finder, Object source) {
			this.target = target;
			// The id lookup string names both the field and the onClick method because this view
			// serves both.
			View alarm = finder.findRequiredView(source, R.id.home_window_alarm, "field 'homeWindowAlarm' and method 'onClick'");
			finder.castView(alarm, R.id.home_window_alarm, "field 'homeWindowAlarm'");
			target.homeWindowAlarm = (ImageView) alarm;
			this.alarmView = alarm;
			// DebouncingOnClickListener passes clicks to target.onClick through the library's
			// debounce, so one tap toggles the siren once.
			alarm.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View clicked) {
					target.onClick(clicked);
				}
			});
			target.homeAlarmVuelve = finder.findRequiredViewAsType(source, R.id.home_alarm_vuelve, "field 'homeAlarmVuelve'", TextView.class);
			target.homeAlarmSeekbar = finder.findRequiredViewAsType(source, R.id.home_alarm_seekbar, "field 'homeAlarmSeekbar'", VerticalSeekBar.class);
			View light = finder.findRequiredView(source, R.id.home_window_light, "field 'homeWindowLight' and method 'onClick'");
			finder.castView(light, R.id.home_window_light, "field 'homeWindowLight'");
			target.homeWindowLight = (ImageView) light;
			this.lightView = light;
			light.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View clicked) {
					target.onClick(clicked);
				}
			});
			target.homeLightVuelve = finder.findRequiredViewAsType(source, R.id.home_light_vuelve, "field 'homeLightVuelve'", TextView.class);
			target.tv_light_name = finder.findRequiredViewAsType(source, R.id.tv_light_name, "field 'tv_light_name'", TextView.class);
			target.homeLightSeekbar = finder.findRequiredViewAsType(source, R.id.home_light_seekbar, "field 'homeLightSeekbar'", VerticalSeekBar.class);
			target.ly_siren=  finder.findRequiredView(source, R.id.ly_siren, "field 'ly_siren'");
			target.ly_light=  finder.findRequiredView(source, R.id.ly_light, "field 'ly_light'");
		}

		@Override
		public void unbind() {
			T target = this.target;
			if (target == null) {
				// unbind may be called only once per binding; a cleared target means it already
				// ran.
				throw new IllegalStateException("Bindings already cleared.");
			} else {
				target.homeWindowAlarm = null;
				target.homeAlarmVuelve = null;
				target.homeAlarmSeekbar = null;
				target.homeWindowLight = null;
				target.homeLightVuelve = null;
				target.tv_light_name = null;
				target.homeLightSeekbar = null;
				target.ly_siren= null;
				target.ly_light= null;
				// Listeners are removed before the references are dropped, so the views no longer
				// call back into the fragment.
				this.alarmView.setOnClickListener(null);
				this.alarmView = null;
				this.lightView.setOnClickListener(null);
				this.lightView = null;
				this.target = null;
			}
		}
	}
}
