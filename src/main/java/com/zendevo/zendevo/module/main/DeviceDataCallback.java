/*
 * Used as the callback of the fragment's valid-grant query. On success it re-arms both adapters'
 * static first-load flags, has the presenter refresh service and smart-all state, then redraws the
 * camera list. Failures are ignored.
 */
package com.zendevo.zendevo.module.main;

import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.module.main.adapter.AllDeviceHorizenAdapter;
import com.zendevo.zendevo.module.main.adapter.CameraListAdapter;

class DeviceDataCallback
  implements RequestCallback
{
  final DeviceListFragment2 fragment;
  
  DeviceDataCallback(DeviceListFragment2 deviceListFragment)
  {
    fragment = deviceListFragment;
  }
  
  @Override
  public void onSuccess(Request request, Object result)
  {
    CameraListAdapter.firstLoadPending = true;
    AllDeviceHorizenAdapter.enabled = true;
    fragment.devicePresenter.refreshFreeServiceStatus();
    fragment.devicePresenter.updateSmartAllOpen();
    // The camera adapter is created lazily, so it can still be null when the response arrives.
    if (fragment.cameraListAdapter != null) {
      fragment.cameraListAdapter.notifyDataSetChanged();
    }
  }
  
  @Override
  public void onFailure(Request request, int errorCode, String errorMsg) {}
}
