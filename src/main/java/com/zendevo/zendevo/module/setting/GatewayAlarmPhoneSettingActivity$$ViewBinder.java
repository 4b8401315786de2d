/*
 * Binds the setting screen's views and click handling. bind creates a ViewUnbinder whose
 * constructor looks up each required view by id, stores it in the activity's fields and attaches
 * debounced click listeners that forward to target.onClick. The unbinder keeps the two clickable
 * views so that unbind can later null the activity fields, detach those listeners and drop its
 * target. A second unbind then throws.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class GatewayAlarmPhoneSettingActivity$$ViewBinder<T extends GatewayAlarmPhoneSettingActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ViewUnbinder<T>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends GatewayAlarmPhoneSettingActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the save button's listener; the activity field holds the same
     * view.
     */
    private View rightSaveView;

    protected ViewUnbinder(final T target, final Finder finder, Object source) {
      this.target = target;

      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      View view;
      // The same view is both a field and a click source, so it is fetched once and cast to
      // RelativeLayout for the field.
      view = finder.findRequiredView(source, R.id.ly_navigate_rightsave, "field 'lyNavigateRightsave' and method 'onClick'");
      finder.castView(view, R.id.ly_navigate_rightsave, "field 'lyNavigateRightsave'");
      target.lyNavigateRightsave = (RelativeLayout) view;
      rightSaveView = view;
      // The debounced listener forwards to the activity's onClick, which tells save from back by
      // view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.etPhoneNumber1 = finder.findRequiredViewAsType(source, R.id.et_phone_number_1, "field 'etPhoneNumber1'", EditText.class);
      target.etPhoneNumber2 = finder.findRequiredViewAsType(source, R.id.et_phone_number_2, "field 'etPhoneNumber2'", EditText.class);
      target.etPhoneNumber3 = finder.findRequiredViewAsType(source, R.id.et_phone_number_3, "field 'etPhoneNumber3'", EditText.class);
      target.etAreaCode1 = finder.findRequiredViewAsType(source, R.id.et_area_code_1, "field 'etAreaCode1'", EditText.class);
      target.etAreaCode2 = finder.findRequiredViewAsType(source, R.id.et_area_code_2, "field 'etAreaCode2'", EditText.class);
      target.etAreaCode3 = finder.findRequiredViewAsType(source, R.id.et_area_code_3, "field 'etAreaCode3'", EditText.class);
      // The back button has no field in the activity; it is bound only for its click listener.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      leftBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    private View leftBackView;

    @Override
    public void unbind() {
      // target doubles as the bound flag: it is nulled last, so a second call fails here.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target.mNavigateTitle = null;
      this.target.lyNavigateRightsave = null;
      this.target.etPhoneNumber1 = null;
      this.target.etPhoneNumber2 = null;
      this.target.etPhoneNumber3 = null;
      this.target.etAreaCode1 = null;
      this.target.etAreaCode2 = null;
      this.target.etAreaCode3 = null;

      rightSaveView.setOnClickListener(null);
      rightSaveView = null;
      leftBackView.setOnClickListener(null);
      leftBackView = null;
      this.target = null;
    }
  }
}
