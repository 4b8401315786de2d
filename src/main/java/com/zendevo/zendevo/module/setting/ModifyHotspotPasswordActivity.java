/*
 * Lets the user change the password of the hotspot stored in AppPrefs. initLayout binds the views,
 * registers the activity in AppState.activityStack and reads the current camera from an
 * application attribute. It then calls initViews, which parses the stored hotspot JSON and shows
 * its password. On save, onViewClicked checks the new password against a pattern, and
 * saveHotspotPassword sends the existing SSID with the new password to the camera. On success it
 * rewrites the stored JSON and closes the screen. releaseResources removes the activity from the
 * stack.
 */
package com.zendevo.zendevo.module.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.core.api.SdkMethodImpl;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.HotSpot;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.util.CommonUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class ModifyHotspotPasswordActivity extends BaseActivity {

    private SdkMethodImpl api;
    private Camera camera;
    /**
     * This field is parsed once in initViews. It stays null when nothing is stored, and then save
     * does nothing.
     */
    private HotSpot hotSpot;
    @BindView(R.id.et_hotspot_new_password)
    CommonEditText et_hotspot_new_password;

    @BindView(R.id.tv_hotspot_password)
    TextView tv_hotspot_password;

    private void initViews() {
        TextView tv_title = (TextView) findViewById(R.id.navigate_title);
        tv_title.setText(getResources().getString(R.string.modify_hotspot_password_title));
        findViewById(R.id.ly_navigate_rightsave).setVisibility(View.VISIBLE);
        AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
        String hotSpotStr = appPrefs.getHotSpot();
        Gson gson = new Gson();

        // Gson returns null for a null input string, so the check below guards the label when no
        // hotspot was saved.
        hotSpot = gson.fromJson(hotSpotStr, HotSpot.class);

        if (hotSpot != null) {
            tv_hotspot_password.setText(hotSpot.getPassword());
        }
    }

    /**
     * Does nothing unless both camera and hotSpot are set. The SSID is always taken from the
     * stored hotspot, so only the password changes.
     */
    private void saveHotspotPassword(final String new_password) {
        if (camera != null) {
            if (hotSpot != null) {
                // Each of the three callbacks below calls updateLoadingMessage("") after this
                // dialog is shown.
                showBlockingLoadingDialog();

                api.setDeviceName(camera, hotSpot.getSsid(), new_password, new CommandCallback() {
                    @Override
                    public void onSuccess(Object object) {

                        AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
                        Gson gson = new Gson();

                        if (hotSpot != null) {
                            // The stored JSON is replaced by a new HotSpot built from the old
                            // SSID, the new password and this camera's MAC address.
                            appPrefs.setHotSpot(gson.toJson(new HotSpot(hotSpot.getSsid(), new_password, camera.getMacAddr())));
                            // The bound view field is nulled when bindings are cleared, and the
                            // callback can arrive after that.
                            if (tv_hotspot_password != null) {
                                tv_hotspot_password.setText(new_password);
                            }

                            ToastUtil.show(R.string.modify_hotspot_password_success);

                        }

                        updateLoadingMessage("");
                        CommonUtils.finishActivitiesN();
                        // finish runs only on success. After a failure the user stays on this
                        // screen.
                        finish();

                    }

                    @Override
                    public void onFailure() {
                        updateLoadingMessage("");
                        ToastUtil.show(R.string.set_fail);
                        CommonUtils.finishActivitiesN();

                    }

                    @Override
                    public void onProgress(Object object, int percent) {
                        // A progress report is handled the same way as onFailure: the fail toast
                        // is shown and the activity stays open.
                        updateLoadingMessage("");
                        ToastUtil.show(R.string.set_fail);
                        CommonUtils.finishActivitiesN();

                    }
                });
            }
        }
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.modify_hotspot_password_view);
        ButterKnife.bind(this);
        // Registered here and removed in releaseResources.
        AppState.activityStack.add(this);

        api = new SdkMethodImpl();
        // The camera can be null. saveHotspotPassword then returns without sending anything.
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);

        // initViews writes to tv_hotspot_password, so it must run after ButterKnife.bind.
        initViews();
    }

    @Override
    protected void releaseResources() {
        AppState.activityStack.remove(this);
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @OnClick({R.id.btn_navigate_left, R.id.ly_navigate_rightsave})
    public void onViewClicked(View view) {
        Map<String, Object> map = new HashMap<>();
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                // Plays a slide-from-left transition for going back.
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;

            case R.id.ly_navigate_rightsave:
                String new_password = et_hotspot_new_password.getText();

                // Empty input and input that fails the pattern show the same hint toast.
                if (!TextUtils.isEmpty(new_password)) {
                    // The input must be 8 to 20 ASCII letters and digits, and must not be all
                    // digits or all letters. For example, "abc12345" passes, "12345678" and
                    // "abcdefgh" fail the two lookaheads, and "abc123" is too short.
                    if (new_password.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,20}$")) {
                        saveHotspotPassword(new_password);
                    }else{
                        ToastUtil.show(R.string.modify_hotspot_password_toast);

                    }
                }else{
                    ToastUtil.show(R.string.modify_hotspot_password_toast);

                }

                break;


            default:
                break;
        }
    }
}
