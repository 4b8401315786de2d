/*
 * Shows the home screen's list of devices (cameras, NVRs, base stations, hotspots, free-service
 * cards and share invites) in one pull-to-refresh ListView, and fills in each visible row's live
 * status as the user scrolls. getItemViewType sorts each entry into one of seven row kinds, and
 * getView sends it to the matching builder. Each builder uses the usual holder-in-tag recycling.
 * Scroll callbacks record the visible window in firstVisible and visibleCount; when scrolling
 * stops on a new window, loadVisibleItems asks the DeviceClickListener presenter for status and
 * images for just those rows. The public refresh methods reuse that same window, so they only
 * touch rows on screen, and getChildViewAt finds each row's holder.
 */
package com.zendevo.zendevo.module.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.common.userwidget.BpiStatusView;
import com.zendevo.zendevo.common.userwidget.SwipeListLayout;
import com.zendevo.zendevo.common.userwidget.pulltorefresh.PullToRefreshListView;
import com.zendevo.zendevo.constant.Constants;
import com.zendevo.zendevo.api.db.CameraStore;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudRecordService;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.main.cache.BitmapCache;
import com.zendevo.zendevo.module.main.tasks.TaskCallback;
import com.zendevo.zendevo.module.main.home.BaseStationViewHolder;
import com.zendevo.zendevo.module.main.home.CameraListItemHolder;
import com.zendevo.zendevo.module.main.home.HotSpotClickListener;
import com.zendevo.zendevo.module.main.home.NvrItemClickListener;
import com.zendevo.zendevo.module.main.home.ServiceCardClickListener;
import com.zendevo.zendevo.module.main.home.ShareInviteClickListener;
import com.zendevo.zendevo.module.main.cameraitem.CameraItemHelper;
import com.zendevo.zendevo.module.main.cameraitem.DeviceClickListener;
import com.zendevo.zendevo.util.BitmapUtils;
import com.zendevo.zendevo.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 设备列表适配器
 */
public class CameraListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    /**
     * Passed to every row builder and click listener so that they can post work back to the screen
     * that owns the list.
     */
    public Handler handler;
    /**
     * 设备集合
     */
    private ArrayList<BaseDevice> devices;
    /**
     * Does the status requests and image loading for visible rows; it is also told to pause
     * loading whenever a scroll starts.
     */
    private DeviceClickListener statusPresenter;
    /**
     * 是否首次加载
     */
    public static boolean firstLoadPending = true;
    /**
     * 第一张可见图片的下标
     */
    private int firstVisible;
    /**
     * 一屏有多少张图片可见
     */
    private int visibleCount;
    /**
     * The pull-to-refresh wrapper; its getRefreshableView() is cast to ListView wherever row views
     * have to be found by position.
     */
    private PullToRefreshListView listView;
    /**
     * 记录所有正在滑动的滑动菜单
     */
    private Set<SwipeListLayout> openLayouts = new HashSet<>();
    /**
     * The first visible position seen at the last idle scroll state, so that an idle event without
     * real movement does not reload rows.
     */
    private int lastFirstVisible = 0;
    private Context context;

    /**
     * Registers itself as the scroll listener only when listView is non-null, because rows load in
     * response to scrolling.
     */
    public CameraListAdapter(Context context, ArrayList<BaseDevice> devices,
                             Handler handler, PullToRefreshListView listView,
                             DeviceClickListener presenter) {
        this.context = context;
        this.handler = handler;
        this.devices = devices;
        this.statusPresenter = presenter;
        // Sorts the caller's list in place using BaseDevice's natural ordering, so the caller's
        // list also ends up in display order.
        Collections.sort(devices);
        for (int i = 0; i < this.devices.size(); i++) {
            Logger.debug("DeviceListAdapter", "devices.get（" + i + ")="
                    + this.devices.get(i).getDeviceName() + ",priority="
                    + this.devices.get(i).getPriority() + ",,createTime="
                    + this.devices.get(i).getCreateTime());
        }
        this.listView = listView;
        // With a null listView there is no scroll listener, so onScroll never sets up the visible
        // window.
        if (listView != null) {
            listView.setOnScrollListener(this);
        }

    }

    /**
     * 设备项视图
     */
    private View getCameraItemView(int position, View convertView,
                                   boolean isNonShare) {

        // CameraItemHelper inflates or reuses the camera row itself; isNonShare is true only for
        // view type 1.
        return CameraItemHelper.bindView(position, convertView, isNonShare, this.devices, this.context, this.handler);
    }

    /**
     * 免费服务视图
     */
    @SuppressLint("InflateParams")
    private View getFreeServiceView(final int position, View convertView) {
        // The click listener also acts as the view holder and is stored in the tag, so a recycled
        // view keeps its wiring and only gets a new device.
        ServiceCardClickListener listener;
        View v;
        if (convertView == null) {
            listener = new ServiceCardClickListener(context, handler);
            v = LayoutInflater.from(context).inflate(
                    R.layout.free_service_list_item, null);
            listener.deleteText = (TextView) v.findViewById(R.id.tv_delete);
            listener.swipeLayout = (SwipeListLayout) v
                    .findViewById(R.id.fl_free_service);
            listener.goButton = (Button) v.findViewById(R.id.btn_go_free_service);
            listener.deleteText.setOnClickListener(listener);
            listener.goButton.setOnClickListener(listener);
            // Every swipe row reports to the shared openLayouts set, so opening one row can close
            // any other row that is open.
            listener.swipeLayout.setOnSwipeStatusListener(new ItemSwipeListener(listener.swipeLayout));
            v.setTag(listener);
        } else {
            v = convertView;
            listener = (ServiceCardClickListener) v.getTag();
        }
        // Binding the device and the open-layout set again on each call keeps a recycled row
        // pointing at the item now at this position.
        listener.setDevice(devices.get(position));
        listener.setOpenLayouts(openLayouts);
        return v;
    }

    /**
     * 热点设备视图
     */
    @SuppressLint("InflateParams")
    private View getHotSpotView(final int position, View convertView) {
        // Same holder-in-tag recycling as the other builders; the image height is set only when
        // the view is first inflated.
        HotSpotClickListener holder;
        View v;
        if (convertView == null) {
            holder = new HotSpotClickListener(context, handler);
            v = LayoutInflater.from(context).inflate(
                    R.layout.hot_spot_device_item, null);
            holder.frameImage = (ImageView) v.findViewById(R.id.imgv_cameraframe);
            holder.infoText = (TextView) v.findViewById(R.id.tv_hot_spot_info);
            holder.connectLayout = v.findViewById(R.id.ll_hotspot_to_connect);
            holder.deleteImage = (ImageView) v.findViewById(R.id.iv_hot_spot_delete);
            holder.connectLayout.setOnClickListener(holder);
            holder.deleteImage.setOnClickListener(holder);
            // Gives the snapshot a 16:9 shape across the full screen width; for example a 1080 px
            // wide screen gives 1080 * 9 / 16 = 607 px after integer division.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    AppState.screenWidth * 9 / 16);
            holder.frameImage.setLayoutParams(layoutParams);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (HotSpotClickListener) v.getTag();
        }
        BaseDevice hotSpot = devices.get(position);
        holder.setDevice(hotSpot);
        if (hotSpot != null) {
            holder.infoText.setText("SSID:" + hotSpot.getDeviceName());
        }

        // The cached frame for a hotspot is keyed by its MAC address, which is the same key that
        // loadHotSpotStatus uses later.
        BitmapCache.getInstance().displayImage(context, hotSpot.getMacAddr(), holder.frameImage);

        return v;
    }

    /**
     * nvr设备视图
     */
    @SuppressLint("InflateParams")
    private View getNvrView(final int position, View convertView) {
        // View type 3 is returned only for EDeviceType.NVR, so this cast holds for every position
        // that reaches here.
        NVR nvr = (NVR) devices.get(position);//nvr is deviceBean

        Logger.debug("", "mvr view getNVRItem()....");

        NvrItemClickListener holder;
        View v;
        if (convertView == null) {
            holder = new NvrItemClickListener(context, handler);
            v = LayoutInflater.from(context).inflate(R.layout.nvr_list_item,null);//inflate 使..膨胀 渗入
            holder.nameText = (TextView) v.findViewById(R.id.tv_nvr_name);
            holder.rootView = v.findViewById(R.id.re_root);
            holder.picButton = (ImageButton) v.findViewById(R.id.imgbtn_pic);
            holder.oldPicButton = (ImageButton) v.findViewById(R.id.imgbtn_pic_old);
            holder.channelText = (TextView) v.findViewById(R.id.tv_nvr_channel);
            holder.playImage = (ImageView) v.findViewById(R.id.imgbtn_cameraplay);//小图标
            holder.playBackground = (ImageView) v.findViewById(R.id.iv_play_bg);//nvr标志
            holder.redDot = (ImageView) v.findViewById(R.id.img_livechat_reddot);//红点
            holder.statusText = (TextView) v.findViewById(R.id.tv_nvr_status);
            holder.deleteButton = (ImageButton) v.findViewById(R.id.imgbtn_delete);
            holder.shareButton = (ImageButton) v.findViewById(R.id.ib_nvr_share_icon);
            holder.rootView.setOnClickListener(holder);
            holder.playImage.setOnClickListener(holder);
            holder.picButton.setOnClickListener(holder);
            holder.oldPicButton.setOnClickListener(holder);
            holder.deleteButton.setOnClickListener(holder);
            v.setTag(holder);

        } else {
            v = convertView;
            holder = (NvrItemClickListener) v.getTag();
        }

        // The red dot can appear only on an NVR that is not SHARED; a SHARED NVR shows the old
        // picture button and never the dot.
        if (ESharedType.SHARED != nvr.getShareType()) {
            holder.oldPicButton.setVisibility(View.GONE);
            holder.picButton.setVisibility(View.VISIBLE);
            AppPrefs prefs = new AppPrefs(ZendevoApplication.getInstance());
            String userName = Account.getInstance().getUserName();
            String firstMac = prefs.getFirstAddDeviceMac(userName);
            // Dot shown when this NVR's MAC equals the first device the current user added and
            // prefs still mark that MAC as a first add, or whenever AppState.forceRedDot is set.
            if ((!TextUtils.isEmpty(firstMac)
                    && nvr.getMacAddr().equals(firstMac) && prefs.isFirstAddDevice(nvr.getMacAddr())) || AppState.forceRedDot) {
                holder.redDot.setVisibility(View.VISIBLE);
            } else {
                holder.redDot.setVisibility(View.GONE);
            }
        } else {
            holder.redDot.setVisibility(View.GONE);
            holder.oldPicButton.setVisibility(View.VISIBLE);
            holder.picButton.setVisibility(View.GONE);
        }
        // Runs after the red-dot block and overrides it: SHARE shows only the share button, SHARED
        // shows share and delete and hides both picture buttons, and any other type hides share
        // and delete.
        if (ESharedType.SHARE == nvr.getShareType()) {
            holder.shareButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.GONE);
        } else if (ESharedType.SHARED == nvr.getShareType()) {
            holder.shareButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.picButton.setVisibility(View.GONE);
            holder.oldPicButton.setVisibility(View.GONE);
        } else {
            holder.shareButton.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);
        }
        Logger.debug("", "refreshNVRStatus  nvr.isOnline1():"+nvr.isOnline());
        // The selected state, the online or offline text and the colour all come from
        // nvr.isOnline(); refreshNvrStatus later repeats the same mapping.
        holder.statusText.setSelected(nvr.isOnline());
        holder.statusText.setText(nvr.isOnline() ? R.string.s_online
                : R.string.s_offline);
        // Picks green when online and the 60% reverse colour when offline, using the light variant
        // when themeStyle is 0 and the dark one otherwise.
        holder.statusText.setTextColor((nvr.isOnline() ? (AppState.appSetting.themeStyle == 0 ? context.getResources().getColor(R.color.light_green) : context.getResources().getColor(R.color.dark_green)) : (AppState.appSetting.themeStyle == 0 ? context.getResources().getColor(R.color.light_reverse_60) : context.getResources().getColor(R.color.dark_reverse_60))));
        holder.playBackground.setBackgroundResource(R.drawable.home_nvr_pic);
        // The listener keeps the NVR it is bound to so that its click handlers act on the item now
        // shown in this row.
        holder.setNvr(nvr);//将nvr与holder 绑定
        holder.nameText.setText(nvr.getDeviceName());
        holder.channelText.setText("channels:" +nvr.getChannelCount());
        return v;
    }

    /**
     * 分享邀请视图
     */
    @SuppressLint("InflateParams")
    private View getInviteView(final int position, View convertView) {
        // A share invite row only shows the inviting text (the device name of the entry) and wires
        // the accept and reject buttons to the listener.
        ShareInviteClickListener listener;
        View view;
        if (convertView == null) {
            listener = new ShareInviteClickListener(context, handler);
            view = LayoutInflater.from(context).inflate(
                    R.layout.device_share_invite_item, null);

            listener.inviteUserText = (TextView) view.findViewById(R.id.tv_invite_user);
            listener.rejectButton = (Button) view.findViewById(R.id.btn_share_invite_reject);
            listener.acceptButton = (Button) view.findViewById(R.id.btn_share_invite_accept);
            listener.rejectButton.setOnClickListener(listener);
            listener.acceptButton.setOnClickListener(listener);
            view.setTag(listener);
        } else {
            view = convertView;
            listener = (ShareInviteClickListener) view.getTag();
        }

        BaseDevice shareInvite = devices.get(position);
        listener.setDevice(shareInvite);

        if (shareInvite != null) {
            listener.inviteUserText.setText(shareInvite.getDeviceName());
        }

        return view;
    }

    /**
     * Used for view type 0, which covers base stations and any device type that getItemViewType
     * does not list, and casts each of them to BaseStation.
     */
    @SuppressLint("InflateParams")
    private View getBaseStationView(final int index, View contentView) {
        BaseStation baseStation = (BaseStation) devices.get(index);//取出总的basestation
        BaseStationViewHolder holder;
        View view;
        if (contentView == null) {
            holder = new BaseStationViewHolder(context);
            view = LayoutInflater.from(context).inflate(R.layout.item_base_station_list, null);
            holder.nameEdit = (EditText) view.findViewById(R.id.et_station_name);//basestation名字
            holder.alarmButton = (Button) view.findViewById(R.id.bt_bpi_alarm);//绑定场景（报警）
            holder.settingButton = (ImageButton) view.findViewById(R.id.ib_bpi_setting);//basesation管理按钮（setting图标）
            holder.bpiLayout = (LinearLayout) view.findViewById(R.id.ll_bpi_item);//home页每个bpi状态的布局
            holder.alarmButton.setOnClickListener(holder);//绑定场景按钮
            holder.settingButton.setOnClickListener(holder);//basestation管理按钮
            view.setTag(holder);
        } else {
            view = contentView;
            holder = (BaseStationViewHolder) view.getTag();
        }

        // The name field is an EditText but is disabled here, so it only shows the station name.
        holder.nameEdit.setEnabled(false);
        holder.nameEdit.setText(baseStation.getDeviceName());
        // Both buttons stop taking clicks while the station is upgrading firmware or restarting;
        // this is set on every bind, so a recycled row picks up the current state.
        holder.settingButton.setClickable(!baseStation.getIsFirmwareUpgrading() && !baseStation.isReStarting());
        holder.alarmButton.setClickable(!baseStation.getIsFirmwareUpgrading() && !baseStation.isReStarting());
        // bind fills the per-channel BpiStatusView children in bpiLayout, which
        // loadBaseStationStatus and refreshBaseStationView then read back.
        holder.bind(baseStation, context);
        return view;
    }

    @Override
    public int getCount() {
        // A null list counts as empty; most other methods read devices without this check.
        return devices != null ? devices.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a position past the end instead of throwing; negative positions are not
        // checked.
        if (devices == null || position >= devices.size()) {
            return null;
        }
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when setDevices replaces or
        // reorders the list.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay equal to the number of distinct values from getItemViewType (0 to 6); ListView
        // recycles convertViews per type, which is what makes the tag casts in the builders hold.
        return 7;
    }

    @Override
    public int getItemViewType(int position) {
        // Camera rows split by sharing: SHARED, or a camera without a MAC address or with
        // hasusertag other than 2, gives 2; a non-shared camera with a MAC and hasusertag 2 gives
        // 1.
        BaseDevice device = devices.get(position);
        if (device.getType() == EDeviceType.CAMERA) {
            Camera cameraBean = (Camera) device;
            if (cameraBean.getShareType() == ESharedType.SHARED) {
                return 2;
            } else if (!TextUtils.isEmpty(cameraBean.getMacAddr()) && cameraBean.getHasusertag() == 2) {
                return 1;
            } else {
                return 2;
            }
        } else if (device.getType() == EDeviceType.NVR) {
            return 3;
        } else if (device.getType() == EDeviceType.Free) {
            return 4;
        } else if (device.getType() == EDeviceType.HOTSPOT) {
            return 5;
        } else if (device.getType() == EDeviceType.SHARE_DEVICE_INVITE) {
            return 6;
        } else {
            // Every unlisted type, BASE_STATION included, falls through to 0 and so to the base
            // station builder.
            return 0;
        }
    }

    @SuppressLint("NewApi")
    @Override

    public View getView(int position, View convertView, ViewGroup parent) {

        Logger.debug("DeviceListAdapter", "getView----------->>>>>>" + convertView);

        // Each case matches one value from getItemViewType; convertView is already of that type
        // when ListView reuses it.
        switch (getItemViewType(position)) {
            case 0:
                convertView = getBaseStationView(position, convertView);
                break;
            case 1:
                convertView = getCameraItemView(position, convertView, true);
                break;
            case 2:
                convertView = getCameraItemView(position, convertView, false);
                break;
            case 3:
                convertView = getNvrView(position, convertView);
                break;
            case 4:
                convertView = getFreeServiceView(position, convertView);
                break;
            case 5:
                convertView = getHotSpotView(position, convertView);
                break;
            case 6:
                convertView = getInviteView(position, convertView);
                break;

        }
        return convertView;
    }

    /**
     * Only records the visible window; rows are loaded here just once, on the first callback where
     * rows are visible, and after that only from onScrollStateChanged.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        Logger.debug("DeviceListAdapter", "firstVisibleItem=" + firstVisibleItem
                + ",,visibleItemCount=" + visibleItemCount
                + ",,totalItemCount=" + totalItemCount
                + ",,mListView.getChildCount()="
                + ((ListView) listView.getRefreshableView()).getChildCount());
        // 记录当前第一可见ItemId，除了首次加载时，其它时候不需要加载item，item是否加载在onScrollStateChanged事件中判断
        firstVisible = firstVisibleItem;
        visibleCount = visibleItemCount;
        // 如果是第一次加载时候，执行一次加载item方法
        if (firstLoadPending && visibleItemCount > 0) {
            // firstLoadPending is static and public, so once any adapter clears it, another
            // instance does no first load until other code sets it back to true.
            loadVisibleItems(firstVisibleItem, visibleItemCount);
            firstLoadPending = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        Logger.debug("DeviceListAdapter",
                "----------->>>>>>>onScrollStateChanged:scrollState="
                        + scrollState);
        // When the list settles, rows reload only if the first visible position moved since the
        // last idle; a tap that scrolls nowhere leaves them alone.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (lastFirstVisible != view.getFirstVisiblePosition()) {
                closeOpenSwipeLayouts();
                loadVisibleItems(firstVisible, visibleCount);
            }
            // Saves the window start from onScroll so that the next idle event can be compared
            // with it.
            lastFirstVisible = firstVisible;
        } else {
            // Any non-idle state (touch scroll or fling) pauses the presenter's loading so that
            // rows flying past do not start requests.
            statusPresenter.pauseLoading();
            onScrollIdle();
        }
    }


    /**
     * Walks list positions firstVisibleItem up to, but not including, firstVisibleItem +
     * visibleItemCount and starts the type-specific status load for each row that holds a device.
     */
    private void loadVisibleItems(int firstVisibleItem, int visibleItemCount) {
        Logger.debug("DeviceListAdapter", "loadDeviceData firstVisibleItem="
                + firstVisibleItem + ",,visibleItemCount=" + visibleItemCount);
        for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
            try {
                // List positions run one ahead of the devices list here: position 0 is skipped and
                // position i maps to devices.get(i - 1). With 3 devices and window 0..3, positions
                // 1, 2 and 3 load devices 0, 1 and 2.
                if (i <= 0 || i >= devices.size() + 1) {
                    continue;
                }
                // Free-service and share invite entries have no branch below, so they get no
                // status load.
                BaseDevice device = devices.get(i - 1);
                if (device.getType() == EDeviceType.CAMERA) {
                    loadCameraStatus(i);
                } else if (device.getType() == EDeviceType.BASE_STATION) {
                    loadBaseStationStatus(i);
                } else if (device.getType() == EDeviceType.NVR) {
                    loadNvrStatus(i);
                } else if (device.getType() == EDeviceType.HOTSPOT) {
                    loadHotSpotStatus(i);
                }
            } catch (Exception e) {
                // The first failure ends the whole pass, so rows after a failing one stay unloaded
                // until the next idle scroll.
                e.printStackTrace();
                break;
            }
        }

    }

    /**
     * Returns the live on-screen row for a list position when it is among the attached children;
     * otherwise it builds a fresh, detached view through the adapter, and changes made to that
     * view are not shown.
     */
    private View getChildViewAt(int index, ListView listView) {
        int firstPosition = listView.getFirstVisiblePosition();
        int lastPosition = firstPosition + listView.getChildCount() - 1;
        // 要更新的Position是否在ListView中已见的Views之间，如果是，直接通过getChildAt(int)方法获得View，然后getView方法更新它；
        if (index >= firstPosition && index <= lastPosition) {
            return listView.getChildAt(index - firstPosition);
            // 若不在已见的Views之间，则用getAdapter().getView(int, View, ViewGroup)方法去获得View。
        } else {
            // A null convertView makes getView inflate a new row rather than reuse one that is on
            // screen.
            ListAdapter adapter = listView.getAdapter();
            return adapter.getView(index, null, listView);
        }
    }

    /**
     * The holder is looked up once before the request, so the callback updates whatever row that
     * holder belongs to when the result comes back.
     */
    private void loadNvrStatus(final int index) {
        final NVR nvr = (NVR) devices.get(index - 1);//nvr item（deviceBean）
        final NvrItemClickListener holder = (NvrItemClickListener) getChildViewAt(index, (ListView) listView.getRefreshableView()).getTag();//获取nvr listview holder(标记)
        statusPresenter.requestNvrStatus(nvr, new TaskCallback() {

            @Override
            public void onTaskStart() {

            }

            @Override
            public void onTaskResult(Object result) {
                // The row may have no play image yet, so the callback checks it before changing
                // anything.
                if (holder == null || holder.playImage == null) {
                    return;
                }
                // The result must be a Boolean, because the cast unboxes it; true shows the online
                // play icon, and false shows the offline icon and clears the selected state.
                if ((boolean) result) {
                    holder.playImage.setSelected(true);
                    holder.playImage.setBackgroundResource(R.drawable.camera_online_play);
                } else {
                    holder.playImage.setSelected(false);
                    holder.playImage.setBackgroundResource(R.drawable.camera_unline_play);
                }
            }

            @Override
            public void onTaskCancelled() {

            }
        });

    }

    /**
     * Reloads a hotspot's snapshot into its on-screen frame, keyed by MAC address as in
     * getHotSpotView.
     */
    private void loadHotSpotStatus(int index) {
        BaseDevice hotSpot = devices.get(index - 1);
        if (hotSpot == null) {
            return;
        }

        final HotSpotClickListener holder = (HotSpotClickListener) getChildViewAt(index,
                (ListView) listView.getRefreshableView()).getTag();
        // No status request is made for hotspots; only the image is loaded.
        statusPresenter.loadImage(hotSpot.getMacAddr(), holder.frameImage);

    }

    /**
     * Starts an async camera status request whose result updates the row, then loads the cover
     * snapshot and face images right away without waiting for that result.
     */
    private void loadCameraStatus(int index) {
        Camera camera = (Camera) devices.get(index - 1);
        if (camera == null) {
            return;
        }
        final Camera camera1 = camera;

        // Assumes the row's tag is a CameraListItemHolder, which holds because CameraItemHelper
        // builds camera rows.
        final CameraListItemHolder holder = (CameraListItemHolder) getChildViewAt(index, (ListView) listView.getRefreshableView()).getTag();

        statusPresenter.requestCameraStatus(camera, new TaskCallback() {
            @Override
            public void onTaskStart() {

            }

            @Override
            public void onTaskResult(Object result) {
                // Asks for a full redraw first; the direct holder changes below then set the
                // status widgets of this row's current view.
                notifyDataSetChanged();
                if (holder != null && holder.uidText != null) {
                    holder.uidText.setSelected((boolean) result);
                    // For a camera on its first connect, the stored online state in CameraStore
                    // replaces the live result for the text's selected state.
                    if (camera1.isFirstConnect()) {
                        boolean isOnline = CameraStore.isOnlineInDb(camera1);
                        holder.uidText.setSelected(isOnline);
                    }
                    // Online: a sleeping Alexa state hides the status text, otherwise the text
                    // shows on with the online icon. Offline: first-connect battery cameras show
                    // off, other first-connect cameras show the stored state, and the rest show
                    // off.
                    if ((boolean) result) {
                        if (camera1.getAlexaState() != null && camera1.getAlexaState() == EAlexaState.SLEEP) {
                            holder.uidText.setVisibility(View.GONE);
                        } else {
                            holder.uidText.setText(R.string.s_on);
                            holder.statusImage.setBackgroundResource(R.drawable.camera_online_play);
                            holder.uidText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A camera still on its first connect trusts the stored state unless it is
                        // a battery camera, which is always shown off at this point.
                        if (camera1.isFirstConnect()) {
                            if (CommonUtils.isBatteryCamera(camera1)) {
                                holder.uidText.setText(R.string.s_off);
                                holder.uidText.setSelected(false);
                                holder.statusImage.setBackgroundResource(R.drawable.camera_unline_play);
                            } else {
                                boolean isOnline = CameraStore.isOnlineInDb(camera1);
                                holder.uidText.setText(isOnline ? R.string.s_on : R.string.s_off);
                                holder.statusImage.setBackgroundResource(
                                        isOnline ? R.drawable.camera_online_play
                                                : R.drawable.camera_unline_play);
                            }
                        } else {
                            holder.uidText.setText(R.string.s_off);
                            holder.statusImage.setBackgroundResource(R.drawable.camera_unline_play);
                        }
                        holder.uidText.setVisibility(View.VISIBLE);
                    }
                }
                // This second pass sets the status icon on its own and runs even when uidText is
                // null, so the sleep icon for an online sleeping camera is set here and not in the
                // block above.
                if (holder != null && holder.statusImage != null) {
                    if ((boolean) result) {
                        if (camera1.getAlexaState() != null && camera1.getAlexaState() == EAlexaState.SLEEP) {
                            holder.statusImage.setBackgroundResource(R.drawable.home_sleep_mode);
                        } else {
                            holder.statusImage.setBackgroundResource(R.drawable.camera_online_play);
                        }
                    } else {
                        if (camera1.isFirstConnect()) {
                            if (CommonUtils.isBatteryCamera(camera1)) {
                                holder.uidText.setText(R.string.s_off);
                                holder.uidText.setSelected(false);
                                holder.statusImage.setBackgroundResource(R.drawable.camera_unline_play);
                            } else {
                                boolean isOnline = CameraStore.isOnlineInDb(camera1);
                                holder.statusImage.setBackgroundResource(
                                        isOnline ? R.drawable.camera_online_play
                                                : R.drawable.camera_unline_play);
                            }
                        } else {
                            holder.statusImage.setBackgroundResource(R.drawable.camera_unline_play);
                        }
                    }
                }
                // Runs last so that it overrides every earlier state: an upgrading camera hides
                // the frame and shows the upgrade text and icon in an unselected state.
                if (camera1.IsEquipmentUpgrade()) {
                    holder.frameView.setVisibility(View.GONE);
                    holder.uidText.setText(R.string.s_device_uprading_tip);
                    holder.uidText.setVisibility(View.VISIBLE);
                    holder.statusImage.setBackgroundResource(R.drawable.device_upgrade_icon);
                    holder.uidText.setSelected(false);
                }
            }

            @Override
            public void onTaskCancelled() {

            }
        });
        // The cover image is loaded from the camera's snapshot path, which is the same path that
        // snapCameraImage refreshes after a new snap.
        statusPresenter.loadImage(CommonUtils.getSnapPath(camera), holder.coverImage);
        statusPresenter.loadFaceImage(camera, holder.avatarImage, holder.shareImage);
    }

    /**
     * Requests the station status, then loads a snapshot for each BPI channel view already present
     * in the row.
     */
    private void loadBaseStationStatus(int index) {
        BaseStation baseStation = (BaseStation) devices.get(index - 1);

        // The row is drawn again once the status is in: the login fills the station's channels.
        statusPresenter.requestBaseStationStatus(baseStation, new TaskCallback() {
            @Override
            public void onTaskStart() {
            }

            @Override
            public void onTaskResult(Object object) {
                notifyDataSetChanged();
            }

            @Override
            public void onTaskCancelled() {
            }
        });

        // Runs right after the request starts, so it loads images for the channel views the row
        // holds now, not for ones added after the status returns.
        BaseStationViewHolder holder = (BaseStationViewHolder) getChildViewAt(index, (ListView) listView.getRefreshableView()).getTag();
        int count = holder.bpiLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            // Every child of bpiLayout must be a BpiStatusView; each one's channel count picks the
            // snapshot path its frame loads.
            BpiStatusView childView = (BpiStatusView) holder.bpiLayout.getChildAt(i);
            statusPresenter.loadImage(CommonUtils.getBpiSnapPath(baseStation, childView.getChannelCount()), childView.getFrame());
        }

    }

    /**
     * Works out the online state of each visible camera (and NVR) and redraws its row; isSnap
     * requests a fresh snapshot for online mains-powered cameras, and isUpdateOnline checks the
     * live connection and not only the stored state.
     */
    public void checkCameraStatus(boolean isSnap, boolean isUpdateOnline) {
        if (devices == null) {
            return;
        }

        for (int i = firstVisible; i < firstVisible + visibleCount; i++) {
            // Same one-ahead mapping as loadVisibleItems: position i reads devices.get(i - 1), and
            // position 0 or anything past the list end is skipped.
            if (i > devices.size() || i <= 0) {
                continue;
            }
            BaseDevice device = devices.get(i - 1);
            // A null entry ends the whole pass rather than skipping to the next row.
            if (device == null) {
                return;
            }
            if (EDeviceType.CAMERA == device.getType()) {
                Camera camera = (Camera) device;
                boolean isPersist;
                // Battery cameras always take their state from the store and never use the live
                // handle check; isPersist stays false for them.
                if (CommonUtils.isBatteryCamera(camera)) {
                    boolean isOnline = CameraStore.isOnlineInDb(camera);
                    if (isOnline) {
                        camera.setOnline(true);
                    } else {
                        camera.setOnline(false);
                    }
                    isPersist = false;
                } else {
                    // isPersist keeps the stored value read before any update below, and the
                    // first-connect offline branch later shows that value.
                    boolean isOnline = CameraStore.isOnlineInDb(camera);
                    isPersist = isOnline;
                    // With isUpdateOnline the live handle check decides, and the store is written
                    // only when it disagrees: 0 is stored for online and 1 for offline.
                    if (isUpdateOnline) {
                        camera.setOnline(camera.checkHandle(true));

                        if (camera.isOnline() != isOnline) {
                            CameraStore.updateOnlineStatus(camera,
                                    camera.isOnline() ? 0 : 1,
                                    Account.getInstance().getUserName());
                        }

                    } else {
                        // Without isUpdateOnline the stored state is used as it is.
                        camera.setOnline(isOnline);
                    }
                }
                Logger.debug(
                        "DeviceListAdapter",
                        "fix801" + " checkCameraStatus  isOnline2="
                                + camera.isOnline() + " deviceName:"
                                + camera.getDeviceName() + " dbStatus:"
                                + CameraStore.isOnlineInDb(camera)
                                + " isUpdateOnline:" + isUpdateOnline
                                + " handlerNO:" + camera.getHandlerNO());
                ListView refreshable = (ListView) listView
                        .getRefreshableView();
                // Uses the live row when visible; a null tag ends the whole pass, and a tag of
                // another holder type just skips this row.
                Object tag = getChildViewAt(i, refreshable).getTag();

                // A null tag stops processing of all remaining rows, not only this one.
                if (tag == null) {
                    return;
                }
                if (tag instanceof CameraListItemHolder) {
                    CameraListItemHolder holder = (CameraListItemHolder) tag;
                    if (camera.isOnline()) {//camera.isOnline()返回true
                        // Snapshots are taken only for mains-powered cameras, and only when the
                        // caller asked for them; battery cameras get a battery readout instead.
                        if (!CommonUtils.isBatteryCamera(camera) && isSnap) {
                            snapCameraImage(camera, holder);//抓拍
                        }
                        if (CommonUtils.isBatteryCamera(camera)) {
                            CameraItemHelper.updateBattery(camera.getBatteryInfo(), holder);
                        }
                        holder.previewText.setVisibility(View.GONE);
                        if (camera.getAlexaState() != null && camera.getAlexaState() == EAlexaState.SLEEP) {
                            holder.uidText.setVisibility(View.GONE);
                            holder.statusImage.setBackgroundResource(R.drawable.home_sleep_mode);
                            holder.frameView.setVisibility(View.VISIBLE);

                        } else {
                            holder.frameView.setVisibility(View.GONE);
                            holder.uidText.setText(R.string.s_on);
                            holder.uidText.setVisibility(View.VISIBLE);
                            holder.statusImage.setBackgroundResource(R.drawable.camera_online_play);
                            holder.uidText.setSelected(true);
                        }
                    } else {
                        // Counts cloud-recording grants whose status equals the active constant;
                        // the preview label shows for an offline camera when at least one is
                        // active.
                        int activeCount = 0;
                        List<CloudRecordService> list = camera
                                .getActiveGrant().getCloudRecordServiceList();
                        for (CloudRecordService service : list) {
                            if (Constants.GRANT_STATUS_ACTIVE
                                    .equals(service.get_grantStatus())) {
                                activeCount++;
                            }
                        }
                        if (activeCount != 0) {
                            holder.previewText.setVisibility(View.VISIBLE);
                        } else {
                            holder.previewText.setVisibility(View.GONE);
                        }
                        // First-connect cameras: battery ones show off, others show the pre-check
                        // stored value isPersist. Every other offline camera shows off,
                        // unselected.
                        if (camera.isFirstConnect()) {
                            if (CommonUtils.isBatteryCamera(camera)) {
                                holder.uidText.setText(R.string.s_off);
                                holder.uidText.setSelected(false);
                                holder.statusImage.setBackgroundResource(R.drawable.camera_unline_play);
                            } else {
                                // Example: the store says online, isUpdateOnline is true and the
                                // handle check fails; the store is rewritten as offline, but
                                // isPersist is still true, so this row shows on.
                                holder.uidText.setText(isPersist ? R.string.s_on : R.string.s_off);
                                holder.uidText.setSelected(isPersist);
                                holder.statusImage.setBackgroundResource(
                                        isPersist ? R.drawable.camera_online_play
                                                : R.drawable.camera_unline_play);
                            }
                        } else {
                            holder.uidText.setText(R.string.s_off);
                            holder.uidText.setSelected(false);
                            holder.statusImage.setBackgroundResource(R.drawable.camera_unline_play);
                        }
                        holder.uidText.setVisibility(View.VISIBLE);
                    }
                    // As in loadCameraStatus, an upgrading camera overrides whatever state was
                    // drawn above.
                    if (camera.IsEquipmentUpgrade()) {
                        holder.frameView.setVisibility(View.GONE);
                        holder.uidText.setText(R.string.s_device_uprading_tip);
                        holder.uidText.setVisibility(View.VISIBLE);
                        holder.statusImage.setBackgroundResource(R.drawable.device_upgrade_icon);
                        holder.uidText.setSelected(false);
                    }

                }
            } else if (EDeviceType.NVR == device.getType()) {
                // NVR rows take their online state straight from the handle check, and
                // refreshNvrStatus redraws them.
                NVR nvr = (NVR) device;
                nvr.setOnline(nvr.checkHandle());
                refreshNvrStatus(nvr);
            }
        }
    }

    /**
     * Rebinds only the first visible base station row whose MAC matches, using the passed-in
     * object rather than the list entry.
     */
    public void refreshBaseStationView(BaseStation basestation, Context mContext) {
        for (int i = firstVisible; i < firstVisible + visibleCount; i++) {
            if (i > devices.size() || i <= 0) {
                continue;
            }
            BaseDevice device = devices.get(i - 1);
            if (device == null) {
                return;
            }
            // Matching by MAC lets a fresh station object update a row even if the list holds a
            // different instance for the same device.
            if (EDeviceType.BASE_STATION == device.getType()
                    && device.getMacAddr().equals(basestation.getMacAddr())) {
                ListView refreshable = (ListView) listView
                        .getRefreshableView();
                Object tag = getChildViewAt(i, refreshable).getTag();
                if (tag instanceof BaseStationViewHolder) {
                    BaseStationViewHolder holder = (BaseStationViewHolder) tag;
                    holder.bind(basestation, mContext);
                    // Stops after the first match, so a duplicate MAC further down the window is
                    // not redrawn.
                    break;
                }
            }
        }
    }

    /**
     * Redraws the first visible NVR row whose MAC matches the given NVR; rows off screen are left
     * for the next getView.
     */
    public void refreshNvrStatus(NVR nvr) {

        Logger.debug("", "refreshNVRStatus  ..........");

        for (int i = firstVisible; i < firstVisible + visibleCount; i++) {
            if (i > devices.size() || i <= 0) {
                continue;
            }
            BaseDevice device = devices.get(i - 1);
            if (device == null) {
                return;
            }
            if (EDeviceType.NVR == device.getType()
                    && device.getMacAddr().equals(nvr.getMacAddr())) {
                ListView refreshable = (ListView) listView
                        .getRefreshableView();
                Object tag = getChildViewAt(i, refreshable).getTag();

                if (tag instanceof NvrItemClickListener) {
                    NvrItemClickListener holder = (NvrItemClickListener) tag;

                    Logger.debug("", "refreshNVRStatus  nvr.isOnline2()" + nvr.isOnline());

                    // The play icon comes from a fresh checkHandle() call, while the text and
                    // colour below use the stored isOnline(), so the two can differ until isOnline
                    // is updated.
                    if (nvr.checkHandle()) {
                        holder.playImage.setBackgroundResource(R.drawable.camera_online_play);
                    } else {
                        holder.playImage.setBackgroundResource(R.drawable.camera_unline_play);
                    }
                    // Same text and theme colour mapping as getNvrView: green for online and the
                    // 60% reverse colour for offline, light when themeStyle is 0 and dark
                    // otherwise.
                    holder.statusText.setSelected(nvr.isOnline());
                    holder.statusText.setText(nvr.isOnline() ? R.string.s_online : R.string.s_offline);
                    holder.statusText.setTextColor((nvr.isOnline() ? (AppState.appSetting.themeStyle == 0 ? context.getResources().getColor(R.color.light_green) : context.getResources().getColor(R.color.dark_green)) : AppState.appSetting.themeStyle == 0 ? context.getResources().getColor(R.color.light_reverse_60) : context.getResources().getColor(R.color.dark_reverse_60)));
                    // Only the first matching row is updated.
                    break;
                }
            }
        }
    }

    /**
     * 清除人脸识别图片缓存
     */
    public void clearFaceCache(String mac, int cmdId) {
        // A null list means no rows to refresh; a null entry or a null tag further on ends the
        // pass early.
        if (devices == null) {
            return;
        }

        for (int i = firstVisible; i < firstVisible + visibleCount; i++) {

            if (i > devices.size() || i <= 0) {
                continue;
            }
            BaseDevice device = devices.get(i - 1);
            if (device == null) {
                return;
            }
            if (EDeviceType.CAMERA == device.getType()) {
                Camera camera = (Camera) device;
                ListView refreshable = (ListView) listView
                        .getRefreshableView();
                Object tag = getChildViewAt(i, refreshable).getTag();
                if (tag == null) {
                    return;
                }
                if (tag instanceof CameraListItemHolder) {
                    CameraListItemHolder holder = (CameraListItemHolder) tag;
                    // Acts only for cameras with getSupportFaceAi() equal to 1, only when cmdId is
                    // 19, and only when a face bitmap is cached under the MAC plus the "_face"
                    // suffix.
                    if (1 == camera.getSupportFaceAi() && cmdId == 19
                            && BitmapCache.getInstance().get(camera.getMacAddr() + "_face") != null) {
                        // Removes the cached face before reloading, and shows the empty-face
                        // drawable in the meantime, so loadFaceImage cannot put back the old
                        // cached bitmap.
                        BitmapCache.getInstance().getCache().remove((camera.getMacAddr() + "_face"));
                        Bitmap faceBmp = BitmapUtils.decodeResource(context,
                                R.drawable.home_device_face_empty);
                        holder.avatarImage.setImageBitmap(faceBmp);
                        statusPresenter.loadFaceImage(camera, holder.avatarImage, holder.shareImage);
                    }
                }
            }

        }
    }

    /**
     * Replaces the list and redraws; unlike the constructor, it does not sort the new list.
     */
    public void setDevices(ArrayList<BaseDevice> mDevices) {
        this.devices = mDevices;
        notifyDataSetChanged();
    }

    /**
     * 摄像机抓拍
     */
    public void snapCameraImage(Camera camera, final CameraListItemHolder holder) {
        // Only an online camera that is not asleep gets a snapshot, and only while external
        // storage is mounted.
        if (camera == null) {
            return;
        }
        if (camera.isOnline()) {
            if (camera.getAlexaState() == EAlexaState.SLEEP) {
                return;
            }
            // The snapshot file goes into the frame cache directory, named after the camera MAC
            // with a .jpg suffix.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                final String snapPath = CommonUtils.getFrameCacheDir()
                        + camera.getMacAddr() + ".jpg";
                if (!TextUtils.isEmpty(snapPath)) {
                    // The snap runs through the camera's handler number; failures and progress are
                    // ignored, so the old cover stays on a failed snap.
                    new EllaRaMethodImpl().netSnapPicture(camera.getHandlerNO(),
                            snapPath, new CommandCallback() {

                                @Override
                                public void onSuccess(Object sender) {
                                    Logger.debug("DeviceListAdapter",
                                            "snapAction path=" + snapPath);
                                    // 把缓存的图片清掉，这样才能显示新的图片
                                    BitmapCache.getInstance().getCache().remove(
                                            camera.getMacAddr());

                                    // The cached bitmap has already been removed by now, so
                                    // loading the snap path here reads the newly written file.
                                    statusPresenter.loadImage(
                                            CommonUtils.getSnapPath(camera),
                                            holder.coverImage);
                                }

                                @Override
                                public void onProgress(Object sender,
                                                       int progress) {

                                }

                                @Override
                                public void onFailure() {

                                }

                            });
                }
            }
        }
    }

    /**
     * Called on every non-idle scroll state change; it currently does nothing.
     */
    public void onScrollIdle() {

    }

    /**
     * Tracks open swipe rows in the adapter's shared openLayouts set so that opening one row
     * closes the others.
     */
    private class ItemSwipeListener implements SwipeListLayout.SwipeStatusListener {
        /**
         * 滑动布局
         */
        private SwipeListLayout layout;

        ItemSwipeListener(SwipeListLayout layout) {
            this.layout = layout;
        }

        @Override
        public void onSwipeStatusChanged(SwipeListLayout.SwipeStatus status) {
            // On open, every layout already in the set is closed with animation and removed before
            // this one is added.
            if (status == SwipeListLayout.SwipeStatus.Open) {
                // 如果有其他缓存中已经处于open状态的item，将其关闭
                if (openLayouts.size() > 0) {
                    for (SwipeListLayout swipeListLayout : openLayouts) {
                        swipeListLayout.setStatus(SwipeListLayout.SwipeStatus.Close, true);
                        openLayouts.remove(swipeListLayout);
                    }
                }
                // After the loop, the set holds only the row that just opened.
                openLayouts.add(layout);

            } else {
                // Any status other than Open counts as closed and drops the layout from the set;
                // removing one that is not there does nothing.
                openLayouts.remove(layout);
            }

        }

        @Override
        public void onStartOpen() {
        }

        @Override
        public void onStartClose() {
        }


    }

    /**
     * 关闭所有打开的滑动菜单
     */
    public void closeOpenSwipeLayouts() {
        // Called when an idle scroll lands on a new window, so that swipe menus do not stay open
        // on rows that moved.
        if (openLayouts.size() > 0) {
            for (SwipeListLayout swipeListLayout : openLayouts) {
                // Only layouts whose getStatus() returns true are closed and removed; the others
                // stay in the set.
                if (swipeListLayout.getStatus()) {
                    swipeListLayout.setStatus(SwipeListLayout.SwipeStatus.Close, true);
                    openLayouts.remove(swipeListLayout);
                }
            }

        }
    }

}
