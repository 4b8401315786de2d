/*
 * Edits a weekly time schedule for one camera feature, chosen by the alertType extra, and sends it
 * to the camera through CameraCommands. Each day is held as a long in scheduleDatas and as an
 * int[] of hour/minute groups in tableDatas for the ScheduleTable grid. The Tmp copies are the
 * working state that the edit panel, the repeat dialog, clear and default change. loadSchedule
 * fills both from the camera config, turning the stored order so index 0 is Sunday. saveSchedule
 * turns it back, writes the config and, only on success, copies the working state over the
 * committed one, which back navigation compares against before asking about saving.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.CameraCommands;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ScheduleTable;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.module.setting.adapter.ScheduleAdapter;
import com.zendevo.zendevo.module.setting.view.SaveStatusView;
import com.zendevo.zendevo.module.setting.model.ScheduleItem;
import com.zendevo.zendevo.util.DateUtils;
import com.zendevo.zendevo.util.DensityUtils;
import com.zendevo.zendevo.util.EventTracker;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Through its three interfaces this class receives clicks from the bound views, grid taps through
 * onTableClick, and the SaveStatusView callbacks showEmptyState, showRepeatDialog, onSaveComplete
 * and showSuccess.
 */
public class AlertCycleActivity2 extends BaseActivity implements View.OnClickListener, ScheduleTable.OnTableClickListener, SaveStatusView {
    private String TAG = AlertCycleActivity2.class.getSimpleName();

    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.sche_tab_ipc)
    ScheduleTable mScheTab;
    @BindView(R.id.tv_cancel_ipc)
    TextView mTvCancel;
    @BindView(R.id.tv_confirm_ipc)
    TextView mTvConfirm;
    @BindView(R.id.schedule_time_container_ipc)
    LinearLayout mLlScheduleTime;
    @BindView(R.id.rl_schedule_select_ipc)
    RelativeLayout mScheduleSelect;
    @BindView(R.id.cb_sun)
    RadioButton mCbSun;
    @BindView(R.id.cb_mon)
    RadioButton mCbMon;
    @BindView(R.id.cb_tue)
    RadioButton mCbTue;
    @BindView(R.id.cb_wed)
    RadioButton mCbWed;
    @BindView(R.id.cb_thu)
    RadioButton mCbThu;
    @BindView(R.id.cb_fri)
    RadioButton mCbFri;
    @BindView(R.id.cb_sat)
    RadioButton mCbSat;
    @BindView(R.id.tv_schedule_add_ipc)
    TextView mAdd;
    @BindView(R.id.sv_schedule_time_ipc)
    ScrollView mSvScheduleTime;
    @BindView(R.id.ll_schedule_date_ipc)
    RadioGroup mScheduleDateGroup;
    /**
     * Short day names from R.array.short_week, read by index 0..6 in updateAddButtonText. Their
     * order has to match weekCheckboxIds, which is Sunday first.
     */
    public String[] weekNames;
    private ScheduleAdapter scheduleAdapter;
    /**
     * Working copies, keyed by day index 0..6 with Sunday first. tableDatasTmp holds each day's
     * int[] of start hour, start minute, end hour and end minute groups, and scheduleDatasTmp
     * holds each day's long. Edits land here until saveSchedule succeeds.
     */
    private SparseArray<int[]> tableDatasTmp;
    private long[] scheduleDatasTmp;
    private Camera camera;
    private int alertType = AlertType.MOTION;
    /**
     * Committed copies, matching what was last loaded or saved. restoreSchedule copies from them,
     * and back navigation compares the working week against scheduleDatas.
     */
    private long[] scheduleDatas;
    private SparseArray<int[]> tableDatas;
    /**
     * Radio ids in day-index order, used to map a checked radio id to an index in the group
     * listener and in the add handler, and an index back to an id in onTableClick.
     */
    private int[] weekCheckboxIds;
    /**
     * Created in initViews; every save request goes through it.
     */
    private CameraCommands presenter;

    /**
     * Handles the cancel button by hiding the edit panel and discarding working edits, cloning the
     * committed copies back over them. SparseArray.clone copies the key and value arrays but
     * shares the int[] values. That is enough because every edit replaces a day's array with put
     * instead of changing it in place.
     */
    private void restoreSchedule() {
        mScheduleSelect.setVisibility(View.GONE);
        // A themeStyle of 0 picks the light colour and any other value the dark one. This undoes
        // the grey that onTableClick sets while the panel is open.
        mScheTab.setBackgroundColor(getResources().getColor(AppState.appSetting.themeStyle == 0 ? R.color.light_navigate_bar_bg : R.color.dark_navigate_bar_bg));
        this.tableDatasTmp = tableDatas.clone();
        this.scheduleDatasTmp = scheduleDatas.clone();
        mScheTab.setTableData(tableDatasTmp);
        // Re-enables the add button in case showSuccess had disabled it.
        onSaveComplete();
        this.scheduleAdapter.setSchedules(scheduleDatas);
    }

    /**
     * Applies the current adapter row's times to that day's working copy, then refreshes the add
     * button's day list. The label refresh still runs when applyTimeSlots rejects the times and
     * returns early.
     */
    @Override
    public void showEmptyState() {
        applyTimeSlots();
        updateAddButtonText();
    }

    /**
     * Shows a one-button message chosen by alertType and returns true when every day in the
     * working copy is 0. An all-empty week is refused here instead of being sent.
     */
    private boolean hasEmptySchedule() {
        if (isAllEmpty(scheduleDatasTmp)) {
            if (this.alertType == AlertType.SCHEDULE_RECORD) {
                showMessageDialog(getString(R.string.record_schedule_is_null_tip));
            } else if (this.alertType == AlertType.SCHEDULE_SLEEP) {
                showMessageDialog(getString(R.string.sleep_schedule_is_null_tip));
            } else {
                showMessageDialog(getString(R.string.alarm_off_warning_signal));
            }
            return true;
        }
        return false;
    }

    /**
     * Each branch follows the same steps for its own config object. It writes the working week
     * into the config in stored order and sends it. On success it clones the working copies into
     * the committed ones and redraws; on failure it puts the committed week back into the config
     * and shows set_fail. An alertType with no branch sends nothing. The panel is hidden and the
     * add button re-enabled before any request, whatever the outcome.
     */
    private void saveSchedule() {
        // When the week is all empty, the edit panel stays open and nothing else changes.
        if (hasEmptySchedule()) return;

        mScheduleSelect.setVisibility(View.GONE);
        mScheTab.setBackgroundColor(getResources().getColor(AppState.appSetting.themeStyle == 0 ? R.color.light_navigate_bar_bg : R.color.dark_navigate_bar_bg));
        onSaveComplete();
        if (this.alertType == AlertType.MOTION) {
            EventTracker.getInstance().trackEvent("al_tmb_plan_set", null, this.camera);
            if (this.camera.getDetectConfig().getMotionDetectConfig() != null) {
                // Shown before the request; both callbacks call updateLoadingMessage with an empty
                // string.
                showBlockingLoadingDialog();
                // rotateLeft builds a new array, so the working copy keeps its Sunday-first order.
                // The config object is changed before the request, and the failure callback
                // restores it from the committed copy.
                this.camera.getDetectConfig().getMotionDetectConfig().schedule = rotateLeft(this.scheduleDatasTmp);
                this.presenter.setMotionDetectConfig(this.camera, new CommandCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        AlertCycleActivity2.this.updateLoadingMessage("");
                        // Only here do the committed copies take the working values. The clones
                        // keep later edits to the working copies from reaching them.
                        AlertCycleActivity2.this.tableDatas = AlertCycleActivity2.this.tableDatasTmp.clone();
                        AlertCycleActivity2.this.scheduleDatas = AlertCycleActivity2.this.scheduleDatasTmp.clone();
                        AlertCycleActivity2.this.refreshTable(AlertCycleActivity2.this.scheduleDatas);
                    }

                    @Override
                    public void onFailure() {
                        AlertCycleActivity2.this.updateLoadingMessage("");
                        AlertCycleActivity2.this.camera.getDetectConfig().getMotionDetectConfig().schedule = AlertCycleActivity2.this.rotateLeft(AlertCycleActivity2.this.scheduleDatas);
                        if (null != AlertCycleActivity2.this.menuPopup) {
                            AlertCycleActivity2.this.menuPopup.showMessage(AlertCycleActivity2.this.includeLayout, R.string.set_fail);
                        }
                    }

                    // A progress report is handled exactly like a failure: the config is rolled
                    // back and set_fail is shown.
                    @Override
                    public void onProgress(Object data, int progress) {
                        onFailure();
                    }
                });
            } else {
                // With no motion config on the camera there is nothing to write, so only the
                // failure message appears and the working edits stay unsaved.
                if (null != this.menuPopup) {
                    this.menuPopup.showMessage(this.includeLayout, R.string.set_fail);
                }
                return;
            }
        } else if (this.alertType == AlertType.SOUND) {
            EventTracker.getInstance().trackEvent("al_sou_plan_set", null, this.camera);
            if (this.camera.getDetectConfig().getAudioDetectConfig() != null) {
                showBlockingLoadingDialog();
                this.camera.getDetectConfig().getAudioDetectConfig().schedule = rotateLeft(this.scheduleDatasTmp);
                this.presenter.setAudioDetectConfig(this.camera, new CommandCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        AlertCycleActivity2.this.updateLoadingMessage("");
                        AlertCycleActivity2.this.tableDatas = AlertCycleActivity2.this.tableDatasTmp.clone();
                        AlertCycleActivity2.this.scheduleDatas = AlertCycleActivity2.this.scheduleDatasTmp.clone();
                        AlertCycleActivity2.this.refreshTable(AlertCycleActivity2.this.scheduleDatas);
                    }

                    @Override
                    public void onFailure() {
                        AlertCycleActivity2.this.updateLoadingMessage("");
                        AlertCycleActivity2.this.camera.getDetectConfig().getAudioDetectConfig().schedule = AlertCycleActivity2.this.rotateLeft(AlertCycleActivity2.this.scheduleDatas);
                        if (null != AlertCycleActivity2.this.menuPopup) {
                            AlertCycleActivity2.this.menuPopup.showMessage(AlertCycleActivity2.this.includeLayout, R.string.set_fail);
                        }
                    }

                    @Override
                    public void onProgress(Object data, int progress) {
                        onFailure();
                    }
                });
            } else {
                if (null != this.menuPopup) {
                    this.menuPopup.showMessage(this.includeLayout, R.string.set_fail);
                }
                return;
            }
        } else if (this.alertType == AlertType.TEMPERATURE) {
            if (this.camera.getDetectConfig().getTempDetectConfig() != null) {
                showBlockingLoadingDialog();
                this.camera.getDetectConfig().getTempDetectConfig().schedule = rotateLeft(this.scheduleDatasTmp);
                this.presenter.setTempDetectConfig(this.camera, new CommandCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        AlertCycleActivity2.this.updateLoadingMessage("");
                        AlertCycleActivity2.this.tableDatas = AlertCycleActivity2.this.tableDatasTmp.clone();
                        AlertCycleActivity2.this.scheduleDatas = AlertCycleActivity2.this.scheduleDatasTmp.clone();
                        AlertCycleActivity2.this.refreshTable(AlertCycleActivity2.this.scheduleDatas);
                    }

                    @Override
                    public void onFailure() {
                        AlertCycleActivity2.this.updateLoadingMessage("");
                        AlertCycleActivity2.this.camera.getDetectConfig().getTempDetectConfig().schedule = AlertCycleActivity2.this.rotateLeft(AlertCycleActivity2.this.scheduleDatas);
                        if (null != AlertCycleActivity2.this.menuPopup) {
                            AlertCycleActivity2.this.menuPopup.showMessage(AlertCycleActivity2.this.includeLayout, R.string.set_fail);
                        }
                    }

                    @Override
                    public void onProgress(Object data, int progress) {
                        onFailure();
                    }
                });
            } else {
                if (null != this.menuPopup) {
                    this.menuPopup.showMessage(this.includeLayout, R.string.set_fail);
                }
                return;
            }
        } else if (this.alertType == AlertType.SIGNAL) {
            if (this.camera.getDetectConfig().getHumidityDetectConfig() != null) {
                showBlockingLoadingDialog();
                this.camera.getDetectConfig().getHumidityDetectConfig().schedule = rotateLeft(this.scheduleDatasTmp);
                this.presenter.setHumidityDetectConfig(this.camera, new CommandCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        AlertCycleActivity2.this.updateLoadingMessage("");
                        AlertCycleActivity2.this.tableDatas = AlertCycleActivity2.this.tableDatasTmp.clone();
                        AlertCycleActivity2.this.scheduleDatas = AlertCycleActivity2.this.scheduleDatasTmp.clone();
                        AlertCycleActivity2.this.refreshTable(AlertCycleActivity2.this.scheduleDatas);
                    }

                    @Override
                    public void onFailure() {
                        AlertCycleActivity2.this.updateLoadingMessage("");
                        AlertCycleActivity2.this.camera.getDetectConfig().getHumidityDetectConfig().schedule = AlertCycleActivity2.this.rotateLeft(AlertCycleActivity2.this.scheduleDatas);
                        if (null != AlertCycleActivity2.this.menuPopup) {
                            AlertCycleActivity2.this.menuPopup.showMessage(AlertCycleActivity2.this.includeLayout, R.string.set_fail);
                        }
                    }

                    @Override
                    public void onProgress(Object data, int progress) {
                        onFailure();
                    }
                });
            } else {
                if (null != this.menuPopup) {
                    this.menuPopup.showMessage(this.includeLayout, R.string.set_fail);
                }
                return;
            }
        } else if (this.alertType == AlertType.IO_ALARM) {
            if (this.camera.getDetectConfig().getIoAlarmConfig() != null) {
                showBlockingLoadingDialog();
                this.camera.getDetectConfig().getIoAlarmConfig().schedule = rotateLeft(this.scheduleDatasTmp);
                this.presenter.setIoAlarmConfig(this.camera, new CommandCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        AlertCycleActivity2.this.updateLoadingMessage("");
                        AlertCycleActivity2.this.tableDatas = AlertCycleActivity2.this.tableDatasTmp.clone();
                        AlertCycleActivity2.this.scheduleDatas = AlertCycleActivity2.this.scheduleDatasTmp.clone();
                        AlertCycleActivity2.this.refreshTable(AlertCycleActivity2.this.scheduleDatas);
                    }

                    @Override
                    public void onFailure() {
                        AlertCycleActivity2.this.updateLoadingMessage("");
                        AlertCycleActivity2.this.camera.getDetectConfig().getIoAlarmConfig().schedule = AlertCycleActivity2.this.rotateLeft(AlertCycleActivity2.this.scheduleDatas);
                        if (null != AlertCycleActivity2.this.menuPopup) {
                            AlertCycleActivity2.this.menuPopup.showMessage(AlertCycleActivity2.this.includeLayout, R.string.set_fail);
                        }
                    }

                    @Override
                    public void onProgress(Object data, int progress) {
                        onFailure();
                    }
                });
            } else {
                if (null != this.menuPopup) {
                    this.menuPopup.showMessage(this.includeLayout, R.string.set_fail);
                }
                return;
            }
        } else if (this.alertType == AlertType.HUMAN) {
            if (this.camera.getDetectConfig().getHumanDetectConfig() != null) {
                showBlockingLoadingDialog();
                this.camera.getDetectConfig().getHumanDetectConfig().schedule = rotateLeft(this.scheduleDatasTmp);
                // This setter, like the sleep one, takes the config object as well as the camera.
                this.presenter.setHumanDetectConfig(this.camera, this.camera.getDetectConfig().getHumanDetectConfig(), new CommandCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        AlertCycleActivity2.this.updateLoadingMessage("");
                        AlertCycleActivity2.this.tableDatas = AlertCycleActivity2.this.tableDatasTmp.clone();
                        AlertCycleActivity2.this.scheduleDatas = AlertCycleActivity2.this.scheduleDatasTmp.clone();
                        AlertCycleActivity2.this.refreshTable(AlertCycleActivity2.this.scheduleDatas);
                    }

                    @Override
                    public void onFailure() {
                        AlertCycleActivity2.this.updateLoadingMessage("");
                        AlertCycleActivity2.this.camera.getDetectConfig().getHumanDetectConfig().schedule = AlertCycleActivity2.this.rotateLeft(AlertCycleActivity2.this.scheduleDatas);
                        if (null != AlertCycleActivity2.this.menuPopup) {
                            AlertCycleActivity2.this.menuPopup.showMessage(AlertCycleActivity2.this.includeLayout, R.string.set_fail);
                        }
                    }

                    @Override
                    public void onProgress(Object data, int progress) {
                        onFailure();
                    }
                });
            } else {
                if (null != this.menuPopup) {
                    this.menuPopup.showMessage(this.includeLayout, R.string.set_fail);
                }
                return;
            }
        } else if (this.alertType == AlertType.SCHEDULE_RECORD) {
            if (this.camera.getScheduleRecordConfig() != null) {
                showBlockingLoadingDialog();
                // Record tracks its event only once the config is known to exist. Motion and sound
                // track before their check, and the other types track none.
                EventTracker.getInstance().trackEvent("SD_inf_plan_set", null, this.camera);
                this.camera.getScheduleRecordConfig().schedule = rotateLeft(this.scheduleDatasTmp);
                this.presenter.setScheduleRecordConfig(this.camera, new CommandCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        AlertCycleActivity2.this.updateLoadingMessage("");
                        AlertCycleActivity2.this.tableDatas = AlertCycleActivity2.this.tableDatasTmp.clone();
                        AlertCycleActivity2.this.scheduleDatas = AlertCycleActivity2.this.scheduleDatasTmp.clone();

                        AlertCycleActivity2.this.refreshTable(AlertCycleActivity2.this.scheduleDatas);
                    }

                    @Override
                    public void onFailure() {
                        AlertCycleActivity2.this.updateLoadingMessage("");
                        AlertCycleActivity2.this.camera.getScheduleRecordConfig().schedule = AlertCycleActivity2.this.rotateLeft(AlertCycleActivity2.this.scheduleDatas);
                        if (null != AlertCycleActivity2.this.menuPopup) {
                            AlertCycleActivity2.this.menuPopup.showMessage(AlertCycleActivity2.this.includeLayout, R.string.set_fail);
                        }
                    }

                    @Override
                    public void onProgress(Object data, int progress) {
                        onFailure();
                    }
                });
            } else {
                if (null != this.menuPopup) {
                    this.menuPopup.showMessage(this.includeLayout, R.string.set_fail);
                }
            }
        } else if (this.alertType == AlertType.SCHEDULE_SLEEP) {
            if (this.camera.getScheduleSleepConfig() != null) {
                showBlockingLoadingDialog();
                this.camera.getScheduleSleepConfig().schedule = rotateLeft(this.scheduleDatasTmp);
                this.presenter.setScheduleSleepConfig(this.camera, this.camera.getScheduleSleepConfig(), new CommandCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        AlertCycleActivity2.this.updateLoadingMessage("");
                        AlertCycleActivity2.this.tableDatas = AlertCycleActivity2.this.tableDatasTmp.clone();
                        AlertCycleActivity2.this.scheduleDatas = AlertCycleActivity2.this.scheduleDatasTmp.clone();
                        AlertCycleActivity2.this.refreshTable(AlertCycleActivity2.this.scheduleDatas);
                    }

                    @Override
                    public void onFailure() {
                        AlertCycleActivity2.this.updateLoadingMessage("");
                        AlertCycleActivity2.this.camera.getScheduleSleepConfig().schedule = AlertCycleActivity2.this.rotateLeft(AlertCycleActivity2.this.scheduleDatas);
                        if (null != AlertCycleActivity2.this.menuPopup) {
                            AlertCycleActivity2.this.menuPopup.showMessage(AlertCycleActivity2.this.includeLayout, R.string.set_fail);
                        }
                    }

                    @Override
                    public void onProgress(Object data, int progress) {
                        onFailure();
                    }
                });
            } else if (null != this.menuPopup) {
                this.menuPopup.showMessage(this.includeLayout, R.string.set_fail);
            }
        }
    }

    /**
     * 复制到其他选中天数
     */
    private void copyToSelectedDays(boolean[] selectedDays, int index) {
        // A day with no grid entry makes this a no-op. Otherwise the day at index is copied, both
        // its long and one clone of its grid array, onto every other day flagged in selectedDays.
        // All targets share that clone, but none shares the source day's array. For example, index
        // 1 (Monday) with flags at 1, 3 and 5 copies Monday onto Wednesday and Friday.
        if (this.tableDatasTmp.get(index) == null) {
            return;
        }
        long repeat = this.scheduleDatasTmp[index];
        int[] days = this.tableDatasTmp.get(index).clone();
        for (int i = 0; i < selectedDays.length; i++) {
            if (i != index && selectedDays[i]) {
                this.scheduleDatasTmp[i] = repeat;
                this.tableDatasTmp.put(i, days);
            }
        }
        this.mScheTab.setTableData(tableDatasTmp);
    }

    /**
     * 将元素向右边挪一位
     */
    private void rotateRight(long[] arr) {
        // 临时保存最后一个元素
        long temp = arr[arr.length - 1];

        // Changes the array in place. For example, [a,b,c,d,e,f,g] becomes [g,a,b,c,d,e,f].
        for (int i = arr.length - 1; i > 0; i--) {
            arr[i] = arr[i - 1];
        }

        // 把暂存的元素复制到第一个位置，它也是右旋一次的结果
        arr[0] = temp;
    }

    /**
     * 加载日程表
     */
    private void loadSchedule() {
        // Takes the schedule array held by the config for alertType. When that config is missing,
        // scheduleDatas keeps what it held, which is the seven zeros from initViews on a first
        // load, and failed_to_obtain_info is shown.
        if (this.alertType == AlertType.MOTION) {
            if (this.camera.getDetectConfig().getMotionDetectConfig() != null) {
                this.scheduleDatas = this.camera.getDetectConfig().getMotionDetectConfig().schedule;
            } else {
                if (null != this.menuPopup) {
                    this.menuPopup.showMessage(this.includeLayout, R.string.failed_to_obtain_info);
                }
            }
        } else if (this.alertType == AlertType.SOUND) {
            if (this.camera.getDetectConfig().getAudioDetectConfig() != null) {
                this.scheduleDatas = this.camera.getDetectConfig().getAudioDetectConfig().schedule;
            } else {
                if (null != this.menuPopup) {
                    this.menuPopup.showMessage(this.includeLayout, R.string.failed_to_obtain_info);
                }
            }
        } else if (this.alertType == AlertType.TEMPERATURE) {
            if (this.camera.getDetectConfig().getTempDetectConfig() != null) {
                this.scheduleDatas = this.camera.getDetectConfig().getTempDetectConfig().schedule;
            } else {
                if (null != this.menuPopup) {
                    this.menuPopup.showMessage(this.includeLayout, R.string.failed_to_obtain_info);
                }
            }
        } else if (this.alertType == AlertType.SIGNAL) {
            if (this.camera.getDetectConfig().getHumidityDetectConfig() != null) {
                this.scheduleDatas = this.camera.getDetectConfig().getHumidityDetectConfig().schedule;
            } else {
                if (null != this.menuPopup) {
                    this.menuPopup.showMessage(this.includeLayout, R.string.failed_to_obtain_info);
                }
            }
        } else if (this.alertType == AlertType.IO_ALARM) {
            if (this.camera.getDetectConfig().getIoAlarmConfig() != null) {
                this.scheduleDatas = this.camera.getDetectConfig().getIoAlarmConfig().schedule;
            } else {
                if (null != this.menuPopup) {
                    this.menuPopup.showMessage(this.includeLayout, R.string.failed_to_obtain_info);
                }
            }
        } else if (this.alertType == AlertType.HUMAN) {
            if (this.camera.getDetectConfig().getHumanDetectConfig() != null) {
                this.scheduleDatas = this.camera.getDetectConfig().getHumanDetectConfig().schedule;
            } else {
                if (null != this.menuPopup) {
                    this.menuPopup.showMessage(this.includeLayout, R.string.failed_to_obtain_info);
                }
            }
        }
        // A second if chain covers the record and sleep configs, which hang directly off the
        // camera instead of its detect config.
        if (this.alertType == AlertType.SCHEDULE_RECORD) {
            if (this.camera.getScheduleRecordConfig() != null) {
                scheduleDatas = this.camera.getScheduleRecordConfig().schedule;
            } else if (null != this.menuPopup) {
                this.menuPopup.showMessage(this.includeLayout, R.string.failed_to_obtain_info);
            }
        } else if (this.alertType == AlertType.SCHEDULE_SLEEP) {
            if (this.camera.getScheduleSleepConfig() != null) {
                this.scheduleDatas = this.camera.getScheduleSleepConfig().schedule;
                Logger.debug(TAG, "mScheduleDatas=" + new Gson().toJson(this.scheduleDatas));
            } else {
                if (null != this.menuPopup) {
                    this.menuPopup.showMessage(this.includeLayout, R.string.failed_to_obtain_info);
                }
            }
        }
        // The rotation happens in place on a copy, so the array held by the camera config keeps
        // its order.
        // The last stored entry becomes index 0, the Sunday entry of weekCheckboxIds, and
        // saveSchedule reverses this with rotateLeft.
        this.scheduleDatas = this.scheduleDatas.clone();
        this.rotateRight(this.scheduleDatas);

        // Rebuilds each day's grid array from its long. Keys 0..6 are all written, so after a load
        // tableDatas has seven keys, which sets the bounds of the size-based loops in
        // clearSchedule and setDefaultSchedule.
        for (int i = 0; i < 7; i++) {
            int[] times = parseTimeSlots(this.scheduleDatas[i]);
            this.tableDatas.put(i, times);
        }
        // The working copies start equal to the committed ones, so back navigation sees no change
        // until an edit is made.
        this.scheduleDatasTmp = scheduleDatas.clone();
        tableDatasTmp = this.tableDatas.clone();
        this.refreshTable(this.scheduleDatas);
    }

    /**
     * 加载每天选中的时间段
     */
    private int[] parseTimeSlots(long day) {
        // Expands one day's long through DateUtils.getScheduleTimes and reads the returned list as
        // alternating start and end "HH:mm" strings. Each pair becomes four ints: start hour,
        // start minute, end hour, end minute. For example, ["08:00","12:00"] gives {8, 0, 12, 0}.
        // The result is null when getScheduleTimes returns null.
        int[] ints = null;
        ArrayList<String> times = DateUtils.getScheduleTimes(day);
        if (null != times) {
            ints = new int[times.size() << 1];
            // The bound allows up to 24 pairs. Iterations past the list's pair count are skipped
            // by the size test, and the array is sized at four ints per pair.
            for (int i = 0; i < 24; i++) {
                if (times.size() > i << 1) {
                    String start = times.get(i << 1);
                    String end = times.get((i << 1) + 1);
                    String[] startTime = start.split(":");
                    String[] endTime = end.split(":");

                    ints[i << 2] = Integer.parseInt(startTime[0]);
                    ints[(i << 2) + 1] = Integer.parseInt(startTime[1]);
                    ints[(i << 2) + 2] = Integer.parseInt(endTime[0]);
                    ints[(i << 2) + 3] = Integer.parseInt(endTime[1]);

                }
            }
        }
        return ints;
    }

    /**
     * 保存日程表确认
     */
    private void showSaveConfirmDialog() {
        final Dialog mDialog = new Dialog(this, R.style.myDialog);
        mDialog.setContentView(R.layout.common_confirm_dialog);
        mDialog.show();
        TextView cancel = mDialog.findViewById(R.id.delete_cancel);
        TextView ok = mDialog.findViewById(R.id.delete_ok);
        TextView title = mDialog.findViewById(R.id.tv_delete_title);
        ok.setText(R.string.maintain_save);
        cancel.setText(R.string.dialog_btn_not_save);
        title.setText(R.string.dialog_title_issave_confirm);
        // Save: an all-empty week shows its message and keeps the screen open. Otherwise the save
        // request is started and the activity finishes at once, without waiting for the callbacks.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (AlertCycleActivity2.this.hasEmptySchedule()) {
                    return;
                }
                AlertCycleActivity2.this.saveSchedule();
                AlertCycleActivity2.this.finish();
                AlertCycleActivity2.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });
        // Not save: leaves without writing anything. The committed copies and the camera config
        // were not touched by the edits.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                AlertCycleActivity2.this.finish();
                AlertCycleActivity2.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });
    }

    /**
     * Must run after ButterKnife.bind because it uses the bound views. Reads alertType from a
     * short extra (default MOTION) and the camera from the application attribute store, then sizes
     * all four schedule holders for seven days. The schedule is loaded only when a camera is
     * present; otherwise the grid stays empty and a message is shown.
     */
    private void initViews() {
        this.weekNames = this.getResources().getStringArray(R.array.short_week);
        this.alertType = getIntent().getShortExtra("alertType", AlertType.MOTION);
        this.camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        this.scheduleDatas = new long[7];
        this.tableDatas = new SparseArray<>();
        this.tableDatasTmp = new SparseArray<>();
        this.scheduleDatasTmp = new long[7];
        this.weekCheckboxIds = new int[]{R.id.cb_sun, R.id.cb_mon, R.id.cb_tue, R.id.cb_wed, R.id.cb_thu, R.id.cb_fri, R.id.cb_sat};
        this.presenter = new EllaRaMethodImpl();

        mNavigateTitle.setText(this.getResources().getString(R.string.live_video_nightvision_schedule));
        if (this.alertType == AlertType.SCHEDULE_SLEEP) {//睡眠时间段所需要的标题
            mNavigateTitle.setText(R.string.sleep_scheduled);
        }
        scheduleAdapter = new ScheduleAdapter(this, mLlScheduleTime);
        mScheTab.setOnTableClickListener(this);

        if (null != this.camera) {
            this.loadSchedule();
        } else {
            if (null != this.menuPopup) {
                this.menuPopup.showMessage(this.includeLayout, R.string.failed_to_obtain_info);
            }
        }
        // Checking a day radio makes that day the adapter's current item. The -1 that clearCheck
        // reports matches no id, so it does nothing.
        mScheduleDateGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.d(TAG, "mScheduleDateGroup checkedId:" + checkedId);
                for (int i = 0; i < weekCheckboxIds.length; i++) {
                    if (checkedId == weekCheckboxIds[i]) {
                        scheduleAdapter.selectItem(i);
                        updateAddButtonText();
                    }
                }
            }
        });
    }

    /**
     * 判断schedules是否为空
     */
    private boolean isAllEmpty(long[] arr) {
        for (int i = 0; i < arr.length; i++) {
            Logger.debug(TAG, "mScheduleDatasTmp.length--" + i + "-->" + arr[i]);
            // Any nonzero day means the week is not empty. An empty array counts as empty.
            if (0 != arr[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断所选时间是否合法
     */
    private boolean isValidTimeRanges(int[] timeRanges) {
        for (int i = 0; i < timeRanges.length / 2; i++) {
            // A pair is checked only when both values are above 0, so a range starting at 00:00 (0
            // minutes) or with an unset end passes. For example, {600, 540} (10:00 to 09:00) and
            // {540, 540} fail, while {0, 540} passes.
            if (timeRanges[i << 1] > 0 && timeRanges[(i << 1) + 1] > 0) {
                if (timeRanges[i << 1] >= timeRanges[(i << 1) + 1]) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 设置默认24小时的时间段时间
     */
    private void setDefaultSchedule() {
        // This is the grid form of one range from 00:00 to 24:00, and the same array goes to every
        // day.
        int[] ints = new int[]{0, 0, 24, 0};
        // Loops over the grid's current key count, which is seven after loadSchedule. The new week
        // is then saved at once through saveSchedule, with no confirm step.
        for (int i = 0; i < this.tableDatasTmp.size(); i++) {
            this.tableDatasTmp.put(i, ints);
            this.scheduleDatasTmp[i] = 281474976710655L;//默认一天24小时的时间段时间
        }
        this.saveSchedule();
    }

    /**
     * 刷新日程表
     */
    private void refreshTable(long[] schedules) {
        // Draws the working grid copy whatever schedules holds, while the adapter gets the array
        // that is passed in.
        mScheTab.setTableData(this.tableDatasTmp);
        mScheTab.setVisibility(View.VISIBLE);
        scheduleAdapter.setSchedules(schedules);
    }

    /**
     * Lists the short names of every day whose value equals the current day's nonzero value,
     * strips the dots, and sends the result to the adapter as the add button text. A day matched
     * only by itself gives empty text. For example, if the current day is Monday and Monday and
     * Wednesday share one value, both names are joined with spaces. If Monday is 0, no day matches
     * and the text is empty.
     */
    private void updateAddButtonText() {
        int currentIndex = this.scheduleAdapter.getCurrentItem().index;
        String weekName = "";
        int trueCount = 0;
        for (int i = 0; i < this.scheduleDatasTmp.length; i++) {
            if (this.scheduleDatasTmp[i] == this.scheduleDatasTmp[currentIndex] && this.scheduleDatasTmp[i] != 0) {
                weekName += this.weekNames[i] + " ";
                trueCount++;
            }
        }
        if (!TextUtils.isEmpty(weekName)) {
            weekName = weekName.replaceAll("\\.", "");
        }
        if (trueCount == 1) {
            this.scheduleAdapter.setAddButtonText("");
        } else {
            this.scheduleAdapter.setAddButtonText(weekName);
        }
    }

    /**
     * Reuses the confirm layout as a one-button notice: cancel and the divider are hidden and the
     * message goes in the title view. Because setCancelable(false) is set, only OK closes it.
     */
    private void showMessageDialog(String msg) {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.setCancelable(false);
        dialog.show();

        dialog.findViewById(R.id.delete_cancel).setVisibility(View.GONE);
        dialog.findViewById(R.id.view_midd_line).setVisibility(View.GONE);
        TextView ok = dialog.findViewById(R.id.delete_ok);
        TextView title = dialog.findViewById(R.id.tv_delete_title);

        ok.setText(R.string.s_ok);
        title.setText(msg);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Turns "HH:mm" into minutes since midnight; for example, "08:30" gives 8 × 60 + 30 = 510.
     * Null or empty input gives 0.
     */
    private int parseTimeToMinutes(String time) {
        if (!TextUtils.isEmpty(time)) {
            // "24:00" is caught first because a lenient HH:mm parse rolls hour 24 over to 0 of the
            // next day. That would give 0 instead of 1440.
            if (time.equals("24:00")) {
                return 24 * 60;
            } else {
                SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.US);
                Date date = null;
                try {
                    date = format.parse(time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int minutes = (date.getHours() * 60) + date.getMinutes();
                return minutes;
            }
        }
        return 0;
    }

    /**
     * The inverse of rotateRight, written into a new array so the input is left unchanged. For
     * example, [g,a,b,c,d,e,f] (Sunday first) gives [a,b,c,d,e,f,g], the stored order.
     */
    private long[] rotateLeft(long[] arr) {
        long[] days = new long[arr.length];
        days[arr.length - 1] = arr[0];
        for (int i = 0; i < arr.length - 1; i++) {
            days[i] = arr[i + 1];
        }
        return days;
    }

    /**
     * Packs minute ranges into a 48-character mask for one day. Slot k covers minutes 30k to
     * 30k+29, and the string runs from slot 47 down to slot 0, so its first character is the last
     * half hour. Each range becomes a span of string positions, and a position gets "1" if any
     * span covers it. Null or empty input returns 0.
     */
    private long encodeSchedule(int[] timeSlots) {
        if (null == timeSlots || 0 == timeSlots.length) {
            return 0;
        }
        int[] minutes = new int[timeSlots.length];
        // 把分钟时间段换算成倒序的半小时序号
        for (int i = 0; i < timeSlots.length / 2; i++) {
            // For example, 08:00 to 12:00 is {480, 720}. The last slot is 720/30 - 1 = 23, at
            // position 47 - 23 = 24, and the first slot is 480/30 = 16, at position 31, so
            // positions 24..31 become "1". A pair left at {0, 0} gives the span 48..47, which
            // covers no position.
            minutes[(i << 1)] = (24 * 2 - 1) - (timeSlots[(i << 1) + 1] / 30 - 1);
            minutes[(i << 1) + 1] = (24 * 2 - 1) - timeSlots[i << 1] / 30;
        }
        StringBuilder bits = new StringBuilder();
        for (int i = 0; i < 48; i++) {
            boolean inRange = false;
            for (int j = 0; j < minutes.length / 2; j++) {
                //判断每个半小时是否在时间段内
                if (i >= minutes[j << 1] && i <= minutes[(j << 1) + 1]) {
                    bits.append("1");
                    inRange = true;
                    break;
                }
            }
            if (!inRange) {
                bits.append("0");
            }
        }
        // The 48-character string goes to DensityUtils.binaryStringToLong to form the stored day
        // value.
        return DensityUtils.binaryStringToLong(bits.toString());
    }

    /**
     * Opens the repeat picker for the adapter's current day and pre-checks every day whose working
     * value equals it, the current day included. On confirm, the current day is copied onto the
     * checked days and the adapter receives the flags. Unchecking a day that already shares the
     * value does not change that day.
     */
    @Override
    public void showRepeatDialog() {
        final int index = this.scheduleAdapter.getCurrentItem().index;
        final int[] repeatCheckboxIds = {R.id.schedule_repeat_cb_sun, R.id.schedule_repeat_cb_mon, R.id.schedule_repeat_cb_tue, R.id.schedule_repeat_cb_wed, R.id.schedule_repeat_cb_thu, R.id.schedule_repeat_cb_fri, R.id.schedule_repeat_cb_sat};
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this);
        builder.setLayout(R.layout.dialog_schedule_repeat);
        // 320 dp converted to pixels with the display density; for example, 960 px at density 3.0.
        int width = (int) (320 * this.getResources().getDisplayMetrics().density);
        builder.setSize(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        final CustomDialog customDialog = builder.create();
        Log.d(TAG, "showRepeatDialog index=" + index);
        Log.d(TAG, "showRepeatDialog  mScheduleDatasTmp=" + new Gson().toJson(this.scheduleDatasTmp));
        for (int i = 0; i < this.scheduleDatasTmp.length; i++) {
            if (this.scheduleDatasTmp[i] == this.scheduleDatasTmp[index]) {
                customDialog.setChecked(repeatCheckboxIds[i], true);
            } else {
                customDialog.setChecked(repeatCheckboxIds[i], false);
            }
        }
        customDialog.setOnViewClickListener(R.id.tv_schedule_repeat_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean[] selectedDays = new boolean[7];
                // copyToSelectedDays runs on every pass while later flags are still false. By the
                // last pass every checked day has been copied, and earlier copies are simply
                // written again with the same values.
                for (int i = 0; i < 7; i++) {
                    selectedDays[i] = customDialog.isChecked(repeatCheckboxIds[i]);
                    copyToSelectedDays(selectedDays, index);
                }
                scheduleAdapter.setRepeatDays(selectedDays);
                updateAddButtonText();
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }

    /**
     * The layout is set and the views bound before initViews, which reads the bound fields.
     */
    @Override
    public void initLayout() {
        setContentView(R.layout.activity_ipc_schedule);
        ButterKnife.bind(this);
        this.initViews();
    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Leaves at once when the working week serialises to the same JSON as the committed one, and
     * otherwise asks whether to save. The all-empty and non-empty branches make the same
     * comparison. For example, a cleared week differs from a loaded nonzero one, so the dialog
     * appears, and its Save path then shows the empty-schedule message.
     */
    @Override
    public void onBackPressed() {
        Gson gson = new Gson();
        if (isAllEmpty(scheduleDatasTmp)) {
            if (!gson.toJson(scheduleDatasTmp).equals(gson.toJson(scheduleDatas))) {
                showSaveConfirmDialog();
                return;
            } else {
                super.onBackPressed();
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        } else {
            if (!gson.toJson(scheduleDatasTmp).equals(gson.toJson(scheduleDatas))) {
                showSaveConfirmDialog();
            } else {
                super.onBackPressed();
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        }
    }

    /**
     * One handler serves all six bound click views, told apart by view id.
     */
    @Override
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel_ipc:
                this.restoreSchedule();
                break;
            case R.id.tv_confirm_ipc:
                this.saveSchedule();
                break;
            case R.id.btn_navigate_left://返回前 提示是否保存
                Gson gson = new Gson();
                Logger.debug(TAG, "mScheduleDatas Tmp:" + gson.toJson(scheduleDatasTmp));
                Logger.debug(TAG, "mScheduleDatas datas:" + gson.toJson(scheduleDatas));

                if (isAllEmpty(scheduleDatasTmp)) {
                    if (!gson.toJson(scheduleDatasTmp).equals(gson.toJson(scheduleDatas))) {
                        showSaveConfirmDialog();
                    } else {
                        finish();
                        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                    }
                } else {
                    if (!gson.toJson(scheduleDatasTmp).equals(gson.toJson(scheduleDatas))) {
                        showSaveConfirmDialog();
                    } else {
                        finish();
                        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                    }
                }
                break;
            case R.id.tv_schedule_clean_ipc:
                this.clearSchedule();
                break;
            case R.id.tv_schedule_default_ipc:
                this.setDefaultSchedule();
                break;
            // First makes the adapter's current day follow the checked radio. The row added by
            // addItem is then made current by its last index.
            case R.id.tv_schedule_add_ipc:
                for (int i = 0; i < weekCheckboxIds.length; i++) {
                    if (mScheduleDateGroup.getCheckedRadioButtonId() == weekCheckboxIds[i]) {
                        scheduleAdapter.selectItem(i);
                        updateAddButtonText();
                    }
                }
                scheduleAdapter.addItem();
                scheduleAdapter.setCurrentItem(scheduleAdapter.getItemCount() - 1);
                Log.d(TAG, "mScheduleDateGroup onClean checkedId:" + mScheduleDateGroup.getCheckedRadioButtonId());
                break;
        }
    }

    /**
     * Enables the add button with the theme's normal drawable. showSuccess is the counterpart that
     * disables it with the disabled drawable.
     */
    @Override
    public void onSaveComplete() {
        if (null != this.mAdd) {
            this.mAdd.setClickable(true);
            this.mAdd.setBackgroundResource((AppState.appSetting.themeStyle == 0) ? R.drawable.lm_schedule_add_nor : R.drawable.dm_schedule_add_nor);
        }
    }

    @Override
    public void showSuccess() {
        if (null != this.mAdd) {
            this.mAdd.setClickable(false);
            this.mAdd.setBackgroundResource((AppState.appSetting.themeStyle == 0) ? R.drawable.lm_schedule_add_disable : R.drawable.dm_schedule_add_disable);
        }
    }

    /**
     * A tap on a grid day opens the edit panel and greys the grid, but only while the panel is
     * closed; taps while it is open do nothing. Calling clearCheck before check makes the radio
     * group report the change even when that day was already checked, so the adapter still moves
     * to it.
     */
    @Override
    public void onTableClick(ScheduleTable v, int item) {
        if (mScheduleSelect.getVisibility() == View.GONE) {
            mScheduleSelect.setVisibility(View.VISIBLE);
            mScheTab.setBackgroundColor(getResources().getColor(R.color.schedule_tab_disable));
            Log.d(TAG, "mScheduleDateGroup onTableClick item=" + item);
            mScheduleDateGroup.clearCheck();
            mScheduleDateGroup.check(weekCheckboxIds[item]);
        }
    }

    /**
     * Empties the grid, the adapter and the working week without sending anything. The committed
     * copies stay as they were, so back navigation sees a change and offers to save. Keys
     * 0..size-1 are set to null instead of removed, which keeps the key count that
     * setDefaultSchedule loops over.
     */
    public void clearSchedule() {
        mScheTab.setTableData(new SparseArray<int[]>());
        scheduleAdapter.setSchedules(new long[7]);
        this.scheduleDatasTmp = new long[7];
        Logger.debug(TAG, "mTableDatasTmp:" + this.tableDatasTmp.toString());
        for (int i = 0; i < this.tableDatasTmp.size(); i++) {
            this.tableDatasTmp.put(i, null);
            this.scheduleDatasTmp[i] = 0;
        }
    }

    /**
     * Reads the current row's time strings in start/end order and converts each to minutes; null
     * or empty slots stay 0. It then validates them, encodes the day, and decodes it back with
     * parseTimeSlots. As a result, the grid shows the half-hour ranges that the long value
     * actually holds, not the raw input.
     */
    public void applyTimeSlots() {
        ScheduleItem currentItem = scheduleAdapter.getCurrentItem();
        int[] ints = new int[currentItem.timeValues.size()];
        for (int i = 0; i < currentItem.timeValues.size(); i++) {
            if (null != currentItem.timeValues.get(i) && !TextUtils.isEmpty(currentItem.timeValues.get(i))) {
                ints[i] = parseTimeToMinutes(currentItem.timeValues.get(i));
            }
        }
        // An invalid range leaves both working copies unchanged and shows time_is_illegal.
        if (!isValidTimeRanges(ints)) { //时间段不合法
            if (null != this.menuPopup) {
                this.menuPopup.showMessage(this.includeLayout, R.string.time_is_illegal);
            }
            return;
        }
        long daySchedule = encodeSchedule(ints);
        ints = parseTimeSlots(daySchedule);
        for (int i = 0; i < ints.length; i++) {
            Logger.debug("", "ints1[" + i + "]=" + ints[i]);
        }
        // Only the working copies change here; nothing is sent until saveSchedule runs.
        scheduleDatasTmp[currentItem.index] = daySchedule;
        tableDatasTmp.put(currentItem.index, ints);
        Logger.debug(TAG, "mScheTab mTableDatasTmp:" + tableDatas.toString());
        mScheTab.setTableData(tableDatasTmp);
    }
}
