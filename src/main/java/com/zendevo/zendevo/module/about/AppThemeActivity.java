/*
 * Shows and changes two settings kept in AppState.appSetting: the theme mode (0 follow system, 1
 * light, 2 dark) and an essential color mode picked from three color blocks. Taps arrive in
 * onClick, which updates the shared setting, persists it through AppPrefs and redraws the marks
 * with updateModeViews. When the resulting light or dark style changes, onClick also recreates
 * every live activity in AppState.finishedActivities. Color block picks recreate nothing at once;
 * releaseResources recreates MainActivity instances if the color mode differs from the one they
 * were built with, using recreatePending and initialColorMode to avoid a second rebuild.
 */
package com.zendevo.zendevo.module.about;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.VariableImageView3;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.entity.AppSetting;
import com.zendevo.zendevo.util.EventTracker;

public class AppThemeActivity extends BaseActivity implements View.OnClickListener {


    //app主题模式
    @BindView(R.id.iv_app_theme_mode_auto)
    VariableImageView3 mIvAppThemeModeAuto;
    /**
     * Check icons for the three theme modes; updateModeViews shows exactly one of them for a mode
     * from 0 to 2.
     */
    @BindView(R.id.iv_app_theme_mode_dark)
    VariableImageView3 mIvAppThemeModeDark;
    @BindView(R.id.iv_app_theme_mode_light)
    VariableImageView3 mIvAppThemeModeLight;
    /**
     * Color block containers; the first child of each is the mark shown while that block is
     * selected.
     */
    @BindView(R.id.fl_block_1)
    FrameLayout mFlBlock1;
    @BindView(R.id.fl_block_2)
    FrameLayout mFlBlock2;
    @BindView(R.id.fl_block_3)
    FrameLayout mFlBlock3;
    /**
     * Hidden by initViews and not shown again anywhere in this class.
     */
    @BindView(R.id.ly_block)
    View ly_block;

    //标题
    @BindView(R.id.btn_navigate_left)
    RelativeLayout mBtnNavigateLeft;
    @BindView(R.id.app_theme_auto)
    RelativeLayout mRlFllowSys;
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    /**
     * Set once a theme style change has recreated the activities in AppState.finishedActivities,
     * and cleared when a color block is picked after that. While set, releaseResources skips its
     * own MainActivity recreate, because those activities were already rebuilt with the new colors.
     */
    private boolean recreatePending;
    /**
     * Color mode MainActivity was last built with: the mode at entry, or the mode at the last
     * theme-triggered rebuild. releaseResources compares it with the current mode to decide
     * whether MainActivity must be recreated.
     */
    private int initialColorMode;
    /**
     * Created in initViews, which has to run before any click handler saves a choice.
     */
    private AppPrefs presenter;


    /**
     * 初始化UI
     */
    private void initViews() {
        ly_block.setVisibility(View.GONE);
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT above 28 means API 29 or newer; on anything older the follow-system row is
        // removed from layout.
        mRlFllowSys.setVisibility( sdk>28?View.VISIBLE:View.GONE);   // android 10 增加跟随系统模式
        mNavigateTitle.setText(getResources().getString(R.string.app_theme));
        presenter = new AppPrefs(this);
        AppSetting appSetting = AppState.appSetting;
        // Captured before the user can change anything, so it starts with the value from entry.
        initialColorMode = appSetting.essentialColorMode;
        // Draws the stored state before the user has a chance to act.
        updateModeViews(appSetting.appThemeMode, initialColorMode);

    }


    /**
     * Applies a color block choice; picking the block already in use saves and redraws nothing. If
     * a theme rebuild happened earlier on this screen, the open activities already carry the
     * current color mode, so the baseline moves to it and the flag clears before the change.
     * Example: entry mode 0, pick block 2 (mode 1), switch to dark (rebuild, flag set), pick block
     * 3: baseline becomes 1, mode becomes 2, and releaseResources recreates MainActivity because 1
     * differs from 2.
     */
    private void setEssentialColorMode(int id) {
        if (AppState.appSetting.essentialColorMode != id) {
            if (recreatePending) {
                initialColorMode = AppState.appSetting.essentialColorMode;
                recreatePending = false;
            }
            AppState.appSetting.essentialColorMode = id;
            // The new mode is stored and resetVariableColor has run before the three icons call
            // refreshColor.
            AppState.appSetting.resetVariableColor();
            updateModeViews(AppState.appSetting.appThemeMode, AppState.appSetting.essentialColorMode);
            mIvAppThemeModeAuto.refreshColor();
            mIvAppThemeModeDark.refreshColor();
            mIvAppThemeModeLight.refreshColor();
            // Persisted last, after the in-memory setting and views are already updated.
            presenter.saveEssentialColorMode(id);
        }
    }


    @Override
    public void initLayout() {
        // Binding must follow setContentView so the views exist, and initViews must follow binding
        // because it reads the bound fields.
        setContentView(R.layout.activity_app_theme);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void releaseResources() {
        if (initialColorMode != AppState.appSetting.essentialColorMode) {
            if (!recreatePending) {
                for (Activity activity : AppState.finishedActivities) {
                    if (activity instanceof MainActivity) {
                        Logger.log("AppThemeActivity", "recreate  activity ----------->>>>>" + activity.getComponentName());
                        activity.recreate();
                    }
                }
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Works only from its two arguments, not from AppState, so callers can draw a mode before
     * storing it. Each item is switched by its own comparison, so a value outside 0 to 2 leaves
     * every icon and every block mark hidden.
     */
    public void updateModeViews(int mode, int essentialColorMode) {
        mIvAppThemeModeAuto.setVisibility(0 == mode ? View.VISIBLE : View.GONE);
        mIvAppThemeModeLight.setVisibility(1 == mode ? View.VISIBLE : View.GONE);
        mIvAppThemeModeDark.setVisibility(2 == mode ? View.VISIBLE : View.GONE);

        mFlBlock1.setSelected(0 == essentialColorMode);
        // The first child of each block is its selection mark, shown only while that block is also
        // setSelected(true).
        mFlBlock1.getChildAt(0).setVisibility(0 == essentialColorMode ? View.VISIBLE : View.GONE);
        mFlBlock2.setSelected(1 == essentialColorMode);
        mFlBlock2.getChildAt(0).setVisibility(1 == essentialColorMode ? View.VISIBLE : View.GONE);
        mFlBlock3.setSelected(2 == essentialColorMode);
        mFlBlock3.getChildAt(0).setVisibility(2 == essentialColorMode ? View.VISIBLE : View.GONE);
    }


    /**
     * Called by the binder's listeners for all seven clickable views. The tracking event is sent
     * on every tap, even when the chosen mode or color is already in effect.
     */
    @Override
    @OnClick({R.id.app_theme_auto, R.id.app_theme_light, R.id.app_theme_dark, R.id.fl_block_1, R.id.fl_block_2, R.id.fl_block_3, R.id.btn_navigate_left})
    public void onClick(View view) {
        switch (view.getId()) {
            // Blocks 1, 2 and 3 map to color modes 0, 1 and 2, the same order updateModeViews
            // checks.
            case R.id.fl_block_1:
                setEssentialColorMode(0);
                EventTracker.getInstance().trackEvent("A_set_the_gco", null, null);
                break;
            case R.id.fl_block_2:
                setEssentialColorMode(1);
                EventTracker.getInstance().trackEvent("A_set_the_rco", null, null);
                break;
            case R.id.fl_block_3:
                setEssentialColorMode(2);
                EventTracker.getInstance().trackEvent("A_set_the_bco", null, null);
                break;
            case R.id.app_theme_auto:
                EventTracker.getInstance().trackEvent("A_set_the_follsys", null, null);
                // Everything below runs only when the mode really changes; the views are redrawn
                // with the new mode before it is stored.
                if (AppState.appSetting.appThemeMode != 0) {
                    updateModeViews(0, AppState.appSetting.essentialColorMode);
                    AppState.appSetting.appThemeMode = 0;
                    presenter.saveAppThemeMode(0);
                    Configuration configuration = getResources().getConfiguration(); //获取设置的配置信息
                    // The mask keeps only the night bits of uiMode, giving night off, night on or
                    // undefined.
                    int ui_mode = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK; //获取黑暗模式
                    // If the style in use already matches the system (night off with style 0,
                    // night on with style 1), no rebuild is needed and recreatePending is left as
                    // it was.
                    if (ui_mode == Configuration.UI_MODE_NIGHT_NO && AppState.appSetting.themeStyle == 0
                            || ui_mode == Configuration.UI_MODE_NIGHT_YES && AppState.appSetting.themeStyle == 1) {
                        break;
                    }
                    // Any value other than night off, including undefined, selects style 1.
                    AppState.appSetting.themeStyle = ui_mode == Configuration.UI_MODE_NIGHT_NO ? 0 : 1;
                    AppState.appSetting.resetVariableColor();
                    // Every listed activity that is not null and not destroyed is rebuilt, so the
                    // new style applies to all of them at once.
                    for (Activity activity : AppState.finishedActivities) {
                        if (activity != null && !activity.isDestroyed()) {
                            Logger.log("AppThemeActivity", "recreate  activity ----------->>>>>" + activity.getComponentName());
                            activity.recreate();
                        }
                    }
                    // Tells releaseResources and setEssentialColorMode that the open activities
                    // now carry the current color mode.
                    recreatePending = true;
                }
                break;
            case R.id.app_theme_light:
                EventTracker.getInstance().trackEvent("A_set_light", null, null);
                if (AppState.appSetting.appThemeMode != 1) {
                    updateModeViews(1,AppState.appSetting.essentialColorMode);
                    AppState.appSetting.appThemeMode = 1;
                    presenter.saveAppThemeMode(1);
                    // Light forces style 0; a rebuild happens only when the style was anything
                    // else.
                    if (AppState.appSetting.themeStyle != 0) {
                        AppState.appSetting.themeStyle = 0;
                        AppState.appSetting.resetVariableColor();
                        for (Activity activity : AppState.finishedActivities) {
                            if (activity != null && !activity.isDestroyed()) {
                                activity.recreate();
                                Logger.log("AppThemeActivity", "recreate  activity ----------->>>>>" + activity.getComponentName());
                            }
                        }
                        recreatePending = true;
                    }

                }
                break;
            case R.id.app_theme_dark:
                EventTracker.getInstance().trackEvent("A_set_dark", null, null);
                if (AppState.appSetting.appThemeMode != 2) {
                    updateModeViews(2,AppState.appSetting.essentialColorMode);
                    AppState.appSetting.appThemeMode = 2;
                    presenter.saveAppThemeMode(2);
                    // Dark mirrors the light case with style 1.
                    if (AppState.appSetting.themeStyle != 1) {
                        AppState.appSetting.themeStyle = 1;
                        AppState.appSetting.resetVariableColor();
                        for (Activity activity : AppState.finishedActivities) {
                            if (activity != null && !activity.isDestroyed()) {
                                Logger.log("AppThemeActivity", "recreate  activity ----------->>>>>" + activity.getComponentName());
                                activity.recreate();
                            }
                        }
                        recreatePending = true;
                    }

                }
                break;
            case R.id.btn_navigate_left:
                finishWithSlideOut();
                break;

        }
    }
}
