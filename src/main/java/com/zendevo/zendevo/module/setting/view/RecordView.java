/*
 * Callbacks for a recording list: loading state, refreshing and clearing, per-item display, save
 * and delete results, and setting the selected index and RecordType.
 */
package com.zendevo.zendevo.module.setting.view;

import com.zendevo.zendevo.util.record.RecordType;
import com.zendevo.zendevo.util.record.RecordInfo;

public interface RecordView
{

    void hideLoad();

    void clearRecordList();

    void refreshRecords();

    void showLoadDone();

    void showRecordItem(RecordInfo recordInfo);

    void showRecordError();

    void onRecordSaved();

    void onRecordDeleted();
    
    void setRecordIndex(int index);
    
    void setRecordType(RecordType type);
}
