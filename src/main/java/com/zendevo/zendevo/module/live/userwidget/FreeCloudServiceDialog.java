/*
 * Bottom dialog that offers a camera a free cloud trial and, when accepted, turns it on through a
 * chain of requests. The constructor finds the camera in AppState.cameraList by the server
 * record's MAC address, builds the trial length text from the free service list, sizes and styles
 * the window, then wires the two buttons. Accepting joins the distinct activity codes and sends
 * one activation request; on success it runs activateRichMedia and then activateCloudRecord. These
 * two share the isActiveFreeCloudService flag, which decides whether the rich media callback also
 * shows the toast and dismisses. Declining stores a close time per MAC in AppPrefs, and a later
 * decline sets the pop tip flag.
 */
package com.zendevo.zendevo.module.live.userwidget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.CameraCommands;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.constant.Constants;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudFreeServiceItem;
import com.zendevo.zendevo.entity.CloudRecordService;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.request.ActivateFreePermission;
import com.zendevo.zendevo.request.ActivatePermission;
import com.zendevo.zendevo.request.UpdateUserTagRequest;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.DateUtils;
import com.zendevo.zendevo.util.EventTracker;
import com.zendevo.zendevo.util.StatusBarUtils;
import com.zendevo.zendevo.module.live.IVYLiveVideoActivity;

import java.util.List;

public class FreeCloudServiceDialog extends Dialog {
    private View contentView;
    private TextView getStartedText;
    private TextView noNeedText;
    private TextView freeMonthText;
    private Context context;
    private Camera camera;
    private CurrentCloudServcer currentCloudServer;
    private CameraCommands presenter;
    /**
     * Set by activateRichMedia when the camera supports rich media and has both cloud record and
     * rich media services; when true, the rich media callback leaves the toast and the dismiss to
     * activateCloudRecord.
     */
    private boolean isActiveFreeCloudService;
    public FreeCloudServiceDialog(@NonNull Context context, int themeResId, CurrentCloudServcer currentCloudServer) {
        super(context, themeResId);
        this.context = context;
        this.currentCloudServer = currentCloudServer;
        // Must follow the currentCloudServer assignment, because the match uses that record's MAC
        // address; the click handlers later read the camera found here.
        findCamera();
        float density = CommonUtils.getScreenDensity(getContext());
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
        setCanceledOnTouchOutside(false);
        initViews();
        //设置window属性
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT; //设置dialog宽度为屏幕
        // Height is the screen height less the status bar and a 20dp gap, e.g. 2340 - 72 - 20*3.0
        // = 2208 px at density 3.
        params.height = (int) (AppState.screenHeight - statusBarHeight - 20*density);
        window.setGravity(Gravity.BOTTOM); //底部
        window.setAttributes(params);
        // Lays content out under the system bars and hides them; immersive sticky lets bars swiped
        // in by the user hide again by themselves.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                |View.SYSTEM_UI_FLAG_FULLSCREEN
                |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        //Dialog进入及退出动画
        getWindow().setWindowAnimations(R.style.BottomDialogAnimation);
        // Runs after initViews because the listeners attach to the views that initViews inflates.
        bindListeners();
    }
    /**
     * Needs a camera with a MAC address and a non-empty comma-joined code list, or it does
     * nothing; it shows the activity's loading state and queues one ActivateFreePermission
     * request.
     */
    private void activateFreeCloudService(Camera camera, String activityCode){
        if (camera == null){
            return;
        }
        if (TextUtils.isEmpty(camera.getMacAddr()) || TextUtils.isEmpty(activityCode)){
            return;
        }

        //埋点
        EventTracker.getInstance().track("ActivateFreeCloudService", null, camera);
        Logger.debug("FreeCloudServicePopupWindows", "activeFreeCloudService activityCode=" + activityCode);
        if (context != null) {
            ((IVYLiveVideoActivity) context).showLoading();
        }
        ActivateFreePermission activateFreePermission = new ActivateFreePermission(camera, activityCode);
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object result) {
                if (context != null){
                    ((IVYLiveVideoActivity) context).updateLoadingText("");
                }
                // activateRichMedia sets isActiveFreeCloudService at once, before its own query
                // callback reads it, and activateCloudRecord always reaches a dismiss.
                activateRichMedia(camera);
                activateCloudRecord(camera);
            }

            @Override
            public void onFailure(Request request, int responseCode, String responseMessage) {
                // On failure only the loading text changes; the dialog stays open and no follow-up
                // flow runs.
                if (context != null){
                    ((IVYLiveVideoActivity) context).updateLoadingText("");
                }
            }
        }, activateFreePermission).build());
    }

    private void initViews(){
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.free_cloud_service_dialog,null);
        setContentView(contentView);
        getStartedText = (TextView) contentView.findViewById(R.id.get_started);
        noNeedText = (TextView) contentView.findViewById(R.id.i_don_t_need);
        freeMonthText = (TextView)contentView.findViewById(R.id.free_month_tv);
        // Used by both activate methods to query the grant state before sending activation
        // requests.
        presenter = new EllaRaMethodImpl();

        int richmediaService=0;
        int storageService=0;
        if(currentCloudServer!=null){
            //动态获取权限时间
            List<CloudFreeServiceItem> freeTryServiceLst= currentCloudServer.getMultiFreeServiceList();
            // Reads each item's validity with all non-digits stripped, so a validity with no
            // digits makes parseInt throw NumberFormatException; a later item of the same type
            // overwrites an earlier one.
            for (int i=0;i<freeTryServiceLst.size();i++){
                String service=freeTryServiceLst.get(i).getServiceType();
                int temp= Integer.parseInt(freeTryServiceLst.get(i).getValidity().replaceAll("[^0-9]", ""));
                if("richmedia".equals(service)){
                    richmediaService=temp;
                }else if("storage".equals(service)){
                    storageService=temp;
                }
            }
        }
        String time="";
        // A value of 36135 in either service picks the permanent text and skips the month
        // arithmetic.
        if(storageService==36135||richmediaService==36135){
            time=context.getString(R.string.s_permanent);
        }else{
            int value;
            // Storage wins when it is at least 30, then rich media when at least 30; otherwise 30
            // is used, so the text never shows less than one month.
            if(storageService>=30){
                value=storageService;
            }else{
                if(richmediaService>=30){
                    value=richmediaService;
                }else{
                    value=30;
                }
            }
            // Integer division by 30: 180 gives 6 months, 360 gives month 12 and so 1 year, 750
            // gives month 25 and so 2 years.
            int month=value/30;
            if(month<12){
                time=month>1 ? month+ context.getString(R.string.s_months) : month+ context.getString(R.string.s_month);
            }else{
                time=month>=24? (month/12)+ context.getString(R.string.s_years) :(month/12)+ context.getString(R.string.s_year);
            }
        }

        freeMonthText.setText(context.getString(R.string.s_free_trail_for_month_no_subscription_required,time));


    }

    private void findCamera(){
        if(currentCloudServer!=null) {
            // The first camera whose MAC matches wins; with no match, or a null server record,
            // camera stays null and both buttons skip their camera work.
            for (Camera c : AppState.cameraList) {
                if (c.getMacAddr().equals(currentCloudServer.getMacAddr())) {
                    this.camera = c;
                    return;
                }
            }
        }

    }

    private void bindListeners() {
        noNeedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置free cloud service close time
                String closeTipTime = DateUtils.currentTimeString();
                Logger.debug("FreeCloudServicePopupWindows", "click free_cloud_service_close----> closeTipTime=" + closeTipTime);
                AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
                if (camera != null){
                    String dialogCloseTime = appPrefs.getFreeCloudCloseTime(camera.getMacAddr());
                    // First decline saves the close time; any later decline, with a time already
                    // saved, sets the pop tip flag to 1 instead.
                    if (TextUtils.isEmpty(dialogCloseTime)){
                        appPrefs.setFreeCloudCloseTime(camera.getMacAddr(), closeTipTime);
                    }else {
                        //再次关闭后不再提示
                        appPrefs.setInt("freecloudservice_pop_tip_"+camera.getMacAddr(),1);
                    }
                }
                dismiss();
            }
        });
        getStartedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (camera != null && currentCloudServer != null) {
                    List<CloudFreeServiceItem> activityCodeLst = currentCloudServer.getMultiFreeServiceList();
                    StringBuffer activityCodes = new StringBuffer();
                    // Joins codes with commas, skipping a code already contained in the text; for
                    // A, B, A it builds "A," then "A,B," and the repeated last A removes the
                    // trailing comma, giving "A,B".
                    for (int i = 0; i < activityCodeLst.size(); i++) {
                        String temp = activityCodeLst.get(i).getActivityCode();
                        if (temp != null) {
                            //非最后一项
                            if (i != activityCodeLst.size() - 1) {
                                if (activityCodes.toString().contains(temp)) { //判断activityCode是否重复
                                    continue;
                                } else {
                                    activityCodes.append(temp + ",");
                                }
                            } else {
                                if (activityCodes.toString().contains(temp)) {
                                    activityCodes.deleteCharAt(activityCodes.length() - 1);
                                } else {
                                    activityCodes.append(temp);
                                }
                            }
                        }
                    }
                    // Catches the cases where the last item added no text, e.g. codes A and null
                    // leave "A,", which becomes "A".
                    if (activityCodes.length() > 0 && activityCodes.charAt(activityCodes.length() - 1) == ',') {
                        activityCodes.deleteCharAt(activityCodes.length() - 1);
                    }
                    //埋点
                    EventTracker.getInstance().track("Live_ActivateFreeCloud", null, camera);
                    Logger.debug("FreeCloudServicePopupWindows", "activityCodes=" + activityCodes.toString() + " macAddr=" + camera.getMacAddr());
                    // The pop tip flag is set right after queuing, without waiting for the
                    // activation result.
                    activateFreeCloudService(camera, activityCodes.toString());
                    new AppPrefs(ZendevoApplication.getInstance()).
                            setInt("freecloudservice_pop_tip_"+camera.getMacAddr(),1);
                }
            }
        });
    }

    /**
     * Only when the camera already lists cloud record services does it query their grants, then
     * queue an ActivatePermission for each inactive one; every path reaches dismiss.
     */
    public void activateCloudRecord(Camera camera) {
        if (camera == null){
            return;
        }
        Logger.debug("FreeCloudServicePopupWindows", "activateCloudRecordFlow=" + (camera.getActiveGrant() != null && camera.getActiveGrant().getCloudRecordServiceList().size() > 0));
        // 如果当前有云录制的中激活状态服务,激活服务
        if (camera.getActiveGrant() != null && camera.getActiveGrant().getCloudRecordServiceList().size() > 0) {
            presenter.queryCloudRecordGrant(camera, new CommandCallback() {
                @Override
                public void onProgress(Object object, int percent) {

                }

                @Override
                public void onSuccess(Object object) {
                    // Only the first inactive grant's request carries a callback, so three
                    // inactive grants send three requests but show at most one success toast.
                    boolean isFirst = false;
                    for(CloudRecordService cloudRecordService : camera.getActiveGrant().getCloudRecordServiceList()){
                        if(Constants.GRANT_STATUS_INACTIVE.equals(cloudRecordService.get_grantStatus())){
                            ActivatePermission request = new ActivatePermission(cloudRecordService.get_grantID(), camera.getMacAddr());
                            if (!isFirst){
                                isFirst = true;
                                RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                                    @Override
                                    public void onSuccess(Request request, Object result) {
                                        ToastUtil.show(R.string.free_cloud_service_activated_successfully);
                                    }

                                    @Override
                                    public void onFailure(Request request, int responseCode, String responseMessage) {

                                    }
                                }, request).build());
                            }else {
                                RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(null, request).build());
                            }
                        }
                    }
                    // Dismisses as soon as the requests are queued; it does not wait for their
                    // responses.
                    dismiss();
                }

                @Override
                public void onFailure() {
                    dismiss();
                }
            });
        } else {
            dismiss();
        }
    }

    /**
     * Needs the camera's push check to pass and rich media support equal to 1 with rich media
     * services listed; it then queries their grants, tags the user and activates each inactive
     * one.
     */
    public void activateRichMedia(final Camera camera){
        if (camera == null){
            return;
        }
        // 如果是全推送(isZendevoPushEnabled)
        if (!CommonUtils.isZendevoPushEnabled(camera)) {
            // Returns without dismissing, leaving the dialog to activateCloudRecord, which runs
            // next.
            return;
        }
        isActiveFreeCloudService = camera.getActiveGrant() != null && camera.getActiveGrant().getCloudRecordServiceList().size() > 0&&1==camera.getSupportRichMedia()&&camera.getActiveGrant() != null && camera.getActiveGrant().getRichMediaServiceList().size() > 0;
        Logger.debug("FreeCloudServicePopupWindows", "isActiveFreeCloudService=" + isActiveFreeCloudService);
        Logger.debug("FreeCloudServicePopupWindows", "activateRichMediaFlow=" + (1 ==camera.getSupportRichMedia()&&camera.getActiveGrant() != null && camera.getActiveGrant().getRichMediaServiceList().size() > 0));
        if ( 1 ==camera.getSupportRichMedia()&&camera.getActiveGrant() != null && camera.getActiveGrant().getRichMediaServiceList().size() > 0) {
            presenter.queryRichMediaGrant(camera, new CommandCallback() {
                @Override
                public void onSuccess(Object object) {
                    // Queued before the activation requests, with an empty callback, so its result
                    // does not affect the flow.
                    UpdateUserTagRequest request = new UpdateUserTagRequest(camera, 2);

                    RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                        @Override
                        public void onSuccess(Request request, Object result) {

                        }

                        @Override
                        public void onFailure(Request request, int responseCode, String responseMessage) {

                        }
                    }, request).build());
                    for(CloudRecordService cloudRecordService : camera.getActiveGrant().getRichMediaServiceList()){
                        if(Constants.GRANT_STATUS_INACTIVE.equals(cloudRecordService.get_grantStatus())){
                            ActivatePermission request2 = new ActivatePermission(cloudRecordService.get_grantID(), camera.getMacAddr());
                            RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(null, request2).build());
                        }
                    }
                    // When cloud record services are also present, activateCloudRecord owns the
                    // toast and dismiss, so this path stays quiet to avoid a second toast.
                    if (!isActiveFreeCloudService){
                        ToastUtil.show(R.string.free_cloud_service_activated_successfully);
                        dismiss();
                    }
                }

                @Override
                public void onFailure() {
                    if (!isActiveFreeCloudService) {
                        dismiss();
                    }
                }

                @Override
                public void onProgress(Object object, int percent) {

                }
            });
        } else {
            dismiss();
        }
    }
}
