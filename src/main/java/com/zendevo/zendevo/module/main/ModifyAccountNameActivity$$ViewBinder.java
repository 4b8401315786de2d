/*
 * Connects ModifyAccountNameActivity to its layout. bind returns a binding object that finds seven
 * views by id and stores them in the activity's package-visible fields. The same object routes
 * taps on the back and save views to the activity's onClick. unbind undoes all of this, and the
 * activity may call it only once for each bind.
 */
package com.zendevo.zendevo.module.main;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class ModifyAccountNameActivity$$ViewBinder<T extends ModifyAccountNameActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new ModifyAccountNameBinding(target, finder, source);
  }

  /**
   * Only the two clickable views are held here, so that unbind can detach their listeners. The
   * edit and text views are reachable only through the target's fields.
   */
  protected static class ModifyAccountNameBinding<T extends ModifyAccountNameActivity> implements Unbinder {
    private View navigateLeftView;

    private View rightSaveView;

    protected T target;

    protected ModifyAccountNameBinding(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup fails during bind if the layout lacks the id or the view has a different
      // class. The quoted text names the field in that failure message.
      target.et_first_name = finder.findRequiredViewAsType(source, R.id.et_first_name, "field 'et_first_name'", EditText.class);
      target.et_last_name = finder.findRequiredViewAsType(source, R.id.et_last_name, "field 'et_last_name'", EditText.class);
      target.rb_male = finder.findRequiredViewAsType(source, R.id.rb_male, "field 'rb_male'", RadioButton.class);
      target.rb_female = finder.findRequiredViewAsType(source, R.id.rb_female, "field 'rb_female'", RadioButton.class);
      target.et_phone_number = finder.findRequiredViewAsType(source, R.id.et_phone_number, "field 'et_phone_number'", EditText.class);
      target.tv_phone_number = finder.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tv_phone_number'", TextView.class);
      target.tv_account_region = finder.findRequiredViewAsType(source, R.id.tv_account_region, "field 'tv_account_region'", TextView.class);
      View view;
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      // DebouncingOnClickListener passes the first tap and drops any that follow before the main
      // thread moves on. A fast double tap on back or save therefore calls onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_navigate_rightsave, "method 'onClick'");
      rightSaveView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }

    @Override
    public void unbind() {
      // The target is copied to a local and null-checked first, so a second unbind (after target
      // was nulled) is reported as an error and does not run on stale state.
      T t = target;
      if (t == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      t.et_first_name = null;
      t.et_last_name = null;
      t.rb_male = null;
      t.rb_female = null;
      t.et_phone_number = null;
      t.tv_phone_number = null;
      t.tv_account_region = null;

      // Listeners are removed before the references are dropped, so the views no longer call into
      // the activity.
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      rightSaveView.setOnClickListener(null);
      rightSaveView = null;

      target = null;
    }
  }
}
