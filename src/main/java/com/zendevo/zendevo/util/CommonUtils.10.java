package com.zendevo.zendevo.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.EDefinitionMode;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.ESensorType;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.SmokeSensor;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.ellara.sdk.ipc.ProductAllInfo;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CommonUtils {

    public static String hintText = "";
    private static long lastClickTime;
    private static boolean initialized;
    public static String lastUid = "";
    public static String lastMac = "";

    static void resetState() {
        clearEventFlag();
    }

    /**
     * @param codecType     类型： 0：H264      1：265
     * @param videoData     视频帧
     * @return
     */
    public static boolean isParameterSetNal(int codecType,byte[] videoData){
        if(codecType ==0){
            //获取 H264 nal-type
            int nalType = videoData[4]&0x1F;
            Logger.debug("","nalType=== "+nalType);
            // SPS 或 PPS
            if(7==nalType || 8==nalType){
                return true;
            }
        }else if(codecType == 1){
            //获取 H265 nal-type
            int nalType = (videoData[4]&0x7E)>>1;
            Logger.debug("","nalType=== "+nalType);
            // VPS、SPS 或 PPS
            if(32==nalType||33==nalType|| 34==nalType){
                return true;
            }
        }
        return false;

    }

    /**
     * 获取H5 的url
     * @param sceneType
     * @return
     */
    public static String getCommonH5Url(String sceneType){
        String language  =  getLanguageCode();

        String host = "";
        // A null zone selects the second host.
        if (Account.getInstance().getZone() != null && Account.getInstance().getZone() == EFosCloudZone.COM) {
            host = "https://www.cloud.example/mobile";
        } else {
            host = "https://www.cloud-cn.example/mobile";
        }
        host += "/free_purchase";

        String url = String.format("%s?clientId=%s&openId=%s&accessToken=%s&country=%s&os=%s&appName=%s&operationCode=%s&packageName=%s&language=%s&hideTit=1", host,
                "YOUR_CLIENT_ID", Account.getInstance().getOpenID(), Account.getInstance().getAccessToken(), Account.getInstance().getCountryCode(), "android", "camviewer",
                sceneType,"com.example.camviewer",language);
        // Only the host is logged. The full URL carries the access token.
        Logger.debug("","getCommonH5URL="+host);
        return url;
    }


    public static String getScheduleModeText(Context context ,long[] schedule){

        if(schedule == null){
            return context.getString(R.string.schedule_close);
        }
        // All entries are summed and only the total is compared. An exact match gives full-time
        // mode, any total between 0 and that value gives schedule mode, and zero, negative or
        // larger totals read as closed.
        long repeatCount = 0;
        for(long l:schedule){
            repeatCount += l;
        }
        if(repeatCount == 1970324836974585L){
            return context.getString(R.string.full_time_mode);
        }else if(repeatCount <1970324836974585L&&repeatCount > 0 ){
            return context.getString(R.string.schedule_mode);
        }else{
            return context.getString(R.string.schedule_close);
        }
    }

    public static boolean isRapidRepeat(){
        boolean isRapid = false;
        long currentTime = System.currentTimeMillis();
        // The first call never counts as rapid, because lastClickTime starts at 0. The time is
        // updated even on a rapid call, so taps spaced under 500 ms apart keep returning true.
        if (currentTime - lastClickTime  < 500){// 快速
            isRapid = true;
        }
        lastClickTime = currentTime;
        return isRapid;
    }

    /**
     * 是否支持  双灯源
     * @param deviceInfo
     * @return
     */
    public static boolean isDualLampSourceEnabled(Camera deviceInfo){
        if(deviceInfo!=null && deviceInfo.getProductAllInfo()!=null){
            return deviceInfo.getProductAllInfo().isEnableDualLampSource;
        }
        return false;
    }

    /**
     * 是否支持  RingBell
     * @param deviceInfo
     * @return
     */
    public static  boolean isRingBellEnabled(Camera deviceInfo){
        if(deviceInfo!=null && deviceInfo.getProductAllInfo()!=null){
            return deviceInfo.getProductAllInfo().isEnableRingBell==1;
        }
        return false;
    }

    /**
     * 是否支持设备智能检测 的总开关
     * @param deviceInfo
     * @return
     */
    public static  boolean isDeviceIntelligentDetectEnabled(Camera deviceInfo){
        if(deviceInfo!=null && deviceInfo.getProductAllInfo()!=null){
            return deviceInfo.getProductAllInfo().isEnableDeviceIntelligentDetect;
        }
        return false;
    }


    /**
     * 是否支持动态录像时长
     * @param deviceInfo
     * @return
     */
    public static  boolean isDynamicRecordDurationEnabled(Camera deviceInfo){
        if(deviceInfo!=null && deviceInfo.getProductAllInfo()!=null){
            return deviceInfo.getProductAllInfo().isEnableDynamicRecordDuration;
        }
        return false;
    }

    /** 是否支持dropbox */
    public static  boolean isDropboxStorageEnabled(Camera deviceInfo){
        if(deviceInfo!=null && deviceInfo.getProductAllInfo()!=null){
            return deviceInfo.getProductAllInfo().isEnableDropboxStorage==1;
        }
        return false;
    }

    /** 是否支持双向语音 */
    public static boolean isDuplexVoiceSupported(Camera camera) {
        // isYlc02Model devices report no duplex voice even when bDuplexVoice is set.
        return camera != null && camera.getProductAllInfo() != null && camera.getProductAllInfo().bDuplexVoice && !isYlc02Model(camera);
    }

    /** 是否支持SD卡视频流 */
    public static boolean isSdCardStorageStreamEnabled(Camera camera) {
        if (camera != null && camera.getProductAllInfo() != null) {
            return camera.getProductAllInfo().isEnableSDCardStorageStream;
        }
        return false;
    }

    /**
     * 是否支持sd卡是否可用
     * @param deviceInfo
     * @return
     */
    public static boolean isSdAvailable(Camera deviceInfo) {
        if(deviceInfo!=null && deviceInfo.getProductAllInfo()!=null){
            return deviceInfo.getProductAllInfo().isEnableSDAvailable;
        }
        return false;
    }

    /** 是否支持SD卡录像时间轴 */
    public static boolean isSdCardTimeLineEnabled(Camera camera) {
        return camera != null && camera.getProductAllInfo() != null && 1 == camera.getProductAllInfo().isEnableSDCardTimeLine;
    }

    /** 是不是双SD卡设备 */ // flag：1：product拥有两张卡内存
    public static boolean hasSdCard2(Camera camera) {
        return camera != null && camera.getProductAllInfo() != null && camera.getProductAllInfo().sdFlag == 1;
    }

    /**
     * 检查 摄像机连接ID 是否合法
     *
     * @return
     */
    public static boolean isValidCloudUid(String uid) {
        if (RandomUtils.isNullOrEmpty(uid)) {
            return false;
        }
        if (!uid.matches("[a-zA-Z0-9]{24}")) {
            return false;
        }
        // Length is already fixed at 24, so this only requires an uppercase 'Y' at index 21, the
        // 22nd character. A lowercase 'y' fails.
        if (!uid.matches("^[0-9A-Za-z]{21}[Y][0-9A-Za-z]+$")) {
            return false;
        }
        return true;
    }

    /**
     * uid 第17~20位为 ACCU 或第17~18位为 BB 时返回 true
     * @param uid
     * @return
     */
    public static boolean isUidPrefixMatched(String uid) {
        if (TextUtils.isEmpty("ACCU,BB")) {
            return true;
        }
        // Positions 17 to 20 are indexes 16 to 19. The first listed prefix is compared with that
        // 4-character slice, and the second with the 2-character slice at indexes 16 to 17. UIDs
        // shorter than 20 characters return false.
        if (!TextUtils.isEmpty(uid) && uid.length() >= 20) {
            String longPrefix = uid.substring(16, 20);
            String shortPrefix = uid.substring(16, 18);
            String[] prefixes = "ACCU,BB".split(",");
            if (prefixes.length > 0 && prefixes[0].equals(longPrefix)) {
                return true;
            }
            if (prefixes.length > 1 && prefixes[1].equals(shortPrefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 二维数据描述如下：
     * 1，1，0，1
     * 0，1，1，1
     * 0，0，1，0
     *
     * 下面算法返回一个二维数据如下：
     * 2，1，0，1
     * 0，3，2，1
     * 0，0，1，0
     * 表示当前数组的各个维度上共有多少个连续1
     */
    public static int[][] computeRunLengths(int[][] rects) {
        // Requires at least one row, and every row at least as long as row 0. Each cell gets the
        // count of consecutive 1s from its column rightward in the same row. Any value other than
        // 1 ends the run, so row 1,1,0,1 gives 2,1,0,1.
        int[][] result = new int[rects.length][rects[0].length];
        for (int i = 0; i < rects.length; i++) {
            for (int j = 0; j < rects[0].length; j++) {
                int runLength = 0;
                for (int k = j; k < rects[0].length; k++) {
                    if (rects[i][k] != 1) break;
                    runLength++;
                }
                result[i][j] = runLength;
            }
        }
        return result;
    }
    /**
     * 判断当前区域数组是不是一个满长方形，也就是111111,1111111,11111这么一个形状
     * @param block
     * @param height
     * @param width
     * @return
     */
    public static  boolean isFullRectangle(int[] block,int height,int width){
        // Each block entry is one row of the grid, read as a bit mask with the lowest bit as
        // column 0. For example, 5 with width 4 gives 1,0,1,0. Sizes over 1024 are rejected before
        // any allocation.
        if(block==null||height>1024||width>1024){
            return false;
        }
        // Any exception here returns false. That covers a negative size, a block shorter than
        // height, and height 0, where computeRunLengths reads row 0 of an empty array.
        try {
            int[][] buffer = new  int[height][width];  //高，宽
            for(int iBlock=0;iBlock<height;iBlock++){
                int remainingNum = block[iBlock];
                for(int iBuffer=0;iBuffer<width;iBuffer++){
                    // For a negative entry the remainder is -1. That is not 1, so
                    // computeRunLengths treats it like 0.
                    buffer[iBlock][iBuffer] = remainingNum%2;
                    remainingNum = remainingNum/2;
                }
            }

            buffer = computeRunLengths(buffer);

            //先求出第一个段的坐标和长度（段内为1 的个数）
            int maxValue = 0,maxX = 0,maxY = 0;
            boolean hasFound = false;
            // Finds the first cell, in row-major order, that starts a run of 1s, along with that
            // run's length.
            for(int i=0;i<buffer.length;i++){
                for(int j=0;j<buffer[0].length;j++){
                    if(buffer[i][j]>0){
                        maxX = j;
                        maxY = i;
                        maxValue =buffer[i][j];

                        hasFound = true;
                        break;
                    }
                }
                if(hasFound){
                    break;
                }
            }

            /*
            从这个点开始，往下搜索，看是不是每一行都是由连（ (int>=maxValue)  个1构成的，
            如果是说明该区域肯定是一个长方形
             */
            int countSize = 0;
            if(hasFound){
                for(int newX=maxY;newX< buffer.length;newX++){
                   for(int newY = maxX;newY<buffer[0].length;newY++){
                       if(buffer[newX][newY]>=maxValue&&buffer[newX][newY]!=0){
                           countSize++;
                           break;
                       }
                   }
                }
            }else{
                maxX = 0;
                maxY = 0;
            }

            // With maxX and maxY at 0 and maxValue equal to width, a row is counted only when
            // column 0 starts a run of the whole width. So this is true only when every bit of
            // every row is set.
            if((maxY ==0&& maxX ==0&&maxValue==width&&countSize ==height)){
                return true;
            }else{
                return false;
            }
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }
    }


    public static String getSmartRecognitionUrl(){
        String host = "";
        if (Account.getInstance().getZone() != null && Account.getInstance().getZone() == EFosCloudZone.COM) {
            host = "https://www.cloud.example";
        } else {
            host = "https://www.cloud-cn.example";
        }
        //查询是否已经订阅云存储，未订阅的给空
        String supportCvrMacs = "";

//传递进去的的是所有的，需要区别处理
        if(Account.getInstance().getIsSupport24H()==1) {  //已经支持云存储
            // Only cameras that are not shared and have 24H storage are listed, and only when the
            // account supports 24H. Otherwise the parameter is empty.
            for (Camera camera : AppState.cameraList) {
                //只有是自己的设备的时候才添加进去
                if ((camera.getShareType() != ESharedType.SHARED) && isEnable24HStorage(camera)) {
                    supportCvrMacs += (","+camera.getMacAddr());
                }
            }
            if(!TextUtils.isEmpty(supportCvrMacs)){
                // Removes the leading comma, so ",A,B" becomes "A,B".
                supportCvrMacs =supportCvrMacs.replaceFirst(",","");
            }
        }
        String url = host + "/cloud_service/v1/index?"  //
                + "clientId=" + "YOUR_CLIENT_ID" //
                + "&openId=" + Account.getInstance().getOpenID() //
                + "&accessToken=" + Account.getInstance().getAccessToken()
                + "&country=" + Account.getInstance().getCountryCode()
                + "&os=" + "android"
                + "&appName=" + "camviewer"
                + "&supportCvrMacs=" + supportCvrMacs
                + "&oemCode=" + 6536 + "&packageName=" + "com.example.camviewer"
                + "&language=" + CommonUtils.getLanguageCode()
                +"&hideTit=1";




        Logger.debug("","getSmartRecognitionURL="+host);
        return url;
    }

    /**
     * 判断是否为已知型号
     * @return
     */
    public static boolean isKnownModel(String currentModel) {
        String[] knownModels = {"MBS4010"
                , "ICS2030"
                , "ICS2031"
                , "ICS2032"
                , "IPS2020"
                , "IPS2021"
                , "IPS2040"
                , "IPS2022"
                , "IBS4030"
                ,"VD1"
        };

        for (int i = 0; i < knownModels.length; i++) {
            if (knownModels[i].equals(currentModel)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 查询录像日期-解析 year mouth
     *
     * @param tv
     * @return
     */
    public static CustomDateCalendar parseCalendarDate(TextView tv) {
        CustomDateCalendar resultCalendar = new CustomDateCalendar();
        String dateText = tv.getText().toString().trim().replace("/", "");
        Context context = ZendevoApplication.getInstance();

        // -1 is treated as mode 0. In mode 0, "2023/05" becomes "202305", which gives year 2023
        // and month 5. Any other mode takes the first two characters as the year. Short or
        // non-numeric text throws.
        int dateFormatMode = new AppPrefs(context).getDateFormatMode(Account.getInstance().getUserName());
        if (dateFormatMode == -1)
            dateFormatMode = 0;
        if (dateFormatMode == 0) {
            //年月日格式
            resultCalendar.year = Integer.parseInt(dateText.substring(0, 4));
            resultCalendar.month = Integer.parseInt(dateText.substring(4));
        } else {
            resultCalendar.year = Integer.parseInt(dateText.substring(0, 2));
            resultCalendar.month = Integer.parseInt(dateText.substring(2));
        }

        return resultCalendar;
    }

    /**
     * 获取设备的屏幕密度
     *
     * @param context
     * @return
     */
    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * 获取云服务URL
     * @param camera
     * @return
     */
    public static  String getSmartServiceUrlForCamera(Camera camera){
        String host = "";
        if (Account.getInstance().getZone() != null && Account.getInstance().getZone() == EFosCloudZone.COM) {
            host = "https://www.cloud.example";
        } else {
            host = "https://www.cloud-cn.example";
        }

        //cvr
        int isSupportCvr = 0;
        // supportCvr is 1 only when both the camera and the account support 24H storage. The
        // camera must be non-null, because it is read for the URL below.
        if(isEnable24HStorage(camera)&&(Account.getInstance().getIsSupport24H()==1)) {  //已经支持云存储
            isSupportCvr = 1;
        }

        String url = host + "/cloud_service/v1/index?goto=product&"  //
                + "clientId=" + "YOUR_CLIENT_ID" //
                + "&openId=" + Account.getInstance().getOpenID() //
                + "&accessToken=" + Account.getInstance().getAccessToken()
                + "&country=" + Account.getInstance().getCountryCode()
                + "&os=" + "android"
                + "&appName=" + "camviewer"
                + "&packageName=" + "com.example.camviewer"
                + "&language=" + CommonUtils.getLanguageCode()
                + "&oemCode=" + 6536 // 固定
                + "&ipcOemCode="+camera.getOemCode()
                + "&ipcMac=" + camera.getMacAddr()
                + "&supportCvr=" + isSupportCvr
                + "&ipcName="+camera.getDeviceName()
                +"&hideTit=1";
        Logger.debug("","getSmartServiceURL="+host);
        return url;

    }

    /**
     * 获取云服务UR
     * @param camera
     * @return
     */
    public static  String getSmartServiceUrl(Camera camera){

        String host = "";
        if (Account.getInstance().getZone() != null && Account.getInstance().getZone() == EFosCloudZone.COM) {
            host = "https://www.cloud.example";
        } else {
            host = "https://www.cloud-cn.example";
        }

        //cvr
        int isSupportCvr = 0;
        // Same rule as getSmartServiceUrlForCamera. The camera must be non-null.
        if(isEnable24HStorage(camera)&&(Account.getInstance().getIsSupport24H()==1)) {  //已经支持云存储
            isSupportCvr = 1;
        }

        String url = host + "/cloud_service/v1/index?goto=product&"  //
                + "clientId=" + "YOUR_CLIENT_ID" //
                + "&openId=" + Account.getInstance().getOpenID() //
                + "&accessToken=" + Account.getInstance().getAccessToken()
                + "&country=" + Account.getInstance().getCountryCode()
                + "&os=" + "android"
                + "&appName=" + "camviewer"
                + "&packageName=" + "com.example.camviewer"
                + "&language=" + CommonUtils.getLanguageCode()
                + "&oemCode=" + 6536 // 固定
                + "&ipcOemCode="+camera.getOemCode()
                + "&ipcMac=" + camera.getMacAddr()
                + "&supportCvr=" + isSupportCvr
                + "&ipcName="+camera.getDeviceName()
                +"&hideTit=1";
        Logger.debug("","getSmartServiceURL="+host);
        return url;

    }

    /**
     * 获取描述 表示 周一到周天重复
     * @param schedule
     * @return
     */
    public static ArrayList<String> getRepeatDayNames(long[] schedule){
        if(schedule == null){    //关闭模式
            return null;
        }

        long beginTime = 0;
        // Reads exactly indexes 0 to 6, so the array must have at least 7 entries. The first
        // non-zero day becomes the reference value.
        for(int i =0;i<7;i++){
            if(schedule[i]!=0){
                beginTime = schedule[i];
                break;
            }
        }

        boolean hasRepeatSettings = true;
        if(beginTime != 0){
            // Zero days are skipped. The result is parsed only when every non-zero day holds the
            // same value. If all seven are zero, parseSchedule receives 0.
            for(int i =0;i<7;i++){
                if(schedule[i]==0){
                    continue;
                }
                if(beginTime !=schedule[i]){
                    hasRepeatSettings = false;
                    break;
                }
            }
        }

        if(hasRepeatSettings){
            return ScheduleUtils.parseSchedule(beginTime);
        }else{
            return null;
        }
    }

    /**
     * 是否支持 nvr 的uid: 验证uid为24位 且 第21位必须是 N
     * @param uid
     * @return
     */
    public static boolean isNvrUid(String uid){
        if(!TextUtils.isEmpty(uid)&&uid.length()==24){
            // The 21st character is index 20 and is matched in either case. Any length other than
            // 24 returns false.
            if(uid.charAt(20)=='N'||uid.charAt(20)=='n'){
                return true;
            }
        }
        return false;
    }

    /**
     * 刷新所有设备 的连接状态
     */
    public static void refreshAllDevices(final boolean isOfflineCleanAllDevice) {
        try {
            // Runs on the pool, so the lists change after this method returns. A failure to submit
            // is only printed.
            AppState.threadPool.submit(new Runnable() {
                @Override
                public void run() {
                    // Online state is read from checkHandle before release. Each list is released
                    // before any list is cleared.
                    for (Camera item : AppState.cameraList) {
                        item.setOnline(item.checkHandle());
                        item.release();

                    }

                    for (BaseStation item : AppState.baseStations) {
                        item.release();
                    }

                    for (NVR item : AppState.nvrList) {
                        item.release();
                    }

                    if (isOfflineCleanAllDevice) {
                        AppState.cameraList.clear();
                        AppState.baseStations.clear();
                        AppState.bpiInfos.clear();
                        AppState.nvrList.clear();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 句柄状态不为2时，在线程池中重新登录设备
     * @param camera
     * @return 是否发起了重新登录
     */
    public static boolean reloginCamera(final Camera camera) {
        // Any handle state other than 2 queues a login on the pool and returns true. The camera
        // must be non-null.
        if (2 != camera.getcheckHandle()) {
            Logger.info("CommonUtils", "CommonUtils reloginCamera");
            AppState.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    camera.login();
                }
            });
            return true;
        }
        return false;
    }

    /**
     * 获取对应model对应的清晰度模式
     * @param productAllInfo
     * @return
     */
    public static EDefinitionMode getDefinitionMode(ProductAllInfo productAllInfo){
        if(productAllInfo==null){
            return null;
        }
        int model = productAllInfo.model;
        // Bounds are inclusive below and exclusive above, except 8000, which is exclusive on both
        // sides. So model 8000 falls through to the sensor check in the last branch.
        if(model>=1000&&model<2000){
            return EDefinitionMode.HISI_3518C;
        }else if(model>=6200&&model<6400){
            return EDefinitionMode.HISI_3518E_200_1080;
        }else if((model>=6000&&model<6200)||(model>=6400&&model<7000)){
            return EDefinitionMode.HISI_3518E_200;
        }else if(model>=3000&&model<4000){
            return EDefinitionMode.HISI_3518E_100;
        }else if(model>8000&&model<9000){
            return EDefinitionMode.JZHENG;
        }else if((model>=4000&&model<6000)||(model>=7000&&model<8000)||(model>=20000&&model<30000)){
            if(ESensorType.SENSOR_OMNI_OV4689_DC_QHD_25FPS.ordinal() == productAllInfo.sensorType){
                return EDefinitionMode.Anba_400;
            }else{
                return EDefinitionMode.Anba_200;
            }
        }else{
            // Models outside every range default to HISI_3518C unless the sensor matches.
            if(productAllInfo.sensorType == ESensorType.SENSOR_APTINA_AR0130_DC_960P_30FPS.ordinal() ){
                return EDefinitionMode.HISI_3518A;
            }
            return EDefinitionMode.HISI_3518C; //异常的情况默认走3518c
        }
    }

    public static String createAppDirectory(String type) {
        String filepath = null;
        // Returns null when external storage is not mounted. Otherwise the path ends with a
        // separator.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            filepath = getPictureDirectory("/CamViewer/") + File.separator + type + File.separator;
            FileUtil.mkdirsIfAbsent(filepath);//创建目录
        }
        return filepath;
    }

    /**
     * 判断app是否在前台
     * @param context
     * @return  当 应用程序处于前台时, 任务栈返回 true
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = manager.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return false;
        }
        boolean result = false;
        String packageName = context.getPackageName();
        // Only the process whose name equals the package name is checked, so other processes of
        // the app are ignored. If no such process is listed, the result is false.
        for (ActivityManager.RunningAppProcessInfo process : runningAppProcesses) {
            if (process.processName.equals(packageName)) {
                Logger.verbose("CommonUtils","此appimportace ="
                        +process.importance+",context.getClass().getName()="+context.getClass().getName());
                if (process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    result = false;
                    Logger.verbose("CommonUtils", "处于后台"
                            +process.processName);
                } else {
                    result = true;
                    Logger.verbose("CommonUtils", "处于前台"
                            +process.processName);
                }
                break;
            }
        }
        return result;
    }

    /**
     * 功能描述: 通过mac查询设备
     * @param mac 设备mac
     * @return 查询到的设备
     */
    public static BaseDevice findDeviceByMac(String mac) {
        // Lists are searched in a fixed order and the first match wins. Cameras, base stations and
        // bpiInfos compare MACs case-sensitively. The later lists ignore case. A null or empty mac
        // returns null.
        if (!TextUtils.isEmpty(mac)) {
            if (AppState.cameraList != null && AppState.cameraList.size() > 0) {
                for (BaseDevice temp : AppState.cameraList) {
                    if (temp.getMacAddr().equals(mac)) {
                        return temp;
                    }
                }
            }

            if (AppState.baseStations != null && AppState.baseStations.size() > 0) {
                for (BaseDevice temp : AppState.baseStations) {
                    if (temp.getMacAddr().equals(mac)) {
                        return temp;
                    }
                }
            }

            if (AppState.bpiInfos != null && AppState.bpiInfos.size() > 0) {
                for (BaseDevice temp : AppState.bpiInfos) {
                    if (temp.getMacAddr().equals(mac)) {
                        return temp;
                    }
                }
            }

            if (AppState.nvrList != null && AppState.nvrList.size() > 0) {
                for (BaseDevice temp : AppState.nvrList) {
                    if (temp.getMacAddr().equalsIgnoreCase(mac)) {
                        return temp;
                    }
                }
            }

            if (AppState.ringbells != null && AppState.ringbells.size() > 0) {
                for (BaseDevice temp : AppState.ringbells) {
                    if (temp.getMacAddr().equalsIgnoreCase(mac)) {
                        return temp;
                    }
                }
            }

            if (AppState.gateways != null && AppState.gateways.size() > 0) {
                for (BaseDevice temp : AppState.gateways) {
                    if (temp.getMacAddr().equalsIgnoreCase(mac)) {
                        return temp;
                    }
                }
            }

            if (AppState.smokeSensors != null && AppState.smokeSensors.size() > 0) {
                // 目前烟感没有mac，用uid替代mac
                for (SmokeSensor temp : AppState.smokeSensors) {
                    // Smoke sensors are matched on uid, not MAC.
                    if (temp.getUid().equalsIgnoreCase(mac)) {
                        return temp;
                    }
                }
            }

            if (AppState.photoDoorbells != null && AppState.photoDoorbells.size() > 0) {
                for (BaseDevice temp : AppState.photoDoorbells) {
                    if (temp.getMacAddr().equalsIgnoreCase(mac)) {
                        return temp;
                    }
                }
            }
        }

        return null;
    }

    public static String replaceAppName(String text) {
        // Null gives an empty string. Every "XXXXX" is replaced, not just the first.
        if (text == null) return "";

        return text.replace("XXXXX", ZendevoApplication.getInstance().getString(R.string.app_name));
    }



    public static String replaceAppNameWith(String text,String replaceAppName) {
        if (text == null) return "";

        return text.replace("XXXXX", replaceAppName);
    }

}
