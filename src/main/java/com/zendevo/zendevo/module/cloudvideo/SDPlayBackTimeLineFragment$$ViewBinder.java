/*
 * Butter Knife view binding for SDPlayBackTimeLineFragment: bind builds a binding object whose
 * constructor looks up every view by resource id in the given source, stores it in the fragment's
 * fields and attaches click listeners. Every listener forwards the clicked view to the fragment's
 * single onClick method. The binding keeps its own references to the clickable views so that
 * unbind can later null the fragment's fields, detach those listeners and mark itself cleared.
 * Bind must run before the fragment touches any of these fields, and unbind may run only once per
 * binding; a second call throws.
 */
package com.zendevo.zendevo.module.cloudvideo;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.liveframe.SDVideoFrame;
import com.zendevo.zendevo.module.cloudvideo.view.PlayBackTimeLineView;
import com.zendevo.zendevo.module.setting.view.SDVideoSurfaceView;

// Binds the views and click handlers of SDPlayBackTimeLineFragment.
public class SDPlayBackTimeLineFragment$$ViewBinder<T extends SDPlayBackTimeLineFragment>
  implements ViewBinder<T>
{
  /**
   * Each call creates a fresh binding. The caller must keep the returned Unbinder, because it is
   * the only handle that can undo these assignments and listeners. The finder decides how views
   * are looked up inside source.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new SDPlayBackTimeLineBinding<>(target, finder, source);
  }

  /**
   * Holds the fragment plus a private reference to each view that received a click listener. These
   * references are needed because unbind nulls the fragment's fields before it detaches the
   * listeners, and some clickable views are never stored on the fragment at all.
   */
  protected static class SDPlayBackTimeLineBinding<T extends SDPlayBackTimeLineFragment> implements Unbinder {
    /**
     * Non-null from the end of construction until unbind. Unbind sets it to null as its last step,
     * and unbind checks it to detect a second call.
     */
    protected T target;
    /**
     * Each View field from here to the end of the list is set only in the constructor and only for
     * a view given a listener, and unbind clears each one after removing its listener.
     */
    private View imgbtnPauseView;
    private View imgbtnAudioView;
    private View tvDateView;
    private View ivSearchView;
    private View ivPreMonthView;
    private View ivNextMonthView;
    private View lyCloseCalendarView;
    private View lyDownView;
    private View ibSdcardDownloadFullscreenView;
    private View btnNavigateRightView;
    private View ibFullscreenPreviousView;
    private View ibFullscreenNextView;
    private View ibSdCardFullScreenView;
    private View ivBackFullscreenView;
    private View ibSdcardSoundFullscreenView;
    private View ibScreenStretchView;
    private View lyCloudServiceView;
    private View sdVideoFrameView;
    private View btnNavigateLeftView;
    private View btPlayContinueView;
    private View btPlayExitView;

    /**
     * Views are looked up one after another in a fixed order. A required view that is missing or
     * has the wrong type throws during construction, leaving the fields assigned so far set on the
     * fragment with no Unbinder returned to clear them. The quoted description strings only appear
     * in those error messages.
     */
    protected SDPlayBackTimeLineBinding(final T target, Finder finder, Object source) {
      this.target = target;
      // findRequiredViewAsType finds and type-checks in one call, which is enough for views that
      // need a field but no click handler.
      target.sd_sfv = finder.findRequiredViewAsType(source, R.id.sd_sfv, "field 'sd_sfv'", SDVideoSurfaceView.class);
      target.lv_sdvideo = finder.findRequiredViewAsType(source, R.id.lv_sdvideo, "field 'lv_sdvideo'", ListView.class);
      target.tv_no_sdcard = finder.findRequiredViewAsType(source, R.id.tv_no_sdcard, "field 'tv_no_sdcard'", TextView.class);
      // Views needing both a field and a click handler are found first as a plain View, so the
      // same reference can serve as the field, the saved listener target and the listener owner.
      View view = finder.findRequiredView(source, R.id.imgbtn_pause, "field 'imgbtn_pause' and method 'onClick'");
      // castView performs only the type check, with a descriptive error, and its result is
      // discarded. The explicit cast on the next line is what actually assigns the field.
      finder.castView(view, R.id.imgbtn_pause, "field 'imgbtn_pause'");
      target.imgbtn_pause = (ImageButton) view;
      this.imgbtnPauseView = view;
      // DebouncingOnClickListener passes clicks to doClick but suppresses a click that arrives
      // before the main thread has processed the previous one, so a quick double tap runs onClick
      // once.
      view.setOnClickListener(new DebouncingOnClickListener()
          {
            @Override
            public void doClick(View v)
            {
              // Uses the final constructor parameter rather than this.target, so the call still
              // reaches the fragment as long as the listener is attached. Unbind prevents late
              // calls by removing the listener, not by nulling the field. onClick receives the
              // clicked view itself and must tell the sources apart by its id; for example, a tap
              // on the previous-month image arrives as a view whose id is R.id.iv_PreMonth.
              target.onClick(v);
            }
          });
      // Only the field is bound here. Any progress-change handling has to be attached by the
      // fragment itself.
      target.sb_progress = finder.findRequiredViewAsType(source, R.id.sb_progress, "field 'sb_progress'", SeekBar.class);
      view = finder.findRequiredView(source, R.id.imgbtn_audio, "field 'imgbtn_audio' and method 'onClick'");
      finder.castView(view, R.id.imgbtn_audio, "field 'imgbtn_audio'");
      target.imgbtn_audio = (ImageButton) view;
      this.imgbtnAudioView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
          {
            @Override
            public void doClick(View v)
            {
              target.onClick(v);
            }
          });

      view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date' and method 'onClick'");
      finder.castView(view, R.id.tv_date, "field 'tv_date'");
      target.tv_date = (TextView) view;
      this.tvDateView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
          {
            @Override
            public void doClick(View v)
            {
              target.onClick(v);
            }
          });

      view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'onClick'");
      finder.castView(view, R.id.iv_search, "field 'iv_search'");
      target.iv_search = (ImageView) view;
      this.ivSearchView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
          {
            @Override
            public void doClick(View v)
            {
              target.onClick(v);
            }
          });

      // No cast is applied, so this field must be declared to accept a plain View.
      target.ly_calendar_view_live = finder.findRequiredView(source, R.id.ly_calendar_view_live, "field 'ly_calendar_view_live'");
      target.tvCurrentMonth = finder.findRequiredViewAsType(source, R.id.tvCurrentMonth, "field 'tvCurrentMonth'", TextView.class);
      view = finder.findRequiredView(source, R.id.iv_PreMonth, "field 'iv_PreMonth' and method 'onClick'");
      finder.castView(view, R.id.iv_PreMonth, "field 'iv_PreMonth'");
      target.iv_PreMonth = (ImageView) view;
      this.ivPreMonthView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
          {
            @Override
            public void doClick(View v)
            {
              target.onClick(v);
            }
          });

      view = finder.findRequiredView(source, R.id.iv_NextMonth, "field 'iv_NextMonth' and method 'onClick'");
      finder.castView(view, R.id.iv_NextMonth, "field 'iv_NextMonth'");
      target.iv_NextMonth = (ImageView) view;
      this.ivNextMonthView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
          {
            @Override
            public void doClick(View v)
            {
              target.onClick(v);
            }
          });

      view = finder.findRequiredView(source, R.id.ly_close_calendar, "field 'ly_close_calendar' and method 'onClick'");
      // As with the calendar container above, the view is assigned without castView, so the field
      // takes a plain View while still getting a listener.
      target.ly_close_calendar = view;
      this.lyCloseCalendarView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
          {
            @Override
            public void doClick(View v)
            {
              target.onClick(v);
            }
          });

      // The calendar pager is only stored here. Any adapter or page listener for it has to be set
      // elsewhere.
      target.vp_calendar = finder.findRequiredViewAsType(source, R.id.vp_calendar, "field 'vp_calendar'", ViewPager.class);
      target.ly_scrollview = finder.findRequiredViewAsType(source, R.id.ly_scrollview, "field 'ly_scrollview'", ScrollView.class);
      target.ly_video_control_seekbar = finder.findRequiredView(source, R.id.ly_video_control_seekbar, "field 'ly_video_control_seekbar'");
      view = finder.findRequiredView(source, R.id.ly_down_view, "field 'ly_down_view' and method 'onClick'");
      target.ly_down_view = view;
      this.lyDownView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
          {
            @Override
            public void doClick(View v)
            {
              target.onClick(v);
            }
          });

      target.iv_loading_sdfile = finder.findRequiredViewAsType(source, R.id.iv_loading_sdfile, "field 'iv_loading_sdfile'", ImageView.class);
      target.ll_loading_sdvideo = finder.findRequiredViewAsType(source, R.id.ll_loading_sdvideo, "field 'll_loading_sdvideo'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.ib_sdcard_download_fullscreen, "field 'ib_sdcard_download_fullscreen' and method 'onClick'");
      finder.castView(view, R.id.ib_sdcard_download_fullscreen, "field 'ib_sdcard_download_fullscreen'");
      target.ib_sdcard_download_fullscreen = (ImageButton) view;
      this.ibSdcardDownloadFullscreenView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
          {
            @Override
            public void doClick(View v)
            {
              target.onClick(v);
            }
          });

      view = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right' and method 'onClick'");
      // Assigned uncast like the other layout-level clickable views. Its left counterpart further
      // down gets no fragment field, only a listener.
      target.btn_navigate_right = view;
      this.btnNavigateRightView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
          {
            @Override
            public void doClick(View v)
            {
              target.onClick(v);
            }
          });

      target.iv_loading_sdvideo = finder.findRequiredViewAsType(source, R.id.iv_loading_sdvideo, "field 'iv_loading_sdvideo'", ImageView.class);
      target.tv_loading_progress = finder.findRequiredViewAsType(source, R.id.tv_loading_progress, "field 'tv_loading_progress'", TextView.class);
      target.ll_sdcard_search = finder.findRequiredViewAsType(source, R.id.ll_sdcard_search, "field 'll_sdcard_search'", LinearLayout.class);
      target.fl_sdcard_video_view = finder.findRequiredViewAsType(source, R.id.fl_sdcard_video_view, "field 'fl_sdcard_video_view'", FrameLayout.class);
      view = finder.findRequiredView(source, R.id.ib_fullscreen_previous, "field 'ib_fullscreen_previous' and method 'onClick'");
      finder.castView(view, R.id.ib_fullscreen_previous, "field 'ib_fullscreen_previous'");
      // The cast here is to ImageView, so the layout may place either an ImageView or any subclass
      // of it at this id.
      target.ib_fullscreen_previous = (ImageView) view;
      this.ibFullscreenPreviousView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
          {
            @Override
            public void doClick(View v)
            {
              target.onClick(v);
            }
          });

      view = finder.findRequiredView(source, R.id.ib_fullscreen_next, "field 'ib_fullscreen_next' and method 'onClick'");
      finder.castView(view, R.id.ib_fullscreen_next, "field 'ib_fullscreen_next'");
      target.ib_fullscreen_next = (ImageView) view;
      this.ibFullscreenNextView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
          {
            @Override
            public void doClick(View v)
            {
              target.onClick(v);
            }
          });

      view = finder.findRequiredView(source, R.id.ib_sd_card_full_screen, "field 'ib_sd_card_full_screen' and method 'onClick'");
      finder.castView(view, R.id.ib_sd_card_full_screen, "field 'ib_sd_card_full_screen'");
      target.ib_sd_card_full_screen = (ImageView) view;
      this.ibSdCardFullScreenView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
          {
            @Override
            public void doClick(View v)
            {
              target.onClick(v);
            }
          });

      view = finder.findRequiredView(source, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen' and method 'onClick'");
      finder.castView(view, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen'");
      target.iv_back_fullscreen = (ImageView) view;
      this.ivBackFullscreenView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
          {
            @Override
            public void doClick(View v)
            {
              target.onClick(v);
            }
          });

      target.ll_sdcard_fullscreen_control = finder.findRequiredViewAsType(source, R.id.ll_sdcard_fullscreen_control, "field 'll_sdcard_fullscreen_control'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.ib_sdcard_sound_fullscreen, "field 'ib_sdcard_sound_fullscreen' and method 'onClick'");
      finder.castView(view, R.id.ib_sdcard_sound_fullscreen, "field 'ib_sdcard_sound_fullscreen'");
      target.ib_sdcard_sound_fullscreen = (ImageButton) view;
      this.ibSdcardSoundFullscreenView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
          {
            @Override
            public void doClick(View v)
            {
              target.onClick(v);
            }
          });

      // The timeline view is stored as its custom type. If the layout element at this id has a
      // different class, the type check throws during binding.
      target.playback_timeline = finder.findRequiredViewAsType(source, R.id.playback_timeline, "field 'playback_timeline'", PlayBackTimeLineView.class);
      view = finder.findRequiredView(source, R.id.ib_screen_stretch, "field 'ib_screen_stretch' and method 'onClick'");
      finder.castView(view, R.id.ib_screen_stretch, "field 'ib_screen_stretch'");
      target.ib_screen_stretch = (ImageButton) view;
      this.ibScreenStretchView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
          {
            @Override
            public void doClick(View v)
            {
              target.onClick(v);
            }
          });

      // The field name differs from the resource id, so the error text names navigate_bar while
      // the lookup uses R.id.ly_navigate_bar. Renaming one does not rename the other.
      target.navigate_bar = finder.findRequiredView(source, R.id.ly_navigate_bar, "field 'navigate_bar'");
      view = finder.findRequiredView(source, R.id.ly_cloud_service, "field 'ly_cloud_service' and method 'onClick'");
      target.ly_cloud_service = view;
      this.lyCloudServiceView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
          {
            @Override
            public void doClick(View v)
            {
              target.onClick(v);
            }
          });

      // The field and the id also differ here: tv_time_countdown is filled from
      // R.id.tv_time_countdown_display.
      target.tv_time_countdown = finder.findRequiredViewAsType(source, R.id.tv_time_countdown_display, "field 'tv_time_countdown'", TextView.class);
      target.rl_lowPower_countdown = finder.findRequiredViewAsType(source, R.id.rl_lowPower_countdown, "field 'rl_lowPower_countdown'", RelativeLayout.class);
      view = finder.findRequiredView(source, R.id.sd_video_frame, "field 'sd_video_frame' and method 'onClick'");
      finder.castView(view, R.id.sd_video_frame, "field 'sd_video_frame'");
      // The custom frame is cast to SDVideoFrame and also gets a click listener, so taps on the
      // video area reach onClick like button taps.
      target.sd_video_frame = (SDVideoFrame) view;
      this.sdVideoFrameView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
          {
            @Override
            public void doClick(View v)
            {
              target.onClick(v);
            }
          });

      target.tv_video_scale_rate = finder.findRequiredViewAsType(source, R.id.tv_video_scale_rate, "field 'tv_video_scale_rate'", TextView.class);

      // Views bound only for their click handler
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      // These views have no field on the fragment. The private reference saved here is the only
      // way unbind can reach them to remove their listeners.
      this.btnNavigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
          {
            @Override
            public void doClick(View v)
            {
              target.onClick(v);
            }
          });

      // The continue and exit buttons below follow the same listener-only pattern. The description
      // string mentions only the method, because no field exists.
      view = finder.findRequiredView(source, R.id.bt_play_continue, "method 'onClick'");
      this.btPlayContinueView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
          {
            @Override
            public void doClick(View v)
            {
              target.onClick(v);
            }
          });

      view = finder.findRequiredView(source, R.id.bt_play_exit, "method 'onClick'");
      this.btPlayExitView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
          {
            @Override
            public void doClick(View v)
            {
              target.onClick(v);
            }
          });
    }

    /**
     * Undoes the binding in three steps: it nulls every fragment field set by the constructor,
     * removes and forgets every listener that was attached, and finally clears target. Calling it
     * twice throws IllegalStateException instead of silently doing nothing.
     */
    @Override
    public void unbind() {
      // Copied into a local so the null check and all the assignments below work on one value,
      // even though this.target is cleared at the end.
      T target = this.target;
      // A null target means this binding was already unbound, so the second call fails loudly.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      // After these assignments the fragment holds none of the view references taken from the
      // source, so any fragment code that reads them after unbind will see null.
      target.sd_sfv = null;
      target.lv_sdvideo = null;
      target.tv_no_sdcard = null;
      target.imgbtn_pause = null;
      target.sb_progress = null;
      target.imgbtn_audio = null;
      target.tv_date = null;
      target.iv_search = null;
      target.ly_calendar_view_live = null;
      target.tvCurrentMonth = null;
      target.iv_PreMonth = null;
      target.iv_NextMonth = null;
      target.ly_close_calendar = null;
      target.vp_calendar = null;
      target.ly_scrollview = null;
      target.ly_video_control_seekbar = null;
      target.ly_down_view = null;
      target.iv_loading_sdfile = null;
      target.ll_loading_sdvideo = null;
      target.ib_sdcard_download_fullscreen = null;
      target.btn_navigate_right = null;
      target.iv_loading_sdvideo = null;
      target.tv_loading_progress = null;
      target.ll_sdcard_search = null;
      target.fl_sdcard_video_view = null;
      target.ib_fullscreen_previous = null;
      target.ib_fullscreen_next = null;
      target.ib_sd_card_full_screen = null;
      target.iv_back_fullscreen = null;
      target.ll_sdcard_fullscreen_control = null;
      target.ib_sdcard_sound_fullscreen = null;
      target.playback_timeline = null;
      target.ib_screen_stretch = null;
      target.navigate_bar = null;
      target.ly_cloud_service = null;
      target.tv_time_countdown = null;
      target.rl_lowPower_countdown = null;
      target.sd_video_frame = null;
      target.tv_video_scale_rate = null;

      // Removing the listener drops the anonymous listener, which captured the fragment. After
      // this, clicks on the view no longer reach onClick. Every clickable view saved in a private
      // field is detached here, including the three that have no fragment field.
      this.imgbtnPauseView.setOnClickListener(null);
      this.imgbtnPauseView = null;
      this.imgbtnAudioView.setOnClickListener(null);
      this.imgbtnAudioView = null;
      this.tvDateView.setOnClickListener(null);
      this.tvDateView = null;
      this.ivSearchView.setOnClickListener(null);
      this.ivSearchView = null;
      this.ivPreMonthView.setOnClickListener(null);
      this.ivPreMonthView = null;
      this.ivNextMonthView.setOnClickListener(null);
      this.ivNextMonthView = null;
      this.lyCloseCalendarView.setOnClickListener(null);
      this.lyCloseCalendarView = null;
      this.lyDownView.setOnClickListener(null);
      this.lyDownView = null;
      this.ibSdcardDownloadFullscreenView.setOnClickListener(null);
      this.ibSdcardDownloadFullscreenView = null;
      this.btnNavigateRightView.setOnClickListener(null);
      this.btnNavigateRightView = null;
      this.ibFullscreenPreviousView.setOnClickListener(null);
      this.ibFullscreenPreviousView = null;
      this.ibFullscreenNextView.setOnClickListener(null);
      this.ibFullscreenNextView = null;
      this.ibSdCardFullScreenView.setOnClickListener(null);
      this.ibSdCardFullScreenView = null;
      this.ivBackFullscreenView.setOnClickListener(null);
      this.ivBackFullscreenView = null;
      this.ibSdcardSoundFullscreenView.setOnClickListener(null);
      this.ibSdcardSoundFullscreenView = null;
      this.ibScreenStretchView.setOnClickListener(null);
      this.ibScreenStretchView = null;
      this.lyCloudServiceView.setOnClickListener(null);
      this.lyCloudServiceView = null;
      this.sdVideoFrameView.setOnClickListener(null);
      this.sdVideoFrameView = null;
      // These last three views exist only in this binding, so this is the only place their
      // listeners can be removed.
      this.btnNavigateLeftView.setOnClickListener(null);
      this.btnNavigateLeftView = null;
      this.btPlayContinueView.setOnClickListener(null);
      this.btPlayContinueView = null;
      this.btPlayExitView.setOnClickListener(null);
      this.btPlayExitView = null;
      // Cleared last, so that an exception thrown by an earlier step leaves target set and the
      // binding is not yet treated as cleared.
      this.target = null;
    }
  }
}
