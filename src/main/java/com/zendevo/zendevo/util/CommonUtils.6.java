package com.zendevo.zendevo.util;

import android.text.TextUtils;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.DSTTime;
import com.zendevo.zendevo.entity.EPhoneResolutionMode;
import com.zendevo.zendevo.entity.RegisterCountry;
import com.zendevo.zendevo.entity.RepeatUidInfo;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.api.log.Logger;
import com.ellara.sdk.ipc.DevSystemTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;

// Static helpers for country lists, camera feature flags, host/port parsing,
// daylight-saving time and phone resolutions.
public class CommonUtils {

    private static Timer timer;

    /**
     * 注册的国家
     */
    public static ArrayList<RegisterCountry> getRegisterCountries2() {
        ArrayList<RegisterCountry> registerCountries = new ArrayList<RegisterCountry>();
        // List order is the display order, and "OTH" is kept last. Only China carries "cn" as the
        // third argument; every other entry carries "com".
        RegisterCountry registerCountry = new RegisterCountry("US", ZendevoApplication.getInstance().getString(R.string.america), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("NL", ZendevoApplication.getInstance().getString(R.string.netherlands), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("DE", ZendevoApplication.getInstance().getString(R.string.germany), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("ES", ZendevoApplication.getInstance().getString(R.string.spain), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("IT", ZendevoApplication.getInstance().getString(R.string.italy), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("FR", ZendevoApplication.getInstance().getString(R.string.french), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("UK", ZendevoApplication.getInstance().getString(R.string.united_kingdom), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("CN", ZendevoApplication.getInstance().getString(R.string.china), "cn");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("AR", ZendevoApplication.getInstance().getString(R.string.argentina), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("AU", ZendevoApplication.getInstance().getString(R.string.australia), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("BE", ZendevoApplication.getInstance().getString(R.string.belgium), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("BR", ZendevoApplication.getInstance().getString(R.string.brazil), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("BG", ZendevoApplication.getInstance().getString(R.string.bulgaria), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("CA", ZendevoApplication.getInstance().getString(R.string.canada), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("CL", ZendevoApplication.getInstance().getString(R.string.chile), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("CO", ZendevoApplication.getInstance().getString(R.string.colombia), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("HR", ZendevoApplication.getInstance().getString(R.string.croatia), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("GR", ZendevoApplication.getInstance().getString(R.string.greece), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("HK", ZendevoApplication.getInstance().getString(R.string.hong_kong), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("HU", ZendevoApplication.getInstance().getString(R.string.hungary), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("IN", ZendevoApplication.getInstance().getString(R.string.india), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("ID", ZendevoApplication.getInstance().getString(R.string.indonesia), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("IR", ZendevoApplication.getInstance().getString(R.string.iran), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("IL", ZendevoApplication.getInstance().getString(R.string.israel), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("JP", ZendevoApplication.getInstance().getString(R.string.japan), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("KR", ZendevoApplication.getInstance().getString(R.string.korea), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("MY", ZendevoApplication.getInstance().getString(R.string.malaysia), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("MX", ZendevoApplication.getInstance().getString(R.string.mexico), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("NZ", ZendevoApplication.getInstance().getString(R.string.new_zealand), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("PK", ZendevoApplication.getInstance().getString(R.string.pakistan), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("PE", ZendevoApplication.getInstance().getString(R.string.peru), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("PH", ZendevoApplication.getInstance().getString(R.string.philippines), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("PL", ZendevoApplication.getInstance().getString(R.string.poland), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("PT", ZendevoApplication.getInstance().getString(R.string.portugal), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("RO", ZendevoApplication.getInstance().getString(R.string.romania), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("BY", ZendevoApplication.getInstance().getString(R.string.russia), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("SA", ZendevoApplication.getInstance().getString(R.string.saudi_arabia), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("SG", ZendevoApplication.getInstance().getString(R.string.singapore), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("SK", ZendevoApplication.getInstance().getString(R.string.slovak), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("SI", ZendevoApplication.getInstance().getString(R.string.slovenia), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("ZA", ZendevoApplication.getInstance().getString(R.string.south_africa), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("CH", ZendevoApplication.getInstance().getString(R.string.swiss), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("TH", ZendevoApplication.getInstance().getString(R.string.thailand), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("TR", ZendevoApplication.getInstance().getString(R.string.turkey), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("UA", ZendevoApplication.getInstance().getString(R.string.ukraine), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("AE", ZendevoApplication.getInstance().getString(R.string.united_arab_emirates), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("VN", ZendevoApplication.getInstance().getString(R.string.vietnam), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("OTH", ZendevoApplication.getInstance().getString(R.string.other), "com");
        registerCountries.add(registerCountry);
        return registerCountries;
    }

    /**
     * 判断当前设备是否有照明灯开关功能
     *
     * @param camera
     * @return boolean
     * @Title: isLedOnOffEnabled
     */
    public static boolean isLedOnOffEnabled(Camera camera) {
        // This flag is an int and counts as on only when it equals 1. The neighbouring flags are
        // booleans.
        if (camera != null && camera.getProductAllInfo() != null
                && camera.getProductAllInfo().isEnableLedOnOff == 1) {
            return true;
        }
        return false;
    }

    /**
     * 当前设备是否有自定义报警音
     *
     * @param camera
     * @return boolean
     * @Title: isCustomAlarmToneEnabled
     */
    public static boolean isCustomAlarmToneEnabled(Camera camera) {
        if (camera != null && camera.getProductAllInfo() != null) {
            return camera.getProductAllInfo().isEnableCustomAlarmTone;
        }
        return false;
    }

    /**
     * 当前设备是否有隐私遮挡
     *
     * @param camera
     * @return boolean
     * @Title: isPrivacyMaskEnabled
     */
    public static boolean isPrivacyMaskEnabled(Camera camera) {
        if (camera != null && camera.getProductAllInfo() != null) {
            return camera.getProductAllInfo().isEnablePrivacyMask;
        }
        return false;
    }

    /**
     * 将设备的ip或url转换为域名或者ip和端口
     *
     * @param hostOrUrl   ip或域名，p2p连接时为空
     * @param isHostOfly
     * @return Object[]
     * @Title: parseHostAndPort
     */
    public static Object[] parseHostAndPort(String hostOrUrl, boolean isHostOfly) {
        // Returns null for null or empty input, so callers must check the result before indexing
        // it.
        if (TextUtils.isEmpty(hostOrUrl)) {
            return null;
        }
        Object[] objects = null;
        try {
            boolean isHttps = true;
            if (hostOrUrl.contains("https://")) {
                int startIndex = hostOrUrl.indexOf("https://");
                // Everything up to and including the scheme is cut off, not just a leading scheme.
                // The https check runs first, so a string holding both markers ends up handled as
                // http.
                hostOrUrl = hostOrUrl.substring(startIndex + "https://".length());
            }
            // 处理不规范的用户填写
            if (hostOrUrl.contains("http://")) {
                int startIndex = hostOrUrl.indexOf("http://");
                hostOrUrl = hostOrUrl.substring(startIndex + "http://".length());
                isHttps = false;
            }
            if (hostOrUrl.contains(":")) {//得到主机和端口
                objects = new Object[2];
                String[] strings = hostOrUrl.split(":");
                if (!isHostOfly) {
                    if (isHttps) {
                        objects[0] = "https://" + strings[0];
                    } else {
                        objects[0] = "http://" + strings[0];
                    }
                }
                // A port that is not a number throws here and the catch returns the array with
                // slot 1 still null, and slot 0 already set unless isHostOfly is true. Anything
                // after a second colon is dropped.
                objects[1] = Integer.parseInt(strings[1]);
            } else {//得到url和默认端口
                if (!isHostOfly) {
                    if (isHttps) {
                        objects = new Object[2];
                        objects[0] = "https://" + hostOrUrl;
                        objects[1] = ApiUrlBuilder.connectTimeout;
                    } else {
                        objects = new Object[2];
                        objects[0] = "http://" + hostOrUrl;
                        objects[1] = ApiUrlBuilder.httpPort;
                    }
                } else {
                    if (isHttps) {
                        objects = new Object[2];
                        objects[0] = hostOrUrl;
                        objects[1] = ApiUrlBuilder.connectTimeout;
                    } else {
                        objects = new Object[2];
                        objects[0] = hostOrUrl;
                        objects[1] = ApiUrlBuilder.httpPort;
                    }

                }
            }
        } catch (Exception e) {
            Logger.error("CommonUtils", "methodName:parseHostAndPort\r\n" + e.getMessage());
            e.printStackTrace();
        }
        return objects;
    }

    /**
     * 将本地时区和夏令时信息传给设备
     *
     * @param devSystemTime
     */
    public static void fillDeviceDstTime(DevSystemTime devSystemTime) {

        // The raw offset is turned from milliseconds into seconds and the sign is flipped. For
        // example, UTC+8 gives 28800000 ms, which becomes -28800.
        devSystemTime.timeZone = -(TimeZone.getDefault().getRawOffset() / 1000);
        Calendar calendar = Calendar.getInstance();
        int millisecond = calendar.get(Calendar.DST_OFFSET);
        // DST_OFFSET is read at the current moment, so this is 0 when the phone is outside
        // daylight time right now. During daylight time 3600000 ms gives 60.
        devSystemTime.aheadOfTime = millisecond / 1000 / 60;//时差变为分钟
        // Set to 1 no matter what the zone reports.
        devSystemTime.isDst = 1;// 手机默认开启了夏令时
        TimeZone tzone = TimeZone.getDefault();
        // Only month and day are changed, so the year and the time of day stay as they were when
        // the calendar was created. The start and end hours read later are that time of day.
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // 从年初向后找到夏令时开始的那一天
        while (!tzone.inDaylightTime(calendar.getTime())) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        int startMonth = calendar.get(Calendar.MONTH) + 1;
        int startWeek = calendar.get(Calendar.WEEK_OF_MONTH);
        int startDay = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar numbers Sunday as 1 through Saturday as 7. This maps it to Monday 1 through
        // Sunday 7 and moves Sunday into the previous week. A Sunday in week 2 becomes day 7 of
        // week 1, and a Sunday in week 1 becomes week 0.
        if (startDay == 1) {
            startWeek = startWeek - 1;
            startDay = 7;
        } else {
            startDay = startDay - 1;
        }
        int startHour = calendar.get(Calendar.HOUR_OF_DAY);
        String work = calendar.getTime().toString();
        System.out.println("Start of DST: " + work);
        System.out.println("Starts DST on month " + startMonth + ", week " + startWeek+", day "+startDay+", hour "+startHour);
        calendar.set(Calendar.MONTH, Calendar.DECEMBER);
        calendar.set(Calendar.DAY_OF_MONTH, 31);
        // 从年末向前找到夏令时结束的那一天
        while (!tzone.inDaylightTime(calendar.getTime())) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        int endMonth = calendar.get(Calendar.MONTH) + 1;
        int endWeek = calendar.get(Calendar.WEEK_OF_MONTH);
        int endHour = calendar.get(Calendar.HOUR_OF_DAY);
        work = calendar.getTime().toString();
        int endDay = calendar.get(Calendar.DAY_OF_WEEK);
        // The same Sunday remapping as for the start day, so start and end use one numbering.
        if (endDay == 1) {
            endWeek = endWeek - 1;
            endDay = 7;
        } else {
            endDay = endDay - 1;
        }
        System.out.println("End of DST: " + work);
        System.out.println("Ends DST on month " + endMonth + ", week " + endWeek+", day "+endDay+", hour "+endHour);

        // In each bean S holds the start value and E the end value. The month is 1 to 12 and the
        // day is Monday 1 to Sunday 7.
        DSTTime dstTime = new DSTTime();
        DSTTime.DayBean dayBean = new DSTTime.DayBean();
        DSTTime.HourBean hourBean = new DSTTime.HourBean();
        DSTTime.WeekBean weekBean = new DSTTime.WeekBean();
        DSTTime.MonthBean monthBean = new DSTTime.MonthBean();

        dayBean.setE(endDay);
        dayBean.setS(startDay);
        dstTime.setDay(dayBean);

        hourBean.setS(startHour);
        hourBean.setE(endHour);
        dstTime.setHour(hourBean);

        weekBean.setS(startWeek);
        weekBean.setE(endWeek);
        dstTime.setWeek(weekBean);

        monthBean.setS(startMonth);
        monthBean.setE(endMonth);
        dstTime.setMonth(monthBean);
        devSystemTime.dstTime = dstTime;

        System.out.println("Current DST info:");
        System.out.println("Starts on month " + startMonth + ", week " + startWeek+", day "+startDay+", hour "+startHour);
        System.out.println("Ends on month " + endMonth + ", week " + endWeek+", day "+endDay+", hour "+endHour);
    }


    /**
     * 获取暂时离实际的分辨率值最近的 分辨率
     *
     * @param diff
     * @return
     */
    public static EPhoneResolutionMode getNearestPhoneResolutionMode(int diff) {

        // Candidate values in the same order as EPhoneResolutionMode's constants. The returned
        // constant is picked by index, so both must stay aligned and the enum needs at least four
        // constants.
        int[] arrs = new int[]{480, 720, 1080, 1440};

        int nearestIndex = 0;
        int minDiff = Math.abs(diff - arrs[0]);
        for (int i = 0; i < arrs.length; i++) {
            int temp = Math.abs(diff - arrs[i]);
            // The strict comparison keeps the earlier candidate on a tie. For example, 900 is 180
            // away from both 720 and 1080 and yields index 1.
            if (minDiff > temp) {
                minDiff = temp;
                nearestIndex = i;
            }
        }
        return EPhoneResolutionMode.values()[nearestIndex];
    }

    /**
     * 通过 StickerUid 获取对应的真实 uid
     *
     * @param StickerUid
     * @return
     */
    public static HashMap<String, String> getRealUidsByStickerUid(String StickerUid) {
        HashMap<String, String> result = new HashMap<String, String>();
        // Gives back an empty map, never null, when the input is empty, the shared map is empty,
        // or nothing matches.
        if (!TextUtils.isEmpty(StickerUid) && AppState.repeatUidMap.size() > 0) {

            for (String realUid : AppState.repeatUidMap.keySet()) {
                RepeatUidInfo repeatUidInfo = AppState.repeatUidMap.get(realUid);
                if (repeatUidInfo != null && !TextUtils.isEmpty(repeatUidInfo.getSticker_uid())) {
                    // Only the part before the first '@' is compared, without regard to case,
                    // using Locale.US so that locale-specific case rules do not change the match.
                    String stickerUidComp = repeatUidInfo.getSticker_uid().split("@")[0];

                    if (!TextUtils.isEmpty(stickerUidComp)
                            && stickerUidComp.toUpperCase(Locale.US).equals(StickerUid.toUpperCase(Locale.US))) {
                        String realUidComp = repeatUidInfo.getReal_uid();

                        if (!TextUtils.isEmpty(realUidComp)) {
                            realUidComp = realUidComp.split("@")[0];
                            // Keyed by the map key, with the real uid cut at '@' as the value.
                            // Several entries may match one sticker uid.
                            result.put(realUid, realUidComp);
                        }
                    }
                }
            }

        }

        return result;
    }

    /**
     * 设备是否有夜灯灯功能
     *
     * @param camera
     * @return
     */
    public static boolean isNightLightEnabled(Camera camera) {
        if (camera != null && camera.getProductAllInfo() != null
                && camera.getProductAllInfo().isEnableNightLight == 1) {
            return true;
        }
        return false;
    }


    /**
     * 当前设备是否开始了夏令时
     *
     * @param camera
     * @return
     */
    public static boolean isDstEnabled(Camera camera) {
        if (camera != null && camera.getProductAllInfo() != null) {
            return camera.getProductAllInfo().isEnableDST;
        }
        return false;
    }

    /**
     * NVR 的某个通道是否支持云台
     */
    public static boolean isNvrChannelPtEnabled(NVR nvr, int index) {
        // A channel counts as supporting pan/tilt only when ptFlag equals 1. A missing NVR,
        // channel info or product info gives false.
        return nvr != null && nvr.getNVRIPCInfo(index) != null
                && nvr.getNVRIPCInfo(index).mProductAllInfo != null
                && 1 == nvr.getNVRIPCInfo(index).mProductAllInfo.ptFlag;
    }
}
