/*
 * Connects an AddCameraWifiConfig activity to its layout views and click handling. bind returns an
 * unbinder whose constructor looks up each view by id through the Finder, stores it in the
 * matching target field, and gives three views debounced listeners that all forward to
 * target.onClick. unbind undoes this once: it clears the fields, detaches the listeners and drops
 * the target. The unbinder keeps the three clickable views only so that unbind can reach them
 * again.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.module.add.view.AddCameraVideo;

/**
 * Each bind call builds a new unbinder, so each binding is released through its own unbind call.
 */
public class AddCameraWifiConfig$$ViewBinder<T extends AddCameraWifiConfig> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new AddCameraWifiConfigUnbinder<>(target, finder, source);
  }

  protected static class AddCameraWifiConfigUnbinder<T extends AddCameraWifiConfig> implements Unbinder {
    protected T target;
    /**
     * Kept so that unbind can detach this view's listener. The target's own iv_goto_wifi_list
     * field is cleared separately.
     */
    private View gotoWifiListView;
    private View navigateLeftView;
    private View connView;

    protected AddCameraWifiConfigUnbinder(final T target, final Finder finder, final Object source) {
      this.target = target;

      // Each required lookup fails when the id is absent from the source or the view has the wrong
      // type, so the layout must hold every id used here.
      target.et_ssid = finder.findRequiredViewAsType(source, R.id.et_ssid, "field 'et_ssid'", CommonEditText.class);
      target.pwi_wifi_pwd = finder.findRequiredViewAsType(source, R.id.et_wifi_pwd, "field 'pwi_wifi_pwd'", CommonEditText.class);
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
      target.iv_wifi_config_guide = finder.findRequiredViewAsType(source, R.id.iv_wifi_config_guide, "field 'iv_wifi_config_guide'", ImageView.class);
      target.a_vv_add_camera_video = finder.findRequiredViewAsType(source, R.id.a_vv_add_camera_video, "field 'a_vv_add_camera_video'", AddCameraVideo.class);
      target.tv_how_add_camera = finder.findRequiredViewAsType(source, R.id.tv_how_add_camera, "field 'tv_how_add_camera'", TextView.class);
      target.tv_add_camera_tip = finder.findRequiredViewAsType(source, R.id.tv_add_camera_tip, "field 'tv_add_camera_tip'", TextView.class);
      target.ly_include = finder.findRequiredView(source, R.id.ly_include, "field 'ly_include'");
      View view;
      view = finder.findRequiredView(source, R.id.iv_goto_wifi_list, "field 'iv_goto_wifi_list' and method 'onClick'");
      finder.castView(view, R.id.iv_goto_wifi_list, "field 'iv_goto_wifi_list'");
      target.iv_goto_wifi_list = (ImageView) view;
      gotoWifiListView = view;
      // The debouncing listener ignores a click that follows too closely on another, so a fast
      // double tap does not call onClick twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // The left navigation and connect buttons have no field on the target; only their listener
      // is attached.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_conn, "method 'onClick'");
      connView = view;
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
      // A second unbind throws, because the first one nulls target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.et_ssid = null;
      target.pwi_wifi_pwd = null;
      target.navigate_title = null;
      target.btn_navigate_right = null;
      target.iv_wifi_config_guide = null;
      target.a_vv_add_camera_video = null;
      target.tv_how_add_camera = null;
      target.tv_add_camera_tip = null;
      target.ly_include = null;
      target.iv_goto_wifi_list = null;

      // Listeners are removed before the references are dropped, because the listeners capture the
      // target and the views would otherwise keep it reachable.
      gotoWifiListView.setOnClickListener(null);
      gotoWifiListView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      connView.setOnClickListener(null);
      connView = null;

      this.target = null;
    }
  }
}
