/*
 * Two callbacks to show and hide a busy indicator.
 */
package com.zendevo.zendevo.module.setting.view;

public interface BusyView
{
    void hideBusy();

    void showBusy();
}
