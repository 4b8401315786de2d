/*
 * Wires the recorded-video player screen to its layout. bind hands back an unbinder whose
 * constructor looks up six views into the activity's fields and attaches click listeners to four
 * views. All four listeners route to the activity's single onclick handler. The unbinder keeps the
 * target and the clicked views so that unbind can later null the activity's fields and detach each
 * listener, and it may run only once.
 */
package com.zendevo.zendevo.module.roll;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class RollVideoPlayerActivity$$ViewBinder<T extends RollVideoPlayerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // All lookups and listener wiring happen inside the unbinder's constructor, so binding is
    // complete before this returns.
    return new RollVideoPlayerActivity$$ViewBinder.ActivityUnbinder<>(target, finder, source);
  }

  protected static class ActivityUnbinder<T extends RollVideoPlayerActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the listeners; the left navigation, play and pause views have
     * no field on the activity, so these are the only handles to them.
     */
    private View viewBackFullscreen;
    private View viewNavigateLeft;
    private View viewPlay;
    private View viewPause;

    protected ActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each lookup is required, so a missing id fails here rather than leaving the field null;
      // the quoted text names the binding.
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
      target.pv_video_player = finder.findRequiredViewAsType(source, R.id.pv_video_player, "field 'pv_video_player'", PlayerView.class);
      target.fl_roll_video_window = finder.findRequiredViewAsType(source, R.id.fl_roll_video_window, "field 'fl_roll_video_window'", FrameLayout.class);
      target.nav_bar = finder.findRequiredView(source, R.id.nav_bar, "field 'nav_bar'");
      // The back/fullscreen icon is both a bound field and a click source, so it is stored on the
      // activity and also kept locally for unbind.
      view = finder.findRequiredView(source, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen' and method 'onclick'");
      finder.castView(view, R.id.iv_back_fullscreen,"field 'iv_back_fullscreen'");
      target.iv_back_fullscreen = (ImageView) view;
      viewBackFullscreen = view;
      // The debouncing listener suppresses rapid repeat clicks, so a quick double tap reaches
      // onclick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onclick(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onclick'");
      viewNavigateLeft = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onclick(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.exo_play, "method 'onclick'");
      viewPlay = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onclick(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.exo_pause, "method 'onclick'");
      viewPause = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onclick(clickedView);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of this method, so a second call lands here and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigate_title = null;
      target.btn_navigate_right = null;
      target.pv_video_player = null;
      target.fl_roll_video_window = null;
      target.nav_bar = null;
      target.iv_back_fullscreen = null;

      // Listeners are cleared before the references are dropped, so the views no longer hold
      // callbacks into the activity.
      viewBackFullscreen.setOnClickListener(null);
      viewBackFullscreen = null;
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;
      viewPlay.setOnClickListener(null);
      viewPlay = null;
      viewPause.setOnClickListener(null);
      viewPause = null;

      this.target = null;
    }
  }
}
