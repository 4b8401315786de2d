/*
 * Connects NewAddDeviceChoiceActivity's layout to its view fields and its single click handler
 * through Butter Knife. bind creates an ActivityBinding, and its constructor looks up each view by
 * resource id through the Finder. It stores each view in the matching activity field where there
 * is one, and gives each clickable view a DebouncingOnClickListener that forwards to
 * target.onViewClicked. The binding keeps its own reference to every view that got a listener, so
 * unbind can later detach those listeners and null the activity's fields. unbind works once per
 * binding; a second call throws IllegalStateException.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.VideoDownloadButton;
import com.zendevo.zendevo.common.userwidget.videoplayer.VideoPlayer;

/**
 * The type parameter is bounded to the activity so the binder can write the activity's
 * package-visible fields and call onViewClicked without reflection.
 */
public class NewAddDeviceChoiceActivity$$ViewBinder<T extends com.zendevo.zendevo.module.add.NewAddDeviceChoiceActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Every call builds a fresh binding that does all lookups at once. The returned Unbinder is
    // the only handle that can later clear them.
    return new ActivityBinding<>(target, finder, source);
  }

  /**
   * Holds the target plus 21 view references, one for each view that receives a click listener in
   * the constructor, and releases all of them in unbind.
   */
  protected static class ActivityBinding<T extends com.zendevo.zendevo.module.add.NewAddDeviceChoiceActivity> implements Unbinder {
    /**
     * Set to null by unbind; unbind treats null as "already unbound".
     */
    protected T target;

    /**
     * These per-view fields exist so unbind can remove listeners. Some views, such as the ly3
     * capture and WLAN search rows, have no activity field, so this binding holds the only
     * reference to them.
     */
    private View ly1CaptureView;

    private View imgbtnPausePlayView;

    private View ly3CaptureView;

    private View ly3WlanSearchView;

    private View ly2CaptureView;

    private View ly1WlanSearchFlView;

    private View ly1RollVideoWindowView;

    private View ly1VideoPlayerView;

    private View lyNavigateRightLivechatView;

    private View ly1BackFullscreenView;

    private View ly3ManualView;

    private View ly3WatchVideoGuideTvView;

    private View ly2ImgDeviceBluetoothView;

    private View ly2WlanSearchView;

    private View navigateLeftView;

    private View ibFullScreenView;

    private View ly1WatchVideoGuideTvView;

    private View imgbtnAudioView;

    private View ly2WifiAddView;

    private View ly2BluetoothAddView;

    private View ly2FourGAddView;

    protected ActivityBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each lookup here is required. If the id is missing from the inflated layout, Butter Knife
      // raises an error that includes this description string, so a layout change that drops a
      // view fails at bind time, not on first use.
      view = finder.findRequiredView(source, R.id.ly1_capture, "field 'ly1_capture' and method 'onViewClicked'");
      // castView checks that the view has the expected type and reports the field name if it does
      // not. The plain cast on the next line then cannot fail.
      finder.castView(view, R.id.ly1_capture, "field 'ly1_capture'");
      target.ly1_capture = (LinearLayout) view;
      ly1CaptureView = view;
      // The debouncing listener ignores a second click that arrives before the main thread
      // re-enables clicks, so a fast double tap produces one onViewClicked call.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          // Every clickable view routes to the same activity method, which tells the views apart
          // by id.
          target.onViewClicked(view);
        }
      });
      // Views with no click handler use findRequiredViewAsType, which performs the lookup and the
      // checked cast in one call.
      target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
      // Stored as a plain View, so no cast check is needed.
      target.ly1_watch_video_guide = finder.findRequiredView(source, R.id.ly1_watch_video_guide, "field 'ly1_watch_video_guide'");
      view = finder.findRequiredView(source, R.id.ly1_roll_video_window, "field 'ly1_roll_video_window' and method 'onViewClicked'");
      finder.castView(view, R.id.ly1_roll_video_window, "field 'ly1_roll_video_window'");
      target.ly1_roll_video_window = (FrameLayout) view;
      ly1RollVideoWindowView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      // The custom VideoPlayer is both a bound field and a click target; taps on it reach
      // onViewClicked with its own id.
      view = finder.findRequiredView(source, R.id.ly1_videoplayer, "field 'ly1_videoplayer' and method 'onViewClicked'");
      finder.castView(view, R.id.ly1_videoplayer, "field 'ly1_videoplayer'");
      target.ly1_videoplayer = (VideoPlayer) view;
      ly1VideoPlayerView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      target.ly1_imgv_loading = finder.findRequiredViewAsType(source, R.id.ly1_imgv_loading, "field 'ly1_imgv_loading'", ImageView.class);
      target.ly1_add_device_manually_tip = finder.findRequiredViewAsType(source, R.id.ly1_add_device_manually_tip, "field 'ly1_add_device_manually_tip'", TextView.class);
      target.ly1_cv_video_bg = finder.findRequiredViewAsType(source, R.id.ly1_cv_video_bg, "field 'ly1_cv_video_bg'", CardView.class);
      view = finder.findRequiredView(source, R.id.ly_navigate_right_livechat, "field 'ly_navigate_right_livechat' and method 'onViewClicked'");
      finder.castView(view, R.id.ly_navigate_right_livechat, "field 'ly_navigate_right_livechat'");
      target.ly_navigate_right_livechat = (RelativeLayout) view;
      lyNavigateRightLivechatView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      view = finder.findRequiredView(source, R.id.ly1_iv_back_fullscreen, "field 'ly1_iv_back_fullscreen' and method 'onViewClicked'");
      finder.castView(view, R.id.ly1_iv_back_fullscreen, "field 'ly1_iv_back_fullscreen'");
      target.ly1_iv_back_fullscreen = (ImageView) view;
      ly1BackFullscreenView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      view = finder.findRequiredView(source, R.id.ib_full_screen, "field 'ib_full_screen' and method 'onViewClicked'");
      finder.castView(view, R.id.ib_full_screen, "field 'ib_full_screen'");
      target.ib_full_screen = (ImageButton) view;
      ibFullScreenView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      // The player control bar is bound here so the activity can change its padding when it
      // switches between full screen and normal layout.
      target.ly_video_player_control_view = finder.findRequiredView(source, R.id.ly_video_player_control_view, "field 'ly_video_player_control_view'");
      target.ly1_wlan_search = finder.findRequiredView(source, R.id.ly1_wlan_search, "field 'ly1_wlan_search'");
      view = finder.findRequiredView(source, R.id.imgbtn_pause_play, "field 'imgbtn_pause_play' and method 'onViewClicked'");
      finder.castView(view, R.id.imgbtn_pause_play, "field 'imgbtn_pause_play'");
      target.imgbtn_pause_play = (ImageButton) view;
      imgbtnPausePlayView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      view = finder.findRequiredView(source, R.id.imgbtn_audio, "field 'imgbtn_audio' and method 'onViewClicked'");
      finder.castView(view, R.id.imgbtn_audio, "field 'imgbtn_audio'");
      target.imgbtn_audio = (ImageButton) view;
      imgbtnAudioView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      // The mapping is by resource id, not by name: the field iv_down receives the view with id
      // videodownloadbutton.
      target.iv_down = finder.findRequiredViewAsType(source, R.id.videodownloadbutton, "field 'iv_down'", VideoDownloadButton.class);
      target.ly3_watch_video_guide = finder.findRequiredView(source, R.id.ly3_watch_video_guide, "field 'ly3_watch_video_guide'");
      view = finder.findRequiredView(source, R.id.ly3_manual, "field 'ly3_manual' and method 'onViewClicked'");
      // ly3_manual is declared as View in the activity, so it is assigned without castView.
      target.ly3_manual = view;
      ly3ManualView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      // Descriptions that name only the method mark views that are click targets and nothing else.
      // The activity has no field for them, and only this binding keeps the reference.
      view = finder.findRequiredView(source, R.id.ly3_watch_video_guide_tv, "method 'onViewClicked'");
      ly3WatchVideoGuideTvView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      view = finder.findRequiredView(source, R.id.ly3_capture, "method 'onViewClicked'");
      ly3CaptureView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      view = finder.findRequiredView(source, R.id.ly3_wlan_search, "method 'onViewClicked'");
      ly3WlanSearchView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      view = finder.findRequiredView(source, R.id.ly2_img_device_bluetooth, "method 'onViewClicked'");
      ly2ImgDeviceBluetoothView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      view = finder.findRequiredView(source, R.id.ly2_capture, "method 'onViewClicked'");
      ly2CaptureView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      view = finder.findRequiredView(source, R.id.ly1_wlan_search_fl, "method 'onViewClicked'");
      ly1WlanSearchFlView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      view = finder.findRequiredView(source, R.id.ly2_bluetooth_add, "method 'onViewClicked'");
      ly2BluetoothAddView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      // The left navigation button is bound only for clicks; onViewClicked finishes the activity
      // when it receives this id.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      view = finder.findRequiredView(source, R.id.ly2_wlan_search, "method 'onViewClicked'");
      ly2WlanSearchView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      view = finder.findRequiredView(source, R.id.ly1_watch_video_guide_tv, "method 'onViewClicked'");
      ly1WatchVideoGuideTvView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      view = finder.findRequiredView(source, R.id.ly2_wifi_add, "method 'onViewClicked'");
      ly2WifiAddView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      // Last listener installed. Any view added to onViewClicked's switch also needs a block like
      // these, or its case is never reached.
      view = finder.findRequiredView(source, R.id.ly2_4g_add, "method 'onViewClicked'");
      ly2FourGAddView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
    }

    /**
     * Undoes the constructor: it nulls the activity's fields, detaches and drops each listener
     * view, then clears the target.
     */
    @Override
    public void unbind() {
      // Copied to a local so the null check and the field writes below all use the same reference.
      T target = this.target;
      // A second unbind fails loudly instead of calling setOnClickListener on views that were
      // already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // After these assignments the activity's bound fields read as null. Code that touches them
      // after unbind must check for null.
      target.ly1_capture = null;
      target.navigateTitle = null;
      target.ly1_watch_video_guide = null;
      target.ly1_roll_video_window = null;
      target.ly1_videoplayer = null;
      target.ly1_imgv_loading = null;
      target.ly1_add_device_manually_tip = null;
      target.ly1_cv_video_bg = null;
      target.ly_navigate_right_livechat = null;
      target.ly1_iv_back_fullscreen = null;
      target.ib_full_screen = null;
      target.ly_video_player_control_view = null;
      target.ly1_wlan_search = null;
      target.imgbtn_pause_play = null;
      target.imgbtn_audio = null;
      target.iv_down = null;
      target.ly3_watch_video_guide = null;
      target.ly3_manual = null;

      // Removing the listener drops the anonymous DebouncingOnClickListener, which captures
      // target. Without this the view would keep the activity reachable.
      ly1CaptureView.setOnClickListener(null);
      this.ly1CaptureView = null;
      ly1RollVideoWindowView.setOnClickListener(null);
      this.ly1RollVideoWindowView = null;
      ly1VideoPlayerView.setOnClickListener(null);
      this.ly1VideoPlayerView = null;
      lyNavigateRightLivechatView.setOnClickListener(null);
      this.lyNavigateRightLivechatView = null;
      ly1BackFullscreenView.setOnClickListener(null);
      this.ly1BackFullscreenView = null;
      ibFullScreenView.setOnClickListener(null);
      this.ibFullScreenView = null;
      imgbtnPausePlayView.setOnClickListener(null);
      this.imgbtnPausePlayView = null;
      imgbtnAudioView.setOnClickListener(null);
      this.imgbtnAudioView = null;
      ly3ManualView.setOnClickListener(null);
      this.ly3ManualView = null;
      ly3WatchVideoGuideTvView.setOnClickListener(null);
      this.ly3WatchVideoGuideTvView = null;
      ly3CaptureView.setOnClickListener(null);
      this.ly3CaptureView = null;
      ly3WlanSearchView.setOnClickListener(null);
      this.ly3WlanSearchView = null;
      ly2ImgDeviceBluetoothView.setOnClickListener(null);
      this.ly2ImgDeviceBluetoothView = null;
      ly2CaptureView.setOnClickListener(null);
      this.ly2CaptureView = null;
      ly1WlanSearchFlView.setOnClickListener(null);
      this.ly1WlanSearchFlView = null;
      ly2BluetoothAddView.setOnClickListener(null);
      this.ly2BluetoothAddView = null;
      navigateLeftView.setOnClickListener(null);
      this.navigateLeftView = null;
      ly2WlanSearchView.setOnClickListener(null);
      this.ly2WlanSearchView = null;
      ly1WatchVideoGuideTvView.setOnClickListener(null);
      this.ly1WatchVideoGuideTvView = null;
      ly2WifiAddView.setOnClickListener(null);
      this.ly2WifiAddView = null;
      ly2FourGAddView.setOnClickListener(null);
      this.ly2FourGAddView = null;

      // Cleared last, so a later unbind trips the check at the top.
      this.target = null;
    }
  }
}
