/*
 * Quick-action popup for one camera: a header with the device name, a grid of actions and a
 * cloud-service panel. The constructor inflates the layout, fixes the window at 320 dp wide and
 * builds the entry list. It then calls initViews, which binds the list to the grid and sends a
 * cloud-service request; the reply rewrites the panel only if the dialog is still showing. Grid
 * taps are dispatched by each entry's title resource. Most of them dismiss the dialog and open a
 * screen, handing over the camera through ZendevoApplication attributes, while sleep mode is
 * toggled in place after a connectivity check. Tapping the panel opens a cloud web page or the
 * product page.
 */
package com.zendevo.zendevo.common.userwidget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.constant.Constants;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.entity.ECloudServiceStatus;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.MoreSetingDeviceEntry;
import com.zendevo.zendevo.module.cloudvideo.PlaybackManageActivity;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtil;
import com.zendevo.zendevo.module.main.adapter.MoreSettingDeviceAdapter;
import com.zendevo.zendevo.module.main.cameraitem.DeviceCompensation;
import com.zendevo.zendevo.module.pay.CloudServiceProductH5Activity;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.module.roll.RollActivity;
import com.zendevo.zendevo.module.setting.CameraSettingActivity;
import com.zendevo.zendevo.module.setting.alert.AlarmDetectionActivity;
import com.zendevo.zendevo.module.setting.alert.IntelligentDetectionActivity;
import com.zendevo.zendevo.request.GetMultiCurrentCloudService;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.DateUtils;
import com.zendevo.zendevo.util.EventTracker;
import com.ellara.sdk.ipc.EllaRaJNI;

import java.util.ArrayList;
import java.util.List;

public class MoreSettingDialog extends Dialog implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    TextView deviceNameView;
    GridView gridView;

    TextView serviceNameView;
    TextView validTimeView;
    ImageView iconView;

    MoreSettingDeviceAdapter adapter;

    /**
     * Grid model. Its order is the display order, and onItemClick maps a clicked position back to
     * an entry through this same list.
     */
    private List<MoreSetingDeviceEntry> entries = new ArrayList<MoreSetingDeviceEntry>();
    private Context context;
    private Camera camera;

    public MoreSettingDialog(Context context, int theme, Camera camera,
                             boolean isLocalCamera) {
        super(context, theme);
        this.camera = camera;
        this.context = context;
        new EllaRaMethodImpl();
        dialogView = View.inflate(getContext(),
                R.layout.dialog_device_more_setting, null);
        setContentView(dialogView);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The fixed 320 dp width is converted to pixels: at density 2.0 the window is 640 px wide,
        // and at 3.0 it is 960 px.
        int width = (int) (getDensity(getContext()) * 320);
        lp.width = width; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);
        // initEntries must run before initViews, because initViews creates the adapter over the
        // entries list.
        initEntries();
        initViews();

    }

    /**
     * Gate for opening alert settings. Only a CheckHandle result of 2 with product info loaded
     * counts as ready, and even then a camera whose Alexa state is SLEEP is refused with a wake-up
     * toast. A result of 3 shows the offline toast, and any other result shows a generic state
     * toast, so every false return has already shown a toast.
     */
    private boolean checkDeviceReady(Camera camera, Context context) {
        int checkHandler = EllaRaJNI.CheckHandle(camera.getHandlerNO());
        if (checkHandler == 2 && camera.getProductAllInfo() != null) {
            if (null != this.camera.getAlexaState()) {
                if (this.camera.getAlexaState() == EAlexaState.SLEEP) {
                    Toast.makeText(context, context.getString(R.string.wake_up_the_device), Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
            return true;
        } else if (checkHandler == 3) {
            Toast.makeText(context, context
                    .getString(R.string.device_is_offline), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            Toast.makeText(context, context.getString(R.string.check_device_state), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    private float getDensity(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.density;
    }

    private void openCloudProductPage() {
        Intent intent = new Intent(context, CloudServiceProductH5Activity.class);
        intent.putExtra("DataReport_skip", "NewH5_HomeDevPopup_Cloud");
        // FLAG_ACTIVITY_NEW_TASK lets the activity start even when context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        ZendevoApplication.getInstance().putAttribute(Constants.CURRENT_CAMERA, camera);
        EventTracker.getInstance().reportEvent("Home_DeviesPopup_Cloud", null, camera);
    }

    /**
     * Hands the camera and today's date to PlaybackManageActivity through the application
     * attributes "global_current_camera" and "current_custom_date".
     */
    private void openPlayback() {
        if (AppState.cloudPlaybackEnabled && !CommonUtils.isNativeUid(camera)) {
            ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
            ZendevoApplication.getInstance().putAttribute(
                    "current_custom_date", CalendarUtil.getCurrentDate());
            Intent intent = new Intent(context, PlaybackManageActivity.class);
            context.startActivity(intent);
        } else {
            ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
            ZendevoApplication.getInstance()
                    .putAttribute("current_custom_date", CalendarUtil.getCurrentDate());
            Intent intent = new Intent(context, PlaybackManageActivity.class);
            context.startActivity(intent);
        }

    }

    /**
     * Root of the inflated layout. The constructor assigns it before initViews looks up child
     * views in it.
     */
    private View dialogView;

    private void initViews() {
        deviceNameView =  dialogView.findViewById(R.id.tv_dialog_device_name);
        deviceNameView.setText(camera.getDeviceName());
        gridView = dialogView.findViewById(R.id.gv_list);
        serviceNameView =  dialogView.findViewById(R.id.tv_dialog_service_name);
        validTimeView =  dialogView.findViewById(R.id.tv_dialog_valid_time);
        iconView =  dialogView.findViewById(R.id.iv_cloud_service_icon);
        adapter = new MoreSettingDeviceAdapter(context, entries);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        LinearLayout serviceRoot = dialogView.findViewById(R.id.ll_cloud_service_detail);
        // The cloud-service panel appears only when getSupportStore() is 1, but the service
        // request below is sent either way.
        serviceRoot.setVisibility(camera.getSupportStore() == 1 ? View.VISIBLE : View.GONE);

        // Default label shown until the service request answers. The COM zone uses the
        // smart-recognition name, and every other zone, including a null zone, uses the generic
        // cloud label.
        if (Account.getInstance().getZone() != null && Account.getInstance().getZone() == EFosCloudZone.COM) {
            serviceNameView.setText(R.string.s_smart_recognition_service);
        } else {
            serviceNameView.setText(R.string.s_cloud_service);
        }

        GetMultiCurrentCloudService request = new GetMultiCurrentCloudService(camera.getMacAddr());
        // Fetches the camera's current cloud services by MAC address, asynchronously. A failure
        // leaves the default label in place.
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onFailure(Request request, int callType, String result) {
            }

            @Override
            public void onSuccess(Request request, Object result) {
                List<CurrentCloudServcer> list = (List<CurrentCloudServcer>) result;
                if (null != list && list.size() > 0) {
                    // The reply may arrive after the dialog has closed, so the views are updated
                    // only while it is still showing. A null or empty list also leaves the
                    // defaults.
                    if (!isShowing()) {
                        return;
                    }
                    updateServices(list);
                    return;
                }
            }
        }, request).build());
        serviceRoot.setOnClickListener(this);
    }

    /**
     * Builds the grid in a fixed order: roll, alarm settings, playback, sleep mode, then settings.
     * Playback is added only when getSupportStore() is 1, and sleep mode only when the camera
     * supports it and no sleep plan is enabled. For example, a store-capable camera without sleep
     * support gets four entries.
     */
    private void initEntries() {
        MoreSetingDeviceEntry alarm = new MoreSetingDeviceEntry(R.string.roll_title, false, R.attr.dialog_album_bg);
        entries.add(alarm);
        MoreSetingDeviceEntry notifiy = new MoreSetingDeviceEntry(R.string.alarm_setting_tittle,
                false, R.attr.dialog_alarm_bg);
        entries.add(notifiy);
        if (1 == camera.getSupportStore()) {
            MoreSetingDeviceEntry playBack = new MoreSetingDeviceEntry(R.string.playback_tittle, false, R.attr.dialog_playback_bg);
            entries.add(playBack);
        }
        if (CommonUtils.supportsSleepMode(camera) && (!CommonUtils.isSleepPlanEnabled(camera))) {
            boolean check;
            // The switch starts checked only when the camera is online and its Alexa state is
            // SLEEP. A null state counts as not asleep.
            if (!camera.isOnline() || camera.getAlexaState() == null || camera.getAlexaState() != EAlexaState.SLEEP) {
                check = false;
            } else {
                check = true;
            }
            MoreSetingDeviceEntry sleepMode = new MoreSetingDeviceEntry(R.string.sleep_mode_tittle, check, R.attr.dialog_switch_bg);
            entries.add(sleepMode);
        }
        MoreSetingDeviceEntry setting = new MoreSetingDeviceEntry(R.string.setting_tittle, false, R.attr.dialog_setting_bg);
        entries.add(setting);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Chooses the cloud page to open. A camera already using a service goes to
            // ThirdWebActivity at its cloud URL. With no service in use, a single FREE_SERVICE
            // entry goes to the same page with a different report tag, and any other case opens
            // the product purchase page.
            case R.id.ll_cloud_service_detail:
                dismiss();
                if (camera != null) {
                    if (camera.getUsingCloudService() != null) {
                        String url = CommonUtils.getCloudServiceUrl(camera);
                        Intent intent = new Intent();
                        intent.setClass(getContext(), ThirdWebActivity.class);
                        intent.putExtra("redirectUrl", url);
                        intent.putExtra("DataReport_skip", "NewH5_Home_DevPopup_Free");
                        getContext().startActivity(intent);

                    } else {
                        if (null != camera && null != camera.getCurrentCloudServcerList()
                                && camera.getCurrentCloudServcerList().size() == 1
                                && camera.getCurrentCloudServcerList().get(0).getStatus() == ECloudServiceStatus.FREE_SERVICE) {
                            String url = CommonUtils.getCloudServiceUrl(camera);
                            Intent intent = new Intent();
                            intent.putExtra("DataReport_skip", "NewH5_HomeDevPopup_Cloud");
                            intent.setClass(getContext(), ThirdWebActivity.class);
                            intent.putExtra("redirectUrl", url);
                            getContext().startActivity(intent);
                        } else {
                            openCloudProductPage();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position indexes entries directly, which holds because the adapter was built on this
        // same list. The switch then keys on the title resource, so optional entries shifting the
        // positions of others does not matter.
        MoreSetingDeviceEntry entry = entries.get(position);
        switch (entry.getTv_name()) {
            case R.string.playback_tittle:
                dismiss();
                openPlayback();
                break;
            case R.string.sleep_mode_tittle:
                // checkOnline returns true when the device is not usable, so a true result stops
                // here after its toast, without toggling.
                boolean isOffline = checkOnline(camera, context);
                if (isOffline) {
                    return;
                }
                // The event name follows the action taken: a checked entry is being switched off.
                EventTracker.getInstance().reportEvent(entry.isCheck() ? "Ho_qu_hiber_off" : "Ho_qu_hiber_on", null, camera);
                if (entry.isCheck()) {
                    DeviceCompensation.disableSleepMode(camera);
                } else {
                    DeviceCompensation.enableSleepMode(camera);
                }
                // The checked state is flipped locally right after the call and the grid is
                // redrawn. It is not read back from the device.
                entry.setCheck(!entry.isCheck());
                adapter.notifyDataSetChanged();
                break;
            case R.string.setting_tittle:
                dismiss();
                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                Intent settingIntent = new Intent(context, CameraSettingActivity.class);
                context.startActivity(settingIntent);
                AppState.settingEntrySource = 6;
                EventTracker.getInstance().reportEvent("Home_Popup_Setup", null, camera);
                break;
            case R.string.alarm_setting_tittle:
                if (camera == null) {
                    break;
                }
                boolean isready = checkDeviceReady(camera, context);
                // When the device is not ready, the dialog stays open. If the camera's UID is
                // valid, camera.login() is run on AppState.threadPool rather than on the calling
                // thread.
                if(!isready){
                    if(CommonUtils.isIpcUidValid(camera)){
                        AppState.threadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                camera.login();
                            }
                        });
                    }
                    break;
                }

                dismiss();
                EventTracker.getInstance().reportEvent("Ho_qu_alert", null, camera);
                Intent intentAlarmSetting = null;
                // A camera whose Alexa state is SLEEP opens general camera settings instead of a
                // detection screen.
                if(null != camera.getAlexaState()){
                    if(camera.getAlexaState() == EAlexaState.SLEEP){
                        ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                        intentAlarmSetting = new Intent(context, CameraSettingActivity.class);
                        context.startActivity(intentAlarmSetting);
                        break;
                    }
                }
                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                // hasExtraDetection cameras get AlarmDetectionActivity; all others get
                // IntelligentDetectionActivity.
                if(CommonUtils.hasExtraDetection(camera)) {
                    intentAlarmSetting = new Intent(context, AlarmDetectionActivity.class);
                }else{
                    intentAlarmSetting = new Intent(context, IntelligentDetectionActivity.class);
                }
                context.startActivity(intentAlarmSetting);
                break;
            case R.string.notification_tittle:
                // Same toggle pattern as sleep mode, using the detection calls.
                EventTracker.getInstance().reportEvent(entry.isCheck() ? "Ho_qu_Detect_off" : "Ho_qu_Detect_on", null, camera);
                if (entry.isCheck()) {
                    DeviceCompensation.disableDetection(camera);
                } else {
                    DeviceCompensation.enableDetection(camera);
                }
                entry.setCheck(!entry.isCheck());
                adapter.notifyDataSetChanged();
                break;
            case R.string.roll_title:
                dismiss();
                // Uses Constants.CURRENT_CAMERA as the key, as openCloudProductPage does, rather
                // than the "global_current_camera" string used by the other screens here.
                ZendevoApplication.getInstance().putAttribute(Constants.CURRENT_CAMERA, camera);
                Intent intent = new Intent(context, RollActivity.class);
                this.context.startActivity(intent);
                EventTracker.getInstance().reportEvent("Ho_qu_photo", null, camera);
                break;
            default:
                break;
        }
    }

    /**
     * Returns true (and shows a toast) when the device is not connected.
     */
    private boolean checkOnline(Camera camera, Context context) {
        // Both a live handle and loaded product info are required. If either is missing, the
        // device counts as offline.
        boolean isConnect = camera.checkHandle();
        if (isConnect && camera.getProductAllInfo() != null) {
            return false;
        }
        Toast.makeText(context, context.getString(R.string.device_is_offline), Toast.LENGTH_SHORT).show();
        return true;
    }

    private void updateSingleService(CurrentCloudServcer service) {
        ECloudServiceStatus status = service.getStatus();
        // Renders one service by its status. NO_SERVER and GRANT_FAIL show the default unselected
        // logo and the zone label. FREE_SERVICE shows the free icon, NOT_ACTIVE shows the service
        // name with an activation prompt, and ACTIVE_SUCCESS shows the name with its end date. Any
        // other status leaves the panel unchanged, and each view is null-checked before use.
        switch (status) {
            case NO_SERVER:
            case GRANT_FAIL:
                if (iconView != null) {
                    iconView.setBackgroundResource(R.drawable.a_sel_dialog_cloud_logo);
                    iconView.setSelected(false);
                }
                if (Account.getInstance().getZone() != null && Account.getInstance().getZone() == EFosCloudZone.COM) {
                    if (serviceNameView != null) {
                        serviceNameView.setText(R.string.s_smart_recognition_service);
                    }
                } else {
                    if (serviceNameView != null) {
                        serviceNameView.setText(R.string.s_cloud_service);
                    }
                }
                if (validTimeView != null) {
                    validTimeView.setVisibility(View.GONE);
                }
                break;
            case FREE_SERVICE:
                if (iconView != null) {
                    iconView.setBackgroundResource(R.drawable.home_window_cloud_free);
                }
                if (serviceNameView != null) {
                    if (camera.getSupportFaceAi() == 1 && camera.isSupportSmartFreeCloudService()) {
                        serviceNameView.setText(R.string.free_cloud_service_tip);
                    } else {
                        serviceNameView.setText(R.string.free_cloud_service_tip);
                    }
                }
                if (validTimeView != null) {
                    validTimeView.setVisibility(View.GONE);
                }
                break;
            case NOT_ACTIVE:
                if (iconView != null) {
                    iconView.setSelected(false);
                    iconView.setBackgroundResource(R.drawable.a_sel_dialog_cloud_logo);
                }
                if (serviceNameView != null) {
                    serviceNameView.setText(service.getServiceName());
                }
                if (validTimeView != null) {
                    validTimeView.setVisibility(View.VISIBLE);
                    validTimeView.setText(R.string.active_cloud_service_tip);
                }
                break;
            case ACTIVE_SUCCESS:
                if (iconView != null) {
                    iconView.setSelected(true);
                    iconView.setBackgroundResource(R.drawable.a_sel_dialog_cloud_logo);
                }
                if (serviceNameView != null) {
                    serviceNameView.setText(service.getServiceName());
                }
                if (validTimeView != null) {
                    validTimeView.setVisibility(View.VISIBLE);
                    // The end time is formatted with the app's date pattern and appended straight
                    // after the valid-until text; no separator is added here.
                    long endTime = service.getEndTime();
                    String dataStr = DateUtils.formatDate(CommonUtils.getDatePattern(), endTime);
                    validTimeView.setText(context.getString(R.string.valid_until) + dataStr);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sorts the services by status, keeping the last ACTIVE_SUCCESS entry and the last entry of
     * any other status; earlier entries of the same kind are overwritten. For example, [NOT_ACTIVE
     * X, ACTIVE_SUCCESS A, ACTIVE_SUCCESS B] leaves activeService B and unActiveService X, which
     * takes the third branch.
     */
    private void updateServiceList(List<CurrentCloudServcer> list) {
        CurrentCloudServcer activeService = null;
        CurrentCloudServcer unActiveService = null;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getStatus() == ECloudServiceStatus.ACTIVE_SUCCESS) {
                activeService = list.get(i);
            } else {
                unActiveService = list.get(i);
            }
        }
        // Every entry is active: selected logo, the two-services label and no date.
        if (unActiveService == null && activeService != null) {
            if (iconView != null) {
                iconView.setSelected(true);
                iconView.setBackgroundResource(R.drawable.a_sel_dialog_cloud_logo);
            }
            if (serviceNameView != null) {
                serviceNameView.setText(R.string.s_two_services_currently_effect);
            }
            if (validTimeView != null) {
                validTimeView.setVisibility(View.GONE);
            }
        } else if (unActiveService != null && activeService == null) {
            if (iconView != null) {
                iconView.setBackgroundResource(R.drawable.a_sel_dialog_cloud_logo);
                iconView.setSelected(false);
            }
            if (Account.getInstance().getZone() != null && Account.getInstance().getZone() == EFosCloudZone.COM) {
                if (serviceNameView != null) {
                    serviceNameView.setText(R.string.s_smart_recognition_service);
                }
            } else {
                if (serviceNameView != null) {
                    serviceNameView.setText(R.string.s_cloud_service);
                }
            }

            if (validTimeView != null) {
                validTimeView.setVisibility(View.GONE);
            }
        } else if (unActiveService != null && activeService != null) {
            if (iconView != null) {
                iconView.setSelected(true);
                iconView.setBackgroundResource(R.drawable.a_sel_dialog_cloud_logo);
            }
            if (serviceNameView != null) {
                serviceNameView.setText(activeService.getServiceName());
            }

            if (validTimeView != null) {
                validTimeView.setVisibility(View.VISIBLE);
                long endTime = activeService.getEndTime();
                String dataStr = DateUtils.formatDate(CommonUtils.getDatePattern(), endTime);
                validTimeView.setText(context.getString(R.string.valid_until) + dataStr);
            }
        }
    }

    /**
     * Called only with a non-empty list from the request callback. Exactly one entry is handled by
     * its status, and two or more go to the combined view, so updateServiceList never sees both
     * holders null.
     */
    private void updateServices(List<CurrentCloudServcer> serviceList) {
        if (serviceList.size() == 1) {
            updateSingleService(serviceList.get(0));
        } else {
            updateServiceList(serviceList);
        }
    }
}
