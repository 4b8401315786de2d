/*
 * Callbacks for a list of setting items, each shown from a FirmwareInfo, with selected index,
 * click, change, load, save and error notifications.
 */
package com.zendevo.zendevo.module.setting.view;

import com.zendevo.zendevo.module.setting.model.FirmwareInfo;

public interface TabView
{

    void refreshItem();

    void showItemError();

    void showSettingItem(FirmwareInfo firmwareListBean);

    void hideItem();

    void clearItems();

    void onItemClick();

    void setItemIndex(int index);

    void onItemLoaded();

    void onItemChanged();

    void onItemSaved();
}
