/*
 * Binds LegalActivity's two RelativeLayout fields and attaches a debouncing click listener to five
 * views, all calling the activity's single onClick. The two field rows are looked up once and used
 * both as fields and as click sources. The other three views are only click sources. unbind
 * reverses every step: it nulls the fields, removes each listener and clears the target. It throws
 * IllegalStateException when the binding has already been cleared.
 */
package com.zendevo.zendevo.module.main;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class LegalActivity$$ViewBinder<T extends LegalActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends LegalActivity>implements Unbinder {
    protected T target;

    /**
     * Each stored view below lets unbind detach the listener from the same view it was attached
     * to.
     */
    private View recurringProtocolView;

    private View mailSubsView;

    private View termsOfServiceView;

    private View navigateLeftView;

    private View privacyNoticesView;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // One lookup serves both the field and the click handler, so the description names both; it
      // is used in the error when the id is missing.
      view = finder.findRequiredView(source, R.id.rl_recurring_protocol_tittle, "field 'rl_recurring_protocol' and method 'onClick'");
      // The return value is unused; the explicit cast on the next line is what stores the view in
      // the field.
      finder.castView(view, R.id.rl_recurring_protocol_tittle, "field 'rl_recurring_protocol'");
      target.rl_recurring_protocol = (RelativeLayout) view;
      recurringProtocolView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_mail_subs_tittle, "field 'rl_mail_subs_desc' and method 'onClick'");
      finder.castView(view, R.id.rl_mail_subs_tittle, "field 'rl_mail_subs_desc'");
      target.rl_mail_subs_desc = (RelativeLayout) view;
      mailSubsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // This row, the back button and the privacy row have no activity fields, so only the views
      // kept in this Binding refer to them.
      view = finder.findRequiredView(source, R.id.rl_terms_of_service_tittle, "method 'onClick'");
      termsOfServiceView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_privacy_notices_tittle, "method 'onClick'");
      privacyNoticesView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      target.rl_recurring_protocol = null;
      target.rl_mail_subs_desc = null;

      // Setting the listener to null drops the anonymous listener, which holds the target, so the
      // view no longer references the activity.
      recurringProtocolView.setOnClickListener(null);
      recurringProtocolView = null;
      mailSubsView.setOnClickListener(null);
      mailSubsView = null;
      termsOfServiceView.setOnClickListener(null);
      termsOfServiceView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      privacyNoticesView.setOnClickListener(null);
      privacyNoticesView = null;

      // Clearing the target last makes a second unbind hit the IllegalStateException check above.
      this.target = null;
    }
  }
}
