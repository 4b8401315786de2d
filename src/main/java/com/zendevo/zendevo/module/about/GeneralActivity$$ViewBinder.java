/*
 * Binds GeneralActivity's device list, empty-state layout, title and right navigation button into
 * its fields, and routes back-button taps to its onClick through a debouncing listener. unbind
 * clears those four fields and the listener, and throws if called again after that.
 */
package com.zendevo.zendevo.module.about;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class GeneralActivity$$ViewBinder<T extends GeneralActivity>
  implements ViewBinder<T>
{
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source)
  {
    return new InnerUnbinder<>(target, finder, source);
  }
  
  protected static class InnerUnbinder<T extends GeneralActivity>
    implements Unbinder
  {
    protected T target;
    private View viewNavigateLeft;
    
    protected InnerUnbinder(final T target, Finder finder, Object source)
    {
      this.target = target;
      target.lv_msg_camera = finder.findRequiredViewAsType(source, R.id.lv_msg_camera, "field 'lv_msg_camera'", ListView.class);
      target.ll_msg_camera_text_item = finder.findRequiredViewAsType(source, R.id.ll_msg_camera_text_item, "field 'll_msg_camera_text_item'", LinearLayout.class);
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      // Kept as a plain View; the activity only hides it.
      target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
      // The back button is bound for clicks only and is the one view remembered for unbind.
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
      // A null target means unbind already ran, so a repeat call is rejected.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      target.lv_msg_camera = null;
      target.ll_msg_camera_text_item = null;
      target.navigate_title = null;
      target.btn_navigate_right = null;
      this.viewNavigateLeft.setOnClickListener(null);
      this.viewNavigateLeft = null;
      this.target = null;
    }
  }
}
