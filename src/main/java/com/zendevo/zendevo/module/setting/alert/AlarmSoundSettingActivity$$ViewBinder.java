/*
 * Wires the alarm sound screen's title field and its five clickable views to the activity. bind
 * returns a binding object whose constructor assigns the title TextView and routes clicks on the
 * default row, the custom row, the back button, the record button and the custom-delete text
 * through debouncing listeners to the activity's onClick. unbind clears the title field, removes
 * each listener, and drops the target, and a repeated call throws.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class AlarmSoundSettingActivity$$ViewBinder<T extends AlarmSoundSettingActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new SoundSettingBinding<T>(target, finder, source);
  }

  protected static class SoundSettingBinding<T extends AlarmSoundSettingActivity> implements Unbinder {
    protected T target;

    /**
     * The view fields are kept only so that unbind can remove their listeners; none of the
     * clickable views is stored in the activity.
     */
    private View defaultMessageView;

    private View customMessageView;

    private View navigateLeftView;

    private View recordVoiceView;

    private View deleteCustomView;

    protected SoundSettingBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Only the title is stored on the activity, and it is looked up and type-checked as a
      // TextView in one step.
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_message_setting_default, "method 'onClick'");
      defaultMessageView = view;
      // The debouncing listener drops clicks that arrive before the previous one has been
      // dispatched, which keeps a double tap from sending the same device command twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View v) {
          target.onClick(v);
        }
      });

      view = finder.findRequiredView(source, R.id.rl_message_setting_custom, "method 'onClick'");
      customMessageView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View v) {
          target.onClick(v);
        }
      });

      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View v) {
          target.onClick(v);
        }
      });

      view = finder.findRequiredView(source, R.id.btn_record_voice, "method 'onClick'");
      recordVoiceView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View v) {
          target.onClick(v);
        }
      });

      view = finder.findRequiredView(source, R.id.tv_message_setting_custom_delete, "method 'onClick'");
      deleteCustomView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind, because the view references would already be null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigate_title = null;

      // Listeners are detached before the references are dropped, so no click can reach the
      // activity after unbind.
      defaultMessageView.setOnClickListener(null);
      defaultMessageView = null;
      customMessageView.setOnClickListener(null);
      customMessageView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      recordVoiceView.setOnClickListener(null);
      recordVoiceView = null;
      deleteCustomView.setOnClickListener(null);
      deleteCustomView = null;

      this.target = null;
    }
  }
}
