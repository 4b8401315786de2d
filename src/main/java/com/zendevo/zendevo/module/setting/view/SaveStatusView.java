/*
 * Callbacks for save results, an empty state and a repeat dialog.
 */
package com.zendevo.zendevo.module.setting.view;

public interface SaveStatusView
{
    void showEmptyState();

    void showRepeatDialog();

    void onSaveComplete();

    void showSuccess();
}
