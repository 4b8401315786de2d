/*
 * Shows saved images and videos in a tabbed pager: an "All" tab first, then one tab for each
 * camera, each NVR and each BPI that belongs to a known base station. initLayout sets the content
 * and stores the localized "All" name, then initViews binds the views. reloadFiles scans the
 * Image, Video and app folders into per-device lists keyed by folder name, and setupPager builds
 * one RollFragment per tab. Select mode, share, delete and select-all act on the pager's current
 * fragment, and a bottom function bar is shown or hidden to match. After deletes, broadcasts, the
 * batch-delete result and a storage permission grant, reloadFiles followed by refreshFragments
 * rebuilds the shared lists and pushes them into the existing fragments.
 */
package com.zendevo.zendevo.module.roll;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.constant.Constants;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.RollFile;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.roll.adapter.PagerFragmentAdapter;
import com.zendevo.zendevo.module.roll.fragment.RollFragment;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.EventTracker;
import com.zendevo.zendevo.util.FileUtil;
import com.zendevo.zendevo.util.permission.PermissionCallback;
import com.zendevo.zendevo.util.permission.PermissionRequest;
import com.zendevo.zendevo.util.permission.rationale.PermissionRationale;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RollActivity extends BaseFragmentActivity {

    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.tv_navigate_rightselect)
    TextView tv_navigate_rightselect;
    @BindView(R.id.ly_navigate_rightselect)
    View ly_navigate_rightselect;
    @BindView(R.id.tl_roll_option)
    TabLayout tl_roll_option;
    @BindView(R.id.viewpager_roll)
    ViewPager viewpager_roll;
    /**
     * Set only by the fragment-selected listener; the click and delete paths ask
     * pagerAdapter.getCurrentFragment instead.
     */
    RollFragment currentFragment;
    @BindView(R.id.rl_roll_file_func)
    RelativeLayout rl_roll_file_func;
    @BindView(R.id.iv_roll_file_share)
    ImageButton iv_roll_file_share;
    @BindView(R.id.iv_roll_file_delete)
    ImageButton iv_roll_file_delete;
    @BindView(R.id.tv_roll_file_selectall)
    TextView tv_roll_file_selectall;
    /**
     * Maps a device key to every image and video file found under that key's folders; reloadFiles
     * clears it, and setupPager or refreshFragments adds the "All" entry back.
     */
    private Map<String, ArrayList<RollFile>> tabFiles = new LinkedHashMap<>();
    /**
     * Overwritten with the localized "All" string in initLayout before initViews runs. It
     * serves as both the first tab title and that fragment's device key, so refreshFragments finds
     * the All list under it.
     */
    private static String defaultTabName = "All";
    private PagerFragmentAdapter pagerAdapter;
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Uses the same keys as tabFiles but is filled from the Image folder only, so each list's size
     * is the image count shown for that tab.
     */
    private Map<String, ArrayList<RollFile>> imageFiles = new LinkedHashMap<>();
    /**
     * The total number of images across all keys, passed only to the "All" fragment.
     */
    private int imageCount = 0;
    /**
     * All of tabFiles flattened into one list. This same list object is given to the "All"
     * fragment and stored in tabFiles, so reloadFiles clears and refills it in place instead of
     * replacing it.
     */
    ArrayList<RollFile> allFiles = new ArrayList<>();
    ArrayList<String> tabTitles = new ArrayList<>();
    private String logTag = RollActivity.class.getSimpleName();

    /**
     * A missing boolean extra reads as false, so an enable broadcast sent without extras disables
     * both the share and delete buttons.
     */
    private BroadcastReceiver shareDeleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                String action = intent.getAction();
                if (action.equals("com.acculenz.acculenz.action_roll_share_del_enable_received")) {
                    setShareEnabled(intent.getBooleanExtra("ROLL_SHARE_ENABLE", false));
                    setDeleteEnabled(intent.getBooleanExtra("ROLL_DELETE_ENABLE", false));
                } else if (action.equals("com.acculenz.acculenz.action_roll_del_succ_received")) {
                    reloadFiles();
                    refreshFragments();
                }
            }
        }
    };

    /**
     * Pushes the lists from the last reloadFiles into every existing fragment without adding or
     * removing tabs, so a device that appeared after setupPager gets no tab here. The "All"
     * fragment gets imageCount; every other fragment gets its key's image list size, or 0 when the
     * key has none.
     */
    private void refreshFragments() {
        int size = AppState.sharedCameras.size() + AppState.bpiInfos.size() + AppState.nvrList.size();
        if (size + 1 != 0) {
            // The "All" entry is re-added because reloadFiles clears tabFiles.
            tabFiles.put(defaultTabName, allFiles);
        }
        // Sorting allFiles in place also reorders the list that the "All" entry and fragment refer
        // to, using RollFile's natural ordering.
        Collections.sort(allFiles);
        for (Fragment fragment : fragments) {
            RollFragment rf = (RollFragment) fragment;
            String key = rf.getDeviceKey();
            if (defaultTabName.equals(key)) {
                // For a device whose folder was not found, tabFiles.get(key) is null, and that
                // null is passed to setRollFiles unchanged.
                rf.setRollFiles(tabFiles.get(key), imageCount);
            } else {
                rf.setRollFiles(tabFiles.get(key), imageFiles.get(key) == null ? 0 : imageFiles.get(key).size());
            }
            rf.refreshList();
        }
    }

    /**
     * Resets all per-scan state and copies cameraList into sharedCameras, because resolveDeviceKey
     * matches folder names against that list. It then scans the three roots. The order matters:
     * the Image folder fills both maps before Video and the app folder add to tabFiles, so the sum
     * below counts images only.
     */
    private void reloadFiles() {
        tabFiles.clear();
        imageFiles.clear();
        allFiles.clear();
        tabTitles.clear();
        imageCount = 0;
        AppState.sharedCameras.clear();
        AppState.sharedCameras.addAll(AppState.cameraList);

        File file = new File(AppState.storageRootPath + File.separator + "Image" + File.separator);
        if (file.exists()) {
            scanDirectory(file, tabFiles);
            scanDirectory(file, imageFiles);
        }
        // For example, Image folders for keys A (3 files) and B (2 files) give imageCount 5, taken
        // before any video is added to those lists.
        for (String key : imageFiles.keySet()) {
            imageCount += tabFiles.get(key).size();
        }
        file = new File(AppState.storageRootPath + File.separator + "Video" + File.separator);
        if (file.exists()) {
            scanDirectory(file, tabFiles);
        }
        file = new File(CommonUtils.getAppDir("/AccuLenz/") + File.separator);
        if (file.exists()) {
            scanDirectory(file, tabFiles);
        }

        // allFiles is built last so that it includes video and app-folder files, in the
        // LinkedHashMap's insertion order.
        for (String key : tabFiles.keySet()) {
            allFiles.addAll(tabFiles.get(key));
        }
    }

    /**
     * Marks only the fragment at index as selected; an index outside the list leaves every
     * fragment unselected.
     */
    private void setActiveFragment(int index) {
        for (int i = 0; i < fragments.size(); i++) {
            RollFragment rf = (RollFragment) fragments.get(i);
            if (i == index)
                rf.setTabSelected(true);
            else
                rf.setTabSelected(false);
        }
    }

    private void setDeleteEnabled(boolean enabled) {
        if (iv_roll_file_delete != null)
            iv_roll_file_delete.setEnabled(enabled);
    }

    /**
     * The null checks cover calls made while the views are not bound.
     */
    private void setFuncButtonsEnabled(boolean enabled) {
        if (iv_roll_file_share != null)
            iv_roll_file_share.setEnabled(enabled);
        if (iv_roll_file_delete != null)
            iv_roll_file_delete.setEnabled(enabled);
    }

    private void setShareEnabled(boolean enabled) {
        if (iv_roll_file_share != null)
            iv_roll_file_share.setEnabled(enabled);
    }

    /**
     * Confirming the dialog deletes the selection of whichever fragment is current at that moment,
     * not of the fragment that was current when the dialog opened.
     */
    private void showDeleteConfirmDialog() {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        TextView tv_btn_cancel = dialog.findViewById(R.id.delete_cancel);
        TextView tv_btn_ok = dialog.findViewById(R.id.delete_ok);
        TextView title = dialog.findViewById(R.id.tv_delete_title);
        tv_btn_ok.setText(R.string.s_delete);
        title.setText(R.string.delete_select_items);
        tv_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (null != pagerAdapter) {
                    RollFragment fragment = (RollFragment) pagerAdapter.getCurrentFragment();
                    // On SDK levels above Q nothing more happens here. The other paths that reload
                    // after a delete are the delete-success broadcast and the batch-delete result
                    // in onActivityResult.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        fragment.deleteSelectedFiles();
                    } else {
                        fragment.deleteSelectedFiles();
                        reloadFiles();
                        refreshFragments();

                        if (fragment.isSelectMode()) {
                            tv_navigate_rightselect.setText(R.string.s_select);
                            //隐藏分享删除按钮
                            hideFuncBar();
                        }
                        // Clearing the selection and then flipping the mode matches
                        // refreshAfterDelete and the batch-delete result path.
                        fragment.selectAll(false);
                        fragment.toggleSelectMode();
                    }
                }
            }
        });
    }

    /**
     * Visibility is set to VISIBLE when the animation starts, so the fade-in can be seen, and set
     * again when it ends.
     */
    private void showFuncBar() {
        if (rl_roll_file_func != null) {
            final Animation animation = AnimationUtils.loadAnimation(this, R.anim.bottom_fade_in);
            rl_roll_file_func.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    rl_roll_file_func.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rl_roll_file_func.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    /**
     * Collects only the direct subfolders whose name resolves to a device key or "hotspot"; loose
     * files and unknown folders are skipped. Existing lists are appended to, so Image/AA and
     * Video/AA both end up in one list under AA. listFiles returns null on an I/O error, which
     * ends the scan quietly.
     */
    private void scanDirectory(File dir, Map<String, ArrayList<RollFile>> map) {
        if (!dir.exists() || !dir.isDirectory())
            return;
        File[] files = dir.listFiles();
        if (files == null)
            return;
        for (File file : files) {
            if (file.isDirectory()) {
                String key = resolveDeviceKey(file.getName());
                if (!TextUtils.isEmpty(key)) {
                    ArrayList<RollFile> rollFiles = map.get(key);
                    if (rollFiles == null) {
                        rollFiles = new ArrayList<>();
                    }
                    FileUtil.collectRollFiles(file, rollFiles);
                    map.put(key, rollFiles);
                }
            }
        }
    }

    /**
     * Picks the first non-empty value of MAC, then UID, to look up a BPI's tab list; returns empty
     * when both are missing.
     */
    private String bpiKey(BpiInfo bpiInfo) {
        if (bpiInfo == null) {
            return "";
        }
        if (!TextUtils.isEmpty(bpiInfo.getMacAddr())) {
            return bpiInfo.getMacAddr();
        }
        if (!TextUtils.isEmpty(bpiInfo.getUid())) {
            return bpiInfo.getUid();
        }
        return "";
    }

    /**
     * Tries the MAC, then the IPC UID, then the id, and returns the first one that is non-empty.
     */
    private String cameraKey(Camera camera) {
        if (camera == null) {
            return "";
        }
        if (!TextUtils.isEmpty(camera.getMacAddr())) {
            return camera.getMacAddr();
        }
        if (!TextUtils.isEmpty(camera.getIpcUid())) {
            return camera.getIpcUid();
        }
        if (!TextUtils.isEmpty(camera.getId())) {
            return camera.getId();
        }
        return "";
    }

    /**
     * Uses the same MAC-then-UID order as bpiKey.
     */
    private String nvrKey(NVR nvr) {
        if (nvr == null) {
            return "";
        }
        if (!TextUtils.isEmpty(nvr.getMacAddr())) {
            return nvr.getMacAddr();
        }
        if (!TextUtils.isEmpty(nvr.getUid())) {
            return nvr.getUid();
        }
        return "";
    }

    /**
     * Returns the matched identifier itself, so the map key equals the folder name. Cameras are
     * checked before BPIs and NVRs, so an identifier shared by two kinds of device is filed under
     * the camera. An empty result makes scanDirectory skip the folder.
     */
    private String resolveDeviceKey(String folderName) {
        for (Camera camera : AppState.sharedCameras) {
            if (folderName.equals(camera.getMacAddr())) {
                return camera.getMacAddr();
            }
            if (folderName.equals(camera.getIpcUid())) {
                return camera.getIpcUid();
            }
            if (folderName.equals(camera.getId())) {
                return camera.getId();
            }
        }
        for (BpiInfo bpiInfo : AppState.bpiInfos) {
            if (folderName.equals(bpiInfo.getMacAddr())) {
                return bpiInfo.getMacAddr();
            }
            if (folderName.equals(bpiInfo.getUid())) {
                return bpiInfo.getUid();
            }
        }
        for (NVR nvr : AppState.nvrList) {
            if (folderName.equals(nvr.getMacAddr())) {
                return nvr.getMacAddr();
            }
            if (folderName.equals(nvr.getUid())) {
                return nvr.getUid();
            }
        }
        if (folderName.equals("hotspot")) {
            return "hotspot";
        }
        return "";
    }

    /**
     * The fade-out runs only when the bar is on screen, but the share and delete buttons are
     * disabled whenever the bar view exists.
     */
    private void hideFuncBar() {
        if (rl_roll_file_func != null) {
            if (rl_roll_file_func.isShown()) {
                final Animation animation = AnimationUtils.loadAnimation(this, R.anim.bottom_fade_out);
                rl_roll_file_func.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        rl_roll_file_func.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
            setFuncButtonsEnabled(false);
        }
    }

    /**
     * Binding must come before the field uses below, and reloadFiles must run before setupPager,
     * which reads the scanned maps.
     */
    private void initViews() {
        ButterKnife.bind(this);

        navigate_title.setText(R.string.roll_title);
        btn_navigate_right.setVisibility(View.GONE);
        ly_navigate_rightselect.setVisibility(View.VISIBLE);

        reloadFiles();
        setupPager();
    }

    private void setupPager() {
        Collections.sort(allFiles);

        // The "All" fragment is added first, so it is always at index 0.
        RollFragment fragment = new RollFragment();
        fragment.setDeviceKey(defaultTabName);
        fragments.add(fragment);
        fragment.setRollFiles(allFiles, imageCount);
        tabTitles.add(defaultTabName);
        tabFiles.put(defaultTabName, allFiles);

        List<BpiInfo> baseStationBpiList = new ArrayList<>();
        // Only BPIs whose station MAC matches a known base station get a tab. Each one takes its
        // station's priority and a createTime that counts down from bpiInfos.size(); with 3 BPIs,
        // the first match gets 3 and the next gets 2. BPIs with an empty MAC are skipped.
        if (AppState.baseStations.size() != 0) {
            int createTime = AppState.bpiInfos.size();
            //将基站里的bpi按照优先级排序
            for (BaseStation baseStation : AppState.baseStations) {
                for (BpiInfo stationBpi : AppState.bpiInfos) {
                    if (!TextUtils.isEmpty(stationBpi.getMacAddr())) {
                        if (baseStation.getMacAddr().equals(stationBpi.getStation_mac())) {
                            int priority = baseStation.getPriority();
                            stationBpi.setPriority(priority);
                            stationBpi.setCreateTime(createTime);
                            baseStationBpiList.add(stationBpi);
                            createTime--;
                        }
                    }
                }
            }
        }
        // Cameras, matched BPIs and NVRs are sorted together by BaseDevice's natural order, and
        // the tabs follow that order. The same list later maps the current device to a tab index.
        ArrayList<BaseDevice> sortBaseDevices = new ArrayList<>();
        sortBaseDevices.addAll(AppState.sharedCameras);
        sortBaseDevices.addAll(baseStationBpiList);
        sortBaseDevices.addAll(AppState.nvrList);
        Collections.sort(sortBaseDevices);

        if (this.tabFiles != null) {
            for (BaseDevice baseDevice : sortBaseDevices) {
                if (baseDevice instanceof Camera) {
                    Camera camera = (Camera) baseDevice;
                    String key = cameraKey(camera);
                    // A device with no scanned folder still gets a tab, backed by an empty list.
                    ArrayList<RollFile> files = new ArrayList<>();
                    if (this.tabFiles.get(key) != null) {
                        files = this.tabFiles.get(key);
                    }
                    RollFragment rollFragment = new RollFragment();
                    rollFragment.setDeviceKey(key);
                    rollFragment.setRollFiles(files, imageFiles.get(key) == null ? 0 : imageFiles.get(key).size());
                    fragments.add(rollFragment);
                    this.tabTitles.add(camera.getDeviceName());
                }

                if (baseDevice instanceof BpiInfo) {
                    BpiInfo bpiInfo = (BpiInfo) baseDevice;
                    String key = bpiKey(bpiInfo);
                    ArrayList<RollFile> files = new ArrayList<>();
                    if (this.tabFiles.get(key) != null) {
                        files = this.tabFiles.get(key);
                    }
                    RollFragment rollFragment = new RollFragment();
                    rollFragment.setDeviceKey(key);
                    rollFragment.setRollFiles(files, imageFiles.get(key) == null ? 0 : imageFiles.get(key).size());
                    fragments.add(rollFragment);
                    this.tabTitles.add(bpiInfo.getDeviceName());
                }

                if (baseDevice instanceof NVR) {
                    NVR nvr = (NVR) baseDevice;
                    String key = nvrKey(nvr);
                    ArrayList<RollFile> files = new ArrayList<>();
                    if (this.tabFiles.get(key) != null) {
                        files = this.tabFiles.get(key);
                    }
                    RollFragment rollFragment = new RollFragment();
                    rollFragment.setDeviceKey(key);
                    rollFragment.setRollFiles(files, imageFiles.get(key) == null ? 0 : imageFiles.get(key).size());
                    fragments.add(rollFragment);
                    this.tabTitles.add(nvr.getDeviceName());
                }
            }
        }

        // With a single device, only the "All" tab is shown
        if (tabTitles.size() == 2 && fragments.size() == 2) {
            tabTitles.remove(1);
            fragments.remove(1);
        }

        // The adapter takes the fragment and title lists in matching order, so tab i's title
        // belongs to fragment i.
        pagerAdapter = new PagerFragmentAdapter(getSupportFragmentManager(), fragments, viewpager_roll, tabTitles);
        viewpager_roll.setAdapter(pagerAdapter);
        tl_roll_option.setupWithViewPager(viewpager_roll);
        tl_roll_option.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Color.parseColor throws IllegalArgumentException if variableColorNor cannot be parsed.
        tl_roll_option.setSelectedTabIndicatorColor(Color.parseColor(AppState.appSetting.variableColorNor));
        tl_roll_option.setTabTextColors(getResources().getColor(
                AppState.appSetting.themeStyle == 0 ? R.color.light_text_style_3 : R.color.dark_text_style_3),
                Color.parseColor(AppState.appSetting.variableColorNor));

        // Share and delete start disabled; a fragment switch or the enable broadcast turns them on
        // later.
        setFuncButtonsEnabled(false);

        // Each fragment keeps its own select mode. On every page change the right-hand label and
        // the bottom bar are set to match the newly shown fragment, and share and delete are
        // enabled only if it has a selection.
        pagerAdapter.setOnFragmentSelectedListener(new PagerFragmentAdapter.OnFragmentSelectedListener() {
            @Override
            public void onFragmentSelected(Fragment fragment, int index) {
                setActiveFragment(index);
                EventTracker.getInstance().trackEvent("My_pho_cha_cam", null, null);
                if (tv_navigate_rightselect == null || fragment == null)
                    return;
                currentFragment = (RollFragment) fragment;
                if (currentFragment.isSelectMode()) {
                    tv_navigate_rightselect.setText(R.string.s_cancel);
                    setFuncButtonsEnabled(currentFragment.getSelectedCount() > 0);
                    showFuncBar();
                } else {
                    tv_navigate_rightselect.setText(R.string.s_select);
                    hideFuncBar();
                }
            }
        });
        BaseDevice station = (BaseDevice) ZendevoApplication.getInstance().getAttribute(
                Constants.CURRENT_CAMERA, true);
        // Select the tab of the current device; hotspot devices fall back to the "All" tab
        if (station != null) {
            if (!station.isHotSpotDevice()) {
                // The index refers to sortBaseDevices. A negative result means the device was not
                // found, and then no tab is marked active.
                int index = CommonUtils.indexOfCameraByMac(sortBaseDevices, station);
                if (index >= 0 && sortBaseDevices.size() >= 0) {
                    // The + 1 skips the All tab at index 0; if only the All tab exists, it is used.
                    int tab = index + 1 < fragments.size() ? index + 1 : 0;
                    viewpager_roll.setCurrentItem(tab);
                    setActiveFragment(tab);
                }
            } else {
                viewpager_roll.setCurrentItem(0);
                setActiveFragment(0);
            }
        } else {
            viewpager_roll.setCurrentItem(0);
            setActiveFragment(0);
        }
    }

    /**
     * Paired with unregisterReceiver in releaseResources. Unregistering a receiver that was
     * never registered throws IllegalArgumentException.
     */
    public void registerShareReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.acculenz.acculenz.action_roll_share_del_enable_received");
        intentFilter.addAction("com.acculenz.acculenz.action_roll_del_succ_received");
        registerReceiver(shareDeleteReceiver, intentFilter);
    }

    /**
     * Runs the same post-delete sequence as the confirm dialog's path for Q and below: rebuild the
     * lists, leave select mode, and clear the selection on the current fragment.
     */
    public void refreshAfterDelete() {
        reloadFiles();
        refreshFragments();
        if (pagerAdapter != null) {
            RollFragment fragment = (RollFragment) pagerAdapter.getCurrentFragment();
            if (fragment.isSelectMode()) {
                tv_navigate_rightselect.setText(R.string.s_select);
                hideFuncBar();
            }
            fragment.selectAll(false);
            fragment.toggleSelectMode();
        }
    }

    /**
     * The content view must be set before initViews, because ButterKnife binding looks up views in
     * it.
     */
    @Override
    public void initLayout() {
        ActivityNavigator.initWindow(this, true, false);
        setContentView(R.layout.roll_activity);
        defaultTabName = getString(R.string.roll_option_all);
        initViews();
        registerShareReceiver();
    }

    @Override
    protected void releaseResources() {
        unregisterReceiver(shareDeleteReceiver);
    }

    /**
     * These request codes are matched in onActivityResult; the storage code only logs whether it
     * was granted.
     */
    private int storageRequestCode = 0x10;
    private int batchDeleteRequestCode = 0x11;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == storageRequestCode) {
            if (resultCode == RESULT_OK) {
                Logger.log(logTag, "onActivityResult 授权成功");
            } else {
                Logger.log(logTag, "onActivityResult 授权失败");
            }
        } else if (requestCode == batchDeleteRequestCode) {
            // Once batch-delete permission is granted, the current fragment completes its delete,
            // and then the same reload and select-mode reset as refreshAfterDelete runs.
            if (resultCode == RESULT_OK) {
                Logger.log(logTag, "onActivityResult 批量删除授权成功");
                if (pagerAdapter != null) {
                    RollFragment fragment = (RollFragment) pagerAdapter.getCurrentFragment();
                    fragment.onDeletePermissionGranted();
                    reloadFiles();
                    refreshFragments();
                    if (fragment.isSelectMode()) {
                        tv_navigate_rightselect.setText(R.string.s_select);
                        hideFuncBar();
                    }
                    fragment.selectAll(false);
                    fragment.toggleSelectMode();
                }
            } else {
                Logger.log(logTag, "onActivityResult 批量删除授权失败");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When the app is not flagged as in the foreground, back opens MainActivity instead of the
        // default back handling.
        if (!AppState.inForeground) {
            ActivityNavigator.startActivity(this, MainActivity.class, true);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                onBackPressed();
                break;
            case R.id.tv_navigate_rightselect:
                if (pagerAdapter != null) {
                    RollFragment fragment = (RollFragment) pagerAdapter.getCurrentFragment();
                    // Leaving select mode broadcasts the enable action with no extras, which the
                    // receiver reads as false, so both share and delete are disabled.
                    if (fragment.isSelectMode()) {
                        sendBroadcast(new Intent("com.acculenz.acculenz.action_roll_share_del_enable_received"));
                        tv_navigate_rightselect.setText(R.string.s_select);
                        hideFuncBar();
                    } else {
                        tv_navigate_rightselect.setText(R.string.s_cancel);
                        showFuncBar();
                    }
                    // The mode flips after the label and bar are updated, and the selection is
                    // then cleared whichever way it flipped.
                    fragment.toggleSelectMode();
                    fragment.selectAll(false);
                }
                break;
            case R.id.iv_roll_file_share:
                if (pagerAdapter != null) {
                    RollFragment fragment = (RollFragment) pagerAdapter.getCurrentFragment();
                    ArrayList<String> selectPaths = fragment.getSelectedPaths();
                    CommonUtils.shareFiles(this, selectPaths);
                }
                break;
            case R.id.iv_roll_file_delete:
                showDeleteConfirmDialog();
                break;
            case R.id.tv_roll_file_selectall:
                if (pagerAdapter != null) {
                    RollFragment fragment = (RollFragment) pagerAdapter.getCurrentFragment();
                    // This toggles: if everything was selected, all are cleared; the label is then
                    // chosen from the state after the toggle.
                    fragment.selectAll(!fragment.isAllSelected());
                    if (fragment.isAllSelected())
                        tv_roll_file_selectall.setText(R.string.s_none_selected);
                    else
                        tv_roll_file_selectall.setText(R.string.s_all_selected);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ActivityNavigator.handleConfigurationChanged(RollActivity.this, RollActivity.this.getClass());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log(logTag, "rollActivity onDestroy------------------------------------>>>>>>>>>>>>>");
    }

    /**
     * On SDK Q and below, write-storage permission is requested on every resume. A grant rescans
     * the folders and refreshes the tabs; a denial shows the no-permission dialog, and onDenied
     * returns true.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            PermissionRequest request = PermissionRequest.getInstance();
            request.setRequestCode(1);
            request.setRationale(new PermissionRationale(getString(R.string.request_permission_title)
                    , "“" + getString(R.string.app_name) + "”" + getString(R.string.request_write_external_storage_permission_tip)));
            request.setShowRationale(true);
            request.setPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            request.setCallback(new PermissionCallback() {
                @Override
                public boolean onDenied(int requestCode, @NonNull List<String> deniedPermissions) {
                    if (request != null) {
                        request.showDeniedDialog(new PermissionRationale(getString(R.string.request_storage_no_permission_title)
                                , "“" + getString(R.string.app_name) + "”"
                                + getString(R.string.request_storage_no_permission_des)));
                    }
                    return true;
                }

                @Override
                public void onPermissionGranted(int requestCode) {
                    super.onPermissionGranted(requestCode);
                    reloadFiles();
                    refreshFragments();
                }
            });
            request.request();
        }
    }
}
