/*
 * Binds the three views of a TapToRunRuleFragment, a grid plus an empty-state icon and text, from
 * a layout source through the Finder. It keeps the fragment in a binding object so that unbind can
 * null those same fields. A second unbind throws.
 */
package com.zendevo.zendevo.module.iot.fragment;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class TapToRunRuleFragment$$ViewBinder<T extends TapToRunRuleFragment> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new TapToRunViewBinding<>(target, finder, source);
  }

  /**
   * Returned from bind and kept by the fragment as its Unbinder. It holds the target until unbind
   * clears it.
   */
  protected static class TapToRunViewBinding<T extends TapToRunRuleFragment> implements Unbinder {
    protected T target;

    protected TapToRunViewBinding(T target, Finder finder, Object source) {
      this.target = target;

      target.gv_tap_to_run_rule = finder.findRequiredViewAsType(source, R.id.gv_tap_to_run_rule, "field 'gv_tap_to_run_rule'", GridView.class);
      target.iv_no_rule = finder.findRequiredViewAsType(source, R.id.iv_no_rule, "field 'iv_no_rule'", ImageView.class);
      target.tv_no_rule = finder.findRequiredViewAsType(source, R.id.tv_no_rule, "field 'tv_no_rule'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // After the first unbind the target is null, so calling unbind again ends here with an
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.gv_tap_to_run_rule = null;
      target.iv_no_rule = null;
      target.tv_no_rule = null;

      this.target = null;
    }
  }
}
