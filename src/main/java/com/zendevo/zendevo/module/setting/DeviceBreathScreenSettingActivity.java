/*
 * Shows and changes the device's screen display time as one of four radio choices, mapped to the
 * mode values 1, 2, 3 and 0. On each resume it reads the device value and checks the matching
 * radio. When the user picks a radio, the new mode is sent to the device: on success it is kept,
 * while a failure or progress report shows a failure message and checks the previous mode again.
 * updateRadioSelection sets updatingSelection around its checks, so the group listener does not
 * resend a value that is only being displayed. initLayout binds the views, registers the activity
 * in AppState.activityStack and wires the listener, and releaseResources removes the activity from
 * that stack.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.CameraCommands;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;

public class DeviceBreathScreenSettingActivity extends BaseActivity implements
        View.OnClickListener {
    @BindView(R.id.rb_breath_screen_setting_1)
    RadioButton rb_breath_screen_setting_1;
    @BindView(R.id.rb_breath_screen_setting_2)
    RadioButton rb_breath_screen_setting_2;
    @BindView(R.id.rb_breath_screen_setting_3)
    RadioButton rb_breath_screen_setting_3;
    @BindView(R.id.rb_breath_screen_setting_4)
    RadioButton rb_breath_screen_setting_4;
    @BindView(R.id.rg_breath_screen_setting)
    RadioGroup rg_breath_screen_setting;

    private CameraCommands settingsApi;

    private Camera camera;
    
    /**
     * The last mode confirmed by or read from the device, or -1 until then.
     * updateRadioSelection(-1) checks nothing, so a failure before any successful read leaves the
     * user's choice on screen.
     */
    private int selectedMode = -1;

    /** True while updateRadioSelection is checking a button. */
    private boolean updatingSelection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
    }

    /**
     * Must run after ButterKnife.bind, since it uses rg_breath_screen_setting. camera may be null,
     * and both the load and set methods check for that.
     */
    private void initViews() {
        settingsApi = new EllaRaMethodImpl();
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        TextView tv_title = (TextView) findViewById(R.id.navigate_title);
        tv_title.setText(getResources().getString(
                R.string.device_breath_screen_setting));
        	// Also fires when updateRadioSelection changes the checked button; those changes are
        	// ignored, so only a choice made by the user is sent to the device.
        	rg_breath_screen_setting.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if (updatingSelection) {
						return;
					}
					// The buttons map to mode values as button 1 to 1, 2 to 2, 3 to 3 and 4 to 0,
					// the reverse of updateRadioSelection's mapping.
					switch (checkedId) {
					case R.id.rb_breath_screen_setting_1:
						setBreathScreenMode(1);
						break;
					case R.id.rb_breath_screen_setting_2:
						setBreathScreenMode(2);
						break;
					case R.id.rb_breath_screen_setting_3:
						setBreathScreenMode(3);
						break;
                        case R.id.rb_breath_screen_setting_4:
                                setBreathScreenMode(0);
					default:
						break;
				}
			}
		});
  
      
    }
    
    /**
     * Stores mode as selectedMode even when it is outside 0 to 3, in which case no button changes.
     * Checking a button inside the RadioGroup fires the group listener during the setChecked call,
     * which is why the flag is raised before the switch and lowered after it.
     */
    private void updateRadioSelection(int mode) {
        selectedMode = mode;
        updatingSelection = true;

        switch (mode) {
        case 0:
            if (rb_breath_screen_setting_4 != null) {
                rb_breath_screen_setting_4.setChecked(true);
            }
            break;
        case 1:
            if (rb_breath_screen_setting_1 != null) {
                rb_breath_screen_setting_1.setChecked(true);
            }
            break;
        case 2:
            if (rb_breath_screen_setting_2 != null) {
                rb_breath_screen_setting_2.setChecked(true);
            }
            break;
        case 3:
            if (rb_breath_screen_setting_3 != null) {
                rb_breath_screen_setting_3.setChecked(true);
            }
            break;
        default:
            break;
        }
        updatingSelection = false;
    }

    /**
     * Shows a blocking loading dialog, then sends the mode. Every callback calls
     * updateLoadingProgress(0) before touching the radios. For example, if the user picks button 2
     * while selectedMode is 1, success makes selectedMode 2, while failure checks button 1 again.
     */
    private void setBreathScreenMode(final int mode) {
        if (camera == null) {
            return;
        }

        showBlockingLoadingDialog();
        settingsApi.setScreenDisplayTime(camera.getHandlerNO(), mode,
                new CommandCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        updateLoadingProgress(0);
                        updateRadioSelection(mode);
                    }

                    @Override
                    public void onFailure() {
                        updateLoadingProgress(0);
                        if (menuPopup != null) {
                            menuPopup.showMessage(includeLayout, R.string.set_fail);
                        }
                        // Checking the previous mode again undoes the user's tap on screen, and
                        // updatingSelection keeps that from sending another command.
                        updateRadioSelection(selectedMode);

                    }

                    // A progress report is handled exactly like a failure.
                    @Override
                    public void onProgress(Object o, int errno) {
                        updateLoadingProgress(0);
                        if (menuPopup != null) {
                            menuPopup.showMessage(includeLayout, R.string.set_fail);
                        }
                        updateRadioSelection(selectedMode);
                    }
                });
    }

    /**
     * On success the result is unboxed as an Integer, so a value of 3 checks the third button. On
     * failure a message is shown and the radios stay as they were.
     */
    private void loadBreathScreenMode() {
        if (camera == null) {
            return;
        }

        showBlockingLoadingDialog();
        settingsApi.getScreenDisplayTime(camera.getHandlerNO(),
                new CommandCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        updateLoadingProgress(0);
                        int screendisplaytime = (Integer) o;
                        updateRadioSelection(screendisplaytime);
                    }

                    @Override
                    public void onFailure() {
                        updateLoadingProgress(0);
                        if (menuPopup != null) {
                            menuPopup.showMessage(includeLayout, R.string.failed_get_device_info);
                        }

                    }

                    @Override
                    public void onProgress(Object o, int errno) {
                        updateLoadingProgress(0);
                        if (menuPopup != null) {
                            menuPopup.showMessage(includeLayout, R.string.failed_get_device_info);
                        }

                    }
                });
    }


    /**
     * setContentView must come before ButterKnife.bind. The activity is added to
     * AppState.activityStack at most once, and releaseResources removes it.
     */
    @Override
    public void initLayout() {
        setContentView(R.layout.device_breath_screen_setting);
        ButterKnife.bind(this);
        if (!AppState.activityStack.contains(this)) {
            AppState.activityStack.add(this);
        }


        initViews();
    }

    @Override
    protected void releaseResources() {
        AppState.activityStack.remove(this);
    }

    /**
     * Only the back button is bound to this method. The transition is overridden after finish so
     * that the screen slides out to the right.
     */
    @Override
    @OnClick({R.id.btn_navigate_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                this.overridePendingTransition(R.anim.in_from_left,
                        R.anim.out_to_right);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
	protected void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
	}
    /**
     * Runs on every resume, so the device value is read again each time the screen becomes
     * visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadBreathScreenMode();
    }
}
