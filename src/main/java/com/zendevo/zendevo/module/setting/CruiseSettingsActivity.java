/*
 * Lets the user turn the camera's cruise on or off and pick one mode: a horizontal sweep, a
 * vertical sweep, or a tour of the saved preset points. On each resume it loads the preset list
 * into the camera, then loads the current cruise state, which sets the switch, the help panel, the
 * selected radio and the matching enabled flag. A click on a mode radio toggles that mode. If its
 * flag is set, the click stops the cruise; otherwise it starts that mode through startCruise.
 * settingsApi is created only in initTitle, which initLayout calls, so every device command here
 * depends on initLayout having run first.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.CameraCommands;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.VariableRadioButton2;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.PresetInfo;
import com.zendevo.zendevo.module.live.callback.CameraLiveCallback;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.EventTracker;
import com.ellara.sdk.ipc.ResetPointList;

import java.util.ArrayList;

public class CruiseSettingsActivity extends BaseActivity
{
    @BindView(R.id.ll_cruise_help)
    LinearLayout         mLlCruiseHelp;
    @BindView(R.id.rb_cruise_horizontal)
    VariableRadioButton2 mRbCruiseHorizontal;
    @BindView(R.id.rb_cruise_vertical)
    VariableRadioButton2 mRbCruiseVertical;
    @BindView(R.id.rb_cruise_presets)
    VariableRadioButton2 mRbCruisePresets;
    @BindView(R.id.rg_cruise_selection)
    RadioGroup           mRgCruiseSelection;
    @BindView(R.id.tb_cruise_switch)
    ToggleButton         mTbCruiseSwitch;
    @BindView(R.id.tv_cruise)
    TextView             tv_cruise;
    @BindView(R.id.tv_cruise_mode_tip)
    TextView             tv_cruise_mode_tip;

    private CameraLiveCallback liveState;
    /**
     * Null until initTitle runs.
     */
    private CameraCommands     settingsApi;
    /**
     * Read from the application's shared attributes in initLayout. It may be null, and
     * loadPresetPoints and checkCruiseSupported test for that.
     */
    private Camera             camera;
    /**
     * Id of the radio button whose cruise was last started. 0 means none yet, or that it was
     * stopped. The presets checks restore this selection when they refuse a click.
     */
    private int                lastCheckedId;
    /**
     * These are the mode names as the device reports and accepts them: index 0 is horizontal, 1 is
     * vertical, 2 is presets. updateCruiseState and startCruise compare against them by position.
     */
    private final String[] cruiseModes         =
            { "Horizontal", "Vertical", "AllPresetPoint" };
    /**
     * Each flag mirrors whether that mode is believed to be running, so the next click on its
     * radio means stop rather than start.
     */
    boolean                horizontalEnabled   = false;
    boolean                verticalEnabled     = false;
    boolean                presetsEnabled      = false;

    /**
     * Asks the device which cruise is set and whether it runs. A missing name becomes "" and a
     * missing state becomes 0, so an absent field reads as stopped. The failure and progress
     * callbacks do nothing, so the screen keeps its current state.
     */
    private void loadCruiseStatus()
    {
        settingsApi.getCruiseState(camera.getHandlerNO(), new CommandCallback()
        {
            @Override public void onSuccess(Object result)
            {
                try
                {
                    final org.json.JSONObject resultJO =
                            ( org.json.JSONObject ) result;
                    String cruiseName =
                            !resultJO.isNull("name") ? resultJO.getString("name")
                                    : "";
                    int cruiseState =
                            !resultJO.isNull("state")
                                    ? resultJO.getInt("state") : 0;
                    updateCruiseState(cruiseName, cruiseState);
                } catch ( final org.json.JSONException e )
                {
                    e.printStackTrace();
                }
            }

            @Override public void onFailure()
            {

            }


            @Override public void onProgress(Object result, int errno)
            {

            }
        }
                         );
    }

    /**
     * State 1 means running. Any other value unchecks the switch and hides the help panel. For
     * example, name "Vertical" with state 1 checks the vertical radio and sets verticalEnabled,
     * while "Vertical" with state 0 still checks that radio but clears the flag. An unknown name
     * leaves the radios and all flags unchanged, and the flags of the other modes are never
     * touched here.
     */
    public void updateCruiseState(String name, int state)
    {
        if ( null != mTbCruiseSwitch )
        {
            mTbCruiseSwitch.setChecked(state == 1);
        }
        if ( null != mLlCruiseHelp )
        {
            mLlCruiseHelp.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
            // The radio and the flag are updated only when the help panel view is bound.
            if ( cruiseModes[ 0 ].equals(name) )
            {
                mRgCruiseSelection.check(R.id.rb_cruise_horizontal);
                horizontalEnabled = state == 1;
            }
            else if ( cruiseModes[ 1 ].equals(name) )
            {
                mRgCruiseSelection.check(R.id.rb_cruise_vertical);
                verticalEnabled = state == 1;
            }
            else if ( cruiseModes[ 2 ].equals(name) )
            {
                mRgCruiseSelection.check(R.id.rb_cruise_presets);
                presetsEnabled = state == 1;
            }
        }
    }

    /**
     * Replaces the camera's preset list with every reported point name except the four edge
     * positions. For example, the names TopMost, Door, LeftMost and Window give two presets, Door
     * and Window, each tagged with the camera's MAC address. The list is left as it was when the
     * point count is 0 or the names array is null or empty, and any exception is printed and
     * swallowed. onClick's fewer-than-two-presets check reads this list.
     */
    private void loadPresetPoints()
    {
        if ( null != camera )
        {
            settingsApi.getPresetPointList(camera.getHandlerNO(), new CommandCallback()
            {

                @Override public void onSuccess(Object result)
                {
                    try {
                        final ResetPointList resetPointList =
                                ( ResetPointList ) result;
                        if (null != resetPointList && resetPointList.pointCnt > 0) {
                            if (null != resetPointList.pointName && resetPointList.pointName.length > 0) {
                                if (resetPointList.pointName == null) {
                                    return;
                                }
                                boolean isCustomPoint;
                                String[] nameArr;
                                ArrayList<PresetInfo> preSets = new ArrayList<>();
                                // the four edge positions are skipped, only the other points count as presets
                                for (String name : resetPointList.pointName) {
                                    nameArr = new String[]{"TopMost", "BottomMost", "LeftMost", "RightMost"};
                                    // isCustomPoint becomes true when the name matches one of the
                                    // edge names, and only names that leave it false are kept.
                                    isCustomPoint = false;
                                    for (int i = 0, length = nameArr.length; i < length; i++) {
                                        if (name.equals(nameArr[i])) {
                                            isCustomPoint = true;
                                        }
                                    }
                                    if (!isCustomPoint && null != camera) {
                                        PresetInfo pi = new PresetInfo(name, camera.getMacAddr());
                                        preSets.add(pi);
                                    }
                                }
                                if (null != camera) {
                                    camera.setPresets(preSets);
                                }
                            }
                        }

                    }catch(Exception e){
                        e.printStackTrace();
                    }


                }

                @Override public void onFailure()
                {

                }

                @Override public void onProgress(Object result, int errno)
                {
                }
            });
        }
    }

    /**
     * Sets the title and creates settingsApi, the object every command in this class goes through.
     */
    private void initTitle()
    {
        TextView tv_title = ( TextView ) findViewById(R.id.navigate_title);
        tv_title
                .setText(getResources().getString(R.string.s_cruise_settings));
        settingsApi = new EllaRaMethodImpl();
    }

    /**
     * Shown when the firmware lacks preset cruising. The width is 320 dp converted to pixels: at a
     * density of 3.0 that is 960 px, and the height wraps the content. The confirm view only
     * dismisses the dialog.
     */
    private void showFirmwareDialog()
    {
        CustomDialog.CustomDialogBuilder builder =
                new CustomDialog.CustomDialogBuilder(CruiseSettingsActivity.this);
        builder.setContentLayout(R.layout.dialog_update_firmware);

        final float scale = getResources().getDisplayMetrics().density;
        int widthPixels = ( int ) (scale * 320.0F);
        builder.setSize(widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        final CustomDialog dialog = builder.build();
        dialog.setViewClickListener(R.id.tv_cruise_update_confirm,
                 new View.OnClickListener()
                 {
                     @Override public void onClick(View v)
                     {
                         dialog.dismiss();
                     }
                 }
                );
        dialog.show();

    }

    /**
     * camera is read first so that later commands have a device to address. ButterKnife.bind must
     * follow setContentView so it finds the views in the inflated layout, and initTitle then
     * creates settingsApi.
     */
    @Override public void initLayout()
    {
        camera = ( Camera ) ZendevoApplication.getInstance()
                .getAttribute("global_current_camera", false);
        setContentView(R.layout.activity_cruise_settings);
        ButterKnife.bind(this);
        initTitle();

    }

    /**
     * Returns true only when camera is present, its getcheckHandle value equals 2, and CommonUtils
     * reports cruise support. Each refusal except the null case shows a toast.
     */
    private boolean checkCruiseSupported()
    {
        if ( camera == null )
        {
            return false;
        }
        if ( 2 != camera
                .getcheckHandle() )
        {
            ToastUtil.show(R.string.live_video_conn_device);
            return false;
        }
        if ( !CommonUtils.isCruiseEnabled(camera) )
        {
            ToastUtil.show(R.string.live_video_no_support);
            return false;
        }
        return true;
    }

    /**
     * Asks the device to start the given mode. The radio is unchecked and its mode flag cleared
     * only for status 20. Other status codes and failures leave the screen as it
     * is.
     */
    private void startCruise(final String mode,
            final VariableRadioButton2 radioButton)
    {
        settingsApi.startCruiseMode(camera.getHandlerNO(), mode, new CommandCallback()
        {
            @Override public void onSuccess(Object result)
            {
                // The result is unboxed as an int. Only status 20 is acted on, and every other
                // code is ignored.
                int statusCode = ( int ) result;
                // 20: the device refuses cruising while smart tracking is on
                if ( statusCode == 20
                        && null != radioButton )
                {
                    ToastUtil.showText(
                            getString(R.string.s_smart_tracking_switch_tip));
                    radioButton.setChecked(false);
                    // Only the flag matching mode is cleared, because each &= line keeps its flag
                    // unless mode is that flag's name. For example, mode "Vertical" leaves the
                    // horizontal and presets flags as they are and sets verticalEnabled to false.
                    // lastCheckedId still names this radio afterwards.
                    horizontalEnabled &= !cruiseModes[ 0 ].equals(mode);
                    verticalEnabled &= !cruiseModes[ 1 ].equals(mode);
                    presetsEnabled &= !cruiseModes[ 2 ].equals(mode);
                }
            }


            @Override public void onFailure()
            {

            }

            @Override public void onProgress(Object result, int errno)
            {
            }
        }
                          );
    }

    @Override protected void releaseResources()
    {
    }

    /**
     * By the time this runs, the toggle or radio has already changed its checked state, so
     * isChecked reports the new value.
     */
    @OnClick({ R.id.btn_navigate_left, R.id.tb_cruise_switch,
            R.id.rb_cruise_horizontal, R.id.rb_cruise_vertical,
            R.id.rb_cruise_presets }) public void onClick(View view)
    {
        switch ( view.getId() )
        {

        case R.id.btn_navigate_left:
            finish();
            break;
        case R.id.tb_cruise_switch:
            // The event is tracked before any check, so it records the user's request even when
            // the switch is reset just after.
            EventTracker.getInstance().trackEvent(mTbCruiseSwitch.isChecked()?"cru_guard_on":"cru_guard_off",null,camera);
            if ( mTbCruiseSwitch.isChecked() )
            {
                // Turning the switch on only clears the radio group and shows the help panel. No
                // cruise starts until a mode radio is clicked.
                if ( !checkCruiseSupported() )
                {
                    mTbCruiseSwitch.setChecked(false);
                }
                else
                {
                    mRgCruiseSelection.clearCheck();
                    mLlCruiseHelp.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                // Turning the switch off clears every flag and lastCheckedId and asks the device
                // to stop, passing no callback.
                mLlCruiseHelp.setVisibility(View.GONE);
                horizontalEnabled = false;
                verticalEnabled = false;
                presetsEnabled = false;
                lastCheckedId = 0;
                settingsApi.stopCruise(camera.getHandlerNO(), null);
            }
            break;
        case R.id.rb_cruise_horizontal:
            // The other modes' flags are cleared first, so a later click on their radios is
            // treated as a start.
            verticalEnabled = false;
            presetsEnabled = false;

            EventTracker.getInstance().trackEvent(horizontalEnabled ? "horizontal_off" : "horizontal_on" , null,camera);
            // A click on the running mode stops it and unchecks the group. Otherwise the flag is
            // set before the device answers, and startCruise clears it again only on status 20.
            if ( horizontalEnabled )
            {
                mRgCruiseSelection.clearCheck();
                horizontalEnabled = false;
                lastCheckedId = 0;
                settingsApi.stopCruise(camera.getHandlerNO(), null);
            }
            else
            {
                horizontalEnabled = true;
                lastCheckedId = R.id.rb_cruise_horizontal;
                startCruise(cruiseModes[ 0 ], mRbCruiseHorizontal);
            }
            break;
        // Works the same way as the horizontal case, for the vertical mode.
        case R.id.rb_cruise_vertical:
            presetsEnabled = false;
            horizontalEnabled = false;
            EventTracker.getInstance().trackEvent(verticalEnabled ? "vertical_off" : "vertical_on", null,camera);
            if ( verticalEnabled )
            {
                mRgCruiseSelection.clearCheck();
                verticalEnabled = false;
                lastCheckedId = 0;
                settingsApi.stopCruise(camera.getHandlerNO(), null);
            }
            else
            {
                verticalEnabled = true;
                lastCheckedId = R.id.rb_cruise_vertical;
                startCruise(cruiseModes[ 1 ], mRbCruiseVertical);
            }
            break;

        case R.id.rb_cruise_presets:
            EventTracker.getInstance().trackEvent(presetsEnabled ? "fixed_Preset_off" : "fixed_Preset_on", null,camera);

            // Hotspot devices never start preset cruising. The previous selection is put back
            // and the flags are left as they were.
            if( camera.isHotSpotDevice()){
                if ( lastCheckedId != 0 )
                {
                    mRgCruiseSelection.check(lastCheckedId);
                }
                mRbCruisePresets.setChecked(false);
                ToastUtil.show(R.string.hot_spot_not_support_cruise);
            }
            else{
                // If the firmware lacks preset cruising, the previous selection is restored and
                // the firmware dialog is shown. The break leaves the switch with all flags
                // unchanged.
                if ( !CommonUtils.isPresetCruiseEnabled(camera.getProductAllInfo()) )
                {
                    if ( lastCheckedId != 0 )
                    {
                        mRgCruiseSelection.check(lastCheckedId);
                    }
                    mRbCruisePresets.setChecked(false);

                    showFirmwareDialog();
                    break;
                }
                // Fewer than two presets refuses the click, so 0 or 1 saved preset shows the tip.
                // A null list skips this test and goes on to start.
                if ( null != camera.getPresets()
                        && camera.getPresets().size() < 2 )
                {
                    if ( lastCheckedId != 0 )
                    {
                        mRgCruiseSelection.check(lastCheckedId);
                    }
                    mRbCruisePresets.setChecked(false);
                    ToastUtil.show(R.string.preset_cruise_disble_tip);
                    break;
                }

                // Only after both checks pass are the other modes' flags cleared.
                verticalEnabled = false;
                horizontalEnabled = false;
                if ( presetsEnabled )
                {
                    mRgCruiseSelection.clearCheck();
                    presetsEnabled = false;
                    lastCheckedId = 0;
                    settingsApi.stopCruise(camera.getHandlerNO(), null);
                }
                else
                {
                    presetsEnabled = true;
                    lastCheckedId = R.id.rb_cruise_presets;
                    startCruise(cruiseModes[ 2 ], mRbCruisePresets);
                    break;
                }
            }


        }
    }

    /**
     * Runs on every resume, so the preset list, switch and radio are reloaded from the device each
     * time the screen becomes visible.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        loadPresetPoints();
        loadCruiseStatus();
    }

}
