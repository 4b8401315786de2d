/*
 * Connects the alarm settings screen to its layout: bind() hands the activity and a view source to
 * AlarmSettingUnbinder. Its constructor looks up each required view, stores two labels and eight
 * toggle buttons in the activity's fields, and routes clicks on twelve views to the activity's
 * single onClick(View). The unbinder keeps its own references to the clickable views so that
 * unbind() can later detach their listeners and clear both the activity's fields and its own. A
 * second unbind() call then fails.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

/**
 * Holds no state of its own; each bind() call builds a fresh unbinder, so everything about one
 * binding lives in the returned object.
 */
public class GatewayAlarmSettingActivity$$ViewBinder<T extends GatewayAlarmSettingActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new AlarmSettingUnbinder<>(target, finder, source);
    }

    /**
     * Holds the target and the clickable views between bind and unbind; a null target is what
     * marks the bindings as already cleared.
     */
    protected static class AlarmSettingUnbinder<T extends GatewayAlarmSettingActivity> implements Unbinder {
        protected T target;

        /**
         * These references exist so unbind() can remove each listener before dropping the view.
         */
        private View promptWifiErrorView;
        private View promptPhoneNetworkErrorView;
        private View promptWindowOpenView;
        private View promptSubdevLowBatteryView;
        private View settingArmingView;
        private View promptBatteryLowView;
        private View promptPowerFailureView;
        private View gatewayAlarmCallView;
        /**
         * The back button and the three rows have no field on the activity, so these four are the
         * only handles kept for them anywhere in the binding.
         */
        private View navigateLeftView;
        private View alarmPhoneNumView;
        private View alarmSmsNumView;
        private View hostAlarmDurationView;
        protected AlarmSettingUnbinder(final T target, Finder finder, Object source) {
            this.target = target;
            // A required lookup fails at once if the id is absent from source, and the quoted
            // description is what its error names; both labels must therefore exist in the layout.
            target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
            target.tv_host_alarm_duration = finder.findRequiredViewAsType(source, R.id.tv_host_alarm_duration, "field 'tv_host_alarm_duration'", TextView.class);

            // The description names both the field and the method because this view is bound as a
            // field and also as a click source.
            View view = finder.findRequiredView(source, R.id.tb_prompt_wifi_error, "field 'tbPromptWifiError' and method 'onClick'");
            finder.castView(view, R.id.tb_prompt_wifi_error, "field 'tbPromptWifiError'");
            // This plain cast is what throws ClassCastException if the layout holds some other
            // widget under this id.
            target.tbPromptWifiError = (ToggleButton) view;
            promptWifiErrorView = view;
            // Every listener in this constructor forwards to the same target.onClick, which tells
            // the sources apart by view id; the debouncing base class decides whether doClick runs
            // at all.
            promptWifiErrorView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });

            View view2 = finder.findRequiredView(source, R.id.tb_prompt_phone_network_error, "field 'tbPromptPhoneNetworkError' and method 'onClick'");
            finder.castView(view2, R.id.tb_prompt_phone_network_error, "field 'tbPromptPhoneNetworkError'");
            target.tbPromptPhoneNetworkError = (ToggleButton) view2;
            promptPhoneNetworkErrorView = view2;
            promptPhoneNetworkErrorView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });

            View view3 = finder.findRequiredView(source, R.id.tb_prompt_window_open_close, "field 'tbPromptWindowOpen' and method 'onClick'");
            finder.castView(view3, R.id.tb_prompt_window_open_close, "field 'tbPromptWindowOpen'");
            target.tbPromptWindowOpen = (ToggleButton) view3;
            promptWindowOpenView = view3;
            promptWindowOpenView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });

            View view4 = finder.findRequiredView(source, R.id.tb_prompt_subdev_low_battery, "field 'tbPromptSubdevLowBattery' and method 'onClick'");
            finder.castView(view4, R.id.tb_prompt_subdev_low_battery, "field 'tbPromptSubdevLowBattery'");
            target.tbPromptSubdevLowBattery = (ToggleButton) view4;
            promptSubdevLowBatteryView = view4;
            promptSubdevLowBatteryView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });

            View view5 = finder.findRequiredView(source, R.id.tb_setting_arming, "field 'tbSettingArming' and method 'onClick'");
            finder.castView(view5, R.id.tb_setting_arming, "field 'tbSettingArming'");
            target.tbSettingArming = (ToggleButton) view5;
            settingArmingView = view5;
            settingArmingView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });

            View view6 = finder.findRequiredView(source, R.id.tb_prompt_battery_low, "field 'tb_prompt_battery_low' and method 'onClick'");
            finder.castView(view6, R.id.tb_prompt_battery_low, "field 'tb_prompt_battery_low'");
            target.tb_prompt_battery_low = (ToggleButton) view6;
            promptBatteryLowView = view6;
            promptBatteryLowView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });

            View view7 = finder.findRequiredView(source, R.id.tb_prompt_power_failure, "field 'tb_prompt_power_failure' and method 'onClick'");
            finder.castView(view7, R.id.tb_prompt_power_failure, "field 'tb_prompt_power_failure'");
            target.tb_prompt_power_failure = (ToggleButton) view7;
            promptPowerFailureView = view7;
            promptPowerFailureView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });

            View view8 = finder.findRequiredView(source, R.id.tb_gateway_alarm_call, "field 'tb_gateway_alarm_call' and method 'onClick'");
            finder.castView(view8, R.id.tb_gateway_alarm_call, "field 'tb_gateway_alarm_call'");
            target.tb_gateway_alarm_call = (ToggleButton) view8;
            gatewayAlarmCallView = view8;
            gatewayAlarmCallView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });

            // Only a click handler is bound here, so there is no cast and no field on the target;
            // the view is kept solely so unbind() can detach it.
            View view9 = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            navigateLeftView = view9;
            navigateLeftView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });

            View view10 = finder.findRequiredView(source, R.id.ll_alarm_phone_num, "method 'onClick'");
            alarmPhoneNumView = view10;
            alarmPhoneNumView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });

            View view11 = finder.findRequiredView(source, R.id.ll_alarm_sms_num, "method 'onClick'");
            alarmSmsNumView = view11;
            alarmSmsNumView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });


            View view12 = finder.findRequiredView(source, R.id.ll_host_alarm_duration, "method 'onClick'");
            hostAlarmDurationView = view12;
            hostAlarmDurationView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind() already ran, so a repeat call throws instead of
            // touching views that were already released.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            // Clearing the activity's fields drops its references to the layout's views once the
            // bindings end.
            target.mNavigateTitle = null;
            target.tv_host_alarm_duration = null;
            target.tbPromptWifiError = null;
            target.tbPromptPhoneNetworkError = null;
            target.tbPromptWindowOpen = null;
            target.tbPromptSubdevLowBattery = null;
            target.tbSettingArming = null;
            target.tb_prompt_battery_low = null;
            target.tb_prompt_power_failure = null;
            target.tb_gateway_alarm_call = null;

            // Each listener is removed before its handle is dropped; the anonymous listeners
            // capture target, so leaving them attached would keep the activity reachable from the
            // views.
            promptWifiErrorView.setOnClickListener(null);
            promptWifiErrorView = null;
            promptPhoneNetworkErrorView.setOnClickListener(null);
            promptPhoneNetworkErrorView = null;
            promptWindowOpenView.setOnClickListener(null);
            promptWindowOpenView = null;
            promptSubdevLowBatteryView.setOnClickListener(null);
            promptSubdevLowBatteryView = null;
            settingArmingView.setOnClickListener(null);
            settingArmingView = null;
            promptBatteryLowView.setOnClickListener(null);
            promptBatteryLowView = null;
            promptPowerFailureView.setOnClickListener(null);
            promptPowerFailureView = null;
            gatewayAlarmCallView.setOnClickListener(null);
            gatewayAlarmCallView = null;
            navigateLeftView.setOnClickListener(null);
            navigateLeftView = null;
            alarmPhoneNumView.setOnClickListener(null);
            alarmPhoneNumView = null;
            alarmSmsNumView.setOnClickListener(null);
            alarmSmsNumView = null;
            hostAlarmDurationView.setOnClickListener(null);
            hostAlarmDurationView = null;
            // Cleared last, so the check at the top only reports "already cleared" after every
            // view and field has been released.
            this.target = null;
        }
    }
}
