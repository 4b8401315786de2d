/*
 * Lets the user choose the recording mode for the current camera: mode 0 through toggle 1, or mode
 * 1 through toggle 2 with a duration set on a seek bar. initLayout wires the seek bar and asks
 * RecordModePresenter to load the camera's mode. The presenter answers through the RecordModeView
 * methods this class implements. Toggle clicks and releasing the seek bar both go through
 * applyRecordMode, which disables the three controls until onRecordModeSuccess or onSetFailed
 * enables them again. onClick keeps the two toggles mutually exclusive by hand.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.basestation.RecordMode;
import com.zendevo.zendevo.module.setting.firmware.RecordModePresenter;
import com.zendevo.zendevo.module.setting.view.RecordModeView;
import com.zendevo.zendevo.module.setting.view.SeekbarTextView;

/**
 * 类功能描述：IPC 录像模式设置
 *
 */
public class IPCRecordModeSettingActivity extends BaseActivity implements View.OnClickListener, RecordModeView {

    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;

    @BindView(R.id.tb_manage_subs_mode_1)
    ToggleButton mTbManageSubsMode1;

    @BindView(R.id.tb_manage_subs_mode_2)
    ToggleButton mTbManageSubsMode2;

    @BindView(R.id.record_duration_progress)
    SeekBar mRecordDurationProgress;

    @BindView(R.id.tv_record_duration_progress)
    SeekbarTextView mTvRecordDurationProgress;

    @BindView(R.id.ll_record_duration_progress)
    LinearLayout mProgressContainer;
    /**
     * Read from the "global_current_camera" application attribute. When it is null, nothing is
     * loaded and applyRecordMode does nothing.
     */
    private Camera camera;
    private RecordModePresenter presenter;


    @Override
    public void initLayout() {
        setContentView(R.layout.activity_ipc_record_mode_setting);
        ButterKnife.bind(this);


        mNavigateTitle.setText(R.string.manage_subscription_tittle);

        setupSeekBarListener();

        initPresenter();
    }

    private void initPresenter() {
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);

        presenter = new RecordModePresenter(this);

        if (camera != null) presenter.loadRecordMode(camera.getHandlerNO());
    }

    private void setupSeekBarListener() {
        mRecordDurationProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // The label follows every progress change, whether it comes from the user or from
                // setProgress in showRecordMode; for example, progress 20 shows "30s".
                mTvRecordDurationProgress.setProgressText(progress, progressToDuration(progress) + "s");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The bar saves only on release, not while dragging, and always as mode 1 with the
                // released duration.
                applyRecordMode(1, progressToDuration(seekBar.getProgress()));
            }

        });
    }

    // The seek bar starts at a duration of 10 seconds
    private int progressToDuration(int progress) {
        // Example: progress 0 gives 10 s and progress 50 gives 60 s; showRecordMode applies the
        // inverse, duration minus 10.
        return (progress + 10);
    }

    @Override
    public void showRecordMode(RecordMode mode) {

        // Only modes 0 and 1 check a toggle; any other value leaves both toggles unchecked and the
        // duration row hidden.
        boolean isSchedule = (mode.getMode() == 0);
        boolean isDuration = (mode.getMode() == 1);

        mTbManageSubsMode2.setChecked(isDuration);
        mTbManageSubsMode1.setChecked(isSchedule);
        mProgressContainer.setVisibility(isDuration ? View.VISIBLE : View.GONE);

        // Example: a stored duration of 30 puts the bar at 20. In mode 0 the label text is empty,
        // but the bar position is still set.
        mRecordDurationProgress.setProgress(mode.getDuration() - 10);
        mTvRecordDurationProgress.setProgressText(mode.getDuration() - 10, isDuration ? mode.getDuration() + "s" : "");
    }

    @Override
    public void onObtainFailed() {

        if (menuPopup != null) {
            menuPopup.showMessage(includeLayout, R.string.failed_to_obtain_info);
        }
    }

    @Override
    public void onSetFailed() {

        // Both outcomes of a save call updateLoadingProgress(0) and re-enable the controls that
        // applyRecordMode disabled.
        updateLoadingProgress(0);

        mTbManageSubsMode1.setEnabled(true);
        mTbManageSubsMode2.setEnabled(true);
        mRecordDurationProgress.setEnabled(true);

        if (menuPopup != null) {
            menuPopup.showMessage(includeLayout, R.string.set_fail);
        }
    }

    @Override
    public void onRecordModeSuccess(RecordMode recordMode) {
        updateLoadingProgress(0);

        mTbManageSubsMode1.setEnabled(true);
        mTbManageSubsMode2.setEnabled(true);
        mRecordDurationProgress.setEnabled(true);

        // Rebuilds the label from the bar's current position; for example, progress 5 gives "15s".
        mTvRecordDurationProgress.setProgressText(mRecordDurationProgress.getProgress(), progressToDuration(mRecordDurationProgress.getProgress()) + "s");
    }

    @Override
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            // By the time onClick runs, the ToggleButton has already flipped its own state, so
            // isChecked() returns the new value. Example: tapping an unchecked toggle 1 checks it,
            // unchecks toggle 2, hides the duration row and saves mode 0 with duration 0. Tapping
            // a checked toggle 1 saves mode 1 with the bar's duration.
            case R.id.tb_manage_subs_mode_1:

                mTbManageSubsMode2.setChecked(!mTbManageSubsMode1.isChecked());

                mProgressContainer.setVisibility(mTbManageSubsMode1.isChecked() ? View.GONE : View.VISIBLE);

                int modeDefault = !mTbManageSubsMode1.isChecked() ? 1 : 0;
                int duration = !mTbManageSubsMode1.isChecked() ? progressToDuration(mRecordDurationProgress.getProgress()) : 0;

                applyRecordMode(modeDefault, duration);

                break;
            // This mirrors the case above from toggle 2's side: checked means mode 1 with the
            // bar's duration, and unchecked means mode 0 with duration 0.
            case R.id.tb_manage_subs_mode_2:
                mTbManageSubsMode1.setChecked(!mTbManageSubsMode2.isChecked());

                mProgressContainer.setVisibility(mTbManageSubsMode2.isChecked() ? View.VISIBLE : View.GONE);

                int mode = mTbManageSubsMode2.isChecked() ? 1 : 0;
                int duration1 = mTbManageSubsMode2.isChecked() ? progressToDuration(mRecordDurationProgress.getProgress()) : 0;

                applyRecordMode(mode, duration1);

                break;
        }
    }

    private void applyRecordMode(int mode, int duration) {

        // Without a camera there is no handler number to address, so the controls stay enabled and
        // no dialog is shown.
        if (camera == null) return;

        showBlockingLoadingDialog();

        // The controls are disabled while the save is pending, so a second change cannot be sent
        // before the presenter answers.
        mTbManageSubsMode1.setEnabled(false);
        mTbManageSubsMode2.setEnabled(false);
        mRecordDurationProgress.setEnabled(false);

        presenter.saveRecordMode(camera.getHandlerNO(), mode, duration);
    }

    @Override
    protected void releaseResources() {

    }
}
