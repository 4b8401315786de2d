/*
 * Fills the fields of GatewayVersionNumActivity with views from its layout and routes clicks on
 * the save area and the back button to the activity's onClick, then undoes all of it. The bind
 * method returns a ViewUnbinder whose constructor does every lookup and listener setup. Its unbind
 * method clears the same fields and detaches both listeners. The target reference marks whether
 * bindings are live, so unbind may run only once per bind.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class GatewayVersionNumActivity$$ViewBinder<T extends GatewayVersionNumActivity> implements ViewBinder<T> {
   @Override
   public Unbinder bind(Finder finder, T target, Object source) {
      return new GatewayVersionNumActivity$$ViewBinder.ViewUnbinder<>(target, finder, source);
   }

   /**
    * Keeps the target and both click-wired views so that unbind can later remove their listeners;
    * a null target means the bindings were already cleared.
    */
   protected static class ViewUnbinder<T extends GatewayVersionNumActivity> implements Unbinder {
      private View rightSaveView;
      private View navigateLeftView;
      protected T target;

      protected ViewUnbinder(final T target, Finder finder, Object source) {
         this.target = target;
         // Each required lookup fails when the id is absent from source, so the layout must
         // contain every id with the matching view type.
         target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
         target.tv_gateway_version_num = finder.findRequiredViewAsType(source, R.id.tv_gateway_host_version, "field 'tv_gateway_version_num'", TextView.class);
         target.tv_gateway_ivid = finder.findRequiredViewAsType(source, R.id.tv_gateway_ivid, "field 'tv_gateway_ivid'", TextView.class);
         target.tv_gateway_mac = finder.findRequiredViewAsType(source, R.id.tv_gateway_mac, "field 'tv_gateway_mac'", TextView.class);
         target.et_gateway_name = finder.findRequiredViewAsType(source, R.id.et_gateway_name, "field 'et_gateway_name'", EditText.class);
         // The save area is found once as a plain View, checked by castView, then stored both in
         // the target field and here for its listener.
         View view = finder.findRequiredView(source, R.id.ly_navigate_rightsave, "field 'ly_navigate_rightsave' and method 'onClick'");
         finder.castView(view, R.id.ly_navigate_rightsave, "field 'ly_navigate_rightsave'");
         target.ly_navigate_rightsave = (RelativeLayout) view;
         this.rightSaveView = view;
         // The listener forwards the clicked view to target.onClick, where the view's id picks the
         // action.
         view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
               target.onClick(clicked);
            }
         });
         // The back button has no field on the target; only this reference is kept, so its
         // listener can be removed.
         this.navigateLeftView = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
         this.navigateLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
               target.onClick(clicked);
            }
         });
      }

      @Override
      public void unbind() {
         T target = this.target;
         if (target == null) {
            // A second unbind, or one after the target was cleared, ends here instead of touching
            // null views.
            throw new IllegalStateException("Bindings already cleared.");
         } else {
            target.mNavigateTitle = null;
            target.tv_gateway_version_num = null;
            target.tv_gateway_ivid = null;
            target.tv_gateway_mac = null;
            target.et_gateway_name = null;
            target.ly_navigate_rightsave = null;
            // Removing the listeners drops the anonymous listeners that capture target, so the
            // views no longer hold the activity.
            this.rightSaveView.setOnClickListener(null);
            this.rightSaveView = null;
            this.navigateLeftView.setOnClickListener(null);
            this.navigateLeftView = null;
            this.target = null;
         }
      }
   }
}
