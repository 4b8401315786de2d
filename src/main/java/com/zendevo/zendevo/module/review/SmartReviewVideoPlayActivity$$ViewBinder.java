/*
 * Connects the views of SmartReviewVideoPlayActivity's layout to its fields and sends clicks to
 * its onClick, in the way Butter Knife binders do. bind builds a ViewUnbinder, and its constructor
 * does the binding: it looks up each view by id in source and assigns it to the matching target
 * field. Nine of those views also get a debouncing click listener that forwards to target.onClick.
 * The unbinder keeps its own references to those nine views, so unbind can detach their listeners
 * after nulling the target's fields, and unbind works only once.
 */
package com.zendevo.zendevo.module.review;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.module.cloudvideo.userwidget.FosCloudVideoView;

/**
 * The type bound accepts the activity or any subclass; the binder holds no state, and each bind
 * call returns a new unbinder that owns that binding.
 */
public class SmartReviewVideoPlayActivity$$ViewBinder<T extends SmartReviewVideoPlayActivity> implements ViewBinder<T> {

  /**
   * All lookups happen in the ViewUnbinder constructor, so a required view that is missing or of
   * the wrong type makes this call throw before any unbinder is returned.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target plus the views that carry click listeners; these references are the only
   * route unbind has to the listeners once the target's fields are null.
   */
  protected static class ViewUnbinder<T extends SmartReviewVideoPlayActivity> implements Unbinder {
    protected T target;

    /**
     * One reference per clickable view, set by the constructor and cleared by unbind right after
     * its listener is removed.
     */
    private View navigateTitleView;

    private View navigateLeftView;

    private View backFullscreenView;

    private View videoContainerView;

    private View pauseButtonView;

    private View fullScreenButtonView;

    private View screenStretchView;

    private View smartDownloadView;

    private View downloadCloseView;

    /**
     * Each clickable view goes through the same steps: find it as required, check its type with
     * castView, store it in the target field and in this unbinder, then attach a listener. Plain
     * views use findRequiredViewAsType, which does the lookup and type check in one call. The
     * quoted strings only name the field in any error the finder raises.
     */
    protected ViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.navigate_title, "field 'navigate_title' and method 'onClick'");
      finder.castView(view, R.id.navigate_title, "field 'navigate_title'");
      target.navigate_title = (TextView) view;
      navigateTitleView = view;
      // DebouncingOnClickListener swallows rapid repeat clicks, then calls doClick, which hands
      // the clicked view to the activity's single onClick switch.
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_navigate_left, "field 'iv_navigate_left' and method 'onClick'");
      finder.castView(view, R.id.iv_navigate_left, "field 'iv_navigate_left'");
      target.iv_navigate_left = (ImageView) view;
      navigateLeftView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen' and method 'onClick'");
      finder.castView(view, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen'");
      target.iv_back_fullscreen = (ImageView) view;
      backFullscreenView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      // rl_download has no click handler, so only the target field is set and this unbinder keeps
      // no reference to it.
      target.rl_download = finder.findRequiredViewAsType(source, R.id.rl_download, "field 'rl_download'", RelativeLayout.class);
      // The activity declares ly_videoview as a plain View, so no castView check or cast is needed
      // before assigning it.
      view = finder.findRequiredView(source, R.id.ly_videoview, "field 'ly_videoview' and method 'onClick'");
      target.ly_videoview = view;
      videoContainerView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      target.iv_loading_video = finder.findRequiredViewAsType(source, R.id.iv_loading_video, "field 'iv_loading_video'", ImageView.class);
      view = finder.findRequiredView(source, R.id.imgbtn_pause, "field 'imgbtn_pause' and method 'onClick'");
      finder.castView(view, R.id.imgbtn_pause, "field 'imgbtn_pause'");
      target.imgbtn_pause = (ImageButton) view;
      pauseButtonView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.ib_smart_play_full_screen, "field 'ib_smart_play_full_screen' and method 'onClick'");
      finder.castView(view, R.id.ib_smart_play_full_screen, "field 'ib_smart_play_full_screen'");
      target.ib_smart_play_full_screen = (ImageButton) view;
      fullScreenButtonView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      target.sb_progress = finder.findRequiredViewAsType(source, R.id.sb_progress, "field 'sb_progress'", SeekBar.class);
      view = finder.findRequiredView(source, R.id.ib_screen_stretch, "field 'ib_screen_stretch' and method 'onClick'");
      finder.castView(view, R.id.ib_screen_stretch, "field 'ib_screen_stretch'");
      target.ib_screen_stretch = (ImageButton) view;
      screenStretchView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      // The resource id is iv_smart_download but the target field is iv_download; the message
      // names the field so any error points at the right member.
      view = finder.findRequiredView(source, R.id.iv_smart_download, "field 'iv_download' and method 'onClick'");
      finder.castView(view, R.id.iv_smart_download, "field 'iv_download'");
      target.iv_download = (ImageView) view;
      smartDownloadView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      target.tv_download_title = finder.findRequiredViewAsType(source, R.id.tv_download_title, "field 'tv_download_title'", TextView.class);
      view = finder.findRequiredView(source, R.id.iv_download_close, "field 'iv_download_close' and method 'onClick'");
      finder.castView(view, R.id.iv_download_close, "field 'iv_download_close'");
      target.iv_download_close = (ImageView) view;
      downloadCloseView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      target.progressBarLarge = finder.findRequiredViewAsType(source, R.id.progressBarLarge, "field 'progressBarLarge'", ProgressBar.class);
      target.rl_download_state = finder.findRequiredViewAsType(source, R.id.rl_download_state, "field 'rl_download_state'", RelativeLayout.class);
      target.ly_video_control_seekbar = finder.findRequiredViewAsType(source, R.id.ly_video_control_seekbar, "field 'ly_video_control_seekbar'", LinearLayout.class);
      target.videoView = finder.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", FosCloudVideoView.class);
    }

    @Override
    public void unbind() {
      // A null target means unbind already ran, so a second call fails at once with
      // IllegalStateException instead of touching cleared references.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clears all seventeen bound fields so the activity no longer holds its views.
      target.navigate_title = null;
      target.iv_navigate_left = null;
      target.iv_back_fullscreen = null;
      target.rl_download = null;
      target.ly_videoview = null;
      target.iv_loading_video = null;
      target.imgbtn_pause = null;
      target.ib_smart_play_full_screen = null;
      target.sb_progress = null;
      target.ib_screen_stretch = null;
      target.iv_download = null;
      target.tv_download_title = null;
      target.iv_download_close = null;
      target.progressBarLarge = null;
      target.rl_download_state = null;
      target.ly_video_control_seekbar = null;
      target.videoView = null;

      // Listeners are removed through this unbinder's own references because the target fields
      // were nulled above; each reference is dropped straight after.
      navigateTitleView.setOnClickListener(null);
      navigateTitleView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      backFullscreenView.setOnClickListener(null);
      backFullscreenView = null;
      videoContainerView.setOnClickListener(null);
      videoContainerView = null;
      pauseButtonView.setOnClickListener(null);
      pauseButtonView = null;
      fullScreenButtonView.setOnClickListener(null);
      fullScreenButtonView = null;
      screenStretchView.setOnClickListener(null);
      screenStretchView = null;
      smartDownloadView.setOnClickListener(null);
      smartDownloadView = null;
      downloadCloseView.setOnClickListener(null);
      downloadCloseView = null;

      // Clearing the target last is what makes the guard at the top reject a second call.
      this.target = null;
    }
  }
}
