/*
 * Connects an AlerTypeActivity's layout to its fields and its click handler, and undoes that
 * later. bind builds an AlerTypeUnbinder, and its constructor does every lookup at once. The back
 * button, title and two check icons go into the activity's fields. Clicks on the back button and
 * on both detection rows go to target.onClick. unbind clears those fields and listeners and then
 * drops the target, so it can run only once.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class AlerTypeActivity$$ViewBinder<T extends AlerTypeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new AlerTypeActivity$$ViewBinder.AlerTypeUnbinder(target, finder, source);
  }

  /**
   * Holds the target and the three clickable views, because unbind must still reach those views to
   * detach their listeners.
   */
  protected static class AlerTypeUnbinder<T extends AlerTypeActivity> implements Unbinder {
    private View navigateLeftView;

    private View humanDetectView;

    private View activityDetectView;

    protected T target;

    protected AlerTypeUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails with the quoted description when the id is absent from the layout,
      // so a changed layout breaks at bind time rather than at first use.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'mBtnNavigateLeft' and method 'onClick'");
      finder.castView(view, R.id.btn_navigate_left, "field 'mBtnNavigateLeft'");
      target.mBtnNavigateLeft = (RelativeLayout) view;
      navigateLeftView = view;
      // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not reach
      // onClick twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      target.mIvHumanDetection = finder.findRequiredViewAsType(source, R.id.iv_human_detection, "field 'mIvHumanDetection'", ImageView.class);
      target.mIvActivityDetection = finder.findRequiredViewAsType(source, R.id.iv_activity_detection, "field 'mIvActivityDetection'", ImageView.class);
      // The detection rows have no activity field; they are kept here only so their listeners can
      // be removed later.
      view = finder.findRequiredView(source, R.id.rl_human_detect, "method 'onClick'");
      humanDetectView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_activity_detect, "method 'onClick'");
      activityDetectView = view;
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
      // target is nulled at the end of unbind, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mBtnNavigateLeft = null;
      target.mNavigateTitle = null;
      target.mIvHumanDetection = null;
      target.mIvActivityDetection = null;

      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      humanDetectView.setOnClickListener(null);
      humanDetectView = null;
      activityDetectView.setOnClickListener(null);
      activityDetectView = null;

      this.target = null;
    }
  }
}
