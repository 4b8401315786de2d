/*
 * Lets the user paint a weekly recording grid for the NVR kept in the application's global
 * attributes, then sends it to the device. initViews loads the shared NvrDiskRecord's schedule
 * into the TimeTableView, and the three radio buttons pick which cell type later touches paint.
 * Save or restore-default copies the grid back into the record and sends the whole record as JSON
 * through sendRawCommand. The NVR object is the same one the settings screen uses, so a successful
 * save leaves the new schedule there. onBackPressed compares the record's schedule with the grid
 * to decide whether to ask before leaving.
 */
package com.zendevo.zendevo.module.setting.nvr;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.TimeTableView;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.api.NvrMethodImpl;
import com.zendevo.zendevo.api.ResultCallback2;
import com.zendevo.zendevo.util.CommonUtils;
import com.google.gson.Gson;

public class NVRRecordingScheduleActivity extends BaseActivity {

    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.rb_none)
    RadioButton rb_none;
    @BindView(R.id.rb_event)
    RadioButton rb_event;
    @BindView(R.id.rb_schedule)
    RadioButton rb_schedule;
    @BindView(R.id.timetableview)
    TimeTableView timetableview;
    @BindView(R.id.ly_navigate_save)
    View ly_navigate_save;

    /**
     * This is the NVR instance the settings screen put into the global attributes. If it is null
     * or has no disk record, saving does nothing and back leaves at once.
     */
    private NVR currentNvr;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_nvrrecording_schedule);
        ButterKnife.bind(this);
        // Added to the app-wide activity stack here and removed in releaseResources, so the two
        // calls must stay paired.
        AppState.activityStack.add(this);
        initViews();
    }

    @Override
    protected void releaseResources() {
        AppState.activityStack.remove(this);
    }

    private void initViews() {

        ly_navigate_save.setVisibility(View.VISIBLE);
        // The false argument is passed to getAttribute unchanged. The schedule is shown only when
        // both the NVR and its disk record exist; otherwise the grid keeps its own initial state.
        currentNvr = (NVR) ZendevoApplication.getInstance().getAttribute("global_current_nvr", false);
        if (currentNvr != null && currentNvr.getmNvrDiskRecord() != null) {
            timetableview.setRecordingSchedule(currentNvr.getmNvrDiskRecord().schedule);
        }

        // TruncateAt.valueOf("MIDDLE") yields TruncateAt.MIDDLE. With the fixed 200dp width, a
        // long title is cut in the middle instead of widening the header.
        navigateTitle.setEllipsize(TextUtils.TruncateAt.valueOf("MIDDLE"));
        navigateTitle.setWidth(CommonUtils.dpToPx(this,200));
        navigateTitle.setText(R.string.s_recording_schedule_time);
    }

    @OnClick({R.id.btn_navigate_left, R.id.rb_none, R.id.rb_event, R.id.rb_schedule, R.id.restore_default,R.id.ly_navigate_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                onBackPressed();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            // The three buttons are toggled by hand, one checked and two cleared. setColor picks
            // the cell type the grid paints next; for example, after tapping Event, touching a
            // cell marks it as an event slot.
            case R.id.rb_none:
                rb_none.setChecked(true);
                rb_event.setChecked(false);
                rb_schedule.setChecked(false);
                timetableview.setColor(TimeTableView.CellType.None);
                break;
            case R.id.rb_event:
                rb_event.setChecked(true);
                rb_schedule.setChecked(false);
                rb_none.setChecked(false);
                timetableview.setColor(TimeTableView.CellType.Event);
                break;
            case R.id.rb_schedule:
                rb_schedule.setChecked(true);
                rb_event.setChecked(false);
                rb_none.setChecked(false);
                timetableview.setColor(TimeTableView.CellType.Schedule);
                break;
            // Restore clears the grid and saves at once, with no confirmation step.
            case R.id.restore_default:
                timetableview.clearSchedule();
                saveSchedule();
                break;
            case R.id.ly_navigate_save:
                saveSchedule();
                break;

        }

    }

    public void saveSchedule(){
        if (currentNvr != null && currentNvr.getmNvrDiskRecord() != null) {
            // The grid is copied into the shared record before the command is sent. After a failed
            // send the record gets its previous schedule back, so a later back press sees the edits.
            final long[] previousSchedule = currentNvr.getmNvrDiskRecord().schedule;
            currentNvr.getmNvrDiskRecord().schedule = timetableview.getRecordingSchedule();
            // The blocking dialog stays up until a callback passes an empty string to
            // updateLoadingMessage, and each of the three callbacks does this.
            showBlockingLoadingDialog();
            new NvrMethodImpl().sendRawCommand(currentNvr.getSDKHandler(), new Gson().toJson(currentNvr.getmNvrDiskRecord()),new ResultCallback2() {
                @Override
                public void onSuccess(Object object) {
                    // Only success closes the screen. Failure and error keep the user here with
                    // the edits still in the grid.
                    finish();
                    updateLoadingMessage("");
                }

                @Override
                public void onFailure(Object object, int errorCode) {
                    currentNvr.getmNvrDiskRecord().schedule = previousSchedule;
                    updateLoadingMessage("");
                }

                @Override
                public void onError(Object object, int errorCode) {
                    currentNvr.getmNvrDiskRecord().schedule = previousSchedule;
                    updateLoadingMessage("");
                }
            });
        }
    }

    /**
     * Compares the arrays element by element and stops at the first difference. The loop runs over
     * the record's length, so the grid's array must be at least that long. For example, record
     * {0,5} and grid {0,7} differ at index 1, so the save dialog appears instead of leaving.
     */
    @Override
    public void onBackPressed() {
        boolean isSame = true;
        if (currentNvr != null && currentNvr.getmNvrDiskRecord() != null) {
            long[] defaultSchedule = currentNvr.getmNvrDiskRecord().schedule;
            long[] afterSchedule = timetableview.getRecordingSchedule();
            for (int i = 0; i < defaultSchedule.length; i++) {
                if (defaultSchedule[i] != afterSchedule[i]) {
                    isSame = false;
                    break;
                }
            }

            if(isSame){
                super.onBackPressed();
            }else{
                showSaveConfirmDialog();
            }
        }else{
            super.onBackPressed();
        }
    }

    /**
     * Reuses the shared confirm-dialog layout and relabels its title and two buttons as save and
     * exit.
     */
    private void showSaveConfirmDialog() {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        TextView title = (TextView) dialog.findViewById(R.id.tv_delete_title);
        title.setText(R.string.dialog_title_issave_confirm);
        TextView sure = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView cancel = (TextView) dialog.findViewById(R.id.delete_cancel);
        sure.setText(R.string.s_save);
        cancel.setText(getString(R.string.exit));
        sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The screen does not close here; it closes only when saveSchedule's send
                // succeeds.
                saveSchedule();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Exit leaves without sending, and the shared record still holds the schedule it
                // had before editing.
                finish();
            }
        });
    }

}
