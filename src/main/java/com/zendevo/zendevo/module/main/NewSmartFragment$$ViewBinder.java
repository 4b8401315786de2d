/*
 * Connects NewSmartFragment to its inflated view. bind finds the rule ViewPager and the status bar
 * spacer and stores them in the fragment's fields. It also forwards taps on the add-rule view to
 * the fragment's onClick. unbind detaches that listener, nulls the fields, and throws
 * IllegalStateException on a second call.
 */
package com.zendevo.zendevo.module.main;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class NewSmartFragment$$ViewBinder<T extends NewSmartFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new NewSmartFragmentBinding(target, finder, source);
  }

  protected static class NewSmartFragmentBinding<T extends NewSmartFragment> implements Unbinder {
    private View ruleAddView;

    protected T target;

    protected NewSmartFragmentBinding(T target, Finder finder, Object source) {
      this.target = target;

      target.viewpager_iot_rule = finder.findRequiredViewAsType(source, R.id.viewpager_iot_rule, "field 'viewpager_iot_rule'", ViewPager.class);
      // findRequiredView returns a plain View, which matches the field's type, so no class check
      // is done for this field.
      target.status_bar_view = finder.findRequiredView(source, R.id.status_bar_view, "field 'status_bar_view'");
      View view;
      view = finder.findRequiredView(source, R.id.iv_navigate_rule_add, "method 'onClick'");
      ruleAddView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }

    @Override
    public void unbind() {
      T t = target;
      // target is nulled at the end of unbind, so this check catches a repeated call.
      if (t == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      t.viewpager_iot_rule = null;
      t.status_bar_view = null;

      ruleAddView.setOnClickListener(null);
      ruleAddView = null;

      target = null;
    }
  }
}
