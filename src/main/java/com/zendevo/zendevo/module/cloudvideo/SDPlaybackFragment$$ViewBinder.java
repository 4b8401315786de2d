/*
 * Wires the SD-card playback screen's views into a fragment and later undoes that wiring. bind
 * hands the fragment and the view source to a PlaybackBinder. Its constructor looks up each
 * required view by resource id and stores it in the matching fragment field. Clickable views also
 * get a debouncing listener that forwards to the fragment's single onClick. The binder keeps those
 * clickable views in its own fields, so unbind, which may run only once, can null the fragment's
 * fields, detach every listener and drop the fragment reference.
 */
package com.zendevo.zendevo.module.cloudvideo;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.zendevo.zendevo.common.userwidget.pulltorefresh.PullListView;
import com.zendevo.zendevo.common.userwidget.pulltorefresh.PullToRefreshLayout;
import com.zendevo.zendevo.module.setting.view.SDVideoSurfaceView;

/**
 * Generic over T so the same binder serves subclasses of SDPlaybackFragment; every field it writes
 * has no access modifier in the fragment, which is why this class has to live in the fragment's
 * package.
 */
public class SDPlaybackFragment$$ViewBinder<T extends SDPlaybackFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups and listener hookups happen eagerly inside the PlaybackBinder constructor, so a
    // missing or mistyped view fails here at bind time rather than on first use; the returned
    // object is the only handle for undoing the binding.
    return new PlaybackBinder<>(target, finder, source);
  }

  /**
   * Holds the bound fragment plus one reference per view that got a click listener; those
   * references outlive the nulling of the fragment's fields inside unbind, so the listeners can
   * still be removed afterwards.
   */
  protected static class PlaybackBinder<T extends SDPlaybackFragment> implements Unbinder {
    /**
     * Non-null from construction until the end of unbind; unbind treats null as already cleared
     * and throws.
     */
    protected T target;

    /**
     * Each private View field below is set once in the constructor to a view that received a click
     * listener and is read only in unbind, which calls setOnClickListener(null) on it and then
     * clears it.
     */
    private View viewImgbtnPause;

    private View viewImgbtnAudio;

    private View viewTvDate;

    private View viewTvType;

    private View viewIvSearch;

    private View viewIvPreMonth;

    private View viewIvNextMonth;

    private View viewLyCloseCalendar;

    private View viewLyDownView;

    private View viewBtnRemotePlayback;

    private View viewBtnNavigateRight;

    private View viewIbSdcardDownloadFullscreen;

    private View viewIbSdcardSoundFullscreen;

    private View viewIbSdCardFullScreen;

    private View viewLyCloudService;

    private View viewIvBackFullscreen;

    private View viewIbScreenStretch;

    private View viewIbFullscreenNext;

    private View viewIbFullscreenPrevious;

    private View viewSdVideoFrame;

    private View viewBtnNavigateLeft;

    /**
     * Lookups run in the fragment's declaration order, and each finder call gets a description
     * string that the finder puts in its error when the id is absent from source; a layout lacking
     * any of these ids therefore makes construction fail instead of leaving a field null.
     */
    protected PlaybackBinder(final T target, Finder finder, Object source) {
      this.target = target;

      // One local is reused for every lookup; each assignment to the fragment or to a holder field
      // copies the reference, so reassigning the local changes nothing already stored.
      View view;
      // findRequiredViewAsType both finds the view and checks it against the given class, so the
      // plain cast on the next line cannot fail for these fields.
      view = finder.findRequiredViewAsType(source, R.id.sd_sfv, "field 'sd_sfv'", SDVideoSurfaceView.class);
      target.sd_sfv = (SDVideoSurfaceView)view;
      view = finder.findRequiredViewAsType(source, R.id.lv_sdvideo, "field 'lv_sdvideo'", PullListView.class);
      target.lv_sdvideo = (PullListView)view;
      view = finder.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'mRefreshLayout'", PullToRefreshLayout.class);
      target.mRefreshLayout = (PullToRefreshLayout)view;
      view = finder.findRequiredViewAsType(source, R.id.lv_sdtype, "field 'lv_sdtype'", ListView.class);
      target.lv_sdtype = (ListView)view;
      view = finder.findRequiredViewAsType(source, R.id.tv_no_sdcard, "field 'tv_no_sdcard'", TextView.class);
      target.tv_no_sdcard = (TextView)view;
      // Views that also carry a click handler take four steps: findRequiredView fetches the view,
      // castView checks its type, the cast result goes into the fragment field, and the view is
      // remembered in a holder field before it gets a listener; the same steps repeat for every
      // clickable view below.
      view = finder.findRequiredView(source, R.id.imgbtn_pause, "field 'imgbtn_pause' and method 'onClick'");
      finder.castView(view, R.id.imgbtn_pause, "field 'imgbtn_pause'");
      target.imgbtn_pause = (ImageButton)view;
      viewImgbtnPause = view;
      // DebouncingOnClickListener ignores further clicks on any view wrapped this way until the
      // main thread has run a reset posted after the first click, then calls doClick; every
      // listener here passes the clicked view to target.onClick, where a switch on the view id
      // chooses the action.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickView) {
          // target is the constructor's final parameter captured by the anonymous class, so each
          // listener keeps the fragment reachable until unbind removes the listener.
          target.onClick(clickView);
        }
      });
      view = finder.findRequiredViewAsType(source, R.id.sb_progress, "field 'sb_progress'", SeekBar.class);
      target.sb_progress = (SeekBar)view;
      view = finder.findRequiredView(source, R.id.imgbtn_audio, "field 'imgbtn_audio' and method 'onClick'");
      finder.castView(view, R.id.imgbtn_audio, "field 'imgbtn_audio'");
      target.imgbtn_audio = (ImageButton)view;
      viewImgbtnAudio = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickView) {
          target.onClick(clickView);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date' and method 'onClick'");
      finder.castView(view, R.id.tv_date, "field 'tv_date'");
      target.tv_date = (TextView)view;
      viewTvDate = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickView) {
          target.onClick(clickView);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type' and method 'onClick'");
      finder.castView(view, R.id.tv_type, "field 'tv_type'");
      target.tv_type = (TextView)view;
      viewTvType = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickView) {
          target.onClick(clickView);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'onClick'");
      finder.castView(view, R.id.iv_search, "field 'iv_search'");
      target.iv_search = (ImageView)view;
      viewIvSearch = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickView) {
          target.onClick(clickView);
        }
      });
      // The fragment declares this field as a plain View, so neither castView nor a cast is
      // needed; only the view's presence is enforced.
      view = finder.findRequiredView(source, R.id.ly_calendar_view_live, "field 'ly_calendar_view_live'");
      target.ly_calendar_view_live = view;
      view = finder.findRequiredViewAsType(source, R.id.tvCurrentMonth, "field 'tvCurrentMonth'", TextView.class);
      target.tvCurrentMonth = (TextView)view;
      view = finder.findRequiredView(source, R.id.iv_PreMonth, "field 'iv_PreMonth' and method 'onClick'");
      finder.castView(view, R.id.iv_PreMonth, "field 'iv_PreMonth'");
      target.iv_PreMonth = (ImageView)view;
      viewIvPreMonth = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickView) {
          target.onClick(clickView);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_NextMonth, "field 'iv_NextMonth' and method 'onClick'");
      finder.castView(view, R.id.iv_NextMonth, "field 'iv_NextMonth'");
      target.iv_NextMonth = (ImageView)view;
      viewIvNextMonth = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickView) {
          target.onClick(clickView);
        }
      });
      // Also a plain View, but clickable: it gets a listener without any type check.
      view = finder.findRequiredView(source, R.id.ly_close_calendar, "field 'ly_close_calendar' and method 'onClick'");
      target.ly_close_calendar = view;
      viewLyCloseCalendar = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickView) {
          target.onClick(clickView);
        }
      });
      view = finder.findRequiredViewAsType(source, R.id.vp_calendar, "field 'vp_calendar'", ViewPager.class);
      target.vp_calendar = (ViewPager)view;
      view = finder.findRequiredViewAsType(source, R.id.ly_scrollview, "field 'ly_scrollview'", ScrollView.class);
      target.ly_scrollview = (ScrollView)view;
      view = finder.findRequiredView(source, R.id.ly_video_control_seekbar, "field 'ly_video_control_seekbar'");
      target.ly_video_control_seekbar = view;
      view = finder.findRequiredView(source, R.id.ly_down_view, "field 'ly_down_view' and method 'onClick'");
      target.ly_down_view = view;
      viewLyDownView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickView) {
          target.onClick(clickView);
        }
      });
      view = finder.findRequiredViewAsType(source, R.id.iv_loading_sdfile, "field 'iv_loading_sdfile'", ImageView.class);
      target.iv_loading_sdfile = (ImageView)view;
      view = finder.findRequiredViewAsType(source, R.id.ll_loading_sdvideo, "field 'll_loading_sdvideo'", LinearLayout.class);
      target.ll_loading_sdvideo = (LinearLayout)view;
      view = finder.findRequiredView(source, R.id.btn_remote_playback, "field 'btn_remote_playback' and method 'onClick'");
      finder.castView(view, R.id.btn_remote_playback, "field 'btn_remote_playback'");
      target.btn_remote_playback = (Button)view;
      viewBtnRemotePlayback = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickView) {
          target.onClick(clickView);
        }
      });
      // Required like the others even though the fragment only changes its visibility; its absence
      // still fails the bind.
      view = finder.findRequiredView(source, R.id.tv_out_wlan, "field 'tv_out_wlan'");
      target.tv_out_wlan = view;
      view = finder.findRequiredView(source, R.id.ib_sdcard_download_fullscreen, "field 'ib_sdcard_download_fullscreen' and method 'onClick'");
      finder.castView(view, R.id.ib_sdcard_download_fullscreen, "field 'ib_sdcard_download_fullscreen'");
      target.ib_sdcard_download_fullscreen = (ImageButton)view;
      viewBtnNavigateRight = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickView) {
          target.onClick(clickView);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right' and method 'onClick'");
      target.btn_navigate_right = view;
      viewIbSdcardDownloadFullscreen = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickView) {
          target.onClick(clickView);
        }
      });
      view = finder.findRequiredViewAsType(source, R.id.iv_loading_sdvideo, "field 'iv_loading_sdvideo'", ImageView.class);
      target.iv_loading_sdvideo = (ImageView)view;
      view = finder.findRequiredViewAsType(source, R.id.tv_loading_progress, "field 'tv_loading_progress'", TextView.class);
      target.tv_loading_progress = (TextView)view;
      view = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.navigate_title = (TextView)view;
      view = finder.findRequiredView(source, R.id.ly_navigate_bar, "field 'navigate_bar'");
      target.navigate_bar = view;
      view = finder.findRequiredViewAsType(source, R.id.ll_sdcard_search, "field 'll_sdcard_search'", LinearLayout.class);
      target.ll_sdcard_search = (LinearLayout)view;
      view = finder.findRequiredViewAsType(source, R.id.fl_sdcard_video_view, "field 'fl_sdcard_video_view'", FrameLayout.class);
      target.fl_sdcard_video_view = (FrameLayout)view;
      view = finder.findRequiredView(source, R.id.ib_fullscreen_previous, "field 'ib_fullscreen_previous' and method 'onClick'");
      finder.castView(view, R.id.ib_fullscreen_previous, "field 'ib_fullscreen_previous'");
      target.ib_fullscreen_previous = (ImageView)view;
      viewIbSdcardSoundFullscreen = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickView) {
          target.onClick(clickView);
        }
      });
      view = finder.findRequiredView(source, R.id.ib_fullscreen_next, "field 'ib_fullscreen_next' and method 'onClick'");
      finder.castView(view, R.id.ib_fullscreen_next, "field 'ib_fullscreen_next'");
      target.ib_fullscreen_next = (ImageView)view;
      viewIbSdCardFullScreen = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickView) {
          target.onClick(clickView);
        }
      });
      view = finder.findRequiredView(source, R.id.ib_sd_card_full_screen, "field 'ib_sd_card_full_screen' and method 'onClick'");
      finder.castView(view, R.id.ib_sd_card_full_screen, "field 'ib_sd_card_full_screen'");
      target.ib_sd_card_full_screen = (ImageView)view;
      viewLyCloudService = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickView) {
          target.onClick(clickView);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen' and method 'onClick'");
      finder.castView(view, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen'");
      target.iv_back_fullscreen = (ImageView)view;
      viewIvBackFullscreen = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickView) {
          target.onClick(clickView);
        }
      });
      view = finder.findRequiredViewAsType(source, R.id.ll_sdcard_fullscreen_control, "field 'll_sdcard_fullscreen_control'", LinearLayout.class);
      target.ll_sdcard_fullscreen_control = (LinearLayout)view;
      view = finder.findRequiredView(source, R.id.ib_sdcard_sound_fullscreen, "field 'ib_sdcard_sound_fullscreen' and method 'onClick'");
      finder.castView(view, R.id.ib_sdcard_sound_fullscreen, "field 'ib_sdcard_sound_fullscreen'");
      target.ib_sdcard_sound_fullscreen = (ImageButton)view;
      viewIbScreenStretch = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickView) {
          target.onClick(clickView);
        }
      });
      view = finder.findRequiredView(source, R.id.ib_screen_stretch, "field 'ib_screen_stretch' and method 'onClick'");
      finder.castView(view, R.id.ib_screen_stretch, "field 'ib_screen_stretch'");
      target.ib_screen_stretch = (ImageButton)view;
      viewIbFullscreenNext = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickView) {
          target.onClick(clickView);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_cloud_service, "field 'ly_cloud_service' and method 'onClick'");
      target.ly_cloud_service = view;
      viewIbFullscreenPrevious = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickView) {
          target.onClick(clickView);
        }
      });
      view = finder.findRequiredView(source, R.id.sd_video_frame, "field 'sd_video_frame' and method 'onClick'");
      finder.castView(view, R.id.sd_video_frame, "field 'sd_video_frame'");
      target.sd_video_frame = (SDVideoFrame)view;
      viewSdVideoFrame = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickView) {
          target.onClick(clickView);
        }
      });
      view = finder.findRequiredViewAsType(source, R.id.tv_video_scale_rate, "field 'tv_video_scale_rate'", TextView.class);
      target.tv_video_scale_rate = (TextView)view;
      // This view has no fragment field. It is looked up only to attach the listener, so its
      // description names just the method, and unbind only detaches its listener.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      viewBtnNavigateLeft = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickView) {
          target.onClick(clickView);
        }
      });
    }

    /**
     * Reverses the constructor in three stages: clear the fragment's fields, remove every
     * listener, then forget the fragment.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // A second call throws IllegalStateException instead of silently doing nothing.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      // Nulling the fields lets the fragment's views be collected while the fragment object lives
      // on; any fragment code that runs after this must expect these fields to be null.
      target.sd_sfv = null;
      target.lv_sdvideo = null;
      target.mRefreshLayout = null;
      target.lv_sdtype = null;
      target.tv_no_sdcard = null;
      target.imgbtn_pause = null;
      target.sb_progress = null;
      target.imgbtn_audio = null;
      target.tv_date = null;
      target.tv_type = null;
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
      target.btn_remote_playback = null;
      target.tv_out_wlan = null;
      target.ib_sdcard_download_fullscreen = null;
      target.btn_navigate_right = null;
      target.iv_loading_sdvideo = null;
      target.tv_loading_progress = null;
      target.navigate_title = null;
      target.navigate_bar = null;
      target.ll_sdcard_search = null;
      target.fl_sdcard_video_view = null;
      target.ib_fullscreen_previous = null;
      target.ib_fullscreen_next = null;
      target.ib_sd_card_full_screen = null;
      target.iv_back_fullscreen = null;
      target.ll_sdcard_fullscreen_control = null;
      target.ib_sdcard_sound_fullscreen = null;
      target.ib_screen_stretch = null;
      target.ly_cloud_service = null;
      target.sd_video_frame = null;
      target.tv_video_scale_rate = null;

      // Listeners are removed through the holder fields because the fragment's fields were just
      // nulled; removing them also drops each anonymous listener's captured reference to the
      // fragment.
      viewImgbtnPause.setOnClickListener(null);
      viewImgbtnPause = null;
      viewImgbtnAudio.setOnClickListener(null);
      viewImgbtnAudio = null;
      viewTvDate.setOnClickListener(null);
      viewTvDate = null;
      viewTvType.setOnClickListener(null);
      viewTvType = null;
      viewIvSearch.setOnClickListener(null);
      viewIvSearch = null;
      viewIvPreMonth.setOnClickListener(null);
      viewIvPreMonth = null;
      viewIvNextMonth.setOnClickListener(null);
      viewIvNextMonth = null;
      viewLyCloseCalendar.setOnClickListener(null);
      viewLyCloseCalendar = null;
      viewLyDownView.setOnClickListener(null);
      viewLyDownView = null;
      viewBtnRemotePlayback.setOnClickListener(null);
      viewBtnRemotePlayback = null;
      viewBtnNavigateRight.setOnClickListener(null);
      viewBtnNavigateRight = null;
      viewIbSdcardDownloadFullscreen.setOnClickListener(null);
      viewIbSdcardDownloadFullscreen = null;
      viewIbSdcardSoundFullscreen.setOnClickListener(null);
      viewIbSdcardSoundFullscreen = null;
      viewIbSdCardFullScreen.setOnClickListener(null);
      viewIbSdCardFullScreen = null;
      viewLyCloudService.setOnClickListener(null);
      viewLyCloudService = null;
      viewIvBackFullscreen.setOnClickListener(null);
      viewIvBackFullscreen = null;
      viewIbScreenStretch.setOnClickListener(null);
      viewIbScreenStretch = null;
      viewIbFullscreenNext.setOnClickListener(null);
      viewIbFullscreenNext = null;
      viewIbFullscreenPrevious.setOnClickListener(null);
      viewIbFullscreenPrevious = null;
      viewSdVideoFrame.setOnClickListener(null);
      viewSdVideoFrame = null;
      viewBtnNavigateLeft.setOnClickListener(null);
      viewBtnNavigateLeft = null;

      // Cleared last, so a later unbind call hits the guard at the top.
      this.target = null;
    }
  }
}
