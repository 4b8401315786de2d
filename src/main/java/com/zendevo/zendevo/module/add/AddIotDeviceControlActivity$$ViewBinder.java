/*
 * Wires the add-device screen's views into an AddIotDeviceControlActivity and later tears that
 * wiring down. bind creates a ButterKnifeBinding, whose constructor looks up each required view in
 * the source, stores it in the activity's matching field, and attaches click listeners that all
 * forward to the activity's single onClick method. The returned Unbinder is meant to be called
 * once: unbind nulls the same fields, removes the five listeners and then rejects any further
 * call.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.FlowLayout;
import com.zendevo.zendevo.common.userwidget.IPCInfoQRCodeView;

/**
 * The activity is the only state involved; the binding object returned here is what the caller
 * keeps so it can undo the wiring later.
 */
public class AddIotDeviceControlActivity$$ViewBinder<T extends AddIotDeviceControlActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ButterKnifeBinding<T>(target, finder, source);
  }

  /**
   * Holds the target until unbind, plus its own references to the five clickable views, so their
   * listeners can be removed even though three of them have no field on the activity.
   */
  protected static class ButterKnifeBinding<T extends AddIotDeviceControlActivity> implements Unbinder {
    protected T target;

    /**
     * One field per clicked view, kept only so unbind can detach its listener.
     */
    private View viewNavigateLeft;

    private View viewQrCodeSave;

    private View viewCommit;

    private View viewTryAgain;

    private View viewCancel;

    protected ButterKnifeBinding(final T target, Finder finder, Object source) {
      this.target = target;

      // Each required lookup fails with an exception naming the quoted field when the layout lacks
      // the id, so a layout change surfaces at bind time rather than as a later null field.
      target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
      target.tv_add_fail_detail = finder.findRequiredViewAsType(source, R.id.tv_add_fail_detail, "field 'tv_add_fail_detail'", TextView.class);
      target.iv_add_anim = finder.findRequiredViewAsType(source, R.id.iv_add_anim, "field 'iv_add_anim'", ImageView.class);
      target.tv_add_device_tip = finder.findRequiredViewAsType(source, R.id.tv_add_device_tip, "field 'tv_add_device_tip'", TextView.class);
      target.tv_registe_server_tip = finder.findRequiredViewAsType(source, R.id.tv_registe_server_tip, "field 'tv_registe_server_tip'", TextView.class);
      target.ll_add_device_success = finder.findRequiredViewAsType(source, R.id.ll_add_device_success, "field 'll_add_device_success'", LinearLayout.class);
      target.ll_add_device_faild = finder.findRequiredViewAsType(source, R.id.ll_add_device_faild, "field 'll_add_device_faild'", LinearLayout.class);
      target.ll_add_device_reset = finder.findRequiredViewAsType(source, R.id.ll_add_device_reset, "field 'll_add_device_reset'", LinearLayout.class);
      target.et_device_name = finder.findRequiredViewAsType(source, R.id.et_device_name, "field 'et_device_name'", EditText.class);
      target.fl_device_name = finder.findRequiredViewAsType(source, R.id.fl_device_name, "field 'fl_device_name'", FlowLayout.class);
      // The description names both the field and the method because this view is stored on the
      // activity and also gets a click listener.
      View view = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'btn_navigate_left' and method 'onClick'");
      finder.castView(view, R.id.btn_navigate_left, "field 'btn_navigate_left'");
      target.btn_navigate_left = (RelativeLayout) view;
      viewNavigateLeft = view;
      // All five listeners route to the same target.onClick, which tells the buttons apart by view
      // id; the debouncing base class filters out rapid repeat taps.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.tv_add_camera_progress = finder.findRequiredViewAsType(source, R.id.tv_add_camera_progress, "field 'tv_add_camera_progress'", TextView.class);
      target.pb_add_camera = finder.findRequiredViewAsType(source, R.id.pb_add_camera, "field 'pb_add_camera'", ProgressBar.class);
      // These two containers are bound as plain View, so no specific widget type is required.
      target.ll_add_loading = finder.findRequiredView(source, R.id.ll_add_loading, "field 'll_add_loading'");
      target.ll_save_uid_qr_code = finder.findRequiredView(source, R.id.ll_save_uid_qr_code, "field 'll_save_uid_qr_code'");
      view = finder.findRequiredView(source, R.id.tb_open_qr_code_save, "field 'tb_open_qr_code_save' and method 'onClick'");
      finder.castView(view, R.id.tb_open_qr_code_save, "field 'tb_open_qr_code_save'");
      target.tb_open_qr_code_save = (ToggleButton) view;
      viewQrCodeSave = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.ipc_info_qr_code = finder.findRequiredViewAsType(source, R.id.ipc_info_qr_code, "field 'ipc_info_qr_code'", IPCInfoQRCodeView.class);
      // The commit, try-again and cancel buttons are bound for clicks only; the local view
      // variable is reused, and each reference is kept in a private field for unbind.
      view = finder.findRequiredView(source, R.id.btn_add_device_name_commit, "method 'onClick'");
      viewCommit = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_try_again, "method 'onClick'");
      viewTryAgain = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
      viewCancel = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    @Override public void unbind() {
      // A second call throws because the first one has already cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigateTitle = null;
      target.tv_add_fail_detail = null;
      target.iv_add_anim = null;
      target.tv_add_device_tip = null;
      target.tv_registe_server_tip = null;
      target.ll_add_device_success = null;
      target.ll_add_device_faild = null;
      target.ll_add_device_reset = null;
      target.et_device_name = null;
      target.fl_device_name = null;
      target.btn_navigate_left = null;
      target.tv_add_camera_progress = null;
      target.pb_add_camera = null;
      target.ll_add_loading = null;
      target.ll_save_uid_qr_code = null;
      target.tb_open_qr_code_save = null;
      target.ipc_info_qr_code = null;

      // Listener removal uses the private copies, since the activity's fields have just been
      // nulled and three of these buttons were never stored there.
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;
      viewQrCodeSave.setOnClickListener(null);
      viewQrCodeSave = null;
      viewCommit.setOnClickListener(null);
      viewCommit = null;
      viewTryAgain.setOnClickListener(null);
      viewTryAgain = null;
      viewCancel.setOnClickListener(null);
      viewCancel = null;

      // Clearing target last is what makes a repeated unbind fail at the guard above.
      this.target = null;
    }
  }
}
