/*
 * Screen for choosing one channel's record mode on the current base station: mode 0, or mode 1
 * with a recording duration set on a seek bar. initLayout binds the views and attaches the seek
 * bar listener. initData then reads the channel from the intent and the station from the
 * application attributes, and registers a RecordModePresenter2 on the event bus. The mode is taken
 * from the channel's cached BpiInfo when it has one; otherwise the presenter is asked for it. The
 * view callbacks below handle the results, and releaseResources unregisters the presenter.
 */
package com.zendevo.zendevo.module.setting;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.basestation.RecordMode;
import com.zendevo.zendevo.event.bus.EventBusManager;
import com.zendevo.zendevo.module.setting.firmware.RecordModePresenter2;
import com.zendevo.zendevo.module.setting.view.RecordModeView;
import com.zendevo.zendevo.module.setting.view.SeekbarTextView;

//功能：管理订阅
public class RecordModeSettingActivity extends BaseActivity implements View.OnClickListener, RecordModeView {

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
     * This is -1 when the intent carries no channel; loading and saving are then skipped.
     */
    private int bpiChannel;
    private RecordModePresenter2 presenter;
    private BaseStation currentStation;
    /**
     * This is the station's cached info for the channel; each mode shown or saved is written back
     * into it, so a later initData can skip the request.
     */
    private BpiInfo bpiInfo;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_record_mode_setting);
        ButterKnife.bind(this);
        mNavigateTitle.setText(R.string.manage_subscription_tittle);
        setupDurationSeekBar();
        initData();
        // The tint comes from the variableColorNor string in the app settings; Color.parseColor
        // throws IllegalArgumentException if that string is not a valid color.
        mRecordDurationProgress.setProgressTintList(ColorStateList.valueOf(Color.parseColor(AppState.appSetting.variableColorNor)));
    }

    @Override
    protected void releaseResources() {
        if (presenter != null) {
            EventBusManager.getInstance().unregister(presenter);
        }
    }

    private void setupDurationSeekBar() {
        mRecordDurationProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label follows the bar while it moves; for example, progress 20 shows 30s.
                mTvRecordDurationProgress.setProgressText(progress, durationSeconds(progress) + "s");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saving on release sends one request per drag, and the mode sent is 1 because
                // this class shows the bar's container only for mode 1.
                saveRecordMode(1, durationSeconds(seekBar.getProgress()));
            }
        });
    }

    private void initData() {
        bpiChannel = getIntent().getIntExtra("setting_bpi_channel", -1);
        currentStation = (BaseStation) ZendevoApplication.getInstance().getAttribute("global_current_station", false);
        presenter = new RecordModePresenter2(this);
        EventBusManager.getInstance().register(presenter);
        if (bpiChannel >= 0 && currentStation != null) {
            // The channel indexes the station's array directly, so it must be below the array's
            // length.
            bpiInfo = currentStation.getBpiInfos()[bpiChannel];
            if (bpiInfo.getRecordMode() != null) {
                showRecordMode(bpiInfo.getRecordMode());
            } else {
                presenter.getRecordMode(currentStation, bpiChannel);
            }
        }
    }

    @Override
    public void showRecordMode(RecordMode recordMode) {
        mTbManageSubsMode2.setChecked(recordMode.getMode() == 1);
        mTbManageSubsMode1.setChecked(recordMode.getMode() == 0);
        mProgressContainer.setVisibility(recordMode.getMode() == 1 ? View.VISIBLE : View.GONE);
        // The bar holds the duration minus 10; for example, 25 s becomes progress 15, and
        // durationSeconds adds the 10 back.
        mRecordDurationProgress.setProgress(recordMode.getDuration() - 10);
        // In mode 0 the label text stays empty, since no duration applies.
        String durationSeconds = "";
        if (recordMode.getMode() == 1) {
            durationSeconds = recordMode.getDuration() + "s";
        }
        mTvRecordDurationProgress.setProgressText(recordMode.getDuration() - 10, durationSeconds);
        if (bpiInfo != null) {
            bpiInfo.setRecordMode(recordMode);
        }
    }

    @OnClick({R.id.btn_navigate_left, R.id.tb_manage_subs_mode_1, R.id.tb_manage_subs_mode_2})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.tb_manage_subs_mode_1:
                // Checking this toggle selects mode 0 and sends a duration of 0; unchecking it
                // selects mode 1 with the bar's duration. Either way the other toggle is set to
                // the opposite state.
                mTbManageSubsMode2.setChecked(!mTbManageSubsMode1.isChecked());
                mProgressContainer.setVisibility(!mTbManageSubsMode1.isChecked() ? View.VISIBLE : View.GONE);
                saveRecordMode(!mTbManageSubsMode1.isChecked() ? 1 : 0, !mTbManageSubsMode1.isChecked() ? durationSeconds(mRecordDurationProgress.getProgress()) : 0);
                break;
            case R.id.tb_manage_subs_mode_2:
                // This mirrors the case above: mTbManageSubsMode2 checked means mode 1.
                mTbManageSubsMode1.setChecked(!mTbManageSubsMode2.isChecked());
                mProgressContainer.setVisibility(mTbManageSubsMode2.isChecked() ? View.VISIBLE : View.GONE);
                saveRecordMode(mTbManageSubsMode2.isChecked() ? 1 : 0, mTbManageSubsMode2.isChecked() ? durationSeconds(mRecordDurationProgress.getProgress()) : 0);
                break;
        }
    }

    /**
     * Progress 0 gives 10 s; this is the inverse of the subtraction in showRecordMode.
     */
    private int durationSeconds(int progress) {
        return progress + 10;
    }

    /**
     * Controls stay disabled until onRecordModeSuccess or onSetFailed, so requests never overlap.
     * Does nothing without a current station or a channel.
     */
    private void saveRecordMode(int mode, int duration) {
        if (bpiChannel < 0 || currentStation == null) {
            return;
        }
        showBlockingLoadingDialog();
        mTbManageSubsMode1.setEnabled(false);
        mTbManageSubsMode2.setEnabled(false);
        mRecordDurationProgress.setEnabled(false);
        // The request goes through the station's SDK handler, whereas loading passes the station
        // itself to the presenter.
        presenter.setRecordMode(currentStation.getSDKHandler(), bpiChannel, mode, duration);
    }

    @Override
    public void onObtainFailed() {
        // Only a message is shown here; unlike the set callbacks, this one does not touch the
        // loading dialog.
        if (menuPopup != null) {
            menuPopup.showMessage(includeLayout, R.string.failed_to_obtain_info);
        }
    }

    @Override
    public void onRecordModeSuccess(RecordMode recordMode) {
        updateLoadingProgress(0);
        mTbManageSubsMode1.setEnabled(true);
        mTbManageSubsMode2.setEnabled(true);
        mRecordDurationProgress.setEnabled(true);
        // The label is redrawn from the bar, not from recordMode, so it shows the value the user
        // left on the bar.
        mTvRecordDurationProgress.setProgressText(mRecordDurationProgress.getProgress(), durationSeconds(mRecordDurationProgress.getProgress()) + "s");
        if (bpiInfo != null) {
            bpiInfo.setRecordMode(recordMode);
        }
    }

    @Override
    public void onSetFailed() {
        // The controls are re-enabled but keep the values the user chose; only the cached bpiInfo
        // still holds the last confirmed mode.
        updateLoadingProgress(0);
        mTbManageSubsMode1.setEnabled(true);
        mTbManageSubsMode2.setEnabled(true);
        mRecordDurationProgress.setEnabled(true);
        if (menuPopup != null) {
            menuPopup.showMessage(includeLayout, R.string.set_fail);
        }
    }
}
