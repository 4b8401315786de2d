/*
 * Callbacks for a settings section built from DropboxInfo: show, refresh, clear, list display,
 * index selection, and load, save and error notifications.
 */
package com.zendevo.zendevo.module.setting.view;

import com.zendevo.zendevo.module.setting.model.DropboxInfo;

public interface SettingSectionView
{
    void clearSection();

    void refreshSection();

    void showSettingSection(DropboxInfo dropboxInfo);

    void showSectionError();

    void onSectionSaved();

    void onSectionLoaded();

    void setSectionIndex(int index);

    void showSectionList();
}
