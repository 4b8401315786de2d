/*
 * Binds SmartReviewActivity's annotated view fields and routes taps on its clickable views to the
 * activity's onClick, using ButterKnife's Finder. bind only creates an ActivityUnbinder, and that
 * constructor does all the work: it looks up each id, casts the view to the field type, stores it
 * on the target and attaches a DebouncingOnClickListener where a handler is wanted. The unbinder
 * keeps its own references to the clickable views so that unbind can detach their listeners after
 * the target's fields are nulled. Binding must happen after the layout is inflated, and unbind may
 * run only once.
 */
package com.zendevo.zendevo.module.review;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.module.roll.widget.PinnedHeaderExpandableListView;

/**
 * The type parameter lets the same binder serve SmartReviewActivity and any subclass of it.
 */
public class SmartReviewActivity$$ViewBinder<T extends SmartReviewActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Every lookup runs eagerly in this constructor, so a missing required id fails at bind
        // time rather than when the field is first used.
        return new ActivityUnbinder(target, finder, source);
    }

    protected static class ActivityUnbinder<T extends SmartReviewActivity> implements Unbinder {
        /**
         * Non-null from construction until unbind, which uses null as its "already cleared"
         * marker.
         */
        protected T target;
        /**
         * These references exist only so unbind can remove click listeners; the matching target
         * fields are nulled before the listeners are detached.
         */
        private View navigateTitleView;
        private View navigateRightView;
        private View navigateLeftView;
        private View preMonthView;
        private View nextMonthView;
        private View todayView;
        private View calendarAllView;

        protected ActivityUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // The description string names both the field and the handler; findRequiredView puts
            // it in the exception it throws when the id is absent.
            view = finder.findRequiredView(source, R.id.navigate_title, "field 'navigate_title' and method 'onClick'");
            target.navigate_title = finder.castView(view, R.id.navigate_title, "field 'navigate_title'");
            navigateTitleView = view;
            // The debouncing listener coalesces rapid repeated taps so that target.onClick runs
            // once per burst rather than once per tap.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View doClick) {
                    target.onClick(doClick);
                }
            });
            // Bound as a plain View with no listener, so unbind only has to null this field.
            target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
            // The field name differs from the id im_navigate_right. The id, not the field name,
            // selects the case in the activity's onClick switch.
            view = finder.findRequiredView(source, R.id.im_navigate_right, "field 'img_navigate_rightcalendar' and method 'onClick'");
            target.img_navigate_rightcalendar = finder.castView(view, R.id.im_navigate_right, "field 'img_navigate_rightcalendar'");
            navigateRightView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View doClick) {
                    target.onClick(doClick);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_navigate_left, "field 'iv_navigate_left' and method 'onClick'");
            target.iv_navigate_left = finder.castView(view, R.id.iv_navigate_left, "field 'iv_navigate_left'");
            navigateLeftView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View doClick) {
                    target.onClick(doClick);
                }
            });
            target.ly_calendar_view_richmedia = finder.findRequiredView(source, R.id.ly_calendar_view_richmedia, "field 'ly_calendar_view_richmedia'");
            // findRequiredViewAsType does the lookup and cast in one step and is used for views
            // that get no click handler.
            target.vp_calendarRich = finder.findRequiredViewAsType(source, R.id.vp_calendarRich, "field 'vp_calendarRich'", ViewPager.class);
            target.tvCurrentMonthRich = finder.findRequiredViewAsType(source, R.id.tvCurrentMonthRich, "field 'tvCurrentMonthRich'", TextView.class);
            view = finder.findRequiredView(source, R.id.iv_PreMonthRich, "field 'iv_PreMonthRich' and method 'onClick'");
            target.iv_PreMonthRich = finder.castView(view, R.id.iv_PreMonthRich, "field 'iv_PreMonthRich'");
            preMonthView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View doClick) {
                    target.onClick(doClick);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_NextMonthRich, "field 'iv_NextMonthRich' and method 'onClick'");
            target.iv_NextMonthRich = finder.castView(view, R.id.iv_NextMonthRich, "field 'iv_NextMonthRich'");
            nextMonthView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View doClick) {
                    target.onClick(doClick);
                }
            });
            view = finder.findRequiredView(source, R.id.calendar_today, "field 'calendar_today' and method 'onClick'");
            target.calendar_today = finder.castView(view, R.id.calendar_today, "field 'calendar_today'");
            todayView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View doClick) {
                    target.onClick(doClick);
                }
            });
            target.lv_smart_review = finder.findRequiredViewAsType(source, R.id.lv_smart_review, "field 'lv_smart_review'", PinnedHeaderExpandableListView.class);
            // calendar_all has no field on the target, only a handler, so this unbinder's
            // calendarAllView is the only reference to it.
            view = finder.findRequiredView(source, R.id.calendar_all, "method 'onClick'");
            calendarAllView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View doClick) {
                    target.onClick(doClick);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind call throws here instead of dereferencing the nulled fields.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Nulling the fields stops the activity from holding views of its layout after
            // unbinding.
            target.navigate_title = null;
            target.btn_navigate_right = null;
            target.img_navigate_rightcalendar = null;
            target.iv_navigate_left = null;
            target.ly_calendar_view_richmedia = null;
            target.vp_calendarRich = null;
            target.tvCurrentMonthRich = null;
            target.iv_PreMonthRich = null;
            target.iv_NextMonthRich = null;
            target.calendar_today = null;
            target.lv_smart_review = null;

            navigateTitleView.setOnClickListener(null);
            navigateTitleView = null;
            navigateRightView.setOnClickListener(null);
            navigateRightView = null;
            navigateLeftView.setOnClickListener(null);
            navigateLeftView = null;
            preMonthView.setOnClickListener(null);
            preMonthView = null;
            nextMonthView.setOnClickListener(null);
            nextMonthView = null;
            todayView.setOnClickListener(null);
            todayView = null;
            calendarAllView.setOnClickListener(null);
            calendarAllView = null;

            // Cleared last, so any later call hits the guard above.
            this.target = null;
        }
    }
}
