/*
 * Lets the user turn the camera's Alexa and Google Home links on or off and change the name the
 * assistants use for it. On each resume with a camera set, it shows a blocking dialog and requests
 * the saved link config for the camera's MAC. That config sets both toggles and the name. A toggle
 * tap disables that toggle and then takes one of two paths. With no name yet, it opens
 * AlexaNameUpdateActivity. Otherwise it sends the change, either through setSmartDeviceEnable,
 * which commands the camera and then records the state, or through setSmartDeviceSwitch, which
 * only records it. The callbacks re-enable the toggles and revert them on failure.
 */
package com.zendevo.zendevo.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.CameraCommands;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.SmartDeviceConfig;
import com.zendevo.zendevo.request.SetSmartDeviceRequest;
import com.zendevo.zendevo.request.SmartDeviceConfigRequest;

import java.util.HashMap;

public class AlexaControlActivity extends BaseActivity{

    @BindView(R.id.btn_navigate_left)
    RelativeLayout mBtnNavigateLeft;
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.tb_switch_alexa)
    ToggleButton tb_switch_alexa;
    @BindView(R.id.tb_switch_google_home)
    ToggleButton tb_switch_google_home;
    @BindView(R.id.tv_alexa_name)
    TextView tv_alexa_name;
    @BindView(R.id.ll_change_alexa_name)
    LinearLayout ll_change_alexa_name;
    @BindView(R.id.rl_alexa_switch)
    View rl_alexa_switch;
    @BindView(R.id.rl_google_switch)
    View rl_google_switch;
    @BindView(R.id.alexa_control_tip)
    TextView alexa_control_tip;

    /**
     * Read from the application attribute in initLayout and put back under the same key before
     * each launch of the name screen.
     */
    private Camera camera;

    /**
     * Sends the on-camera enable command used by setSmartDeviceEnable.
     */
    private CameraCommands alexaService;

    /**
     * Filled by the config load and by the name screen's result. An empty name sends an "on" tap
     * to the name screen instead of a request.
     */
    private String deviceName = "";
    private String deviceArea = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initLayout() {
        this.setContentView(R.layout.alexa_control_activity);
        ButterKnife.bind(this);
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera",false);
        mNavigateTitle.setText(R.string.alexa_title);
        alexaService = new EllaRaMethodImpl();
        // Each switch row is shown only when its support flag is exactly 1; otherwise the layout's
        // own visibility stays.
        if(camera.getAlexaSupport() == 1) {
            rl_alexa_switch.setVisibility(View.VISIBLE);
        }
        if(camera.getGoogleSupport() == 1){
            rl_google_switch.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void releaseResources()
    {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 matches every startActivityForResult here. RESULT_NAME_UPDATED is the only
        // result that carries a new name and area back.
        if (1 == requestCode && AlexaNameUpdateActivity.RESULT_NAME_UPDATED == resultCode)
        {
            this.deviceName = data.getStringExtra("smart_device_name");
            this.deviceArea = data.getStringExtra("smart_device_area");
            if (null != tv_alexa_name){
                tv_alexa_name.setText(this.deviceName);
            }
        }
        // Both toggles may have been disabled before the name screen opened, so they are
        // re-enabled for any result, including a cancel. onResume runs after this and reloads the
        // checked states from the saved config.
        tb_switch_alexa.setEnabled(true);
        tb_switch_google_home.setEnabled(true);
    }

    @OnClick
    public void onClick(View v)
    {
        // A ToggleButton flips its checked state before its click listener runs, so isChecked here
        // is the state the user wants.
        switch (v.getId())
        {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.tb_switch_alexa:
                // The enabled flag acts as an in-flight lock: a tap is ignored while this toggle's
                // previous request is pending. The callbacks or onActivityResult release it.
                if (tb_switch_alexa.isEnabled()){
                    tb_switch_alexa.setEnabled(false);
                    if(tb_switch_alexa.isChecked()){ //开
                        if (TextUtils.isEmpty(this.deviceName)){//无名称
                            Intent intent = new Intent(AlexaControlActivity.this, AlexaNameUpdateActivity.class);
                            intent.putExtra("smart_device_name", this.deviceName);
                            intent.putExtra("system_devmac", camera.getMacAddr());
                            intent.putExtra("smart_device_area", this.deviceArea);
                            intent.putExtra("smart_device_type", "alexa");
                            ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                            startActivityForResult(intent, 1);
                            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        }else{ // 有名称
                            // When the other assistant is still on, only the saved record changes;
                            // when it is off, the camera command is sent too. Example: turning
                            // Alexa on with Google off runs setAlexaEnable(handler, true) and, on
                            // success, setSmartDeviceSwitch(camera, 1, "alexa").
                            if(tb_switch_google_home.isChecked()){ //谷歌也在打开
                                setSmartDeviceSwitch(camera,1,"alexa");
                            }else{ //谷歌在关闭
                                setSmartDeviceEnable(camera, true, "alexa");
                            }
                        }
                    }else{ //关
                        if(tb_switch_google_home.isChecked()){ //谷歌也在打开
                            setSmartDeviceSwitch(camera,0,"alexa");
                        }else{ //谷歌在关闭
                            setSmartDeviceEnable(camera, false, "alexa");
                        }
                    }
                }

                break;

            case R.id.tb_switch_google_home:
                if (tb_switch_google_home.isEnabled()){
                    tb_switch_google_home.setEnabled(false);
                    if(tb_switch_google_home.isChecked()){ // 开
                        // Same routing as the Alexa case, with "google" as the type passed to the
                        // name screen and to the requests.
                        if (TextUtils.isEmpty(this.deviceName)){ //无名称
                            Intent intent = new Intent(AlexaControlActivity.this, AlexaNameUpdateActivity.class);
                            intent.putExtra("smart_device_name", this.deviceName);
                            intent.putExtra("system_devmac", camera.getMacAddr());
                            intent.putExtra("smart_device_area", this.deviceArea);
                            intent.putExtra("smart_device_type", "google");
                            ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                            startActivityForResult(intent, 1);
                            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        }else{ //有名称
                            setSmartDeviceEnable(camera, true, "google");
                            if(tb_switch_alexa.isChecked()){ //ALEXA也在打开
                                setSmartDeviceSwitch(camera, 1, "google");
                            }else{ //ALEXA在关闭
                                setSmartDeviceEnable(camera, true, "google");
                            }
                        }
                    }else{ // 关
                        if(tb_switch_alexa.isChecked()){ //ALEXA也在打开
                            setSmartDeviceSwitch(camera,0,"google");
                        }else{ //ALEXA在关闭
                            setSmartDeviceEnable(camera, false, "google");
                        }
                    }
                }

                break;

            case R.id.ll_change_alexa_name:
                // Renaming needs the camera's MAC, so without it the tap does nothing. No
                // smart_device_type extra is sent on this path.
                if (null == camera){
                    return;
                }

                if (TextUtils.isEmpty(camera.getMacAddr())){
                    return;
                }

                Intent intent = new Intent(AlexaControlActivity.this, AlexaNameUpdateActivity.class);
                intent.putExtra("smart_device_name", this.deviceName);
                intent.putExtra("smart_device_area", this.deviceArea);
                intent.putExtra("system_devmac", camera.getMacAddr());
                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            default:
                break;
        }
    }

    /**
     * Reloads on every return to the screen, so the toggles and the name match the saved config
     * after the name screen closes.
     */
    @Override
    protected void onResume(){
        super.onResume();
        refreshStatus(camera);
    }

    /**
     * Expects the result as a map keyed by "alexa" and "google". A status of 1 checks a toggle,
     * any other status unchecks it, and a missing entry also unchecks it.
     */
    private void loadSmartDeviceConfig(String mac){
        if (TextUtils.isEmpty(mac)){
            return;
        }

        SmartDeviceConfigRequest request = new SmartDeviceConfigRequest(mac);
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object result) {
                // Called before the null check, so it also runs for an empty result.
                updateLoadingMessage("");
                if (null == result){
                    return;
                }
                HashMap<String,SmartDeviceConfig> smartDeviceHashMap = (HashMap)result;
                SmartDeviceConfig alexaConfig = smartDeviceHashMap.get("alexa");

                if (null != alexaConfig){
                    if (null != tb_switch_alexa ){
                        if(alexaConfig.getStatus() == 1){
                            tb_switch_alexa.setChecked(true);
                        }else{
                            tb_switch_alexa.setChecked(false);
                        }
                    }
                    deviceName = alexaConfig.getNickName();
                    deviceArea = alexaConfig.getRegion();
                }else{
                    if (null != tb_switch_alexa){
                        tb_switch_alexa.setChecked(false);
                    }
                }

                // The Google entry is read only when AppState.supportGoogleHome is set. Its
                // nickname then replaces the Alexa one, while the area comes only from the Alexa
                // entry.
                if(AppState.supportGoogleHome){
                    SmartDeviceConfig googleConfig = smartDeviceHashMap.get("google");
                    if (null != googleConfig){
                        if (null != tb_switch_google_home ){
                            if(googleConfig.getStatus() == 1){
                                tb_switch_google_home.setChecked(true);
                            }else{
                                tb_switch_google_home.setChecked(false);
                            }
                        }
                        deviceName = googleConfig.getNickName();
                    }else{
                        if (null != tb_switch_google_home){
                            tb_switch_google_home.setChecked(false);
                        }
                    }
                }

                // The name row is shown only once a name exists and is never hidden here. Names
                // longer than 10 characters show their first 6 plus "...": "FrontDoorCamera" (15
                // characters) becomes "FrontD...".
                if (!TextUtils.isEmpty(deviceName)){
                    if (null != ll_change_alexa_name){
                        ll_change_alexa_name.setVisibility(View.VISIBLE);
                    }

                    if (null != tv_alexa_name){
                        if(deviceName.length() > 10){
                            String newStr = deviceName.substring(0,6) + "...";
                            tv_alexa_name.setText(newStr);
                        }else{
                            tv_alexa_name.setText(deviceName);
                        }

                    }
                }
            }

            @Override
            public void onFailure(Request request, int errorId, String error) {
                updateLoadingMessage("");
                showToast(R.string.failed_to_obtain_info);
            }
        }, request).build());
    }

    /**
     * The argument is only null-checked; the MAC is taken from the camera field.
     */
    public void refreshStatus(Camera camera) {
        if (null == camera){
            return;
        }
        showBlockingLoadingDialog();
        loadSmartDeviceConfig(this.camera.getMacAddr());
    }

    /**
     * Records one assistant's state for the camera's MAC, where deviceStatus 1 means on and 0
     * means off. Success sets that type's toggle to the sent state. Failure flips the toggle back,
     * undoing the tap. Either way the toggle is re-enabled.
     */
    public void setSmartDeviceSwitch(Camera camera, int deviceStatus, String deviceType){
        if (null == camera){
            return;
        }

        if (TextUtils.isEmpty(camera.getMacAddr())){
            return;
        }
        showBlockingLoadingDialog();

        SetSmartDeviceRequest request = new SetSmartDeviceRequest(camera.getMacAddr(), deviceStatus, deviceType);
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object result) {
                if ("alexa".equals(deviceType)){
                    if (null != tb_switch_alexa ){
                        tb_switch_alexa.setChecked(1 == deviceStatus);
                        tb_switch_alexa.setEnabled(true);
                    }
                }
                if ("google".equals(deviceType)){
                    if (null != tb_switch_google_home ){
                        tb_switch_google_home.setChecked(1 == deviceStatus);
                        tb_switch_google_home.setEnabled(true);
                    }
                }
                AlexaControlActivity.this.updateLoadingMessage("");
            }

            @Override
            public void onFailure(Request request, int errorId, String error) {
                if ("alexa".equals(deviceType)){
                    if (null != tb_switch_alexa ){
                        tb_switch_alexa.setChecked(!tb_switch_alexa.isChecked());
                        tb_switch_alexa.setEnabled(true);
                    }
                }

                if ("google".equals(deviceType)){
                    if (null != tb_switch_google_home ){
                        tb_switch_google_home.setChecked(!tb_switch_google_home.isChecked());
                        tb_switch_google_home.setEnabled(true);
                    }
                }
                AlexaControlActivity.this.updateLoadingMessage("");
            }
        }, request).build());
    }

    /**
     * Sends the enable command through the camera's handler number. deviceType does not change the
     * command; it is used only for the follow-up record and to pick which toggle to revert.
     */
    public void setSmartDeviceEnable(Camera camera, boolean enable, String deviceType){
        if (null == camera){
            return;
        }

        showBlockingLoadingDialog();

        alexaService.setAlexaEnable(camera.getHandlerNO(), enable, new CommandCallback() {
            @Override
            public void onSuccess(Object object) {
                Logger.log("AlexaControlActivity", "setAlexaEnableSucc.");

                updateLoadingMessage("");
                tb_switch_google_home.setEnabled(true);
                tb_switch_alexa.setEnabled(true);
               // Success chains into the record update, mapping true to 1 and false to 0; that
               // call shows its own blocking dialog.
               setSmartDeviceSwitch(AlexaControlActivity.this.camera,enable? 1:0,deviceType);
            }

            @Override
            public void onFailure() {
                Logger.log("AlexaControlActivity", "setAlexaEnableFail.");
                // A failure also clears the shown and stored name, so the next "on" tap opens the
                // name screen again.
                if (null != tv_alexa_name){
                    tv_alexa_name.setText("");
                }

                deviceName = "";
                ("alexa".equals(deviceType) ? tb_switch_alexa : tb_switch_google_home).setChecked(!enable);
                tb_switch_google_home.setEnabled(true);
                tb_switch_alexa.setEnabled(true);
                updateLoadingMessage("");
            }

            @Override
            public void onProgress(Object object, int progress) {
                // Any progress report is handled as a failure.
                onFailure();
            }
        });
    }
}
