/*
 * Lets the user choose the current camera's power frequency: 50 Hz, 60 Hz or outdoor, each shown
 * as a row with a selection icon. initLayout inflates the layout and binds the views. It then runs
 * initData, which creates the command implementation, reads the current camera from the
 * application's attribute store and asks the camera for its current value; updatePowerIcons
 * displays that value. Tapping a row logs an analytics event and sends the new code. On success
 * the screen closes, and on failure a message is shown. camera and presenter are set only in
 * initData, so fetching and setting rely on initLayout having run first.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.api.CameraCommands;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.util.EventTracker;

public class CameraPowerFrequencyActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_navigate_left)
    RelativeLayout mBtnNavigateLeft;
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.iv_pf_outdoor)
    ImageView mIvPfOutdoor;
    @BindView(R.id.rl_pf_outdoor)
    RelativeLayout mRlOutdoor;
    @BindView(R.id.iv_pf_low)
    ImageView mIvPfLow;
    @BindView(R.id.rl_pf_low)
    RelativeLayout mRlPfLow;
    @BindView(R.id.iv_pf_high)
    ImageView mIvPfHigh;
    @BindView(R.id.rl_pf_high)
    RelativeLayout mRlPfHigh;
    /**
     * Read once in initData and possibly null, in which case both fetching and setting return
     * without sending anything.
     */
    private Camera camera;

    private CameraCommands presenter;

    private void fetchPowerFrequency() {
        if (camera == null) {
            return;
        }

        // The reply is cast to Integer and uses the same 0/1/2 codes that updatePowerIcons
        // expects.
        presenter.getPowerFrequency(camera, new CommandCallback() {
            @Override
            public void onSuccess(Object response) {
                updatePowerIcons((Integer) response);
            }

            @Override
            public void onProgress(Object response, int index) {

            }

            @Override
            public void onFailure() {
                // The error appears only when both the popup and its anchor layout exist;
                // otherwise the failure is silent and the icons keep whatever state they had.
                if (menuPopup != null && includeLayout != null) {
                    menuPopup.showMessage(includeLayout, R.string.failed_to_obtain_info);
                }
            }
        });
    }

    private void initData() {
        presenter = new EllaRaMethodImpl();
        mNavigateTitle.setText(getResources().getString(R.string.power_frequency));
        // If no camera is stored, no query is sent, the icons are never updated and every option
        // row does nothing beyond logging its event.
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        fetchPowerFrequency();
    }

    @Override
    protected void releaseResources() {

    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_power_frequency);
        // Binding must come before initData, which writes to mNavigateTitle.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    @OnClick({R.id.btn_navigate_left, R.id.rl_pf_high, R.id.rl_pf_low, R.id.rl_pf_outdoor})
    public void onClick(View view) {
        // Each option row maps to a frequency code. For example, tapping rl_pf_low logs Pow_50Hz
        // and sends 0. The event is logged even when camera is null and no command goes out.
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                // Uses the same exit slide as a successful change, so leaving without choosing
                // looks the same as saving.
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.rl_pf_high:
                EventTracker.getInstance().logEvent("Pow_60Hz", null, camera);
                setPowerFrequency(1);
                break;
            case R.id.rl_pf_low:
                EventTracker.getInstance().logEvent("Pow_50Hz", null, camera);
                setPowerFrequency(0);
                break;
            case R.id.rl_pf_outdoor:
                EventTracker.getInstance().logEvent("Pow_outdoor", null, camera);
                setPowerFrequency(2);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // 0 = 50Hz, 1 = 60Hz, 2 = outdoor
    public void updatePowerIcons(int powerFrequency) {
        if (mIvPfHigh != null && mIvPfOutdoor != null && mIvPfLow != null) {
            mIvPfOutdoor.setVisibility(powerFrequency == 2 ? View.VISIBLE : View.GONE);
            mIvPfLow.setVisibility(powerFrequency == 0 ? View.VISIBLE : View.GONE);
            mIvPfHigh.setVisibility(powerFrequency == 1 ? View.VISIBLE : View.GONE);
        }
    }

    public void setPowerFrequency(final int powerFrequency) {
        if (camera == null) {
            return;
        }

        // The blocking dialog stays up until one of the callbacks resets the progress to 0.
        showBlockingLoadingDialog();

        // The command is addressed by the camera's handler number, while the fetch passes the
        // whole Camera object.
        presenter.setPowerFrequency(camera.getHandlerNO(), new CommandCallback() {
            @Override
            public void onSuccess(Object response) {
                // On success the screen closes without reading the value back, so the icons are
                // never refreshed to the new choice.
                updateLoadingProgress(0);
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }

            @Override
            public void onProgress(Object response, int index) {

            }

            @Override
            public void onFailure() {
                // On failure the screen stays open and still shows the previous selection.
                updateLoadingProgress(0);
                if (menuPopup != null) {
                    menuPopup.showMessage(includeLayout, R.string.set_fail);
                }
            }
        }, powerFrequency);
    }
}
