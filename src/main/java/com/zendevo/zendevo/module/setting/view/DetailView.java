/*
 * Display callbacks for one detail panel; it is fed a FirmwareInfo item and told when saving
 * completes.
 */
package com.zendevo.zendevo.module.setting.view;

import com.zendevo.zendevo.module.setting.model.FirmwareInfo;

public interface DetailView
{
    void showDetail();

    void refreshDetail();

    void onDetailSaved();

    void clearDetail();

    void setDetailItem(FirmwareInfo firmwareInfo);

    void hideDetail();
}
