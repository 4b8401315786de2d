/*
 * Binds five views from a layout source onto a RuleEngineListFragment's fields and later clears
 * them. bind creates a binding object whose constructor looks each view up through the Finder by
 * id and assigns it. That object keeps the fragment so that unbind can null the same five fields,
 * and a second unbind throws.
 */
package com.zendevo.zendevo.module.iot.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class RuleEngineListFragment$$ViewBinder<T extends RuleEngineListFragment> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new RuleEngineViewBinding<>(target, finder, source);
  }

  /**
   * Holds the target between bind and unbind, and is the Unbinder the fragment keeps.
   */
  protected static class RuleEngineViewBinding<T extends RuleEngineListFragment> implements Unbinder {
    protected T target;

    protected RuleEngineViewBinding(T target, Finder finder, Object source) {
      this.target = target;

      target.lv_automation_rule = finder.findRequiredViewAsType(source, R.id.lv_automation_rule, "field 'lv_automation_rule'", ListView.class);
      target.iv_no_rule = finder.findRequiredViewAsType(source, R.id.iv_no_rule, "field 'iv_no_rule'", ImageView.class);
      target.tv_no_rule = finder.findRequiredViewAsType(source, R.id.tv_no_rule, "field 'tv_no_rule'", TextView.class);
      // The field is declared as a plain View, so findRequiredView is used with no type argument
      // and no cast to a widget class.
      target.rl_no_rule = finder.findRequiredView(source, R.id.rl_no_rule, "field 'rl_no_rule'");
      target.smart_guide_tip = finder.findRequiredViewAsType(source, R.id.smart_guide_tip, "field 'smart_guide_tip'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Target is nulled at the end of the first unbind, so any later call ends here with an
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.lv_automation_rule = null;
      target.iv_no_rule = null;
      target.tv_no_rule = null;
      target.rl_no_rule = null;
      target.smart_guide_tip = null;

      this.target = null;
    }
  }
}
