/*
 * Binds the live NVR screen's views into fields of ShareNVRLiveVideoActivity and routes their
 * clicks to its single onClick method, following the ButterKnife binder contract. bind hands all
 * the work to a BindingUnbinder, whose constructor looks up each required view by id in source and
 * assigns it to the target. For each clickable view, the constructor also keeps its own reference
 * and installs a debouncing listener. unbind reverses this: it nulls the target's view fields,
 * detaches every listener and drops the target. A second unbind call throws instead of running
 * again.
 */
package com.zendevo.zendevo.module.live;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.QuaterViewPager;
import com.zendevo.zendevo.common.userwidget.SnapLiveVideoView;

/**
 * Serves ShareNVRLiveVideoActivity and its subclasses. bind is the only entry point, and every
 * lookup happens inside the unbinder's constructor, so binding is complete when bind returns.
 */
public class ShareNVRLiveVideoActivity$$ViewBinder<T extends ShareNVRLiveVideoActivity> implements ViewBinder<T> {

	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		// The returned Unbinder is the only handle for undoing these bindings. Losing it leaves
		// the listeners attached for the lifetime of the views.
		return new BindingUnbinder<>(target, finder, source);
	}

	/**
	 * Keeps the bound target plus one private reference per view that received a click listener.
	 * These references let unbind detach listeners after it has already nulled the target's own
	 * fields.
	 */
	protected static class BindingUnbinder<T extends ShareNVRLiveVideoActivity>
			implements Unbinder {
		/**
		 * Assigned once in the constructor and set to null as the last step of unbind. A null
		 * value here is the marker that unbind checks to reject a second call.
		 */
		protected T target;

		/**
		 * Each ...View field holds one clickable view, so that unbind can clear its listener. The
		 * three click-only ids (live_arrow_down, btn_navigate_left, i_menu_close_nvr) have no
		 * field on the target and are referenced only here.
		 */
		private View cbMenuRecordView;

		private View fosnvrIbFlipView;

		private View fosnvrIbMirrorView;

		private View ibMenuDevideNvrView;

		private View fullScreenReturnView;

		private View ibMenuSingleNvrView;

		private View ibMenuQuaterNvrView;

		private View ibMenuNineNvrView;

		private View btnNavigateRightView;

		private View ibFullScreenView;

		private View ibMenuCaptureNvrView;

		private View ibSoundView;

		private View ibPlaybackView;

		private View lyLiveVideoFragmentView;

		private View ibPtzView;

		private View ibLightsView;

		private View liveArrowDownView;

		private View btnNavigateLeftView;

		private View iMenuCloseNvrView;

		/**
		 * Binds views in a fixed order. findRequiredView throws on the first id that is absent
		 * from source, which leaves the target only partly bound and this unbinder unreturned, so
		 * nothing can undo the earlier bindings.
		 */
		protected BindingUnbinder(final T target, Finder finder, Object source) {
			this.target = target;

			// Scratch slot that is reused for each clickable view in turn. Only the ...View fields
			// keep a lasting reference.
			View view;
			// Finds and casts in one call. The quoted field description appears in the exception
			// message when the id is missing or the view has another type.
			target.live_video_window = finder.findRequiredViewAsType(source, R.id.live_video_window, "field 'live_video_window'", FrameLayout.class);
			target.mNvrViewPager = finder.findRequiredViewAsType(source, R.id.nvr_live_video_window, "field 'mNvrViewPager'", QuaterViewPager.class);
			target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
			target.ll_page_dot = finder.findRequiredViewAsType(source, R.id.ll_page_dot, "field 'll_page_dot'", LinearLayout.class);
			target.iv_net_flow_speed = finder.findRequiredViewAsType(source, R.id.iv_net_flow_speed, "field 'iv_net_flow_speed'", TextView.class);
			target.live_video_snap_view = finder.findRequiredViewAsType(source, R.id.live_video_snap_view_nvr, "field 'live_video_snap_view'", SnapLiveVideoView.class);
			target.iv_recording_time = finder.findRequiredViewAsType(source, R.id.iv_recording_time_nvr, "field 'iv_recording_time'", Chronometer.class);
			target.rl_recording_detail = finder.findRequiredViewAsType(source, R.id.rl_recording_detail_nvr, "field 'rl_recording_detail'", RelativeLayout.class);
			target.iv_recording_status = finder.findRequiredViewAsType(source, R.id.iv_recording_status_nvr, "field 'iv_recording_status'", ImageView.class);
			// Every clickable view follows the same four steps: find it, let castView verify its
			// type, assign it to the target field, then store it here before attaching the
			// listener. Skipping the store step would leave unbind unable to clear that listener.
			view = finder.findRequiredView(source, R.id.cb_menu_record_nvr, "field 'cb_menu_record' and method 'onClick'");
			// castView throws a descriptive exception when the view is not a TextView. Only after
			// this check does the plain cast on the next line run.
			finder.castView(view, R.id.cb_menu_record_nvr, "field 'cb_menu_record'");
			target.cb_menu_record = (TextView) view;
			this.cbMenuRecordView = view;
			// The debouncing listener suppresses a second click that arrives before the first one
			// has been handled, so a rapid double tap reaches onClick once. Every listener
			// forwards to the same target.onClick, which dispatches on view.getId().
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
			view = finder.findRequiredView(source, R.id.fosnvr_ib_flip, "field 'fosnvr_ib_flip' and method 'onClick'");
			finder.castView(view, R.id.fosnvr_ib_flip, "field 'fosnvr_ib_flip'");
			target.fosnvr_ib_flip = (TextView) view;
			this.fosnvrIbFlipView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
			view = finder.findRequiredView(source, R.id.fosnvr_ib_mirror, "field 'fosnvr_ib_mirror' and method 'onClick'");
			finder.castView(view, R.id.fosnvr_ib_mirror, "field 'fosnvr_ib_mirror'");
			target.fosnvr_ib_mirror = (TextView) view;
			this.fosnvrIbMirrorView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
			target.ll_nvr_live_video_menu_layout = finder.findRequiredViewAsType(source, R.id.ll_nvr_live_video_menu_layout, "field 'll_nvr_live_video_menu_layout'", RelativeLayout.class);
			target.ll_nvr_live_video_operate_layout = finder.findRequiredViewAsType(source, R.id.ll_nvr_live_video_operate_layout, "field 'll_nvr_live_video_operate_layout'", ScrollView.class);
			target.i_bar = finder.findRequiredViewAsType(source, R.id.i_bar, "field 'i_bar'", FrameLayout.class);
			view = finder.findRequiredView(source, R.id.ib_menu_devide_nvr, "field 'ib_menu_devide_nvr' and method 'onClick'");
			finder.castView(view, R.id.ib_menu_devide_nvr, "field 'ib_menu_devide_nvr'");
			target.ib_menu_devide_nvr = (TextView) view;
			this.ibMenuDevideNvrView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
			// Bound to the field full_screen_return, although the layout id carries the _nvr
			// suffix. The message string names the field, not the id.
			view = finder.findRequiredView(source, R.id.ib_full_screen_return_nvr, "field 'full_screen_return' and method 'onClick'");
			finder.castView(view, R.id.ib_full_screen_return_nvr, "field 'full_screen_return'");
			target.full_screen_return = (ImageButton) view;
			this.fullScreenReturnView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
			view = finder.findRequiredView(source, R.id.ib_menu_single_nvr, "field 'ib_menu_single_nvr' and method 'onClick'");
			finder.castView(view, R.id.ib_menu_single_nvr, "field 'ib_menu_single_nvr'");
			target.ib_menu_single_nvr = (ImageButton) view;
			this.ibMenuSingleNvrView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
			view = finder.findRequiredView(source, R.id.ib_menu_quater_nvr, "field 'ib_menu_quater_nvr' and method 'onClick'");
			finder.castView(view, R.id.ib_menu_quater_nvr, "field 'ib_menu_quater_nvr'");
			target.ib_menu_quater_nvr = (ImageButton) view;
			this.ibMenuQuaterNvrView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
			view = finder.findRequiredView(source, R.id.ib_menu_nine_nvr, "field 'ib_menu_nine_nvr' and method 'onClick'");
			finder.castView(view, R.id.ib_menu_nine_nvr, "field 'ib_menu_nine_nvr'");
			target.ib_menu_nine_nvr = (ImageButton) view;
			this.ibMenuNineNvrView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
			// The target's btn_navigate_right field is declared as a plain View, so no castView
			// check is needed before assigning it.
			view = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right' and method 'onClick'");
			target.btn_navigate_right = view;
			this.btnNavigateRightView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
			// Display-only views take the findRequiredViewAsType path and get no listener and no
			// entry in this unbinder.
			target.iv_navigate_left = finder.findRequiredViewAsType(source, R.id.iv_navigate_left, "field 'iv_navigate_left'", ImageView.class);
			target.im_navigate_right = finder.findRequiredViewAsType(source, R.id.im_navigate_right, "field 'im_navigate_right'", ImageView.class);
			view = finder.findRequiredView(source, R.id.ib_full_screen, "field 'ib_full_screen' and method 'onClick'");
			finder.castView(view, R.id.ib_full_screen, "field 'ib_full_screen'");
			target.ib_full_screen = (ImageButton) view;
			this.ibFullScreenView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
			view = finder.findRequiredView(source, R.id.ib_menu_capture_nvr, "field 'ib_menu_capture_nvr' and method 'onClick'");
			finder.castView(view, R.id.ib_menu_capture_nvr, "field 'ib_menu_capture_nvr'");
			target.ib_menu_capture_nvr = (TextView) view;
			this.ibMenuCaptureNvrView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
			view = finder.findRequiredView(source, R.id.ib_sound, "field 'ib_sound' and method 'onClick'");
			finder.castView(view, R.id.ib_sound, "field 'ib_sound'");
			target.ib_sound = (TextView) view;
			this.ibSoundView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
			view = finder.findRequiredView(source, R.id.ib_playback, "field 'ib_playback' and method 'onClick'");
			finder.castView(view, R.id.ib_playback, "field 'ib_playback'");
			target.ib_playback = (TextView) view;
			this.ibPlaybackView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
			target.tv_video_scale_rate = finder.findRequiredViewAsType(source, R.id.tv_video_scale_rate, "field 'tv_video_scale_rate'", TextView.class);
			// ly_live_video_fragment is typed View on the target and is clickable. Like
			// btn_navigate_right, it is assigned without a cast check.
			view = finder.findRequiredView(source, R.id.ly_live_video_fragment, "field 'ly_live_video_fragment' and method 'onClick'");
			target.ly_live_video_fragment = view;
			this.lyLiveVideoFragmentView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
			target.fl_live_video_fragment = finder.findRequiredViewAsType(source, R.id.fl_live_video_fragment, "field 'fl_live_video_fragment'", FrameLayout.class);
			view = finder.findRequiredView(source, R.id.ib_ptz, "field 'ib_ptz' and method 'onClick'");
			finder.castView(view, R.id.ib_ptz, "field 'ib_ptz'");
			target.ib_ptz = (TextView) view;
			this.ibPtzView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
			view = finder.findRequiredView(source, R.id.ib_lights, "field 'ib_lights' and method 'onClick'");
			finder.castView(view, R.id.ib_lights, "field 'ib_lights'");
			target.ib_lights = (TextView) view;
			this.ibLightsView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
			// Click-only binding: the target has no field for this view. The local reference is
			// what unbind later uses to remove the listener.
			view = finder.findRequiredView(source, R.id.live_arrow_down, "method 'onClick'");
			this.liveArrowDownView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
			view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
			this.btnNavigateLeftView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
			view = finder.findRequiredView(source, R.id.i_menu_close_nvr, "method 'onClick'");
			this.iMenuCloseNvrView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
		}

		/**
		 * Nulls the target's fields first, then detaches listeners and clears the local
		 * references, then drops the target. A caller must invoke this at most once per bind.
		 */
		@Override
		public void unbind() {
			T target = this.target;
			// Any call after a completed unbind fails here with IllegalStateException, before any
			// other field is touched.
			if (target == null) {
				throw new IllegalStateException("Bindings already cleared.");
			}
			// Clearing these fields means the activity no longer references the views after
			// unbinding. Later use of a field then yields null instead of a stale view.
			target.live_video_window = null;
			target.mNvrViewPager = null;
			target.navigate_title = null;
			target.ll_page_dot = null;
			target.iv_net_flow_speed = null;
			target.live_video_snap_view = null;
			target.iv_recording_time = null;
			target.rl_recording_detail = null;
			target.iv_recording_status = null;
			target.cb_menu_record = null;
			target.fosnvr_ib_flip = null;
			target.fosnvr_ib_mirror = null;
			target.ll_nvr_live_video_menu_layout = null;
			target.ll_nvr_live_video_operate_layout = null;
			target.i_bar = null;
			target.ib_menu_devide_nvr = null;
			target.full_screen_return = null;
			target.ib_menu_single_nvr = null;
			target.ib_menu_quater_nvr = null;
			target.ib_menu_nine_nvr = null;
			target.btn_navigate_right = null;
			target.iv_navigate_left = null;
			target.im_navigate_right = null;
			target.ib_full_screen = null;
			target.ib_menu_capture_nvr = null;
			target.ib_sound = null;
			target.ib_playback = null;
			target.tv_video_scale_rate = null;
			target.ly_live_video_fragment = null;
			target.fl_live_video_fragment = null;
			target.ib_ptz = null;
			target.ib_lights = null;
			// Each anonymous listener captures target. Removing the listeners stops the views from
			// keeping the activity reachable through them.
			this.cbMenuRecordView.setOnClickListener(null);
			this.cbMenuRecordView = null;
			this.fosnvrIbFlipView.setOnClickListener(null);
			this.fosnvrIbFlipView = null;
			this.fosnvrIbMirrorView.setOnClickListener(null);
			this.fosnvrIbMirrorView = null;
			this.ibMenuDevideNvrView.setOnClickListener(null);
			this.ibMenuDevideNvrView = null;
			this.fullScreenReturnView.setOnClickListener(null);
			this.fullScreenReturnView = null;
			this.ibMenuSingleNvrView.setOnClickListener(null);
			this.ibMenuSingleNvrView = null;
			this.ibMenuQuaterNvrView.setOnClickListener(null);
			this.ibMenuQuaterNvrView = null;
			this.ibMenuNineNvrView.setOnClickListener(null);
			this.ibMenuNineNvrView = null;
			this.btnNavigateRightView.setOnClickListener(null);
			this.btnNavigateRightView = null;
			this.ibFullScreenView.setOnClickListener(null);
			this.ibFullScreenView = null;
			this.ibMenuCaptureNvrView.setOnClickListener(null);
			this.ibMenuCaptureNvrView = null;
			this.ibSoundView.setOnClickListener(null);
			this.ibSoundView = null;
			this.ibPlaybackView.setOnClickListener(null);
			this.ibPlaybackView = null;
			this.lyLiveVideoFragmentView.setOnClickListener(null);
			this.lyLiveVideoFragmentView = null;
			this.ibPtzView.setOnClickListener(null);
			this.ibPtzView = null;
			this.ibLightsView.setOnClickListener(null);
			this.ibLightsView = null;
			this.liveArrowDownView.setOnClickListener(null);
			this.liveArrowDownView = null;
			this.btnNavigateLeftView.setOnClickListener(null);
			this.btnNavigateLeftView = null;
			this.iMenuCloseNvrView.setOnClickListener(null);
			this.iMenuCloseNvrView = null;

			// Clearing target last marks the bindings as cleared for the guard at the top of this
			// method.
			this.target = null;
		}
	}
}
