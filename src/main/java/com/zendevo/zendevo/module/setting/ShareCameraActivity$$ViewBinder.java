/*
 * Wires ShareCameraActivity's title, sharing switch, code input, member list, day and retry views
 * to the activity for ButterKnife, and unhooks them in unbind. The constructor stores eleven views
 * on the target's fields and sets a click listener on six views, each forwarding to
 * target.onClick. Three of the clicked views have no field on the target, so the unbinder keeps
 * its own reference to every clicked view. unbind clears the target's fields first, then removes
 * each listener, and works only once per binding.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.ShareDeviceCodeInput;

public class ShareCameraActivity$$ViewBinder<T extends ShareCameraActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ShareCameraActivityUnbinder<>(target, finder, source);
  }

  protected static class ShareCameraActivityUnbinder<T extends ShareCameraActivity> implements Unbinder {
    protected T target;

    private View switchView;

    private View navigateLeftView;

    private View codeConfirmView;

    private View addMemberView;

    private View selectDaysView;

    private View requestFailedView;

    protected ShareCameraActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup throws if the id is missing from source or, for the typed variants, if the
      // view is not of the named class.
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      // This button is kept as a plain View, so no type check or cast is needed.
      target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
      target.ll_share_code_input = finder.findRequiredViewAsType(source, R.id.ll_share_code_input, "field 'll_share_code_input'", LinearLayout.class);
      target.share_code_detail_layout = finder.findRequiredViewAsType(source, R.id.share_code_detail_layout, "field 'share_code_detail_layout'", LinearLayout.class);
      target.rl_share_switch = finder.findRequiredViewAsType(source, R.id.rl_share_switch, "field 'rl_share_switch'", RelativeLayout.class);
      // The retry row is both a field and a click source, so it gets a field assignment and a
      // listener.
      View view = finder.findRequiredView(source, R.id.rl_requst_faild, "field 'rl_requst_faild' and method 'onClick'");
      target.rl_requst_faild = view;
      requestFailedView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);

        }
      });
      view = finder.findRequiredView(source, R.id.tb_share_camera_switch, "field 'tb_share_camera_switch' and method 'onClick'");
      // castView checks the view's type first, so the unchecked cast on the next line cannot fail
      // silently.
      finder.castView(view, R.id.tb_share_camera_switch, "field 'tb_share_camera_switch'");
      target.tb_share_camera_switch = (ToggleButton) view;
      switchView = view;
      // Clicks on the toggle reach target.onClick after the button has already flipped its checked
      // state.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);

        }
      });
      target.lv_share_member_list = finder.findRequiredViewAsType(source, R.id.lv_share_member_list, "field 'lv_share_member_list'", ListView.class);
      target.et_share_code_input = finder.findRequiredViewAsType(source, R.id.et_share_code_input, "field 'et_share_code_input'", ShareDeviceCodeInput.class);
      target.tv_share_days = finder.findRequiredViewAsType(source, R.id.tv_share_days, "field 'tv_share_days'", TextView.class);
      target.tv_sharing_code = finder.findRequiredViewAsType(source, R.id.tv_sharing_code, "field 'tv_sharing_code'", TextView.class);
      // The remaining clickable views exist only for their listeners; the unbinder's own fields
      // are the only reference to them.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);

        }
      });
      view = finder.findRequiredView(source, R.id.btn_share_code_confirm, "method 'onClick'");
      codeConfirmView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);

        }
      });
      view = finder.findRequiredView(source, R.id.rl_add_share_member, "method 'onClick'");
      addMemberView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);

        }
      });
      view = finder.findRequiredView(source, R.id.rl_select_share_days, "method 'onClick'");
      selectDaysView = view;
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
      // A second unbind finds target null and throws instead of working on cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigate_title = null;
      target.btn_navigate_right = null;
      target.ll_share_code_input = null;
      target.share_code_detail_layout = null;
      target.rl_share_switch = null;
      target.rl_requst_faild = null;
      target.tb_share_camera_switch = null;
      target.lv_share_member_list = null;
      target.et_share_code_input = null;
      target.tv_share_days = null;
      target.tv_sharing_code = null;

      // Each of the six listeners is detached so the views no longer hold a reference to the
      // target through their anonymous listeners.
      requestFailedView.setOnClickListener(null);
      requestFailedView = null;
      switchView.setOnClickListener(null);
      switchView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      codeConfirmView.setOnClickListener(null);
      codeConfirmView = null;
      addMemberView.setOnClickListener(null);
      addMemberView = null;
      selectDaysView.setOnClickListener(null);
      selectDaysView = null;

      this.target = null;
    }
  }
}
