/*
 * Binds the accessory detail screen's views into the activity's fields and sends clicks on the
 * save, back and delete views to the activity's onClick. The constructor looks up each view by ID
 * from the given source, so the layout must already be in place or a required-view lookup fails.
 * Unbind clears the fields and detaches the listeners, and it can run only once.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class GatewayAccessoriesDetailActivity$$ViewBinder<T extends GatewayAccessoriesDetailActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new DetailBinding<T>(target, finder, source);
    }

    /**
     * Keeps the target and the three clickable views so that unbind can detach exactly the
     * listeners this constructor attached.
     */
    protected static class DetailBinding<T extends com.zendevo.zendevo.module.setting.GatewayAccessoriesDetailActivity> implements Unbinder {
        protected T target;
        private View rightSaveView;
        private View leftView;
        private View deleteView;

        protected DetailBinding(final T target, Finder finder, Object source) {
            this.target = target;
            target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
            View view = finder.findRequiredView(source, R.id.ly_navigate_rightsave, "field 'ly_navigate_rightsave' and method 'onClick'");
            // castView checks that the view fits the field's type before the plain cast on the
            // next line stores it.
            finder.castView(view, R.id.ly_navigate_rightsave, "field 'ly_navigate_rightsave'");
            target.ly_navigate_rightsave = (RelativeLayout) view;
            rightSaveView = view;
            // Butter Knife's debouncing listener ignores repeat clicks in a quick burst, so a
            // double tap on save reaches onClick once and sends one request.
            rightSaveView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.et_accessories_name = finder.findRequiredViewAsType(source, R.id.et_accessories_name, "field 'et_accessories_name'", EditText.class);
            target.tv_accessories_type = finder.findRequiredViewAsType(source, R.id.tv_accessories_type, "field 'tv_accessories_type'", TextView.class);
            target.tv_accessories_imei = finder.findRequiredViewAsType(source, R.id.tv_accessories_imei, "field 'tv_accessories_imei'", TextView.class);
            target.tv_accessories_ivid = finder.findRequiredViewAsType(source, R.id.tv_accessories_ivid, "field 'tv_accessories_ivid'", TextView.class);
            // The back button has no field, only a click binding, so this binding is the only
            // place that holds it for later unbinding.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            leftView = view;
            leftView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_accessories_delete, "method 'onClick'");
            deleteView = view;
            deleteView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind has already run, so a second call throws instead of
            // touching views that were already cleared.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mNavigateTitle = null;
            target.ly_navigate_rightsave = null;
            target.et_accessories_name = null;
            target.tv_accessories_type = null;
            target.tv_accessories_imei = null;
            target.tv_accessories_ivid = null;

            // The listeners are removed before the references are dropped, so the views no longer
            // hold listeners that point back to the activity.
            rightSaveView.setOnClickListener(null);
            rightSaveView = null;
            leftView.setOnClickListener(null);
            leftView = null;
            deleteView.setOnClickListener(null);
            deleteView = null;

            // This is cleared last, so the null check above marks the binding as used up.
            this.target = null;
        }
    }
}
