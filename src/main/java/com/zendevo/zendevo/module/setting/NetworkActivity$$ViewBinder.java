/*
 * Binds NetworkActivity's view fields to views looked up by id and routes clicks on the back and
 * skip layouts to the activity's onClick, then undoes all of it on unbind. bind does no lookups
 * itself: it builds an unbinder whose constructor finds each view, assigns the target's fields and
 * attaches listeners. The unbinder keeps the target and both clickable views, so unbind can null
 * the fields and remove the listeners it added. unbind works once; a second call throws because
 * the stored target is already null.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.TitleErrorTipText;

public class NetworkActivity$$ViewBinder<T extends NetworkActivity>
    implements ViewBinder<T> {
  @Override 
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // A new unbinder is returned per bind call, and all view lookups happen in its constructor.
    return new NetworkActivityUnbinder<>(target, finder, source);
  }

  protected static class NetworkActivityUnbinder<T extends NetworkActivity>
      implements Unbinder {
    protected T target;

    /**
     * Kept separately from target.btnNavigateLeft because unbind nulls the target fields before it
     * removes this view's listener.
     */
    private View btnNavigateLeftView;

    private View lyNavigateRighSkipView;

    protected NetworkActivityUnbinder(final T target, Finder finder, Object source    ) {
      this.target = target;

      // The quoted text names the field and is only used in the error raised when a required view
      // is missing or has the wrong type.
      target.wifi_ssid = finder.findRequiredViewAsType(source, R.id.wifi_ssid, "field 'wifi_ssid'", TextView.class);
      target.iv_lock = finder.findRequiredViewAsType(source, R.id.iv_lock, "field 'iv_lock'", ImageView.class);
      target.iv_curr_strong = finder.findRequiredViewAsType(source, R.id.iv_curr_strong, "field 'iv_curr_strong'", ImageView.class);
      target.lv_wifisetting = finder.findRequiredViewAsType(source, R.id.lv_wifisetting, "field 'lv_wifisetting'", ListView.class);
      target.tv_title_error_tip = finder.findRequiredViewAsType(source, R.id.tv_title_errortip, "field 'tv_title_error_tip'", TitleErrorTipText.class);
      target.tv_camera_setting_network_note = finder.findRequiredViewAsType(source, R.id.tv_camera_setting_network_note, "field 'tv_camera_setting_network_note'", TextView.class);
      target.tv_navigate_righ_skip = finder.findRequiredViewAsType(source, R.id.tv_navigate_righ_skip, "field 'tv_navigate_righ_skip'", TextView.class);
      View view;
      // This view carries both a field and a click handler, so it is found once, type-checked by
      // castView, cast, and then given a listener.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'btnNavigateLeft' and method 'onClick'");
      finder.castView(view, R.id.btn_navigate_left, "field 'btnNavigateLeft'");
      target.btnNavigateLeft = (RelativeLayout) view;
      btnNavigateLeftView = view;
      // Clicks go through a debouncing listener to target.onClick with the clicked view, so the
      // activity's switch on the view id picks the action.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // The skip layout is handled the same way as the back button and shares the same onClick
      // handler.
      view = finder.findRequiredView(source, R.id.ly_navigate_righ_skip, "field 'ly_navigate_righ_skip' and method 'onClick'");
      finder.castView(view, R.id.ly_navigate_righ_skip, "field 'ly_navigate_righ_skip'");
      target.ly_navigate_righ_skip = (RelativeLayout) view;
      lyNavigateRighSkipView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A non-null target is the only sign that bindings are live, so a second unbind fails
      // instead of dereferencing the nulled views below.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      target.wifi_ssid = null;
      target.iv_lock = null;
      target.iv_curr_strong = null;
      target.lv_wifisetting = null;
      target.tv_title_error_tip = null;
      target.tv_camera_setting_network_note = null;
      target.tv_navigate_righ_skip = null;
      target.btnNavigateLeft = null;
      target.ly_navigate_righ_skip = null;

      // Listeners are removed through the views stored here, not through the target fields, which
      // were nulled just above.
      btnNavigateLeftView.setOnClickListener(null);
      btnNavigateLeftView = null;
      lyNavigateRighSkipView.setOnClickListener(null);
      lyNavigateRighSkipView = null;

      // Clearing the target last marks this unbinder as used for the check at the top.
      this.target = null;
    }
  }
}
