/*
 * Builds a list whose row 0 is a swipeable carousel of cameras, NVRs and station channels, and
 * whose later rows each show two entries from items side by side. getView picks the row kind from
 * getItemViewType. The carousel row creates an IpcGroupAdapter over devices and a SliderView page
 * indicator. Pair rows hand their two entries to DeviceListUtils.getDeviceView. The pager field,
 * the selected page and the two public lists are shared by getView, the page listener and
 * setChildrenState, so setChildrenState reaches the carousel only after getView has built it.
 */
package com.zendevo.zendevo.module.main.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.base.BaseDevice2;
import com.zendevo.zendevo.common.userwidget.SliderView;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.common.view.ViewFinder;
import com.zendevo.zendevo.module.main.cameraitem.CameraItemHelper;
import com.zendevo.zendevo.module.main.cameraitem.DeviceClickListener;
import com.zendevo.zendevo.module.main.cameraitem.DeviceListUtils;
import com.zendevo.zendevo.module.main.home.CameraListItemHolder;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.DensityUtils2;

import java.util.ArrayList;

public class AllDeviceHorizenAdapter extends BaseAdapter {
    private Context mContext;
    public ArrayList<BaseDevice2> items;
    public ArrayList<BaseDevice> devices;
    private ViewPager pager;
    private Handler handler;
    /**
     * Index of the selected carousel page. It is written at creation and by onPageSelected, and
     * read by the scroll-state callback to decide whether to jump.
     */
    private int currentPosition;

    private DeviceClickListener deviceClickListener;
    private String tag = "AllDeviceHorizenAdapter";
    public static boolean enabled = true;

    public AllDeviceHorizenAdapter(Context mContext, ArrayList<BaseDevice> mDevices, ArrayList<BaseDevice2> items, Handler handler, DeviceClickListener deviceClickListener) {
        this.items = items;
        this.mContext = mContext;
        this.devices = mDevices;
        this.handler = handler;
        this.deviceClickListener = deviceClickListener;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Two row kinds: position 0 is the carousel and every later position is a pair row, so a
     * recycled view is only offered back to a row of the same kind.
     */
    @Override
    public int getItemViewType(int position) {
        int res;
        if (position == 0) {
            res = 0;
        } else {
            res = 1;
        }
        return res;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        View pairItemRow = convertView;

        switch (getItemViewType(position)) {

            case 0:
                pairItemRow = getIpcItemView(pairItemRow);
                break;
            case 1:
                pairItemRow = getPairItemView(position, convertView);
                break;
        }

        return pairItemRow;
    }

    private View getPairItemView(int position, View convertView) {

        View pairItemRow = convertView;

        // The minus one skips the carousel row, so row 1 holds items 0 and 1 and row 2 holds items
        // 2 and 3; with 5 items, row 3 gets item 4 and a null partner.
        int firstObjIndex = 2 * (position - 1);

        BaseDevice2 firstObj = null;

        if (firstObjIndex < items.size()) {
            firstObj = items.get(firstObjIndex);
        }

        int secondObjIndex = 2 * (position - 1) + 1;

        BaseDevice2 nextObj = null;

        if (secondObjIndex < items.size()) {
            nextObj = items.get(secondObjIndex);

        }

        pairItemRow = DeviceListUtils.getDeviceView(pairItemRow, firstObj, nextObj, mContext, this);

        return pairItemRow;

    }

    /**
     * Builds the carousel the first time; on a recycled row it refreshes the existing
     * IpcGroupAdapter instead. Both paths size the pager and reassign the pager field, so the
     * field points at the carousel bound most recently.
     */
    private View getIpcItemView(View pairItemRow) {
        if (devices.size() > 1) {
            Logger.debug(tag, "getIpcItem view=========" + pairItemRow + " mDevice deviceName=" + devices.size());
        }

        if (pairItemRow == null) {
            pairItemRow = LayoutInflater.from(mContext).inflate(R.layout.adapter_all_device_ipc_item, null);
            pager = (ViewPager) ViewFinder.findView(pairItemRow, R.id.vp_all_device_item_ipc);
            // Height is screenWidth * 9 / 16, a 16:9 frame; a 1080-pixel-wide screen gives 9720 /
            // 16 = 607 pixels, as integer division drops the fraction.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    AppState.screenWidth * 9 / 16);
            layoutParams.leftMargin = CommonUtils.dpToPx(mContext, 15);
            layoutParams.rightMargin = CommonUtils.dpToPx(mContext, 15);
            layoutParams.topMargin = CommonUtils.dpToPx(mContext, 15);
            pager.setLayoutParams(layoutParams);
            final SliderView sliderView = (SliderView) ViewFinder.findView(pairItemRow, R.id.sv_all_device_ipc_item);


            pager.setPageMargin(DensityUtils2.dpToPx(mContext, 5));
            final IpcGroupAdapter ipcGroupAdapter = new IpcGroupAdapter(mContext, devices, handler, deviceClickListener);
            pager.setAdapter(ipcGroupAdapter);
            // With any size other than one, the pager starts at page 1 and the indicator counts
            // two pages fewer than the adapter, treating the first and last pages as wrap-around
            // copies. A single entry starts at page 0 and counts every page.
            if (devices.size() != 1) {
                currentPosition = 1;
                pager.setCurrentItem(1);
                ipcGroupAdapter.openItemSettings(1);
                sliderView.setTotalAndCurrent(ipcGroupAdapter.getCount() - 2, 0);


            } else {
                currentPosition = 0;
                pager.setCurrentItem(0);
                ipcGroupAdapter.openItemSettings(currentPosition);
                sliderView.setTotalAndCurrent(ipcGroupAdapter.getCount(), 0);
            }

            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    currentPosition = position;
                    Logger.debug(tag, "mIpcGroup-------->>>>>>>onPageSelected:position=" + currentPosition);
                    if (devices.size() != 1) {

                        // Maps the page to an indicator dot. With devices.size() of 5, page 0
                        // shows dot 2 (5 - 3), page 4 shows dot 0 and page 2 shows dot 1 (2 - 1).
                        if (currentPosition == 0) {

                            sliderView.setTotalAndCurrent(ipcGroupAdapter.getCount() - 2, devices.size() - 3);
                        } else if (currentPosition == devices.size()-1) {

                            sliderView.setTotalAndCurrent(ipcGroupAdapter.getCount() - 2, 0);
                        } else {

                            sliderView.setTotalAndCurrent(ipcGroupAdapter.getCount() - 2, currentPosition - 1);

                        }
                    }

                    // Every selection, edge pages and the single-entry case included, is reported
                    // through openItemSettings.
                    ipcGroupAdapter.openItemSettings(currentPosition);

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    if (devices.size() != 1) {
                        if (state == ViewPager.SCROLL_STATE_IDLE) {
                            Logger.debug(tag, "mIpcGroup-------->>>>>>>onPageScrollStateChanged:position="
                                    + currentPosition + "  ipcGroupAdapter.getCount=" + ipcGroupAdapter.getCount() + " mDevices.size()=" + devices.size());
                            // 停在首尾页时跳转到对应页，实现循环滚动
                            if (currentPosition == 0) {
                                // With 5 entries, page 0 jumps to page 3 and page 4 jumps to page
                                // 1, both without animation. Waiting for the idle state keeps the
                                // jump from cutting into a running swipe. The edges are judged by
                                // devices.size(), the list held here, not by the pager's page
                                // count.
                                pager.setCurrentItem(devices.size() - 2, false);
                            } else if (currentPosition == devices.size()-1) {
                                pager.setCurrentItem(1, false);
                            }
                        }

                    }
                }
            });

        } else {
            // A recycled row still holds the pager and adapter built earlier, so only the size is
            // reapplied and the new list is pushed into the existing adapter.
            pager = (ViewPager) ViewFinder.findView(pairItemRow, R.id.vp_all_device_item_ipc);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    AppState.screenWidth * 9 / 16);
            layoutParams.leftMargin = CommonUtils.dpToPx(mContext, 15);
            layoutParams.rightMargin = CommonUtils.dpToPx(mContext, 15);
            layoutParams.topMargin = CommonUtils.dpToPx(mContext, 15);
            pager.setLayoutParams(layoutParams);
            final SliderView sliderView = (SliderView) ViewFinder.findView(pairItemRow, R.id.sv_all_device_ipc_item);
            if (pager != null && pager.getAdapter() != null) {
                Logger.debug(tag, "getIpcItem view=========   view mDevices.size=" + devices.size());
                ((IpcGroupAdapter) pager.getAdapter()).updateDevices(devices);
                Logger.debug(tag, "getIpcItem view=========" + " .getCurrentItem()=" + pager.getCurrentItem());

                // updateDevices has just rebuilt the pages, so the indicator total is recomputed
                // from the new page count with the same minus-two rule used at creation.
                if (devices.size() != 1)
                    sliderView.setTotalCount(pager.getAdapter().getCount() - 2);
                else {
                    sliderView.setTotalCount(pager.getAdapter().getCount());
                }

                ((IpcGroupAdapter) (pager.getAdapter())).openItemSettings(pager.getCurrentItem());
            }

        }


        return pairItemRow;
    }

    /**
     * Refreshes only the pager children currently attached whose tag is a CameraListItemHolder.
     * NVR pages, tagged with their click listener, and channel pages, tagged with a MAC string,
     * are skipped. The pair rows are then refreshed when items has any entries.
     */
    public void setChildrenState(boolean isEditMode, boolean rspByMaster) {
        if (pager != null) {

            for (int it = 0; it < pager.getChildCount(); ++it) {
                View item = pager.getChildAt(it);
                if (item != null && (item.getTag() instanceof CameraListItemHolder)) {
                    CameraItemHelper.refreshCameraItem(item, isEditMode, rspByMaster,deviceClickListener);

                }

            }
        }
if(items!=null&&items.size()>0){
    refreshRows();
}

    }


    public void refreshRows() {
        DeviceListUtils.queryDefenseStates(items, this);
    }

    @Override
    public int getCount() {
        if (items == null || devices == null)
            return 0;
        // Rows are the carousel plus ceil(items / 2) pair rows, found by adding 0.5 before
        // truncating. For example, 5 items give 2.5 + 0.5 = 3 pair rows, 4 rows in all. An empty
        // items list still leaves the carousel row, while a null list gives 0.
        return (int) ((items.size() * 1.0f / 2) + 0.5f) + 1;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Replaces both list references without calling notifyDataSetChanged, so the list keeps its
     * old rows until the caller notifies it. The carousel receives the new devices list only when
     * getIpcItemView next runs on a recycled row.
     */
    public void updateData(ArrayList<BaseDevice> mDevices, ArrayList<BaseDevice2> items) {
        this.items = items;
        this.devices = mDevices;
        // The size check keeps get(1) in range.
        if (mDevices.size() > 1) {
            Logger.debug(tag, "devices.get(0).getDeviceName=" + mDevices.get(1).getDeviceName());
        }

    }
}
