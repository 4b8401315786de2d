/*
 * Declares the operations a main device screen offers. These cover loading and progress
 * indicators, a pull-to-refresh list and its refresh state, device and group lists, edit mode,
 * banner images and an empty-list message. They also cover reactions to clicks on cameras, NVRs,
 * base stations and other devices. What each method does depends on the class that implements it.
 */
package com.zendevo.zendevo.module.main;

import android.os.Handler;

import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.base.BaseDevice2;
import com.zendevo.zendevo.common.userwidget.loopbanner.LoopBanner;
import com.zendevo.zendevo.common.userwidget.pulltorefresh.PullToRefreshListView;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.nvr.NVR;

import java.util.ArrayList;
import java.util.List;

public interface MainView {
    void dismissLoading();

    void initPullRefreshList(int code, String message, PullToRefreshListView listView);

    void loadDevices();

    void onCameraClicked(Camera camera);

    void onDeviceClicked(BaseDevice baseDevice);

    void onNvrClicked(NVR nvr);

    void onRefreshComplete();

    void onStationClicked(BaseStation baseStation);

    void refreshDeviceList(ArrayList<BaseDevice> devices, Handler handler);

    void refreshView();

    void setEmptyViewMessage(int messageId);

    void setBannerImages(List<String> imageUrls, LoopBanner.BannerClickListener bannerClickListener);

    void setEditMode(boolean refresh);

    void setListView(PullToRefreshListView pullToRefreshListView);

    void setProgressVisible(boolean visible);

    void setRefreshEnabled(boolean enabled);

    void setRefreshing(boolean refreshing);

    void showDeviceDetail(BaseDevice baseDevice);

    void showDeviceList(ArrayList<BaseDevice> devices);

    void showGroupList(ArrayList<BaseDevice2> groups);

    void showLoading();

    void showNvrMenu(NVR nvr);

    /**
     * Takes the same pair of device lists and the same Handler type as the AllDeviceHorizenAdapter
     * constructor.
     */
    void updateAllDevices(ArrayList<BaseDevice> devices, ArrayList<BaseDevice2> otherDevices, Handler handler);
}
