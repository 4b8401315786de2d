/*
 * Shows a camera's smart-detection switches and whether its intelligent recognition cloud service
 * is active, with ways to buy or activate that service. initLayout binds the views, adds the
 * screen to the activity stack, reads the current camera from the application attribute store and
 * builds the switch grid. Each onResume runs refreshIntelligentCloudStatus, which either reloads
 * switch status or queries camera info and then the current cloud service to decide what the buy
 * panel shows. Toggling a switch sends a set request behind a blocking dialog. A free offer is
 * activated and then rich-media and cloud-record grants are enabled, after which the status is
 * refreshed. The async callbacks share the camera, currentCloudService and smartSwitchAdapter
 * fields.
 */
package com.zendevo.zendevo.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.sdk.EllaRaMethod;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.constant.Constants;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudRecordService;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.ECloudServiceStatus;
import com.zendevo.zendevo.entity.SmartSwitch;
import com.zendevo.zendevo.module.face.FaceManageActivity;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.module.setting.adapter.SmartSwitchAdapter;
import com.zendevo.zendevo.module.setting.alert.IntelligentDetectionActivity;
import com.zendevo.zendevo.request.ActivateFreePermission;
import com.zendevo.zendevo.request.ActivatePermission;
import com.zendevo.zendevo.request.CameraInfoRequest;
import com.zendevo.zendevo.request.GetCurrentCloudService;
import com.zendevo.zendevo.request.QuerySmartSwitchStatus;
import com.zendevo.zendevo.request.SetSmartServiceRequest;
import com.zendevo.zendevo.request.UpdateUserTagRequest;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.EventTracker;

import org.json.JSONException;

import java.util.List;

public class IntelligentRecognitionActivity extends BaseActivity {
	/**
	 * Reset to false on each refresh. When it is true, the buy button opens detection settings
	 * instead of a purchase path.
	 */
	private boolean intelligentCloudActivated = false;
	/**
	 * Holds the last successful result of loadCurrentCloudService. While it is null, the buy
	 * button falls back to the web purchase page.
	 */
	CurrentCloudServcer currentCloudService;

	@BindView(R.id.navigate_title)
	TextView navigate_title;

	@BindView(R.id.ll_intelligent_recognition_buy)
	View ll_intelligent_recognition_buy;

	@BindView(R.id.ly_face_management)
	View ly_face_management;

	@BindView(R.id.gridView_smart_switch)
	GridView gridView_smart_switch;

	@BindView(R.id.tv_intelligent_recognition_tip)
	TextView tv_intelligent_recognition_tip;

	@BindView(R.id.btn_intelligent_recognition_buy)
	Button btn_intelligent_recognition_buy;

	/**
	 * Read from the application attribute store and can be null. Most methods return early when it
	 * is null.
	 */
	private Camera camera;
	/**
	 * Stays null until loadSmartSwitches finds a switch list, which is why callbacks null-check
	 * it.
	 */
	SmartSwitchAdapter smartSwitchAdapter;
	/**
	 * Created in initData, so the grant methods depend on initLayout having run first.
	 */
	private EllaRaMethod cloudService;

	/**
	 * Runs from initLayout after binding, so navigate_title and the grid already exist. The camera
	 * must be read before loadSmartSwitches, which needs it.
	 */
	private void initData() {
		cloudService = new EllaRaMethodImpl();
		camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera",false);
		CommonUtils.isHumanDetectEnabled(camera);
		CommonUtils.supportsOmlFaceAlgorithm(camera);

		navigate_title.setText(R.string.activity_alarm_detection_setting_tip2);
		loadSmartSwitches();
	}

	/**
	 * Hides the buy panel and clears the activated flag first, so state from an earlier resume
	 * does not linger. If the camera already flags the service, it goes straight to switch status.
	 * Otherwise it disables the switches and asks the server for camera info before deciding.
	 */
	private void refreshIntelligentCloudStatus() {
		if (camera == null) return;
		if (ll_intelligent_recognition_buy != null)
			ll_intelligent_recognition_buy.setVisibility(View.GONE);
		intelligentCloudActivated = false;
		if (camera.isIntelligentCloudService()) {
			if (ll_intelligent_recognition_buy != null)
				ll_intelligent_recognition_buy.setVisibility(View.GONE);
			loadSmartSwitchStatus(camera);
		} else {
			// The switches stay disabled until the camera-info reply confirms an active service.
			if (this.smartSwitchAdapter != null)
				this.smartSwitchAdapter.setServiceEnabled(false);
			CameraInfoRequest cameraInfoRequest = new CameraInfoRequest(camera);

			RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
				@Override
				public void onSuccess(Request request, Object result) {
					boolean isIntelligentCloudServiceActive = false;
					// Only the first intelligent recognition service decides the status
					for (CloudRecordService cloudService : IntelligentRecognitionActivity.this.camera.getActiveGrant().getRichMediaServiceList()) {
						// Example: rich-media entries [plain, intelligent INACTIVE, intelligent
						// ACTIVE] give false, because the loop stops at the first intelligent
						// entry.
						if (cloudService.isIntelligentRecognition()) {
							isIntelligentCloudServiceActive = Constants.GRANT_STATUS_ACTIVE.equals(cloudService.get_grantStatus());
							break;
						}
					}
					// Writing the result back lets the next refresh take the fast path when the
					// service is active.
					IntelligentRecognitionActivity.this.camera.setIntelligentCloudService(isIntelligentCloudServiceActive);
					if (isIntelligentCloudServiceActive) {
						if (ll_intelligent_recognition_buy != null)
							ll_intelligent_recognition_buy.setVisibility(View.GONE);
						loadSmartSwitchStatus(IntelligentRecognitionActivity.this.camera);
					} else {
						// If the service is inactive, the current cloud service decides whether
						// the panel offers a free service or a purchase.
						loadCurrentCloudService(IntelligentRecognitionActivity.this.camera);
					}
					if (smartSwitchAdapter != null)
						smartSwitchAdapter.setServiceEnabled(isIntelligentCloudServiceActive);
				}

				// On failure the buy panel stays hidden and the switches stay disabled from the
				// earlier steps.
				@Override
				public void onFailure(Request request, int error_code, String message) {
				}
			}, cameraInfoRequest).buildPrioritized());
		}
	}

	/**
	 * The switch model changes only after the server accepts the value. The callback calls
	 * updateLoadingMessage with empty text whether the request succeeds or fails.
	 */
	private void setSmartSwitchValue(SmartSwitch smartSwitch, int value) {
		showBlockingLoadingDialog();
		SetSmartServiceRequest req = new SetSmartServiceRequest(camera.getMacAddr(), smartSwitch.getSwitch_name(), camera.getOemCode(), value, 1);
		RequestCallback callback = new SwitchValueCallback(this, smartSwitch, value);
		RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(callback, req).build());
	}

	/**
	 * The face row is visible only when getSupportFaceAi() is 1. Each call builds a new adapter
	 * from the camera's switch list and replaces the old one. If the list is null, the previous
	 * adapter is left in place.
	 */
	private void loadSmartSwitches() {
		if (camera != null) {
			ly_face_management.setVisibility(camera.getSupportFaceAi() == 1 ? View.VISIBLE : View.GONE);
			List<SmartSwitch> smartSwitches = camera.getSupportSmartSwitches();
			if (smartSwitches != null) {
				smartSwitchAdapter = new SmartSwitchAdapter(this, smartSwitches);
				gridView_smart_switch.setAdapter(smartSwitchAdapter);
				smartSwitchAdapter.setOnSwitchChangeListener((smartSwitch, value) -> setSmartSwitchValue(smartSwitch, value));
			}
		}
	}

	/**
	 * Shows the buy panel with the free-offer tip and button text instead of the purchase text.
	 */
	private void showFreeServiceBuy() {
		if (ll_intelligent_recognition_buy != null)
			ll_intelligent_recognition_buy.setVisibility(View.VISIBLE);
		if (tv_intelligent_recognition_tip != null) {
			tv_intelligent_recognition_tip.setText(R.string.free_smart_push_detail_tip);
		}
		if (btn_intelligent_recognition_buy != null)
			btn_intelligent_recognition_buy.setText(R.string.camera_list_go_free_service);
	}

	@Override
	public void initLayout() {
		// The layout must be set before ButterKnife.bind, or the view lookups fail.
		setContentView(R.layout.intelligent_recognition_view);
		ButterKnife.bind(this);
		// releaseResources removes this entry again.
		AppState.activityStack.add(this);
		initData();
	}

	@Override
	protected void releaseResources() {
		AppState.activityStack.remove(this);
	}

	/**
	 * Runs only when the grant lists cloud-record services. After enableCloudRecord succeeds, one
	 * ActivatePermission is queued per INACTIVE service. Example: [ACTIVE, INACTIVE, INACTIVE]
	 * queues two requests, the first with an empty callback and the second with none. Every result
	 * is ignored.
	 */
	public void grantCloudRecordServices(final Camera camera) {
		if (camera == null) return;
		if (camera.getActiveGrant() != null && camera.getActiveGrant().getCloudRecordServiceList().size() > 0) {
			cloudService.enableCloudRecord(camera, new CommandCallback() {
				@Override
				public void onSuccess(Object result) {
					boolean bFirst = false;
					for (CloudRecordService service : camera.getActiveGrant().getCloudRecordServiceList()) {
						if (Constants.GRANT_STATUS_INACTIVE.equals(service.get_grantStatus())) {
							ActivatePermission req = new ActivatePermission(service.get_grantID(), camera.getMacAddr());
							if (!bFirst) {
								bFirst = true;
								RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(
										new RequestCallback() {
											@Override
											public void onSuccess(Request request, Object rep) {

											}

											@Override
											public void onFailure(Request request, int error_code, String message) {

											}

										}, req).build());
							} else {
								RequestManager.getInstance().addToQueue(
										RequestManager.createExtendedRequest(null, req)
												.build());
							}
						}
					}
				}

				@Override
				public void onProgress(Object result, int progress) {

				}

				@Override
				public void onFailure() {

				}
			});
		}
	}

	/**
	 * Proceeds only if the camera is non-null, push is enabled, getSupportRichMedia() is 1 and the
	 * rich-media list is non-empty. Both success and failure of enableRichMedia end with a status
	 * refresh.
	 */
	public void grantRichMediaServices(final Camera camera) {
		if (camera == null) return;
		if (!CommonUtils.isZendevoPushEnabled(camera))return;

		if (1 == camera.getSupportRichMedia()) {
			if (camera.getActiveGrant() != null && camera.getActiveGrant().getRichMediaServiceList().size() > 0) {
				cloudService.enableRichMedia(camera, new CommandCallback() {
					@Override
					public void onSuccess(Object result) {
						UpdateUserTagRequest req = new UpdateUserTagRequest(camera, 2);
						RequestManager.getInstance().addToQueue(
								RequestManager.createExtendedRequest(new RequestCallback() {
									@Override
									public void onSuccess(Request request, Object rep) {

									}

									@Override
									public void onFailure(Request request, int error_code, String message) {

									}

								}, req).build());
						// Each INACTIVE rich-media grant gets its own activation request, with no
						// callback.
						for (CloudRecordService service : camera.getActiveGrant().getRichMediaServiceList()) {
							if (Constants.GRANT_STATUS_INACTIVE.equals(service.get_grantStatus())) {
								ActivatePermission req2 = new ActivatePermission(service.get_grantID(), camera.getMacAddr());
								RequestManager.getInstance().addToQueue(
											RequestManager.createExtendedRequest(null, req2).build());
							}
						}
						// The refresh runs right after the activations are queued, without waiting
						// for their results.
						refreshIntelligentCloudStatus();
					}

					@Override
					public void onProgress(Object result, int progress) {

					}

					@Override
					public void onFailure() {
						refreshIntelligentCloudStatus();
					}
				});
			}
		}
	}

	@OnClick
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_navigate_left:
				finish();
				// The custom transition is applied after finish, which gives a slide-out
				// animation.
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				break;
			case R.id.ly_face_management:
				// This check counts the mere presence of an intelligent-recognition entry and does
				// not look at its grant status.
				boolean isIntelligentCloudServiceActive = false;
				for (CloudRecordService cloudService : camera.getActiveGrant().getRichMediaServiceList()) {
					if (cloudService.isIntelligentRecognition()) {
						isIntelligentCloudServiceActive = true;
						break;
					}
				}
				camera.setIntelligentCloudService(isIntelligentCloudServiceActive);
				if (isIntelligentCloudServiceActive) {
					Intent intent = new Intent(this, FaceManageActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					// The camera is stored under the same key that initData reads.
					ZendevoApplication.getInstance().putAttribute("global_current_camera",camera);
				} else {
					String strUrl = CommonUtils.getSmartServiceUrlForCamera(camera);
					Intent intent = new Intent();
					intent.setClass(this, ThirdWebActivity.class);
					intent.putExtra("redirectUrl", strUrl);
					intent.putExtra("extar_third_web_tittle", getString(R.string.s_smart_recognition_service));
					startActivity(intent);
				}
				break;
			case R.id.btn_intelligent_recognition_buy:
				EventTracker.getInstance().trackEvent("NewH5_AISwitchSetup_Buy", null, camera);
				if (intelligentCloudActivated) {
					ZendevoApplication.getInstance().putAttribute("global_current_camera",camera);
					ActivityNavigator.navigate(this, IntelligentDetectionActivity.class, false, true);
				} else {
					// Uses the same free-offer test as loadCurrentCloudService. Example: if that
					// query has not returned yet, currentCloudService is null and the web purchase
					// page opens.
					if (camera != null && currentCloudService != null &&
							"SMARTCUSTOMIZESERVICE".equals(currentCloudService.getActivityCode()) && currentCloudService.getStatus() == ECloudServiceStatus.FREE_SERVICE) {
						activateFreeService(camera, currentCloudService.getActivityCode());
					} else {
						String strUrl = CommonUtils.getSmartServiceUrlForCamera(camera);
						Intent intent = new Intent();
						intent.setClass(this, ThirdWebActivity.class);
						intent.putExtra("redirectUrl", strUrl);
						intent.putExtra("extar_third_web_tittle", getString(R.string.s_smart_recognition_service));
						startActivity(intent);
					}
				}
				break;
		}
	}

	/**
	 * Returns silently if the MAC address or activity code is empty. On success it enables
	 * rich-media grants and then cloud-record grants. Either outcome clears the loading message.
	 */
	private void activateFreeService(final Camera camera, final String activityCode) {
		if (camera == null) return;
		if (TextUtils.isEmpty(camera.getMacAddr()) || TextUtils.isEmpty(activityCode))
			return;
		EventTracker.getInstance().trackEvent("ActivateFreeCloudService", null, camera);
		showBlockingLoadingDialog();
		ActivateFreePermission activateFreePermission = new ActivateFreePermission(camera, activityCode);
		RequestCallback activateFreeCallback = new RequestCallback() {
			@Override
			public void onSuccess(Request request, Object result) {
				updateLoadingMessage("");
				grantRichMediaServices(camera);
				grantCloudRecordServices(camera);
			}

			@Override
			public void onFailure(Request request, int error_code, String message) {
				updateLoadingMessage("");
			}
		};
		RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(activateFreeCallback, activateFreePermission).build());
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
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Status is re-checked every time the screen comes back into view, for example after returning
	 * from the purchase web page.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		refreshIntelligentCloudStatus();
	}

	/**
	 * Stores the reply in the field the buy button reads. A free smart-service offer shows the
	 * free text. Any other reply, or a failure, shows the panel with its existing text.
	 */
	public void loadCurrentCloudService(Camera camera) {
		if (camera == null) return;
		GetCurrentCloudService currentCloudService = new GetCurrentCloudService(camera.getMacAddr());
		RequestCallback currentCloudServiceCallback = new RequestCallback() {
			@Override
			public void onSuccess(Request request, Object result) {
				CurrentCloudServcer cloudServcer = (CurrentCloudServcer) result;
				IntelligentRecognitionActivity.this.currentCloudService = cloudServcer;
				if ("SMARTCUSTOMIZESERVICE".equals(cloudServcer.getActivityCode()) && cloudServcer.getStatus() == ECloudServiceStatus.FREE_SERVICE) {
					showFreeServiceBuy();
				} else {
					if (ll_intelligent_recognition_buy != null)
						ll_intelligent_recognition_buy.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onFailure(Request request, int error_code, String message) {
				if (ll_intelligent_recognition_buy != null)
					ll_intelligent_recognition_buy.setVisibility(View.VISIBLE);
			}
		};
		RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(currentCloudServiceCallback, currentCloudService).build());
	}

	/**
	 * Sends no request when the MAC address is empty. Both outcomes rebuild the grid from
	 * camera.getSupportSmartSwitches() and do not read the result argument.
	 */
	public void loadSmartSwitchStatus(Camera camera) {
		if (camera == null) return;
		if (TextUtils.isEmpty(camera.getMacAddr()))
			return;
		QuerySmartSwitchStatus querySmartSwitchStatus = new QuerySmartSwitchStatus(camera);
		RequestCallback requestCallback = new RequestCallback() {
			@Override
			public void onSuccess(Request request, Object result) {
				loadSmartSwitches();
			}

			@Override
			public void onFailure(Request request, int error_code, String message) {
				Logger.error("", "getSmartSwitchStatus error:" + message + " errorCode:" + error_code);
				loadSmartSwitches();
			}
		};
		RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(requestCallback, querySmartSwitchStatus).build());
	}

	/**
	 * Keeps the activity, the switch and the requested value so that the reply can apply that
	 * value to the switch.
	 */
	static class SwitchValueCallback implements RequestCallback {
		final IntelligentRecognitionActivity activity;
		final SmartSwitch smartSwitch;
		final int value;

		SwitchValueCallback(IntelligentRecognitionActivity instance, SmartSwitch smartSwitch, int value) {
			this.activity = instance;
			this.smartSwitch = smartSwitch;
			this.value = value;
		}

		@Override
		public void onSuccess(Request request, Object result) throws JSONException {
			this.smartSwitch.setSwitch_value(this.value);
			// Refreshes the grid through whichever adapter the activity holds at reply time.
			this.activity.smartSwitchAdapter.notifyDataSetChanged();
			this.activity.updateLoadingMessage("");
		}

		@Override
		public void onFailure(Request request, int error_code, String message) {
			this.activity.updateLoadingMessage("");
		}
	}
}
