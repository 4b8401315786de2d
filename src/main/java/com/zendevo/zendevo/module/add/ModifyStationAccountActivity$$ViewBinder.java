/*
 * Binds the activity's annotated view fields from a view source and routes two buttons' clicks to
 * the activity's onClick, then undoes all of it in unbind. Each bind call makes one BindingHolder,
 * which keeps the target and the two clickable views so that unbind can detach their listeners.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;

public class ModifyStationAccountActivity$$ViewBinder<T extends ModifyStationAccountActivity>
  implements ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, T target, Object source)
  {
    // Each call returns a fresh holder, and the caller keeps it so the bindings can be released
    // later.
    return new BindingHolder<>(target, finder, source);
  }
  
  protected static class BindingHolder<T extends ModifyStationAccountActivity>
    implements Unbinder
  {
    private View navigateLeftView;
    private View modifySaveView;
    protected T target;
    
    protected BindingHolder(final T target, Finder finder, Object source)
    {
      this.target = target;
      // findRequiredViewAsType fails with the quoted description if the id is absent, so a layout
      // missing any of these views stops binding here.
      target.et_username = finder.findRequiredViewAsType(source, R.id.et_username, "field 'et_username'", CommonEditText.class);
      target.et_password1 = finder.findRequiredViewAsType(source, R.id.et_password1, "field 'et_password1'", CommonEditText.class);
      target.et_password2 = finder.findRequiredViewAsType(source, R.id.et_password2, "field 'et_password2'", CommonEditText.class);
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
      this.navigateLeftView = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      // Both buttons pass their clicks to the activity's single onClick, which branches on the
      // view id.
      this.navigateLeftView.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View view)
        {
          target.onClick(view);
        }
      });
      this.modifySaveView = finder.findRequiredView(source, R.id.btn_modify_save, "method 'onClick'");
      this.modifySaveView.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View view)
        {
          target.onClick(view);
        }
      });
    }
    
    @Override
    public void unbind()
    {
      T target = this.target;
      // A second unbind finds target null and throws instead of clearing twice.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      target.et_username = null;
      target.et_password1 = null;
      target.et_password2 = null;
      target.navigate_title = null;
      target.btn_navigate_right = null;
      // Listeners are detached before the view references are dropped, so the views no longer
      // reach the activity through the anonymous listeners.
      this.navigateLeftView.setOnClickListener(null);
      this.navigateLeftView = null;
      this.modifySaveView.setOnClickListener(null);
      this.modifySaveView = null;
      this.target = null;
    }
  }
}
