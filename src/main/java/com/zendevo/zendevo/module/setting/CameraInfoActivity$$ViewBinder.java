/*
 * Connects CameraInfoActivity to its layout. bind creates a ViewBinding, which looks up each
 * required view in source by resource id and stores it in the target field of the same role. It
 * also attaches debounced click listeners to the save-QR-code view and both navigation views, and
 * all three forward to target.onClick. The binding keeps the target and the three clickable views
 * so unbind can null every bound field, detach those listeners and then drop the target. Binding
 * must come before unbind, and a second unbind throws.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.IPCInfoQRCodeView;

public class CameraInfoActivity$$ViewBinder<T extends CameraInfoActivity> implements ViewBinder<T> {
  /**
   * Every lookup happens inside the ViewBinding constructor, so the returned Unbinder is fully
   * wired when bind returns; the caller keeps it to release the views later.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ViewBinding<>(target, finder, source);
  }

  protected static class ViewBinding<T extends CameraInfoActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect a repeated call.
     */
    protected T target;

    /**
     * Kept so unbind can remove the click listener without going through the target's field.
     */
    private View viewSaveQrcode;

    /**
     * The left navigation view has no target field, so this is the only reference through which
     * its listener is later removed.
     */
    private View viewNavigateLeft;

    private View viewNavigateRightSave;

    protected ViewBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // A required lookup fails if source has no view with that id or the view is not of the given
      // type, so a layout missing any of these ids stops binding here; the quoted text names the
      // field in that failure.
      target.et_camera_name = finder.findRequiredViewAsType(source, R.id.et_camera_name, "field 'et_camera_name'", EditText.class);
      // Field tv_camera_name is filled from id tv_name, not from an id matching its own name.
      target.tv_camera_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_camera_name'", TextView.class);
      target.tv_model = finder.findRequiredViewAsType(source, R.id.tv_model, "field 'tv_model'", TextView.class);
      target.tv_model_title = finder.findRequiredViewAsType(source, R.id.tv_model_title, "field 'tv_model_title'", TextView.class);
      target.tv_uid = finder.findRequiredViewAsType(source, R.id.tv_uid, "field 'tv_uid'", TextView.class);
      target.tv_macid = finder.findRequiredViewAsType(source, R.id.tv_macid, "field 'tv_macid'", TextView.class);
      target.tv_firmware_version = finder.findRequiredViewAsType(source, R.id.tv_firmware_version, "field 'tv_firmware_version'", TextView.class);
      target.tv_firmware_version_title = finder.findRequiredViewAsType(source, R.id.tv_firmware_version_title, "field 'tv_firmware_version_title'", TextView.class);
      target.tv_ipc_firmware_version_title = finder.findRequiredViewAsType(source, R.id.tv_ipc_firmware_version_title, "field 'tv_ipc_firmware_version_title'", TextView.class);
      target.tv_ipc_firmware_version = finder.findRequiredViewAsType(source, R.id.tv_ipc_firmware_version, "field 'tv_ipc_firmware_version'", TextView.class);
      target.tv_ipc_setting_name_tip = finder.findRequiredViewAsType(source, R.id.tv_ipc_setting_name_tip, "field 'tv_ipc_setting_name_tip'", TextView.class);
      target.tv_ipc_ip_title = finder.findRequiredViewAsType(source, R.id.tv_ipc_ip_title, "field 'tv_ipc_ip_title'", TextView.class);
      target.tv_ipc_ip = finder.findRequiredViewAsType(source, R.id.tv_ipc_ip, "field 'tv_ipc_ip'", TextView.class);
      target.tv_ipc_Port_title = finder.findRequiredViewAsType(source, R.id.tv_ipc_Port_title, "field 'tv_ipc_Port_title'", TextView.class);
      target.tv_ipc_Port = finder.findRequiredViewAsType(source, R.id.tv_ipc_Port, "field 'tv_ipc_Port'", TextView.class);
      target.ipc_info_qr_code = finder.findRequiredViewAsType(source, R.id.ipc_info_qr_code, "field 'ipc_info_qr_code'", IPCInfoQRCodeView.class);
      // This view both fills a target field and gets a listener, so it goes through the plain
      // lookup kept in view.
      view = finder.findRequiredView(source, R.id.ly_ipc_save_qrcode, "field 'ly_ipc_save_qrcode' and method 'onClick'");
      target.ly_ipc_save_qrcode = view;
      viewSaveQrcode = view;
      // The debouncing listener suppresses rapid repeat clicks, so a quick double tap does not run
      // onClick twice; all three listeners call the same target.onClick, which tells views apart
      // by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tv_product_name = finder.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tv_product_name'", TextView.class);
      target.tv_product_name_title = finder.findRequiredViewAsType(source, R.id.tv_product_name_title, "field 'tv_product_name_title'", TextView.class);
      // Found only to attach the listener; the target keeps no field for it.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      viewNavigateLeft = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_navigate_rightsave, "method 'onClick'");
      viewNavigateRightSave = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.et_camera_name = null;
      target.tv_camera_name = null;
      target.tv_model = null;
      target.tv_model_title = null;
      target.tv_uid = null;
      target.tv_macid = null;
      target.tv_firmware_version = null;
      target.tv_firmware_version_title = null;
      target.tv_ipc_firmware_version_title = null;
      target.tv_ipc_firmware_version = null;
      target.tv_ipc_setting_name_tip = null;
      target.tv_ipc_ip_title = null;
      target.tv_ipc_ip = null;
      target.tv_ipc_Port_title = null;
      target.tv_ipc_Port = null;
      target.ipc_info_qr_code = null;
      target.ly_ipc_save_qrcode = null;
      target.tv_product_name = null;
      target.tv_product_name_title = null;

      // Listeners are removed before the references are dropped so the views stop holding
      // anonymous listeners that reach the target.
      viewSaveQrcode.setOnClickListener(null);
      viewSaveQrcode = null;
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;
      viewNavigateRightSave.setOnClickListener(null);
      viewNavigateRightSave = null;

      // Cleared last; this null is what the guard above checks.
      this.target = null;
    }
  }
}
