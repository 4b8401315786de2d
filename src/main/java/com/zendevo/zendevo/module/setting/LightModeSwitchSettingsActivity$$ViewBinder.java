/*
 * Connects a LightModeSwitchSettingsActivity to its layout. bind() creates a Binding, whose
 * constructor looks up each view by id in the source, stores five of them in the activity's
 * fields, and gives thirteen views a debouncing click listener that forwards to the activity's
 * onClick. The Binding keeps its own reference to every clicked view so that unbind() can detach
 * those listeners later. unbind() then clears the activity's fields and its own target, and any
 * second unbind() call fails.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class LightModeSwitchSettingsActivity$$ViewBinder<T extends LightModeSwitchSettingsActivity> implements ViewBinder<T> {
  /**
   * Returns a new Binding on each call. The caller keeps the returned Unbinder and calls unbind()
   * on it to release the views and listeners.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new LightModeSwitchSettingsActivity$$ViewBinder.Binding<>(target, finder, source);
  }

  protected static class Binding<T extends LightModeSwitchSettingsActivity> implements Unbinder {
    /**
     * Stays non-null from construction until unbind(). A null target is how unbind() detects a
     * repeated call.
     */
    protected T target;

    /**
     * Each view* field holds a view that got a click listener and is kept so unbind() can remove
     * that listener. The four radio buttons are also stored on the target, but the label, row and
     * back views are held only here.
     */
    private View viewRbNightSwitchAuto;

    private View viewRbNightSwitchFullColor;

    private View viewRbNightVisionOffAll;

    private View viewRbNightVisionOn;

    private View viewBtnNavigateLeft;

    private View viewTvNightSwitchAuto;

    private View viewTvNightSwitchFullColor;

    private View viewTvNightVisionOn;

    private View viewTvNightVisionOffAll;

    private View viewRlNightSwitchAuto;

    private View viewRlNightSwitchFullColor;

    private View viewRlNightVisionOn;

    private View viewRlNightVisionOffAll;

    /**
     * The target is final so the anonymous listeners below can capture it. Each listener calls
     * target.onClick until unbind() removes it.
     */
    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView and findRequiredViewAsType throw when the id is absent from the layout,
      // so every id listed here must exist in the activity's layout. The quoted text names the
      // field or method in that error.
      target.rg_night_vision_status = finder.findRequiredViewAsType(source, R.id.rg_night_vision_status, "field 'rg_night_vision_status'", RadioGroup.class);
      // The radio button is both stored as a field and given a click listener, so it is looked up
      // once and the same view is reused for both.
      view = finder.findRequiredView(source, R.id.rb_night_switch_auto, "field 'rb_night_switch_auto' and method 'onClick'");
      target.rb_night_switch_auto = finder.castView(view, R.id.rb_night_switch_auto, "field 'rb_night_switch_auto'");
      viewRbNightSwitchAuto = view;
      // The debouncing listener drops a repeated click that arrives before the previous one has
      // been handled. Every listener here passes the clicked view to onClick, which tells the
      // sources apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.rb_night_switch_fullColor, "field 'rb_night_switch_fullColor' and method 'onClick'");
      target.rb_night_switch_fullColor = finder.castView(view, R.id.rb_night_switch_fullColor, "field 'rb_night_switch_fullColor'");
      viewRbNightSwitchFullColor = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.rb_night_vision_off_all, "field 'rb_night_vision_off_all' and method 'onClick'");
      target.rb_night_vision_off_all = finder.castView(view, R.id.rb_night_vision_off_all, "field 'rb_night_vision_off_all'");
      viewRbNightVisionOffAll = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.rb_night_vision_on, "field 'rb_night_vision_on' and method 'onClick'");
      target.rb_night_vision_on = finder.castView(view, R.id.rb_night_vision_on, "field 'rb_night_vision_on'");
      viewRbNightVisionOn = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // From here on the views are click targets only: the back button, plus a label and a row for
      // each of the four modes. All of them are routed to the same onClick.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      viewBtnNavigateLeft = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_night_switch_auto, "method 'onClick'");
      viewTvNightSwitchAuto = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_night_switch_fullColor, "method 'onClick'");
      viewTvNightSwitchFullColor = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_night_vision_on, "method 'onClick'");
      viewTvNightVisionOn = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_night_vision_off_all, "method 'onClick'");
      viewTvNightVisionOffAll = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_night_switch_auto, "method 'onClick'");
      viewRlNightSwitchAuto = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_night_switch_fullColor, "method 'onClick'");
      viewRlNightSwitchFullColor = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_night_vision_on, "method 'onClick'");
      viewRlNightVisionOn = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_night_vision_off_all, "method 'onClick'");
      viewRlNightVisionOffAll = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is set to null only at the end of this method. A second call therefore throws here
      // instead of calling setOnClickListener on view fields that are already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // These are the five fields the constructor assigned on the activity; nulling them drops its
      // references to the views.
      target.rg_night_vision_status = null;
      target.rb_night_switch_auto = null;
      target.rb_night_switch_fullColor = null;
      target.rb_night_vision_off_all = null;
      target.rb_night_vision_on = null;

      // Each listener captures target and would keep forwarding clicks, so it is removed before
      // the view reference is dropped. This order matters: nulling the field first would lose the
      // only handle to the view.
      viewRbNightSwitchAuto.setOnClickListener(null);
      viewRbNightSwitchAuto = null;
      viewRbNightSwitchFullColor.setOnClickListener(null);
      viewRbNightSwitchFullColor = null;
      viewRbNightVisionOffAll.setOnClickListener(null);
      viewRbNightVisionOffAll = null;
      viewRbNightVisionOn.setOnClickListener(null);
      viewRbNightVisionOn = null;
      viewBtnNavigateLeft.setOnClickListener(null);
      viewBtnNavigateLeft = null;
      viewTvNightSwitchAuto.setOnClickListener(null);
      viewTvNightSwitchAuto = null;
      viewTvNightSwitchFullColor.setOnClickListener(null);
      viewTvNightSwitchFullColor = null;
      viewTvNightVisionOn.setOnClickListener(null);
      viewTvNightVisionOn = null;
      viewTvNightVisionOffAll.setOnClickListener(null);
      viewTvNightVisionOffAll = null;
      viewRlNightSwitchAuto.setOnClickListener(null);
      viewRlNightSwitchAuto = null;
      viewRlNightSwitchFullColor.setOnClickListener(null);
      viewRlNightSwitchFullColor = null;
      viewRlNightVisionOn.setOnClickListener(null);
      viewRlNightVisionOn = null;
      viewRlNightVisionOffAll.setOnClickListener(null);
      viewRlNightVisionOffAll = null;

      // Marks the binding as spent, which makes any later unbind() throw.
      this.target = null;
    }
  }
}
