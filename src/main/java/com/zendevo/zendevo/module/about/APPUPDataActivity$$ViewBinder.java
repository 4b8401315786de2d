/*
 * Connects the update screen's views to the fields of an APPUPDataActivity, routes clicks on four
 * views to its onClick, and later undoes both. bind creates an UpdateActivityUnbinder whose
 * constructor looks up each view by id in source through the Finder, writes it into the target's
 * fields, and keeps the clickable views so unbind can detach their listeners. unbind is meant to
 * run once after bind; a second call finds target null and throws IllegalStateException.
 */
package com.zendevo.zendevo.module.about;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class APPUPDataActivity$$ViewBinder<T extends APPUPDataActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new UpdateActivityUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the four click-wired views between construction and unbind; the view
   * fields exist only so their listeners can be cleared later.
   */
  protected static class UpdateActivityUnbinder<T extends APPUPDataActivity>
      implements Unbinder {
    protected T target;

    private View upadataView;

    private View navigateLeftView;

    private View tryAgainView;

    private View cancelView;

    protected UpdateActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each findRequiredView call fails when the id is absent from source, and the quoted text
      // names the field or method in that failure's message.
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.ly_loading = finder.findRequiredView(source, R.id.ly_loading, "field 'ly_loading'");
      target.tv_desc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
      target.progressbar_tip = finder.findRequiredViewAsType(source, R.id.progressbar_tip, "field 'progressbar_tip'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_upadata, "field 'btn_upadata' and method 'onClick'");
      // castView checks that the view is a Button before the plain cast on the next line, using
      // the label in its error.
      finder.castView(view, R.id.btn_upadata, "field 'btn_upadata'");
      target.btn_upadata = (Button) view;
      upadataView = view;
      // DebouncingOnClickListener hands each click to doClick, which forwards the clicked view so
      // the activity's switch on getId can tell the buttons apart.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.progressbar = finder.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
      target.ll_faild = finder.findRequiredView(source, R.id.ll_faild, "field 'll_faild'");
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'btn_navigate_left' and method 'onClick'");
      target.btn_navigate_left = view;
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // The try-again and cancel views get a listener but no activity field, so they are kept here
      // only for unbind.
      view = finder.findRequiredView(source, R.id.btn_try_again, "method 'onClick'");
      tryAgainView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
      cancelView = view;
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
      // Reading the field into a local and checking it makes a second unbind fail with a clear
      // message instead of a NullPointerException on the cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigate_title = null;
      target.ly_loading = null;
      target.tv_desc = null;
      target.progressbar_tip = null;
      target.btn_upadata = null;
      target.progressbar = null;
      target.ll_faild = null;
      target.btn_navigate_left = null;

      // Removing the listeners drops their references to target, so these views no longer keep the
      // activity reachable.
      upadataView.setOnClickListener(null);
      upadataView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      tryAgainView.setOnClickListener(null);
      tryAgainView = null;
      cancelView.setOnClickListener(null);
      cancelView = null;

      this.target = null;
    }
  }
}
