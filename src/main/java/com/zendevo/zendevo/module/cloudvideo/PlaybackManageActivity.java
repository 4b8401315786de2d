/*
 * Hosts a two-page, non-swipeable pager for camera playback: cloud video at index 0 and an SD card
 * page at index 1. The SD page is the timeline variant when the camera supports it. A title radio
 * group switches pages, and moving to the SD page is allowed only when the camera's check-handle
 * state is 2. Page selection feeds back into the radio buttons. The right nav button opens the
 * smart recognition page or SD card settings depending on the current page, and a settings result
 * reloads both SD fragments. Back first leaves any fullscreen fragment before closing.
 */
package com.zendevo.zendevo.module.cloudvideo;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.cloudvideo.userwidget.NoScrollViewPager;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.module.review.SmartReviewActivity;
import com.zendevo.zendevo.module.roll.adapter.PagerFragmentAdapter;
import com.zendevo.zendevo.module.setting.SDCardSettingsActivity;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class PlaybackManageActivity extends BaseFragmentActivity {
    @BindView(R.id.ll_navigate_title)
    View ll_navigate_title;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.vp_playback_manage)
    NoScrollViewPager vp_playback_manage;
    @BindView(R.id.rg_title_multi_option)
    RadioGroup rg_title_multi_option;
    @BindView(R.id.rb_title_multi_left)
    RadioButton rb_title_left;
    @BindView(R.id.rb_title_multi_right)
    RadioButton rb_title_right;
    @BindView(R.id.ly_navigate_playback)
    View ly_navigate_playback;
    @BindView(R.id.im_navigate_right)
    ImageView im_navigate_right;
    /**
     * List order fixes the pager indices: cloud fragment at 0, one SD fragment at 1.
     */
    public List<Fragment> fragments = new ArrayList<>();
    private PagerFragmentAdapter pagerAdapter;
    /**
     * Read from the launching intent's extra, default false; when true the page opens on the SD
     * tab.
     */
    private boolean needCheckSdCard;
    private CloudVideoPlayFragment cloudVideoFragment;
    private SDPlaybackFragment sdPlaybackFragment;
    private SDPlayBackTimeLineFragment sdTimelineFragment;
    /**
     * Chooses which SD fragment occupies page 1.
     */
    private boolean smartReviewSupported = false;
    private Camera camera;

    @Override
    protected void releaseResources() {

    }

    @Override
    public void initLayout() {
        // Global flag raised here and cleared only in onBackPressed's closing branch.
        AppState.isPlaybackPageShowing = true;
        setContentView(R.layout.playback_manage_view);
        initViews();
    }

    private void initViews() {
        ButterKnife.bind(this);
        // Registers this activity in the shared activity stack.
        AppState.activityStack.add(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//这个标志指示着在窗口可视的情况下，保持屏幕长亮。
        ll_navigate_title.setVisibility(View.GONE);
        rg_title_multi_option.setVisibility(View.VISIBLE);
        // Current camera read from application attributes; it drives the SD fragment choice and
        // the tab gating later.
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        smartReviewSupported = CommonUtils.isSdCardTimeLineEnabled(camera)||CommonUtils.isIpcUidValid(camera);
        btn_navigate_right.setVisibility( View.VISIBLE);
        // Resolves the themed smart-review icon; the TypedArray must be recycled after reading.
        TypedArray ta = obtainStyledAttributes(new int[]{
                R.attr.topnav_smart_review
        });
        Drawable smartReviewbg = ta.getDrawable(0);
        ta.recycle();
        im_navigate_right.setImageDrawable(smartReviewbg);
        setupPager();
    }

    private void setupPager() {
        needCheckSdCard = this.getIntent().getBooleanExtra("isNeedCheckSDCard", false);
        cloudVideoFragment = new CloudVideoPlayFragment();
        // Both SD fragments are created even though only one is added, so onActivityResult and
        // onBackPressed can address either.
        sdPlaybackFragment = new SDPlaybackFragment();
        sdTimelineFragment=new SDPlayBackTimeLineFragment();
        fragments.add(cloudVideoFragment);
        if(smartReviewSupported) {
            fragments.add(sdTimelineFragment);
        }else {
            fragments.add(sdPlaybackFragment);
        }

        pagerAdapter = new PagerFragmentAdapter(getSupportFragmentManager(), fragments, vp_playback_manage, null);
        vp_playback_manage.setAdapter(pagerAdapter);
        // Swiping is disabled, so pages change only through setCurrentItem calls driven by the
        // radio group.
        vp_playback_manage.setScroll(false);
        pagerAdapter.setOnPageSelectedListener((fragment, position) -> onPageSelected(fragment, position));
        rg_title_multi_option.setOnCheckedChangeListener((group, checkedId) -> onTitleChecked(group, checkedId));

        if (needCheckSdCard) {
            // Runs after the listener is registered, so onTitleChecked applies the state gate; the
            // pager reaches item 1 only when that state is 2.
            rg_title_multi_option.check(R.id.rb_title_multi_right);
            if (cloudVideoFragment != null && vp_playback_manage.getCurrentItem() == 1) {
                cloudVideoFragment.setActive(false);
            }

        }

    }

    /**
     * Keeps the radio group in step with the pager; setChecked fires onTitleChecked again, which
     * re-runs that page's logic.
     */
    private void onPageSelected(Fragment fragment, int position) {
        if (position == 0) {
            rb_title_left.setChecked(true);
        } else if (1 == position) {
            rb_title_right.setChecked(true);
        }
    }


    private void onTitleChecked(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_title_multi_left:
                btn_navigate_right.setVisibility(View.VISIBLE);
                TypedArray ta = obtainStyledAttributes(new int[]{
                        R.attr.topnav_smart_review
                });
                Drawable smartReviewbg = ta.getDrawable(0);
                ta.recycle();
                im_navigate_right.setImageDrawable(smartReviewbg);
                if(sdTimelineFragment!=null) {
                    sdTimelineFragment.setResumed(false);
                }
                if (cloudVideoFragment != null) {
                    cloudVideoFragment.setActive(true);
                }
                // Jumps without animation; smoothScroll is false.
                int itemLeft = 0;
                vp_playback_manage.setCurrentItem(itemLeft, false);
                break;
            case R.id.rb_title_multi_right:
                // State 2 opens the SD page, state 3 shows an offline message, and any other value
                // a check-state message; both refusals re-check the left button, which re-runs the
                // left case.
                int hsdState = camera.getcheckHandle();
                if (hsdState == 2) {
                    btn_navigate_right.setVisibility(View.VISIBLE);
                    TypedArray ta1 = obtainStyledAttributes(new int[]{
                            R.attr.navigate_bar_setting
                    });
                    Drawable drawable = ta1.getDrawable(0);
                    ta1.recycle();
                    im_navigate_right.setImageDrawable(drawable);
                    if(sdTimelineFragment!=null) {
                        sdTimelineFragment.setResumed(true);
                    }
                    if (cloudVideoFragment != null) {
                        cloudVideoFragment.setActive(false);
                    }
                    int itemRight = 1;
                    vp_playback_manage.setCurrentItem(itemRight, false);

                } else if (hsdState == 3) {
                    rb_title_left.setChecked(true);
                    // menuPopup is inherited; when it is null the refusal happens silently.
                    if (menuPopup != null) {
                        menuPopup.showMessage(ly_navigate_playback, R.string.device_is_offline);
                    }
                } else {
                    rb_title_left.setChecked(true);
                    if (menuPopup != null) {
                        menuPopup.showMessage(ly_navigate_playback, R.string.check_device_state);
                    }
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the SD settings launch in onClick; only result code 2 from it
        // reloads both SD fragments.
        if (1 == requestCode && 2 == resultCode) {
            if (sdPlaybackFragment != null) {
               sdPlaybackFragment.reload();
            }
            if (sdTimelineFragment != null) {
                sdTimelineFragment.refreshSdList();
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Fullscreen is exited in this priority order, and only the final branch actually closes
        // the page.
        if (cloudVideoFragment != null && cloudVideoFragment.isFullscreen) {
            cloudVideoFragment.handleBack();
        } else if (sdPlaybackFragment != null && sdPlaybackFragment.isFullScreen) {
            sdPlaybackFragment.exitFullScreen();
        } else if (sdTimelineFragment != null && sdTimelineFragment.isFullScreen) {
            sdTimelineFragment.exitFullScreen();
        } else {
            // Cleared only when back actually closes the page.
            AppState.isPlaybackPageShowing = false;
            super.onBackPressed();
        }

    }

    @OnClick({R.id.btn_navigate_left, R.id.btn_navigate_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                onBackPressed();
                break;
            case R.id.btn_navigate_right:
                int page= vp_playback_manage.getCurrentItem();
                // On page 0, debug mode opens the smart review screen directly; otherwise the
                // red-dot tip preference is set and a web page opens with the smart recognition
                // URL.
                if(page ==0) {
                    if(ZendevoApplication.isDebugMode){
                        ActivityNavigator.open(PlaybackManageActivity.this, SmartReviewActivity.class, false);
                    }else {
                        Intent intent = new Intent();
                        AppPrefs appPrefs = new AppPrefs(PlaybackManageActivity.this);
                        appPrefs.setSmartServiceReddotTip(true);
                        String url = CommonUtils.getSmartRecognitionUrl();
                        // Extra keys are spelled exactly as the web activity reads them.
                        intent.putExtra("extar_third_web_tittle", PlaybackManageActivity.this.getString(R.string.s_smart_recognition_service));
                        intent.setClass(PlaybackManageActivity.this, ThirdWebActivity.class);
                        intent.putExtra("redirectUrl", url);
                        startActivity(intent);
                    }
                }
                // On page 1, SD settings opens for a result with request code 1, handled in
                // onActivityResult.
                if(page==1) {
                    Intent intent = new Intent(this, SDCardSettingsActivity.class);
                    startActivityForResult(intent, 1);
                }
                break;
        }
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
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
    protected void onResume() {
        super.onResume();

    }
}
