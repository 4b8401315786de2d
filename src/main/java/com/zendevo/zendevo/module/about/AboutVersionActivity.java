/*
 * Shows the version screen, decides whether to mark the check-updates row with a red dot, and
 * hides a tap sequence that turns on a debug preference. initViews runs after binding: when
 * AppState.versionInfo has no build version it requests one and refreshes the dot on success,
 * otherwise it refreshes at once. Behaviour splits on CommonUtils.isChinaZone: inside that zone a
 * check-updates tap opens APPUPDataActivity only when hasZeroBuildVersion is true, and outside it
 * the tap calls LoginHelper.relogin.
 */
package com.zendevo.zendevo.module.about;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.request.AppVersionRequest;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.LoginHelper;

public class AboutVersionActivity extends BaseActivity {


	@BindView(R.id.navigate_title) TextView navigate_title;
	@BindView(R.id.tv_version) TextView tv_version;
	@BindView(R.id.tv_version_tip) TextView tv_version_tip;
	@BindView(R.id.img_updates_reddot) ImageView img_updates_reddot;
	@BindView(R.id.ly_version_check_updates) View ly_version_check_updates;
	@BindView(R.id.ll_click_to_debug) View ll_click_to_debug;
	@BindView(R.id.right_arrow) ImageView right_arrow;

	/**
	 * Uptimes of the last six debug taps, oldest first; entries stay zero until six taps have been
	 * recorded.
	 */
	long[] clickTimes = new long[6];

	/**
	 * In the China zone, when hasZeroBuildVersion is false, the row is also disabled and the
	 * version text replaced; outside that zone only the dot changes and the row stays enabled.
	 */
	private void refreshUpdateDot() {
		if(CommonUtils.isChinaZone()){
			if(CommonUtils.hasZeroBuildVersion()){
				img_updates_reddot.setVisibility(View.VISIBLE);
			}else {
				ly_version_check_updates.setEnabled(false);
				img_updates_reddot.setVisibility(View.GONE);
				tv_version.setText(R.string.s_already_the_latest_version);
			}
		}else {
			img_updates_reddot.setVisibility(CommonUtils.hasZeroBuildVersion()?View.VISIBLE:View.GONE);
		}
	}

	@OnClick({R.id.btn_navigate_left,R.id.ly_version_check_updates,R.id.tv_version,R.id.ll_click_to_debug})
	public void onClick(View v){

		// tv_version and the debug row share one handler, so taps on the version text count toward
		// the debug sequence even while the row is hidden.
		switch (v.getId()) {
			case R.id.btn_navigate_left:
				finish();
				break;
			case R.id.ly_version_check_updates:
				if(CommonUtils.isChinaZone()){
					if(CommonUtils.hasZeroBuildVersion()){
						ActivityNavigator.navigateTo(AboutVersionActivity.this,APPUPDataActivity.class,false);
					}
				}else {
					LoginHelper.relogin(AboutVersionActivity.this);
				}
				break;
			case R.id.tv_version:
			case R.id.ll_click_to_debug:
				handleDebugClick();
				break;
			default:
				break;
		}
	}

	private void handleDebugClick() {
		// Once the preference is set, further taps only show a toast and record nothing.
		if(new AppPrefs(ZendevoApplication.getInstance()).isClickDebugEnable()){
			Toast.makeText(AboutVersionActivity.this,"再来就过分了！！！",Toast.LENGTH_LONG).show();
		}else {
			// six taps within four seconds turn the debug mode on
			System.arraycopy(clickTimes,1,clickTimes,0, clickTimes.length-1);
			clickTimes[clickTimes.length -1] = SystemClock.uptimeMillis();
			// Example: taps at 10000, 10500 up to 12500 ms leave clickTimes[0]=10000, which is at
			// least 12500-4000=8500, so the sixth tap enables debug mode.
			if(clickTimes[0]>=(SystemClock.uptimeMillis()-4000)){
				// A fresh array means six new taps would be needed to fire again.
				clickTimes = new long[6];
				new AppPrefs(ZendevoApplication.getInstance()).setClickDebugEnable(true);
				Toast.makeText(AboutVersionActivity.this,"哎哟，不错嘛！竟然被你发现了！！！",Toast.LENGTH_LONG).show();
			}
		}
	}

	private void requestVersionInfo() {

		AppVersionRequest versionRequest = new AppVersionRequest();

		// The failure callback is empty, so a failed request leaves the dot and row as they were.
		RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
			@Override
			public void onSuccess(Request request, Object result) {
				refreshUpdateDot();
			}

			@Override
			public void onFailure(Request request, int errCode, String errMessage) {

			}
		}, versionRequest).build());
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_about_version);
		ButterKnife.bind(this);
		initViews();
	}

	private void initViews() {
		// The debug row starts hidden; taps on tv_version still reach handleDebugClick.
		ll_click_to_debug.setVisibility(View.GONE);
		navigate_title.setText(R.string.about_about);
		tv_version.setText("V1.4.5_48");
		if(TextUtils.isEmpty(AppState.versionInfo.get_buildVersion())){
			requestVersionInfo();
		}else {
			refreshUpdateDot();
		}
	}

	@Override
	protected void releaseResources() {

	}
}
