/*
 * Connects a ShareWithFamilyDetailActivity to the views of its inflated layout for the ButterKnife
 * library. bind hands back an unbinder whose constructor looks up every required view by id and
 * stores it in the activity's fields. It also routes the clicks of four views to the activity's
 * single onViewClicked method. The unbinder keeps its own references to those four clickable views
 * so that unbind can detach their listeners after nulling the activity's fields. A second unbind
 * call fails because the target reference is cleared last.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.VariableToggleButton;

public class ShareWithFamilyDetailActivity$$ViewBinder<T extends ShareWithFamilyDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new ShareWithFamilyDetailActivityUnbinder<T>(target, finder, source);
  }

  /**
   * Holds the target and the clickable views between bind and unbind; a null target is the marker
   * that the bindings were already cleared.
   */
  protected static class ShareWithFamilyDetailActivityUnbinder<T extends ShareWithFamilyDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the share button's click listener after the activity's own
     * field has been nulled.
     */
    private View viewShare;

    private View viewStopShare;

    private View viewNavigateLeft;

    private View viewRightSave;

    /**
     * Each findRequired lookup fails at bind time when the id is absent from the layout, with the
     * quoted description naming the field or method in the error, so a layout that drops one of
     * these ids breaks as the screen opens rather than on first use.
     */
    protected ShareWithFamilyDetailActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.tv_member_name = finder.findRequiredViewAsType(source, R.id.tv_member_name, "field 'tv_member_name'", TextView.class);
      target.tv_member_email = finder.findRequiredViewAsType(source, R.id.tv_member_email, "field 'tv_member_email'", TextView.class);
      target.rg_share_detail_period = finder.findRequiredViewAsType(source, R.id.rg_share_detail_period, "field 'rg_share_detail_period'", RadioGroup.class);
      viewShare = finder.findRequiredView(source, R.id.btn_share_family_detail_share, "field 'btn_share_family_detail_share' and method 'onViewClicked'");
      finder.castView(viewShare, R.id.btn_share_family_detail_share, "field 'btn_share_family_detail_share'");
      target.btn_share_family_detail_share = (Button) viewShare;
      // The debouncing listener filters rapid repeated clicks, so a double tap does not queue two
      // share requests; every click bound here funnels into the one onViewClicked switch.
      viewShare.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      viewStopShare = finder.findRequiredView(source, R.id.btn_share_family_detail_stop_share, "field 'btn_share_family_detail_stop_share' and method 'onViewClicked'");
      finder.castView(viewStopShare, R.id.btn_share_family_detail_stop_share, "field 'btn_share_family_detail_stop_share'");
      target.btn_share_family_detail_stop_share = (TextView) viewStopShare;
      viewStopShare.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      viewRightSave = finder.findRequiredView(source, R.id.ly_navigate_rightsave, "field 'ly_navigate_rightsave' and method 'onViewClicked'");
      finder.castView(viewRightSave, R.id.ly_navigate_rightsave, "field 'ly_navigate_rightsave'");
      target.ly_navigate_rightsave = (RelativeLayout) viewRightSave;
      viewRightSave.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      target.tb_control_device = finder.findRequiredViewAsType(source, R.id.tb_control_device, "field 'tb_control_device'", VariableToggleButton.class);
      target.tb_alarm_messages = finder.findRequiredViewAsType(source, R.id.tb_alarm_messages, "field 'tb_alarm_messages'", VariableToggleButton.class);
      target.ll_permission_live_control = finder.findRequiredView(source, R.id.ll_permission_live_control, "field 'll_permission_live_control'");
      target.ll_permission_live = finder.findRequiredView(source, R.id.ll_permission_live, "field 'll_permission_live'");
      target.ll_permission_alarm = finder.findRequiredView(source, R.id.ll_permission_alarm, "field 'll_permission_alarm'");
      // The back button is bound for its click only; the activity keeps no field for it, so unbind
      // just removes its listener.
      viewNavigateLeft = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      viewNavigateLeft.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind, which would otherwise call setOnClickListener on
      // references already set to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigate_title = null;
      target.tv_member_name = null;
      target.tv_member_email = null;
      target.rg_share_detail_period = null;
      target.btn_share_family_detail_share = null;
      target.btn_share_family_detail_stop_share = null;
      target.ly_navigate_rightsave = null;
      target.tb_control_device = null;
      target.tb_alarm_messages = null;
      target.ll_permission_live_control = null;
      target.ll_permission_live = null;
      target.ll_permission_alarm = null;

      // Listeners are removed as well as dropped so that no later click can call onViewClicked on
      // a target whose view fields are now null.
      viewShare.setOnClickListener(null);
      viewShare = null;
      viewStopShare.setOnClickListener(null);
      viewStopShare = null;
      viewRightSave.setOnClickListener(null);
      viewRightSave = null;
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;

      this.target = null;
    }
  }
}
