/*
 * Binds DeveloperDebugActivity's title, version and debug text views into its fields and forwards
 * back-button taps to its onClick through a debouncing listener. unbind reverses this and may run
 * once; a second call throws because the target reference is already cleared.
 */
package com.zendevo.zendevo.module.about;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class DeveloperDebugActivity$$ViewBinder<T extends DeveloperDebugActivity>
  implements ViewBinder<T>
{
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source)
  {
    return new InnerUnbinder<>(target, finder, source);
  }
  
  protected static class InnerUnbinder<T extends DeveloperDebugActivity>
    implements Unbinder
  {
    protected T target;
    /**
     * The back button is the only view given a listener, so it is the one view kept for unbind to
     * detach.
     */
    private View viewNavigateLeft;
    
    protected InnerUnbinder(final T target, Finder finder, Object source)
    {
      this.target = target;
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.tv_version = finder.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
      target.tv_debug_info = finder.findRequiredViewAsType(source, R.id.tv_debug_info, "field 'tv_debug_info'", TextView.class);
      // Bound for its click only; the activity has no field for this view.
      View view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      this.viewNavigateLeft = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View v)
        {
          target.onClick(v);
        }
      });
    }
    
    @Override
    public void unbind()
    {
      T target = this.target;
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      target.navigate_title = null;
      target.tv_version = null;
      target.tv_debug_info = null;
      // Detaching the listener stops the button from reaching the activity through the captured
      // target.
      this.viewNavigateLeft.setOnClickListener(null);
      this.viewNavigateLeft = null;
      this.target = null;
    }
  }
}
