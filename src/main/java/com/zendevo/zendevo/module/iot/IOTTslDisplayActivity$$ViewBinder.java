/*
 * Binds the activity's title, list and three layout views from a Finder source into its fields,
 * and sends clicks on the save layout and the back button to target.onViewClicked through
 * debouncing listeners. The Unbinder that bind returns keeps the target and both clickable views,
 * so unbind can null the fields and detach the listeners. Each binder instance can be unbound
 * once, because a second unbind throws.
 */
package com.zendevo.zendevo.module.iot;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class IOTTslDisplayActivity$$ViewBinder<T extends IOTTslDisplayActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // All lookups and listener wiring happen in the ViewBindings constructor, so the returned
    // object is ready to unbind as soon as bind returns.
    return new ViewBindings<>(target, finder, source);
  }

  protected static class ViewBindings<T extends IOTTslDisplayActivity> implements Unbinder {
    protected T target;

    /**
     * Kept here as well as in target.ly_navigate_save so unbind can still detach its listener
     * after that field is nulled.
     */
    private View saveView;

    /**
     * The back button has no field on the activity, so this is the only reference that lets unbind
     * remove its listener.
     */
    private View backView;

    protected ViewBindings(final T target, Finder finder, Object source) {
      this.target = target;

      target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
      target.lv_iot_function_list = finder.findRequiredViewAsType(source, R.id.lv_iot_function_list, "field 'lv_iot_function_list'", ListView.class);
      target.ly_reboot_camera = finder.findRequiredView(source, R.id.ly_reboot_camera, "field 'ly_reboot_camera'");
      target.ly_delete_camera = finder.findRequiredView(source, R.id.ly_delete_camera, "field 'ly_delete_camera'");
      // A required lookup throws when the id is missing from the layout, and the quoted
      // description is used in that error message.
      saveView = finder.findRequiredView(source, R.id.ly_navigate_save, "field 'ly_navigate_save' and method 'onViewClicked'");
      target.ly_navigate_save = saveView;
      ((View) saveView).setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      // Both click paths go to the same onViewClicked, which dispatches on the view id.
      backView =  finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      ((View) backView).setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view){
          target.onViewClicked(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran once for this binder.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigateTitle = null;
      target.lv_iot_function_list = null;
      target.ly_reboot_camera = null;
      target.ly_delete_camera = null;
      target.ly_navigate_save = null;

      // Listeners are detached before the references are dropped, so a later click cannot reach a
      // target whose fields are null.
      saveView.setOnClickListener(null);
      saveView = null;
      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
