package com.zendevo.zendevo.module.setting.nvr;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;
import com.zendevo.zendevo.module.setting.SettingRows;

/**
 * Wireless cameras of the current NVR ("global_current_nvr"): each channel's camera with its
 * state, as the NVR listed them. The device SDK has no wireless setting call, so nothing is set.
 */
public class NVRWirelessActivity extends BaseActivity {
    @Override
    public void initLayout() {
        NVR nvr = (NVR) ZendevoApplication.getInstance().getAttribute("global_current_nvr", false);
        SettingRows rows = new SettingRows(this, R.string.nvr_wireless_title);
        if (nvr == null) {
            return;
        }
        for (NVRIPCInfo info : nvr.getNvripcInfos()) {
            rows.label((info.channel + 1) + "  " + info.devName + "  "
                    + getString(info.isOnline == 1 ? R.string.s_online : R.string.s_offline));
        }
    }

    @Override
    protected void releaseResources() {
    }
}
