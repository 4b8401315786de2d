/*
 * Binds ActivityCenterFragment's eleven view fields to views found in the given source. No
 * listeners are attached, so unbind only nulls the same eleven fields and then target; calling it
 * twice throws.
 */
package com.zendevo.zendevo.module.main;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class ActivityCenterFragment$$ViewBinder<T extends ActivityCenterFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends ActivityCenterFragment> implements Unbinder {
    protected T target;

    /**
     * target is not declared final here, unlike binders that attach listeners, because no
     * anonymous class captures it.
     */
    protected Binding(T target, Finder finder, Object source) {
      this.target = target;

      target.lv_activity_center = finder.findRequiredViewAsType(source, R.id.lv_activity_center, "field 'lv_activity_center'", ListView.class);
      // findRequiredView returns a plain View, which matches the fields typed as View, so
      // ll_no_contact, btn_navigate_right, ly_navigate_message_bar and ly_navigate_bar get no
      // class check.
      target.ll_no_contact = finder.findRequiredView(source, R.id.ll_no_contact, "field 'll_no_contact'");
      target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
      // findRequiredViewAsType throws, naming the field, if the view is missing or is not of the
      // given class.
      target.img_navigate_right_select = finder.findRequiredViewAsType(source, R.id.img_navigate_right_select, "field 'img_navigate_right_select'", ImageView.class);
      target.ly_navigate_message_bar = finder.findRequiredView(source, R.id.ly_navigate_message_bar, "field 'ly_navigate_message_bar'");
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.ll_navigate_title = finder.findRequiredViewAsType(source, R.id.ll_navigate_title, "field 'll_navigate_title'", LinearLayout.class);
      target.ly_navigate_bar = finder.findRequiredView(source, R.id.ly_navigate_bar, "field 'ly_navigate_bar'");
      target.ll_titleanddown = finder.findRequiredViewAsType(source, R.id.ll_titleanddown, "field 'll_titleanddown'", RelativeLayout.class);
      target.iv_no_contacter = finder.findRequiredViewAsType(source, R.id.iv_no_contacter, "field 'iv_no_contacter'", ImageView.class);
      target.iv_navigate_left = finder.findRequiredViewAsType(source, R.id.iv_navigate_left, "field 'iv_navigate_left'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.lv_activity_center = null;
      target.ll_no_contact = null;
      target.btn_navigate_right = null;
      target.img_navigate_right_select = null;
      target.ly_navigate_message_bar = null;
      target.navigate_title = null;
      target.ll_navigate_title = null;
      target.ly_navigate_bar = null;
      target.ll_titleanddown = null;
      target.iv_no_contacter = null;
      target.iv_navigate_left = null;

      // target is cleared last; the null check at the top of unbind relies on it.
      this.target = null;
    }
  }
}
