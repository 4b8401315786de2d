/*
 * Shows an update prompt from the shared AppState.versionInfo, downloads the new package through
 * the GlobalAPKInstall singleton, and reflects its progress, failure and close events in the
 * views. initLayout binds the views and calls bindUpdateInfo, which starts the download at once
 * when the update is necessary or a download is already running, and otherwise waits for the
 * update button. startDownload registers a listener on the singleton before starting, and
 * releaseResources clears it. For a necessary update both the left navigation button and the back
 * key are disabled.
 */
package com.zendevo.zendevo.module.about;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.LoginHelper;
import com.ivysmart.appautomaticupdate.GlobalAPKInstall;

public class APPUPDataActivity extends BaseActivity {


	@BindView(R.id.navigate_title) TextView navigate_title;
	@BindView(R.id.ly_loading) View ly_loading;
	@BindView(R.id.tv_desc) TextView tv_desc;
	@BindView(R.id.progressbar_tip) TextView progressbar_tip;
	@BindView(R.id.btn_upadata) Button btn_upadata;
	@BindView(R.id.progressbar) ProgressBar progressbar;

	@BindView(R.id.ll_faild) View ll_faild;
	@BindView(R.id.btn_navigate_left) View btn_navigate_left;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_appupdata);
		ButterKnife.bind(this);

		bindUpdateInfo();
	}

	private void bindUpdateInfo() {
		navigate_title.setText(R.string.s_app_updata);
		tv_desc.setText(AppState.versionInfo.get_desc());
		btn_navigate_left.setVisibility(AppState.versionInfo.is_necessary()?View.GONE:View.VISIBLE);
		// Any Throwable here, such as one from versionInfo or the installer, sends the user to
		// re-login and closes this screen.
		try {
			if(AppState.versionInfo.is_necessary()||GlobalAPKInstall.getInstance().isDown){
				startDownload();
			}else {
				btn_upadata.setVisibility(View.VISIBLE);
				progressbar.setVisibility(View.GONE);
				progressbar_tip.setVisibility(View.GONE);
			}
		}catch (Throwable e){
			LoginHelper.relogin(APPUPDataActivity.this);
			finish();
		}
	}
	@Override
	protected void releaseResources() {
		GlobalAPKInstall.getInstance().setDownListener(null);
	}

	/**
	 * Try-again and update both call startDownload, which hides the failure panel first, so a
	 * retry starts from the loading state; cancel and the installer's close callback both open
	 * AboutVersionActivity.
	 */
	@OnClick({R.id.btn_cancel,R.id.btn_upadata,R.id.btn_navigate_left,R.id.btn_try_again})
	public void onClick(View v){

		switch (v.getId()) {
			case R.id.btn_navigate_left:
				finish();
				break;
			case R.id.btn_cancel:
				ActivityNavigator.navigateTo(APPUPDataActivity.this,AboutVersionActivity.class,true);
				break;
			case R.id.btn_try_again:
				startDownload();
				break;
			case R.id.btn_upadata:
				startDownload();
				break;
			default:
				break;
		}
	}

	private void startDownload() {
		ll_faild.setVisibility(View.GONE);
		ly_loading.setVisibility(View.VISIBLE);
		btn_upadata.setVisibility(View.GONE);
		progressbar.setVisibility(View.VISIBLE);
		progressbar_tip.setVisibility(View.VISIBLE);
		// Each call replaces the singleton's listener; the null checks skip view updates once the
		// view fields have been cleared.
		GlobalAPKInstall.getInstance().setDownListener(new GlobalAPKInstall.DownListener() {
			@Override
			public void onDownFaild() {
				if(null != ll_faild){
					// A failure swaps the loading area for the failure panel that holds the
					// try-again and cancel buttons.
					ll_faild.setVisibility(View.VISIBLE);
					ly_loading.setVisibility(View.GONE);
				}
			}

			@Override
			public void onDownLoading(int progress) {
				Logger.debug("","progress=="+progress);
				if(null != progressbar){
					progressbar.setProgress(progress);
				}
			}

			@Override
			public void onClose() {
				ActivityNavigator.navigateTo(APPUPDataActivity.this,AboutVersionActivity.class,true);
			}
		});
		// Uses the application context and the download URI from versionInfo; the failure text is
		// resolved here from resources and passed along.
		GlobalAPKInstall.getInstance().APPDown(ZendevoApplication.getInstance(),AppState.versionInfo.getDownloadUri(), getString(R.string.s_application_download_failed));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning without calling super skips the default back handling that would finish the
		// activity, so a necessary update cannot be left with back.
		if(AppState.versionInfo.is_necessary()&&KeyEvent.KEYCODE_BACK == keyCode)return false;
		return super.onKeyDown(keyCode, event);
	}

}
