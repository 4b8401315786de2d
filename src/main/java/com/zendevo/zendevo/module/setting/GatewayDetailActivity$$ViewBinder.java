/*
 * Connects the gateway detail screen's view fields and click handling. `bind` creates a
 * `BindingUnbinder`, whose constructor looks up every required view in `source` at once and stores
 * it on the activity. For clickable views it also attaches a debouncing listener that forwards to
 * the activity's single `onClick`. The unbinder keeps its own references to the clickable views so
 * that `unbind` can detach their listeners later. `unbind` then nulls the activity's fields and
 * clears `target`, so it can run only once and only after binding.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

/**
 * Type-specific binder; the bound `T` must be a `GatewayDetailActivity` because the code writes
 * straight into that activity's package-visible view fields.
 */
public class GatewayDetailActivity$$ViewBinder<T extends GatewayDetailActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T activity, Object source) {
        // All lookups happen in the constructor, so a required view missing from the inflated
        // layout fails here, during binding, rather than later on first use.
        return new BindingUnbinder(activity, finder, source);
    }

    protected static class BindingUnbinder<T extends GatewayDetailActivity> implements Unbinder {
        /**
         * Each clickable view is kept here so `unbind` can remove its listener. The navigate-left,
         * navigate-right and add-sub-device views have no activity field, so these fields are the
         * only references to them.
         */
        private View disarmingView;
        private View armingView;
        private View homeDefenseView;
        private View alarmView;
        private View navigateLeftView;
        private View navigateRightView;
        private View addSubDeviceView;

        /**
         * Doubles as the "still bound" flag: it is non-null from construction until `unbind`
         * finishes.
         */
        protected T target;

        protected BindingUnbinder(final T activity, Finder finder, Object source) {
            this.target = activity;
            
            // `findRequiredViewAsType` both finds the view by id and checks its class; the quoted
            // text only names the field in the failure message when the view is missing or of
            // another type.
            activity.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
            activity.ivGatewayWifiStatus = finder.findRequiredViewAsType(source, R.id.iv_gateway_wifi_status, "field 'ivGatewayWifiStatus'", ImageView.class);
            activity.ivGatewayArmingStatus = finder.findRequiredViewAsType(source, R.id.iv_gateway_arming_status, "field 'ivGatewayArmingStatus'", ImageView.class);
            activity.ivGatewayBaterryStatus = finder.findRequiredViewAsType(source, R.id.iv_gateway_baterry_status, "field 'ivGatewayBaterryStatus'", ImageView.class);
            activity.tvGatewayTempreture = finder.findRequiredViewAsType(source, R.id.tv_gateway_tempreture, "field 'tvGatewayTempreture'", TextView.class);
            activity.tvGatewayHumidity = finder.findRequiredViewAsType(source, R.id.tv_gateway_humidity, "field 'tvGatewayHumidity'", TextView.class);
            activity.tvSubDeviceNum = finder.findRequiredViewAsType(source, R.id.tv_sub_device_num, "field 'tvSubDeviceNum'", TextView.class);
            activity.tvSubDeviceOnlineNum = finder.findRequiredViewAsType(source, R.id.tv_sub_device_online_num, "field 'tvSubDeviceOnlineNum'", TextView.class);
            View view;

            // Views that are both a field and a click target are found once, type-checked by
            // `castView`, and then assigned to the activity, remembered here and given a listener,
            // all through the same `view` reference.
            view = finder.findRequiredView(source, R.id.iv_gateway_control_arming, "field 'ivGatewayControlArming' and method 'onClick'");
            finder.castView(view, R.id.iv_gateway_control_arming, "field 'ivGatewayControlArming'");
            activity.ivGatewayControlArming = (ImageView) view;
            armingView = view;
            // Every listener in this binder forwards to the same `activity.onClick`, which tells
            // the buttons apart by view id. The debouncing base class suppresses rapid repeated
            // clicks.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    activity.onClick(clickedView);
                }
            });
            
            view = finder.findRequiredView(source, R.id.iv_gateway_control_disarming, "field 'ivGatewayControlDisarming' and method 'onClick'");
            finder.castView(view, R.id.iv_gateway_control_disarming, "field 'ivGatewayControlDisarming'");
            activity.ivGatewayControlDisarming = (ImageView) view;
            disarmingView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    activity.onClick(clickedView);
                }
            });
            
            view = finder.findRequiredView(source, R.id.iv_gateway_control_home_defense, "field 'ivGatewayControlHome' and method 'onClick'");
            finder.castView(view, R.id.iv_gateway_control_home_defense, "field 'ivGatewayControlHome'");
            activity.ivGatewayControlHome = (ImageView) view;
            homeDefenseView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    activity.onClick(clickedView);
                }
            });
            
            view = finder.findRequiredView(source, R.id.iv_gateway_control_alarm, "field 'iv_gateway_control_alarm' and method 'onClick'");
            finder.castView(view, R.id.iv_gateway_control_alarm, "field 'iv_gateway_control_alarm'");
            activity.iv_gateway_control_alarm = (ImageView) view;
            alarmView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    activity.onClick(clickedView);
                }
            });
            
            // `btn_navigate_right` is bound as a field only and gets no listener; the right-hand
            // click target is `im_navigate_right`, wired below.
            activity.btn_navigate_right = finder.findRequiredViewAsType(source, R.id.btn_navigate_right, "field 'btn_navigate_right'", RelativeLayout.class);
            activity.ll_gateway_sub_devices = finder.findRequiredViewAsType(source, R.id.ll_gateway_sub_devices, "field 'll_gateway_sub_devices'", LinearLayout.class);
            
            // Click-only binding: no activity field receives this view, so `navigateLeftView` is
            // its sole holder for the later listener removal.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            navigateLeftView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    activity.onClick(clickedView);
                }
            });
            
            view = finder.findRequiredView(source, R.id.im_navigate_right, "method 'onClick'");
            navigateRightView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    activity.onClick(clickedView);
                }
            });
            
            view = finder.findRequiredView(source, R.id.iv_gateway_add_sub_device, "method 'onClick'");
            addSubDeviceView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    activity.onClick(clickedView);
                }
            });
        }

        @Override
        public void unbind() {
            // Guards against a second `unbind`, because `target` is nulled at the end of the first
            // call.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            // Drops the activity's references to every bound view so its fields no longer point
            // into the view hierarchy after unbinding.
            this.target.mNavigateTitle = null;
            this.target.ivGatewayWifiStatus = null;
            this.target.ivGatewayArmingStatus = null;
            this.target.ivGatewayBaterryStatus = null;
            this.target.tvGatewayTempreture = null;
            this.target.tvGatewayHumidity = null;
            this.target.tvSubDeviceNum = null;
            this.target.tvSubDeviceOnlineNum = null;
            this.target.ivGatewayControlArming = null;
            this.target.ivGatewayControlDisarming = null;
            this.target.ivGatewayControlHome = null;
            this.target.iv_gateway_control_alarm = null;
            this.target.btn_navigate_right = null;
            this.target.ll_gateway_sub_devices = null;

            // Each listener is removed before its reference is dropped. The anonymous listeners
            // capture `activity`, so leaving them attached would keep the activity reachable from
            // its views.
            armingView.setOnClickListener(null);
            armingView = null;

            disarmingView.setOnClickListener(null);
            disarmingView = null;

            homeDefenseView.setOnClickListener(null);
            homeDefenseView = null;

            alarmView.setOnClickListener(null);
            alarmView = null;

            navigateLeftView.setOnClickListener(null);
            navigateLeftView = null;

            navigateRightView.setOnClickListener(null);
            navigateRightView = null;

            addSubDeviceView.setOnClickListener(null);
            addSubDeviceView = null;

            // Cleared last, so that if any step above throws, `target` is still set and the state
            // is not marked as cleared.
            this.target = null;
        }
    }
}
