/*
 * Binds the hotspot password screen's two views and two click targets to the activity, and undoes
 * that binding. bind creates an ActivityBinding, and its constructor writes the views into the
 * activity's fields. It also routes clicks on the back button and on the save area to
 * onViewClicked. unbind nulls those fields and listeners, and a second call throws.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;

public class ModifyHotspotPasswordActivity$$ViewBinder<T extends ModifyHotspotPasswordActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // Each call returns a new binding that holds its own references to the target and to the
        // clickable views.
        return new ActivityBinding<>(target, finder, source);
    }

    protected static class ActivityBinding<T extends ModifyHotspotPasswordActivity> implements Unbinder {
        protected T activity;
        private View btnNavigateLeft;
        private View lyNavigateRightsave;

        protected ActivityBinding(final T activity, Finder finder, Object source) {
            this.activity = activity;

            // findRequiredViewAsType fails when the id is missing from the layout or the view has
            // another type. The quoted text names the field in that error.
            activity.et_hotspot_new_password = finder.findRequiredViewAsType(source, R.id.et_hotspot_new_password, "field 'et_hotspot_new_password'", CommonEditText.class);
            activity.tv_hotspot_password = finder.findRequiredViewAsType(source, R.id.tv_hotspot_password, "field 'tv_hotspot_password'", TextView.class);

            // The clickable views are kept in fields so unbind can detach their listeners later.
            btnNavigateLeft = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
            // DebouncingOnClickListener suppresses repeated clicks that arrive in quick
            // succession, so one tap on save gives one call to onViewClicked.
            btnNavigateLeft.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    activity.onViewClicked(view);
                }
            });

            lyNavigateRightsave = finder.findRequiredView(source, R.id.ly_navigate_rightsave, "method 'onViewClicked'");
            lyNavigateRightsave.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    activity.onViewClicked(view);
                }
            });
        }

        @Override
        public void unbind() {
            T target = activity;
            // activity is cleared last, so a second unbind throws here instead of failing on the
            // already-nulled views.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.et_hotspot_new_password = null;
            target.tv_hotspot_password = null;


            // Detaching the listeners drops the anonymous listeners that capture the activity.
            btnNavigateLeft.setOnClickListener(null);
            btnNavigateLeft = null;
            lyNavigateRightsave.setOnClickListener(null);
            lyNavigateRightsave = null;

            activity = null;
        }
    }

}
