/*
 * Connects the activity's layout to its fields and click handling through ButterKnife's ViewBinder
 * contract. bind creates a BindingUnbinder, and its constructor looks up each required view in the
 * source and stores it in the matching activity field. For the seven clickable views it also
 * installs a debouncing listener that forwards to the activity's single onClick. The unbinder
 * keeps those seven views so that unbind can later clear the fields and detach every listener, and
 * unbind may succeed only once per bind.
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

public class AddRingbellTipVideoActivity$$ViewBinder<T extends AddRingbellTipVideoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen eagerly in the constructor, so a missing required view fails during bind
    // rather than on first use.
    return new BindingUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the clicked views between bind and unbind; a null target doubles as the
   * marker that bindings were already cleared.
   */
  protected static class BindingUnbinder<T extends AddRingbellTipVideoActivity> implements Unbinder {
    protected T target;

    /**
     * view through view7 hold the seven views that got listeners, in binding order: full screen,
     * download, pause/play, audio, back from full screen, confirm, navigate left. unbind removes
     * exactly those listeners.
     */
    private View view;

    private View view2;

    private View view3;

    private View view4;

    private View view5;

    private View view6;

    private View view7;

    protected BindingUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // One local is reused for every clickable view. Each view is found, passed to castView as a
      // type check that reports the description on mismatch, assigned with a plain cast, and kept
      // in its own slot.
      View view;
      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      target.videoplayer = finder.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", VideoPlayer.class);
      target.imgv_loading = finder.findRequiredViewAsType(source, R.id.imgv_loading, "field 'imgv_loading'", ImageView.class);
      target.ly_include = finder.findRequiredView(source, R.id.ly_include, "field 'ly_include'");
      target.ly_video_player_control_view = finder.findRequiredView(source, R.id.ly_video_player_control_view, "field 'ly_video_player_control_view'");
      view = finder.findRequiredView(source, R.id.ib_full_screen, "field 'ib_full_screen' and method 'onClick'");
      finder.castView(view, R.id.ib_full_screen, "field 'ib_full_screen'");
      target.ib_full_screen = (ImageButton) view;
      this.view = view;
      // Every listener calls the same onClick, and the activity tells the sources apart by view
      // id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // The field name iv_down differs from the layout id videodownloadbutton, and the description
      // string reports the field name.
      view = finder.findRequiredView(source, R.id.videodownloadbutton, "field 'iv_down' and method 'onClick'");
      finder.castView(view, R.id.videodownloadbutton, "field 'iv_down'");
      target.iv_down = (VideoDownloadButton) view;
      this.view2 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.imgbtn_pause_play, "field 'imgbtn_pause_play' and method 'onClick'");
      finder.castView(view, R.id.imgbtn_pause_play, "field 'imgbtn_pause_play'");
      target.imgbtn_pause_play = (ImageButton) view;
      this.view3 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.imgbtn_audio, "field 'imgbtn_audio' and method 'onClick'");
      finder.castView(view, R.id.imgbtn_audio, "field 'imgbtn_audio'");
      target.imgbtn_audio = (ImageButton) view;
      this.view4 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.fl_roll_video_window = finder.findRequiredViewAsType(source, R.id.fl_roll_video_window, "field 'fl_roll_video_window'", FrameLayout.class);
      view = finder.findRequiredView(source, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen' and method 'onClick'");
      finder.castView(view, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen'");
      target.iv_back_fullscreen = (ImageView) view;
      this.view5 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // confirm is a plain View field, so it needs no castView check before assignment.
      view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
      target.confirm = view;
      this.view6 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // btn_navigate_left gets only a click listener. No activity field holds it, so unbind clears
      // its listener and nothing else.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      this.view7 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails here, because the first one sets target to null as its last step.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Fields are nulled first. The listener removal below uses the references captured in the
      // constructor, not the activity fields, so it still works after this block.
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
      target.confirm = null;

      // The anonymous listeners capture target, so removing them leaves the views with no
      // reference to the activity.
      this.view.setOnClickListener(null);
      this.view = null;
      this.view2.setOnClickListener(null);
      this.view2 = null;
      this.view3.setOnClickListener(null);
      this.view3 = null;
      this.view4.setOnClickListener(null);
      this.view4 = null;
      this.view5.setOnClickListener(null);
      this.view5 = null;
      this.view6.setOnClickListener(null);
      this.view6 = null;
      this.view7.setOnClickListener(null);
      this.view7 = null;

      this.target = null;
    }
  }
}
