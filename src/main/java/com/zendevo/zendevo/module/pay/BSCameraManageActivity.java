/*
 * Shows which of a base station's cameras use cloud storage and lets the user switch them on or
 * off. initLayout binds the views, reads the station stored under "payment_station", creates a
 * CameraManagePresenter registered on the event bus, and asks it for the station's cloud service;
 * the presenter answers through the CameraManageView callbacks. onGetCloudServiceSuccess keeps the
 * service's enable bitmask and channel count, splits online cameras into active and inactive
 * lists, and fills two containers. Tapping an inactive camera sends the mask with its bit set,
 * while tapping an active one asks for confirmation before sending the mask with that bit removed.
 */
package com.zendevo.zendevo.module.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.event.bus.EventBusManager;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.basestation.CloudServiceInfo;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.module.pay.adapter.CameraAdapter;
import com.zendevo.zendevo.module.pay.presenter.CameraManagePresenter;
import com.zendevo.zendevo.module.pay.view.CameraManageView;

import java.util.ArrayList;

public class BSCameraManageActivity extends BaseActivity implements CameraManageView, View.OnClickListener {
  private CameraManagePresenter presenter;
  private BaseStation station;
  /**
   * Screen density, used to turn the dialog width from dp into pixels.
   */
  private float density;
  private CustomDialog dialog;

  @BindView(R.id.btn_navigate_left) RelativeLayout mBtnNavigateLeft;
  @BindView(R.id.navigate_title) TextView mNavigateTitle;
  @BindView(R.id.tv_upgrade_tip) TextView mTvUpgradeTip;
  @BindView(R.id.tv_no_available_service) TextView mTvNoAvailableService;
  @BindView(R.id.ll_active_container) LinearLayout mLlActiveContainer;
  @BindView(R.id.ll_unactive_container) LinearLayout mLlUnactiveContainer;
  @BindView(R.id.btn_navigate_refresh) RelativeLayout mRlRefresh;
  @BindView(R.id.tv_active_tip) TextView mTvActiveTip;
  @BindView(R.id.tv_inactive_tittle) TextView mTvInactiveTittle;
  @BindView(R.id.unactive_line) View mUnactiveLine;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override public void initLayout() {
    setContentView(R.layout.activity_camera_manage);
    // Binding must follow setContentView so the ids exist, and must precede loadCloudServices,
    // which writes to the bound views.
    ButterKnife.bind(this);
    initPresenter();
    loadCloudServices();
  }

  /**
   * 加载云服务通道
   */
  private void loadCloudServices(){
    mNavigateTitle.setText(getResources().getString(R.string.my_plan_camera_manage));
    mRlRefresh.setVisibility(View.VISIBLE);
    // With no station no request is made, so no callback ever fills the lists.
    if (station != null)presenter.loadCloudService(station);
  }

  private void initPresenter(){
    station = (BaseStation) ZendevoApplication.getInstance().getAttribute("payment_station", false);
    density = getScreenDensity(this);
    presenter = new CameraManagePresenter(this);
    // This registration is undone in releaseResources.
    EventBusManager.getInstance().register(presenter);
  }

  @Override protected void releaseResources() {
    if (presenter != null)EventBusManager.getInstance().unregister(presenter);
  }

  @Override public void onRequestStart() {
    showBlockingLoadingDialog();
  }

  @Override @OnClick public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_navigate_refresh:
        if (station != null)presenter.loadCloudService(station);
        break;
      case R.id.btn_navigate_left:
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        break;
      default:
        break;
    }
  }

  private int enableBits; //云服务通道bpi启用的标识
  private int channelNum; //当前云服务所支持的通道数量

  /**
   * Each list is created once and then cleared and refilled on every success, so the adapter built
   * around it keeps seeing current content.
   */
  private ArrayList<BpiInfo> activeBpis;
  private CameraAdapter activeAdapter;

  private ArrayList<BpiInfo> inactiveBpis;
  private CameraAdapter inactiveAdapter;

  @Override public void onGetCloudServiceSuccess(CloudServiceInfo info) {
    // Each presenter callback calls updateLoadingProgress(0) first, pairing with the blocking
    // dialog shown in onRequestStart.
    updateLoadingProgress(0);
    mTvUpgradeTip.setText(getResources().getString(R.string.support_camera) + info.channelSvrNum);
    mTvNoAvailableService.setVisibility(View.GONE);
    enableBits = info.channelSvrEnableBits;
    channelNum = info.channelSvrNum;
    mLlActiveContainer.setVisibility(View.VISIBLE);
    mLlUnactiveContainer.setVisibility(View.VISIBLE);
    if (activeBpis == null)activeBpis = new ArrayList<>();
    if (inactiveBpis == null)inactiveBpis = new ArrayList<>();
    activeBpis.clear();
    inactiveBpis.clear();
    // The array index i is the bit position tested in enableBits; entries that are null or report
    // isOnline() of -1 go into neither list.
    for (int i=0; i<station.getBpiInfos().length; i++){
      BpiInfo bpi = station.getBpiInfos()[i];

      //bpi如果没有bpi或者不在线，则不加入列表中
      if (bpi == null || bpi.isOnline() == -1)continue;

      //判断当前bpi是否启用卡，对到相应的列表中
      if (isChannelEnabled(enableBits, i)){
        bpi.setCloudStoreActived(true);
        activeBpis.add(bpi);
      }else {
        bpi.setCloudStoreActived(false);
        inactiveBpis.add(bpi);
      }
    }
    // Adapters and their item listeners are built only on the first success; later calls reuse
    // them because they hold the same list objects.
    if (activeAdapter == null){
      activeAdapter = new CameraAdapter(this, activeBpis, true);
      activeAdapter.setOnItemClickListener(new CameraAdapter.OnItemClickListener() {
        @Override public void onItemClick(int position, View view) {
          //一次只能移除当前点击的这个
          selectedChannel = activeBpis.get(position).getChannel();
          showInactiveDialog();
        }
      });
    }
    if (inactiveAdapter == null){
      inactiveAdapter = new CameraAdapter(this, inactiveBpis, true);
      inactiveAdapter.setOnItemClickListener(new CameraAdapter.OnItemClickListener() {
        @Override public void onItemClick(int position, View view) {
          //一次只能启用一个bpi
          int channel = inactiveBpis.get(position).getChannel();
          // The new mask is sent, not stored: enableBits only changes when the next success
          // callback reports it. For example, enableBits 1 with channel 2 sends 1 | 4 = 5.
          presenter.setChannelEnableBits(station, channelNum, addChannelBit(enableBits, channel));
        }
      });
    }

    //判断可不可以点击inactiveView
    if (activeBpis.size() >= channelNum){
      inactiveAdapter.setItemsEnabled(false);
    }else {
      inactiveAdapter.setItemsEnabled(true);
    }

    activeAdapter.fillContainer(mLlActiveContainer);
    inactiveAdapter.fillContainer(mLlUnactiveContainer);
    // The inactive section's tip, heading and divider show only when at least one camera is
    // inactive.
    mTvActiveTip.setVisibility(inactiveBpis.size() == 0 ? View.GONE : View.VISIBLE);
    mTvInactiveTittle.setVisibility(inactiveBpis.size() == 0 ? View.GONE : View.VISIBLE);
    mUnactiveLine.setVisibility(inactiveBpis.size() == 0 ? View.GONE : View.VISIBLE);
  }

  /**
   * 显示提示框
   */
  public void showInactiveDialog() {
    // The dialog is built once and reused; its OK listener reads enableBits and selectedChannel at
    // press time, so each showing acts on current values.
    if (dialog == null) {
      CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this);
      builder.setLayout(R.layout.dialog_inactive_camera);
      // 320 * density converts 320 dp into pixels, for example 640 px at density 2.
      builder.setSize((int) (320 * density), LinearLayout.LayoutParams.WRAP_CONTENT);
      dialog = builder.create(); // 创建dialog
      dialog.setViewClickListener(R.id.tv_ok, new View.OnClickListener() {
        @Override public void onClick(View v) {
          dialog.dismiss();
          presenter.setChannelEnableBits(station, channelNum, removeChannelBit(enableBits, selectedChannel));
        }
      });
      dialog.setViewClickListener(R.id.tv_cancel, new View.OnClickListener() {
        @Override public void onClick(View v) {
          dialog.dismiss();
        }
      });
    }
    dialog.show();
  }

  private int selectedChannel;

  /**
   * 添加开启摄像机的标识
   * @param oldValue 旧的标识值
   * @param channel 要开启摄像机的标识
   */
  public int addChannelBit(int oldValue, int channel){
    // Example: oldValue 5 (binary 101) and channel 1 give 5 | 2 = 7.
    return (oldValue | (1 << channel));
  }

  /**
   * 移除开启摄像机的标识
   * @param oldValue 旧的标识值
   * @param channel 要移除摄像机的标识
   */
  public int removeChannelBit(int oldValue, int channel){
    // Example: oldValue 7 and channel 1 give 7 - 2 = 5; any negative difference is returned as -1.
    int res = oldValue - (1 << channel);
    return res < 0 ? -1 : res;
  }

  /**
   * 判断摄像机通道是否启用
   * @param enableBits 当前的标识
   * @param channel 摄像机通道
   */
  public boolean isChannelEnabled(int enableBits, int channel){
    // Shifts the wanted bit down to position 0 and masks it. With enableBits 6 (binary 110),
    // channel 1 gives 3 & 1 = 1, so true; channel 0 gives 6 & 1 = 0, so false.
    return((enableBits >> channel) & 1) == 1;
  }

  @Override public void onGetCloudServiceFail() {
    updateLoadingProgress(0);
    ToastUtil.showToast(R.string.get_cloud_service_fail);
  }

  /**
   * Hides both lists and shows the no-service text; a later success reverses this by hiding that
   * text and showing the containers again.
   */
  @Override public void showNoCloudService() {
    updateLoadingProgress(0);
    mLlActiveContainer.setVisibility(View.GONE);
    mLlUnactiveContainer.setVisibility(View.GONE);
    mTvNoAvailableService.setVisibility(View.VISIBLE);
  }

  /**
   * On failure the mask that was sent is not applied anywhere, so the lists keep their last
   * reported state.
   */
  @Override public void onSetCloudServiceFail() {
    updateLoadingProgress(0);
    ToastUtil.showToast(R.string.set_fail);
  }
}
