/*
 * Connects AlarmPushIntervalDurationActivity to its layout. bind returns an unbinder whose
 * constructor looks up the list and title views into the activity's fields and wires the back
 * button to onViewClicked. Its unbind undoes all of that.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class AlarmPushIntervalDurationActivity$$ViewBinder<T extends AlarmPushIntervalDurationActivity> implements ViewBinder<T> {
	@Override public Unbinder bind(final Finder finder, final T target, Object source) {
		return new BindingUnbinder<>(target, finder, source);
	}

	protected static class BindingUnbinder<T extends AlarmPushIntervalDurationActivity> implements Unbinder {
		protected T target;

		private View navigateLeftView;

		protected BindingUnbinder(final T target, Finder finder, Object source) {
			this.target = target;

			target.listview = finder.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
			target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
			navigateLeftView = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
			// The debouncing listener drops extra taps that arrive before the first one has been
			// handled, so onViewClicked runs once per burst of taps.
			navigateLeftView.setOnClickListener(new DebouncingOnClickListener() {
				@Override public void doClick(View view) {
					target.onViewClicked();
				}
			});
		}

		@Override
		public void unbind() {
			// A second unbind finds target already null and throws, so each binding can be
			// released only once.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");

			target.listview = null;
			target.navigateTitle = null;

			navigateLeftView.setOnClickListener(null);
			navigateLeftView = null;

			target = null;
		}
	}
}
