/*
 * Connects BSCameraManageActivity's view fields to views found in a layout, and later disconnects
 * them. bind hands off to Binding. Its constructor looks up each required view by resource id and
 * assigns it to the matching target field. The back and refresh views also get a click listener
 * that forwards to target.onClick. Binding keeps those two views so unbind can detach their
 * listeners; unbind then nulls every field it set and clears target, so a second unbind call
 * throws.
 */
package com.zendevo.zendevo.module.pay;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class BSCameraManageActivity$$ViewBinder<T extends BSCameraManageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups happen eagerly in the Binding constructor, so a required view that is absent
    // fails at bind time rather than on first use.
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends BSCameraManageActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener; the target's own field is nulled before
     * the listeners are detached.
     */
    private View viewNavigateLeft;

    private View viewNavigateRefresh;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string names the field and method for the error message raised when the id
      // is not found in source.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'mBtnNavigateLeft' and method 'onClick'");
      finder.castView(view, R.id.btn_navigate_left, "field 'mBtnNavigateLeft'");
      target.mBtnNavigateLeft = (RelativeLayout) view;
      viewNavigateLeft = view;
      // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on back
      // does not reach onClick twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      target.mTvUpgradeTip = finder.findRequiredViewAsType(source, R.id.tv_upgrade_tip, "field 'mTvUpgradeTip'", TextView.class);
      target.mTvNoAvailableService = finder.findRequiredViewAsType(source, R.id.tv_no_available_service, "field 'mTvNoAvailableService'", TextView.class);
      target.mLlActiveContainer = finder.findRequiredViewAsType(source, R.id.ll_active_container, "field 'mLlActiveContainer'", LinearLayout.class);
      target.mLlUnactiveContainer = finder.findRequiredViewAsType(source, R.id.ll_unactive_container, "field 'mLlUnactiveContainer'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.btn_navigate_refresh, "field 'mRlRefresh' and method 'onClick'");
      finder.castView(view, R.id.btn_navigate_refresh, "field 'mRlRefresh'");
      target.mRlRefresh = (RelativeLayout) view;
      viewNavigateRefresh = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.mTvActiveTip = finder.findRequiredViewAsType(source, R.id.tv_active_tip, "field 'mTvActiveTip'", TextView.class);
      target.mTvInactiveTittle = finder.findRequiredViewAsType(source, R.id.tv_inactive_tittle, "field 'mTvInactiveTittle'", TextView.class);
      target.mUnactiveLine = finder.findRequiredView(source, R.id.unactive_line, "field 'mUnactiveLine'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target doubles as the bound flag: it is non-null only between construction and the first
      // unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mBtnNavigateLeft = null;
      target.mNavigateTitle = null;
      target.mTvUpgradeTip = null;
      target.mTvNoAvailableService = null;
      target.mLlActiveContainer = null;
      target.mLlUnactiveContainer = null;
      target.mRlRefresh = null;
      target.mTvActiveTip = null;
      target.mTvInactiveTittle = null;
      target.mUnactiveLine = null;

      // Listeners are detached before the view references are dropped, so the views no longer hold
      // anonymous listeners that capture target.
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;
      viewNavigateRefresh.setOnClickListener(null);
      viewNavigateRefresh = null;

      this.target = null;
    }
  }
}
