/*
 * Connects an OneTouchCallActivity to its layout. bind creates an unbinder whose constructor fills
 * the target's two text fields and hooks both call buttons to the target's onClick; unbind later
 * undoes all of it.
 */
package com.zendevo.zendevo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class OneTouchCallActivity$$ViewBinder<T extends OneTouchCallActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new CallViewUnbinder<>(target, finder, source);
  }

  protected static class CallViewUnbinder<T extends OneTouchCallActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach this button's listener, since the activity has no field for
     * it.
     */
    private View acceptView;

    private View refuseView;

    protected CallViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tv_video_call_title = finder.findRequiredViewAsType(source, R.id.tv_video_call_title, "field 'tv_video_call_title'", TextView.class);
      target.tv_video_call_device_name = finder.findRequiredViewAsType(source, R.id.tv_video_call_device_name, "field 'tv_video_call_device_name'", TextView.class);
      // A required lookup throws when the layout lacks the id, so binding fails outright instead
      // of leaving a button without a listener.
      view = finder.findRequiredView(source, R.id.ib_call_accept, "method 'onClick'");
      acceptView = view;
      // The debouncing listener drops a click that comes while an earlier click is still being
      // handled.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          // Both buttons call the same method, which tells them apart by view id.
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ib_call_refuse, "method 'onClick'");
      refuseView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // Because target is cleared at the end, a second unbind throws here instead of touching
      // views that are already gone.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tv_video_call_title = null;
      target.tv_video_call_device_name = null;

      acceptView.setOnClickListener(null);
      acceptView = null;
      refuseView.setOnClickListener(null);
      refuseView = null;

      this.target = null;
    }
  }
}
