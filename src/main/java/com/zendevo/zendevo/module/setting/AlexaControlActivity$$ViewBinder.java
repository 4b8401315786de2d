/*
 * Connects an AlexaControlActivity's layout to its fields and routes clicks to its onClick. bind
 * returns an AlexaControlUnbinder, and its constructor looks up every view at once. The back
 * button, both assistant toggles and the name row get fields and click listeners. The title, the
 * name text, the two switch rows and the tip text get fields only. unbind clears all nine fields,
 * removes the four listeners and drops the target, so a second call throws.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class AlexaControlActivity$$ViewBinder<T extends AlexaControlActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new AlexaControlActivity$$ViewBinder.AlexaControlUnbinder(target, finder, source);
  }

  /**
   * Keeps the four clickable views so unbind can detach their listeners after the activity's
   * fields are cleared.
   */
  protected static class AlexaControlUnbinder<T extends AlexaControlActivity> implements Unbinder {
    private View navigateLeftView;

    private View alexaSwitchView;

    private View googleHomeSwitchView;

    private View changeAlexaNameView;

    protected T target;

    protected AlexaControlUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup fails with the quoted description if the id is missing, so a renamed
      // layout id shows up at bind time.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'mBtnNavigateLeft' and method 'onClick'");
      finder.castView(view, R.id.btn_navigate_left, "field 'mBtnNavigateLeft'");
      target.mBtnNavigateLeft = (RelativeLayout) view;
      navigateLeftView = view;
      // Debounced listeners ignore rapid repeat clicks, which keeps a double tap from sending two
      // toggle requests.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      // The toggles are bound for clicks, not checked-change events. onClick therefore runs only
      // on user taps and not when the activity calls setChecked.
      view = finder.findRequiredView(source, R.id.tb_switch_alexa, "field 'tb_switch_alexa' and method 'onClick'");
      finder.castView(view, R.id.tb_switch_alexa, "field 'tb_switch_alexa'");
      target.tb_switch_alexa = (ToggleButton) view;
      alexaSwitchView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tb_switch_google_home, "field 'tb_switch_google_home' and method 'onClick'");
      finder.castView(view, R.id.tb_switch_google_home, "field 'tb_switch_google_home'");
      target.tb_switch_google_home = (ToggleButton) view;
      googleHomeSwitchView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tv_alexa_name = finder.findRequiredViewAsType(source, R.id.tv_alexa_name, "field 'tv_alexa_name'", TextView.class);
      view = finder.findRequiredView(source, R.id.ll_change_alexa_name, "field 'll_change_alexa_name' and method 'onClick'");
      finder.castView(view, R.id.ll_change_alexa_name, "field 'll_change_alexa_name'");
      target.ll_change_alexa_name = (LinearLayout) view;
      changeAlexaNameView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The two switch rows are bound as plain Views because the activity only changes their
      // visibility.
      target.rl_alexa_switch = finder.findRequiredView(source, R.id.rl_alexa_switch, "field 'rl_alexa_switch'");
      target.rl_google_switch = finder.findRequiredView(source, R.id.rl_google_switch, "field 'rl_google_switch'");
      target.alexa_control_tip = finder.findRequiredViewAsType(source, R.id.alexa_control_tip, "field 'alexa_control_tip'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end, so this check makes unbind single-use.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mBtnNavigateLeft = null;
      target.mNavigateTitle = null;
      target.tb_switch_alexa = null;
      target.tb_switch_google_home = null;
      target.tv_alexa_name = null;
      target.ll_change_alexa_name = null;
      target.rl_alexa_switch = null;
      target.rl_google_switch = null;
      target.alexa_control_tip = null;

      // The anonymous listeners capture the target. Removing them stops the views from keeping the
      // activity reachable through those closures.
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      alexaSwitchView.setOnClickListener(null);
      alexaSwitchView = null;
      googleHomeSwitchView.setOnClickListener(null);
      googleHomeSwitchView = null;
      changeAlexaNameView.setOnClickListener(null);
      changeAlexaNameView = null;

      this.target = null;
    }
  }
}
