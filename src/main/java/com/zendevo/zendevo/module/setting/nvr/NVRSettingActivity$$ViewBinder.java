/*
 * Binds the NVR settings screen's layout views to the activity's fields and routes their clicks to
 * the activity's single onClick(View) method. bind() only constructs NVRSettingActivityUnbinder,
 * whose constructor does all the lookups, field assignments and listener wiring in one pass. Every
 * listener forwards the clicked view to target.onClick, which tells the rows apart by view id. The
 * unbinder also keeps its own references to each clickable view, so unbind() can detach the
 * listeners and then drop the target. unbind() must run at most once; a second call throws.
 */
package com.zendevo.zendevo.module.setting.nvr;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class NVRSettingActivity$$ViewBinder<T extends NVRSettingActivity> implements ViewBinder<T> {

    /**
     * The caller must keep the returned Unbinder, because it is the only object that can later
     * clear these bindings and listeners.
     */
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new NVRSettingActivityUnbinder<>(target, finder, source);
    }

    /**
     * Owns the target reference and one field per clickable view; the target is null only after
     * unbind() has run.
     */
    protected static class NVRSettingActivityUnbinder<T extends NVRSettingActivity> implements Unbinder {

        protected T target;

        /**
         * These fields let unbind() detach listeners after the target's own fields are nulled, and
         * they are the only references to the three clickable views that have no field on the
         * target.
         */
        private View viewNvrInfo;

        private View viewNvrFirmwareUpgrade;

        private View viewRebootNvr;

        private View viewDeleteNvr;

        private View viewMotionDetectionHh;

        private View viewMotionDetectionToggle;

        private View viewWireless;

        private View viewChannelManagement;

        private View viewIpcFirmwareUpgrade;

        private View viewLightSettings;

        private View viewShareNvr;

        private View viewRecordingSettings;

        private View viewNvrName;

        private View viewNavigateLeft;

        private View viewHardDiskInformation;

        /**
         * Each required lookup throws if the id is missing from the inflated layout, so binding
         * fails as soon as any of these views is absent; the quoted description names the field or
         * method in that error.
         */
        protected NVRSettingActivityUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            View view;
            view = finder.findRequiredView(source, R.id.ly_nvrInfo, "field 'ly_nvrInfo' and method 'onClick'");
            target.ly_nvrInfo = view;
            viewNvrInfo = view;
            // DebouncingOnClickListener drops a click that arrives before the main thread has
            // re-enabled clicks after the previous one, so a fast double tap reaches onClick only
            // once.
            view.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.ly_nvr_firmware_upgrade, "field 'ly_nvr_firmware_upgrade' and method 'onClick'");
            target.ly_nvr_firmware_upgrade = view;
            viewNvrFirmwareUpgrade = view;
            view.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.ly_reboot_nvr, "field 'ly_reboot_nvr' and method 'onClick'");
            target.ly_reboot_nvr = view;
            viewRebootNvr = view;
            view.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.ly_delete_nvr, "field 'ly_delete_nvr' and method 'onClick'");
            target.ly_delete_nvr = view;
            viewDeleteNvr = view;
            view.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            // These views are bound with no click listener; the activity only changes their
            // visibility or text.
            target.iv_ipc_firmware_dot = finder.findRequiredView(source, R.id.iv_ipc_firmware_dot, "field 'iv_ipc_firmware_dot'");
            target.iv_nvr_firmware_dot = finder.findRequiredView(source, R.id.iv_nvr_firmware_dot, "field 'iv_nvr_firmware_dot'");
            target.ly_nvr_motion_detection = finder.findRequiredView(source, R.id.ly_nvr_motion_detection, "field 'ly_nvr_motion_detection'");
            view = finder.findRequiredView(source, R.id.ly_nvr_motion_detection_hh, "field 'ly_nvr_motion_detection_hh' and method 'onClick'");
            target.ly_nvr_motion_detection_hh = view;
            viewMotionDetectionHh = view;
            view.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.tb_nvr_motion_detection, "field 'tb_nvr_motion_detection' and method 'onClick'");
            // castView checks that the view can be cast to the field's type and names the field in
            // the error if it cannot; its return value is not used, and the explicit cast on the
            // next line does the assignment.
            finder.castView(view, R.id.tb_nvr_motion_detection, "field 'tb_nvr_motion_detection'");
            target.tb_nvr_motion_detection = (ToggleButton) view;
            // onClick receives the ToggleButton itself, so the activity can read its checked state
            // from the bound field.
            viewMotionDetectionToggle = view;
            view.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.ly_nvr_wireless, "field 'ly_nvr_wireless' and method 'onClick'");
            target.ly_nvr_wireless = view;
            viewWireless = view;
            view.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.ly_channel_management, "field 'ly_channel_management' and method 'onClick'");
            target.ly_channel_management = view;
            viewChannelManagement = view;
            view.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.ly_nvr_ipc_firmware_upgrade, "field 'ly_nvr_ipc_firmware_upgrade' and method 'onClick'");
            target.ly_nvr_ipc_firmware_upgrade = view;
            viewIpcFirmwareUpgrade = view;
            view.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.ly_light_settings, "field 'ly_light_settings' and method 'onClick'");
            target.ly_light_settings = view;
            viewLightSettings = view;
            view.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            // findRequiredViewAsType combines the lookup with the type check against TextView.
            target.device_name = finder.findRequiredViewAsType(source, R.id.device_name, "field 'device_name'", TextView.class);

            view = finder.findRequiredView(source, R.id.ly_shareNVR, "field 'ly_shareNVR' and method 'onClick'");
            target.ly_shareNVR = view;
            viewShareNvr = view;
            view.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.ly_recording_settings, "field 'ly_recording_settings' and method 'onClick'");
            target.ly_recording_settings = view;
            viewRecordingSettings = view;
            view.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            // Bound only so the activity can show or hide this row.
            target.ly_seting = finder.findRequiredView(source, R.id.ly_seting, "field 'ly_seting'");

            // Method-only binding: this view gets the click listener but no field on the target,
            // so viewNvrName is its only reference.
            viewNvrName = finder.findRequiredView(source, R.id.ll_nvr_name, "method 'onClick'");
            viewNvrName.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });

            // The title bar's back button goes through the same onClick, where its case finishes
            // the activity.
            viewNavigateLeft = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            viewNavigateLeft.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });

            // The hard-disk row is also method-only; its click case opens a sub-screen after the
            // login check.
            viewHardDiskInformation = finder.findRequiredView(source, R.id.ly_nvr_hard_disk_information, "method 'onClick'");
            viewHardDiskInformation.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });

        }

        /**
         * Releases everything the constructor set up; it needs a still-bound target, so a second
         * call throws IllegalStateException.
         */
        @Override
        public void unbind() {
            T target = this.target;
            if (target == null)
                throw new IllegalStateException("Bindings already cleared.");
            // Nulling the target's fields stops the activity from holding views after its layout
            // is gone.
            target.ly_nvrInfo = null;
            target.ly_nvr_firmware_upgrade = null;
            target.ly_reboot_nvr = null;
            target.ly_delete_nvr = null;
            target.iv_ipc_firmware_dot = null;
            target.iv_nvr_firmware_dot = null;
            target.ly_nvr_motion_detection = null;
            target.ly_nvr_motion_detection_hh = null;
            target.tb_nvr_motion_detection = null;
            target.ly_nvr_wireless = null;
            target.ly_channel_management = null;
            target.ly_nvr_ipc_firmware_upgrade = null;
            target.ly_light_settings = null;
            target.device_name = null;
            target.ly_shareNVR = null;
            target.ly_recording_settings = null;
            target.ly_seting = null;

            // Clearing each listener drops the anonymous listener's captured reference to the
            // target, so the views no longer keep the activity alive.
            viewNvrInfo.setOnClickListener(null);
            viewNvrInfo = null;

            viewNvrFirmwareUpgrade.setOnClickListener(null);
            viewNvrFirmwareUpgrade = null;

            viewRebootNvr.setOnClickListener(null);
            viewRebootNvr = null;

            viewDeleteNvr.setOnClickListener(null);
            viewDeleteNvr = null;

            viewMotionDetectionHh.setOnClickListener(null);
            viewMotionDetectionHh = null;

            viewMotionDetectionToggle.setOnClickListener(null);
            viewMotionDetectionToggle = null;

            viewWireless.setOnClickListener(null);
            viewWireless = null;

            viewChannelManagement.setOnClickListener(null);
            viewChannelManagement = null;

            viewIpcFirmwareUpgrade.setOnClickListener(null);
            viewIpcFirmwareUpgrade = null;

            viewLightSettings.setOnClickListener(null);
            viewLightSettings = null;

            viewShareNvr.setOnClickListener(null);
            viewShareNvr = null;

            viewRecordingSettings.setOnClickListener(null);
            viewRecordingSettings = null;

            viewNvrName.setOnClickListener(null);
            viewNvrName = null;
            viewNavigateLeft.setOnClickListener(null);
            viewNavigateLeft = null;
            viewHardDiskInformation.setOnClickListener(null);
            viewHardDiskInformation = null;

            // Cleared last, so the null check at the top of unbind() rejects any later call.
            this.target = null;
        }

    }

}
