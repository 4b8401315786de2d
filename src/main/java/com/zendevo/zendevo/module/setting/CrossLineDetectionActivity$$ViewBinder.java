/*
 * Connects the views of the cross-line detection screen to the matching fields of a
 * CrossLineDetectionActivity and sends clicks on five of those views to its onViewClicked method.
 * bind creates a ViewBinderUnbinder whose constructor does all of the lookups and listener setup
 * at once. The unbinder keeps the target and each clickable view so that unbind can later null the
 * activity's view fields and detach the listeners. unbind may run only once per binding, because
 * the second call finds the target already cleared and throws.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.CrossLineDetectionView;

/**
 * Binder for the activity and its subclasses; the Finder and source decide where views are
 * searched, for example the activity's own window.
 */
public class CrossLineDetectionActivity$$ViewBinder<T extends CrossLineDetectionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned Unbinder holds every reference the binding made, so the caller must keep it in
    // order to undo the binding.
    return new ViewBinderUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound activity and the clickable views so that unbind can reverse exactly what the
   * constructor set up.
   */
  protected static class ViewBinderUnbinder<T extends CrossLineDetectionActivity> implements Unbinder {
    protected T target;

    /**
     * These five fields keep the views that got click listeners, including the back button and
     * save area, which have no field on the activity.
     */
    private View saveAreaListener;

    private View llForwardListener;

    private View llReverseListener;

    private View llTwoWayListener;

    private View navigateLeftListener;

    /**
     * Each required lookup fails with an exception if the id is missing from the layout, so a
     * layout change that drops one of these ids breaks binding as soon as the screen opens.
     */
    protected ViewBinderUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
      target.crossLineView = finder.findRequiredViewAsType(source, R.id.crossLine_view, "field 'crossLineView'", CrossLineDetectionView.class);
      target.crossingFromAToB = finder.findRequiredViewAsType(source, R.id.crossing_from_a_to_b, "field 'crossingFromAToB'", RadioButton.class);
      target.crossingFromBToA = finder.findRequiredViewAsType(source, R.id.crossing_from_b_to_a, "field 'crossingFromBToA'", RadioButton.class);
      target.aboveBoth = finder.findRequiredViewAsType(source, R.id.above_both, "field 'aboveBoth'", RadioButton.class);
      target.crossingFrom = finder.findRequiredViewAsType(source, R.id.crossing_from, "field 'crossingFrom'", RadioGroup.class);
      // The three direction rows are both stored on the activity and made clickable, so each is
      // kept in the target field and in a listener field.
      view = finder.findRequiredView(source, R.id.ll_crossing_forward, "field 'll_crossing_forward' and method 'onViewClicked'");
      finder.castView(view, R.id.ll_crossing_forward, "field 'll_crossing_forward'");
      target.ll_crossing_forward = (LinearLayout) view;
      llForwardListener = view;
      // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
      // on save triggers a single save request.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_crossing_reverse, "field 'll_crossing_reverse' and method 'onViewClicked'");
      finder.castView(view, R.id.ll_crossing_reverse, "field 'll_crossing_reverse'");
      target.ll_crossing_reverse = (LinearLayout) view;
      llReverseListener = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_crossing_two_way, "field 'll_crossing_two_way' and method 'onViewClicked'");
      finder.castView(view, R.id.ll_crossing_two_way, "field 'll_crossing_two_way'");
      target.ll_crossing_two_way = (LinearLayout) view;
      llTwoWayListener = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      target.iv_crossing_forward = finder.findRequiredViewAsType(source, R.id.iv_crossing_forward, "field 'iv_crossing_forward'", ImageView.class);
      target.iv_crossing_reverse = finder.findRequiredViewAsType(source, R.id.iv_crossing_reverse, "field 'iv_crossing_reverse'", ImageView.class);
      target.iv_crossing_two_way = finder.findRequiredViewAsType(source, R.id.iv_crossing_two_way, "field 'iv_crossing_two_way'", ImageView.class);
      target.tv_crossing_forward = finder.findRequiredViewAsType(source, R.id.tv_crossing_forward, "field 'tv_crossing_forward'", TextView.class);
      target.tv_crossing_reverse = finder.findRequiredViewAsType(source, R.id.tv_crossing_reverse, "field 'tv_crossing_reverse'", TextView.class);
      target.tv_crossing_two_way = finder.findRequiredViewAsType(source, R.id.tv_crossing_two_way, "field 'tv_crossing_two_way'", TextView.class);
      // The back button and the save area are only looked up to attach the click handler and are
      // never stored on the activity.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      navigateLeftListener = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.save_area, "method 'onViewClicked'");
      saveAreaListener = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of repeating the cleanup.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigateTitle = null;
      target.crossLineView = null;
      target.crossingFromAToB = null;
      target.crossingFromBToA = null;
      target.aboveBoth = null;
      target.crossingFrom = null;
      target.ll_crossing_forward = null;
      target.ll_crossing_reverse = null;
      target.ll_crossing_two_way = null;
      target.iv_crossing_forward = null;
      target.iv_crossing_reverse = null;
      target.iv_crossing_two_way = null;
      target.tv_crossing_forward = null;
      target.tv_crossing_reverse = null;
      target.tv_crossing_two_way = null;

      // Each listener captures the target, so removing it stops these views from keeping the
      // activity alive after unbind.
      llForwardListener.setOnClickListener(null);
      llForwardListener = null;
      llReverseListener.setOnClickListener(null);
      llReverseListener = null;
      llTwoWayListener.setOnClickListener(null);
      llTwoWayListener = null;
      navigateLeftListener.setOnClickListener(null);
      navigateLeftListener = null;
      saveAreaListener.setOnClickListener(null);
      saveAreaListener = null;

      // Clearing target last marks this binding as spent for the check at the top of unbind.
      this.target = null;
    }
  }
}
