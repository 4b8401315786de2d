/*
 * Binds eight view fields of the motion-zone light screen to the activity. It also routes clicks
 * on the back button and the light-time row to onViewClicked. bind returns an ActivityBinding that
 * does this work in its constructor, and unbind reverses it once, nulling every bound field and
 * detaching both listeners.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.module.setting.view.MotionZonesFloodlightView;
import com.zendevo.zendevo.module.setting.view.MotionZonesSpotlightView;

public class MotionZonesLightActivity$$ViewBinder<T extends MotionZonesLightActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // A new binding is created per bind call, and it keeps the references that unbind clears.
        return new ActivityBinding<>(target, finder, source);
    }

    protected static class ActivityBinding<T extends MotionZonesLightActivity> implements Unbinder {
        protected T activity;
        private View btnNavigateLeft;
        private View lyLightTime;

        protected ActivityBinding(final T activity, Finder finder, Object source) {
            this.activity = activity;

            // Every lookup is required, so the layout must contain all eight ids. That includes
            // both the floodlight and the spotlight views, even though the activity makes only one
            // of them visible.
            activity.seekbar = finder.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
            activity.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
            activity.customizeTheAreaTip = finder.findRequiredViewAsType(source, R.id.customize_the_area_tip, "field 'customizeTheAreaTip'", TextView.class);
            activity.tv_light_time = finder.findRequiredViewAsType(source, R.id.tv_light_time, "field 'tv_light_time'", TextView.class);
            activity.floodlight = finder.findRequiredViewAsType(source, R.id.floodlight, "field 'floodlight'", MotionZonesFloodlightView.class);
            activity.spotlight = finder.findRequiredViewAsType(source, R.id.spotlight, "field 'spotlight'", MotionZonesSpotlightView.class);

            activity.tv_zones_tip= finder.findRequiredViewAsType(source, R.id.tv_zones_tip, "field 'tv_zones_tip'", TextView.class);
            activity.image_zones= finder.findRequiredViewAsType(source, R.id.image_zones, "field 'image_zones'", ImageView.class);


            // The back button and the light-time row share one handler. onViewClicked tells them
            // apart by view id.
            btnNavigateLeft = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
            // The debouncing listener drops rapid repeat clicks, so a double tap on the light-time
            // row opens one screen.
            btnNavigateLeft.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    activity.onViewClicked(view);
                }
            });

            lyLightTime = finder.findRequiredView(source, R.id.ly_light_time, "method 'onViewClicked'");
            lyLightTime.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    activity.onViewClicked(view);
                }
            });
        }

        @Override
        public void unbind() {
            T target = activity;
            // A second unbind finds activity already null and throws instead of touching cleared
            // views.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.seekbar = null;
            target.navigateTitle = null;
            target.customizeTheAreaTip = null;
            target.tv_light_time = null;
            target.floodlight = null;
            target.spotlight = null;

            target.tv_zones_tip=null;
            target.image_zones=null;


            // Listeners are detached before the references are dropped, so the views no longer
            // hold the anonymous listeners that capture the activity.
            btnNavigateLeft.setOnClickListener(null);
            btnNavigateLeft = null;
            lyLightTime.setOnClickListener(null);
            lyLightTime = null;

            activity = null;
        }
    }

}
