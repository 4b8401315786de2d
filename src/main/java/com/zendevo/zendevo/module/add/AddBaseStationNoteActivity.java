/*
 * Shows setup instructions before either a base station or an NVR is added, then hands off to a
 * capture screen that reads the device UID. updateNoteContent picks the step texts and the power
 * picture from the add_device_choise intent extra. The same deviceChoice value later decides which
 * capture type the next button requests. The capture screen is started for a result under
 * requestCode, and when it returns, onActivityResult closes this page as well.
 */
package com.zendevo.zendevo.module.add;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.ECaptureType;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.lanrotro.DeviceCaptureActivity;

public class AddBaseStationNoteActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;

    @BindView(R.id.tv_add_step_one)
    TextView tv_add_step_one;

    @BindView(R.id.tv_add_step_two)
    TextView tv_add_step_two;

    @BindView(R.id.tv_add_step_three)
    TextView tv_add_step_three;

    @BindView(R.id.tv_add_step_four)
    TextView tv_add_step_four;

    @BindView(R.id.btn_add_station_next)
    Button mBtnAddStationNext;

    @BindView(R.id.btn_navigate_left)
    RelativeLayout mBtnNavigateLeft;

    @BindView(R.id.iv_device_note_power_pic)
    ImageView iv_device_note_power_pic;

    /**
     * Set from the intent in updateNoteContent and read again in onClick, so the page content and
     * the capture type both key off the same two strings.
     */
    private String deviceChoice = "";
    /**
     * Shared by both capture launches. onActivityResult acts only when the returned code equals
     * this value.
     */
    private int requestCode = 100001;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_add_device_note);
        ButterKnife.bind(this);
        // Paired with the removal in releaseResources.
        AppState.activityStack.add(this);
        updateNoteContent();
    }

    private void updateNoteContent() {
        mNavigateTitle.setText(R.string.tittle_add_device);

        // Only the two exact strings below change the page. Any other value leaves the layout's
        // default texts and picture in place.
        deviceChoice = getIntent().getStringExtra("add_device_choise");
        if (deviceChoice.equals("add_device_choise_basestation")) {
            tv_add_step_one.setText(R.string.add_station_note_1);
            tv_add_step_two.setText(R.string.add_station_note_2);
            tv_add_step_three.setText(R.string.add_station_note_3);
            tv_add_step_four.setText(R.string.add_station_note_4);
            iv_device_note_power_pic.setBackgroundResource(R.drawable.add_devices_power_on);
        } else if (deviceChoice.equals("add_device_choise_nvr")) {
            tv_add_step_one.setText(R.string.add_nvr_note_1);
            tv_add_step_two.setText(R.string.add_nvr_note_2);
            tv_add_step_three.setText(R.string.add_nvr_note_3);
            iv_device_note_power_pic.setBackgroundResource(R.drawable.add_nvr_power_on);
            // The NVR flow has three steps, so the fourth line is hidden rather than left showing
            // the layout's default text.
            tv_add_step_four.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void releaseResources() {
        AppState.activityStack.remove(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Finishes on any result code, including a cancel, so leaving the capture screen by any
        // route also closes this note page.
        if (requestCode == this.requestCode) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    @OnClick({R.id.btn_navigate_left, R.id.btn_add_station_next})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_add_station_next:
                // The capture type is sent as an ECaptureType ordinal. For any deviceChoice other
                // than these two strings, the button does nothing.
                if (deviceChoice.equals("add_device_choise_basestation")) {
                    Intent intent = new Intent(AddBaseStationNoteActivity.this, DeviceCaptureActivity.class);
                    intent.putExtra("capture_type", ECaptureType.CAPTURE_BASESTATION_UID.ordinal());
                    startActivityForResult(intent, requestCode);
                } else if (deviceChoice.equals("add_device_choise_nvr")) {
                    Intent intent = new Intent(AddBaseStationNoteActivity.this, DeviceCaptureActivity.class);
                    intent.putExtra("capture_type", ECaptureType.CAPTURE_NVR_UID.ordinal());
                    startActivityForResult(intent, requestCode);
                }
                break;

            case R.id.btn_navigate_left:
                ActivityNavigator.goBack(this);
                // Sets the slide-in-from-left, slide-out-to-right animation for the transition
                // begun by the goBack call just before, so it must stay directly after that call.
                AddBaseStationNoteActivity.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;

            default:
                break;
        }
    }
}
