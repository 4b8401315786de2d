/*
 * Plays one recorded camera video and lets the user download it. initLayout binds the views.
 * initPlayer then reads the camera MAC, record type and start time from the intent, sizes the
 * video area, wires the seek bar and player listener, and requests the playback URL; the shared
 * requestListener starts playback when that URL arrives. The download button checks storage and
 * the target file, then requests a download URL through the same listener; the video is saved as
 * .ts and converted to .mp4 when the transfer completes. Orientation changes call setFullscreen,
 * and a task on AppState.mainHandler hides the control bar five seconds after it appears.
 */
package com.zendevo.zendevo.module.review;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.SdCardUtils;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.core.annotation.OperationTag;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.api.session.DeviceSessionManager;
import com.zendevo.zendevo.core.download.DownloadListener;
import com.zendevo.zendevo.core.download.DownloadTask;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.module.cloudvideo.MoviePlayer;
import com.zendevo.zendevo.module.cloudvideo.PlayerListener;
import com.zendevo.zendevo.module.cloudvideo.userwidget.FosCloudVideoView;
import com.zendevo.zendevo.module.review.download.DownloadRequest;
import com.zendevo.zendevo.request.SmartReviewDownloadUrlRequest;
import com.zendevo.zendevo.request.SmartReviewVideoUrlRequest;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.DateUtil;
import com.zendevo.zendevo.util.DensityUtils;
import com.zendevo.zendevo.util.RandomUtils;

import org.json.JSONException;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class SmartReviewVideoPlayActivity extends BaseActivity implements View.OnClickListener{
	@BindView(R.id.navigate_title) TextView navigate_title;
	@BindView(R.id.iv_navigate_left) ImageView iv_navigate_left;
	@BindView(R.id.iv_back_fullscreen) ImageView iv_back_fullscreen;
	@BindView(R.id.rl_download) RelativeLayout rl_download;
	@BindView(R.id.ly_videoview) View ly_videoview;//video container
	@BindView(R.id.iv_loading_video) ImageView iv_loading_video;//loading
	@BindView(R.id.imgbtn_pause) ImageButton imgbtn_pause;//video pause/play button
	@BindView(R.id.ib_smart_play_full_screen) ImageButton ib_smart_play_full_screen;//full screen
	@BindView(R.id.sb_progress) SeekBar sb_progress;//progress
	@BindView(R.id.ib_screen_stretch) ImageButton ib_screen_stretch;//screen stretch
	@BindView(R.id.iv_smart_download) ImageView iv_download;//download button
	@BindView(R.id.tv_download_title) TextView tv_download_title;//download title
	@BindView(R.id.iv_download_close) ImageView iv_download_close;//download close
	@BindView(R.id.progressBarLarge) ProgressBar progressBarLarge;
	@BindView(R.id.rl_download_state) RelativeLayout rl_download_state;//download state layout
	@BindView(R.id.ly_video_control_seekbar) LinearLayout ly_video_control_seekbar;//progress layout
	@BindView(R.id.videoView) FosCloudVideoView videoView;

	private MoviePlayer player;
    /**
     * Height-to-width ratio of the video box: 0.5625 gives 16:9, e.g. 1080 px wide → 607 px tall
     * after the int cast; initPlayer raises it to 1.125 for cameras matched by
     * isUnsupportedCamera.
     */
    private double aspectRatio = 0.5625;
    /**
     * Holds the state last applied by setFullscreen; the fullscreen buttons read it to pick the
     * opposite orientation.
     */
    private boolean fullscreen = false;
    /**
     * True from the download-URL request until the transfer completes, is cancelled or fails, or
     * the URL request fails; while true, download taps are ignored.
     */
    private boolean downloading = false;
	private String recordUrl;
	private String macAddress, recordType;
	/**
	 * Record start in seconds, parsed from the intent; it keys both URL requests and, times 1000,
	 * gives the date in the download file name.
	 */
	private long startTime;
	/**
	 * Set when playback reaches the end, so the next play tap rewinds to position 0.
	 */
	private boolean playbackCompleted = false;
	
	@Override
	public void initLayout() {
		setContentView(R.layout.activity_smart_review_video_play);
		// Binding must come before initPlayer, which uses the bound views at once.
		ButterKnife.bind(this);
		initPlayer();
	}
	
	@Override
	protected void releaseResources() {
		Logger.debug("SmartReviewVideoPlayActivity","SmartReview destroy()");
		if (videoView != null) {
			videoView.stop();
			videoView.release();
		}
	}

	@Override
	@OnClick
	public void onClick(View v) {
		// One handler serves every bound click; clicks on navigate_title also arrive here but
		// match no case.
		switch (v.getId()) {
		case R.id.iv_navigate_left:
			onBackPressed();
			break;
		case R.id.iv_back_fullscreen:
		case R.id.ib_smart_play_full_screen:
			// Only the requested orientation changes here; the layout switches in
			// onConfigurationChanged or onResume once the new orientation takes effect.
			if(!fullscreen){
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}else{
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}	
			break;
		case R.id.ib_screen_stretch:
			// Toggling the selected state records the stretch choice that adjustVideoSize reads;
			// outside fullscreen the resize call changes nothing.
			ib_screen_stretch.setSelected(!ib_screen_stretch.isSelected());
			adjustVideoSize(fullscreen);
			break;
			//videoview
		case R.id.ly_videoview:
			// Tapping the video toggles the control bar. Any pending auto-hide is removed first,
			// so each show starts a fresh 5 s timer and nothing stays queued once the bar is
			// hidden.
			if(ly_video_control_seekbar.isShown()){
				ly_video_control_seekbar.setVisibility(View.GONE);
				AppState.mainHandler.removeCallbacks(hideControlsTask);
			}else{
				AppState.mainHandler.removeCallbacks(hideControlsTask);
				showControls();
				AppState.mainHandler.postDelayed(hideControlsTask, 5*1000);
			}
			break;
		case R.id.imgbtn_pause:
			// Both branches require the loading spinner to be hidden, so taps while buffering are
			// ignored; pausing also stops the progress timer so the seek bar holds still.
			if(videoView != null && videoView.isPlaying() && !iv_loading_video.isShown()){
				imgbtn_pause.setBackground(getResources().getDrawable(R.drawable.a_sel_video_paly));
				hideLoading();
				videoView.pause();
				player.stopProgressTimer();
			}else if(videoView != null && !videoView.isPlaying() && !iv_loading_video.isShown()){
				imgbtn_pause.setBackground(getResources().getDrawable(R.drawable.a_sel_video_pause));
				player.startProgressTimer();
				videoView.play();
				int position = videoView.getCurrentPosition();
				int duration = videoView.getDuration();
				// After completion the view is resumed and rewound to 0, so playback restarts
				// instead of staying at the end; the position and duration read above are only
				// logged.
				if(playbackCompleted){
					playbackCompleted = false;
					videoView.onResume();
					videoView.seekTo(0);
					Logger.debug("SmartReviewVideoPlayActivity","smart videoView.seekTo");
				}
				Logger.debug("SmartReviewVideoPlayActivity","smart  position="+position+" duration="+duration);
			}
			break;
		case R.id.iv_smart_download:
			if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				ToastUtil.show(R.string.live_video_not_find_sdcard);
				return;
			} else if ((SdCardUtils.getAvailableSize()) < 250<<20) {//needs 250 MB free
				ToastUtil.show(R.string.live_video_not_enough_sdsize);
				return;
			}
			if (iv_loading_video.isShown()) return;
			String downLoadDir = CommonUtils.createAppDirectory(macAddress);//downloaddir+mac
			TimeZone zone = Calendar.getInstance().getTimeZone();
			// Builds the .mp4 name that conversion will produce. startTime is shifted by the
			// zone's raw offset in seconds, then turned into milliseconds; e.g. startTime
			// 1,000,000 with a 3,600,000 ms offset gives (1,000,000 + 3,600) × 1000. getRawOffset
			// ignores daylight saving.
			String fileName_before = downLoadDir + DateUtil.format("yyyy-MM-dd", (startTime + zone.getRawOffset() / 1000) * 1000)
			+ "-" + recordType+".mp4";
			File localfile = new File(fileName_before);
			// A download already in progress stops here; an already converted file only raises a
			// toast.
			if (downloading) return;
			if (localfile.exists()) {
				Logger.debug("SmartReviewVideoPlayActivity",localfile.getName() + " had exist!!! path;" + downLoadDir);
				ToastUtil.show(R.string.file_had_exist);
			} else {
				requestDownloadUrl();
			}
			break;
		case R.id.iv_download_close:
			// Uses the same tag that downloadVideo passes to startDownload, so it targets that
			// transfer.
			DeviceSessionManager.getInstance().getDownloader().cancelDownload("download_smart_review_video");
			break;
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		int orientation = newConfig.orientation;
		// Portrait leaves fullscreen and landscape enters it; any other orientation leaves the
		// layout unchanged.
		if(orientation == Configuration.ORIENTATION_PORTRAIT)
			setFullscreen(false);
		else if(orientation == Configuration.ORIENTATION_LANDSCAPE)
			setFullscreen(true);
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The player pauses and resumes with the activity; onResume also resets the button to the
		// pause icon.
		if (player != null) player.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (player != null){
			player.resume();
			imgbtn_pause.setBackground(getResources().getDrawable(R.drawable.a_sel_video_pause));
		}
		//re-apply the fullscreen layout when resumed in landscape
		int orientation = getResources().getConfiguration().orientation;
		if(orientation == Configuration.ORIENTATION_LANDSCAPE) setFullscreen(true);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (player != null) player.saveState(outState);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if (player != null) player.stopProgressUpdates();
	}
	
	@SuppressLint("NewApi")
	public void showLoading() {
		showLoadingAnimation(iv_loading_video, true);
	}
	public void hideLoading() {
		// The isShown check makes repeat calls harmless; clearAnimation stops the rotation started
		// by showLoadingAnimation.
		if (iv_loading_video != null && iv_loading_video.isShown()){
			iv_loading_video.setVisibility(View.GONE);
			iv_loading_video.clearAnimation();
		}
	}
	
	private void showControls() {
		if (ly_video_control_seekbar != null) {
			// A hidden bar fades in and becomes VISIBLE only when the animation ends; a bar
			// already shown is simply kept visible.
			if(!ly_video_control_seekbar.isShown()){
				Animation fadeIn = AnimationUtils.loadAnimation(SmartReviewVideoPlayActivity.this, R.anim.bottom_fade_in);
				ly_video_control_seekbar.startAnimation(fadeIn);
				fadeIn.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {}

					@Override
					public void onAnimationRepeat(Animation animation) {}

					@Override
					public void onAnimationEnd(Animation animation) {
						ly_video_control_seekbar.setVisibility(View.VISIBLE);
					}
				});
			}else{
				ly_video_control_seekbar.setVisibility(View.VISIBLE);
			}
		}
	}
	
	private void hideControls() {
		if (ly_video_control_seekbar != null) {
			// The bar stays visible during the fade-out and is set to GONE in onAnimationEnd.
			Animation fadeOut = AnimationUtils.loadAnimation(SmartReviewVideoPlayActivity.this, R.anim.bottom_fade_out);
			ly_video_control_seekbar.startAnimation(fadeOut);
			fadeOut.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {}

				@Override
				public void onAnimationRepeat(Animation animation) {}

				@Override
				public void onAnimationEnd(Animation animation) {
					ly_video_control_seekbar.setVisibility(View.GONE);
				}
			});
		}
	}
	
	/**
	 * Posted on AppState.mainHandler by initPlayer and by the video tap; callers remove it before
	 * reposting, so at most one hide is pending.
	 */
	Runnable hideControlsTask = new Runnable() {
		@Override
		public void run() {
			hideControls();
		}
	};
	
	private void initPlayer() {
		navigate_title.setText("my camera");
		String deviceName = getIntent().getStringExtra("deviceName");
		String startTimeStr = getIntent().getStringExtra("startTime");
		recordType = getIntent().getStringExtra("recordType");
		macAddress = getIntent().getStringExtra("macAdd");
		// Cameras flagged by isUnsupportedCamera get a taller 1.125 box, e.g. 1080 px wide → 1215
		// px tall.
		if (CommonUtils.isUnsupportedCamera(CommonUtils.findCameraByMac(macAddress))) {
			aspectRatio = 1.125;
		}

		// startTime must be a numeric string; a missing or non-numeric extra makes Long.valueOf
		// throw here.
		startTime = Long.valueOf(startTimeStr);
		Logger.debug("SmartReviewVideoPlayActivity","startTimeStr="+startTimeStr);
		Logger.debug("SmartReviewVideoPlayActivity","startTime="+startTime);
		
		navigate_title.setText(deviceName);
	
		//videoview屏幕
		RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(AppState.screenWidth, (int)(AppState.screenWidth*aspectRatio));
		// The portrait box spans the stored screen width below the navigation bar;
		// setFullscreen(false) rebuilds the same params.
		videoParams.addRule(RelativeLayout.BELOW, R.id.ly_navigate_bar);
		ly_videoview.setLayoutParams(videoParams);
		//hide the controls after 5 seconds
		AppState.mainHandler.postDelayed(hideControlsTask, 5000);
		sb_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
    
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
    
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
				int duration = videoView.getDuration();
				int progress = seekBar.getProgress();
				// Maps the 0–100 seek bar to milliseconds, e.g. duration 120000 at progress 25
				// seeks to 30000; play is called before the seek, so seeking while paused also
				// resumes playback.
				int seekPosition = (duration * progress) / 100;
				Logger.debug("SmartReviewVideoPlayActivity","progress="+progress+" duration="+duration+" position="+seekPosition);
				imgbtn_pause.setBackground(getResources().getDrawable(R.drawable.a_sel_video_pause));
				player.startProgressTimer();
				videoView.play();
				videoView.seekTo(seekPosition);	
            }
    
     });
		player = new MoviePlayer(videoView);
		player.setListener(new PlayerListener() {
			@Override
			public void onError() {
				Logger.debug("SmartReviewVideoPlayActivity", "mPlayer onError()");
				hideLoading();
				stopVideo();
			}

			@Override
			public void onProgress(int currentPosition, int duration) {
				// Turns the position into a 0–100 percent for the seek bar, e.g. 30000 of 120000 →
				// 0.25 → 25; float division keeps the fraction that integer division would drop.
				float progress = (float)currentPosition/(float)duration;
				int percent = (int)(progress*100);
				Logger.debug("SmartReviewVideoPlayActivity","currentPosition----------->>" + currentPosition + ",,during------------------>>>" + duration
						+ ",,prpgress------------->>" + progress+" progress="+percent);
				sb_progress.setProgress(percent);
			}

			@Override
			public void onCompletion() {
				Logger.debug("SmartReviewVideoPlayActivity", "mPlayer onCompletion()");
				imgbtn_pause.setBackground(getResources().getDrawable(R.drawable.a_sel_video_paly));
				// The view is paused and playbackCompleted set, so the next play tap rewinds to
				// the start.
				videoView.pause();
				player.stopProgressTimer();
				playbackCompleted = true;
			}

			@Override
			public void onPreparing() {
				Logger.debug("SmartReviewVideoPlayActivity", "mPlayer onPreparing()");
				showLoading();
			}

			@Override
			public void onPause() {
				Logger.debug("SmartReviewVideoPlayActivity","mPlayer onPause()");
				hideLoading();
			}

			@Override
			public void onPrepared() {
				Logger.debug("SmartReviewVideoPlayActivity","mPlayer onPrepared()");
				hideLoading();
			}
		});
		fetchVideoUrl();
	}
	
	private void fetchVideoUrl() {
		requestVideoUrl();
	}
	
	private void releasePlayer() {
		// Called before playUrl, so any earlier stream and its progress updates are stopped first.
		if (player != null)
			player.stopProgressUpdates();
		if (videoView != null)
			videoView.stop();
	}
	
	//视频尺寸调整
	private void adjustVideoSize(boolean full){
		// Only fullscreen layouts change; with full false nothing happens, because
		// setFullscreen(false) sets the portrait sizes itself. Stretched uses AppState.fullWidth ×
		// screenWidth. Otherwise the width is screenWidth / aspectRatio, e.g. 1080 / 0.5625 = 1920
		// px, with screenWidth as the height.
		if(full){
			if(ib_screen_stretch.isSelected()){
				android.widget.RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				ly_videoview.setLayoutParams(params);
				RelativeLayout.LayoutParams rParams =new RelativeLayout.LayoutParams(AppState.fullWidth, AppState.screenWidth);
				rParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				videoView.setLayoutParams(rParams);
			}else{
				android.widget.RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				ly_videoview.setLayoutParams(params);
				RelativeLayout.LayoutParams rParams =new RelativeLayout.LayoutParams(((int)(AppState.screenWidth/aspectRatio)), AppState.screenWidth);
				rParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				videoView.setLayoutParams(rParams);
			}
		}
	}

	private void showLoadingAnimation(View view, boolean isShow) {
		// showLoading always passes true, so a call while the spinner is visible or unbound
		// returns early and no second animation starts.
		if (isShow && (view == null || view.isShown())) {
			return;
		}
		view.setVisibility(View.VISIBLE);
		Animation rotate = AnimationUtils.loadAnimation(this, R.anim.dialog_rotate);
		rotate.setInterpolator(new LinearInterpolator()); // rotate at a constant speed
		view.startAnimation(rotate);
	}

	/**
	 * Kept so updateDownloadProgress can read the sizes of the running transfer.
	 */
	DownloadTask downloadTask;
	@OperationTag("download_cloud_video")
	private void downloadVideo(final String downloadUrl) {
		String downLoadDir = CommonUtils.createAppDirectory(macAddress);//downloaddir+mac
		Calendar cal = Calendar.getInstance();
		TimeZone zone = cal.getTimeZone();
		// Same date and record-type stem as the existence check in onClick. The transfer writes a
		// .ts file under that stem, and conversion writes the .mp4 name that check looks for.
		final String dateStr = DateUtil.format("yyyy-MM-dd", (startTime + zone.getRawOffset() / 1000) * 1000)
				+ "-" + recordType;
		final String fileName = downLoadDir + dateStr + ".ts";
		Logger.debug("SmartReviewVideoPlayActivity","SmartReview downloadUrl="+downloadUrl+" fileName="+fileName);
		downloadTask = new DownloadTask<String>(downloadUrl, fileName, new DownloadListener() {
			@Override
			public void onStart() {
				Logger.debug("SmartReviewVideoPlayActivity","file download start----->>" + dateStr);
				if(null != rl_download_state && null != iv_download){
					rl_download_state.setVisibility(View.VISIBLE);
					iv_download.setVisibility(View.GONE);
				}
			}

			@Override
			public void onProgress(float progress) {
				// Progress arrives as a fraction, e.g. 0.42 → 42 on progressBarLarge.
				int percent = (int) (progress * 100);
				Logger.debug("SmartReviewVideoPlayActivity","file downloading progress----->>" + percent);
				//update download size
				updateDownloadProgress();
				if (null != progressBarLarge) {
					progressBarLarge.setProgress(percent);
				}
			}

			@Override
			public void onComplete() {
				downloading = false;
				ToastUtil.show(R.string.download_success);
				// The download panel swaps back after 500 ms on the main handler; the null checks
				// cover views already unbound by then.
				AppState.mainHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if(null != rl_download_state && null != iv_download){
							rl_download_state.setVisibility(View.GONE);
							iv_download.setVisibility(View.VISIBLE);
						}
					}
				}, 500);
				Logger.debug("SmartReviewVideoPlayActivity","file download complete----->>" + fileName);
				String fileName_after = downLoadDir + dateStr+".mp4";
				EllaRaMethodImpl sdk = new EllaRaMethodImpl();
				// Converts the downloaded .ts at fileName into fileName_after, the same stem with
				// an .mp4 extension; the success callback gets the output path as a String.
				sdk.connectWithLogin(fileName, fileName_after, 1, new CommandCallback() {

					@Override
					public void onSuccess(Object result) {
						String mp4OutputFile = (String) result;
						Logger.debug("SmartReviewVideoPlayActivity","ts2Mp4 Succ："+mp4OutputFile);
						if(!TextUtils.isEmpty(mp4OutputFile)){
							File file_mp4 = new File(mp4OutputFile);
							file_mp4.delete();
						}
					}

					@Override
					public void onFailure() {
						Logger.debug("SmartReviewVideoPlayActivity","ts2Mp4 Fail");
					}

					@Override
					public void onProgress(Object msg, int progress) {
						Logger.debug("SmartReviewVideoPlayActivity","ts2Mp4 LoginError");
					}
				});
			}

			@Override
			public void onCancel() {
				// Each end-of-transfer callback clears downloading so another request can start.
				downloading = false;
				// Cancel deletes the partial file at fileName.
				File file_ts = new File(fileName);
				boolean deleted = file_ts.delete();
				Logger.debug("SmartReviewVideoPlayActivity","onCancel delete file----->>" + fileName + "----->>" + deleted);
				if(null != rl_download_state && null != iv_download){
					rl_download_state.setVisibility(View.GONE);
					iv_download.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onError(int error) {
				downloading = false;
				// Any error code except 101 deletes the partial file; with 101 the file at
				// fileName stays.
				if (error != 101) {
					File file = new File(fileName);
					boolean deleted = file.delete();
					Logger.debug("SmartReviewVideoPlayActivity","file download error:" + error + ",,delete file----->>" + dateStr + "----->>" + deleted);
				} else {
					Logger.debug("SmartReviewVideoPlayActivity","file had exist---------->>" + dateStr);
				}
				if(null != rl_download_state && null != iv_download){
					rl_download_state.setVisibility(View.GONE);
					iv_download.setVisibility(View.VISIBLE);
				}
			}
		});
		// A DownloadRequest task on AppState.threadPool is submitted before startDownload; the tag
		// given to startDownload is the one iv_download_close cancels.
		DeviceSessionManager.getInstance().submit(DeviceSessionManager.getInstance().createTask(new DownloadRequest(AppState.threadPool)));
		DeviceSessionManager.getInstance().getDownloader().startDownload(downloadTask, "download_smart_review_video");
	}

	private void updateDownloadProgress() {
		Logger.debug("SmartReviewVideoPlayActivity","fileSize="+downloadTask.getFileSize()+" completeSize="+downloadTask.getCompleteSize());
		// Bytes to MiB with one decimal, e.g. 5,242,880 → "5.0"; Locale.US keeps a dot as the
		// decimal separator.
		String totalSize = String.format(Locale.US, "%.1f", (float) (downloadTask.getFileSize() / 1048576.0));
		String completeSize = String.format(Locale.US, "%.1f", (float) (downloadTask.getCompleteSize() / 1048576.0));
		tv_download_title.setText(completeSize + " / " + totalSize + " Mb");
	}
	
	private void stopVideo() {
		if (videoView == null) return;
		
		if (videoView != null) {
			videoView.stop();
		}
	}
	
	private void requestDownloadUrl() {
		// Set before the request is queued, so a second tap during the round trip is rejected.
		downloading = true;
        String tag = "getSmartReviewRecordDownloadUrlTag";
		SmartReviewDownloadUrlRequest request = new SmartReviewDownloadUrlRequest(macAddress, recordType, startTime);
		// Both URL requests share requestListener, whose onSuccess tells them apart by API name.
		RequestManager.getInstance().addToQueueWithTag(RequestManager.createExtendedRequest(requestListener, request).build(), tag);
	}
	
	private void requestVideoUrl() {
		String tag = "getSmartReviewRecordVideoUrlTag";
		SmartReviewVideoUrlRequest request = new SmartReviewVideoUrlRequest(macAddress, recordType, startTime);
		RequestManager.getInstance().addToQueueWithTag(RequestManager.createExtendedRequest(requestListener, request).build(), tag);
	}
	
	/**
	 * An empty URL in either response is ignored. Only a failed download-URL request changes state
	 * here, by clearing downloading.
	 */
	RequestCallback requestListener = new RequestCallback() {
		@Override
		public void onSuccess(Request request, Object resp) throws JSONException {
			switch (request.getApiName()) {
			case "get_smart_review_download_url":
				String downloadUrl = (String) resp;
				if (!RandomUtils.isEmpty(downloadUrl)) {
					downloadVideo(downloadUrl);
				}
				break;
			case "get_smart_review_video_url":
				recordUrl = (String) resp;
				if (!RandomUtils.isEmpty(recordUrl)) {
					Logger.debug("SmartReviewVideoPlayActivity","SmartReview recordUrl="+recordUrl);
					releasePlayer();
					player.playUrl(recordUrl);
				}
				break;
			}
		}

		@Override
		public void onFailure(Request request, int errCode, String errMsg) {
			switch (request.getApiName()) {
			case "get_smart_review_download_url":
				downloading = false;
				break;
			}
		}
	};
	
	/**
	 * Entering fullscreen hides the download panel and portrait button, shows the back and stretch
	 * buttons, and sizes the video through adjustVideoSize. Leaving fullscreen resets the
	 * container and video view to screenWidth × screenWidth·aspectRatio. applyFullscreenLayout
	 * receives the negated flag, so its true branch runs when leaving.
	 */
	private void setFullscreen(boolean fullscreen) {
		final Window window = getWindow();
		if(fullscreen){
			window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			iv_back_fullscreen.setVisibility(View.VISIBLE);
			ib_smart_play_full_screen.setVisibility(View.GONE);
			rl_download.setVisibility(View.GONE);
			ib_screen_stretch.setVisibility(View.VISIBLE);
			adjustVideoSize(true);
		}else{
			window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			iv_back_fullscreen.setVisibility(View.GONE);
			ib_smart_play_full_screen.setVisibility(View.VISIBLE);
			rl_download.setVisibility(View.VISIBLE);
			ib_screen_stretch.setVisibility(View.GONE);
			android.widget.RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppState.screenWidth, (int)(AppState.screenWidth*aspectRatio));
			params.addRule(RelativeLayout.BELOW, R.id.ly_navigate_bar);
			ly_videoview.setLayoutParams(params);
			//video view
			android.widget.RelativeLayout.LayoutParams rParams =new RelativeLayout.LayoutParams(AppState.screenWidth, (int) (AppState.screenWidth*aspectRatio));
			videoView.setLayoutParams(rParams);
		}
		//set cutout mode and back button position
		applyFullscreenLayout(!fullscreen);
		// Stored only after the layout is applied; onClick reads it to choose the next
		// orientation.
		this.fullscreen = fullscreen;
	}

	/** Sets the cutout mode and, on notch screens, places the fullscreen back button. */
	private void applyFullscreenLayout(boolean isFullscreen) {

		// True here means leaving fullscreen, since setFullscreen passes the negated flag: true
		// clears the cutout mode and false sets it.
		if (isFullscreen) {
			CommonUtils.clearFullScreenCutout(this);
		} else {
			CommonUtils.setFullScreenCutout(this);
		}
		// On notch screens the back button is 33 dp square. When leaving fullscreen it sits at
		// 15/10 dp margins. When entering fullscreen its left margin is AppState.cutoutTopInset/2 dp and
		// its top margin 20 dp.
		if (CommonUtils.detectNotchScreen(this)) {
			if (isFullscreen) {
				CommonUtils.clearFullScreenCutout(this);
				RelativeLayout.LayoutParams fullscreenparams = new
						RelativeLayout.LayoutParams(DensityUtils.dpToPx(33,this), DensityUtils.dpToPx(33,this));
				fullscreenparams.leftMargin = DensityUtils.dpToPx(15,this);
				fullscreenparams.topMargin = DensityUtils.dpToPx(10,this);
				fullscreenparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				fullscreenparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				iv_back_fullscreen.setLayoutParams(fullscreenparams);
			} else {
				CommonUtils.setFullScreenCutout(this);
				RelativeLayout.LayoutParams fullscreenparams = new
						RelativeLayout.LayoutParams(DensityUtils.dpToPx(33,this), DensityUtils.dpToPx(33,this));
				fullscreenparams.leftMargin = DensityUtils.dpToPx(AppState.cutoutTopInset/2,this);
				fullscreenparams.topMargin = DensityUtils.dpToPx(20,this);
				fullscreenparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				fullscreenparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				iv_back_fullscreen.setLayoutParams(fullscreenparams);

			}
		}
	}
}
