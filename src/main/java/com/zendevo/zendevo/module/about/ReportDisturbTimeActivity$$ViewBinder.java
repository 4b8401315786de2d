/*
 * Connects ReportDisturbTimeActivity to its layout. bind hands the Finder, target and source to a
 * new ReportDisturbTimeBinding. Its constructor looks up each view by resource id and stores it in
 * the matching package-visible field of the activity. For the two toggles, the two buttons and the
 * back button, it also installs a DebouncingOnClickListener that forwards to the activity's
 * onClick. The binding keeps its own references to those five clickable views so that unbind can
 * detach their listeners after it has nulled the activity's fields. The constructor must run after
 * the activity has set its content view, and unbind can run only once.
 */
package com.zendevo.zendevo.module.about;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.pickview.WheelView;

/**
 * Holds no state; each bind call returns a new binding, which is the Unbinder the caller keeps to
 * release the views later.
 */
public class  ReportDisturbTimeActivity$$ViewBinder<T extends ReportDisturbTimeActivity> implements ViewBinder<T>
{
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ReportDisturbTimeBinding<>(target, finder, source);
  }

  //这类做了一个对于视图的绑定
  protected static class ReportDisturbTimeBinding<T extends ReportDisturbTimeActivity> implements Unbinder {
    /**
     * The bound activity; unbind sets it to null and then treats that null as the sign that the
     * bindings were already cleared.
     */
    protected T target;

    /**
     * The five private view fields exist so unbind can remove the click listeners; the back button
     * has no activity field, so this binding holds the only reference to it.
     */
    private View viewReportDisturbConfirm;

    private View viewNavigateLeft;

    private View viewExceptDoorbellCalls;

    private View viewReportDisturbCancel;

    private View viewReportDisturbEnable;

    protected ReportDisturbTimeBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType looks up and casts in one step; the description string names the
      // field in the error raised when the id is absent from the layout.
      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      // The untyped view is kept in viewReportDisturbEnable as well as cast into the activity
      // field, so unbind can still reach it after the activity field is nulled.
      view = finder.findRequiredView(source, R.id.tb_report_disturb_enable, "field 'mTbReportDisturbEnable' and method 'onClick'");
      finder.castView(view, R.id.tb_report_disturb_enable, "field 'mTbReportDisturbEnable'");
      target.mTbReportDisturbEnable = (ToggleButton) view;
      viewReportDisturbEnable = view;
      // All five listeners forward to the same onClick, which switches on the view id; the
      // debouncing base ignores a rapid repeat click.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });

      view = finder.findRequiredView(source, R.id.tb_except_for_doorbell_calls, "field 'tb_except_for_doorbell_calls' and method 'onClick'");
      finder.castView(view, R.id.tb_except_for_doorbell_calls, "field 'tb_except_for_doorbell_calls'");
      target.tb_except_for_doorbell_calls = (ToggleButton) view;
      viewExceptDoorbellCalls = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });

      // The two hour wheels get no listeners; the activity reads their current item only when it
      // saves or validates.
      target.mWvFrom = finder.findRequiredViewAsType(source, R.id.wv_from, "field 'mWvFrom'", WheelView.class);
      target.mWvTo = finder.findRequiredViewAsType(source, R.id.wv_to, "field 'mWvTo'", WheelView.class);

      view = finder.findRequiredView(source, R.id.bt_report_disturb_cancel, "field 'mBtReportDisturbCancel' and method 'onClick'");
      //当前view时只对这个class下，变量指定其中id的视图的绑定
      finder.castView(view, R.id.bt_report_disturb_cancel, "field 'mBtReportDisturbCancel'");
      target.mBtReportDisturbCancel = (Button) view;
      viewReportDisturbCancel = view;//存储以先备用
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });

      view = finder.findRequiredView(source, R.id.bt_report_disturb_confirm, "field 'mBtReportDisturbConfirm' and method 'onClick'");
      finder.castView(view, R.id.bt_report_disturb_confirm, "field 'mBtReportDisturbConfirm'");
      target.mBtReportDisturbConfirm = (Button) view;
      viewReportDisturbConfirm = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });

      target.mReportTimeSetting = finder.findRequiredViewAsType(source, R.id.ll_report_time_setting, "field 'mReportTimeSetting'", LinearLayout.class);
      // ly_doorbell_calls is bound as a plain View, so no cast is applied.
      target.ly_doorbell_calls = finder.findRequiredView(source, R.id.ly_doorbell_calls, "field 'ly_doorbell_calls'");
      target.tv_doorbell_calls = finder.findRequiredViewAsType(source, R.id.tv_doorbell_calls, "field 'tv_doorbell_calls'", TextView.class);

      // The back button is bound only for clicks, so no activity field is set here.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      viewNavigateLeft = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    @Override public void unbind() {
      // A second unbind fails here instead of reaching the already-nulled view fields below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulls every field the constructor set on the activity, releasing its view references.
      target.mNavigateTitle = null;
      target.mTbReportDisturbEnable = null;
      target.tb_except_for_doorbell_calls = null;
      target.mWvFrom = null;
      target.mWvTo = null;
      target.mBtReportDisturbCancel = null;
      target.mBtReportDisturbConfirm = null;
      target.mReportTimeSetting = null;
      target.ly_doorbell_calls = null;
      target.tv_doorbell_calls = null;

      //在构造方法里存储的 view置空，释放对象

      viewReportDisturbEnable.setOnClickListener(null);

      // Each listener is removed before its reference is dropped; once the field is null the view
      // could no longer be reached to detach it.
      viewReportDisturbEnable = null;

      viewExceptDoorbellCalls.setOnClickListener(null);

      viewExceptDoorbellCalls = null;

      viewReportDisturbCancel.setOnClickListener(null);

      viewReportDisturbCancel = null;

      viewReportDisturbConfirm.setOnClickListener(null);

      viewReportDisturbConfirm = null;


      viewNavigateLeft.setOnClickListener(null);

      viewNavigateLeft = null;


      // Cleared last, so the guard at the top rejects any later call.
      this.target = null;
    }
  }
}
