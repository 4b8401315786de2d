/*
 * Wires BaseStationSecurityActivity to its layout views. bind returns a ViewUnbinder whose
 * constructor fills the activity's five CommonEditText fields from the source and attaches click
 * listeners to the navigate-left and submit buttons, both forwarding to the activity's onClick.
 * The unbinder keeps the two button views so that unbind can detach their listeners. unbind then
 * clears the fields and its own target, and it may run only once.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;

public class BaseStationSecurityActivity$$ViewBinder<T extends com.zendevo.zendevo.module.setting.BaseStationSecurityActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Each call builds a fresh unbinder, and that returned object is the one that must later be
    // unbound.
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends com.zendevo.zendevo.module.setting.BaseStationSecurityActivity> implements Unbinder {
    /**
     * Kept only so unbind can remove this button's listener and drop the reference.
     */
    private View viewNavigateLeft;

    private View viewSubmit;

    protected T target;

    protected ViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails when the id is absent or the view is not a CommonEditText;
      // the quoted text names the field in that error.
      target.et_station_username = finder.findRequiredViewAsType(source, R.id.et_station_username, "field 'et_station_username'", CommonEditText.class);
      target.et_station_password = finder.findRequiredViewAsType(source, R.id.et_station_password, "field 'et_station_password'", CommonEditText.class);
      target.et_station_username_new = finder.findRequiredViewAsType(source, R.id.et_station_username_new, "field 'et_station_username_new'", CommonEditText.class);
      target.et_station_password_new1 = finder.findRequiredViewAsType(source, R.id.et_station_password_new1, "field 'et_station_password_new1'", CommonEditText.class);
      target.et_station_password_new2 = finder.findRequiredViewAsType(source, R.id.et_station_password_new2, "field 'et_station_password_new2'", CommonEditText.class);
      viewNavigateLeft = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
      // onClick once.
      viewNavigateLeft.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      viewSubmit = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
      viewSubmit.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran; a second call throws instead of failing later on
      // the nulled button views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.et_station_username = null;
      target.et_station_password = null;
      target.et_station_username_new = null;
      target.et_station_password_new1 = null;
      target.et_station_password_new2 = null;

      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;
      viewSubmit.setOnClickListener(null);
      viewSubmit = null;

      this.target = null;
    }
  }
}
