/*
 * Lists cameras found by a local network search and opens the camera control step for the one the
 * user taps. initLayout inflates the layout and runs initViews, which creates the EllaRaMethodImpl
 * command object, binds the views and starts the first search; the refresh button repeats the
 * search. Each successful search rebuilds foundCameras in place and either creates the adapter
 * over that list or tells the adapter the data changed.
 */
package com.zendevo.zendevo.module.add;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.base.BaseAddActivity;
import com.zendevo.zendevo.api.CameraCommands;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.DiscoveryNodeList;
import com.zendevo.zendevo.module.add.adapter.CameraListAdapter;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 设备清单列表局域网搜索
 * 
 */
public class AddCameraWlanSearch extends BaseAddActivity  {

	@BindView(R.id.navigate_title)
	TextView navigate_title;

	@BindView(R.id.btn_navigate_right)
	View btn_navigate_right;

	@BindView(R.id.lv_camerasearch)
	ListView lv_camerasearch;

	@BindView(R.id.btn_navigate_refresh)
	View btn_navigate_refresh;

	/**
	 * The adapter is built over this same list object, so the list is cleared and refilled rather
	 * than replaced.
	 */
	private ArrayList<Camera> foundCameras = new ArrayList<>();
	private CameraListAdapter adapter = null;
	CameraCommands cameraCommands;

	

	private void initViews() {
		// Created before the search starts, since startDiscovery uses it straight away.
		cameraCommands = new EllaRaMethodImpl();
		ButterKnife.bind(this);
		navigate_title.setText(R.string.add_search_camera_list);//设置标题头
		btn_navigate_right.setVisibility(View.GONE);
		btn_navigate_refresh.setVisibility(View.VISIBLE);
		startDiscovery();
	}

	private void startDiscovery() {

		cameraCommands.searchWlanCameras(new CommandCallback() {
			@Override
			public void onProgress(Object result, int code) {
			}

			@Override
			public void onSuccess(Object response) {
				DiscoveryNodeList foundCameraList = (DiscoveryNodeList) response;
				if (null == foundCameraList || null == foundCameraList.nodeList
						|| foundCameraList.nodeCount > foundCameraList.nodeList.length) {
					// A null reply, a null node array or a count larger than the array ends the
					// update early, leaving the previous list on screen.
					return;
				}
				foundCameras.clear();
				for (int i = 0; i < foundCameraList.nodeCount; i++) {

					// Empty slots inside the counted range are skipped.
					if (foundCameraList.nodeList[i] == null) {
						continue;
					}

					// Only nodes whose type is 1000 or 0 become Camera entries; all others are
					// dropped.
					if (foundCameraList.nodeList[i].type == 1000 || foundCameraList.nodeList[i].type == 0) {
						Camera camera = new Camera();
						CommonUtils.copyDiscoveryNodeToCamera(camera, foundCameraList.nodeList[i]);
						foundCameras.add(camera);
					}
				}
				// The adapter is created on the first successful result only; later results just
				// notify it.
				if (adapter == null) {
					adapter = new CameraListAdapter(AddCameraWlanSearch.this, foundCameras);
					lv_camerasearch.setAdapter(adapter);
				} else
					adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure() {
				Logger.error("IPCamera_Wlan_Search", "onDiscoveryFail");
			}
		});

	}

	@OnClick({ R.id.btn_navigate_left,R.id.btn_navigate_refresh})
	public void onClick(View view) {
		switch (view.getId()) {


			case R.id.btn_navigate_left:

				this.finish();
				break;
				
			case R.id.btn_navigate_refresh:
				//刷新列表
				startDiscovery();
				break;	
		}
	}

	@OnItemClick(R.id.lv_camerasearch)
	public void onItemClick(View view) {
		try {
			// Expects the row view's tag to hold a Camera; a missing tag or any other failure is
			// caught and logged, and no screen is opened.
			Camera camera = (Camera) view.getTag();
			Map<String, Serializable> map = new HashMap<>();
			map.put("add_device_mac", camera.getMacAddr());
			map.put("add_device_ip", camera.getIp());
			map.put("add_device_ipport", camera.getIpPort());
			map.put("add_device_uid", camera.getIpcUid());
			// The extras reach AddCameraControl under the add_device_* keys, with the device type
			// fixed at 8.
			map.put("add_device_type", 8);
			ActivityNavigator.startActivityWithExtras(this, AddCameraControl.class, false, map);
		} catch (Exception e) {
			Logger.error("IPCamera_Wlan_Search", "搜索设备列表的item点击错误："+e.getMessage());
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);			
	}
	

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.add_camera_wlan_search);
		initViews();
		AppState.activityStack.add(this);
	}

	@Override
	protected void releaseResources() {
		AppState.activityStack.remove(this);
	}
	
}
