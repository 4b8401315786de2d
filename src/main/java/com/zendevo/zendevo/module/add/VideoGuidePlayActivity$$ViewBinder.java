/*
 * Binds VideoGuidePlayActivity's views into its fields, routes clicks on six views to its onClick,
 * and reverses both on unbind. bind builds a ViewBinding whose constructor looks up every view
 * through the Finder. A required id missing from the layout makes the lookup fail with the name
 * from the message string. ViewBinding keeps the target and each clicked view so unbind can null
 * the activity's fields, detach the listeners and then null its target, after which a second
 * unbind throws IllegalStateException.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.VideoDownloadButton;
import com.zendevo.zendevo.common.userwidget.videoplayer.VideoPlayer;

/**
 * The source argument is passed through to the Finder, which resolves each id against it.
 */
public class VideoGuidePlayActivity$$ViewBinder<T extends VideoGuidePlayActivity> implements ViewBinder<T> {
	@Override
	public Unbinder bind(final Finder finder, final T target, Object source) {
		return new ViewBinding<>(target, finder, source);
	}

	/**
	 * Each view* field holds only a view that got a click listener, so unbind can reach it,
	 * including btn_navigate_left, which has no activity field.
	 */
	protected static class ViewBinding<T extends VideoGuidePlayActivity> implements Unbinder {
		protected T target;

		private View viewFullScreen;

		private View viewDownload;

		private View viewPausePlay;

		private View viewAudio;

		private View viewBackFullscreen;

		private View viewNavigateLeft;

		protected ViewBinding(final T target, Finder finder, Object source) {
			this.target = target;

			// view is reused for every clickable lookup; each value is copied into its own field
			// before the next lookup overwrites it.
			View view;
			target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
			target.videoplayer = finder.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", VideoPlayer.class);
			target.imgv_loading = finder.findRequiredViewAsType(source, R.id.imgv_loading, "field 'imgv_loading'", ImageView.class);
			target.ly_include = finder.findRequiredView(source, R.id.ly_include, "field 'ly_include'");
			target.ly_video_player_control_view = finder.findRequiredView(source, R.id.ly_video_player_control_view, "field 'ly_video_player_control_view'");
			// The message names both the field and onClick, so a missing id reports both uses.
			view = finder.findRequiredView(source, R.id.ib_full_screen, "field 'ib_full_screen' and method 'onClick'");
			// castView's return value is unused; the plain cast on the next line does the
			// assignment.
			finder.castView(view, R.id.ib_full_screen, "field 'ib_full_screen'");
			target.ib_full_screen = (ImageButton) view;
			viewFullScreen = view;
			// DebouncingOnClickListener collapses rapid repeat clicks; all six listeners forward
			// the view to the same target.onClick, which switches on its id.
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClick(p0);
				}
			});
			view = finder.findRequiredView(source, R.id.videodownloadbutton, "field 'iv_down' and method 'onClick'");
			finder.castView(view, R.id.videodownloadbutton, "field 'iv_down'");
			target.iv_down = (VideoDownloadButton) view;
			viewDownload = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClick(p0);
				}
			});
			view = finder.findRequiredView(source, R.id.imgbtn_pause_play, "field 'imgbtn_pause_play' and method 'onClick'");
			finder.castView(view, R.id.imgbtn_pause_play, "field 'imgbtn_pause_play'");
			target.imgbtn_pause_play = (ImageButton) view;
			viewPausePlay = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClick(p0);
				}
			});
			view = finder.findRequiredView(source, R.id.imgbtn_audio, "field 'imgbtn_audio' and method 'onClick'");
			finder.castView(view, R.id.imgbtn_audio, "field 'imgbtn_audio'");
			target.imgbtn_audio = (ImageButton) view;
			viewAudio = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClick(p0);
				}
			});
			// Bound as a field only, with no click handling.
			target.fl_roll_video_window = finder.findRequiredViewAsType(source, R.id.fl_roll_video_window, "field 'fl_roll_video_window'", FrameLayout.class);
			view = finder.findRequiredView(source, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen' and method 'onClick'");
			finder.castView(view, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen'");
			target.iv_back_fullscreen = (ImageView) view;
			viewBackFullscreen = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClick(p0);
				}
			});
			// btn_navigate_left is bound only for its click, which finishes the activity.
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
			T target = this.target;
			// target is nulled at the end, so this check makes a second unbind fail before it
			// touches the views again.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");

			target.mNavigateTitle = null;
			target.videoplayer = null;
			target.imgv_loading = null;
			target.ly_include = null;
			target.ly_video_player_control_view = null;
			target.ib_full_screen = null;
			target.iv_down = null;
			target.imgbtn_pause_play = null;
			target.imgbtn_audio = null;
			target.fl_roll_video_window = null;
			target.iv_back_fullscreen = null;
			// Listeners are removed so the views no longer call back into the activity.
			viewFullScreen.setOnClickListener(null);
			viewFullScreen = null;
			viewDownload.setOnClickListener(null);
			viewDownload = null;
			viewPausePlay.setOnClickListener(null);
			viewPausePlay = null;
			viewAudio.setOnClickListener(null);
			viewAudio = null;
			viewBackFullscreen.setOnClickListener(null);
			viewBackFullscreen = null;
			viewNavigateLeft.setOnClickListener(null);
			viewNavigateLeft = null;

			this.target = null;
		}
	}
}
