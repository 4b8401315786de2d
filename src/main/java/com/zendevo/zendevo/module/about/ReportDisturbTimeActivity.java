/*
 * Lets the user turn a do-not-disturb period on or off, pick its start and end hours on two
 * wheels, and choose whether doorbell calls are excepted, keeping the server in sync. initViews
 * fills the controls from a UserDisturbTimeInfo passed in the launching intent, or asks the server
 * for it through loadDisturbInfo when none was passed. Toggling either switch saves at once; the
 * confirm button validates the hour range, saves and then closes. disturbInfo is the shared state:
 * it is replaced by loaded or successfully saved settings, and it is returned to the caller
 * through finishWithResult on every exit path.
 */
package com.zendevo.zendevo.module.about;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.pickview.NumericWheelAdapter;
import com.zendevo.zendevo.common.userwidget.pickview.WheelView;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.UserDisturbTimeInfo;
import com.zendevo.zendevo.request.DisturbInfoQueryTask;
import com.zendevo.zendevo.request.SetDisturbTimeRequest;
import com.zendevo.zendevo.request.SetTimeZoneRequest;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.EventTracker;

import java.util.Date;
import java.util.TimeZone;

/**
 * The activity is its own click listener; the binder routes every bound click to onClick, which
 * dispatches on the view id.
 */
public class ReportDisturbTimeActivity extends BaseActivity implements View.OnClickListener
{
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;

    @BindView(R.id.tb_report_disturb_enable)
    ToggleButton mTbReportDisturbEnable;

    /**
     * Checked means doorbell calls are excepted; it is sent as exceptSwitch 1 when checked and 2
     * otherwise.
     */
    @BindView(R.id.tb_except_for_doorbell_calls)
    ToggleButton tb_except_for_doorbell_calls;

    @BindView(R.id.wv_from)
    WheelView mWvFrom;

    @BindView(R.id.wv_to)
    WheelView mWvTo;

    @BindView(R.id.bt_report_disturb_cancel)
    Button mBtReportDisturbCancel;

    @BindView(R.id.bt_report_disturb_confirm)
    Button mBtReportDisturbConfirm;

    @BindView(R.id.ll_report_time_setting)
    LinearLayout mReportTimeSetting;

    @BindView(R.id.ly_doorbell_calls)
    View ly_doorbell_calls;

    @BindView(R.id.tv_doorbell_calls)
    TextView tv_doorbell_calls;

    /**
     * Last known settings: from the intent, the server query, or the most recent successful save;
     * it stays null if no extra was passed and the query fails.
     */
    private UserDisturbTimeInfo disturbInfo;

    /**
     * Shows or hides both doorbell-call rows, but only when at least one camera in
     * AppState.cameraList passes isUidType7. With no such camera, or an empty list, the rows keep
     * whatever visibility they already had. The loop stops at the first match.
     */
    private void setDoorbellCallsVisible(boolean isVisible)
    {
        for (Camera cam : AppState.cameraList)
        {
            if (CommonUtils.isUidType7(cam.getIpcUid()))
            {
                tv_doorbell_calls.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                ly_doorbell_calls.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                return;
            }
        }
    }

    /**
     * setContentView must come before ButterKnife.bind, which finds views in the content view, and
     * bind must come before initViews, which uses the bound fields.
     */
    @Override
    public void initLayout()
    {
        setContentView(R.layout.activity_report_disturb_time);
        ButterKnife.bind(this);

        initViews();
    }

    /**
     * Pads to two digits for the time strings, e.g. 7 gives "07" and 15 gives "15".
     */
    private String formatHour(int hour)
    {
        if (hour < 10)
        {
            return "0" + hour;
        }
        return "" + hour;
    }

    /**
     * Returns disturbInfo, possibly null, under the key extra_disturb_info with result code 1,
     * then closes with a slide-right animation applied to this close.
     */
    private void finishWithResult()
    {
        Intent intent = new Intent();
        intent.putExtra("extra_disturb_info", disturbInfo);
        setResult(1, intent);
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    /**
     * Back is routed through finishWithResult so the caller receives the current settings rather
     * than no result.
     */
    @Override
    public void onBackPressed()
    {
        finishWithResult();
    }

    /**
     * Queues a query whose non-null result is treated as a UserDisturbTimeInfo and applied to the
     * controls the same way initViews applies the intent extra.
     */
    private void loadDisturbInfo()
    {
        DisturbInfoQueryTask task = new DisturbInfoQueryTask();
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback()
        {
            @Override
            public void onSuccess(Request request, Object result)
            {
                // The check on mReportTimeSetting skips the update when the bound views have been
                // cleared before the reply arrives.
                if (result != null && mReportTimeSetting != null)
                {
                    disturbInfo = (UserDisturbTimeInfo) result;
                    setDoorbellCallsVisible(disturbInfo.isOpen);
                    mReportTimeSetting.setVisibility(disturbInfo.isOpen ? View.VISIBLE : View.GONE);
                    mTbReportDisturbEnable.setChecked(disturbInfo.isOpen);

                    if (!TextUtils.isEmpty(disturbInfo.startTime))
                    {
                        // Takes the text before the first colon as the wheel index, e.g.
                        // "22:00:00" gives 22; saveDisturbInfo does the reverse, turning the index
                        // back into the hour.
                        mWvFrom.setCurrentItem(Integer.parseInt(disturbInfo.startTime.split(":")[0]));
                    }
                    if (!TextUtils.isEmpty(disturbInfo.endTime))
                    {
                        mWvTo.setCurrentItem(Integer.parseInt(disturbInfo.endTime.split(":")[0]));
                    }
                    tb_except_for_doorbell_calls.setChecked(disturbInfo.exceptSwitch == 1);
                }
            }

            // On failure nothing changes: the controls keep their initial state and disturbInfo
            // stays null.
            @Override
            public void onFailure(Request request, int reason, String message)
            {

            }
        }, task).build());
    }

    private void initViews()
    {
        mNavigateTitle.setText(R.string.app_setting_not_disturb);
        // getParcelableExtra returns null when the caller passed no settings, and that null
        // selects the server query below.
        disturbInfo = getIntent().getParcelableExtra("extra_disturb_info");

        // Both wheels list whole hours in the "%02d:00" format and do not wrap around, so the
        // index read back in saveDisturbInfo is the hour.
        mWvFrom.setAdapter(new NumericWheelAdapter(0, 24, 1, "%02d:00")
        {
            @Override
            public int getItemsCount()
            {
                return super.getItemsCount();
            }
        });
        mWvFrom.setLabel("");
        mWvFrom.setCyclic(false);

        mWvTo.setAdapter(new NumericWheelAdapter(0, 24, 1, "%02d:00")
        {
            @Override
            public int getItemsCount()
            {
                return super.getItemsCount();
            }
        });
        mWvTo.setLabel("");
        mWvTo.setCyclic(false);

        if (disturbInfo != null)
        {
            setDoorbellCallsVisible(disturbInfo.isOpen);
            mReportTimeSetting.setVisibility(disturbInfo.isOpen ? View.VISIBLE : View.GONE);
            mTbReportDisturbEnable.setChecked(disturbInfo.isOpen);

            if (!TextUtils.isEmpty(disturbInfo.startTime))
            {
                mWvFrom.setCurrentItem(Integer.parseInt(disturbInfo.startTime.split(":")[0]));
            }
            if (!TextUtils.isEmpty(disturbInfo.endTime))
            {
                mWvTo.setCurrentItem(Integer.parseInt(disturbInfo.endTime.split(":")[0]));
            }
            tb_except_for_doorbell_calls.setChecked(disturbInfo.exceptSwitch == 1);
        }
        else
        {
            loadDisturbInfo();
        }
    }

    @OnClick
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.tb_report_disturb_enable:
                // A ToggleButton has already flipped when the click arrives, so isChecked is the
                // new state; it decides the tracked event name and the visibility of the time and
                // doorbell rows.
                EventTracker.getInstance().trackEvent(mTbReportDisturbEnable.isChecked() ? "A_set_turb_on" : "A_set_turb_off", null, null);
                setDoorbellCallsVisible(mTbReportDisturbEnable.isChecked());
                mReportTimeSetting.setVisibility(mTbReportDisturbEnable.isChecked() ? View.VISIBLE : View.GONE);
                // Saves immediately with the current wheel hours, then disables the enable toggle
                // and the confirm button until the request's callback re-enables them.
                saveDisturbInfo(false);
                setControlsEnabled(false);
                break;
            case R.id.tb_except_for_doorbell_calls:
                // Saves without disabling any controls and without closing.
                saveDisturbInfo(false);
                break;
            case R.id.bt_report_disturb_cancel:
                finishWithResult();
                break;
            case R.id.bt_report_disturb_confirm:
                // Confirm saves only when start and end differ, and closes only after the server
                // accepts the save.
                if (isTimeRangeValid())
                {
                    saveDisturbInfo(true);
                    setControlsEnabled(false);
                }
                break;
            case R.id.btn_navigate_left:
                finishWithResult();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the request from the current controls, not from disturbInfo: hour 8 on the from wheel
     * and 22 on the to wheel become "08:00:00" and "22:00:00", and the exception toggle becomes 1
     * or 2. isAlsoFinish decides whether a successful save also closes the screen.
     */
    private void saveDisturbInfo(final boolean isAlsoFinish)
    {
        final int exceptSwitch = tb_except_for_doorbell_calls.isChecked() ? 1 : 2;
        final String startTime = String.format("%s:00:00", formatHour(mWvFrom.getCurrentItem()));
        final String endTime = String.format("%s:00:00", formatHour(mWvTo.getCurrentItem()));

        final UserDisturbTimeInfo info = new UserDisturbTimeInfo("", startTime, endTime, mTbReportDisturbEnable.isChecked(),exceptSwitch);
        SetDisturbTimeRequest request = new SetDisturbTimeRequest(info);
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback()
        {
            @Override
            public void onSuccess(Request request, Object result)
            {
                setControlsEnabled(true);
                // Only a successful save updates disturbInfo, so after a failed save the returned
                // settings keep their previous value.
                disturbInfo = info;

                if (isAlsoFinish)
                {
                    finishWithResult();
                }
            }

            @Override
            public void onFailure(Request request, int reason, String message)
            {
                // Controls are re-enabled on both outcomes, so after a failure the screen stays
                // usable for another attempt.
                setControlsEnabled(true);
                // the server rejects the request while the account's time zone is out of date
                if (reason == 4544)
                {
                    syncTimeZone();
                }
                // menuPopup and includeLayout come from BaseActivity; the failure message is
                // skipped while menuPopup is null.
                if (menuPopup != null)
                {
                    menuPopup.showMessage(includeLayout, R.string.set_fail);
                }
            }
        }, request).build());
    }

    /**
     * Locks only the enable toggle and the confirm button; the exception toggle and the wheels
     * stay active.
     */
    private void setControlsEnabled(boolean isEnabled)
    {
        mTbReportDisturbEnable.setEnabled(isEnabled);
        mBtReportDisturbConfirm.setEnabled(isEnabled);
    }

    /**
     * Sends the device time zone as whole hours of raw offset plus DST savings in seconds. For
     * example, a raw offset of 3600000 ms gives 1, and a current DST saving of 3600000 ms gives
     * 3600; outside daylight time the DST value is 0. The request is queued with no callback, so
     * its outcome is not observed.
     */
    private void syncTimeZone()
    {
        TimeZone timeZone = TimeZone.getDefault();
        int zone = timeZone.getRawOffset() / 1000 / 3600;

        int dstTime = 0;

        if (timeZone.inDaylightTime(new Date(System.currentTimeMillis())))
        {
            dstTime = (timeZone.getDSTSavings()) / 1000;
        }
        SetTimeZoneRequest request = new SetTimeZoneRequest(zone, dstTime);

        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(null, request).build());
    }

    /**
     * Compares the same formatted strings saveDisturbInfo would send, so only equal hours such as
     * 22 and 22 are rejected; a start later than the end, such as 22 to 6, passes.
     */
    private boolean isTimeRangeValid()
    {
        final String startTime = String.format("%s:00:00", formatHour(mWvFrom.getCurrentItem()));
        final String endTime = String.format("%s:00:00", formatHour(mWvTo.getCurrentItem()));
        if (startTime.equals(endTime))
        {
            ToastUtil.show(R.string.time_is_illegal);
            return false;
        }
        return true;
    }

    @Override
    protected void releaseResources()
    {

    }

}
