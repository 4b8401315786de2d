/*
 * Puts the call activity's layout views into its fields by resource ID and sends clicks on
 * fourteen views to the activity's single onClick. bind creates a DoorbellCallBinding, and its
 * constructor does every lookup at once, keeping each clickable view in a private field. unbind
 * later nulls the activity fields and detaches those listeners. It may run only once per binding,
 * so callers must pair one bind with at most one unbind.
 */
package com.zendevo.zendevo.module.doorbell;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.liveframe.DoorbellVideoSurfaceView;
import com.zendevo.zendevo.common.userwidget.liveframe.LiveVideoFrame;

/**
 * Generic over DoorbellCallActivity and its subclasses, so the same binder serves any of them;
 * ButterKnife.bind in the activity looks it up by the target's class name.
 */
public class DoorbellCallActivity$$ViewBinder<T extends DoorbellCallActivity> implements ViewBinder<T> {
  /**
   * source is handed to the Finder, which resolves every ID against it. The returned Unbinder is
   * the only handle for clearing these bindings later.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new DoorbellCallBinding<>(target, finder, source);
  }

  /**
   * Holds the target and the fourteen clickable views, so unbind can still reach them after the
   * constructor has returned.
   */
  protected static class DoorbellCallBinding<T extends DoorbellCallActivity> implements Unbinder {
    /**
     * Nulled as the last step of unbind; a null value marks this binding as already cleared.
     */
    protected T target;

    /**
     * One field for each clickable view. They exist only so unbind can remove the listeners, and
     * that includes five views the activity has no field for.
     */
    private View viewCallAccept;

    private View viewCallRefuse;

    private View viewAudio;

    private View viewMenuCapture;

    private View viewMenuRecord;

    private View viewDropOut;

    private View viewFullScreenReturn;

    private View viewFullScreen;

    private View viewFullScreenRecord;

    private View viewFullCallAccept;

    private View viewFullScreenCallRefuse;

    private View viewFullCallRefuse;

    private View viewFullScreenCapture;

    private View viewImageCallRefuse;

    /**
     * Runs every lookup during construction. A required lookup whose ID is missing from the layout
     * throws, so the layout must contain every ID listed here. The quoted strings name the field
     * or method and are used only in that error message.
     */
    protected DoorbellCallBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType finds the view and also checks it against the given class before
      // the field is assigned.
      target.imgv_loading = finder.findRequiredViewAsType(source, R.id.imgv_loading, "field 'imgv_loading'", ImageView.class);
      target.tv_connect_error_describe = finder.findRequiredViewAsType(source, R.id.tv_connect_error_describe, "field 'tv_connect_error_describe'", TextView.class);
      target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
      target.tocuch_call_time = finder.findRequiredViewAsType(source, R.id.tocuch_call_time, "field 'tocuch_call_time'", TextView.class);
      target.stat_tv = finder.findRequiredViewAsType(source, R.id.stat_tv, "field 'stat_tv'", TextView.class);
      // Click-bound fields follow the same steps each time: find the view, check its type with
      // castView, cast it into the activity field, keep it here for unbind, then attach the
      // listener.
      view = finder.findRequiredView(source, R.id.ib_call_accept, "field 'ibCallAccept' and method 'onClick'");
      // Type check only, against the field description; the actual assignment uses the plain cast
      // on the next line.
      finder.castView(view, R.id.ib_call_accept, "field 'ibCallAccept'");
      // The field is typed TextView, so ib_call_accept in the layout must be a TextView or a
      // subclass of it.
      target.ibCallAccept = (TextView) view;
      viewCallAccept = view;
      // The debouncing listener drops rapid repeat clicks. doClick forwards the clicked view to
      // the activity's onClick, which picks the action by view ID.
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The refuse button mirrors the accept button: same lookup, a TextView cast and a listener
      // that forwards to onClick.
      view = finder.findRequiredView(source, R.id.ib_call_refuse, "field 'ibCallRefuse' and method 'onClick'");
      finder.castView(view, R.id.ib_call_refuse, "field 'ibCallRefuse'");
      target.ibCallRefuse = (TextView) view;
      viewCallRefuse = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.richmedia_pic = finder.findRequiredViewAsType(source, R.id.richmedia_pic, "field 'richmedia_pic'", ImageView.class);
      target.rl_live_video_oper_layout = finder.findRequiredViewAsType(source, R.id.rl_live_video_oper_layout, "field 'rl_live_video_oper_layout'", RelativeLayout.class);
      // Cast to ImageView, so an ImageButton or any other ImageView subclass in the layout is
      // accepted too.
      view = finder.findRequiredView(source, R.id.ib_audio, "field 'ib_audio' and method 'onClick'");
      finder.castView(view, R.id.ib_audio, "field 'ib_audio'");
      target.ib_audio = (ImageView) view;
      viewAudio = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.iv_net_flow_speed = finder.findRequiredViewAsType(source, R.id.iv_net_flow_speed, "field 'iv_net_flow_speed'", TextView.class);
      target.iv_recording_time = finder.findRequiredViewAsType(source, R.id.iv_recording_time, "field 'iv_recording_time'", Chronometer.class);
      target.rl_recording_detail = finder.findRequiredViewAsType(source, R.id.rl_recording_detail, "field 'rl_recording_detail'", RelativeLayout.class);
      target.iv_recording_status = finder.findRequiredViewAsType(source, R.id.iv_recording_status, "field 'iv_recording_status'", ImageView.class);
      target.ly_call_doorbell = finder.findRequiredViewAsType(source, R.id.ly_call_doorbell, "field 'ly_call_doorbell'", RelativeLayout.class);
      view = finder.findRequiredView(source, R.id.ib_menu_capture, "field 'ib_menu_capture' and method 'onClick'");
      finder.castView(view, R.id.ib_menu_capture, "field 'ib_menu_capture'");
      target.ib_menu_capture = (ImageView) view;
      viewMenuCapture = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // A CheckBox whose click goes to onClick; the activity sets its checked state separately
      // from its recording callbacks.
      view = finder.findRequiredView(source, R.id.cb_menu_record, "field 'cb_menu_record' and method 'onClick'");
      finder.castView(view, R.id.cb_menu_record, "field 'cb_menu_record'");
      target.cb_menu_record = (CheckBox) view;
      viewMenuRecord = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.ll_live_video_menu_layout = finder.findRequiredViewAsType(source, R.id.ll_live_video_menu_layout, "field 'll_live_video_menu_layout'", LinearLayout.class);
      target.tv_connecting_describe = finder.findRequiredViewAsType(source, R.id.tv_connecting_describe, "field 'tv_connecting_describe'", TextView.class);
      // The drop-out view also ends the call through onClick; the activity shows it only when a
      // shared device lacks control.
      view = finder.findRequiredView(source, R.id.s_drop_out, "field 's_drop_out' and method 'onClick'");
      finder.castView(view, R.id.s_drop_out, "field 's_drop_out'");
      target.s_drop_out = (TextView) view;
      viewDropOut = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.device_share_permission = finder.findRequiredViewAsType(source, R.id.device_share_permission, "field 'device_share_permission'", TextView.class);
      // Return button shown in full screen; its click runs the same orientation toggle as the
      // full-screen button.
      view = finder.findRequiredView(source, R.id.ib_full_screen_return, "field 'ib_full_screen_return' and method 'onClick'");
      finder.castView(view, R.id.ib_full_screen_return, "field 'ib_full_screen_return'");
      target.ib_full_screen_return = (ImageButton) view;
      viewFullScreenReturn = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.iv_swipe_left = finder.findRequiredViewAsType(source, R.id.iv_swipe_left, "field 'iv_swipe_left'", ImageView.class);
      target.iv_swipe_right = finder.findRequiredViewAsType(source, R.id.iv_swipe_right, "field 'iv_swipe_right'", ImageView.class);
      target.iv_swipe_up = finder.findRequiredViewAsType(source, R.id.iv_swipe_up, "field 'iv_swipe_up'", ImageView.class);
      target.iv_swipe_down = finder.findRequiredViewAsType(source, R.id.iv_swipe_down, "field 'iv_swipe_down'", ImageView.class);
      target.live_video_window = finder.findRequiredViewAsType(source, R.id.live_video_window, "field 'live_video_window'", FrameLayout.class);
      // Bound as ImageButton; the activity switches it between VISIBLE and INVISIBLE when the
      // layout mode changes.
      view = finder.findRequiredView(source, R.id.ib_full_screen, "field 'ib_full_screen' and method 'onClick'");
      finder.castView(view, R.id.ib_full_screen, "field 'ib_full_screen'");
      target.ib_full_screen = (ImageButton) view;
      viewFullScreen = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // These two menus are bound as plain View with no type check; the activity only changes
      // their visibility.
      target.ll_full_screen_func_menu = finder.findRequiredView(source, R.id.ll_full_screen_func_menu, "field 'll_full_screen_func_menu'");
      target.ll_full_screen_call_func_menu = finder.findRequiredView(source, R.id.ll_full_screen_call_func_menu, "field 'll_full_screen_call_func_menu'");
      // Second record toggle, for full screen; the activity keeps its checked state in step with
      // cb_menu_record.
      view = finder.findRequiredView(source, R.id.cb_full_screen_record, "field 'cb_full_screen_record' and method 'onClick'");
      finder.castView(view, R.id.cb_full_screen_record, "field 'cb_full_screen_record'");
      target.cb_full_screen_record = (CheckBox) view;
      viewFullScreenRecord = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Custom view classes: the layout must declare these IDs as LiveVideoFrame and
      // DoorbellVideoSurfaceView or their subclasses.
      target.live_video_frame = finder.findRequiredViewAsType(source, R.id.live_video_frame, "field 'live_video_frame'", LiveVideoFrame.class);
      target.live_surface_view = finder.findRequiredViewAsType(source, R.id.live_surface_view, "field 'live_surface_view'", DoorbellVideoSurfaceView.class);
      // From here on, views are bound for clicks only. The activity has no field for them, so the
      // private field here is the only reference kept.
      view = finder.findRequiredView(source, R.id.full_call_accept, "method 'onClick'");
      viewFullCallAccept = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Full-screen refuse button; onClick ends the call for it.
      view = finder.findRequiredView(source, R.id.image_full_screen_call_refuse, "method 'onClick'");
      viewFullScreenCallRefuse = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Another refuse control handled by the same endCall case in onClick.
      view = finder.findRequiredView(source, R.id.full_call_refuse, "method 'onClick'");
      viewFullCallRefuse = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Full-screen capture shares the capture case with ib_menu_capture in onClick.
      view = finder.findRequiredView(source, R.id.ib_full_screen_capture, "method 'onClick'");
      viewFullScreenCapture = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Image refuse button; onClick routes it to endCall in a case of its own.
      view = finder.findRequiredView(source, R.id.image_call_refuse, "method 'onClick'");
      viewImageCallRefuse = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    /**
     * Clears in three phases: the activity fields, then the listeners on the kept views, then the
     * target itself.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws here instead of touching views that
      // were released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the activity fields lets the activity's own null checks, such as the one in the
      // share-permission callback, tell that the views are gone.
      target.imgv_loading = null;
      target.tv_connect_error_describe = null;
      target.tv_name = null;
      target.tocuch_call_time = null;
      target.stat_tv = null;
      target.ibCallAccept = null;
      target.ibCallRefuse = null;
      target.richmedia_pic = null;
      target.rl_live_video_oper_layout = null;
      target.ib_audio = null;
      target.iv_net_flow_speed = null;
      target.iv_recording_time = null;
      target.rl_recording_detail = null;
      target.iv_recording_status = null;
      target.ly_call_doorbell = null;
      target.ib_menu_capture = null;
      target.cb_menu_record = null;
      target.ll_live_video_menu_layout = null;
      target.tv_connecting_describe = null;
      target.s_drop_out = null;
      target.device_share_permission = null;
      target.ib_full_screen_return = null;
      target.iv_swipe_left = null;
      target.iv_swipe_right = null;
      target.iv_swipe_up = null;
      target.iv_swipe_down = null;
      target.live_video_window = null;
      target.ib_full_screen = null;
      target.ll_full_screen_func_menu = null;
      target.ll_full_screen_call_func_menu = null;
      target.cb_full_screen_record = null;
      target.live_video_frame = null;
      target.live_surface_view = null;

      // Each listener holds a reference to the target, so detaching it before dropping the view
      // breaks that link for any view that is still alive.
      viewCallAccept.setOnClickListener(null);
      viewCallAccept = null;
      viewCallRefuse.setOnClickListener(null);
      viewCallRefuse = null;
      viewAudio.setOnClickListener(null);
      viewAudio = null;
      viewMenuCapture.setOnClickListener(null);
      viewMenuCapture = null;
      viewMenuRecord.setOnClickListener(null);
      viewMenuRecord = null;
      viewDropOut.setOnClickListener(null);
      viewDropOut = null;
      viewFullScreenReturn.setOnClickListener(null);
      viewFullScreenReturn = null;
      viewFullScreen.setOnClickListener(null);
      viewFullScreen = null;
      viewFullScreenRecord.setOnClickListener(null);
      viewFullScreenRecord = null;
      viewFullCallAccept.setOnClickListener(null);
      viewFullCallAccept = null;
      viewFullScreenCallRefuse.setOnClickListener(null);
      viewFullScreenCallRefuse = null;
      viewFullCallRefuse.setOnClickListener(null);
      viewFullCallRefuse = null;
      viewFullScreenCapture.setOnClickListener(null);
      viewFullScreenCapture = null;
      viewImageCallRefuse.setOnClickListener(null);
      viewImageCallRefuse = null;

      // Set last so the check at the top rejects any later call.
      this.target = null;
    }
  }
}
