/*
 * Connects the add-device video screen's layout to the activity. bind returns an unbinder whose
 * constructor looks up each required view by id and stores it in the activity's field with its
 * declared type. The constructor also routes clicks from six views to the activity's onClick
 * through debouncing listeners. The unbinder keeps its own references to those six clickable
 * views, so unbind can null the activity's fields first and still detach the listeners afterwards.
 * A second call to unbind throws.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.videoplayer.VideoPlayer;

public class AddDeviceVideoActivity$$ViewBinder<T extends com.zendevo.zendevo.module.add.AddDeviceVideoActivity>
  implements ViewBinder<T> {
  /**
   * The finder and source decide where views are searched. All lookup work happens in the
   * unbinder's constructor, so the returned object is already bound.
   */
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new ActivityUnbinder<>(target, finder, source);
  }

  protected static class ActivityUnbinder<T extends com.zendevo.zendevo.module.add.AddDeviceVideoActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect a repeated call.
     */
    protected T target;

    /**
     * Kept only so its listener can be detached later. The back button is bound for its click and
     * has no field on the activity.
     */
    private View navigateLeftView;

    protected ActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each required lookup passes a description of the field, so an error about the view can
      // name it.
      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      target.videoplayer = finder.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", VideoPlayer.class);
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
      target.mIvDot1 = finder.findRequiredViewAsType(source, R.id.iv_add_dot1, "field 'mIvDot1'", ImageView.class);
      target.mIvDot2 = finder.findRequiredViewAsType(source, R.id.iv_add_dot2, "field 'mIvDot2'", ImageView.class);
      target.mIvDot3 = finder.findRequiredViewAsType(source, R.id.iv_add_dot3, "field 'mIvDot3'", ImageView.class);
      target.mIvDot4 = finder.findRequiredViewAsType(source, R.id.iv_add_dot4, "field 'mIvDot4'", ImageView.class);
      // Reused for each clickable view: the raw view is cast into the activity's field, saved in
      // this unbinder, then given a listener.
      View view;
      view = finder.findRequiredView(source, R.id.imgbtn_pause_play, "field 'imgbtn_pause_play' and method 'onClick'");
      target.imgbtn_pause_play = finder.castView(view, R.id.imgbtn_pause_play, "field 'imgbtn_pause_play'");
      pausePlayView = view;
      // Every click handler forwards to the same onClick, which tells the buttons apart by view
      // id. The debouncing base class drops clicks that arrive in quick succession.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.imgbtn_audio, "field 'imgbtn_audio' and method 'onClick'");
      target.imgbtn_audio = finder.castView(view, R.id.imgbtn_audio, "field 'imgbtn_audio'");
      audioView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.imgv_loading = finder.findRequiredViewAsType(source, R.id.imgv_loading, "field 'imgv_loading'", ImageView.class);
      target.ly_include = finder.findRequiredView(source, R.id.ly_include, "field 'ly_include'");
      target.ly_dot = finder.findRequiredView(source, R.id.ly_dot, "field 'ly_dot'");
      target.ly_video_player_control_view = finder.findRequiredView(source, R.id.ly_video_player_control_view, "field 'ly_video_player_control_view'");
      view = finder.findRequiredView(source, R.id.ib_full_screen, "field 'ib_full_screen' and method 'onClick'");
      target.ib_full_screen = finder.castView(view, R.id.ib_full_screen, "field 'ib_full_screen'");
      fullScreenView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The download button's id and field name differ; iv_down is the name the activity uses.
      view = finder.findRequiredView(source, R.id.videodownloadbutton, "field 'iv_down' and method 'onClick'");
      target.iv_down = finder.castView(view, R.id.videodownloadbutton, "field 'iv_down'");
      downloadView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.fl_roll_video_window = finder.findRequiredViewAsType(source, R.id.fl_roll_video_window, "field 'fl_roll_video_window'", FrameLayout.class);
      view = finder.findRequiredView(source, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen' and method 'onClick'");
      target.iv_back_fullscreen = finder.castView(view, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen'");
      backFullScreenView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Only the method is bound here, so the description names no field.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    /**
     * Clears in a fixed order: the activity's fields, then the listeners through the saved views,
     * then the target.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // A second call finds target null and throws instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mNavigateTitle = null;
      target.videoplayer = null;
      target.mViewPager = null;
      target.mIvDot1 = null;
      target.mIvDot2 = null;
      target.mIvDot3 = null;
      target.mIvDot4 = null;
      target.imgbtn_pause_play = null;
      target.imgbtn_audio = null;
      target.imgv_loading = null;
      target.ly_include = null;
      target.ly_dot = null;
      target.ly_video_player_control_view = null;
      target.ib_full_screen = null;
      target.iv_down = null;
      target.fl_roll_video_window = null;
      target.iv_back_fullscreen = null;

      // Listeners are removed through this unbinder's own references because the matching activity
      // fields were nulled above.
      pausePlayView.setOnClickListener(null);
      pausePlayView = null;
      audioView.setOnClickListener(null);
      audioView = null;
      fullScreenView.setOnClickListener(null);
      fullScreenView = null;
      downloadView.setOnClickListener(null);
      downloadView = null;
      backFullScreenView.setOnClickListener(null);
      backFullScreenView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;

      // Marks the bindings as cleared for the check at the top of unbind.
      this.target = null;
    }

    /**
     * Assigned in the constructor alongside the activity field and released in unbind.
     */
    private View pausePlayView;

    private View audioView;

    private View fullScreenView;

    private View downloadView;

    private View backFullScreenView;
  }
}
