/*
 * Connects the cruise settings screen to its layout for ButterKnife. bind builds a
 * CruiseSettingsBinding, and its constructor looks up each required view in the source and stores
 * it in the activity's fields. It also routes clicks on the three mode radios, the switch and the
 * back button to the activity's single onClick. The binding keeps its own references to those five
 * clickable views so that unbind can detach their listeners. unbind then nulls the activity fields
 * and its own target, and a second call to unbind throws.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.VariableRadioButton2;

/**
 * Each call creates a new binding. The returned Unbinder is the only handle for releasing these
 * views later, so the caller must keep it.
 */
public class CruiseSettingsActivity$$ViewBinder<T extends com.zendevo.zendevo.module.setting.CruiseSettingsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new CruiseSettingsBinding<>(target, finder, source);
  }

  protected static class CruiseSettingsBinding<T extends com.zendevo.zendevo.module.setting.CruiseSettingsActivity> implements Unbinder {
    protected T target;

    /**
     * These view fields exist only so that unbind can remove the click listeners. The back button
     * has no field in the activity, so backView is the binding's only reference to it.
     */
    private View horizontalView;

    private View verticalView;

    private View presetsView;

    private View switchView;

    private View backView;

    protected CruiseSettingsBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType fails with the quoted description if the id is absent or the view
      // has another type, so a layout missing any of these views stops binding here.
      target.mLlCruiseHelp = finder.findRequiredViewAsType(source, R.id.ll_cruise_help, "field 'mLlCruiseHelp'", LinearLayout.class);
      target.mRgCruiseSelection = finder.findRequiredViewAsType(source, R.id.rg_cruise_selection, "field 'mRgCruiseSelection'", RadioGroup.class);
      view = finder.findRequiredView(source, R.id.rb_cruise_horizontal, "field 'mRbCruiseHorizontal' and method 'onClick'");
      // castView checks the type and gives a readable error naming the field. Its result is
      // discarded, and the explicit cast on the next line does the assignment.
      finder.castView(view, R.id.rb_cruise_horizontal, "field 'mRbCruiseHorizontal'");
      target.mRbCruiseHorizontal = (VariableRadioButton2) view;
      horizontalView = view;
      // ButterKnife's debouncing listener ignores further clicks on any debounced view until the
      // re-enable posted after the first click runs, so a rapid double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.rb_cruise_vertical, "field 'mRbCruiseVertical' and method 'onClick'");
      finder.castView(view, R.id.rb_cruise_vertical, "field 'mRbCruiseVertical'");
      target.mRbCruiseVertical = (VariableRadioButton2) view;
      verticalView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.rb_cruise_presets, "field 'mRbCruisePresets' and method 'onClick'");
      finder.castView(view, R.id.rb_cruise_presets, "field 'mRbCruisePresets'");
      target.mRbCruisePresets = (VariableRadioButton2) view;
      presetsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tb_cruise_switch, "field 'mTbCruiseSwitch' and method 'onClick'");
      finder.castView(view, R.id.tb_cruise_switch, "field 'mTbCruiseSwitch'");
      target.mTbCruiseSwitch = (ToggleButton) view;
      switchView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.tv_cruise = finder.findRequiredViewAsType(source, R.id.tv_cruise, "field 'tv_cruise'", TextView.class);
      target.tv_cruise_mode_tip = finder.findRequiredViewAsType(source, R.id.tv_cruise_mode_tip, "field 'tv_cruise_mode_tip'", TextView.class);
      // The back button is bound for its click only, which is why its description names just the
      // method.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // this.target is set to null at the end of unbind, so a repeated call is caught here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mLlCruiseHelp = null;
      target.mRgCruiseSelection = null;
      target.mRbCruiseHorizontal = null;
      target.mRbCruiseVertical = null;
      target.mRbCruisePresets = null;
      target.mTbCruiseSwitch = null;
      target.tv_cruise = null;
      target.tv_cruise_mode_tip = null;

      // Each anonymous listener captures target. Removing the listeners stops these views from
      // keeping the activity reachable after unbind.
      horizontalView.setOnClickListener(null);
      horizontalView = null;
      verticalView.setOnClickListener(null);
      verticalView = null;
      presetsView.setOnClickListener(null);
      presetsView = null;
      switchView.setOnClickListener(null);
      switchView = null;
      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
