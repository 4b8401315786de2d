/*
 * Binds the title view and three clickable views of NewFeatureIntroductionActivity for
 * ButterKnife. bind hands off to a ViewBinding whose constructor looks each view up through the
 * Finder and sends every click to target.onViewClicked. The binding keeps the three clickable
 * views so that unbind can detach their listeners later. unbind may run only once per binding: it
 * nulls target, so a second call throws.
 */
package com.zendevo.zendevo.module.about;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class NewFeatureIntroductionActivity$$ViewBinder <T extends NewFeatureIntroductionActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // bind does no lookups itself. All the work happens in the ViewBinding constructor, and
        // the caller keeps the returned Unbinder to release the views later.
        return new NewFeatureIntroductionActivity$$ViewBinder.ViewBinding<>(target, finder, source);
    }

    protected static class ViewBinding<T extends NewFeatureIntroductionActivity> implements Unbinder {
        protected T target;
        /**
         * These three references exist only so that unbind can clear the listeners it set. They
         * are not reachable from the activity.
         */
        private View viewRichMedia;
        private View viewPreset;
        private View viewNavigateLeft;

        protected ViewBinding(T target, final Finder finder, Object source) {
            this.target = target;
            // The quoted description names the field in the error raised when the layout has no
            // view with this id.
            target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
            View view = finder.findRequiredView(source, R.id.Rich_media_feature_introduction, "method 'onViewClicked'");
            this.viewRichMedia = view;
            // The debouncing listener drops repeated clicks that arrive in quick succession, so a
            // double tap does not start two screens.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            View view2 = finder.findRequiredView(source, R.id.Preset_position_and_cruise_mode_function_introduction, "method 'onViewClicked'");
            this.viewPreset = view2;
            view2.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            View view3 = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
            this.viewNavigateLeft = view3;
            view3.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
        }

        @Override
        public void unbind() {
            // Copying to a local keeps the null check and the clearing on the same reference.
            T target = this.target;
            if (target != null) {
                target.navigate_title = null;
                this.viewRichMedia.setOnClickListener(null);
                this.viewRichMedia = null;
                this.viewPreset.setOnClickListener(null);
                this.viewPreset = null;
                this.viewNavigateLeft.setOnClickListener(null);
                this.viewNavigateLeft = null;
                // Clearing target marks the binding as released. Any later unbind call falls
                // through to the exception below.
                this.target = null;
                return;
            }
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
