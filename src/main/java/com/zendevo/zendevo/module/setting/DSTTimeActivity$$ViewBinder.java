/*
 * Wires a DSTTimeActivity to its layout by looking up each view by id, storing it in the
 * activity's matching field and attaching click listeners that all forward to the activity's
 * onViewClicked. bind creates a Binding, and the Binding constructor does every lookup against the
 * given source through the Finder. The Binding keeps its own reference to each clickable view so
 * that unbind can later clear the activity's fields and remove every listener. unbind may run only
 * once per Binding; a second call throws.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

/**
 * The binding library uses this as the entry point for the activity type, and the generic bound
 * lets it serve subclasses of DSTTimeActivity too.
 */
public class DSTTimeActivity$$ViewBinder<T extends DSTTimeActivity> implements ViewBinder<T> {

    /**
     * All the work is done eagerly in the Binding constructor, so the returned Unbinder is the
     * only handle for undoing it.
     */
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new Binding<>(target, finder, source);
    }

    /**
     * Holds the bound activity plus one private reference per clickable view. These references
     * exist so unbind can detach listeners, including the one on the back button, which has no
     * field in the activity.
     */
    protected static class Binding<T extends DSTTimeActivity> implements Unbinder {

        /**
         * Set in the constructor and nulled at the end of unbind; a null value marks the binding
         * as already cleared.
         */
        protected T target;

        /**
         * This and the following view fields each pair with one listener set in the constructor,
         * and unbind nulls each one after removing its listener.
         */
        private View fromMonthView;

        private View fromWeekView;

        private View fromDayView;

        private View fromHourView;

        private View toMonthView;

        private View toWeekView;

        private View toDayView;

        private View toHourView;

        private View timeDstView;

        private View dstTimeView;

        private View rightSaveView;

        private View navigateLeftView;

        protected Binding(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // The description string names the field and the method that need this id, so a
            // missing id in the layout is reported together with the member that depends on it.
            view = finder.findRequiredView(source, R.id.ly_from_month, "field 'ly_from_month' and method 'onViewClicked'");
            target.ly_from_month = view;
            this.fromMonthView = view;
            // The debouncing listener drops clicks that arrive in quick succession, so a double
            // tap does not run onViewClicked twice, for example sending two save commands.
            // onViewClicked tells views apart by id, so every listener can make the same call.
            view.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }

            });
            // The activity only reads and writes text views, so they get a field but no listener
            // and no Binding reference.
            target.tv_from_month = finder.findRequiredViewAsType(source, R.id.tv_from_month, "field 'tv_from_month'", TextView.class);
            view = finder.findRequiredView(source, R.id.ly_from_week, "field 'ly_from_week' and method 'onViewClicked'");
            target.ly_from_week = view;
            this.fromWeekView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }

            });
            target.tv_from_week = finder.findRequiredViewAsType(source, R.id.tv_from_week, "field 'tv_from_week'", TextView.class);
            view = finder.findRequiredView(source, R.id.ly_from_day, "field 'ly_from_day' and method 'onViewClicked'");
            target.ly_from_day = view;
            this.fromDayView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }

            });
            target.tv_from_day = finder.findRequiredViewAsType(source, R.id.tv_from_day, "field 'tv_from_day'", TextView.class);
            view = finder.findRequiredView(source, R.id.ly_from_hour, "field 'ly_from_hour' and method 'onViewClicked'");
            target.ly_from_hour = view;
            this.fromHourView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }

            });
            target.tv_from_hour = finder.findRequiredViewAsType(source, R.id.tv_from_hour, "field 'tv_from_hour'", TextView.class);
            view = finder.findRequiredView(source, R.id.ly_to_month, "field 'ly_to_month' and method 'onViewClicked'");
            target.ly_to_month = view;
            this.toMonthView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }

            });
            target.tv_to_month = finder.findRequiredViewAsType(source, R.id.tv_to_month, "field 'tv_to_month'", TextView.class);
            view = finder.findRequiredView(source, R.id.ly_to_week, "field 'ly_to_week' and method 'onViewClicked'");
            target.ly_to_week = view;
            this.toWeekView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }

            });
            target.tv_to_week = finder.findRequiredViewAsType(source, R.id.tv_to_week, "field 'tv_to_week'", TextView.class);
            view = finder.findRequiredView(source, R.id.ly_to_day, "field 'ly_to_day' and method 'onViewClicked'");
            target.ly_to_day = view;
            this.toDayView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }

            });
            target.tv_to_day = finder.findRequiredViewAsType(source, R.id.tv_to_day, "field 'tv_to_day'", TextView.class);
            view = finder.findRequiredView(source, R.id.ly_to_hour, "field 'ly_to_hour' and method 'onViewClicked'");
            target.ly_to_hour = view;
            this.toHourView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }

            });
            target.tv_to_hour = finder.findRequiredViewAsType(source, R.id.tv_to_hour, "field 'tv_to_hour'", TextView.class);
            // Used only for the title text set in initData, so it gets no listener.
            target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
            // castView checks that the found view really is a ToggleButton before the plain cast.
            // A layout with a different widget type therefore fails here with the field's
            // description rather than with a bare ClassCastException.
            view = finder.findRequiredView(source, R.id.tb_time_dst, "field 'tb_time_dst' and method 'onViewClicked'");
            finder.castView(view, R.id.tb_time_dst, "field 'tb_time_dst'");
            target.tb_time_dst = (ToggleButton) (view);
            this.timeDstView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }

            });
            view = finder.findRequiredView(source, R.id.ly_dst_time, "field 'ly_dst_time' and method 'onViewClicked'");
            target.ly_dst_time = view;
            this.dstTimeView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }

            });
            target.tv_dst_time = finder.findRequiredViewAsType(source, R.id.tv_dst_time, "field 'tv_dst_time'", TextView.class);
            view = finder.findRequiredView(source, R.id.ly_navigate_rightsave, "field 'ly_navigate_rightsave' and method 'onViewClicked'");
            target.ly_navigate_rightsave = view;
            this.rightSaveView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }

            });
            // The activity only toggles the scroll view's visibility, so it gets no listener.
            target.scrollview = finder.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
            // The back button is bound only for its click, so its view lives solely in
            // navigateLeftView and no activity field points to it.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
            this.navigateLeftView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }

            });
        }

        /**
         * Clears the activity's view fields first, then detaches listeners and drops the Binding's
         * own references, and finally nulls target so that a repeat call is detected.
         */
        @Override
        public void unbind() {
            T target = this.target;
            // Guards against a second unbind, because the listener removal below would otherwise
            // run on view references that are already null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Once these fields are null, late callbacks in the activity see unbound views;
            // loadDstTime checks tv_from_day for null so it skips updating a screen that has been
            // torn down.
            target.ly_from_month = null;
            target.tv_from_month = null;
            target.ly_from_week = null;
            target.tv_from_week = null;
            target.ly_from_day = null;
            target.tv_from_day = null;
            target.ly_from_hour = null;
            target.tv_from_hour = null;
            target.ly_to_month = null;
            target.tv_to_month = null;
            target.ly_to_week = null;
            target.tv_to_week = null;
            target.ly_to_day = null;
            target.tv_to_day = null;
            target.ly_to_hour = null;
            target.tv_to_hour = null;
            target.navigate_title = null;
            target.tb_time_dst = null;
            target.ly_dst_time = null;
            target.tv_dst_time = null;
            target.ly_navigate_rightsave = null;
            target.scrollview = null;

            // Removing the listeners stops detached views from calling back into the activity
            // through the anonymous listener classes, which capture target.
            this.fromMonthView.setOnClickListener(null);
            this.fromMonthView = null;
            this.fromWeekView.setOnClickListener(null);
            this.fromWeekView = null;
            this.fromDayView.setOnClickListener(null);
            this.fromDayView = null;
            this.fromHourView.setOnClickListener(null);
            this.fromHourView = null;
            this.toMonthView.setOnClickListener(null);
            this.toMonthView = null;
            this.toWeekView.setOnClickListener(null);
            this.toWeekView = null;
            this.toDayView.setOnClickListener(null);
            this.toDayView = null;
            this.toHourView.setOnClickListener(null);
            this.toHourView = null;
            this.timeDstView.setOnClickListener(null);
            this.timeDstView = null;
            this.dstTimeView.setOnClickListener(null);
            this.dstTimeView = null;
            this.rightSaveView.setOnClickListener(null);
            this.rightSaveView = null;
            this.navigateLeftView.setOnClickListener(null);
            this.navigateLeftView = null;

            // This is done last, so the guard above trips only after every field and listener has
            // been cleared.
            this.target = null;
        }

    }
}
