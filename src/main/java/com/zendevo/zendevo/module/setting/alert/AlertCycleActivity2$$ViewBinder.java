/*
 * Connects AlertCycleActivity2's annotated fields to views found in its layout and routes six
 * clickable views to the activity's onClick. bind creates an ActivityBinding, whose constructor
 * looks up each view through the Finder, assigns the activity's fields and attaches the listeners.
 * The binding keeps the six clickable views so that unbind can detach their listeners and null the
 * activity's fields. After that, a second unbind call is refused.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.ScheduleTable;

/**
 * The bound T lets the binding write the activity's package-private fields directly, since both
 * classes share a package.
 */
public class AlertCycleActivity2$$ViewBinder<T extends com.zendevo.zendevo.module.setting.alert.AlertCycleActivity2> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // source is the object the Finder searches, and it is passed unchanged to every lookup in
        // the constructor.
        return new com.zendevo.zendevo.module.setting.alert.AlertCycleActivity2$$ViewBinder.ActivityBinding<T>(target, finder, source);
    }

    protected static class ActivityBinding<T extends com.zendevo.zendevo.module.setting.alert.AlertCycleActivity2> implements Unbinder {
        protected T target;

        /**
         * These six fields hold the views that get click listeners, and they are kept only so
         * unbind can remove those listeners. The other views need no cleanup beyond nulling the
         * activity's fields.
         */
        private View cancelView;

        private View confirmView;

        private View addView;

        private View navigateLeftView;

        private View cleanView;

        private View defaultView;

        /**
         * Each required lookup throws if the id is missing from source, and the quoted text names
         * the field or method in the error. A layout without one of these ids therefore fails
         * here, at bind time, instead of later with a null field.
         */
        protected ActivityBinding(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
            target.mScheTab = finder.findRequiredViewAsType(source, R.id.sche_tab_ipc, "field 'mScheTab'", ScheduleTable.class);
            // A view that is both a field and a click target is found once as a plain View. Its
            // type is checked by castView, then it is cast and stored, so one lookup serves both
            // uses.
            view = finder.findRequiredView(source, R.id.tv_cancel_ipc, "field 'mTvCancel' and method 'onClick'");
            finder.castView(view, R.id.tv_cancel_ipc, "field 'mTvCancel'");
            target.mTvCancel = (TextView) view;
            cancelView = view;
            // ButterKnife's DebouncingOnClickListener ignores further clicks until a re-enable
            // posted after the handled one has run, so a fast double tap reaches onClick once.
            // Every listener here forwards to the same onClick, which tells views apart by id.
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_confirm_ipc, "field 'mTvConfirm' and method 'onClick'");
            finder.castView(view, R.id.tv_confirm_ipc, "field 'mTvConfirm'");
            target.mTvConfirm = (TextView) view;
            confirmView = view;
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.mLlScheduleTime = finder.findRequiredViewAsType(source, R.id.schedule_time_container_ipc, "field 'mLlScheduleTime'", LinearLayout.class);
            target.mScheduleSelect = finder.findRequiredViewAsType(source, R.id.rl_schedule_select_ipc, "field 'mScheduleSelect'", RelativeLayout.class);
            target.mCbSun = finder.findRequiredViewAsType(source, R.id.cb_sun, "field 'mCbSun'", RadioButton.class);
            target.mCbMon = finder.findRequiredViewAsType(source, R.id.cb_mon, "field 'mCbMon'", RadioButton.class);
            target.mCbTue = finder.findRequiredViewAsType(source, R.id.cb_tue, "field 'mCbTue'", RadioButton.class);
            target.mCbWed = finder.findRequiredViewAsType(source, R.id.cb_wed, "field 'mCbWed'", RadioButton.class);
            target.mCbThu = finder.findRequiredViewAsType(source, R.id.cb_thu, "field 'mCbThu'", RadioButton.class);
            target.mCbFri = finder.findRequiredViewAsType(source, R.id.cb_fri, "field 'mCbFri'", RadioButton.class);
            target.mCbSat = finder.findRequiredViewAsType(source, R.id.cb_sat, "field 'mCbSat'", RadioButton.class);
            view = finder.findRequiredView(source, R.id.tv_schedule_add_ipc, "field 'mAdd' and method 'onClick'");
            finder.castView(view, R.id.tv_schedule_add_ipc, "field 'mAdd'");
            target.mAdd = (TextView) view;
            addView = view;
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.mSvScheduleTime = finder.findRequiredViewAsType(source, R.id.sv_schedule_time_ipc, "field 'mSvScheduleTime'", ScrollView.class);
            target.mScheduleDateGroup = finder.findRequiredViewAsType(source, R.id.ll_schedule_date_ipc, "field 'mScheduleDateGroup'", RadioGroup.class);
            // The back, clear and default buttons have no activity field; only their listener is
            // attached and the view kept for unbind.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            navigateLeftView = view;
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_schedule_clean_ipc, "method 'onClick'");
            cleanView = view;
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_schedule_default_ipc, "method 'onClick'");
            defaultView = view;
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        /**
         * Undoes everything the constructor set. target is nulled last, so a second call finds
         * null and throws IllegalStateException.
         */
        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mNavigateTitle = null;
            target.mScheTab = null;
            target.mTvCancel = null;
            target.mTvConfirm = null;
            target.mLlScheduleTime = null;
            target.mScheduleSelect = null;
            target.mCbSun = null;
            target.mCbMon = null;
            target.mCbTue = null;
            target.mCbWed = null;
            target.mCbThu = null;
            target.mCbFri = null;
            target.mCbSat = null;
            target.mAdd = null;
            target.mSvScheduleTime = null;
            target.mScheduleDateGroup = null;

            // Detaching each listener drops the anonymous class's reference to target, so these
            // views no longer keep the activity reachable through it.
            cancelView.setOnClickListener(null);
            cancelView = null;
            confirmView.setOnClickListener(null);
            confirmView = null;
            addView.setOnClickListener(null);
            addView = null;
            navigateLeftView.setOnClickListener(null);
            navigateLeftView = null;
            cleanView.setOnClickListener(null);
            cleanView = null;
            defaultView.setOnClickListener(null);
            defaultView = null;

            this.target = null;
        }
    }
}
