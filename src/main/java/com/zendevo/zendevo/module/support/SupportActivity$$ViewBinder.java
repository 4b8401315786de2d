/*
 * Wires SupportActivity's layout views to its fields and sends their clicks to its onClick, then
 * undoes that on request. bind creates a Binding, and its constructor looks up each required view
 * through the Finder against the given source and stores it on the target. Views that take clicks
 * also get a debouncing listener that forwards to target.onClick. The Binding keeps its own
 * reference to each of those views so unbind can later remove their listeners. unbind clears the
 * target's fields, removes the listeners and drops the target, and any later call throws.
 */
package com.zendevo.zendevo.module.support;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

/**
 * Each bind call returns a new Binding, so each bind needs its own unbind.
 */
public class SupportActivity$$ViewBinder<T extends SupportActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups run inside the Binding constructor, so a missing required view fails here,
    // during bind, rather than on first use.
    return new Binding<>(target, finder, source);
  }

  /**
   * Ties one target to its views. target is non-null from construction until unbind sets it to
   * null, and that null is what rejects a second unbind.
   */
  protected static class Binding<T extends SupportActivity> implements Unbinder {
    protected T target;

    /**
     * This field and the other view fields below hold the clickable views apart from the target's
     * fields, so unbind can remove their listeners.
     */
    private View viewServiceNumber;

    private View viewSendEmail;

    private View viewLiveChat;

    private View viewWebsite;

    private View viewFacebook;

    private View viewYoutube;

    private View viewTelAmerica;

    private View viewTelGermany;

    private View viewTelUnitedKingdom;

    private View viewFaq;

    private View viewNavigateLeft;

    /**
     * Each description string is used only in the error raised when a required id is missing or
     * has the wrong type.
     */
    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Views that take no clicks are found and type-checked in one call, and a missing id or
      // wrong type fails the bind.
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
      target.tv_support_service_tip = finder.findRequiredViewAsType(source, R.id.tv_support_service_tip, "field 'tv_support_service_tip'", TextView.class);
      // For views that are both a field and a click target, the plain lookup comes first. castView
      // then checks the type against the description, its result is unused, and a direct cast is
      // stored instead.
      view = finder.findRequiredView(source, R.id.tv_support_service_number, "field 'tv_support_service_number' and method 'onClick'");
      finder.castView(view, R.id.tv_support_service_number, "field 'tv_support_service_number'");
      target.tv_support_service_number = (TextView) view;
      viewServiceNumber = view;
      // Every listener forwards to the same onClick, which tells views apart by id. The debouncing
      // base class drops further clicks until its posted re-enable runs, so a fast double tap
      // reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tv_support_service_hotline = finder.findRequiredViewAsType(source, R.id.tv_support_service_hotline, "field 'tv_support_service_hotline'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_send_support_email, "field 'tv_send_support_email' and method 'onClick'");
      finder.castView(view, R.id.tv_send_support_email, "field 'tv_send_support_email'");
      target.tv_send_support_email = (TextView) view;
      viewSendEmail = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.ll_support_service_1 = finder.findRequiredViewAsType(source, R.id.ll_support_service_1, "field 'll_support_service_1'", LinearLayout.class);
      target.tv_email_service_tip = finder.findRequiredViewAsType(source, R.id.tv_email_service_tip, "field 'tv_email_service_tip'", TextView.class);
      // ll_live_chat is typed as a plain View, so unlike the TextView fields it needs no castView
      // check.
      view = finder.findRequiredView(source, R.id.ll_live_chat, "field 'll_live_chat' and method 'onClick'");
      target.ll_live_chat = view;
      viewLiveChat = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tv_support_service_country = finder.findRequiredViewAsType(source, R.id.tv_support_service_country, "field 'tv_support_service_country'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_support_service_website, "field 'tv_support_service_website' and method 'onClick'");
      finder.castView(view, R.id.tv_support_service_website, "field 'tv_support_service_website'");
      target.tv_support_service_website = (TextView) view;
      viewWebsite = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tv_support_hour_operation = finder.findRequiredViewAsType(source, R.id.tv_support_hour_operation, "field 'tv_support_hour_operation'", TextView.class);
      // No type check is needed here because the field is a plain View.
      target.ll_support_cloud_service = finder.findRequiredView(source, R.id.ll_support_cloud_service, "field 'll_support_cloud_service'");
      target.tv_support_cloud_service = finder.findRequiredViewAsType(source, R.id.tv_support_cloud_service, "field 'tv_support_cloud_service'", TextView.class);
      view = finder.findRequiredView(source, R.id.ll_facebook, "field 'll_facebook' and method 'onClick'");
      target.ll_facebook = view;
      viewFacebook = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_youtube, "field 'll_youtube' and method 'onClick'");
      target.ll_youtube = view;
      viewYoutube = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.go_tel_america, "field 'go_tel_america' and method 'onClick'");
      finder.castView(view, R.id.go_tel_america, "field 'go_tel_america'");
      target.go_tel_america = (TextView) view;
      viewTelAmerica = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.go_tel_germany, "field 'go_tel_germany' and method 'onClick'");
      finder.castView(view, R.id.go_tel_germany, "field 'go_tel_germany'");
      target.go_tel_germany = (TextView) view;
      viewTelGermany = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.go_tel_united_kingdom, "field 'go_tel_united_kingdom' and method 'onClick'");
      finder.castView(view, R.id.go_tel_united_kingdom, "field 'go_tel_united_kingdom'");
      target.go_tel_united_kingdom = (TextView) view;
      viewTelUnitedKingdom = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Required even though it gets no listener, so a layout without this id fails the bind.
      target.ll_support_service_tel_germany = finder.findRequiredView(source, R.id.ll_support_service_tel_germany, "field 'll_support_service_tel_germany'");
      // tv_zendevo_faq and btn_navigate_left have no field on the target. They are held only so
      // their listeners can be removed in unbind.
      view = finder.findRequiredView(source, R.id.tv_zendevo_faq, "method 'onClick'");
      viewFaq = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      viewNavigateLeft = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    /**
     * Reverses the constructor in order: the target's fields, then the listeners, then the target
     * itself.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // Because target is nulled at the end of unbind, any second call lands here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigate_title = null;
      target.btn_navigate_right = null;
      target.tv_support_service_tip = null;
      target.tv_support_service_number = null;
      target.tv_support_service_hotline = null;
      target.tv_send_support_email = null;
      target.ll_support_service_1 = null;
      target.tv_email_service_tip = null;
      target.ll_live_chat = null;
      target.tv_support_service_country = null;
      target.tv_support_service_website = null;
      target.tv_support_hour_operation = null;
      target.ll_support_cloud_service = null;
      target.tv_support_cloud_service = null;
      target.ll_facebook = null;
      target.ll_youtube = null;
      target.go_tel_america = null;
      target.go_tel_germany = null;
      target.go_tel_united_kingdom = null;
      target.ll_support_service_tel_germany = null;

      // Removing each listener drops the anonymous listener's hold on the target, so a view that
      // outlives the binding no longer keeps the activity reachable.
      viewServiceNumber.setOnClickListener(null);
      viewServiceNumber = null;
      viewSendEmail.setOnClickListener(null);
      viewSendEmail = null;
      viewLiveChat.setOnClickListener(null);
      viewLiveChat = null;
      viewWebsite.setOnClickListener(null);
      viewWebsite = null;
      viewFacebook.setOnClickListener(null);
      viewFacebook = null;
      viewYoutube.setOnClickListener(null);
      viewYoutube = null;
      viewTelAmerica.setOnClickListener(null);
      viewTelAmerica = null;
      viewTelGermany.setOnClickListener(null);
      viewTelGermany = null;
      viewTelUnitedKingdom.setOnClickListener(null);
      viewTelUnitedKingdom = null;
      viewFaq.setOnClickListener(null);
      viewFaq = null;
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;

      // Cleared last, so the guard above rejects any later call.
      this.target = null;
    }
  }
}
