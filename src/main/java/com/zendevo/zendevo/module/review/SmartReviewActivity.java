/*
 * Shows the intelligent-review records of cameras that have recognition enabled, for a 30-day
 * window ending today, as an expandable list grouped by date title, with a pop-up month calendar
 * for jumping to a day. initLayout binds the views and calls initViews, which sets up the list and
 * its empty view, builds three recycled calendar month pages, then starts loadSmartReviews. The
 * request's success callback replaces smartReviews, sorts it and calls refreshList, which feeds
 * the adapter, expands every group and fills the static calendarDates keys that mark days on the
 * calendar. A calendar tap or the today button sets the static selectedDay, and scrollToChosenDay
 * turns that day into a flat list position. The static selectedDay, calendarDay and calendarDates
 * are shared with the month views, which read calendarDay through getCalendarDay.
 */
package com.zendevo.zendevo.module.review;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.Request2;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.api.url.ResponseCallback;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudRecordService;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.DateUtilCalendar;
import com.zendevo.zendevo.entity.SmartReviews;
import com.zendevo.zendevo.module.cloudvideo.adaper.CalendarViewAdapter;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtil;
import com.zendevo.zendevo.module.message.CalendarMonthView;
import com.zendevo.zendevo.module.review.adapter.SmartReviewAdapter;
import com.zendevo.zendevo.module.roll.widget.PinnedHeaderExpandableListView;
import com.zendevo.zendevo.request.SmartReviewRequest;
import com.zendevo.zendevo.util.CommonUtils;
import com.google.gson.Gson;

import org.json.JSONException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class SmartReviewActivity extends BaseActivity implements View.OnClickListener, CalendarMonthView.CalendarListener, ExpandableListView.OnGroupClickListener, PinnedHeaderExpandableListView.OnHeaderUpdateListener {

    private static final String TAG = "SmartReviewActivity";
    /**
     * Static, so it outlives this instance; initViews resets it to null. A calendar tap stores a
     * day here only if calendarDates contains that day, while the today button stores today
     * directly.
     */
    public static CustomDateCalendar selectedDay;
    /**
     * The day the month views highlight, read back through getCalendarDay. It is copied from
     * selectedDay when the calendar opens or pages, and it is set directly by a tap.
     */
    public static CustomDateCalendar calendarDay;
    /**
     * Keys in yyyyMMdd form for days that have reviews. The list is cleared at each load, refilled
     * by buildCalendarDates and pushed to every month view as its marked dates.
     */
    public static List<String> calendarDates = new ArrayList<>();
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.im_navigate_right)
    ImageView img_navigate_rightcalendar;
    @BindView(R.id.ly_calendar_view_richmedia)
    View ly_calendar_view_richmedia;
    @BindView(R.id.vp_calendarRich)
    ViewPager vp_calendarRich;
    @BindView(R.id.tvCurrentMonthRich)
    TextView tvCurrentMonthRich;
    @BindView(R.id.iv_PreMonthRich)
    ImageView iv_PreMonthRich;
    @BindView(R.id.iv_NextMonthRich)
    ImageView iv_NextMonthRich;
    @BindView(R.id.calendar_today)
    TextView calendar_today;
    @BindView(R.id.lv_smart_review)
    PinnedHeaderExpandableListView lv_smart_review;
    @BindView(R.id.iv_navigate_left)
    ImageView iv_navigate_left;
    private CalendarMonthView[] calendarViews;

    private CalendarViewAdapter calendarAdapter;
    /**
     * Obtained from the adapter the first time showCalendar runs, then reused for marking dates
     * and by the page-change handler.
     */
    private CalendarMonthView[] cachedCalendarViews;
    //用于保存左右滑动翻页方向
    private CalendarUtil.SlideDirection slideDirection = CalendarUtil.SlideDirection.NO_SILDE;

    SmartReviewAdapter adapter;
    /**
     * The response replaces this list wholesale, so refreshList must hand the new reference to an
     * existing adapter through setReviews.
     */
    private ArrayList<SmartReviews> smartReviews = new ArrayList<>();
    @Override
    public void initLayout() {
        setContentView(R.layout.activity_smart_review);
        // Binding must follow setContentView because the lookups search the inflated layout, and
        // initViews uses the bound fields at once.
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Each group is one date title. Expanding every group is what makes the flat-position
     * arithmetic in scrollToChosenDay hold.
     */
    private void expandAllGroups() {
        for (int i = 0; i < smartReviews.size(); i++) {
            if (null != lv_smart_review) {
                lv_smart_review.expandGroup(i);
            }
        }
    }

    @Override
    protected void releaseResources() {

    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {

        // headerView comes from createHeaderView; its tv_alarm_day shows the date of the topmost
        // visible group.
        TextView textView = headerView.findViewById(R.id.tv_alarm_day);
        // A position of -1 means no group is visible, so the pinned header is blanked.
        if (-1 == firstVisibleGroupPos) {
            textView.setText("");
        }else{
            if (smartReviews.size() == 0) {
                textView.setText("");
            } else {
                if (adapter != null) {
                    // This local shadows the field and holds only the group at the given position.
                    SmartReviews smartReviews = (SmartReviews) adapter.getGroup(firstVisibleGroupPos);

                    // The group title is reformatted for display with the pattern passed as the
                    // second argument.
                    String date = CommonUtils.formatDateTitle(smartReviews.getTitle(), "MM-DD-YYYY");
                    Log.e("updatePinnedHeader", date + "    " + textView.getWidth());
                    textView.setText(date);
                }
            }
        }
    }

    @Override
    public void onHeaderVisibilityChanged(int states) {

    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false leaves the click unconsumed, so ExpandableListView's own expand and
        // collapse handling proceeds.
        return false;
    }

    private void initViews() {
        navigate_title.setText(R.string.intelligent_review);

        btn_navigate_right.setVisibility(View.VISIBLE);

        // Resolves the calendar icon from a theme attribute so that it follows the current theme;
        // TypedArray must be recycled after it is read.
        int[] attr = new int[]{R.attr.message_calendark};
        TypedArray typedArray = obtainStyledAttributes(attr);
        Drawable drawable = typedArray.getDrawable(0);
        typedArray.recycle();
        img_navigate_rightcalendar.setImageDrawable(drawable);
        // Hides the bottom bar of the included calendar layout.
        findViewById(R.id.ly_calendar_bottom).setVisibility(View.GONE);
        View foot_view = getLayoutInflater().inflate(R.layout.adapter_smart_review_list_foot_view, null);
        lv_smart_review.addFooterView(foot_view);
        // setEmptyView only toggles the visibility of the given view, so the inflated empty view
        // is also added to the list's parent in order to be drawn.
        View view = getLayoutInflater().inflate(R.layout.smart_review_list_empty, null);
        lv_smart_review.setEmptyView(view);
        ViewGroup viewGroup = ((ViewGroup) lv_smart_review.getParent());
        viewGroup.addView(view);
        // Drops any selection left in the static field by an earlier instance of this screen.
        selectedDay = null;
        initCalendarViews();
        loadSmartReviews();
    }

    /**
     * 查询智能复查
     */
    private void loadSmartReviews() {
        // Collects the MAC address of each camera that has at least one rich-media service with
        // intelligent recognition. The break adds each camera at most once.
        ArrayList<String> devs = new ArrayList<>();
        for (Camera cam : AppState.cameraList) {
            List<CloudRecordService> services = cam.getActiveGrant().getRichMediaServiceList();
            for (CloudRecordService service : services) {
                if (service.isIntelligentRecognition()) {
                    devs.add(cam.getMacAddr());
                    break;
                }
            }
        }
        // The JSON string is used only for logging; the request itself receives the list.
        String devMacs = new Gson().toJson(devs);
        //出发时间最大为今天，最小为当前时间往前30天。
        long startTimeStamp, stopTimeStamp;
        // Formatting and then parsing with "yyyy-MM-dd" truncates the current time to local
        // midnight; one day is then added so the window ends at the end of today.
        String nowTimeStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date nowTime = null;
        try {
            nowTime = simpleFormat.parse(nowTimeStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Times are in seconds. For example, a local midnight of 1,700,000,000 gives a stop of
        // 1,700,086,400 (the next midnight) and a start of 1,700,086,400 − 2,592,000 =
        // 1,697,494,400, which is 30 whole days including today.
        stopTimeStamp = nowTime.getTime() / 1000 + 3600 * 24;

        startTimeStamp = stopTimeStamp - (3600 * 24 * 30);


        Logger.log(TAG, "SmartReview startTime=" + startTimeStamp + " endTime=" + stopTimeStamp + " devmac=" + devMacs);
        // Both callbacks below call updateLoadingProgress(0) after handling the response.
        showBlockingLoadingDialog();

        // The old records and date keys are cleared before the request because buildCalendarDates
        // only appends; without this, keys would pile up across reloads.
        if (smartReviews.size() > 0) {
            smartReviews.clear();
        }

        if (calendarDates.size() > 0) {
            calendarDates.clear();
        }

        SmartReviewRequest request = new SmartReviewRequest(devs, startTimeStamp, stopTimeStamp);
        RequestManager.PlainRequestBuilder requestBuilder = RequestManager.createPlainRequest(new ResponseCallback() {
            @Override
            public void onResponseFailed(Request2 request, int errorCode, String error) {
                Logger.log(TAG, "errorCode=" + errorCode + " error=" + error);
                updateLoadingProgress(0);
            }

            @Override
            public void onResponseSucceed(Request2 request, Object result) throws JSONException {
                Logger.log(TAG, "onResponseSucceed  obj=" + result);
                // The result replaces the field, so the adapter still holds the old list until
                // refreshList calls setReviews.
                smartReviews = (ArrayList<SmartReviews>) result;
                // Ordering comes from SmartReviews' compareTo, and both the list groups and the
                // flat positions follow it.
                Collections.sort(smartReviews);
                Logger.log(TAG, "mSmartReviews=" + new Gson().toJson(smartReviews));
                refreshList();
                updateLoadingProgress(0);
            }
        }, request);
        RequestManager.getInstance().addToQueue(requestBuilder.build());
    }

    private void initCalendarViews() {
        // Three month views are enough because the pager adapter recycles them as pages change.
        calendarViews = new CalendarMonthView[3];
        for (int i = 0; i < 3; i++) {
            calendarViews[i] = new CalendarMonthView(this, this);
        }

        calendarAdapter = new CalendarViewAdapter(calendarViews);
        vp_calendarRich.setAdapter(calendarAdapter);
        // Starting at position 498 rather than 0 leaves pages to move back to.
        vp_calendarRich.setCurrentItem(498);
        vp_calendarRich.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page change lets CalendarUtil refill the recycled month views, using
                // slideDirection to tell which way the pager moved.
                CalendarUtil.switchCalendarPage(position, cachedCalendarViews, slideDirection, calendarAdapter);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void scrollToChosenDay() {

        // Pads day and month to two digits and builds the key month-day-year; for example, day 5
        // of month 3 gives "03-05-" followed by the year, the same order buildCalendarDates splits
        // titles in.
        String day = selectedDay.getDay() < 10 ? "0" + selectedDay.getDay() : String.valueOf(selectedDay.getDay());    //小于10的格式化为两位数（ex:1-->01）
        String month = selectedDay.getMonth() < 10 ? "0" + selectedDay.getMonth() : String.valueOf(selectedDay.getMonth());
        String dayOfMonth = month + "-" + day + "-" + selectedDay.getYear();
        if (null != adapter) {
            int childrenBefore = 0;
            ArrayList<SmartReviews> reviews = adapter.getReviews();
            // Flat position = group index + children of all earlier groups, since every group is
            // expanded. For groups with 2 and 3 children, the third group's header sits at 2 + 2 +
            // 3 = 7.
            for (int groupPosition = 0; groupPosition < reviews.size(); ++groupPosition) {
                SmartReviews smartReviews = reviews.get(groupPosition);
                String title = smartReviews.getTitle();
                int childCount = reviews.get(groupPosition).getSmartReview().size();

                // The match uses contains, not equals. Every matching group posts a scroll, so the
                // last match wins, and no match means no scroll.
                if (title.contains(dayOfMonth)) {
                    final int finalPosition = childrenBefore + groupPosition;
                    // Posted to the main handler so that the scroll runs after work already queued
                    // on the main thread.
                    AppState.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Offset 0 puts the group header at the top, and 400 is the scroll
                            // duration in milliseconds.
                            lv_smart_review.smoothScrollToPositionFromTop(finalPosition, 0, 400);
                        }
                    });
                }
                childrenBefore += childCount;
            }
        }
    }

    private void showCalendar() {
        CustomDateCalendar todayCalendar = new CustomDateCalendar();
        String month = CalendarUtil.formatTwoDigits(todayCalendar.month);
        String day = CalendarUtil.formatTwoDigits(todayCalendar.day);
        // Builds today's key in yyyyMMdd form; the today button is enabled only when today has
        // reviews.
        String today = todayCalendar.year + month + day;
        if (SmartReviewActivity.calendarDates != null && SmartReviewActivity.calendarDates.contains(today)) {
            calendar_today.setEnabled(true);
        } else {
            calendar_today.setEnabled(false);
        }
        // Makes the month views highlight the current selection, or nothing if no day is chosen.
        SmartReviewActivity.calendarDay = selectedDay;

        ly_calendar_view_richmedia.setVisibility(View.VISIBLE);

        if (cachedCalendarViews == null) {
            cachedCalendarViews = (CalendarMonthView[]) calendarAdapter.getViews();
        }

        if (null != selectedDay) {
            Logger.log(TAG, "showCalendar CHOSE_DAY=" + selectedDay.toString());
        }

        // Marks are pushed again at every opening so the pages reflect the latest load.
        for (int i = 0; i < 3; i++) {
            if (cachedCalendarViews[i] != null) {
                cachedCalendarViews[i].setMarkedDates(SmartReviewActivity.calendarDates);
            }
        }

        // The forward arrow is enabled with the theme's arrow unless the displayed month is the
        // current one. themeStyle 0 picks the light drawables.
        if (!DateUtilCalendar.isCurrentMonth(CommonUtils.getViewText(tvCurrentMonthRich))) {
            iv_NextMonthRich.setBackground(getResources().getDrawable(AppState.appSetting.themeStyle == 0 ? R.drawable.a_sel_cloud_video_date_right_arrow_light : R.drawable.a_sel_cloud_video_date_right_arrow_dark));
            iv_NextMonthRich.setEnabled(true);
        } else {
            iv_NextMonthRich.setBackground(getResources().getDrawable(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_date_rightarrow_disable : R.drawable.dm_date_rightarrow_disable));
            iv_NextMonthRich.setEnabled(false);
        }
    }

    /**
     * 刷新列表
     */
    private void refreshList() {
        // The first load creates the adapter; later loads only swap its data.
        if (adapter == null) {
            adapter = new SmartReviewAdapter(this, smartReviews, lv_smart_review);
            lv_smart_review.setAdapter(adapter);
        } else {
            adapter.setReviews(smartReviews);
        }
        expandAllGroups();
        // Registered after the data is set, so the pinned header reads groups from the filled
        // adapter.
        lv_smart_review.setOnHeaderUpdateListener(this);
        buildCalendarDates();

    }

    private void buildCalendarDates() {
        try {
            if (null != smartReviews) {
                for (int i = 0; i < smartReviews.size(); i++) {
                    SmartReviews review = smartReviews.get(i);
                    String title = review.getTitle();
                    // Titles are read as month-day-year and rejoined as yearmonthday, so
                    // "MM-dd-yyyy" becomes "yyyyMMdd". A title with fewer than two dashes throws,
                    // which is caught below; keys added before that record are kept.
                    String month = title.split("-")[0];
                    String day = title.split("-")[1];
                    String year = title.split("-")[2];
                    SmartReviewActivity.calendarDates.add(year + month + day);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("SmartReviewActivity", "初始化日历数据 initCalendarCurrentDate 异常");
        }
    }


    /**
     * 日期选中
     */
    @Override
    public void onCalendarDaySelected(CustomDateCalendar selectedDay, int monthOffset) {
        // Stored even if the day turns out not to be selectable, so the month views highlight the
        // tapped cell.
        SmartReviewActivity.calendarDay = selectedDay;
        String month = CalendarUtil.formatTwoDigits(selectedDay.month);
        String day = CalendarUtil.formatTwoDigits(selectedDay.day);

        // An offset of -1 or 1 means the tapped day belongs to the previous or next month, so the
        // pager follows it.
        if (monthOffset == -1) {   //向上翻页
            slideDirection = CalendarUtil.SlideDirection.LEFT;
            // slideDirection is set just before the page change so that onPageSelected passes the
            // right direction to switchCalendarPage.
            vp_calendarRich.setCurrentItem(vp_calendarRich.getCurrentItem() - 1);
        } else if (monthOffset == 1) {  //向下翻页
            slideDirection = CalendarUtil.SlideDirection.RIGHT;
            vp_calendarRich.setCurrentItem(vp_calendarRich.getCurrentItem() + 1);
        }

        // A tap becomes the selection only if isSelectableDay accepts it and the day has reviews;
        // otherwise the calendar stays open.
        if (CalendarUtil.isSelectableDay(selectedDay)) {
            if (SmartReviewActivity.calendarDates != null && SmartReviewActivity.calendarDates.contains(selectedDay.year + month + day)) {
                SmartReviewActivity.selectedDay = selectedDay;
                // The selected state of the calendar icon marks that a day is chosen, and
                // calendar_all clears it.
                img_navigate_rightcalendar.setSelected(true);
                slideDirection = CalendarUtil.SlideDirection.NO_SILDE;

                ly_calendar_view_richmedia.setVisibility(View.GONE);

                scrollToChosenDay();
            }
        }
    }


    @Override
    public View createHeaderView() {
        // The header is full width and wraps its height; updatePinnedHeader fills in its text.
        View header = LayoutInflater.from(this).inflate(R.layout.alarm_smart_adapter_head, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        header.setLayoutParams(lp);
        return header;
    }

    @Override
    public CustomDateCalendar getCalendarDay() {
        // Month views call this to learn which day to highlight.
        return SmartReviewActivity.calendarDay;
    }

    @OnClick({R.id.navigate_title, R.id.iv_navigate_left, R.id.calendar_all, R.id.im_navigate_right, R.id.iv_PreMonthRich, R.id.iv_NextMonthRich, R.id.calendar_today})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_navigate_left:
                onBackPressed();
                break;

            case R.id.calendar_today:
                CustomDateCalendar todayCalendar = new CustomDateCalendar();
                Logger.log(TAG, "calendar_today=" + todayCalendar.toString());
                // Today is chosen without checking calendarDates, relying on showCalendar having
                // disabled the button when today has no reviews.
                selectedDay = todayCalendar;
                ly_calendar_view_richmedia.setVisibility(View.GONE);
                img_navigate_rightcalendar.setSelected(true);
                scrollToChosenDay();
                break;

            case R.id.calendar_all:
                // Clears the selection and the icon state only; the list contents are not changed
                // here.
                selectedDay = null;
                ly_calendar_view_richmedia.setVisibility(View.GONE);
                img_navigate_rightcalendar.setSelected(false);
                break;

            case R.id.im_navigate_right:
                // The calendar button toggles the pop-up, and showCalendar refreshes marks and
                // arrows each time it opens.
                if (ly_calendar_view_richmedia.getVisibility() != View.VISIBLE) {
                    showCalendar();
                } else {
                    ly_calendar_view_richmedia.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_PreMonthRich:
                if (selectedDay != null) {
                    Logger.log(TAG, "iv_PreMonthRich CHOSE_DAY=" + selectedDay.toString());
                    Logger.log(TAG, "iv_PreMonthRich CALENDAR_DAY=" + calendarDay.toString());
                }
                // Paging resets the highlighted day to the confirmed selection, which discards a
                // tapped but unselected day.
                calendarDay = selectedDay;

                // Moving back a month always leaves a later month to return to, so the forward
                // arrow is enabled again.
                iv_NextMonthRich.setEnabled(true);
                iv_NextMonthRich.setBackground(getResources().getDrawable(AppState.appSetting.themeStyle == 0 ? R.drawable.a_sel_cloud_video_date_right_arrow_light : R.drawable.a_sel_cloud_video_date_right_arrow_dark));


                slideDirection = CalendarUtil.SlideDirection.LEFT;
                vp_calendarRich.setCurrentItem(vp_calendarRich.getCurrentItem() - 1);
                break;


            case R.id.iv_NextMonthRich:
                if (selectedDay != null) {
                    Logger.log(TAG, "iv_NextMonthRich CHOSE_DAY=" + selectedDay.toString());
                    Logger.log(TAG, "iv_NextMonthRich CALENDAR_DAY=" + calendarDay.toString());
                }


                calendarDay = selectedDay;

                slideDirection = CalendarUtil.SlideDirection.RIGHT;
                vp_calendarRich.setCurrentItem(vp_calendarRich.getCurrentItem() + 1);

                // Checked after the page change; when the month title names the current month, the
                // forward arrow is disabled.
                if (DateUtilCalendar.isCurrentMonth(CommonUtils.getViewText(tvCurrentMonthRich))) {
                    iv_NextMonthRich.setBackground(getResources().getDrawable(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_date_rightarrow_disable : R.drawable.dm_date_rightarrow_disable));
                    iv_NextMonthRich.setEnabled(false);
                }
                break;
        }
    }

    @Override
    public void updateMonthTitle(CustomDateCalendar calendar) {
        // Month views call this with the month they display, and this text is what isCurrentMonth
        // checks.
        tvCurrentMonthRich.setText(CalendarUtil.formatMonthTitle(calendar));
    }
}
