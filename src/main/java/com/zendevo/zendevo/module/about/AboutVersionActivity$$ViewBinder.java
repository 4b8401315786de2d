/*
 * Connects the about screen's views to the fields of an AboutVersionActivity, routes clicks on
 * four views to its onClick, and undoes both in unbind. bind creates an AboutActivityUnbinder
 * whose constructor finds each view by id through the Finder, stores it in the target, and keeps
 * the clickable ones so their listeners can be removed later. A second unbind finds target null
 * and throws IllegalStateException.
 */
package com.zendevo.zendevo.module.about;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class AboutVersionActivity$$ViewBinder<T extends AboutVersionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new AboutActivityUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target plus the four views that received click listeners; the view fields serve only
   * unbind.
   */
  protected static class AboutActivityUnbinder<T extends AboutVersionActivity>
      implements Unbinder {
    protected T target;

    private View versionView;

    private View checkUpdatesView;

    private View debugView;

    private View navigateLeftView;

    protected AboutActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      // tv_version is both a field and a click source; castView checks that it is a TextView
      // before the plain cast below.
      view = finder.findRequiredView(source, R.id.tv_version, "field 'tv_version' and method 'onClick'");
      finder.castView(view, R.id.tv_version, "field 'tv_version'");
      target.tv_version = (TextView) view;
      versionView = view;
      // The debouncing listener forwards the clicked view, letting the activity's switch on getId
      // pick the action.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.tv_version_tip = finder.findRequiredViewAsType(source, R.id.tv_version_tip, "field 'tv_version_tip'", TextView.class);
      view = finder.findRequiredView(source, R.id.ly_version_check_updates, "field 'ly_version_check_updates' and method 'onClick'");
      target.ly_version_check_updates = view;
      checkUpdatesView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.img_updates_reddot = finder.findRequiredViewAsType(source, R.id.img_updates_reddot, "field 'img_updates_reddot'", ImageView.class);
      target.right_arrow = finder.findRequiredViewAsType(source, R.id.right_arrow, "field 'right_arrow'", ImageView.class);
      view = finder.findRequiredView(source, R.id.ll_click_to_debug, "field 'll_click_to_debug' and method 'onClick'");
      target.ll_click_to_debug = view;
      debugView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // The left navigation button gets a listener but no activity field, so only navigateLeftView
      // keeps it for unbind.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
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
      // Checking the local copy makes a repeated unbind fail with a clear message rather than a
      // NullPointerException on cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigate_title = null;
      target.tv_version = null;
      target.tv_version_tip = null;
      target.ly_version_check_updates = null;
      target.img_updates_reddot = null;
      target.right_arrow = null;
      target.ll_click_to_debug = null;

      // Removing the listeners drops their references to target, so the views no longer keep the
      // activity reachable.
      versionView.setOnClickListener(null);
      versionView = null;
      checkUpdatesView.setOnClickListener(null);
      checkUpdatesView = null;
      debugView.setOnClickListener(null);
      debugView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;

      this.target = null;
    }
  }
}
