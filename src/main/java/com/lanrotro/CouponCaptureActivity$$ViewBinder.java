/*
 * Binds the coupon capture screen's views and back button for ButterKnife. bind creates an
 * ActivityUnbinder, whose constructor looks up the scan line image, viewfinder and camera
 * container by id and stores them in the activity's fields. It also routes clicks on the
 * navigate-left button to the activity's onClick through a debouncing listener. unbind undoes all
 * of this and can succeed only once per binding.
 */
package com.lanrotro;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class CouponCaptureActivity$$ViewBinder<T extends CouponCaptureActivity> implements ViewBinder<T> {
	@Override
	public Unbinder bind(Finder finder, final T target, Object source) {
		return new ActivityUnbinder<>(target, finder, source);
	}

	protected static class ActivityUnbinder<T extends CouponCaptureActivity> implements Unbinder {
		protected T target;

		/**
		 * Kept so that unbind can detach the listener from the same button it was set on.
		 */
		private View navigateLeftView;

		protected ActivityUnbinder(final T target, Finder finder, Object source) {
			this.target = target;

			target.iv_scan_line = finder.findRequiredViewAsType(source, R.id.iv_scan_line, "field 'iv_scan_line'", ImageView.class);
			target.mViewfinderView = finder.findRequiredViewAsType(source, R.id.viewfinder_view, "field 'mViewfinderView'", ViewfinderView.class);
			target.frameLayout = finder.findRequiredViewAsType(source, R.id.rim, "field 'frameLayout'", FrameLayout.class);

			navigateLeftView = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
			navigateLeftView.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
		}

		@Override
		public void unbind() {
			T target = this.target;
			// A second unbind finds target already null and throws, so each binding can be cleared
			// only once.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");

			target.iv_scan_line = null;
			target.mViewfinderView = null;
			target.frameLayout = null;

			navigateLeftView.setOnClickListener(null);
			navigateLeftView = null;

			this.target = null;
		}
	}
}
