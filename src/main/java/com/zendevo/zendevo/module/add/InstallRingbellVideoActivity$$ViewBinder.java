/*
 * Binds the views of InstallRingbellVideoActivity's layout into its fields and wires every
 * clickable view to the activity's single onClick handler. bind creates an ActivityUnbinder, and
 * its constructor does all lookups against the given source through the Finder, so the layout must
 * already be in place when bind runs. The unbinder keeps each view that received a listener.
 * unbind later clears both the activity's fields and those listeners, and it can succeed only once
 * per bind.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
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

public class InstallRingbellVideoActivity$$ViewBinder<T extends InstallRingbellVideoActivity> implements ViewBinder<T> {
  /**
   * Returns the unbinder directly. All lookups and listener setup happen in its constructor, so a
   * missing or wrongly typed view fails here at bind time.
   */
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InstallRingbellVideoActivity$$ViewBinder.ActivityUnbinder(target, finder, source);
  }

  /**
   * Holds the bound activity and the eight views that got click listeners, so unbind can detach
   * exactly those listeners; a null target marks the bindings as cleared.
   */
  protected static class ActivityUnbinder<T extends InstallRingbellVideoActivity> implements Unbinder {
    protected T target;

    /**
     * Each view field below is written once in the constructor and kept only so unbind can remove
     * that view's listener.
     */
    private View chkAgreeView;

    private View navigateLeftView;

    private View confirmView;

    private View fullScreenButtonView;

    private View downloadView;

    private View pausePlayView;

    private View audioView;

    private View backFullscreenView;

    /**
     * findRequiredView and findRequiredViewAsType throw when an id is absent from source, and the
     * quoted description names the field or method in that error.
     */
    protected ActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class
      );
      View view;
      // This view is both a field and a click target, so its description mentions both. castView
      // checks the type first, so a wrong widget fails with that description rather than a bare
      // ClassCastException.
      view = finder.findRequiredView(source, R.id.chk_scannext_agree, "field 'chkScannextAgree' and method 'onClick'");
      finder.castView(view, R.id.chk_scannext_agree, "field 'chkScannextAgree'");
      target.chkScannextAgree = (CheckedTextView) view;
      chkAgreeView = view;
      // Every listener forwards to the same target.onClick, which tells the sources apart by view
      // id. The debouncing base class ignores further clicks until the main thread's queue has run
      // again.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });

      target.videoplayer = finder.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", VideoPlayer.class
      );
      target.imgv_loading = finder.findRequiredViewAsType(source, R.id.imgv_loading, "field 'imgv_loading'", ImageView.class
      );
      // ly_include and ly_video_player_control_view are plain View fields, so no cast is needed.
      target.ly_include = finder.findRequiredView(source, R.id.ly_include, "field 'ly_include'");
      target.ly_video_player_control_view = finder.findRequiredView(source, R.id.ly_video_player_control_view, "field 'ly_video_player_control_view'");
      view = finder.findRequiredView(source, R.id.ib_full_screen, "field 'ib_full_screen' and method 'onClick'");
      finder.castView(view, R.id.ib_full_screen, "field 'ib_full_screen'");
      target.ib_full_screen = (ImageButton) view;
      fullScreenButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });

      view = finder.findRequiredView(source, R.id.videodownloadbutton, "field 'iv_down' and method 'onClick'");
      finder.castView(view, R.id.videodownloadbutton, "field 'iv_down'");
      target.iv_down = (VideoDownloadButton) view;
      downloadView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });

      view = finder.findRequiredView(source, R.id.imgbtn_pause_play, "field 'imgbtn_pause_play' and method 'onClick'");
      finder.castView(view, R.id.imgbtn_pause_play, "field 'imgbtn_pause_play'");
      target.imgbtn_pause_play = (ImageButton) view;
      pausePlayView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });

      view = finder.findRequiredView(source, R.id.imgbtn_audio, "field 'imgbtn_audio' and method 'onClick'");
      finder.castView(view, R.id.imgbtn_audio, "field 'imgbtn_audio'");
      target.imgbtn_audio = (ImageButton) view;
      audioView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });

      target.fl_roll_video_window = finder.findRequiredViewAsType(source, R.id.fl_roll_video_window, "field 'fl_roll_video_window'", FrameLayout.class
      );
      view = finder.findRequiredView(source, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen' and method 'onClick'");
      finder.castView(view, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen'");
      target.iv_back_fullscreen = (ImageView) view;
      backFullscreenView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });

      target.tv_tip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class
      );
      target.rl_confirm = finder.findRequiredView(source, R.id.rl_confirm, "field 'rl_confirm'");
      view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
      finder.castView(view, R.id.confirm, "field 'confirm'");
      target.confirm = (Button) view;
      confirmView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });

      // The back button has no field on the activity; it is looked up only to attach the listener,
      // so navigateLeftView holds the only reference to it.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });

    }

    @Override
    public void unbind() {
      // Copying into a local lets the check below detect a second unbind. The last step nulls
      // this.target, so any later call throws IllegalStateException.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clears every view field the constructor set on the activity, so the activity stops holding
      // the layout's views.
      target.mNavigateTitle = null;
      target.chkScannextAgree = null;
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
      target.tv_tip = null;
      target.rl_confirm = null;
      target.confirm = null;

      // Detaching each listener removes the anonymous listener's reference to target, and then the
      // kept view reference itself is released.
      chkAgreeView.setOnClickListener(null);
      chkAgreeView = null;

      fullScreenButtonView.setOnClickListener(null);
      fullScreenButtonView = null;

      downloadView.setOnClickListener(null);
      downloadView = null;

      pausePlayView.setOnClickListener(null);
      pausePlayView = null;

      audioView.setOnClickListener(null);
      audioView = null;

      backFullscreenView.setOnClickListener(null);
      backFullscreenView = null;

      confirmView.setOnClickListener(null);
      confirmView = null;

      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;

      this.target = null;
    }
  }
}
