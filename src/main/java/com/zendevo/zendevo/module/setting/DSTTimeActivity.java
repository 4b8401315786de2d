/*
 * Shows a camera's daylight-saving rule, lets the user edit it and sends it back to the device.
 * initLayout binds the views, and initData builds the option label arrays and the command helper.
 * loadDstTime then fetches the device's DevSystemTime and fills the labels by turning its numeric
 * codes into array entries. Tapping a row opens showOptionPicker, which only writes the picked
 * label into a TextView. saveSettings later maps every label back to a code and hands the rule to
 * applyDstTime, while the toggle calls applyDstTime at once with no rule. Both send paths share
 * devSystemTime, dstTime and the clock captured at load, so neither can send until loading has
 * succeeded.
 */
package com.zendevo.zendevo.module.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.OptionPickerPopup;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.DSTTime;
import com.zendevo.zendevo.util.DateUtils;
import com.zendevo.zendevo.util.EventTracker;
import com.ellara.sdk.ipc.DevSystemTime;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DSTTimeActivity extends BaseActivity {
    @BindView(R.id.ly_from_month)
    View ly_from_month;
    @BindView(R.id.tv_from_month)
    TextView tv_from_month;
    @BindView(R.id.ly_from_week)
    View ly_from_week;
    @BindView(R.id.tv_from_week)
    TextView tv_from_week;
    @BindView(R.id.ly_from_day)
    View ly_from_day;
    @BindView(R.id.tv_from_day)
    TextView tv_from_day;
    @BindView(R.id.ly_from_hour)
    View ly_from_hour;
    @BindView(R.id.tv_from_hour)
    TextView tv_from_hour;
    @BindView(R.id.ly_to_month)
    View ly_to_month;
    @BindView(R.id.tv_to_month)
    TextView tv_to_month;
    @BindView(R.id.ly_to_week)
    View ly_to_week;
    @BindView(R.id.tv_to_week)
    TextView tv_to_week;
    @BindView(R.id.ly_to_day)
    View ly_to_day;
    @BindView(R.id.tv_to_day)
    TextView tv_to_day;
    @BindView(R.id.ly_to_hour)
    View ly_to_hour;
    @BindView(R.id.tv_to_hour)
    TextView tv_to_hour;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.tb_time_dst)
    ToggleButton tb_time_dst;
    @BindView(R.id.ly_dst_time)
    View ly_dst_time;
    @BindView(R.id.tv_dst_time)
    TextView tv_dst_time;
    @BindView(R.id.ly_navigate_rightsave)
    View ly_navigate_rightsave;

    @BindView(R.id.scrollview)
    ScrollView scrollview;

    /**
     * These fields hold the device clock as read in loadDstTime. applyDstTime rebuilds the time to
     * send from them, and the failure callbacks copy them back into devSystemTime to undo the
     * converted values.
     */
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    /**
     * Offset in minutes, captured at load. When dstCanWork is 1, applyDstTime subtracts this
     * value, not the one just picked on screen.
     */
    public int aheadOfTime;

    // 周一 ~ 周日
    private String[] dayNames;
    // 第一 ,第二 ,第三 ,第四 ,最后
    private String[] weekNames;

    /**
     * Position equals the hour, so the label "07" maps to hour 7 in both directions.
     */
    private String[] hourNames;

    /**
     * Position i holds month i + 1: loading reads monthNames[code - 1], and saving writes index +
     * 1.
     */
    private String[] monthNames;

    /**
     * The labels are plain numbers, so saveSettings can parse the picked label straight into
     * aheadOfTime.
     */
    private String[] aheadOfTimeOptions;

    /**
     * Null until a load succeeds; saveSettings and the toggle branch both refuse to send while it
     * is null.
     */
    private DevSystemTime devSystemTime;
    /**
     * The rule object that came from the device; saveSettings changes it in place before sending.
     */
    private DSTTime dstTime;

    /**
     * Null if the application holds no current camera, in which case loadDstTime reports a failure
     * and the screen stays unfilled.
     */
    private Camera camera;
    private EllaRaMethodImpl settingManager;

    /**
     * 资源释放
     */
    @Override
    protected void releaseResources() {
        // Undoes the add in initLayout, so the stack only holds this activity while it is alive.
        AppState.activityStack.remove(this);
    }

    /**
     * Sets navigate_title, so it must run after ButterKnife.bind. It also sets camera and
     * settingManager, which loadDstTime uses right after it.
     */
    private void initData() {
        monthNames = new String[]{
                getString(R.string.face_roll_date_month_1),
                getString(R.string.face_roll_date_month_2),
                getString(R.string.face_roll_date_month_3),
                getString(R.string.face_roll_date_month_4),
                getString(R.string.face_roll_date_month_5),
                getString(R.string.face_roll_date_month_6),
                getString(R.string.face_roll_date_month_7),
                getString(R.string.face_roll_date_month_8),
                getString(R.string.face_roll_date_month_9),
                getString(R.string.face_roll_date_month_10),
                getString(R.string.face_roll_date_month_11),
                getString(R.string.face_roll_date_month_12)
        };

        // Monday comes first, so with the index + 1 mapping used on load and save, code 1 is
        // Monday and code 7 is Sunday.
        dayNames = new String[]{getString(R.string.activity_dst_time_monday), getString(R.string.activity_dst_time_tuesday),
                getString(R.string.activity_dst_time_wednesday), getString(R.string.activity_dst_time_thursday),
                getString(R.string.activity_dst_time_friday), getString(R.string.activity_dst_time_saturday),
                getString(R.string.activity_dst_time_sunday)};
        // There are five entries, so week codes run from 1 to 5, and 5 means the last week.
        weekNames = new String[]{getString(R.string.activity_dst_time_first), getString(R.string.activity_dst_time_second),
                getString(R.string.activity_dst_time_third), getString(R.string.activity_dst_time_tourth), getString(R.string.activity_dst_time_last)};

        hourNames = new String[]{"00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19",
                "20", "21", "22", "23"};

        aheadOfTimeOptions = new String[]{"0", "30", "60", "90", "120"};
        settingManager = new EllaRaMethodImpl();
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        navigate_title.setText(R.string.activity_sync_time_dst);
    }

    private void saveSettings() {
        // The on-screen labels are the only record of the user's choices, because showOptionPicker
        // writes nothing else.
        String from_month = tv_from_month.getText().toString();
        String from_week = tv_from_week.getText().toString();
        String from_day = tv_from_day.getText().toString();
        String from_hour = tv_from_hour.getText().toString();
        String to_month = tv_to_month.getText().toString();
        String to_week = tv_to_week.getText().toString();
        String to_day = tv_to_day.getText().toString();
        String to_hour = tv_to_hour.getText().toString();
        String ahead_of_time = tv_dst_time.getText().toString();
        // A label is blank when the device returned a zero code for it on load, or when loading
        // never finished; in either case nothing is sent.
        if (devSystemTime == null || dstTime == null || TextUtils.isEmpty(from_month) || TextUtils.isEmpty(from_week) || TextUtils.isEmpty(from_day)
                || TextUtils.isEmpty(from_hour) || TextUtils.isEmpty(to_month) || TextUtils.isEmpty(to_week) || TextUtils.isEmpty(to_day)
                || TextUtils.isEmpty(to_hour) || TextUtils.isEmpty(ahead_of_time)) {
            showSetFailed();
            return;
        }
        // A start and end in the same month are rejected with a tip even if the weeks differ, so
        // starting in week 1 of a month and ending in week 4 of the same month is refused.
        if (from_month.equals(to_month)) {
            ToastUtil.show(R.string.activity_dst_time_tip);
            return;
        }

        // The flag is read from the toggle at save time, so the value sent matches what the user
        // sees.
        if (tb_time_dst.isChecked()) {
            devSystemTime.isDst = 1;
        } else {
            devSystemTime.isDst = 0;
        }
        // The text is either an aheadOfTimeOptions label or the number written on load.
        devSystemTime.aheadOfTime = Integer.parseInt(ahead_of_time);

        // 开始月份
        for (int i = 0; i < monthNames.length; i++) {
            if (monthNames[i].equals(from_month)) {
                dstTime.getMonth().setS(i + 1);
                break;
            }
        }
        // 结束月份
        for (int i = 0; i < monthNames.length; i++) {
            if (monthNames[i].equals(to_month)) {
                dstTime.getMonth().setE(i + 1);
                break;
            }
        }

        // 开始周次
        for (int i = 0; i < weekNames.length; i++) {
            if (weekNames[i].equals(from_week)) {
                dstTime.getWeek().setS(i + 1);
                break;
            }
        }
        // 结束周次
        for (int i = 0; i < weekNames.length; i++) {
            if (weekNames[i].equals(to_week)) {
                dstTime.getWeek().setE(i + 1);
                break;
            }
        }

        // 开始日期（周一~周日 ）
        for (int i = 0; i < dayNames.length; i++) {
            if (dayNames[i].equals(from_day)) {
                dstTime.getDay().setS(i + 1);
                break;
            }
        }
        // 结束日期（周一~周日 ）
        for (int i = 0; i < dayNames.length; i++) {
            if (dayNames[i].equals(to_day)) {
                dstTime.getDay().setE(i + 1);
                break;
            }
        }

        // 开始小时(0~23)
        for (int i = 0; i < hourNames.length; i++) {
            if (hourNames[i].equals(from_hour)) {
                dstTime.getHour().setS(i);
                break;
            }
        }
        // 结束小时(0~23)
        for (int i = 0; i < hourNames.length; i++) {
            if (hourNames[i].equals(to_hour)) {
                dstTime.getHour().setE(i);
                break;
            }
        }

        // Passes a non-null rule, so a successful send closes the screen.
        applyDstTime(devSystemTime, dstTime);
    }

    /**
     * Prepares devSystemTime for sending. It converts the loaded clock with the device's timeZone,
     * writes the result into the date fields and moves it back by aheadOfTime minutes when
     * dstCanWork is 1. It attaches dstTime when one is given, then sends through settingManager. A
     * null dstTime marks the toggle path, where the device's existing rule is kept and the screen
     * stays open.
     */
    private void applyDstTime(final DevSystemTime devSystemTime, final DSTTime dstTime) {
        showBlockingLoadingDialog();
        int timeZone = devSystemTime.timeZone;
        // The fields are joined without zero padding, so a time of 9:05:00 becomes "9-5-0" in the
        // time part.
        String timeStr = year + "-" + month + "-" + day + "-" + hour + "-" + minute + "-" + second;
        String result = DateUtils.convertTimeZone(timeStr, timeZone);
        // An empty conversion result aborts before anything in devSystemTime changes.
        if (TextUtils.isEmpty(result)) {
            showSetFailed();
            return;
        }

        if (dstTime != null) {
            devSystemTime.dstTime = dstTime;
        }

        // The converted result is expected to hold six dash-separated numbers, in the order year,
        // month, day, hour, minute, second.
        String[] split = result.split("-");
        devSystemTime.year = Integer.parseInt(split[0]);
        devSystemTime.mon = Integer.parseInt(split[1]);
        devSystemTime.day = Integer.parseInt(split[2]);
        devSystemTime.hour = Integer.parseInt(split[3]);
        devSystemTime.minute = Integer.parseInt(split[4]);
        devSystemTime.sec = Integer.parseInt(split[5]);
        // When dstCanWork is 1, the time is moved back by aheadOfTime minutes. For example, with
        // aheadOfTime 60 a time of 0-30-0 becomes 23-30-00 on the day before, and the formatter
        // rolls the date fields back.
        if (devSystemTime.dstCanWork == 1) {
            try {
                // The default lenient SimpleDateFormat accepts the unpadded fields built below.
                // Formatting produces padded fields, which parseInt reads the same way.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
                String deviceTime = devSystemTime.year + "-" + devSystemTime.mon + "-" + devSystemTime.day + "-" + devSystemTime.hour + "-" + devSystemTime.minute + "-"
                        + devSystemTime.sec;
                Logger.debug("", "time1" + deviceTime);
                // Epoch milliseconds are cut to seconds, aheadOfTime times 60 seconds are
                // subtracted, and the value is turned back into milliseconds for formatting.
                long shiftedSeconds = format.parse(deviceTime).getTime() / 1000 - aheadOfTime * 60;
                String shiftedTime = format.format(new Date(shiftedSeconds * 1000));
                Logger.debug("", "time2" + shiftedTime);
                String[] shiftedParts = shiftedTime.split("-");
                devSystemTime.year = Integer.parseInt(shiftedParts[0]);
                devSystemTime.mon = Integer.parseInt(shiftedParts[1]);
                devSystemTime.day = Integer.parseInt(shiftedParts[2]);
                devSystemTime.hour = Integer.parseInt(shiftedParts[3]);
                devSystemTime.minute = Integer.parseInt(shiftedParts[4]);
                devSystemTime.sec = Integer.parseInt(shiftedParts[5]);
            } catch (Exception e) {
                e.printStackTrace();
                showSetFailed();
                return;
            }
        }
        // On the toggle path, onSuccess only updates visibility. With a rule, it returns
        // SyncTimeActivity.dstRequestCode as the result code and closes the screen with a
        // slide-out animation.
        settingManager.setDeviceDst(camera, devSystemTime, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                updateLoadingMessage("");
                if (dstTime == null) {
                    // The editor and the save button are shown only while daylight saving is on.
                    if (devSystemTime.isDst == 1) {
                        scrollview.setVisibility(View.VISIBLE);
                        ly_navigate_rightsave.setVisibility(View.VISIBLE);
                    } else {
                        scrollview.setVisibility(View.GONE);
                        ly_navigate_rightsave.setVisibility(View.GONE);
                    }
                } else {
                    Intent intent = new Intent();
                    DSTTimeActivity.this.setResult(SyncTimeActivity.dstRequestCode, intent);
                    finish();
                    overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                }
            }

            // Visibility is set for the opposite of isDst, which is the state before the toggle
            // flipped it, while isDst and the toggle itself keep the new value.
            @Override
            public void onFailure() {
                showSetFailed();
                if (dstTime == null) {
                    if (devSystemTime.isDst == 0) {
                        scrollview.setVisibility(View.VISIBLE);
                        ly_navigate_rightsave.setVisibility(View.VISIBLE);
                    } else {
                        scrollview.setVisibility(View.GONE);
                        ly_navigate_rightsave.setVisibility(View.GONE);
                    }
                }

                // Puts back the loaded clock in place of the converted and shifted values written
                // before the send.
                devSystemTime.year = year;
                devSystemTime.mon = month;
                devSystemTime.day = day;
                devSystemTime.hour = hour;
                devSystemTime.minute = minute;
                devSystemTime.sec = second;
            }

            // Progress events are handled exactly like failures.
            @Override
            public void onProgress(Object result, int handlerId) {
                showSetFailed();
                if (dstTime == null) {
                    if (devSystemTime.isDst == 0) {
                        scrollview.setVisibility(View.VISIBLE);
                        ly_navigate_rightsave.setVisibility(View.VISIBLE);
                    } else {
                        scrollview.setVisibility(View.GONE);
                        ly_navigate_rightsave.setVisibility(View.GONE);
                    }
                }

                devSystemTime.year = year;
                devSystemTime.mon = month;
                devSystemTime.day = day;
                devSystemTime.hour = hour;
                devSystemTime.minute = minute;
                devSystemTime.sec = second;
            }
        });
    }

    /**
     * menuPopup and includeLayout come from BaseActivity; when there is no popup, only the loading
     * message is cleared.
     */
    public void showSetFailed() {
        updateLoadingMessage("");
        if (null != menuPopup) {
            menuPopup.showMessage(includeLayout, R.string.set_fail);
        }
    }

    /**
     * Opens a picker at the bottom centre of the R.id.ly view and dims the background to half.
     * Choosing an entry writes weekTime[position] into selectView. If the current text matches an
     * entry, that entry becomes the initial selection; the loop has no break, so the last match
     * wins.
     */
    private void showOptionPicker(final String[] weekTime, final TextView selectView) {
        OptionPickerPopup optionPickerPopup = new OptionPickerPopup(this, weekTime);
        optionPickerPopup.showAtLocation((View) findViewById(R.id.ly), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        optionPickerPopup.setBackgroundAlpha(this, 0.5f);
        optionPickerPopup.setOnOptionSelectListener(new OptionPickerPopup.OptionSelectListener() {
            @Override
            public void onSelected(int position) {
                selectView.setText(weekTime[position]);
            }
        });
        String currentDay = selectView.getText().toString();
        if (!TextUtils.isEmpty(currentDay)) {
            for (int i = 0; i < weekTime.length; i++) {
                if (currentDay.equals(weekTime[i])) {
                    optionPickerPopup.setSelectedIndex(i);
                }
            }
        }
    }

    /**
     * Order matters here: the views must be bound before initData sets the title, and initData
     * must set camera and settingManager before loadDstTime runs.
     */
    @Override
    public void initLayout() {
        setContentView(R.layout.activity_dst_time);
        ButterKnife.bind(this);
        AppState.activityStack.add(this);

        initData();
        loadDstTime(camera);
    }

    /**
     * Shows the blocking loader first, so each early exit calls showGetInfoFailed to clear it.
     */
    public void loadDstTime(Camera mCamera) {
        showBlockingLoadingDialog();
        if (mCamera == null) {
            showGetInfoFailed();
            return;
        }
        settingManager.getDevSystemTime(mCamera, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                devSystemTime = (DevSystemTime) result;
                if (devSystemTime == null) {
                    showGetInfoFailed();
                    return;
                }
                // tv_from_day is null once the view binding has been cleared, meaning the screen
                // is gone, so the callback stops without touching any views.
                if (tv_from_day == null)
                    return;

                // Snapshot of the device clock, reused later by applyDstTime and restored after a
                // failed send.
                year = devSystemTime.year;
                month = devSystemTime.mon;
                day = devSystemTime.day;
                hour = devSystemTime.hour;
                minute = devSystemTime.minute;
                second = devSystemTime.sec;
                aheadOfTime = devSystemTime.aheadOfTime;
                try {
                    dstTime = devSystemTime.dstTime;
                    if (dstTime == null) {
                        showGetInfoFailed();
                        return;
                    }

                    // 月份
                    DSTTime.MonthBean month = dstTime.getMonth();
                    if (month != null) {
                        // A zero code means unset and leaves both labels blank, which then blocks
                        // saving. Codes are 1-based, so month code 3 shows monthNames[2]. A code
                        // outside the array throws and is caught below as a load failure.
                        if (month.getS() != 0 && month.getE() != 0) {
                            tv_from_month.setText(monthNames[month.getS() - 1]);
                            tv_to_month.setText(monthNames[month.getE() - 1]);
                        }
                    }
                    // 第几周
                    DSTTime.WeekBean week = dstTime.getWeek();
                    if (week != null) {
                        if (week.getS() != 0 && week.getE() != 0) {
                            tv_from_week.setText(weekNames[week.getS() - 1]);
                            tv_to_week.setText(weekNames[week.getE() - 1]);
                        }
                    }

                    // 周几
                    DSTTime.DayBean day = dstTime.getDay();
                    if (day != null) {
                        if (day.getS() != 0 && day.getE() != 0) {
                            tv_from_day.setText(dayNames[day.getS() - 1]);
                            tv_to_day.setText(dayNames[day.getE() - 1]);
                        }
                    }

                    // 小时
                    DSTTime.HourBean hour = dstTime.getHour();
                    // There is no zero check here because 0 is a valid hour.
                    if (hour != null) {
                        tv_from_hour.setText(hourNames[hour.getS()]);
                        tv_to_hour.setText(hourNames[hour.getE()]);
                    }

                    // The toggle, the editor and the save button all follow the device's isDst
                    // flag.
                    if (devSystemTime.isDst == 1) {
                        tb_time_dst.setChecked(true);
                        scrollview.setVisibility(View.VISIBLE);
                        ly_navigate_rightsave.setVisibility(View.VISIBLE);
                    } else {
                        tb_time_dst.setChecked(false);
                        scrollview.setVisibility(View.GONE);
                        ly_navigate_rightsave.setVisibility(View.GONE);
                    }
                    tv_dst_time.setText(devSystemTime.aheadOfTime + "");
                    updateLoadingMessage("");
                } catch (Exception e) {
                    e.printStackTrace();
                    showGetInfoFailed();
                }
            }

            @Override
            public void onFailure() {
                showGetInfoFailed();
            }

            // Progress events count as a failed load.
            @Override
            public void onProgress(Object result, int handlerId) {
                showGetInfoFailed();
            }
        });
    }

    /**
     * One handler serves every clickable view, and the branch is chosen by view id.
     */
    @OnClick({R.id.btn_navigate_left, R.id.ly_dst_time, R.id.ly_navigate_rightsave, R.id.tb_time_dst, R.id.ly_from_day, R.id.ly_from_hour, R.id.ly_from_month,
            R.id.ly_from_week, R.id.ly_to_day, R.id.ly_to_hour, R.id.ly_to_month, R.id.ly_to_week})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.ly_navigate_rightsave:
                saveSettings();
                break;
            // The toggle sends at once with no rule, so the device keeps its existing rule.
            // Switching off also resets aheadOfTime to 0, and the tracked event name records the
            // new state.
            case R.id.tb_time_dst:
                if (devSystemTime == null) {
                    showSetFailed();
                    return;
                }

                if (tb_time_dst.isChecked()) {
                    devSystemTime.isDst = 1;
                } else {
                    devSystemTime.isDst = 0;
                    devSystemTime.aheadOfTime = 0;
                }
                EventTracker.getInstance().track(tb_time_dst.isChecked() ? "tim_DST_on" : "tim_DST_off", null, camera);
                applyDstTime(devSystemTime, null);
                break;
            // Each picker row pairs a label array with the TextView it fills; nothing is sent
            // until the save button is pressed.
            case R.id.ly_dst_time:
                showOptionPicker(aheadOfTimeOptions, tv_dst_time);
                break;
            case R.id.ly_from_month:
                showOptionPicker(monthNames, tv_from_month);
                break;
            case R.id.ly_from_week:
                showOptionPicker(weekNames, tv_from_week);
                break;
            case R.id.ly_from_day:
                showOptionPicker(dayNames, tv_from_day);
                break;
            case R.id.ly_from_hour:
                showOptionPicker(hourNames, tv_from_hour);
                break;
            case R.id.ly_to_month:
                showOptionPicker(monthNames, tv_to_month);
                break;
            case R.id.ly_to_week:
                showOptionPicker(weekNames, tv_to_week);
                break;
            case R.id.ly_to_day:
                showOptionPicker(dayNames, tv_to_day);
                break;
            case R.id.ly_to_hour:
                showOptionPicker(hourNames, tv_to_hour);
                break;
            default:
                break;
        }

    }

    /**
     * Works like showSetFailed, but shows the device-info failure message.
     */
    public void showGetInfoFailed() {
        updateLoadingMessage("");
        if (null != menuPopup) {
            menuPopup.showMessage(includeLayout, R.string.failed_get_device_info);
        }
    }
}
