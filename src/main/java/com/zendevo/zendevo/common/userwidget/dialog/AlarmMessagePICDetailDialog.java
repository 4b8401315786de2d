/*
 * Shows one alarm message in a dialog anchored to the bottom of the screen: its title, date, time
 * and source device, plus either a still picture or an animated frame sequence read from local
 * storage, and a face thumbnail for face-recognition alarms. The constructor inflates the layout,
 * binds the views, sizes the window and calls bindAlarmInfo. bindAlarmInfo fills the views and
 * resolves the camera, or the base station and channel, that the playback button needs later. Face
 * alarms go through loadFaceView, which picks a stranger path or a family path; the family path
 * may first sync the face list from the server through FaceBaseInfoCallback before calling
 * showFamilyFace. Disk and network work runs on AppState.threadPool, on plain threads or on the
 * request queue, and view changes are posted back through handler, a view's post or contentView.
 * onClick saves, shares or plays back the alarm media, covering slow steps with the shared
 * loadingDialog between showLoading and dismissLoading.
 */
package com.zendevo.zendevo.common.userwidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.common.userwidget.AnimationControl;
import com.zendevo.zendevo.common.userwidget.CircleImageView;
import com.zendevo.zendevo.common.userwidget.ConnectProgressDialog;
import com.zendevo.zendevo.common.userwidget.RatioRelativeLayout;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.VariableButton02;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.BaseFaceInfo;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.FaceDetectMessage;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.entity.PhotoDoorbell;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.request.GetImageFacePositionRequest;
import com.zendevo.zendevo.request.CurrentServiceQuery;
import com.zendevo.zendevo.request.CloudServiceQueryTask;
import com.zendevo.zendevo.api.db.CameraStore;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.BitmapUtils;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.DateUtils;
import com.zendevo.zendevo.util.FileUtil;
import com.zendevo.zendevo.util.gif.GifDownloader;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.module.cloudvideo.BSCloudVideoPlayActivity;
import com.zendevo.zendevo.module.cloudvideo.PlaybackManageActivity;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtil;
import com.zendevo.zendevo.module.face.FaceMarkActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class AlarmMessagePICDetailDialog extends Dialog {

	@BindView(R.id.alarm_type)
	TextView alarmType;
	@BindView(R.id.specific_date)
	TextView specificDate; 
	@BindView(R.id.minutes_seconds)
	TextView minutesSeconds;
	@BindView(R.id.come_from_device)
	TextView comeFromDevice; 
	@BindView(R.id.face_pic)
	CircleImageView facePic;
	@BindView(R.id.tv_misidentification)
	TextView tvMisidentification;
	@BindView(R.id.img_pic)
	ImageView img_pic;
	@BindView(R.id.lv_download_video)
	ImageView lv_download_video;
	@BindView(R.id.lv_share)
	ImageView lv_share;
	@BindView(R.id.lv_see_video)
	ImageView lv_see_video;
	@BindView(R.id.img_Animation)
	AnimationControl img_Animation;
	@BindView(R.id.bt_mark)
	VariableButton02 bt_mark;
	@BindView(R.id.rl_pic)
	RatioRelativeLayout rl_pic;
	/**
	 * Made with the no-argument constructor, so it runs posted work on the looper of the thread
	 * that constructs the dialog. showFamilyFace, loadFaceInfoAsync and FaceBaseInfoCallback use
	 * it to get back to that thread from worker threads.
	 */
	Handler handler=new Handler();
	/**
	 * Set by bindAlarmInfo to the last entry in AppState.cameraList whose MAC equals the alarm's.
	 * It stays null for non-camera alarms or when nothing matches, and a null camera hides the
	 * playback button.
	 */
	public Camera camera;
	private Context context;
	/**
	 * channel and station are filled only for BPI alarms, from AppState.bpiInfos and
	 * AppState.baseStations, and are handed to BSCloudVideoPlayActivity on playback; channel stays
	 * 0 when no entry matches.
	 */
	private int channel;
	private BaseStation station;
	private View contentView;
	/**
	 * Created lazily by showLoading and reused for every later loading phase; dismissLoading does
	 * nothing while it is null.
	 */
	public ConnectProgressDialog loadingDialog = null;
	/**人脸*/
	private FaceDetectMessage faceDetectMessage;
    /**报警*/
	private MessageAlarm alarm;

	/**
	 * When faceDetectMessage is given, the alarm argument is ignored and the alarm is looked up by
	 * the face message's id, which leaves alarm null if the store has no match.
	 */
	public AlarmMessagePICDetailDialog(@NonNull Context context, int themeResId, MessageAlarm alarm, FaceDetectMessage faceDetectMessage) {
		super(context, themeResId);
		this.faceDetectMessage=faceDetectMessage;
		this.context = context;
		if (faceDetectMessage!=null){
			this.alarm= CameraStore.findAlarmByMessageId(this.faceDetectMessage.getMessageId());
		}else {
			this.alarm=alarm;
		}

		float screenDensity = CommonUtils.getScreenDensity(getContext());
		contentView = View.inflate(getContext(), R.layout.alarm_message_pic_detail_dialog, null);
		// setContentView and ButterKnife.bind must run before bindAlarmInfo, which writes into the
		// bound fields; otherwise those fields would still be null.
		setContentView(contentView);
		ButterKnife.bind(this, contentView);


		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// The window is 30 dp narrower than the screen: with AppState.screenWidth 1080 and density
		// 3.0 the width is 1080 - 90 = 990 px, and BOTTOM gravity places it against the lower
		// edge.
		params.width = (int) ((AppState.screenWidth - 30 * screenDensity));
		window.setGravity(Gravity.BOTTOM);
		window.setAttributes(params);

		bindAlarmInfo();
	}
	/**
	 * Returns the current local time minus hoursAgo hours as yyyy-MM-dd HH:mm:ss. For example, at
	 * 14:00 with hoursAgo 3 it returns 11:00 of the same day, and going back past midnight moves
	 * the date back. onClick uses the result as the cutoff for cloud video.
	 */
	public static String formatHoursAgo(int hoursAgo) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		cal.add(Calendar.HOUR, -hoursAgo);
		Date date = cal.getTime();
		return sdf.format(date);
	}

	/**
	 * Decodes the still picture stored as AlarmPic/<mac>/<IPC times><media prefix>.jpg under the
	 * storage root. It returns null when that file is absent, and the caller then leaves img_pic
	 * unchanged.
	 */
	private Bitmap loadAlarmPic(MessageAlarm message) {
		String pathDir = AppState.storageRootPath + "AlarmPic" + File.separator + message.getMac() + File.separator + message.getIPCTimes() + message.getMediaPre() + ".jpg";
		File file = new File(pathDir);
		if (file.exists()) {
			Bitmap bitmap = BitmapUtils.decodeFile(file.getPath());
			return bitmap;
		}
		return null;
	}

	/**
	 * Fills the views from alarm. With a null alarm, only the mark text, the three icons and the
	 * hidden playback button are set. For an alarm whose camera CommonUtils.isUnsupportedCamera
	 * flags, the picture container ratio becomes 1.125.
	 */
	private void bindAlarmInfo() {
		if (alarm != null && CommonUtils.isUnsupportedCamera(CommonUtils.findCameraByMac(alarm.getMac()))) {
			rl_pic.setRatio(1.125f);
		}
		bt_mark.setText("+ " + getContext().getText(R.string.s_mark));
		// themeStyle 0 selects the lm_ drawables and any other value selects the dm_ ones; the
		// same test picks the placeholder portraits further down.
		lv_download_video.setImageResource(AppState.appSetting.themeStyle == 0?R.drawable.lm_rich_media_download:R.drawable.dm_rich_media_download);
		lv_share.setImageResource(AppState.appSetting.themeStyle == 0?R.drawable.lm_rich_media_share:R.drawable.dm_rich_media_share);
		lv_see_video.setImageResource(AppState.appSetting.themeStyle == 0?R.drawable.lm_rich_media_playback:R.drawable.dm_rich_media_playback);
		if (alarm != null) {
			String title;
			// For type 50 with a non-empty comma-separated multi_detect_type, the title lists the
			// recognised kinds. For example, "22,27" maps 22 to the human string and 27 to the car
			// string, which builds "/human/car"; replaceFirst then drops the leading slash before
			// the s_detected prefix is added. Each entry must parse as an int, or parseInt throws
			// NumberFormatException. Codes other than the seven listed add nothing, so "99" alone
			// leaves just the prefix and a trailing space.
			if (alarm.getType()==50&&!TextUtils.isEmpty(alarm.getMulti_detect_type())){
				String multi_detect_type = alarm.getMulti_detect_type();
				String[] split = multi_detect_type.split(",");
				String detectedTypes="";
				for (int i=0;i<split.length;i++){
					if (28==Integer.parseInt(split[i])){
						detectedTypes=detectedTypes+"/"+getContext().getString(R.string.intelligent_recognition_package);
					}else if (27==Integer.parseInt(split[i])){
						detectedTypes=detectedTypes+"/"+getContext().getString(R.string.intelligent_recognition_car);
					}else if (26==Integer.parseInt(split[i])){
						detectedTypes=detectedTypes+"/"+getContext().getString(R.string.intelligent_recognition_animal);
					}else if (22==Integer.parseInt(split[i])){
						detectedTypes=detectedTypes+"/"+getContext().getString(R.string.intelligent_recognition_human);
					}else if (46==Integer.parseInt(split[i])){
						detectedTypes=detectedTypes+"/"+getContext().getString(R.string.intelligent_recognition_flame);
					}else if (44==Integer.parseInt(split[i])){
						detectedTypes=detectedTypes+"/"+getContext().getString(R.string.intelligent_recognition_firearms);
					}else if (45==Integer.parseInt(split[i])){
						detectedTypes=detectedTypes+"/"+getContext().getString(R.string.intelligent_recognition_fight);
					}
				}
				title = getContext().getString(R.string.s_detected)+" "+ detectedTypes.replaceFirst("/","");
			}else {
				 title =alarm.getTitle();
			}

			alarmType.setText(title);
			// Face data is loaded after the title is set, because the face paths overwrite
			// alarmType with the stranger title or the named family title.
			if (19==alarm.getType()){ //人脸识别
				loadFaceView(alarm);
			}
			// isPic 2 shows the frame animation instead of the still picture. The frames are
			// decoded on AppState.threadPool, so disk reads stay off the calling thread, and each
			// result reaches img_Animation through post.
			if (alarm.getIsPic()== 2){//动图
				img_Animation.setVisibility(View.VISIBLE);
				img_pic.setVisibility(View.GONE);
				AppState.threadPool.submit(new Runnable() {
					@Override
					public void run() {
						List<Bitmap> bitmaps = new ArrayList<>();
						boolean is_first=false; //是否是第一帧
						// Reads at most five frames, named Img/1.jpg to Img/5.jpg, in the alarm's
						// folder. Missing, undecodable or zero-size frames are skipped, so the
						// animation may get fewer than five frames or an empty list.
						for (int i=0; i<5;i++){
							int index=i+1;
							String path= AppState.storageRootPath + "AlarmPic" + File.separator + alarm.getMac() + File.separator + alarm.getIPCTimes() + alarm.getMediaPre() + File.separator+  "Img" + File.separator + index + ".jpg";
							File file = new File(path);
							if (file.exists()){
								Bitmap bitmap=BitmapUtils.decodeFile(file.getAbsolutePath());
								// Frames of type 100 alarms with a positive media size are passed
								// through scaleBitmap at their own width and height.
								if (bitmap != null && alarm.getType()==100 && alarm.getMediaSize() > 0) {
									bitmap=BitmapUtils.scaleBitmap(bitmap,bitmap.getWidth(),bitmap.getHeight());
								}
								if (bitmap!=null&&FileUtil.getBitmapSize(bitmap)>0){
									// The first usable frame is shown at once so the view is not
									// blank while the rest load; is_first stops later frames from
									// replacing it.
									if (!is_first){
										Bitmap finalBitmap = bitmap;
										img_Animation.post(new Runnable() {
											@Override
											public void run() {
												img_Animation.setImageBitmap(finalBitmap);
											}
										});
										is_first=true;
									}
									bitmaps.add(bitmap);
								}
							}
						}
						// setFrames is posted only after the loop, so the animation receives all
						// frames that were read in one list.
						img_Animation.post(new Runnable() {
							@Override
							public void run() {
								img_Animation.setFrames(bitmaps);
							}
						});
					}
				});

			}else {
				img_Animation.setVisibility(View.GONE);
				img_pic.setVisibility(View.VISIBLE);
				Bitmap bitmap = loadAlarmPic(alarm);
				if (bitmap != null) {
					img_pic.setImageBitmap(bitmap);
				}
			}
			// The same cloud date string feeds both the date label and the time label through
			// DateUtils.
			String cloudDate = alarm.getCloudDate();
			specificDate.setText(DateUtils.formatDate(cloudDate));
			minutesSeconds.setText(DateUtils.formatTime(cloudDate));
			comeFromDevice.setText(getContext().getString(R.string.phto_album_from) + CommonUtils.getDeviceNameByMac(alarm.getMac(),alarm.getBaseMac()));
			// Device lookups compare the alarm's MAC, or its base MAC for the station, against the
			// in-memory lists in AppState. Each loop keeps scanning after a hit, so with duplicate
			// MACs the last match wins.
			if (EDeviceType.CAMERA.getValue() == alarm.getDeviceType()) {
				for (int i = 0; i < AppState.cameraList.size(); i++) {
					if (AppState.cameraList.get(i).getMacAddr().equals(alarm.getMac())) {
						camera = AppState.cameraList.get(i);
					}
				}
			} else if (EDeviceType.BPI.getValue() == alarm.getDeviceType()) {
				for (int i = 0; i < AppState.baseStations.size(); i++) {
					if (AppState.baseStations.get(i).getMacAddr().equals(alarm.getBaseMac())) {
						station = AppState.baseStations.get(i);
					}
				}
				for (int i=0;i<AppState.bpiInfos.size();i++){
					if (AppState.bpiInfos.get(i).getMacAddr().equals(alarm.getMac())){
						channel =AppState.bpiInfos.get(i).getChannel();
					}
				}
				for (int i=0;i<AppState.photoDoorbells.size();i++){
					if (AppState.photoDoorbells.get(i).getMacAddr().equals(alarm.getMac())){
						PhotoDoorbell photoDoorbell=AppState.photoDoorbells.get(i);
					}
				}
			}
		}

		// Playback is offered only for a resolved camera whose share type is not SHARED.
		// bindAlarmInfo sets camera only for camera alarms, so other alarms get the button hidden
		// here.
		if (camera != null && camera.getShareType() != ESharedType.SHARED) {
			lv_see_video.setVisibility(View.VISIBLE);
		} else {
			lv_see_video.setVisibility(View.GONE);
		}
	}
	/**
	 * Queues a CloudServiceQueryTask. Its FaceBaseInfoCallback merges the server's face list into
	 * the local store using baseFaceList, then shows the face for baseFaceId.
	 */
	private void queryFaceBaseInfo(final ArrayList baseFaceList, final  String baseFaceId) {
		CloudServiceQueryTask request = new CloudServiceQueryTask();
		RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new FaceBaseInfoCallback(this,baseFaceList,baseFaceId),request).build());
	}
	/**
	 * Runs on a pool thread: it reads the user's stored face list there, then posts the request to
	 * handler so it is queued from the handler's thread.
	 */
	private void loadFaceInfoAsync(final String baseFaceId) {
		ArrayList baseFaceList = CameraStore.getFaceBaseList(Account.getInstance().getUserId());
		Logger.debug("AlarmMessagePICDetailDialog", "loadFaceImageBaseInfo2");
		handler.post(() -> queryFaceBaseInfo(baseFaceList, baseFaceId));
	}

	/**
	 * Used when the face id is not in the local store. It only moves to AppState.threadPool; the
	 * sequence continues in loadFaceInfoAsync and then queryFaceBaseInfo.
	 */
	private void loadFaceInfoFallback(final String baseFaceId) {
		Logger.debug("AlarmMessagePICDetailDialog", "loadFaceImageBaseInfo1");
		AppState.threadPool.submit(() -> loadFaceInfoAsync(baseFaceId));
	}


	/**陌生人*/
	final void showStrangerFace() {
		// Used for an unknown face. The title becomes the stranger text, misidentification is
		// hidden, and mark is offered unless the device is shared; alarm must be non-null here.
		// The thumbnail is cut from the alarm's cut image using the face box returned by
		// GetImageFacePositionRequest.
		if (alarmType != null) {
			alarmType.setText(R.string.face_message_detect_stranger);
		}
		tvMisidentification.setVisibility(View.GONE);
		setMarkVisibility(View.VISIBLE,alarm);

		GetImageFacePositionRequest request = new GetImageFacePositionRequest(alarm.getMediaId(), alarm.getMac());
		RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
			@Override
			public void onSuccess(Request request, Object result) throws JSONException {
				// The response must carry numeric width, height, left and top, or getDouble throws
				// JSONException. cropBitmap cuts that box from the cut image, and a null crop
				// falls back to the stranger placeholder.
				JSONObject jsonObject = new JSONObject(result.toString());

				double width = jsonObject.getDouble("width");
				double height = jsonObject.getDouble("height");
				double left = jsonObject.getDouble("left");
				double top = jsonObject.getDouble("top");
				String cutImagePath = FileUtil.getCutImagePath(alarm, alarm.getCut());
				Bitmap cutImage = BitmapUtils.decodeFile(cutImagePath);
				Bitmap faceImage = BitmapUtils.cropBitmap(cutImage, width, height, left, top);
				if (faceImage!=null){
					facePic.setImageBitmap(faceImage);
				}else {
					facePic.setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(),AppState.appSetting.themeStyle == 0?R.drawable.lm_face_strangers_blank_potrait:R.drawable.dm_face_strangers_blank_potrait));
				}
			}
			@Override
			public void onFailure(Request request, int errorCode, String errorMessage) {
				if (facePic!=null){
					facePic.setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(), AppState.appSetting.themeStyle == 0?  R.drawable.lm_face_strangers_blank_potrait: R.drawable.dm_face_strangers_blank_potrait));
				}
			}
		}, request).build());
	}

	/**家人*/
	final void showFamilyFace(final BaseFaceInfo baseFaceInfo,final String baseFaceId) {
		// The picture work runs on the caller's thread, and loadFaceView calls this method from a
		// pool thread. The stored FaceDetect/<baseFaceId>.jpg is tried first, and
		// downloadBaseFacePic is used only when that load returns null. A null baseFaceInfo skips
		// loading and leads to the stranger view.
		Bitmap faceBitmap = null;
		if (baseFaceInfo!=null){
			Bitmap bitmap = CommonUtils.loadBitmap(AppState.storageRootPath+File.separator+ "FaceDetect"+File.separator+baseFaceId + ".jpg",4);
			if (bitmap!=null){
				faceBitmap=bitmap;
			}else {
				faceBitmap=FileUtil.downloadBaseFacePic(baseFaceId);
			}
		}
		Log.d("", "loadfamilyView finalFace_bitmap==null:" + (faceBitmap == null)+" baseFaceInfo==null:"+(baseFaceInfo==null));

		final Bitmap finalFaceBitmap = faceBitmap;
		// View updates are posted to handler because this method can run off the handler's thread.
		// The family title fills the face_message_detect_title format with the face name.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (baseFaceInfo!=null){
					if (finalFaceBitmap!=null){
						facePic.setImageBitmap(finalFaceBitmap);
					}else {
						facePic.setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(), AppState.appSetting.themeStyle == 0?  R.drawable.lm_face_strangers_blank_potrait: R.drawable.dm_face_strangers_blank_potrait));
					}
					if (alarmType != null) {
						String title = String.format(getContext().getResources().getString(R.string.face_message_detect_title), baseFaceInfo.getFaceName());
						alarmType.setText(title);
					}
				}else{
					showStrangerFace();
				}
			}
		});

	}

	/**
	 * For a device whose share type is SHARED, both mark and misidentification are hidden whatever
	 * i is. Otherwise i is applied to mark only, and a MAC with no known device counts as not
	 * shared.
	 */
	private void setMarkVisibility(int i,MessageAlarm alarm) {
		BaseDevice devicer = CommonUtils.findCameraByMac(alarm.getMac());
		if (devicer!=null&&devicer.getShareType() == ESharedType.SHARED){
			bt_mark.setVisibility(View.GONE);
			tvMisidentification.setVisibility(View.GONE);
		}else {
			bt_mark.setVisibility(i);
		}
	}

	/**加载人脸数据*/
	private void loadFaceView(MessageAlarm alarm) {
				// Only type 19 alarms show a face. The face message comes from the constructor or,
				// failing that, the first stored face message for this MAC and message id; if none
				// is found, the thumbnail is visible but empty. Base face id "0" marks a stranger.
				// Any other id shows misidentification, hides mark and resolves the person on a
				// pool thread.
				if (alarm!=null){
					if (19==alarm.getType()){ //人脸识别
						facePic.setVisibility(View.VISIBLE); //显示头像
						//查询msg_id对应的所有人脸数据
						if (faceDetectMessage==null){
							ArrayList<FaceDetectMessage> faceDetectMessages = CameraStore.getFaceDetectMessages(alarm.getMac(), "", alarm.getMsgId());
							if (faceDetectMessages.size() > 0) {
								faceDetectMessage = faceDetectMessages.get(0);
							}
						}
						if (faceDetectMessage!=null){
							if ("0".equals(faceDetectMessage.getBaseFaceId())) { //陌生人
								showStrangerFace();
							} else {
								String baseFaceId=faceDetectMessage.getBaseFaceId();
								tvMisidentification.setVisibility(View.VISIBLE);
								setMarkVisibility(View.GONE, alarm);
								AppState.threadPool.submit(new Runnable() {
									@Override
									public void run() {
										Logger.debug("AlarmMessagePICDetailDialog", " reloadFaceInfoView  baseFaceInfo base_face_id=" + baseFaceId + " msgId=" + alarm.getMsgId());

										// A face record already stored locally is shown directly;
										// otherwise loadFaceInfoFallback refreshes the list from
										// the server first.
										BaseFaceInfo baseFaceInfo = CameraStore.getBaseFaceInfo(baseFaceId);
										Logger.debug("AlarmMessagePICDetailDialog", " reloadFaceInfoView  baseFaceInfo=" + (baseFaceInfo == null));
										if (baseFaceInfo != null) { //有家人脸信息
											showFamilyFace(baseFaceInfo, baseFaceId);
										} else {
											loadFaceInfoFallback(baseFaceId);
										}
									}
								});
							}
						}
					}else {
						// In this branch the thumbnail and both face actions are hidden.
						facePic.setVisibility(View.GONE);
						setMarkVisibility(View.GONE, alarm);
						tvMisidentification.setVisibility(View.GONE);
					}
				}
	}

	/**
	 * Announces a file copied into the gallery folder. A missing file returns silently with no
	 * toast; otherwise a success toast is shown and the media scanner broadcast asks the system to
	 * index the file. In this class it is called only on the copy path used up to API 29.
	 */
	public void scanSavedFile(File saveFile) {
		if (!saveFile.exists()) {
			return;
		}
		Toast.makeText(getContext(), getContext().getString(R.string.successfully_saved), Toast.LENGTH_SHORT).show();
		Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
		Uri uri = Uri.fromFile(saveFile);
		intent.setData(uri);
		getContext().sendBroadcast(intent);
	}

	/**
	 * Updates the loading dialog on contentView's thread. A non-empty errorText is shown as a
	 * failed result, and an empty one dismisses the dialog. The Thread object serves only as a
	 * Runnable for post and is never started. Nothing happens when contentView or loadingDialog is
	 * null.
	 */
	protected void dismissLoading(String errorText) {
		if (contentView == null) {
			return;
		}
		try {
			contentView.post(new Thread(new Runnable() {
				@Override
				public void run() {
					if (loadingDialog != null) {
						loadingDialog.setOnKeyListener(null);
						// The key listener returns false, so key events, including back, keep
						// their default handling.
						loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
							@Override
							public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
								return false;
							}
						});
						if (!TextUtils.isEmpty(errorText)) {
							loadingDialog.showResultText(false, errorText);
						} else {
							loadingDialog.dismiss();
						}
					}

				}
			}));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@OnClick({R.id.iv_close, R.id.bt_mark, R.id.tv_misidentification, R.id.lv_see_video, R.id.lv_download_video, R.id.lv_share})
	public void onClick(View v) {
		// SDK_INT above Q (API 29) saves through FileUtil.saveImageToGallery; older versions copy
		// into FileUtil.getGalleryDir and then call scanSavedFile.
		final int SDK_INT = Build.VERSION.SDK_INT;
		switch (v.getId()) {
			// Both face actions open FaceMarkActivity with the face message and close this dialog;
			// with no face message the click does nothing.
			case R.id.tv_misidentification:
			case R.id.bt_mark:
                if (faceDetectMessage !=null){
					Intent intent = new Intent(getContext(), FaceMarkActivity.class);
					intent.putExtra("face_detect_info", faceDetectMessage);
					getContext().startActivity(intent);
					dismiss();
				}
			    break;
			case R.id.iv_close:
				dismiss();
				break;
			case R.id.lv_download_video: //下载
				if (alarm==null) {
					return;
				}
				// isPic 1 saves the still jpg, named after the alarm's IPC times and media prefix.
				// When that jpg is missing, nothing happens and no toast appears.
				if (alarm.getIsPic()== 1){
					File alarmPicDir = FileUtil.getAlarmPicDir(alarm.getMac());
					File downFile=new File(alarmPicDir,alarm.getIPCTimes() + alarm.getMediaPre() + ".jpg");
					if (downFile.exists()){
						final File galleryDir = FileUtil.getGalleryDir();
						final File saveFile = new File(galleryDir, alarm.getIPCTimes() + alarm.getMediaPre() + ".jpg");
						if (SDK_INT > Build.VERSION_CODES.Q) {
							try {
								FileUtil.saveImageToGallery(getContext(),downFile.getPath(), alarm.getIPCTimes() + alarm.getMediaPre(), "image/jpeg");
								Toast.makeText(getContext(), getContext().getString(R.string.successfully_saved), Toast.LENGTH_SHORT).show();
							} catch (IOException e) {
								e.printStackTrace();
								Toast.makeText(getContext(), getContext().getString(R.string.failed_saved), Toast.LENGTH_SHORT).show();
							}
						} else {
							try {
								FileUtil.copyFile(downFile, saveFile);
								scanSavedFile(saveFile);
							} catch (IOException e) {
								e.printStackTrace();
								Toast.makeText(getContext(), getContext().getString(R.string.failed_saved), Toast.LENGTH_SHORT).show();
							}
						}

					}
				}else if (alarm.getIsPic()==2){
					// isPic 2 saves the GIF kept in the Gif subfolder of the alarm's folder. If it
					// does not exist yet, it is built from the stored frames on a new thread
					// behind the loading dialog, and the save runs back on the clicked view's
					// thread through post.
					String pathDir = AppState.storageRootPath + "AlarmPic" + File.separator + alarm.getMac() + File.separator + alarm.getIPCTimes() + alarm.getMediaPre() + File.separator+ "Gif" + File.separator + alarm.getIPCTimes() + alarm.getMediaPre() + ".gif";
					File gifFile=new File(pathDir);
					if (!gifFile.exists()){
						showLoading();
						new Thread(){
							@Override
							public void run() {
								List<Bitmap> allImgBitmaps = FileUtil.loadAllImgBitmaps(alarm);
								GifDownloader.download(allImgBitmaps, alarm);
								// The file is checked again after GifDownloader.download to tell
								// success from failure; if the build failed, the failure toast is
								// shown and the loading dialog closes.
								if (gifFile!=null&&gifFile.exists()){
									if (v==null){
										return;
									}
									v.post(new Runnable() {
										@Override
										public void run() {
											dismissLoading("");
											final File galleryDir = FileUtil.getGalleryDir();
											final File saveFile = new File(galleryDir, alarm.getIPCTimes() + alarm.getMediaPre() + ".gif");
											if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
												try {
													FileUtil.saveImageToGallery(getContext(),gifFile.getPath(), alarm.getIPCTimes() + alarm.getMediaPre(), "image/gif");
													Toast.makeText(getContext(), getContext().getString(R.string.successfully_saved), Toast.LENGTH_SHORT).show();
												} catch (IOException e) {
													e.printStackTrace();
													Toast.makeText(getContext(), getContext().getString(R.string.failed_saved), Toast.LENGTH_SHORT).show();
												}
											} else {
												try {
													FileUtil.copyFile(gifFile, saveFile);
													scanSavedFile(saveFile);
												} catch (IOException e) {
													e.printStackTrace();
													Toast.makeText(getContext(), getContext().getString(R.string.failed_saved), Toast.LENGTH_SHORT).show();
												}
											}
										}
									});
								}else {
									if (v==null){
										return;
									}
									v.post(new Runnable() {
										@Override
										public void run() {
											Toast.makeText(getContext(), getContext().getString(R.string.failed_saved), Toast.LENGTH_SHORT).show();
											dismissLoading("");
										}
									});

								}
							}
						}.start();
					}else {
						// An existing GIF is saved right away on the click thread, without the
						// loading dialog.
						final File galleryDir = FileUtil.getGalleryDir();
						final File saveFile = new File(galleryDir, alarm.getIPCTimes() + alarm.getMediaPre() + ".gif");
						if (SDK_INT > Build.VERSION_CODES.Q) {
							try {
								FileUtil.saveImageToGallery(getContext(),gifFile.getPath(), alarm.getIPCTimes() + alarm.getMediaPre(), "image/gif");
								Toast.makeText(getContext(), getContext().getString(R.string.successfully_saved), Toast.LENGTH_SHORT).show();
							} catch (IOException e) {
								e.printStackTrace();
								Toast.makeText(getContext(), getContext().getString(R.string.failed_saved), Toast.LENGTH_SHORT).show();
							}
						} else {
							try {
								FileUtil.copyFile(gifFile, saveFile);
								scanSavedFile(saveFile);
							} catch (IOException e) {
								e.printStackTrace();
								Toast.makeText(getContext(), getContext().getString(R.string.failed_saved), Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
				break;
			case R.id.lv_share: //分享
				if (alarm==null){
					return;
				}
				// Sharing uses the same file layout as downloading; a missing jpg returns
				// silently.
				if (alarm.getIsPic()==1){
					String path = AppState.storageRootPath + "AlarmPic" + File.separator + alarm.getMac() + File.separator + alarm.getIPCTimes() + alarm.getMediaPre() + ".jpg";

					File file=new File(path);
					String picPath="";
					if (file!=null&&file.exists()){
						picPath=file.getPath();
					}
					if (TextUtils.isEmpty(picPath)){
						return;
					}
					CommonUtils.shareImageFile(getContext(), picPath);
				}else if (alarm.getIsPic()==2){
					String pathDir = AppState.storageRootPath + "AlarmPic" + File.separator + alarm.getMac() + File.separator + alarm.getIPCTimes() + alarm.getMediaPre() + File.separator+ "Gif" + File.separator + alarm.getIPCTimes() + alarm.getMediaPre() + ".gif";
					File gifFile=new File(pathDir);
					// A missing GIF is built the same way as for download; if the build fails, the
					// loading dialog closes with no message.
					if (!gifFile.exists()){
						showLoading();
						new Thread(){
							@Override
							public void run() {
								List<Bitmap> allImgBitmaps = FileUtil.loadAllImgBitmaps(alarm);
								GifDownloader.download(allImgBitmaps, alarm);
								if (gifFile!=null&&gifFile.exists()){
									if (v==null){
										return;
									}
									v.post(new Runnable() {
										@Override
										public void run() {
											dismissLoading("");
											CommonUtils.shareImageFile(getContext(), gifFile.getAbsolutePath());
										}
									});
								}else {
									if (v==null){
										return;
									}
									v.post(new Runnable() {
										@Override
										public void run() {
											dismissLoading("");
										}
									});
								}
							}
						}.start();
					}else {
						CommonUtils.shareImageFile(getContext(),gifFile.getPath());
					}

				}

				break;
			case R.id.lv_see_video: //查看视频
				// Asks CurrentServiceQuery about the device's cloud service; the response is cast
				// to an Integer days value. A value of 0 opens playback directly. Otherwise the
				// cutoff is formatHoursAgo(days), and playback opens only if the alarm's cloud
				// date is later than the cutoff; if not, the expired toast is shown. For example,
				// days 3 at 12:00 gives a 09:00 cutoff, so a 10:00 alarm opens and an 08:00 alarm
				// does not.
				if (alarm==null) return;
				showLoading();
				CurrentServiceQuery currentServiceQuery = new CurrentServiceQuery(alarm.getMac());
				RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
					@Override
					public void onSuccess(Request request, Object response) {
						dismissLoading("");
						Integer days = (Integer) response;
						if (days == 0) {
							if (EDeviceType.CAMERA.getValue() == alarm.getDeviceType()) {
								// Camera playback passes the camera through a global application
								// attribute and passes the alarm's time as the start point.
								ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
								Intent intent = new Intent(context, PlaybackManageActivity.class);
								intent.putExtra("extra_from_page", true);
								intent.putExtra("extra_cloud_play_time", DateUtils.parseTimestamp(alarm.getCloudDate()));
								context.startActivity(intent);
							} else if (EDeviceType.BPI.getValue() == alarm.getDeviceType()) {
								// Base-station playback passes the station globally and sends the
								// channel and the date from specificDate as extras. context must
								// be a MainActivity, or the cast throws ClassCastException.
								ZendevoApplication.getInstance().putAttribute("global_current_station", station);
								HashMap<String, Serializable> extras = new HashMap<String, Serializable>();
								extras.put("curren_channel", channel);
								extras.put("current_custom_date", CalendarUtil.getCustomDate(specificDate));
								ActivityNavigator.navigate((MainActivity) context, BSCloudVideoPlayActivity.class, false, extras);
							}
						} else {
							String cloudDate = formatHoursAgo(days);
							if (DateUtils.toTimeMillis(cloudDate) < DateUtils.toTimeMillis(alarm.getCloudDate())) {
								if (EDeviceType.CAMERA.getValue() == alarm.getDeviceType()) {
									ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
									Intent intent = new Intent(context, PlaybackManageActivity.class);
									intent.putExtra("extra_from_page", true);
									intent.putExtra("extra_cloud_play_time", DateUtils.parseTimestamp(alarm.getCloudDate()));
									context.startActivity(intent);
								} else if (EDeviceType.BPI.getValue() == alarm.getDeviceType()) {
									ZendevoApplication.getInstance().putAttribute("global_current_station", station);
									HashMap<String, Serializable> extras = new HashMap<String, Serializable>();
									extras.put("curren_channel", channel);
									extras.put("current_custom_date", CalendarUtil.getCustomDate(specificDate));
									ActivityNavigator.navigate((MainActivity) context, BSCloudVideoPlayActivity.class, false, extras);
								}
							} else {
								ToastUtil.show(context.getString(R.string.cloud_video_has_expired));
							}
						}

					}

					@Override
					public void onFailure(Request request, int errorCode, String errorMessage) {
						// A failed service query still opens playback, skipping the expiry check.
						dismissLoading("");
						if (EDeviceType.CAMERA.getValue() == alarm.getDeviceType()) {
							ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
							Intent intent = new Intent(context, PlaybackManageActivity.class);
							intent.putExtra("extra_from_page", true);
							intent.putExtra("extra_cloud_play_time", DateUtils.parseTimestamp(alarm.getCloudDate()));
							context.startActivity(intent);
						} else if (EDeviceType.BPI.getValue() == alarm.getDeviceType()) {
							ZendevoApplication.getInstance().putAttribute("global_current_station", station);
							HashMap<String, Serializable> extras = new HashMap<String, Serializable>();
							extras.put("curren_channel", channel);
							extras.put("current_custom_date", CalendarUtil.getCustomDate(specificDate));
							ActivityNavigator.navigate((MainActivity) context, BSCloudVideoPlayActivity.class, false, extras);
						}
					}
				}, currentServiceQuery).build());
				break;
		}
	}

	/**
	 * Builds the progress dialog once and then shows it spinner-only. Exceptions are caught and
	 * printed, so the click handling continues without the spinner.
	 */
	protected void showLoading() {
		try {
			if (loadingDialog == null) {
				loadingDialog = new ConnectProgressDialog(getContext(), false);
			}
			loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					return false;
				}
			});
			loadingDialog.showSpinnerOnly();
			loadingDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
