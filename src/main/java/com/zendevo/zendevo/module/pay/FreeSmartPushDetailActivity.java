package com.zendevo.zendevo.module.pay;

import com.acculenz.acculenz.R;

/**
 * The free smart-push service a device got (extra "current_free_cloud_service"), shown like the
 * free cloud service.
 */
public class FreeSmartPushDetailActivity extends FreeCloudServiceDetailActivity {

    @Override
    protected int titleRes() {
        return R.string.free_smart_push_title;
    }
}
