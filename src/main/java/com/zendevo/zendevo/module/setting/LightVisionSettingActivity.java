/*
 * Lets the user choose a camera night-vision mode (auto, full color or infrared night), shown as
 * three radio buttons, and keeps that choice in step with the camera. Each time the screen
 * resumes, it asks the camera for its current mode and checks the matching button. A click on a
 * mode records the previous selection, updates checkedId at once and sends the mode code. If the
 * camera refuses, the previous choice is restored. checkedId and previousCheckedId are the state
 * shared between the click handler and the asynchronous callbacks, and modes travel as the codes
 * 1, 2 and 4.
 */
package com.zendevo.zendevo.module.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.util.DensityUtils2;

/**
 * Description:夜视模式
 */
public class LightVisionSettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rg_night_vision_status)
    RadioGroup rg_night_vision_status;
    @BindView(R.id.rb_light_vision_auto)
    RadioButton rb_light_vision_auto;
    @BindView(R.id.rb_light_vision_full_color)
    RadioButton rb_light_vision_full_color;
    @BindView(R.id.rb_light_vision_ir_night)
    RadioButton rb_light_vision_ir_night;
    @BindView(R.id.ly_navigate_save)
    View ly_navigate_save;

    private Camera camera;
    private CameraCommands presenter;
    /**
     * Id of the radio button that reflects the camera's mode; it starts at auto so there is a
     * button to check before the first query answers.
     */
    private int checkedId = R.id.rb_light_vision_auto;
    /**
     * Selection to fall back to when a save fails; onClick copies checkedId here just before each
     * save.
     */
    private int previousCheckedId = R.id.rb_light_vision_auto;

    /**
     * Adds the description as a second line inside the button's own text. The line is tinted with
     * a 0x66 alpha over black for theme 0 or over white otherwise, and sized at 12dp converted to
     * pixels. Each call appends again, so it runs only once per button.
     */
    private void setDescription(RadioButton radioButton, int resId) {
        radioButton.append("\n");
        String descriptionText = getString(resId);
        SpannableString spannableString = new SpannableString(descriptionText);
        spannableString.setSpan(new ForegroundColorSpan(
                        AppState.appSetting.themeStyle == 0 ? Color.parseColor("#66000000") : Color.parseColor("#66FFFFFF")),
                0,
                spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // AbsoluteSizeSpan with one argument takes pixels, hence the dp conversion.
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils2.dp2px(this, 12f)), 0,
                spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        radioButton.append(spannableString);
    }

    private void initViews() {
        // camera stays null when no current camera is stored; the query and save methods then
        // return without sending anything.
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        ((TextView) findViewById(R.id.navigate_title)).setText(getResources().getString(R.string.s_night_vision_mode));
        setDescription(rb_light_vision_auto, R.string.light_vision_setting_auto_desc);
        setDescription(rb_light_vision_full_color, R.string.light_vision_setting_full_color_night_desc);
        setDescription(rb_light_vision_ir_night, R.string.light_vision_setting_ir_night_desc);
        ((RadioButton) findViewById(checkedId)).setChecked(true);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.light_vision_setting_view);
        ButterKnife.bind(this);
        // The contains check keeps the activity in the shared stack at most once; releaseResources
        // removes it.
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
     * 页面显示时查询夜视模式 根据情况赋值即可
     */
    public void queryNightVision(Camera camera) {
        if (camera == null) {
            return;
        }
        presenter.getLightVisionSwitchMode(camera, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                updateLoadingMessage("");
                // The result is cast to Integer and mapped 1 to auto, 2 to full color and 4 to
                // infrared night. Any other code leaves checkedId unchanged, so the button already
                // shown is simply checked again. For example, a reply of 4 checks
                // rb_light_vision_ir_night.
                int code = (Integer) result;
                switch (code) {
                    case 1:
                        checkedId = R.id.rb_light_vision_auto;
                        break;
                    case 2:
                        checkedId = R.id.rb_light_vision_full_color;
                        break;
                    case 4:
                        checkedId = R.id.rb_light_vision_ir_night;
                        break;
                }
                ((RadioButton) findViewById(checkedId)).setChecked(true);
            }

            @Override
            public void onFailure() {
                //获取夜视模式失败,恢复当前选中项
                updateLoadingMessage("");
                ((RadioButton) findViewById(checkedId)).setChecked(true);
            }

            @Override
            public void onProgress(Object result, int progress) {
                // A progress report is treated as a failed query, which re-checks the current
                // selection.
                onFailure();
            }
        });
    }

    /**
     * Sends the mode code to the camera. On success, the same code table turns mode back into a
     * button id, which matches what onClick already set, so the success path only confirms the
     * optimistic choice.
     */
    public void setNightVisionMode(Camera camera, final int mode) {
        if (camera == null) {
            return;
        }
        presenter.setLightVisionSwitchMode(camera, mode, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                updateLoadingMessage("");
                switch (mode) {
                    case 1:
                        checkedId = R.id.rb_light_vision_auto;
                        break;
                    case 2:
                        checkedId = R.id.rb_light_vision_full_color;
                        break;
                    case 4:
                        checkedId = R.id.rb_light_vision_ir_night;
                        break;
                }
                ((RadioButton) findViewById(checkedId)).setChecked(true);
            }

            @Override
            public void onFailure() {
                updateLoadingMessage("");
                // Example: with auto shown, tapping infrared sets previous to auto and checkedId
                // to infrared; a failure here puts checkedId back to auto and re-checks that
                // button.
                checkedId = previousCheckedId;
                ((RadioButton) findViewById(checkedId)).setChecked(true);
            }

            // A device answer other than success is a failed save.
            @Override
            public void onProgress(Object result, int progress) {
                onFailure();
            }
        });
    }

    @Override
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            // Back closes the screen with a slide to the right and saves nothing.
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.rb_light_vision_auto:
                showBlockingLoadingDialog();
                // previousCheckedId must be taken before checkedId is overwritten; swapping these
                // two lines would make a failed save restore the new choice.
                previousCheckedId = checkedId;
                checkedId = R.id.rb_light_vision_auto;
                setNightVisionMode(camera, 1);
                break;
            case R.id.rb_light_vision_full_color:
                showBlockingLoadingDialog();
                previousCheckedId = checkedId;
                checkedId = R.id.rb_light_vision_full_color;
                setNightVisionMode(camera, 2);
                break;
            case R.id.rb_light_vision_ir_night:
                showBlockingLoadingDialog();
                previousCheckedId = checkedId;
                checkedId = R.id.rb_light_vision_ir_night;
                setNightVisionMode(camera, 4);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The query in onResume needs the presenter, and the Android lifecycle runs onResume after
        // onCreate.
        presenter = new EllaRaMethodImpl();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The loading dialog is shown only when a camera exists, matching the early return in
        // queryNightVision. The query reruns on every resume, so returning to the screen refreshes
        // the mode.
        if (camera != null) {
            showBlockingLoadingDialog();
        }
        queryNightVision(camera);
    }
}
