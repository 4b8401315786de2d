/*
 * Main device-list screen. It shows the account's cameras and other devices in one of several list
 * layouts, keeps their status polled, and drives the arming switch (the user's disturb setting)
 * and the unread system-message tip. devicePresenter loads the data and calls back through the
 * MainView methods (refreshDeviceList, updateAllDevices, showGroupList); these choose which of the
 * two pull-to-refresh lists is visible and which adapter fills it. While the fragment is resumed,
 * two Handler runnables re-post themselves to poll the visible adapter, and lastLoadTime with
 * refreshIntervalMs decides which arguments each poll uses. Views are bound in onCreateView,
 * initViews runs in onActivityCreated before the presenter, handler or click paths are used, and
 * onPause, onStop and onDestroy take down polling, requests and listeners.
 */
package com.zendevo.zendevo.module.main;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.acculenz.acculenz.R;
import com.zendevo.apppush.PushService;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.api.db.MessageDatabase;
import com.zendevo.zendevo.api.db.MessageIdHelper;
import com.zendevo.zendevo.api.log.AddDeviceLogger;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.base.BaseDevice2;
import com.zendevo.zendevo.base.MainBaseFragment;
import com.zendevo.zendevo.common.userwidget.ConnectProgressDialog;
import com.zendevo.zendevo.common.userwidget.TitleErrorTipText;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.common.userwidget.loopbanner.LoopBanner;
import com.zendevo.zendevo.common.userwidget.pulltorefresh.PullToRefreshListView;
import com.zendevo.zendevo.common.userwidget.pulltorefresh.RefreshableView;
import com.zendevo.zendevo.constant.Constants;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudRecordService;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.entity.EClinetCertStatus;
import com.zendevo.zendevo.entity.MessageSystem;
import com.zendevo.zendevo.entity.UserDisturbTimeInfo;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.add.AddDeviceVideoActivity;
import com.zendevo.zendevo.module.add.NewAddDeviceChoiceActivity;
import com.zendevo.zendevo.module.add.VideoGuideActivity;
import com.zendevo.zendevo.module.live.MultiDeviceLiveVideoActivity;
import com.zendevo.zendevo.module.main.adapter.AllDeviceHorizenAdapter;
import com.zendevo.zendevo.module.main.adapter.CameraListAdapter;
import com.zendevo.zendevo.module.main.adapter.DeviceListAdapter;
import com.zendevo.zendevo.module.main.banner.BannerController;
import com.zendevo.zendevo.module.main.cache.BitmapCache;
import com.zendevo.zendevo.module.main.cameraitem.DeviceClickListener;
import com.zendevo.zendevo.module.main.cameraitem.DeviceFragmentController;
import com.zendevo.zendevo.module.message.adapter.MessageJumpHelper;
import com.zendevo.zendevo.module.pay.PurchaseCloudRecording;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.request.CloudServiceQuery;
import com.zendevo.zendevo.request.CloudServiceQueryTask;
import com.zendevo.zendevo.request.DeviceListRequest;
import com.zendevo.zendevo.request.DisturbInfoQueryTask;
import com.zendevo.zendevo.request.GetAccountInfo;
import com.zendevo.zendevo.request.GetLoginStateRequest;
import com.zendevo.zendevo.request.QueryUserValidGrantRequest;
import com.zendevo.zendevo.request.SetDisturbTimeRequest;
import com.zendevo.zendevo.service.DeviceDebugService;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.StatusBarUtils;
import com.google.android.material.appbar.AppBarLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DeviceListFragment2
  extends MainBaseFragment
  implements MainView
{
  @BindView(R.id.app_home_logo)
  ImageView app_home_logo;
  private Unbinder unbinder;
  TextView tvEmptyAdd;
  /**
   * Adapter for lv_mycameras_2 in group mode and on the vertical device tab. It is created on
   * first use and refilled with setItems after that.
   */
  public DeviceListAdapter deviceGroupAdapter;
  /**
   * Horizontal all-device adapter for lv_mycameras_2; it is fed the padded list from
   * buildDisplayList.
   */
  AllDeviceHorizenAdapter deviceListAdapter;
  /**
   * loadDevices creates this on demand and refreshView sets it to null, so a show after a dismiss
   * builds a new dialog.
   */
  private ConnectProgressDialog loadingDialog;
  private BannerController bannerController;
  ImageView ivNavigateQuad;
  @BindView(R.id.img_navigate_fosmall)
  View img_navigate_fosmall;
  @BindView(R.id.img_navigate_switch)
  ImageView img_navigate_switch;
  ImageView ivNavigateRightAdd;
  /**
   * Created in initViews, so it is null until onActivityCreated has run. Loads, reloads and
   * deletes all go through it, and its devices and otherDevices lists feed the list switches.
   */
  public DeviceFragmentController devicePresenter;
  /**
   * Created in initViews on the calling thread's looper. The polling runnables re-post only while
   * it is non-null; onPause removes them.
   */
  private Handler handler;
  @BindView(R.id.lb_loop_banner_ad)
  LoopBanner lb_loop_banner_ad;
  @BindView(R.id.ll_menu_alert_control)
  LinearLayout ll_menu_alert_control;
  @BindView(R.id.lv_mycameras)
  PullToRefreshListView lv_mycameras;
  @BindView(R.id.lv_mycameras_2)
  PullToRefreshListView lv_mycameras_2;
  /**
   * Passed to the camera and horizontal adapters; onStop clears it.
   */
  private DeviceClickListener refreshController;
  @BindView(R.id.head_view_quad)
  ImageView mHeadViewQuad;
  @BindView(R.id.head_list_vertical)
  RelativeLayout mListVerticalHead;
  @BindView(R.id.tv_head_camera)
  TextView mTvHeadCamera;
  @BindView(R.id.tv_head_device)
  TextView mTvHeadDevice;
  /**
   * Set to 0 by refreshDeviceList, 1 by showGroupList, 2 by showHorizontalList and 3 by
   * showVerticalList. It is read only inside updateAllDevices.
   */
  private int currentMode;
  private WarningMsgReceiver warningReceiver;
  private View emptyVideosView;
  private TextView tvEmptyMoreVideos;
  /**
   * The last disturb setting, either returned by the server or just sent successfully. It stays
   * null until the first query succeeds, and while it is null the add button skips the arming
   * prompt.
   */
  private UserDisturbTimeInfo userDisturbInfo;
  @BindView(R.id.status_bar_view)
  View status_bar_view;
  @BindView(R.id.tv_arming)
  TextView tv_arming;
  @BindView(R.id.tv_disarming)
  TextView tv_disarming;
  @BindView(R.id.tv_title_ad)
  TitleErrorTipText tv_title_ad;
  @BindView(R.id.tv_title_errortip)
  TitleErrorTipText tv_title_error_tip;
  /**
   * Time of the first list load, or of the return from background. The polling runnables measure
   * elapsed time from it against refreshIntervalMs.
   */
  long lastLoadTime;
  /**
   * Stops setPushAlarm and setPushAlarmAndAdd from overlapping. Both the success and the failure
   * callbacks reset it, so a request that never calls back would keep later taps blocked.
   */
  private boolean isRequestingPush;
  CameraListAdapter cameraListAdapter = null;
  // Polls the visible list every 3 seconds
  Runnable refreshRunnable = new Runnable()
  {
    @Override
    public void run()
    {
      // The camera list is polled only while it is the visible list. The second argument turns
      // true once refreshIntervalMs has passed since lastLoadTime: with a load at t=0, a tick at
      // t=500 passes (false, false) and a tick at t=1000 passes (false, true).
      if ((DeviceListFragment2.this.lv_mycameras != null) && (DeviceListFragment2.this.cameraListAdapter != null) && (DeviceListFragment2.this.lv_mycameras.getVisibility() == View.VISIBLE)) {
        if (System.currentTimeMillis() - DeviceListFragment2.this.lastLoadTime >= DeviceListFragment2.this.refreshIntervalMs) {
          DeviceListFragment2.this.cameraListAdapter.checkCameraStatus(false, true);
        } else {
          DeviceListFragment2.this.cameraListAdapter.checkCameraStatus(false, false);
        }
      }
      // Polled only when the horizontal adapter is the one wrapped inside lv_mycameras_2 and that
      // list is visible.
      if ((DeviceListFragment2.this.lv_mycameras_2 != null) && (DeviceListFragment2.this.deviceListAdapter != null) && (DeviceListFragment2.this.isDeviceAdapterShown()) && (DeviceListFragment2.this.lv_mycameras_2.getVisibility() == View.VISIBLE))
      {
        if (System.currentTimeMillis() - DeviceListFragment2.this.lastLoadTime >= DeviceListFragment2.this.refreshIntervalMs) {
          DeviceListFragment2.this.deviceListAdapter.setChildrenState(false, true);
        } else {
          DeviceListFragment2.this.deviceListAdapter.setChildrenState(false, false);
        }
      }
      // isCameraAdapterShown tests for DeviceListAdapter, so this redraws deviceGroupAdapter rows
      // when that adapter fills lv_mycameras_2.
      if ((DeviceListFragment2.this.deviceGroupAdapter != null) && (DeviceListFragment2.this.isCameraAdapterShown())) {
        DeviceListFragment2.this.deviceGroupAdapter.notifyRows();
      }
      // Re-posting keeps the 3 s loop going; onPause's removeCallbacks ends it.
      if (DeviceListFragment2.this.handler != null) {
        DeviceListFragment2.this.handler.postDelayed(this, 3000L);
      }
    }
  };
  // Polls the visible list every 10 seconds
  Runnable slowRefreshRunnable = new Runnable()
  {
    @Override
    public void run()
    {
      // Same checks as the 3 s loop, but past the interval this one passes (true, true). Before
      // the interval it passes (false, false).
      if ((DeviceListFragment2.this.lv_mycameras != null) && (DeviceListFragment2.this.cameraListAdapter != null) && (DeviceListFragment2.this.lv_mycameras.getVisibility() == View.VISIBLE)) {
        if (System.currentTimeMillis() - DeviceListFragment2.this.lastLoadTime >= DeviceListFragment2.this.refreshIntervalMs) {
          DeviceListFragment2.this.cameraListAdapter.checkCameraStatus(true, true);
        } else {
          DeviceListFragment2.this.cameraListAdapter.checkCameraStatus(false, false);
        }
      }
      if ((DeviceListFragment2.this.lv_mycameras_2 != null) && (DeviceListFragment2.this.deviceListAdapter != null) && (DeviceListFragment2.this.isDeviceAdapterShown()) && (DeviceListFragment2.this.lv_mycameras_2.getVisibility() == View.VISIBLE)) {
        if (System.currentTimeMillis() - DeviceListFragment2.this.lastLoadTime >= DeviceListFragment2.this.refreshIntervalMs) {
          DeviceListFragment2.this.deviceListAdapter.setChildrenState(true, true);
        } else {
          DeviceListFragment2.this.deviceListAdapter.setChildrenState(false, false);
        }
      }
      if ((DeviceListFragment2.this.deviceGroupAdapter != null) && (DeviceListFragment2.this.isCameraAdapterShown())) {
        DeviceListFragment2.this.deviceGroupAdapter.notifyRows();
      }
      if (DeviceListFragment2.this.handler != null) {
        // Keeps the 10 s loop going until onPause removes it.
        DeviceListFragment2.this.handler.postDelayed(this, 10000L);
      }
    }
  };
  /**
   * One listener serves every clickable view wired in initViews, plus the empty view's buttons. It
   * dispatches on the view id.
   */
  View.OnClickListener clickListener = new View.OnClickListener()
  {
    @Override
    public void onClick(View view)
    {
      // Dismisses any showing toast before the click is handled.
      ToastUtil.cancel();
      switch (view.getId())
      {
        case R.id.tv_title_errortip: 
          boolean isWifiOnlyTip = DeviceListFragment2.this.tv_title_error_tip.getText().equals(DeviceListFragment2.this.getResources().getString(R.string.only_connect_on_wifi));
          break;
        case R.id.img_navigate_switch: 
          // The switch is selected while the vertical layout shows, because showVerticalList
          // selects it and showHorizontalList clears it. A click therefore flips between the two
          // layouts using the presenter's current lists.
          if (DeviceListFragment2.this.img_navigate_switch.isSelected()) {
            DeviceListFragment2.this.showHorizontalList(DeviceListFragment2.this.devicePresenter.devices, DeviceListFragment2.this.devicePresenter.otherDevices, DeviceListFragment2.this.devicePresenter.handler);
          } else {
            DeviceListFragment2.this.showVerticalList(DeviceListFragment2.this.devicePresenter.devices, DeviceListFragment2.this.devicePresenter.otherDevices, DeviceListFragment2.this.devicePresenter.handler);
          }
          break;
        case R.id.tv_arming: 
          // Arming sends the disturb setting with isOpen=false right away. Disarming first goes
          // through a confirmation dialog.
          DeviceListFragment2.this.setPushAlarm(false);
          break;
        case R.id.tv_disarming: 
          DeviceListFragment2.this.showDisarmConfirm();
          break;
        case R.id.tv_camera_list_empty_more_videos: 
          ActivityNavigator.startActivity(DeviceListFragment2.this.getActivity(), VideoGuideActivity.class, false);
          break;
        case R.id.ly_camera_list_empty_add_videos: 
        {
          Map<String, Serializable> params = new HashMap<>();
          // The add screen receives the IPC type as its enum ordinal, boxed as Integer so it fits
          // the Serializable map.
          params.put("add_camera_type", Integer.valueOf(EAddCameraType.TYPE_IPC.ordinal()));
          ActivityNavigator.startActivityWithParams(DeviceListFragment2.this.getActivity(), AddDeviceVideoActivity.class, false, params);
          break;
        }
        case R.id.img_navigate_quad: 
        case R.id.head_view_quad: 
          // Drops the cached bitmap of each online camera, keyed by CommonUtils.getCameraKey,
          // before the multi-device live screen opens.
          for (Camera camera : AppState.cameraList) {
            if (camera.isOnline()) {
              BitmapCache.getInstance().getCache().remove(CommonUtils.getCameraKey(camera));
            }
          }
          ActivityNavigator.startActivity(DeviceListFragment2.this.getActivity(), MultiDeviceLiveVideoActivity.class, false);
          break;
        case R.id.tv_title_ad: 
        {
          // Walks to the first unread system message. If every message is read, or the list is
          // empty, the click returns without doing anything.
          Iterator<MessageSystem> iterator = AppState.messageSystems.iterator();
          MessageSystem systemMessage;
          do
          {
            if (!iterator.hasNext()) {
              return;
            }
            systemMessage = iterator.next();
          } while (systemMessage.getRead());
          // The read mark is stored in MessageDatabase under a key built from the message id.
          // PG-USER-INVITATION messages are not flagged read in memory, so the next tap on the tip
          // finds the same message first again.
          String readKey = MessageIdHelper.buildReadKey(systemMessage.getId());
          MessageDatabase.getInstance().markMessageRead(readKey);
          if (!"PG-USER-INVITATION".equals(systemMessage.getCode())) {
            systemMessage.setRead(true);
          }
          // A message with no jump type opens the cloud purchase screen with its device name,
          // MACs, code and data parameter. Any other message is routed by MessageJumpHelper.
          if (TextUtils.isEmpty(systemMessage.getJumpType()))
          {
            Map<String, Serializable> params = new HashMap<>();
            params.put("system_devname", systemMessage.getDevName());
            params.put("system_devmac", systemMessage.getIpcMac());
            params.put("system_originalMac", systemMessage.getMac());
            params.put("system_code", systemMessage.getCode());
            params.put("system_dataParam", systemMessage.getDataParam());
            ActivityNavigator.startActivityWithParams(DeviceListFragment2.this.getActivity(), PurchaseCloudRecording.class, false, params);
          }
          else
          {
            MessageJumpHelper.jump(systemMessage, DeviceListFragment2.this.getActivity());
          }
          // Makes the next onResume schedule the grant query and the login-state request.
          AppState.needRefreshGrant = true;
          break;
        }
        case R.id.tv_head_camera: 
          // A tap on the tab that is already selected is ignored. Otherwise the selection flips,
          // and showVerticalList reads the tab states to pick the list and adapter.
          if (DeviceListFragment2.this.mTvHeadCamera.isSelected()) {
            return;
          }
          DeviceListFragment2.this.mTvHeadCamera.setSelected(true);
          DeviceListFragment2.this.mTvHeadDevice.setSelected(false);
          DeviceListFragment2.this.showVerticalList(DeviceListFragment2.this.devicePresenter.devices, DeviceListFragment2.this.devicePresenter.otherDevices, DeviceListFragment2.this.devicePresenter.handler);
          break;
        case R.id.tv_head_device: 
          if (DeviceListFragment2.this.mTvHeadDevice.isSelected()) {
            return;
          }
          DeviceListFragment2.this.mTvHeadCamera.setSelected(false);
          DeviceListFragment2.this.mTvHeadDevice.setSelected(true);
          DeviceListFragment2.this.showVerticalList(DeviceListFragment2.this.devicePresenter.devices, DeviceListFragment2.this.devicePresenter.otherDevices, DeviceListFragment2.this.devicePresenter.handler);
          break;
        case R.id.im_navigate_rightadd: 
        case R.id.tv_camera_list_empty_add: 
          // While the disturb setting is open, adding a device first asks to arm through
          // showArmingDialog. When userDisturbInfo is null or closed, the add screen opens
          // directly and the tap is logged.
          if ((DeviceListFragment2.this.userDisturbInfo != null) && (DeviceListFragment2.this.userDisturbInfo.isOpen))
          {
            DeviceListFragment2.this.showArmingDialog();
          }
          else
          {
            ActivityNavigator.startActivity(DeviceListFragment2.this.getActivity(), NewAddDeviceChoiceActivity.class, false);
            DeviceListFragment2.this.logAddDeviceFailed();
          }
          break;
        case R.id.img_navigate_fosmall: 
        {
          // Opens the site in ThirdWebActivity only when CommonUtils returns a non-empty URL.
          String websiteUrl = CommonUtils.getCompanyWebsiteUrl();
          if (!TextUtils.isEmpty(websiteUrl))
          {
            Map<String, Serializable> params = new HashMap<>();
            params.put("redirectUrl", websiteUrl);
            ActivityNavigator.startActivityWithParams(DeviceListFragment2.this.getActivity(), ThirdWebActivity.class, false, params);
          }
          break;
        }
        default:
          break;
      }
    }
  };
  /**
   * Milliseconds after lastLoadTime beyond which the polling runnables switch to their second set
   * of arguments.
   */
  int refreshIntervalMs = 1000;
  /**
   * Cleared in onStop when the whole app has left the foreground; onResume then sets it again and
   * resets lastLoadTime.
   */
  protected boolean isAppActive = true;
  /**
   * Makes sure only the first of refreshDeviceList, updateAllDevices or showGroupList sets
   * lastLoadTime.
   */
  boolean firstLoad = true;
  
  /**
   * Registered in initViews for the warning-message action. On each such broadcast it has the
   * camera adapter clear its face cache for the given MAC and message type.
   */
  private class WarningMsgReceiver
    extends BroadcastReceiver
  {
    private WarningMsgReceiver() {}
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
      if ((intent != null) && (intent.getAction().equals("com.acculenz.acculenz.action_warning_msg_received")))
      {
        String mac = intent.getStringExtra(Constants.EXTRA_MAC);
        // The message type is 0 when the extra is absent.
        int msgType = intent.getIntExtra(Constants.EXTRA_MSG_TYPE, 0);
        if (DeviceListFragment2.this.cameraListAdapter != null) {
          DeviceListFragment2.this.cameraListAdapter.clearFaceCache(mac, msgType);
        }
      }
    }
  }
  
  /**
   * With an unread message, shows the scrolling title of the first unread message whose title is
   * non-empty. If all unread titles are empty, the tip is left as it was. With no unread message,
   * hides the tip and clears MainActivity's mine tip.
   */
  private void updateAdTitle(boolean hasUnread)
  {
    if (hasUnread)
    {
      if ((tv_title_ad == null) || (AppState.messageSystems == null) || (AppState.messageSystems.size() <= 0)) {
        return;
      }
      Iterator iterator = AppState.messageSystems.iterator();
      while (iterator.hasNext())
      {
        MessageSystem systemMessage = (MessageSystem)iterator.next();
        if (!systemMessage.getRead())
        {
          String title = systemMessage.getTitle();
          if (!TextUtils.isEmpty(title))
          {
            tv_title_ad.showScrollText(title);
            return;
          }
        }
      }
    }
    else
    {
      if (tv_title_ad != null) {
        tv_title_ad.setVisibility(View.GONE);
      }
      if (getActivity() != null) {
        if (hasUnread) {
          ((MainActivity)getActivity()).showMineTip();
        } else {
          ((MainActivity)getActivity()).clearMineTip();
        }
      }
    }
  }
  
  /**
   * Reports an add-button tap together with the account's OpenID through AddDeviceLogger. Any
   * exception is printed and swallowed, so navigation to the add screen goes ahead either way.
   */
  private void logAddDeviceFailed()
  {
    try
    {
      AddDeviceLogger.report("", "logAddDeviceFailedConfig", "AddButton_uTag:" + Account.getInstance().getOpenID());
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Highlights one of the two buttons: an open disturb setting selects disarming, otherwise
   * arming. The other button loses its background.
   */
  private void updateArmingButtons(boolean isDisturbOpen)
  {
    if (isDisturbOpen)
    {
      tv_arming.setSelected(false);
      tv_arming.setBackground(null);
      tv_disarming.setBackgroundResource(R.drawable.shape_device_list_disarming);
      tv_disarming.setSelected(true);
    }
    else
    {
      tv_arming.setSelected(true);
      tv_arming.setBackgroundResource(R.drawable.shape_device_list_arming);
      tv_disarming.setSelected(false);
      tv_disarming.setBackground(null);
    }
  }
  
  /**
   * Creates the presenter, the click helper and the handler, builds the empty and footer views,
   * and wires the listeners. It needs the bound views from onCreateView. img_navigate_quad and
   * im_navigate_rightadd are looked up in the activity's layout, so the activity must contain
   * them.
   */
  private void initViews()
  {
    devicePresenter = new DeviceFragmentController(this, getActivity());
    refreshController = new DeviceClickListener();
    handler = new Handler();
    // localObject holds the inflater first and is then reused to hold the second list's footer
    // view.
    Object localObject = LayoutInflater.from(getActivity());
    View emptyView = ((LayoutInflater)localObject).inflate(R.layout.camera_list_empty, null);
    View footView = ((LayoutInflater)localObject).inflate(R.layout.adapter_device_list_foot_view, null);
    localObject = ((LayoutInflater)localObject).inflate(R.layout.adapter_device_list_foot_view2, null);
    
    tvEmptyAdd = ((TextView)emptyView.findViewById(R.id.tv_camera_list_empty_add));
    tvEmptyAdd.setOnClickListener(clickListener);
    // Wrap-content size, centred in the parent.
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    tvEmptyAdd.setLayoutParams(layoutParams);
    
    emptyVideosView = emptyView.findViewById(R.id.ly_camera_list_empty_add_videos);
    emptyVideosView.setOnClickListener(clickListener);
    tvEmptyMoreVideos = ((TextView)emptyView.findViewById(R.id.tv_camera_list_empty_more_videos));
    tvEmptyMoreVideos.setOnClickListener(clickListener);
    emptyVideosView.setVisibility(View.GONE);
    tvEmptyMoreVideos.setVisibility(View.GONE);
    
    // Only lv_mycameras gets the empty view; each list gets its own footer, which makes its
    // adapter come back wrapped in HeaderViewListAdapter.
    lv_mycameras.setEmptyView(emptyView);
    lv_mycameras.getRefreshableView().addFooterView(footView);
    lv_mycameras_2.getRefreshableView().addFooterView((View)localObject);
    lv_mycameras.getRefreshableView().setSelector(R.color.transparent);
    
    ivNavigateQuad = ((ImageView)getActivity().findViewById(R.id.img_navigate_quad));
    ivNavigateQuad.setOnClickListener(clickListener);
    ivNavigateRightAdd = ((ImageView)getActivity().findViewById(R.id.im_navigate_rightadd));
    ivNavigateRightAdd.setOnClickListener(clickListener);
    img_navigate_switch.setOnClickListener(clickListener);
    tv_title_ad.setOnClickListener(clickListener);
    mTvHeadCamera.setOnClickListener(clickListener);
    mTvHeadDevice.setOnClickListener(clickListener);
    mHeadViewQuad.setOnClickListener(clickListener);
    tv_disarming.setOnClickListener(clickListener);
    tv_arming.setOnClickListener(clickListener);
    // Starts with arming highlighted and the camera tab selected, which is the state
    // showVerticalList reads on its first call.
    tv_arming.setSelected(true);
    img_navigate_fosmall.setOnClickListener(clickListener);
    mTvHeadCamera.setSelected(true);
    mTvHeadDevice.setSelected(false);
    // Swallow touches on the error tip
    tv_title_error_tip.setOnTouchListener((v, event) -> true);
    // Each list's refresh handler checks whether the other list is refreshing, so only one pull
    // runs at a time.
    lv_mycameras.setOnRefreshListener(refreshableView -> refreshCameraList(refreshableView));
    
    lv_mycameras_2.setOnRefreshListener(refreshableView -> refreshDeviceList(refreshableView));
    GetAccountInfo accountInfoRequest = new GetAccountInfo();
    // Fetches account info once. On success the website button is hidden when the account's IP
    // country is "US".
    RequestManager.getInstance().submit(RequestManager.createTask(new RequestCallback()
    {
      @Override
      public void onSuccess(Request request, Object result)
      {
        if ((Account.getInstance() != null) && ("US".equals(Account.getInstance().getIpCountry())) && (img_navigate_fosmall != null)) {
          img_navigate_fosmall.setVisibility(View.GONE);
        }
      }
      
      @Override
      public void onFailure(Request request, int errorCode, String errorMsg) {}
    }, accountInfoRequest).build());
    // Registered on the activity, which is why onDestroy unregisters it there.
    registerWarningReceiver();
  }
  
  /**
   * If lv_mycameras_2 is already refreshing, this pull is stopped at once. Otherwise it hands this
   * list to the presenter's reload, reruns the attach step while the certificate status is
   * NEEDCHECK, starts PushService if push is enabled but the service is not running, and queries
   * the disturb setting again.
   */
  private void refreshCameraList(RefreshableView refreshableView)
  {
    if (lv_mycameras_2.isRefreshing())
    {
      lv_mycameras.stopRefreshing();
    }
    else
    {
      Logger.debug("DeviceListFragment2", "lv_mycameras-------------->>>>>>>>OnRefresh");
      devicePresenter.refreshDeviceList(lv_mycameras);
      if (AppState.certStatus == EClinetCertStatus.NEEDCHECK) {
        devicePresenter.onAttach(ZendevoApplication.getInstance());
      }
      if ((AppState.pushServiceEnabled) && (!CommonUtils.isServiceRunning(ZendevoApplication.getInstance(), PushService.class.getName())))
      {
        Intent intent = new Intent(ZendevoApplication.getInstance(), PushService.class);
        ZendevoApplication.getInstance().startService(intent);
      }
      queryDisturbInfo();
    }
  }
  
  /**
   * Mirror of refreshCameraList with the two lists swapped.
   */
  private void refreshDeviceList(RefreshableView refreshableView)
  {
    if (lv_mycameras.isRefreshing())
    {
      lv_mycameras_2.stopRefreshing();
    }
    else
    {
      Logger.debug("DeviceListFragment2", "lv_mycameras_2-------------->>>>>>>>OnRefresh");
      devicePresenter.refreshDeviceList(lv_mycameras_2);
      if (AppState.certStatus == EClinetCertStatus.NEEDCHECK) {
        devicePresenter.onAttach(ZendevoApplication.getInstance());
      }
      if ((AppState.pushServiceEnabled) && (!CommonUtils.isServiceRunning(ZendevoApplication.getInstance(), PushService.class.getName())))
      {
        Intent intent = new Intent(ZendevoApplication.getInstance(), PushService.class);
        ZendevoApplication.getInstance().startService(intent);
      }
      queryDisturbInfo();
    }
  }
  
  /**
   * Runs the valid-grant query. DeviceDataCallback then refreshes service state and the camera
   * list on success.
   */
  private void queryDeviceStatus()
  {
    QueryUserValidGrantRequest grantRequest = new QueryUserValidGrantRequest();
    RequestManager.getInstance().submit(RequestManager.createTask(new DeviceDataCallback(this), grantRequest).build());
  }
  
  /**
   * Loads the disturb setting. A null result leaves userDisturbInfo unchanged, and the buttons are
   * updated only while both are still bound.
   */
  private void queryDisturbInfo()
  {
    DisturbInfoQueryTask disturbInfoTask = new DisturbInfoQueryTask();
    RequestManager.getInstance().submit(RequestManager.createTask(new RequestCallback()
    {
      @Override
      public void onSuccess(Request request, Object result)
      {
        if (result != null)
        {
          userDisturbInfo = ((UserDisturbTimeInfo)result);
          if ((tv_arming != null) && (tv_disarming != null)) {
            updateArmingButtons(userDisturbInfo.isOpen);
          }
        }
      }
      
      @Override
      public void onFailure(Request request, int errorCode, String errorMsg) {}
    }, disturbInfoTask).build());
  }
  
  /**
   * Creates the receiver only once and registers it for the warning action. Any exception, such as
   * one from a detached fragment with no activity, is printed and leaves the receiver
   * unregistered.
   */
  private void registerWarningReceiver()
  {
    try
    {
      if (warningReceiver == null) {
        warningReceiver = new WarningMsgReceiver();
      }
      IntentFilter filter = new IntentFilter();
      filter.addAction("com.acculenz.acculenz.action_warning_msg_received");
      getActivity().registerReceiver(warningReceiver, filter);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Flattens devices for the horizontal layout. Cameras and NVRs pass through, other types are
   * dropped, and each base station is replaced by its channels that are non-null, have isOnline()
   * other than -1 and a non-empty MAC, with the station set as each channel's parent. For example,
   * [camera, station whose 3 channels are (valid, null, -1)] gives [camera, channel 0].
   * getBpiInfos() must hold at least getMaxChannels() entries.
   */
  private ArrayList<BaseDevice> filterBaseStations(ArrayList<BaseDevice> devices)
  {
    ArrayList result = new ArrayList();
    if ((devices != null) && (devices.size() > 0))
    {
      result.clear();
      for (int i = 0; i < devices.size(); i++)
      {
        BaseDevice device = devices.get(i);
        if (((device instanceof Camera)) || ((device instanceof NVR)))
        {
          result.add(device);
        }
        else if ((device instanceof BaseStation))
        {
          BaseStation station = (BaseStation)device;
          int channelCount = station.getMaxChannels();
          for (int k = 0; k < channelCount; k++)
          {
            BpiInfo bpiInfo = station.getBpiInfos()[k];
            if ((bpiInfo != null) && (bpiInfo.isOnline() != -1) && (!TextUtils.isEmpty(bpiInfo.getMacAddr())))
            {
              bpiInfo.setParent(station);
              result.add(bpiInfo);
            }
          }
        }
      }
    }
    return result;
  }
  
  /**
   * Sends a disturb window covering 00:00:00 to 24:00:00 with the given open flag. On success it
   * stores the sent setting, updates the buttons and shows a toast chosen by isOpen. Both outcomes
   * clear the busy flag and dismiss the loading dialog.
   */
  private void setPushAlarm(final boolean isOpen)
  {
    if (isRequestingPush) {
      return;
    }
    isRequestingPush = true;
    final UserDisturbTimeInfo disturbInfo = new UserDisturbTimeInfo("", "00:00:00", "24:00:00", isOpen);
    final SetDisturbTimeRequest setDisturbRequest = new SetDisturbTimeRequest(disturbInfo);
    RequestManager.getInstance().submit(RequestManager.createTask(new RequestCallback()
    {
      @Override
      public void onSuccess(Request request, Object result)
      {
        isRequestingPush = false;
        userDisturbInfo = disturbInfo;
        updateArmingButtons(userDisturbInfo.isOpen);
        if (isOpen) {
          ToastUtil.show(getString(R.string.alarm_push_is_gesloten));
        } else {
          ToastUtil.show(getString(R.string.alarm_push_has_been_turned_on));
        }
        refreshView();
      }
      
      @Override
      public void onFailure(Request request, int errorCode, String errorMsg)
      {
        isRequestingPush = false;
        refreshView();
      }
    }, setDisturbRequest).build());
  }
  
  /**
   * Same request and handling as setPushAlarm. When openAddScreen is true, a successful request
   * also opens the add-device screen and logs the tap; a failure only clears state.
   */
  private void setPushAlarmAndAdd(final boolean isOpen, final boolean openAddScreen)
  {
    if (isRequestingPush) {
      return;
    }
    isRequestingPush = true;
    final UserDisturbTimeInfo disturbInfo = new UserDisturbTimeInfo("", "00:00:00", "24:00:00", isOpen);
    final SetDisturbTimeRequest setDisturbRequest = new SetDisturbTimeRequest(disturbInfo);
    RequestManager.getInstance().submit(RequestManager.createTask(new RequestCallback()
    {
      @Override
      public void onSuccess(Request request, Object result)
      {
        isRequestingPush = false;
        userDisturbInfo = disturbInfo;
        updateArmingButtons(userDisturbInfo.isOpen);
        if (isOpen) {
          ToastUtil.show(getString(R.string.alarm_push_is_gesloten));
        } else {
          ToastUtil.show(getString(R.string.alarm_push_has_been_turned_on));
        }
        refreshView();
        if (openAddScreen)
        {
          ActivityNavigator.startActivity(getActivity(), NewAddDeviceChoiceActivity.class, false);
          logAddDeviceFailed();
        }
      }
      
      @Override
      public void onFailure(Request request, int errorCode, String errorMsg)
      {
        isRequestingPush = false;
        refreshView();
      }
    }, setDisturbRequest).build());
  }
  
  /**
   * Adapters are wrapped because footers were added, so the check unwraps the
   * HeaderViewListAdapter before testing the type. An unwrapped or missing adapter gives false.
   */
  private boolean isDeviceAdapterShown()
  {
    ListAdapter adapter = lv_mycameras_2.getRefreshableView().getAdapter();
    return (adapter != null) && ((adapter instanceof HeaderViewListAdapter)) && ((((HeaderViewListAdapter)adapter).getWrappedAdapter() instanceof AllDeviceHorizenAdapter));
  }
  
  /**
   * Same test for DeviceListAdapter; it is true while deviceGroupAdapter fills lv_mycameras_2.
   */
  private boolean isCameraAdapterShown()
  {
    ListAdapter adapter = lv_mycameras_2.getRefreshableView().getAdapter();
    return (adapter != null) && ((adapter instanceof HeaderViewListAdapter)) && ((((HeaderViewListAdapter)adapter).getWrappedAdapter() instanceof DeviceListAdapter));
  }
  
  /**
   * In this dialog the delete_cancel button, labelled s_close_switch, is the confirming one: it
   * calls setPushAlarm(true). delete_ok, labelled s_not_close_switch, only closes the dialog.
   */
  private void showDisarmConfirm()
  {
    final Dialog dialog = new Dialog(getActivity(), R.style.myDialog);
    dialog.setContentView(R.layout.common_confirm_dialog);
    dialog.show();
    TextView cancelText = (TextView)dialog.findViewById(R.id.delete_cancel);
    TextView okText = (TextView)dialog.findViewById(R.id.delete_ok);
    TextView titleText = (TextView)dialog.findViewById(R.id.tv_delete_title);
    okText.setText(R.string.s_not_close_switch);
    cancelText.setText(R.string.s_close_switch);
    titleText.setText(R.string.s_close_push_message_switch_tip);
    okText.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        dialog.dismiss();
      }
    });
    cancelText.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        dialog.dismiss();
        setPushAlarm(true);
      }
    });
  }
  
  /**
   * Builds the dialog once and reuses it until one of its buttons sets settingDialog to null.
   * Confirming shows the loading dialog, then calls setPushAlarmAndAdd(false, true), which opens
   * the add screen only if the request succeeds.
   */
  private void showArmingDialog()
  {
    if (settingDialog == null)
    {
      CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(getActivity());
      builder.setLayout(R.layout.dialog_setting_confirm);
      // The width is 320 dp in pixels, for example 960 px at density 3.0.
      builder.setSize((int)(getResources().getDisplayMetrics().density * 320.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
      builder.setText(R.id.tv_delete_title, getString(R.string.s_need_set_arming_title));
      builder.setCancelable(false);
      settingDialog = builder.build();
      ((TextView)settingDialog.findViewById(R.id.tv_ok)).setText(R.string.s_need_set_arming);
      settingDialog.setViewClickListener(R.id.tv_ok, new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          settingDialog.dismiss();
          settingDialog = null;
          loadDevices();
          setPushAlarmAndAdd(false, true);
        }
      });
      settingDialog.setViewClickListener(R.id.tv_cancel, new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          settingDialog.dismiss();
          settingDialog = null;
        }
      });
    }
    if (!settingDialog.isShowing()) {
      settingDialog.show();
    }
  }
  
  /**
   * Holds the arming prompt while it is built or showing. A non-null value means the existing
   * dialog is reused.
   */
  private CustomDialog settingDialog;
  
  /**
   * The top multi-view button is visible only when CommonUtils.hasCameraNotOnline() returns true.
   */
  public void updateLogoVisibility()
  {
    if (ivNavigateQuad != null) {
      if (CommonUtils.hasCameraNotOnline()) {
        ivNavigateQuad.setVisibility(View.VISIBLE);
      } else {
        ivNavigateQuad.setVisibility(View.GONE);
      }
    }
  }
  
  /**
   * Stops the spinner on the given list and re-arms the adapters' static first-load flags; a null
   * list skips all of this. Codes 1244, 66 and 30041 show their own string in the title tip, and
   * 30041 also dismisses the loading dialog. Any other code adds no tip. A non-empty message is
   * shown afterwards through showErrorTip.
   */
  @Override
  public void initPullRefreshList(int code, String message, PullToRefreshListView listView)
  {
    if (listView == null) {
      return;
    }
    listView.stopRefreshing();
    
    CameraListAdapter.firstLoadPending = true;
    AllDeviceHorizenAdapter.enabled = true;
    switch (code)
    {
    case 1244: 
      setEmptyViewMessage(R.string.camera_list_loadding_err);
      break;
    case 66: 
      setEmptyViewMessage(R.string.fs_system_upgrade);
      break;
    case 30041: 
      refreshView();
      setEmptyViewMessage(R.string.s_login_expired);
    }
    if (!TextUtils.isEmpty(message)) {
      showErrorTip(message);
    }
  }
  
  /**
   * Does work only while one of the two one-time tips is still unshown. It scans the cameras for
   * face AI, a REKOGNITION__HUMAN_SEARCH rich-media service and smart free cloud support, keeping
   * the last smart-cloud camera. Smart cloud plus face AI shows the smart-cloud tip once.
   * Otherwise, face AI plus human search triggers a cloud-service query.
   */
  @Override
  public void onRefreshComplete()
  {
    final AppPrefs prefs = new AppPrefs(getContext());
    if ((!prefs.isFaceTipShown()) || (!prefs.isSmartCloudTipShown()))
    {
      Camera smartCloudCamera = null;
      int hasSmartCloud = 0;
      int hasFaceAi = 0;
      int hasHumanSearch = 0;
      Iterator iterator = AppState.cameraList.iterator();
      while (iterator.hasNext())
      {
        Camera camera = (Camera)iterator.next();
        if (camera.getSupportFaceAi() == 1) {
          hasFaceAi = 1;
        }
        // Every camera in AppState.cameraList must have a non-null active grant at this point.
        Iterator serviceIterator = camera.getActiveGrant().getRichMediaServiceList().iterator();
        while (serviceIterator.hasNext())
        {
          CloudRecordService service = (CloudRecordService)serviceIterator.next();
          if ("REKOGNITION__HUMAN_SEARCH".equals(service.getBelongServer())) {
            hasHumanSearch = 1;
          }
        }
        if (camera.isSupportSmartFreeCloudService())
        {
          smartCloudCamera = camera;
          hasSmartCloud = 1;
        }
      }
      final MainActivity mainActivity = (MainActivity)getActivity();
      if (mainActivity == null) {
        return;
      }
      // The preference is marked before MainActivity is told, and returning here skips the face
      // tip for this pass.
      if ((hasSmartCloud != 0) && (hasFaceAi != 0) && (!prefs.isSmartCloudTipShown()))
      {
        prefs.setSmartCloudTipShown(true);
        mainActivity.onCameraChanged(smartCloudCamera);
        return;
      }
      if ((hasFaceAi != 0) && (hasHumanSearch != 0) && (!prefs.isFaceTipShown()))
      {
        CloudServiceQueryTask cloudServiceTask = new CloudServiceQueryTask();
        RequestManager.getInstance().submit(RequestManager.createTask(new RequestCallback()
        {
          @Override
          public void onSuccess(Request request, Object result)
          {
            List services = (List)result;
            // The face dialog appears only when the query returns an empty list and the tip has
            // not been marked shown in the meantime.
            if ((services != null) && (services.size() < 1) && (!prefs.isFaceTipShown())) {
              mainActivity.showFaceDialog();
            }
          }
          
          @Override
          public void onFailure(Request request, int errorCode, String errorMsg) {}
        }, cloudServiceTask).build());
      }
    }
  }
  
  /**
   * When enabled is true and an activity exists, marks the message tip read and has MainActivity
   * refresh its alert tip and clear its message list. A false value does nothing.
   */
  @Override
  public void setRefreshEnabled(boolean enabled)
  {
    if ((enabled) && (getActivity() != null))
    {
      new AppPrefs(ZendevoApplication.getInstance()).setMessageTipRead(true);
      ((MainActivity)getActivity()).refreshAlertTipState();
      ((MainActivity)getActivity()).clearMessageList();
    }
  }
  
  /**
   * Refreshes this NVR's state in the camera adapter and redraws the horizontal adapter, skipping
   * whichever adapter does not exist yet.
   */
  @Override
  public void showNvrMenu(NVR nvr)
  {
    if (cameraListAdapter != null) {
      cameraListAdapter.refreshNvrStatus(nvr);
    }
    if ((deviceListAdapter != null) && (getActivity() != null)) {
      deviceListAdapter.notifyDataSetChanged();
    }
  }
  
  @Override
  public void setEditMode(boolean refresh)
  {
    devicePresenter.updateDeviceList(refresh);
  }
  
  /**
   * Removes the device from the presenter's list, redraws both adapters, then runs onResume
   * directly to reload from the server and restart polling.
   */
  @Override
  public void showDeviceDetail(BaseDevice device)
  {
    devicePresenter.devices.remove(device);
    dismissLoading();
    onResume();
  }
  
  /**
   * Only refills an existing camera adapter; it creates nothing when the adapter is null.
   */
  @Override
  public void showDeviceList(ArrayList<BaseDevice> devices)
  {
    if (cameraListAdapter != null) {
      cameraListAdapter.setDevices(devices);
    }
  }
  
  /**
   * Single camera-list mode. It shows lv_mycameras, creates its adapter on the first call and
   * refills it afterwards, and hides the switch and the tab header. The null check skips the view
   * work when the callback arrives after unbinding.
   */
  @Override
  public void refreshDeviceList(ArrayList<BaseDevice> devices, Handler messageHandler)
  {
    if (lv_mycameras != null)
    {
      lv_mycameras.setVisibility(View.VISIBLE);
      lv_mycameras_2.setVisibility(View.GONE);
      if (cameraListAdapter == null)
      {
        cameraListAdapter = new CameraListAdapter(getActivity(), devices, messageHandler, lv_mycameras, refreshController);
        lv_mycameras.setAdapter(cameraListAdapter);
      }
      else
      {
        cameraListAdapter.setDevices(devices);
      }
      img_navigate_switch.setVisibility(View.GONE);
      mListVerticalHead.setVisibility(View.GONE);
      updateLogoVisibility();
    }
    currentMode = 0;
    if (firstLoad)
    {
      lastLoadTime = System.currentTimeMillis();
      firstLoad = false;
    }
  }
  
  /**
   * Shows or hides the loop banner view.
   */
  @Override
  public void setProgressVisible(boolean visible)
  {
    lb_loop_banner_ad.setVisibility(visible ? View.VISIBLE : View.GONE);
  }
  
  /**
   * Only stops the spinner on the given list.
   */
  @Override
  public void setListView(PullToRefreshListView listView)
  {
    if (listView != null) {
      listView.stopRefreshing();
    }
  }
  
  @Override
  public void showLoading() {}
  
  /**
   * The banner shows only with at least one image URL and at least one camera. imageUrls must be
   * non-null.
   */
  @Override
  public void setBannerImages(List<String> imageUrls, LoopBanner.BannerClickListener bannerClickListener)
  {
    if (lb_loop_banner_ad != null) {
      if ((imageUrls.size() > 0) && (AppState.cameraList.size() > 0))
      {
        lb_loop_banner_ad.setVisibility(View.VISIBLE);
        lb_loop_banner_ad.setImageUrls(imageUrls, bannerClickListener);
      }
      else
      {
        lb_loop_banner_ad.setVisibility(View.GONE);
      }
    }
  }
  
  /**
   * Asks for confirmation with the shared-device delete text. Continue dismisses and calls
   * deleteNvr; Cancel only dismisses.
   */
  @Override
  public void onNvrClicked(NVR nvr) {
    final Dialog dialog = new Dialog(getContext(), R.style.myDialog);
    dialog.setContentView(R.layout.common_confirm_dialog);
    dialog.show();
    TextView cancelText = (TextView)dialog.findViewById(R.id.delete_cancel);
    TextView okText = (TextView)dialog.findViewById(R.id.delete_ok);
    TextView titleText = (TextView)dialog.findViewById(R.id.tv_delete_title);
    okText.setText(R.string.s_continue);
    cancelText.setText(R.string.s_cancel);
    titleText.setText(R.string.shared_device_delete_tip);
    okText.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        dialog.dismiss();
        devicePresenter.deleteNvr(nvr);
      }
    });
    cancelText.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        dialog.dismiss();
      }
    });
  }
  
  /**
   * Builds the horizontal list from filterBaseStations. With two or more items, a copy of the last
   * is put first and a copy of the original first is put last, so [A, B, C] becomes [C, A, B, C,
   * A]. A single item or an empty list comes back unpadded, and null gives an empty list.
   */
  public ArrayList<BaseDevice> buildDisplayList(ArrayList<BaseDevice> devices)
  {
    ArrayList<BaseDevice> displayList = new ArrayList<>();
    if (devices == null) {
      return displayList;
    }
    displayList.addAll(filterBaseStations(devices));
    // Pad both ends with the item from the opposite end
    if (displayList.size() > 1)
    {
      BaseDevice first = displayList.get(0);
      displayList.add(0, displayList.get(displayList.size() - 1));
      displayList.add(first);
    }
    return displayList;
  }
  
  /**
   * Only redraws the camera and group adapters; refreshView is what closes the loading dialog.
   */
  @Override
  public void dismissLoading()
  {
    if (cameraListAdapter != null) {
      cameraListAdapter.notifyDataSetChanged();
    }
    if (deviceGroupAdapter != null) {
      deviceGroupAdapter.notifyDataSetChanged();
    }
  }
  
  /**
   * Shows the loading dialog, creating it if refreshView cleared it. An exception while showing is
   * logged and swallowed.
   */
  @Override
  public void loadDevices()
  {
    try
    {
      if (loadingDialog == null) {
        loadingDialog = new ConnectProgressDialog(getActivity(), false);
      }
      loadingDialog.show();
    }
    catch (Exception e)
    {
      Logger.error("DeviceListFragment2", "showProgress exception");
      e.printStackTrace();
    }
  }
  
  /**
   * Refreshes the station's view in the camera adapter and redraws the horizontal adapter, when
   * each exists and the fragment has an activity.
   */
  @Override
  public void onStationClicked(BaseStation baseStation)
  {
    Logger.debug("DeviceListFragment2", "------------------>>>>>>>refreshBpiStatus:baseStation.getDeviceCount=" + baseStation.getDeviceCount());
    if ((cameraListAdapter != null) && (getActivity() != null)) {
      cameraListAdapter.refreshBaseStationView(baseStation, getActivity());
    }
    if ((deviceListAdapter != null) && (getActivity() != null)) {
      deviceListAdapter.notifyDataSetChanged();
    }
  }
  
  /**
   * Dismisses and drops the loading dialog; it does nothing when none exists. An exception is
   * logged and the field keeps its dialog.
   */
  @Override
  public void refreshView()
  {
    try
    {
      if (loadingDialog != null)
      {
        loadingDialog.dismiss();
        loadingDialog = null;
      }
    }
    catch (Exception e)
    {
      Logger.error("DeviceListFragment2", "hideProgress exception");
      e.printStackTrace();
    }
  }
  
  /**
   * Restores the saved layout: the vertical preference shows the tabbed vertical list, otherwise
   * the horizontal list. The show methods save the preference back each time.
   */
  @Override
  public void updateAllDevices(ArrayList<BaseDevice> devices, ArrayList<BaseDevice2> otherDevices, Handler messageHandler)
  {
    boolean isVerticalMode = new AppPrefs(ZendevoApplication.getInstance()).isVerticalListMode();
    Logger.debug("DeviceListFragment2", "showAllList navigateSwitch=" + isVerticalMode);
    if (isVerticalMode) {
      currentMode = 3;
    } else {
      currentMode = 2;
    }
    if (currentMode == 3) {
      showVerticalList(devices, otherDevices, messageHandler);
    } else {
      showHorizontalList(devices, otherDevices, messageHandler);
    }
    if (firstLoad)
    {
      lastLoadTime = System.currentTimeMillis();
      firstLoad = false;
    }
  }
  
  /**
   * Group mode. lv_mycameras_2 gets deviceGroupAdapter, which is set on the list again even when
   * reused. The multi-view button, the switch and the tab header are hidden.
   */
  @Override
  public void showGroupList(ArrayList<BaseDevice2> groups)
  {
    lv_mycameras.setVisibility(View.GONE);
    lv_mycameras_2.setVisibility(View.VISIBLE);
    if (deviceGroupAdapter == null)
    {
      deviceGroupAdapter = new DeviceListAdapter(getActivity(), groups);
      lv_mycameras_2.setAdapter(deviceGroupAdapter);
    }
    else
    {
      deviceGroupAdapter.setItems(groups);
      lv_mycameras_2.setAdapter(deviceGroupAdapter);
    }
    ivNavigateQuad.setVisibility(View.GONE);
    img_navigate_switch.setVisibility(View.GONE);
    mListVerticalHead.setVisibility(View.GONE);
    currentMode = 1;
    if (firstLoad)
    {
      lastLoadTime = System.currentTimeMillis();
      firstLoad = false;
    }
  }
  
  /**
   * Removes the device from the presenter's list and redraws. Unlike showDeviceDetail, it does not
   * reload.
   */
  @Override
  public void onDeviceClicked(BaseDevice device)
  {
    devicePresenter.devices.remove(device);
    dismissLoading();
  }
  
  /**
   * The message goes to the title error tip, when it is bound.
   */
  @Override
  public void setEmptyViewMessage(int messageId)
  {
    if (tv_title_error_tip != null) {
      tv_title_error_tip.showTip(messageId);
    }
  }
  
  /**
   * Asks for confirmation with the shared-device delete text. Continue dismisses and calls
   * deleteCamera; Cancel only dismisses.
   */
  @Override
  public void onCameraClicked(Camera camera)
  {
    final Dialog dialog = new Dialog(getContext(), R.style.myDialog);
    dialog.setContentView(R.layout.common_confirm_dialog);
    dialog.show();
    TextView cancelText = (TextView)dialog.findViewById(R.id.delete_cancel);
    TextView okText = (TextView)dialog.findViewById(R.id.delete_ok);
    TextView titleText = (TextView)dialog.findViewById(R.id.tv_delete_title);
    okText.setText(R.string.s_continue);
    cancelText.setText(R.string.s_cancel);
    titleText.setText(R.string.shared_device_delete_tip);
    okText.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        dialog.dismiss();
        devicePresenter.deleteCamera(camera);
      }
    });
    cancelText.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        dialog.dismiss();
      }
    });
  }
  
  /**
   * First updates the title tip from whether any system message is unread; a null or empty list
   * counts as none. Then, when refreshing is true, marks the system message tip read and has
   * MainActivity refresh its alert tip and sync messages.
   */
  @Override
  public void setRefreshing(boolean refreshing)
  {
    if ((AppState.messageSystems != null) && (AppState.messageSystems.size() > 0))
    {
      boolean hasUnread = false;
      // Below HONEYCOMB the scan is skipped, so hasUnread stays false and the tip is hidden.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
      {
        Iterator iterator = AppState.messageSystems.iterator();
        while (iterator.hasNext())
        {
          if (!((MessageSystem)iterator.next()).getRead())
          {
            hasUnread = true;
            break;
          }
        }
      }
      updateAdTitle(hasUnread);
    }
    else
    {
      updateAdTitle(false);
    }
    if ((refreshing) && (getActivity() != null))
    {
      new AppPrefs(ZendevoApplication.getInstance()).setSystemMessageTipRead(true);
      ((MainActivity)getActivity()).refreshAlertTipState();
      ((MainActivity)getActivity()).syncMessageList();
    }
  }
  
  /**
   * initViews must come first because it creates devicePresenter, which the two loads below use.
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    initViews();
    devicePresenter.reloadDeviceList();
    devicePresenter.refreshDeviceList(null);
    // The cast expects the spacer's parent to supply AppBarLayout params. Its height is the status
    // bar height from M onwards, and 0 before that.
    LinearLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams)status_bar_view.getLayoutParams();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      layoutParams.height = StatusBarUtils.getStatusBarHeight(getContext());
    } else {
      layoutParams.height = 0;
    }
    status_bar_view.setLayoutParams(layoutParams);
  }
  
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.camera_list, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }
  
  /**
   * Bound views are cleared first, and the rest touches only the presenter, AppState and the
   * activity. The station and NVR listeners are removed and the tagged requests cancelled only
   * while AppState still holds stations, NVRs, gateways or ringbells; the IoT listener always.
   */
  @Override
  public void onDestroy()
  {
    unbinder.unbind();
    try
    {
      if (warningReceiver != null) {
        // Unregisters from the activity used in registerWarningReceiver. Any exception is printed
        // and the field is still cleared.
        getActivity().unregisterReceiver(warningReceiver);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    warningReceiver = null;
    if (bannerController != null)
    {
      bannerController.release();
      throw null;
    }
    // The station and NVR listeners are removed only while AppState still holds stations or NVRs.
    if (AppState.baseStations.size() > 0) {
      devicePresenter.unregisterBaseStationListener();
    }
    if (AppState.nvrList.size() > 0) {
      devicePresenter.unregisterNvrListener();
    }
    devicePresenter.unregisterIotListener();
    if ((AppState.gateways.size() > 0) || (AppState.ringbells.size() > 0))
    {
      RequestManager.getInstance().cancelByTag("device_defense_state_tag");
      RequestManager.getInstance().cancelByTag("get_ringbell_properties_tag");
      RequestManager.getInstance().cancelByTag("query_gw_device_status_tag");
    }
    getActivity().stopService(new Intent(getActivity(), DeviceDebugService.class));
    super.onDestroy();
  }
  
  @Override
  public void onHiddenChanged(boolean hidden)
  {
    super.onHiddenChanged(hidden);
  }
  
  /**
   * Stops both polling loops, cancels the title tip and closes any open swipe rows. onResume posts
   * the loops again.
   */
  @Override
  public void onPause()
  {
    super.onPause();
    if (tv_title_error_tip != null) {
      tv_title_error_tip.cancelTip();
    }
    if (cameraListAdapter != null) {
      cameraListAdapter.closeOpenSwipeLayouts();
    }
    if (handler != null)
    {
      handler.removeCallbacks(refreshRunnable);
      handler.removeCallbacks(slowRefreshRunnable);
    }
  }
  
  /**
   * On a return from background, resets lastLoadTime so the polling ticks in the first second use
   * their short-interval arguments again. It then reloads through the presenter and the tagged
   * device-list request; on success that loads the TSL product data and queries cloud services,
   * redrawing the camera adapter whatever the result.
   */
  @Override
  public void onResume()
  {
    Logger.debug("DeviceListFragment2", "-------onResume()-------");
    if (!isAppActive)
    {
      isAppActive = true;
      Logger.debug("DeviceListFragment2", "从后台唤醒，进入前台 isAppFrontGround=" + ZendevoApplication.isForeground);
      lastLoadTime = System.currentTimeMillis();
    }
    devicePresenter.updateDeviceList(true);
    final DeviceListRequest deviceListRequest = new DeviceListRequest();
    // The tag lets onStop cancel this request.
    RequestManager.getInstance().submitWithTag(RequestManager.createTask(new RequestCallback()
    {
      @Override
      public void onSuccess(Request request, Object result)
      {
        devicePresenter.updateDeviceList(true);
        devicePresenter.loadTslProductData();
        CloudServiceQuery cloudServiceQuery = new CloudServiceQuery();
        RequestManager.getInstance().submit(RequestManager.createTask(new RequestCallback()
        {
          @Override
          public void onSuccess(Request request, Object result)
          {
            if (cameraListAdapter != null) {
              cameraListAdapter.notifyDataSetChanged();
            }
          }
          
          @Override
          public void onFailure(Request request, int errorCode, String errorMsg)
          {
            if (cameraListAdapter != null) {
              cameraListAdapter.notifyDataSetChanged();
            }
          }
        }, cloudServiceQuery).build());
      }
      
      @Override
      public void onFailure(Request request, int errorCode, String errorMsg) {}
    }, deviceListRequest).build(), "device_list_get_tag");
    
    setRefreshing(false);
    if (AppState.certStatus == EClinetCertStatus.NEEDCHECK) {
      devicePresenter.onAttach(ZendevoApplication.getInstance());
    }
    // Both loops start at once here, and each re-posts itself until onPause.
    if (handler != null)
    {
      handler.post(refreshRunnable);
      handler.post(slowRefreshRunnable);
    }
    // The grant query waits 5 s on the handler, and the login-state request runs with no callback.
    // The flag is cleared, so this happens once for each time it is set.
    if (AppState.needRefreshGrant)
    {
      handler.postDelayed(() -> queryDeviceStatus(), 5000L);
      GetLoginStateRequest loginStateRequest = new GetLoginStateRequest();
      RequestManager.getInstance().submit(RequestManager.createTask(null, loginStateRequest).build());
      AppState.needRefreshGrant = false;
    }
    devicePresenter.reloadUserInfo();
    queryDisturbInfo();
    super.onResume();
  }
  
  /**
   * Cancels the tagged device-list request, stops any spinner, clears the click helper and tells
   * the camera adapter that scrolling is idle. isAppActive is cleared only when the app has left
   * the foreground, so onResume can tell a return from background from a screen switch.
   */
  @Override
  public void onStop()
  {
    RequestManager.getInstance().cancelByTag("device_list_get_tag");
    if ((lv_mycameras != null) && (lv_mycameras.isRefreshing())) {
      lv_mycameras.stopRefreshing();
    }
    if ((lv_mycameras_2 != null) && (lv_mycameras_2.isRefreshing())) {
      lv_mycameras_2.stopRefreshing();
    }
    if (refreshController != null) {
      refreshController.clear();
    }
    if (cameraListAdapter != null) {
      cameraListAdapter.onScrollIdle();
    }
    super.onStop();
    Logger.debug("DeviceListFragment2", "onStop()");
    if (!ZendevoApplication.isForeground)
    {
      isAppActive = false;
      Logger.debug("DeviceListFragment2", "app 进入后台 is_app_frontground=" + isAppActive);
    }
  }
  
  /**
   * Horizontal mode. deviceListAdapter is filled with the padded list from buildDisplayList, and
   * vertical=false is saved so updateAllDevices restores this layout.
   */
  public void showHorizontalList(ArrayList<BaseDevice> devices, ArrayList<BaseDevice2> otherDevices, Handler messageHandler)
  {
    lv_mycameras.setVisibility(View.GONE);
    lv_mycameras_2.setVisibility(View.VISIBLE);
    devices = buildDisplayList(devices);
    if (deviceListAdapter == null)
    {
      deviceListAdapter = new AllDeviceHorizenAdapter(getActivity(), devices, otherDevices, messageHandler, refreshController);
      lv_mycameras_2.setAdapter(deviceListAdapter);
    }
    else
    {
      deviceListAdapter.updateData(devices, otherDevices);
      // Unwraps the footer wrapper to see which adapter is attached. notifyDataSetChanged is
      // enough when this adapter is already there; otherwise it is set on the list.
      ListAdapter adapter = lv_mycameras_2.getRefreshableView().getAdapter();
      if ((adapter instanceof HeaderViewListAdapter)) {
        adapter = ((HeaderViewListAdapter)adapter).getWrappedAdapter();
      }
      if ((adapter instanceof AllDeviceHorizenAdapter)) {
        deviceListAdapter.notifyDataSetChanged();
      } else {
        lv_mycameras_2.setAdapter(deviceListAdapter);
      }
    }
    ivNavigateQuad.setVisibility(View.GONE);
    img_navigate_switch.setVisibility(View.VISIBLE);
    img_navigate_switch.setSelected(false);
    new AppPrefs(ZendevoApplication.getInstance()).setVerticalListMode(false);
    mListVerticalHead.setVisibility(View.GONE);
    currentMode = 2;
  }
  
  /**
   * The tab states decide the layout. The camera tab shows lv_mycameras with cameraListAdapter fed
   * devices. The device tab shows lv_mycameras_2 with deviceGroupAdapter fed otherDevices. The
   * quad header appears only on the camera tab when hasCameraNotOnline() is true, and INVISIBLE
   * keeps its space. vertical=true is saved.
   */
  public void showVerticalList(ArrayList<BaseDevice> devices, ArrayList<BaseDevice2> otherDevices, Handler messageHandler)
  {
    lv_mycameras.setVisibility(mTvHeadCamera.isSelected() ? View.VISIBLE : View.GONE);
    lv_mycameras_2.setVisibility(mTvHeadDevice.isSelected() ? View.VISIBLE : View.GONE);
    mHeadViewQuad.setVisibility((mTvHeadCamera.isSelected()) && (CommonUtils.hasCameraNotOnline()) ? View.VISIBLE : View.INVISIBLE);
    if (mTvHeadDevice.isSelected()) {
      if (deviceGroupAdapter == null)
      {
        deviceGroupAdapter = new DeviceListAdapter(getActivity(), otherDevices);
        lv_mycameras_2.setAdapter(deviceGroupAdapter);
      }
      else
      {
        deviceGroupAdapter.setItems(otherDevices);
        ListAdapter adapter = lv_mycameras_2.getRefreshableView().getAdapter();
        if ((adapter instanceof HeaderViewListAdapter)) {
          adapter = ((HeaderViewListAdapter)adapter).getWrappedAdapter();
        }
        if ((adapter instanceof DeviceListAdapter)) {
          deviceGroupAdapter.notifyDataSetChanged();
        } else {
          lv_mycameras_2.setAdapter(deviceGroupAdapter);
        }
      }
    } else if (mTvHeadCamera.isSelected()) {
      if (cameraListAdapter == null)
      {
        cameraListAdapter = new CameraListAdapter(getActivity(), devices, messageHandler, lv_mycameras, refreshController);
        lv_mycameras.setAdapter(cameraListAdapter);
      }
      else
      {
        cameraListAdapter.setDevices(devices);
      }
    }
    ivNavigateQuad.setVisibility(View.GONE);
    img_navigate_switch.setVisibility(View.VISIBLE);
    img_navigate_switch.setSelected(true);
    new AppPrefs(ZendevoApplication.getInstance()).setVerticalListMode(true);
    mListVerticalHead.setVisibility(View.VISIBLE);
    currentMode = 3;
  }
  
  /**
   * Shows the text in the title error tip, when it is bound.
   */
  public void showErrorTip(String message)
  {
    if (tv_title_error_tip != null) {
      tv_title_error_tip.showTip(message);
    }
  }
}
