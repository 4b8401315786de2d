/*
 * Connects NVRLiveVideoActivity3's view fields to their layout views and later clears them. bind
 * creates a ViewUnbinder, whose constructor looks up each view by resource ID and assigns the
 * activity's field. It also gives all twenty clickable views a debouncing listener that forwards
 * to the activity's onClick. Those clickable views are kept in private fields so that unbind can
 * detach their listeners after nulling the activity's fields, and unbind may run only once per
 * binding. Clearing img_reddot here is what makes the firmware callbacks return early after
 * unbinding.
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
 * The class is generic over the activity type, so a subclass of NVRLiveVideoActivity3 binds
 * through this same code using the fields and onClick it inherits.
 */
public class NVRLiveVideoActivity3$$ViewBinder<T extends NVRLiveVideoActivity3> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups happen in the ViewUnbinder constructor. The returned Unbinder is the only handle
    // for undoing them, so the caller must keep it until teardown.
    return new ViewUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound activity and the clickable views between binding and unbinding.
   */
  protected static class ViewUnbinder<T extends NVRLiveVideoActivity3> implements Unbinder {
    /**
     * unbind sets this to null, which is how a second unbind call is detected.
     */
    protected T target;

    /**
     * Each of these twenty fields keeps a view that received a click listener, including four
     * views with no activity field, so that unbind can reach them.
     */
    private View cbMenuRecordView;
    private View fosnvrIbFlipView;
    private View fosnvrIbMirrorView;
    private View ibMenuDevideNvrView;
    private View fullScreenReturnView;
    private View ibMenuSingleNvrView;
    private View ibMenuQuaterNvrView;
    private View ibMenuNineNvrView;
    private View tvHdsdView;
    private View btnNavigateRightView;
    private View ibFullScreenView;
    private View ibMenuCaptureNvrView;
    private View ibSoundView;
    private View lyLiveVideoFragmentView;
    private View ibPtzView;
    private View ibLightsView;
    private View liveArrowDownView;
    private View btnNavigateLeftView;
    private View iMenuCloseNvrView;
    private View ibPlaybackView;

    /**
     * Every lookup uses a required finder call, so a layout missing any of these IDs fails during
     * construction instead of leaving a null field. The quoted strings name the field or method
     * for that failure message.
     */
    protected ViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Reused for each clickable view, because the raw View is needed for its listener and its
      // private field as well as for the typed activity field.
      View view;
      // Views that need only a field, with no click handling, are bound in one typed lookup.
      target.live_video_window = finder.findRequiredViewAsType(source, R.id.live_video_window, "field 'live_video_window'", FrameLayout.class);
      target.mNvrViewPager = finder.findRequiredViewAsType(source, R.id.nvr_live_video_window, "field 'mNvrViewPager'", QuaterViewPager.class);
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.ll_page_dot = finder.findRequiredViewAsType(source, R.id.ll_page_dot, "field 'll_page_dot'", LinearLayout.class);
      target.iv_net_flow_speed = finder.findRequiredViewAsType(source, R.id.iv_net_flow_speed, "field 'iv_net_flow_speed'", TextView.class);
      // Several IDs carry an _nvr suffix that the field name lacks, so match fields to IDs by
      // these calls rather than by name.
      target.live_video_snap_view = finder.findRequiredViewAsType(source, R.id.live_video_snap_view_nvr, "field 'live_video_snap_view'", SnapLiveVideoView.class);
      target.iv_recording_time = finder.findRequiredViewAsType(source, R.id.iv_recording_time_nvr, "field 'iv_recording_time'", Chronometer.class);
      target.rl_recording_detail = finder.findRequiredViewAsType(source, R.id.rl_recording_detail_nvr, "field 'rl_recording_detail'", RelativeLayout.class);
      target.iv_recording_status = finder.findRequiredViewAsType(source, R.id.iv_recording_status_nvr, "field 'iv_recording_status'", ImageView.class);
      // Clickable views are looked up untyped first, because the same View is needed both for the
      // listener and for unbind.
      view = finder.findRequiredView(source, R.id.cb_menu_record_nvr, "field 'cb_menu_record' and method 'onClick'");
      // castView's return value is unused. The call checks the type, with a message naming the
      // field, before the plain cast on the next line.
      finder.castView(view, R.id.cb_menu_record_nvr, "field 'cb_menu_record'");
      target.cb_menu_record = (TextView) view;
      cbMenuRecordView = view;
      // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on
      // record does not reach onClick twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          // Every clickable view routes to this single onClick, which has to tell the buttons
          // apart by the view it receives.
          target.onClick(view);
        }
      });
      // Flip and mirror follow the record pattern: a typed TextView field, a stored raw view and a
      // forwarding listener.
      view = finder.findRequiredView(source, R.id.fosnvr_ib_flip, "field 'fosnvr_ib_flip' and method 'onClick'");
      finder.castView(view, R.id.fosnvr_ib_flip, "field 'fosnvr_ib_flip'");
      target.fosnvr_ib_flip = (TextView) view;
      fosnvrIbFlipView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.fosnvr_ib_mirror, "field 'fosnvr_ib_mirror' and method 'onClick'");
      finder.castView(view, R.id.fosnvr_ib_mirror, "field 'fosnvr_ib_mirror'");
      target.fosnvr_ib_mirror = (TextView) view;
      fosnvrIbMirrorView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // These three containers are plain fields with no listener.
      target.ll_nvr_live_video_menu_layout = finder.findRequiredViewAsType(source, R.id.ll_nvr_live_video_menu_layout, "field 'll_nvr_live_video_menu_layout'", RelativeLayout.class);
      target.ll_nvr_live_video_operate_layout = finder.findRequiredViewAsType(source, R.id.ll_nvr_live_video_operate_layout, "field 'll_nvr_live_video_operate_layout'", ScrollView.class);
      target.i_bar = finder.findRequiredViewAsType(source, R.id.i_bar, "field 'i_bar'", FrameLayout.class);
      view = finder.findRequiredView(source, R.id.ib_menu_devide_nvr, "field 'ib_menu_devide_nvr' and method 'onClick'");
      finder.castView(view, R.id.ib_menu_devide_nvr, "field 'ib_menu_devide_nvr'");
      target.ib_menu_devide_nvr = (TextView) view;
      ibMenuDevideNvrView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.ib_full_screen_return_nvr, "field 'full_screen_return' and method 'onClick'");
      finder.castView(view, R.id.ib_full_screen_return_nvr, "field 'full_screen_return'");
      target.full_screen_return = (ImageButton) view;
      fullScreenReturnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // The single, quater and nine layout buttons are ImageButton fields, unlike the TextView
      // menu items. If the layout changes their widget type, these casts must change with it.
      view = finder.findRequiredView(source, R.id.ib_menu_single_nvr, "field 'ib_menu_single_nvr' and method 'onClick'");
      finder.castView(view, R.id.ib_menu_single_nvr, "field 'ib_menu_single_nvr'");
      target.ib_menu_single_nvr = (ImageButton) view;
      ibMenuSingleNvrView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.ib_menu_quater_nvr, "field 'ib_menu_quater_nvr' and method 'onClick'");
      finder.castView(view, R.id.ib_menu_quater_nvr, "field 'ib_menu_quater_nvr'");
      target.ib_menu_quater_nvr = (ImageButton) view;
      ibMenuQuaterNvrView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.ib_menu_nine_nvr, "field 'ib_menu_nine_nvr' and method 'onClick'");
      finder.castView(view, R.id.ib_menu_nine_nvr, "field 'ib_menu_nine_nvr'");
      target.ib_menu_nine_nvr = (ImageButton) view;
      ibMenuNineNvrView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_hdsd, "field 'tv_hdsd' and method 'onClick'");
      finder.castView(view, R.id.tv_hdsd, "field 'tv_hdsd'");
      target.tv_hdsd = (TextView) view;
      tvHdsdView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // There is no castView here: btn_navigate_right is a plain View field, so the raw view is
      // assigned directly. The same holds for ly_live_video_fragment below.
      view = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right' and method 'onClick'");
      target.btn_navigate_right = view;
      btnNavigateRightView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // The navigation images are bound separately from btn_navigate_right, which is the clickable
      // area, and only the button gets a listener.
      target.iv_navigate_left = finder.findRequiredViewAsType(source, R.id.iv_navigate_left, "field 'iv_navigate_left'", ImageView.class);
      target.im_navigate_right = finder.findRequiredViewAsType(source, R.id.im_navigate_right, "field 'im_navigate_right'", ImageView.class);
      view = finder.findRequiredView(source, R.id.ib_full_screen, "field 'ib_full_screen' and method 'onClick'");
      finder.castView(view, R.id.ib_full_screen, "field 'ib_full_screen'");
      target.ib_full_screen = (ImageButton) view;
      ibFullScreenView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // Capture, sound, PTZ and lights are TextView fields, so their casts must stay TextView
      // unless the activity's field types change too.
      view = finder.findRequiredView(source, R.id.ib_menu_capture_nvr, "field 'ib_menu_capture_nvr' and method 'onClick'");
      finder.castView(view, R.id.ib_menu_capture_nvr, "field 'ib_menu_capture_nvr'");
      target.ib_menu_capture_nvr = (TextView) view;
      ibMenuCaptureNvrView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.ib_sound, "field 'ib_sound' and method 'onClick'");
      finder.castView(view, R.id.ib_sound, "field 'ib_sound'");
      target.ib_sound = (TextView) view;
      ibSoundView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.ll_nvr_live_video_operate_layout1 = finder.findRequiredViewAsType(source, R.id.ll_nvr_live_video_operate_layout1, "field 'll_nvr_live_video_operate_layout1'", LinearLayout.class);
      // img_reddot is the firmware status indicator. Both firmware callbacks check it for null
      // before they touch the activity.
      target.img_reddot = finder.findRequiredViewAsType(source, R.id.img_reddot, "field 'img_reddot'", ImageView.class);
      target.tv_video_scale_rate = finder.findRequiredViewAsType(source, R.id.tv_video_scale_rate, "field 'tv_video_scale_rate'", TextView.class);
      // The fragment container itself is clickable, so taps on the video area also reach onClick.
      view = finder.findRequiredView(source, R.id.ly_live_video_fragment, "field 'ly_live_video_fragment' and method 'onClick'");
      target.ly_live_video_fragment = view;
      lyLiveVideoFragmentView = view;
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
      ibPtzView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.ib_lights, "field 'ib_lights' and method 'onClick'");
      finder.castView(view, R.id.ib_lights, "field 'ib_lights'");
      target.ib_lights = (TextView) view;
      ibLightsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // The last four clickable views have no activity field. Their message names only the method,
      // and the private field is their only reference for unbind.
      view = finder.findRequiredView(source, R.id.live_arrow_down, "method 'onClick'");
      liveArrowDownView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      btnNavigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.i_menu_close_nvr, "method 'onClick'");
      iMenuCloseNvrView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.ib_playback, "method 'onClick'");
      ibPlaybackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    /**
     * target is read once and cleared only at the end. A second call therefore finds null and
     * throws IllegalStateException before touching the view fields, which would be null by then
     * and fail on setOnClickListener.
     */
    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling every activity field stops the activity from holding views after teardown. From
      // then on, the firmware callbacks see img_reddot as null.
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
      target.tv_hdsd = null;
      // btn_navigate_right and ly_live_video_fragment are cleared here like the typed fields, and
      // their listeners are removed below through the private copies.
      target.btn_navigate_right = null;
      target.iv_navigate_left = null;
      target.im_navigate_right = null;
      target.ib_full_screen = null;
      target.ib_menu_capture_nvr = null;
      target.ib_sound = null;
      target.ll_nvr_live_video_operate_layout1 = null;
      target.img_reddot = null;
      target.tv_video_scale_rate = null;
      target.ly_live_video_fragment = null;
      target.fl_live_video_fragment = null;
      target.ib_ptz = null;
      target.ib_lights = null;

      // Removing each listener drops the anonymous listener objects, which hold a reference to
      // target, so the views no longer keep the activity reachable.
      cbMenuRecordView.setOnClickListener(null);
      cbMenuRecordView = null;
      fosnvrIbFlipView.setOnClickListener(null);
      fosnvrIbFlipView = null;
      fosnvrIbMirrorView.setOnClickListener(null);
      fosnvrIbMirrorView = null;
      ibMenuDevideNvrView.setOnClickListener(null);
      ibMenuDevideNvrView = null;
      fullScreenReturnView.setOnClickListener(null);
      fullScreenReturnView = null;
      ibMenuSingleNvrView.setOnClickListener(null);
      ibMenuSingleNvrView = null;
      ibMenuQuaterNvrView.setOnClickListener(null);
      ibMenuQuaterNvrView = null;
      ibMenuNineNvrView.setOnClickListener(null);
      ibMenuNineNvrView = null;
      tvHdsdView.setOnClickListener(null);
      tvHdsdView = null;
      btnNavigateRightView.setOnClickListener(null);
      btnNavigateRightView = null;
      ibFullScreenView.setOnClickListener(null);
      ibFullScreenView = null;
      ibMenuCaptureNvrView.setOnClickListener(null);
      ibMenuCaptureNvrView = null;
      ibSoundView.setOnClickListener(null);
      ibSoundView = null;
      lyLiveVideoFragmentView.setOnClickListener(null);
      lyLiveVideoFragmentView = null;
      ibPtzView.setOnClickListener(null);
      ibPtzView = null;
      ibLightsView.setOnClickListener(null);
      ibLightsView = null;
      // The four field-less views are reachable only through these private fields, so this is the
      // only place their listeners are removed.
      liveArrowDownView.setOnClickListener(null);
      liveArrowDownView = null;
      btnNavigateLeftView.setOnClickListener(null);
      btnNavigateLeftView = null;
      iMenuCloseNvrView.setOnClickListener(null);
      iMenuCloseNvrView = null;
      ibPlaybackView.setOnClickListener(null);
      ibPlaybackView = null;

      // Marks this binding as used up, which the check at the top of unbind relies on.
      this.target = null;
    }
  }
}
