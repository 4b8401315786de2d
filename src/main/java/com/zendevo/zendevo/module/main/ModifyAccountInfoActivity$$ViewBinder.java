/*
 * Binds the account-info screen's views and click handling to a ModifyAccountInfoActivity
 * instance. bind() returns a binding whose constructor looks up each required view by id in
 * source. It assigns nine of those views to fields on the target and attaches a debouncing
 * listener to eight views, each forwarding the click to the target's onViewClicked. Some clickable
 * views are not target fields and are kept only in the binding so their listeners can be detached
 * later. unbind() clears the fields, removes all eight listeners and then rejects any further
 * call.
 */
package com.zendevo.zendevo.module.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class ModifyAccountInfoActivity$$ViewBinder<T extends com.zendevo.zendevo.module.main.ModifyAccountInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ModifyAccountInfoBinding<>(target, finder, source);
  }

  /**
   * The eight View fields hold every view that gets a listener, so unbind() can remove each one
   * without looking views up again.
   */
  protected static class ModifyAccountInfoBinding<T extends com.zendevo.zendevo.module.main.ModifyAccountInfoActivity> implements Unbinder {
    protected T target;

    private View deleteAccountView;

    private View emailView;

    private View phoneView;

    private View loginAuthenticationView;

    private View navigateLeftView;

    private View modifyAccountView;

    private View changePasswordView;

    private View legalView;

    /**
     * Lookups run top to bottom, and any missing required id fails at that view, so the views
     * after it are never bound.
     */
    protected ModifyAccountInfoBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tv_account_email = finder.findRequiredViewAsType(source, R.id.tv_account_email, "field 'tv_account_email'", TextView.class);
      target.tv_account_phone = finder.findRequiredViewAsType(source, R.id.tv_account_phone, "field 'tv_account_phone'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_delete_account, "field 'tv_delete_account' and method 'onViewClicked'");
      // castView checks the view's type against the field before the plain cast, so a layout
      // element of the wrong type fails with an error that names the field rather than a bare
      // ClassCastException.
      finder.castView(view, R.id.tv_delete_account, "field 'tv_delete_account'");
      target.tv_delete_account = (TextView) view;
      deleteAccountView = view;
      // The debouncing listener drops a repeat click that comes before its re-enable runs, which
      // keeps a double tap from opening a screen twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_email, "field 'lyEmail' and method 'onViewClicked'");
      finder.castView(view, R.id.ly_email, "field 'lyEmail'");
      target.lyEmail = (RelativeLayout) view;
      emailView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_phone, "field 'lyPhone' and method 'onViewClicked'");
      finder.castView(view, R.id.ly_phone, "field 'lyPhone'");
      target.lyPhone = (RelativeLayout) view;
      phoneView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      // The two images are looked up as typed fields only, with no listener; their visibility is
      // managed by the activity.
      target.imagePhone = finder.findRequiredViewAsType(source, R.id.image_phone, "field 'imagePhone'", ImageView.class);
      target.imageEmail = finder.findRequiredViewAsType(source, R.id.image_email, "field 'imageEmail'", ImageView.class);
      view = finder.findRequiredView(source, R.id.ly_login_authentication, "field 'ly_login_authentication' and method 'onViewClicked'");
      target.ly_login_authentication = view;
      loginAuthenticationView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      target.tv_change_password = finder.findRequiredViewAsType(source, R.id.tv_change_password, "field 'tv_change_password'", TextView.class);
      // btn_navigate_left, ly_modify_account, ly_change_password and ly_legal are clickable but
      // not target fields, so these binding fields are their only references.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_modify_account, "method 'onViewClicked'");
      modifyAccountView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_change_password, "method 'onViewClicked'");
      changePasswordView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_legal, "method 'onViewClicked'");
      legalView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target marks bindings that are already cleared, so a second unbind() throws instead
      // of failing on null views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tv_account_email = null;
      target.tv_account_phone = null;
      target.tv_delete_account = null;
      target.lyEmail = null;
      target.lyPhone = null;
      target.imagePhone = null;
      target.imageEmail = null;
      target.ly_login_authentication = null;
      target.tv_change_password = null;

      // Listeners are detached before the references are dropped so no view keeps holding a
      // callback that points at the activity.
      deleteAccountView.setOnClickListener(null);
      deleteAccountView = null;
      emailView.setOnClickListener(null);
      emailView = null;
      phoneView.setOnClickListener(null);
      phoneView = null;
      loginAuthenticationView.setOnClickListener(null);
      loginAuthenticationView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      modifyAccountView.setOnClickListener(null);
      modifyAccountView = null;
      changePasswordView.setOnClickListener(null);
      changePasswordView = null;
      legalView.setOnClickListener(null);
      legalView = null;

      // Clearing target last is what makes the check at the top reject any later call.
      this.target = null;
    }
  }
}
