/*
 * Connects SyncTimeActivity to its layout: it looks up views by id through the Finder, stores them
 * in the activity's fields and attaches click listeners that all forward to the activity's
 * onClick. bind builds an UnbinderImpl, and the lookups and listener wiring all happen in its
 * constructor. The UnbinderImpl keeps its own references to each clickable view, so unbind can
 * later remove the listeners, including on the two buttons the activity has no field for. unbind
 * must be called at most once, because a second call throws.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class SyncTimeActivity$$ViewBinder<T extends SyncTimeActivity>
  implements ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, final T target, Object source)
  {
		// Each call builds a fresh UnbinderImpl whose constructor does all the binding, so the
		// returned Unbinder is the only handle for undoing it.
		return new UnbinderImpl<>( target, finder, source);
	}

	protected static class UnbinderImpl<T extends SyncTimeActivity> implements Unbinder {
		protected T target;

		/**
		 * These private copies of the clickable views exist only so unbind can detach their
		 * listeners; bt_sync_time and btn_navigate_left are held only here, never in the activity.
		 */
		private View mTbAutoSync;
		private View ly_dst_time;
		private View ly_ntp_time;
		private View ll_dst_time_format;
		private View ll_dst_date_format;
		private View bt_sync_time;
		private View btn_navigate_left;

		protected UnbinderImpl(final T target, Finder finder, Object source) {
			this.target = target;

			// findRequiredViewAsType throws when the id is absent from source or the view is not a
			// TextView, so a layout missing any of these views fails at bind time instead of later
			// in the activity.
			target.navigate_title = (TextView)finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
			target.tv_mobile_time = (TextView)finder.findRequiredViewAsType(source, R.id.tv_mobile_time, "field 'tv_mobile_time'", TextView.class);
			target.tv_time_zone = (TextView)finder.findRequiredViewAsType(source, R.id.tv_time_zone, "field 'tv_time_zone'", TextView.class);
			// The view is fetched untyped first so the same reference can receive the listener,
			// then it is cast for the activity's ToggleButton field.
			this.mTbAutoSync = finder.findRequiredView(source, R.id.tb_auto_sync, "field 'mTbAutoSync' and method 'onClick'");
			target.mTbAutoSync = ((ToggleButton)finder.castView(this.mTbAutoSync, R.id.tb_auto_sync, "field 'mTbAutoSync'"));
			((View)this.mTbAutoSync).setOnClickListener(new DebouncingOnClickListener()
			{
				@Override
				public void doClick(View v)
				{
					target.onClick(v);
				}
			});
			target.tv_time_format = ((TextView)finder.findRequiredViewAsType(source, R.id.tv_time_format, "field 'tv_time_format'", TextView.class));
			target.tv_date_format = ((TextView)finder.findRequiredViewAsType(source, R.id.tv_date_format, "field 'tv_date_format'", TextView.class));
			target.ly_ntp = finder.findRequiredView(source, R.id.ly_ntp, "field 'ly_ntp'");
			this.ly_dst_time = finder.findRequiredView(source, R.id.ly_dst_time, "field 'ly_dst_time' and method 'onClick'");
			target.ly_dst_time = this.ly_dst_time;
			((View)this.ly_dst_time).setOnClickListener(new DebouncingOnClickListener()
			{
				@Override
				public void doClick(View v)
				{
					target.onClick(v);
				}
			});
			this.ly_ntp_time = finder.findRequiredView(source, R.id.ly_ntp_time, "field 'ly_ntp_time' and method 'onClick'");
			target.ly_ntp_time = ((View)this.ly_ntp_time);
			((View)this.ly_ntp_time).setOnClickListener(new DebouncingOnClickListener()
			{
				@Override
				public void doClick(View v)
				{
					target.onClick(v);
				}
			});
			this.ll_dst_time_format = finder.findRequiredView(source, R.id.ll_dst_time_format, "field 'll_dst_time_format' and method 'onClick'");
			target.ll_dst_time_format = ((View)this.ll_dst_time_format);
			((View)this.ll_dst_time_format).setOnClickListener(new DebouncingOnClickListener()
			{
				@Override
				public void doClick(View v)
				{
					target.onClick(v);
				}
			});
			this.ll_dst_date_format = finder.findRequiredView(source, R.id.ll_dst_date_format, "field 'll_dst_date_format' and method 'onClick'");
			target.ll_dst_date_format = ((View)this.ll_dst_date_format);
			((View)this.ll_dst_date_format).setOnClickListener(new DebouncingOnClickListener()
			{
				@Override
				public void doClick(View v)
				{
					target.onClick(v);
				}
			});
			// Only the click is bound here; this button gets no activity field, so the private
			// reference is the only way unbind can reach it.
			this.bt_sync_time = finder.findRequiredView(source, R.id.bt_sync_time, "method 'onClick'");
			((View)this.bt_sync_time).setOnClickListener(new DebouncingOnClickListener()
			{
				@Override
				public void doClick(View v)
				{
					target.onClick(v);
				}
			});
			this.btn_navigate_left = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
			((View)this.btn_navigate_left).setOnClickListener(new DebouncingOnClickListener()
			{
				@Override
				public void doClick(View v)
				{
					target.onClick(v);
				}
			});
		}


		@Override
		public void unbind() {
			// target is cleared at the end of unbind, so a second call fails here instead of
			// dereferencing views that are already null.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");

			target.navigate_title = null;
			target.tv_mobile_time = null;
			target.tv_time_zone = null;
			target.mTbAutoSync = null;
			target.tv_time_format = null;
			target.tv_date_format = null;
			target.ly_ntp = null;
			target.ly_dst_time = null;
			target.ly_ntp_time = null;
			target.ll_dst_time_format = null;
			target.ll_dst_date_format = null;

			// Listeners are removed before the references are dropped; otherwise the views would
			// keep the anonymous listeners, and through them the activity, alive.
			this.mTbAutoSync.setOnClickListener(null);
			this.mTbAutoSync = null;
			this.ly_dst_time.setOnClickListener(null);
			this.ly_dst_time = null;
			this.ly_ntp_time.setOnClickListener(null);
			this.ly_ntp_time = null;
			this.ll_dst_time_format.setOnClickListener(null);
			this.ll_dst_time_format = null;
			this.ll_dst_date_format.setOnClickListener(null);
			this.ll_dst_date_format = null;
			this.bt_sync_time.setOnClickListener(null);
			this.bt_sync_time = null;
			this.btn_navigate_left.setOnClickListener(null);
			this.btn_navigate_left = null;

			this.target = null;
		}
	}
}
