/*
 * Looks up every view that AddCameraControl declares with @BindView, stores each in the activity's
 * package-private field, and attaches a debounced click listener that forwards to target.onClick
 * for ten views. bind only builds a ViewBinderUnbinder, and that object's constructor does all the
 * lookups. The unbinder keeps the target and each clickable view so that unbind can later null the
 * target's fields and detach the listeners. Binding and unbinding are a strict pair: unbind clears
 * the target reference and refuses a second call.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.FlowLayout;
import com.zendevo.zendevo.common.userwidget.IPCInfoQRCodeView;
import com.zendevo.zendevo.common.userwidget.VariableTextView;
import com.zendevo.zendevo.module.add.view.AddCameraVideo;

 /**
  * ButterKnife calls this with the activity and a source to search, and the returned Unbinder is
  * the only handle for undoing the binding.
  */
 public class AddCameraControl$$ViewBinder<T extends com.zendevo.zendevo.module.add.AddCameraControl> implements ViewBinder<T> {

    /**
     * No lookup happens here; the constructor of the returned object does all of it.
     */
    @Override public Unbinder bind(Finder finder, final T target, Object source) {
      return new AddCameraControl$$ViewBinder.ViewBinderUnbinder<>(target, finder, source);
    }

    /**
     * Holds the bound activity and the clickable views. A null target is the marker that unbind
     * has already run.
     */
    protected static class ViewBinderUnbinder<T extends com.zendevo.zendevo.module.add.AddCameraControl> implements Unbinder {
      protected T target;

        /**
         * Each ...Source field holds one clickable view. Seven of them, from btn_navigate_left to
         * tv_free_service_detail, fill no target field, so this field is the only reference unbind
         * has for clearing their listener.
         */
        private View ll_add_camera_online_serviceSource;

        private View tv_other_contact_informationSource;

        private View tb_open_qr_code_saveSource;

        private View btn_navigate_leftSource;

        private View btn_try_againSource;

        private View btn_cancelSource;

        private View btn_wired_connectionSource;

        private View btn_unknown_cancelSource;

        private View btn_add_camera_name_commitSource;

        private View tv_free_service_detailSource;

      /**
       * Every lookup below is required: if the layout lacks an id, findRequiredView throws, and
       * the quoted description names the field or method in the error. Every id used here must
       * therefore exist in the layout the activity has set.
       */
      protected ViewBinderUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        // These assignments reach the activity's package-private fields directly, which is why
        // this class sits in the same package as AddCameraControl.
        target.add_progress_describe = finder.findRequiredViewAsType(source, R.id.add_progress_describe, "field 'add_progress_describe'", TextView.class);
        target.tv_add_camera_progress = finder.findRequiredViewAsType(source, R.id.tv_add_camera_progress, "field 'tv_add_camera_progress'", TextView.class);
        target.pb_add_camera = finder.findRequiredViewAsType(source, R.id.pb_add_camera, "field 'pb_add_camera'", ProgressBar.class);
        target.ll_add_faild = finder.findRequiredViewAsType(source, R.id.ll_add_faild, "field 'll_add_faild'", LinearLayout.class);
        target.add_faild_title = finder.findRequiredViewAsType(source, R.id.add_faild_title, "field 'add_faild_title'", TextView.class);
        target.add_faild_error = finder.findRequiredViewAsType(source, R.id.add_faild_error, "field 'add_faild_error'", TextView.class);
        target.ll_add_loading = finder.findRequiredViewAsType(source, R.id.ll_add_loading, "field 'll_add_loading'", LinearLayout.class);
        target.tv_add_success = finder.findRequiredViewAsType(source, R.id.tv_add_success, "field 'tv_add_success'", TextView.class);
        target.ll_add_success = finder.findRequiredViewAsType(source, R.id.ll_add_success, "field 'll_add_success'", LinearLayout.class);
        target.ipcamera_add_anim = finder.findRequiredViewAsType(source, R.id.ipcamera_add_anim, "field 'ipcamera_add_anim'", ImageView.class);
        target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
        // Typed as a plain View, so a plain required lookup is enough and no cast check is done.
        target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
        // The lookup uses the id ll_add_unknown_faild and stores the result in a field with a
        // different spelling. Only the id has to match the layout.
        target.ll_add_unknown_fail = finder.findRequiredViewAsType(source, R.id.ll_add_unknown_faild, "field 'll_add_unknown_fail'", LinearLayout.class);
        target.fl_camera_name = finder.findRequiredViewAsType(source, R.id.fl_camera_name, "field 'fl_camera_name'", FlowLayout.class);
        target.fl_doorbell_name = finder.findRequiredViewAsType(source, R.id.fl_doorbell_name, "field 'fl_doorbell_name'", FlowLayout.class);
        target.et_camera_name = finder.findRequiredViewAsType(source, R.id.et_camera_name, "field 'et_camera_name'", EditText.class);
          // One local is reused for every view that needs both a field and a click listener, and
          // for the listener-only views further down.
          View view;
        // The description names both the field and the onClick method, because this one view fills
        // a field and also receives clicks.
        view = finder.findRequiredView(source, R.id.ll_add_camera_online_service, "field 'll_add_camera_online_service' and method 'onClick'");
          finder.castView(view, R.id.ll_add_camera_online_service, "field 'll_add_camera_online_service'");
          target.ll_add_camera_online_service = (LinearLayout) view;
        ll_add_camera_online_serviceSource = view;
        // ButterKnife's DebouncingOnClickListener drops repeat clicks that arrive before the
        // previous one is handled, so a double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View view) {
            target.onClick(view);
          }
        });
          view = finder.findRequiredView(source, R.id.tv_other_contact_information, "field 'tv_other_contact_information' and method 'onClick'");
          finder.castView(view, R.id.tv_other_contact_information, "field 'tv_other_contact_information'");
          target.tv_other_contact_information = (VariableTextView) view;
        tv_other_contact_informationSource = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View view) {
            target.onClick(view);
          }
        });
        // The custom AddCameraVideo type is checked here, so a layout that puts another widget
        // under this id fails at bind time rather than later.
        target.a_vv_add_camera_video = finder.findRequiredViewAsType(source, R.id.a_vv_add_camera_video, "field 'a_vv_add_camera_video'", AddCameraVideo.class);
        target.tv_how_add_a_camera = finder.findRequiredViewAsType(source, R.id.tv_how_add_a_camera, "field 'tv_how_add_a_camera'", TextView.class);
        target.tv_set_device_name_tip = finder.findRequiredViewAsType(source, R.id.tv_set_device_name_tip, "field 'tv_set_device_name_tip'", TextView.class);
        target.add_device_control_describe = finder.findRequiredViewAsType(source, R.id.add_device_control_describe, "field 'add_device_control_describe'", TextView.class);
        target.ly_customer_service_email = finder.findRequiredView(source, R.id.ly_customer_service_email, "field 'ly_customer_service_email'");
          view = finder.findRequiredView(source, R.id.tb_open_qr_code_save, "field 'tb_open_qr_code_save' and method 'onClick'");
          finder.castView(view, R.id.tb_open_qr_code_save, "field 'tb_open_qr_code_save'");
          target.tb_open_qr_code_save = (ToggleButton) view;
        tb_open_qr_code_saveSource = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View view) {
            target.onClick(view);
          }
        });
        target.ipc_info_qr_code = finder.findRequiredViewAsType(source, R.id.ipc_info_qr_code, "field 'ipc_info_qr_code'", IPCInfoQRCodeView.class);
        target.ll_save_uid_qr_code = finder.findRequiredView(source, R.id.ll_save_uid_qr_code, "field 'll_save_uid_qr_code'");
          // A method-only binding: the view is needed just for its click, so nothing on the target
          // is assigned.
          view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
        btn_navigate_leftSource = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View view) {
            target.onClick(view);
          }
        });
          view = finder.findRequiredView(source, R.id.btn_try_again, "method 'onClick'");
        btn_try_againSource = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View view) {
            target.onClick(view);
          }
        });
          view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
        btn_cancelSource = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View view) {
            target.onClick(view);
          }
        });
          view = finder.findRequiredView(source, R.id.btn_wired_connection, "method 'onClick'");
        btn_wired_connectionSource = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View view) {
            target.onClick(view);
          }
        });
          view = finder.findRequiredView(source, R.id.btn_unknown_cancel, "method 'onClick'");
        btn_unknown_cancelSource = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View view) {
            target.onClick(view);
          }
        });
          view = finder.findRequiredView(source, R.id.btn_add_camera_name_commit, "method 'onClick'");
        btn_add_camera_name_commitSource = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View view) {
            target.onClick(view);
          }
        });
          view = finder.findRequiredView(source, R.id.tv_free_service_detail, "method 'onClick'");
        tv_free_service_detailSource = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View view) {
            target.onClick(view);
          }
        });
      }

      /**
       * Unbind can run only once. A second call finds target null and throws instead of touching
       * cleared state.
       */
      @Override public void unbind() {
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }


        // Nulling the fields lets the activity's null-checks, such as those in updateProgress and
        // onConfigurationChanged, skip views after unbinding.
        target.add_progress_describe = null;
        target.tv_add_camera_progress = null;
        target.pb_add_camera = null;
        target.ll_add_faild = null;
        target.add_faild_title = null;
        target.add_faild_error = null;
        target.ll_add_loading = null;
        target.tv_add_success = null;
        target.ll_add_success = null;
        target.ipcamera_add_anim = null;
        target.navigate_title = null;
        target.btn_navigate_right = null;
        target.ll_add_unknown_fail = null;
        target.fl_camera_name = null;
        target.fl_doorbell_name = null;
        target.et_camera_name = null;
        target.ll_add_camera_online_service = null;
        target.tv_other_contact_information = null;
        target.a_vv_add_camera_video = null;
        target.tv_how_add_a_camera = null;
        target.tv_set_device_name_tip = null;
        target.add_device_control_describe = null;
        target.ly_customer_service_email = null;
        target.tb_open_qr_code_save = null;
        target.ipc_info_qr_code = null;
        target.ll_save_uid_qr_code = null;

          // The anonymous listeners capture target, so removing them from the views ends the
          // views' reference to the activity.
          ll_add_camera_online_serviceSource.setOnClickListener(null);
          ll_add_camera_online_serviceSource = null;
          tv_other_contact_informationSource.setOnClickListener(null);
          tv_other_contact_informationSource = null;
          tb_open_qr_code_saveSource.setOnClickListener(null);
          tb_open_qr_code_saveSource = null;
          btn_navigate_leftSource.setOnClickListener(null);
          btn_navigate_leftSource = null;
          btn_try_againSource.setOnClickListener(null);
          btn_try_againSource = null;
          btn_cancelSource.setOnClickListener(null);
          btn_cancelSource = null;
          btn_wired_connectionSource.setOnClickListener(null);
          btn_wired_connectionSource = null;
          btn_unknown_cancelSource.setOnClickListener(null);
          btn_unknown_cancelSource = null;
          btn_add_camera_name_commitSource.setOnClickListener(null);
          btn_add_camera_name_commitSource = null;
          tv_free_service_detailSource.setOnClickListener(null);
          tv_free_service_detailSource = null;

        // Cleared last, so that the check at the top of unbind sees a finished unbind.
        this.target = null;
      }
    }
}
