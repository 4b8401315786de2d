/*
 * Lets the user edit a camera's human-detection sensitivity, from 0 to 100 on a seek bar, and its
 * mounting angle, tilt or horizontal, and sends each change to the device through
 * HumanDetectPresenter. Every control change records in action which control acted, disables the
 * bar for sensitivity changes and calls saveConfig. saveConfig builds a config from the current
 * controls and hands it to the presenter. The result is handled by hideHumanDetect or
 * onHumanDetectSaved. The first copies the new values into the camera's cached config, and the
 * second puts the previous values and controls back. Both use action to decide what to commit or
 * undo, and onResume resets action and reloads the controls from the cached config.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.setting.firmware.HumanDetectPresenter;
import com.zendevo.zendevo.module.setting.view.HumanDetectView;
import com.zendevo.zendevo.module.setting.view.SeekbarTextView;
import com.zendevo.zendevo.util.CommonUtils;
import com.ellara.sdk.ipc.HumanDetectConfig;

public class HumanDetecionAdvanceActivity extends BaseActivity
        implements View.OnClickListener, HumanDetectView {

    private int spareInt = 0;
    /**
     * Holds the last sensitivity read from the cached config or committed by hideHumanDetect, and
     * a failed drag rolls the bar back to it.
     */
    private int savedSensitivity;
    /** Sensitivity and angle the cached config held before the last save, put back if it fails. */
    private int previousSensitivity;
    /**
     * Uses the same encoding saveConfig writes: 0 for tilt, 1 for horizontal.
     */
    private int previousAngle;
    @BindView(R.id.iv_plus)
    ImageView iv_plus;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.sb_sensitivity)
    SeekBar sb_sensitivity;
    @BindView(R.id.tvlayout_seekbar_value)
    SeekbarTextView tvlayout_seekbar_value;
    @BindView(R.id.rb_install_tilt)
    RadioButton rb_install_tilt;
    @BindView(R.id.rb_install_horizontal)
    RadioButton rb_install_horizontal;

    //操作：3 灵敏度加一，4 灵敏度减一，5 拖动滑条，6 倾斜安装，7 水平安装
    private int action = 0;

    //设备管理
    private Camera camera;

    //P层
    private HumanDetectPresenter presenter;

    private void clearStatus() {
        updateLoadingMessage("");
    }

    private void initViews() {
        // camera can be null, and then loadConfig, saveConfig and hideHumanDetect do nothing.
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        presenter = new HumanDetectPresenter(this);
        TextView tv = (TextView) findViewById(R.id.navigate_title);
        tv.setText(getResources().getString(R.string.hd_advance_setting));
        // The label starts hidden, and onProgressChanged shows it with the current value whenever
        // the progress changes.
        tvlayout_seekbar_value.setProgressText(100, "100");
        tvlayout_seekbar_value.setVisibility(View.INVISIBLE);
        sb_sensitivity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The end of a drag saves the bar's final position, and disabling the bar stops a
                // new drag until a result enables it again.
                tvlayout_seekbar_value.setVisibility(View.GONE);
                sb_sensitivity.setEnabled(false);
                action = 5;
                saveConfig();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // This also fires for setProgress calls made in code, which is why those callers
                // hide the label again afterwards.
                tvlayout_seekbar_value.setVisibility(View.VISIBLE);
                tvlayout_seekbar_value.setProgressText(progress, progress + "");
            }
        });
    }

    @OnClick({R.id.iv_plus, R.id.iv_add, R.id.rb_install_tilt, R.id.rb_install_horizontal, R.id.btn_navigate_left})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.iv_plus:
                // iv_plus lowers the sensitivity by one and iv_add raises it, as actions 4 and 3.
                // The bounds keep the bar within 0 to 100, so a tap on iv_plus at 0 does nothing
                // and starts no save.
                if (sb_sensitivity.getProgress() > 0) {
                    int progress = sb_sensitivity.getProgress() - 1;
                    sb_sensitivity.setProgress(progress);
                    // The label is hidden after setProgress because setProgress has just shown it
                    // through onProgressChanged.
                    tvlayout_seekbar_value.setVisibility(View.INVISIBLE);
                    action = 4;
                    sb_sensitivity.setEnabled(false);
                    saveConfig();
                }
                break;
            case R.id.iv_add:
                if (sb_sensitivity.getProgress() < 100) {
                    int progress = sb_sensitivity.getProgress() + 1;
                    sb_sensitivity.setProgress(progress);
                    tvlayout_seekbar_value.setVisibility(View.INVISIBLE);
                    action = 3;
                    sb_sensitivity.setEnabled(false);
                    saveConfig();
                }
                break;
            case R.id.rb_install_tilt:
                // The radio buttons disable nothing, and the angle that saveConfig sends comes
                // from whether rb_install_tilt is checked.
                action = 6;
                saveConfig();
                break;
            case R.id.rb_install_horizontal:
                action = 7;
                saveConfig();
                break;
            default:
                break;
        }
    }

    /**
     * 保存设置
     */
    private void saveConfig() {
        if (null != camera) {
            showProgress();
            HumanDetectConfig config = null;
            // With no cached config, a fresh one is filled and sent, and its own field values
            // become the previous values.
            if (null != camera.getDetectConfig().getHumanDetectConfig()) {
                config = camera.getDetectConfig().getHumanDetectConfig();
            } else {
                config = new HumanDetectConfig();
            }
            previousSensitivity = config.sensitivity;
            previousAngle = config.cameraAngle;
            int linkage = config.linkage;
            // 补上第3位(8)和第7位(128)的联动标志
            if (linkage < 136) {
                if (CommonUtils.getBit(linkage, 3) == 0) {
                    linkage += 8;
                }
                if (CommonUtils.getBit(linkage, 7) == 0) {
                    linkage += 128;
                }
            }
            config.linkage = linkage;
            // Sensitivity and angle both come from the controls, so each save also carries the
            // setting that did not change.
            config.sensitivity = sb_sensitivity.getProgress();
            config.cameraAngle = rb_install_tilt.isChecked() ? 0 : 1;
            presenter.setHumanDetectConfig(camera, config);
        }
    }

    // 保存失败时恢复界面
    @Override
    public void onHumanDetectSaved() {
        clearStatus();
        // The save wrote into the cached config, so the values held before it are put back.
        if (null != camera && null != camera.getDetectConfig().getHumanDetectConfig()) {
            camera.getDetectConfig().getHumanDetectConfig().sensitivity = previousSensitivity;
            camera.getDetectConfig().getHumanDetectConfig().cameraAngle = previousAngle;
        }
        int progress;
        // Each case undoes the step its action made. Action 4 lowered the progress, so one is
        // added back: 50 went to 49 and returns to 50. Action 3 is the reverse.
        switch (action) {
            case 4:
                sb_sensitivity.setEnabled(true);
                progress = sb_sensitivity.getProgress() + 1;
                sb_sensitivity.setProgress(progress);
                tvlayout_seekbar_value.setProgressText(progress, progress + "");
                break;
            case 3:
                sb_sensitivity.setEnabled(true);
                progress = sb_sensitivity.getProgress() - 1;
                sb_sensitivity.setProgress(progress);
                tvlayout_seekbar_value.setProgressText(progress, progress + "");
                break;
            case 5:
                sb_sensitivity.setEnabled(true);
                // A drag can move many steps, so the bar returns to savedSensitivity instead of
                // stepping back by one.
                sb_sensitivity.setProgress(savedSensitivity);
                tvlayout_seekbar_value.setProgressText(savedSensitivity, savedSensitivity + "");
                break;
            // Rolls back to the angle the config held before the save.
            case 6:
            case 7:
                // An angle other than 0 or 1 leaves both buttons as they are.
                if (previousAngle == 0) {
                    rb_install_tilt.setChecked(true);
                } else if (previousAngle == 1) {
                    rb_install_horizontal.setChecked(true);
                }
                break;
            default:
                break;
        }
    }

    private void loadConfig() {
        if (camera == null) return;
        HumanDetectConfig config = camera.getDetectConfig().getHumanDetectConfig();
        if (null != config) {
            // A value outside 0 to 100 leaves the bar where it was and savedSensitivity unchanged.
            if (config.sensitivity >= 0 && config.sensitivity <= 100) {
                tvlayout_seekbar_value.setProgressText(config.sensitivity, config.sensitivity + "");
                savedSensitivity = config.sensitivity;
                sb_sensitivity.setProgress(savedSensitivity);
                // This hides the label that setProgress may have shown through onProgressChanged.
                tvlayout_seekbar_value.setVisibility(View.INVISIBLE);
            }
            if (config.cameraAngle == 0) {
                rb_install_tilt.setChecked(true);
            } else if (config.cameraAngle == 1) {
                rb_install_horizontal.setChecked(true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void releaseResources() {
        // Removes the entry that initLayout pushed onto the activity stack.
        AppState.activityStack.remove(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A save result arriving after this finds action 0 and changes no control, so the bar is
        // re-enabled here.
        action = 0;
        sb_sensitivity.setEnabled(true);
        loadConfig();
    }

    @Override
    public void initLayout() {
        // The order matters: bind needs the layout set first, and initViews uses the bound fields.
        setContentView(R.layout.human_detect_advance);
        ButterKnife.bind(this);
        AppState.activityStack.add(this);
        initViews();
    }

    @Override
    public void showHumanDetect(HumanDetectConfig config) {
    }

    // 保存成功时更新设备配置
    @Override
    public void hideHumanDetect() {
        clearStatus();
        if (camera == null) return;
        switch (action) {
            // The three sensitivity actions commit the same way. The bar's current progress
            // becomes both the cached value and savedSensitivity, and the bar is enabled again.
            case 4:
                sb_sensitivity.setEnabled(true);
                camera.getDetectConfig().getHumanDetectConfig().sensitivity = sb_sensitivity.getProgress();
                savedSensitivity = sb_sensitivity.getProgress();
                break;
            case 3:
                sb_sensitivity.setEnabled(true);
                camera.getDetectConfig().getHumanDetectConfig().sensitivity = sb_sensitivity.getProgress();
                savedSensitivity = sb_sensitivity.getProgress();
                break;
            case 5:
                sb_sensitivity.setEnabled(true);
                camera.getDetectConfig().getHumanDetectConfig().sensitivity = sb_sensitivity.getProgress();
                savedSensitivity = sb_sensitivity.getProgress();
                break;
            case 6:
                // The angle values match what saveConfig sends: 0 for tilt, 1 for horizontal.
                camera.getDetectConfig().getHumanDetectConfig().cameraAngle = 0;
                break;
            case 7:
                camera.getDetectConfig().getHumanDetectConfig().cameraAngle = 1;
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshHumanDetect() {
    }
}
