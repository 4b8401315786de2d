/*
 * Attaches the activity's views and click handlers by looking each view up through a Finder, and
 * later detaches them. bind only creates an ActivityUnbinder, whose constructor does all the
 * lookups at once. It writes each found view into the matching field of the target and sends
 * clicks on the face-management row, the buy button and the left navigation button to
 * target.onClick through debouncing listeners. The unbinder keeps its own references to those
 * three clickable views so that unbind can remove their listeners before it clears the target's
 * fields.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class IntelligentRecognitionActivity$$ViewBinder<T extends IntelligentRecognitionActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The lookups happen inside the constructor, so every required view is resolved before
        // this returns.
        return new ActivityUnbinder<T>(target, finder, source);
    }

    protected static class ActivityUnbinder<T extends IntelligentRecognitionActivity> implements Unbinder {
        /**
         * Holds the three clickable views only so that unbind can remove their listeners.
         */
        private View buyButtonView;
        /**
         * Set to null at the end of unbind, and unbind checks for null to detect a second call.
         */
        protected T target;
        private View faceManagementView;
        private View leftNavView;

        protected ActivityUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
            target.ll_intelligent_recognition_buy = finder.findRequiredView(source, R.id.ll_intelligent_recognition_buy, "field 'll_intelligent_recognition_buy'");
            View view = finder.findRequiredView(source, R.id.ly_face_management, "field 'ly_face_management' and method 'onClick'");
            target.ly_face_management = view;
            this.faceManagementView = view;
            // A DebouncingOnClickListener drops rapid repeat clicks before they reach
            // target.onClick.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.gridView_smart_switch = finder.findRequiredViewAsType(source, R.id.gridView_smart_switch, "field 'gridView_smart_switch'", GridView.class);
            target.tv_intelligent_recognition_tip = finder.findRequiredViewAsType(source, R.id.tv_intelligent_recognition_tip, "field 'tv_intelligent_recognition_tip'", TextView.class);
            View view2 = finder.findRequiredView(source, R.id.btn_intelligent_recognition_buy, "field 'btn_intelligent_recognition_buy' and method 'onClick'");
            finder.castView(view2, R.id.btn_intelligent_recognition_buy, "field 'btn_intelligent_recognition_buy'");
            target.btn_intelligent_recognition_buy = (Button) view2;
            this.buyButtonView = view2;
            view2.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // The left navigation button gets only a click handler and has no field on the target.
            View view3 = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            this.leftNavView = view3;
            view3.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }

        @Override
        public void unbind() {
            T t = this.target;
            // Calling unbind a second time throws instead of running again.
            if(t == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            t.navigate_title = null;
            t.ll_intelligent_recognition_buy = null;
            t.ly_face_management = null;
            t.gridView_smart_switch = null;
            t.tv_intelligent_recognition_tip = null;
            t.btn_intelligent_recognition_buy = null;
            // Removing the listeners drops the anonymous listeners, which hold a reference to the
            // target.
            this.faceManagementView.setOnClickListener(null);
            this.faceManagementView = null;
            this.buyButtonView.setOnClickListener(null);
            this.buyButtonView = null;
            this.leftNavView.setOnClickListener(null);
            this.leftNavView = null;
            this.target = null;
        }
    }
}
