/*
 * Binds HomePopupActivity's popImage field and sends taps on the close button and the "know more"
 * view to onViewClicked. Binding keeps both clickable views so unbind can clear their listeners.
 * unbind also nulls popImage and then the target, and it throws if it runs a second time.
 */
package com.zendevo.zendevo.module.main;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class HomePopupActivity$$ViewBinder<T extends HomePopupActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends HomePopupActivity>implements Unbinder {
    protected T target;

    /**
     * Both stored views exist only for unbind, which detaches each listener and nulls each view.
     */
    private View fullScreenCloseView;

    private View knowMoreView;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.popImage = finder.findRequiredViewAsType(source, R.id.pop_image, "field 'popImage'", ImageView.class);
      view = finder.findRequiredView(source, R.id.full_screen_ad_close, "method 'onViewClicked'");
      fullScreenCloseView = view;
      // The debouncing listener ignores a tap that arrives before the previous one has been
      // handled, so finish or startActivity does not run twice from a double tap.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      view = finder.findRequiredView(source, R.id.konw_more, "method 'onViewClicked'");
      knowMoreView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      // Once popImage is null, the background loader in the activity skips posting its bitmap.
      target.popImage = null;

      fullScreenCloseView.setOnClickListener(null);
      fullScreenCloseView = null;
      knowMoreView.setOnClickListener(null);
      knowMoreView = null;

      this.target = null;
    }
  }
}
