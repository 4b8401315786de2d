/*
 * Shows alarm pictures in a pager with the selected alarm's title, date, time and device, and
 * offers share, save, cloud playback and face-mark actions. initData takes the current alarm from
 * the intent or an app attribute and shows it alone. loadAlarmPics then scans the stored alarm
 * list on a background task and rebuilds the pager with only the alarms that have local image
 * files, positioned on the current one. Each page change runs showAlarmAt, which refreshes the
 * labels, camera, station, channel, share buttons and face picture. GIFs missing on disk are built
 * on worker threads, which report back through UI-thread runnables.
 */
package com.zendevo.zendevo.module.message;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.db.CameraStore;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.common.userwidget.CircleImageView;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.constant.Constants;
import com.zendevo.zendevo.entity.BaseFaceInfo;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.FaceDetectMessage;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.entity.PhotoDoorbell;
import com.zendevo.zendevo.entity.UsingCloudService;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.module.cloudvideo.BSCloudVideoPlayActivity;
import com.zendevo.zendevo.module.cloudvideo.PlaybackManageActivity;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtil;
import com.zendevo.zendevo.module.face.FaceMarkActivity;
import com.zendevo.zendevo.module.message.adapter.PhotoBrowserAdapter;
import com.zendevo.zendevo.module.pay.FreeCloudServiceIntroduceActivity;
import com.zendevo.zendevo.photo.PhotoBrowserViewPager;
import com.zendevo.zendevo.request.CurrentServiceQuery;
import com.zendevo.zendevo.request.GetImageFacePositionRequest;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.BitmapUtils;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.DateUtils;
import com.zendevo.zendevo.util.EventTracker;
import com.zendevo.zendevo.util.FileUtil;
import com.zendevo.zendevo.util.StatusBarUtils;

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
import java.util.Map;

/**
 * Registers itself as the View.OnClickListener, so one switch in onClick serves all eight bound
 * buttons; the binder forwards each debounced click there, and the switch picks the action by view
 * id.
 */
public class MessagePicDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.navigate_assistant_title)
    TextView navigate_assistant_title;
    @BindView(R.id.ly_navigate_rightshare)
    View ly_navigate_rightshare;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.nv_bar)
    View nv_bar;
    @BindView(R.id.vp_photo_album)
    PhotoBrowserViewPager vp_photo_album;
    @BindView(R.id.tv_video_expired_tip)
    TextView tv_video_expired_tip;
    @BindView(R.id.linear_vp)
    View linear_vp;

    @BindView(R.id.photo_count)
    TextView photo_count;
    @BindView(R.id.photo_count_inside)
    TextView photo_count_inside;
    @BindView(R.id.alarm_type)
    TextView alarmType;
    @BindView(R.id.specific_date)
    TextView specificDate;
    @BindView(R.id.minutes_seconds)
    TextView minutesSeconds;
    @BindView(R.id.come_from_device)
    TextView comeFromDevice;
    @BindView(R.id.download_video)
    TextView UpdateGallery;
    @BindView(R.id.see_video)
    TextView seeVideo;
    @BindView(R.id.face_pic)
    CircleImageView facePic;
    @BindView(R.id.tv_misidentification)
    TextView tvMisidentification;
    @BindView(R.id.ly_mark)
    LinearLayout lyMark;
    @BindView(R.id.ly_1)
    LinearLayout ly_1;
    @BindView(R.id.ly_2)
    LinearLayout ly_2;
    /**
     * Camera in AppState.cameraList whose MAC matches the shown alarm. It is null for non-camera
     * alarms and for MACs with no match. updateShareLayout, the playback intent and
     * trackPlaybackEntry read it.
     */
    public Camera camera;
    /**
     * Station and channel are set only for BPI alarms, from the base station matching getBaseMac
     * and the bpiInfos entry matching getMac, and both are passed to BSCloudVideoPlayActivity.
     */
    private BaseStation station;
    private int channel;
    private boolean selectAllDevice = false;
    /**
     * Alarm whose details are on screen. showAlarmAt replaces it on every page change. see_video,
     * showStrangerFace and onResume read it, whereas share and save read the pager's current item
     * from displayAlarms.
     */
    private MessageAlarm currentAlarm;
    /**
     * Created on the main thread along with the activity, so runnables posted here from
     * loadFaceDetect's worker run on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Full alarm list from the MESSAGE_ALARM_LIST attribute; only the background scan in
     * loadAlarmPics reads it.
     */
    private MessageAlarm[] alarms;
    /**
     * Alarms that have local images, in pager order once onPostExecute has run. The scan's
     * background thread fills it. It stays empty if alarms is null or storage is not mounted, and
     * then share and save do nothing because their size check fails.
     */
    private ArrayList<MessageAlarm> displayAlarms;
    /**
     * Face-detect record for the current alarm. loadFaceDetect queries CameraStore only while this
     * is null, so showAlarmAt and onStop clear it to force a fresh lookup.
     */
    private FaceDetectMessage faceDetectInfo;
    /**
     * 标准GIF值
     */
    private int GIFVALUE = 10;
    /**
     * Each change of pager content creates a new instance rather than updating this one in place.
     */
    private PhotoBrowserAdapter photoAdapter;
    /**
     * True from the start of loadAlarmPics until onPostExecute finishes. refreshAlbumAfterDownload
     * does nothing while it is set and leaves the rebuild to onPostExecute.
     */
    boolean loading = false;
    /**
     * Held so releaseResources can cancel the scan; a cancelled AsyncTask does not run
     * onPostExecute, so no rebuild follows.
     */
    AsyncTask loadTask;

    @Override
    public void initLayout() {
        // The theme is set before setContentView because a theme only affects views inflated after
        // it is applied.
        setTheme(R.style.zendevo_app_theme_dark);
        StatusBarUtils.setStatusBar(this, false, R.color.viewfinder_mask);

        setContentView(R.layout.photo_album_activity);
        // Binding must come before initData, which reads the bound views straight away.
        ButterKnife.bind(this);
        initData();

    }

    @Override
    protected void releaseResources() {
        // Releases the adapter's controls and cancels a running scan, interrupting its thread, so
        // the pager is not rebuilt after the screen goes away.
        if (photoAdapter != null) {
            photoAdapter.releaseControls();
        }

        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    @Override
    protected void finishWithSlideOut() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initData() {

        navigate_title.setText(getResources().getString(R.string.phto_album_details));

        // The plain right button is hidden and the share area is shown in its place.
        btn_navigate_right.setVisibility(View.GONE);

        ly_navigate_rightshare.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        // A face_detect_info extra selects the alarm from CameraStore by that record's message id
        // and keeps the record for the mark buttons. Otherwise the alarm comes from the
        // CURRENT_MESSAGE_ALARM attribute.
        if (intent != null) {
            selectAllDevice = getIntent().getBooleanExtra("isSelectAllDevice", false);
            faceDetectInfo = (FaceDetectMessage) intent.getSerializableExtra("face_detect_info");
            if (faceDetectInfo != null) {
                //人脸检测
                currentAlarm = CameraStore.getMessageAlarm(faceDetectInfo.getMessageId());
            } else {
                currentAlarm = (MessageAlarm) ZendevoApplication.getInstance().getAttribute(
                        Constants.CURRENT_MESSAGE_ALARM, false);
            }
        }

        // Everything below needs an alarm. With none, the pager gets no adapter and displayAlarms
        // stays null.
        if(currentAlarm != null) {
            String title = "";
            // For type 50 with a non-empty multi_detect_type, the title lists each recognised
            // code. Every other alarm uses its own getTitle. showAlarmAt builds titles the same
            // way.
            if(currentAlarm.getType() == 50 && !TextUtils.isEmpty(currentAlarm.getMulti_detect_type())) {
                String type =currentAlarm.getMulti_detect_type();
                String [] multiTypes = type.split(",");
                String detectedKinds = "";
                for (int i = 0; i < multiTypes.length; i++) {
                    // Each comma-separated piece must be a plain integer with no spaces, because
                    // parseInt throws otherwise. Codes other than 28, 27, 26 and 22 add nothing.
                    if(28 == Integer.parseInt(multiTypes[i])){
                        detectedKinds += "/"+getString(R.string.intelligent_recognition_package);
                    }else if (27 == Integer.parseInt(multiTypes[i])){
                        detectedKinds += "/"+getString(R.string.intelligent_recognition_car);
                    }else if (26 == Integer.parseInt(multiTypes[i])){
                        detectedKinds += "/"+getString(R.string.intelligent_recognition_animal);
                    }else if (22 == Integer.parseInt(multiTypes[i])){
                        detectedKinds += "/"+getString(R.string.intelligent_recognition_human);
                    }
                }
                title = getString(R.string.s_detected);
                // Example: "28,22" builds "/" + the intelligent_recognition_package string + "/" +
                // the intelligent_recognition_human string. replaceFirst drops only the leading
                // slash, so the title is the s_detected text, a space, then the two labels joined
                // by a slash. If no code matched, the title ends in a lone space.
                title += " "+detectedKinds.replaceFirst("/", "");
            }else {
                title = currentAlarm.getTitle();
            }
            // With animated false, a type 100 alarm starts downloadGifAsync. Other types set the
            // pager height on the first pre-draw, once the pager's width is known.
            updateLayoutForType(currentAlarm, false);

            alarmType.setText(title);
            String date = currentAlarm.getCloudDate();
            specificDate.setText(DateUtils.getDateText(date));
            minutesSeconds.setText(DateUtils.getTimeText(date));
            comeFromDevice.setText(getString(R.string.phto_album_from) + CommonUtils.getDeviceNameByMac(currentAlarm.getMac(), currentAlarm.getBaseMac()));

            alarms = (MessageAlarm[]) ZendevoApplication.getInstance().getAttribute(
                    Constants.MESSAGE_ALARM_LIST, true);

            displayAlarms = new ArrayList<MessageAlarm>();
            // The pager first shows only the current alarm, so something is visible before the
            // scan ends; loadAlarmPics later swaps in a new adapter with the filtered list.
            photoAdapter = new PhotoBrowserAdapter();
            vp_photo_album.setAdapter(photoAdapter);

            ArrayList<MessageAlarm> msgAlarms = new ArrayList<MessageAlarm>();
            msgAlarms.add(currentAlarm);
            photoAdapter.setAlarms(msgAlarms);

            // Without an alarm list no scan runs, and the pager keeps this single item.
            if (alarms != null) {
                UsingCloudService service = null;
                if (!selectAllDevice) {
                    service = AppState.cloudServices.get(currentAlarm.getMac());
                }

                loadAlarmPics();
            }

            // Swipes go through showAlarmAt, which keeps currentAlarm and the labels in step with
            // the visible page.
            vp_photo_album.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    showAlarmAt(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            // These loops have no break, so if several entries share a MAC the last match wins;
            // camera stays null when none matches.
            if (EDeviceType.CAMERA.getValue() == currentAlarm.getDeviceType()) {
                for (int i = 0; i < AppState.cameraList.size(); i++) {
                    if (AppState.cameraList.get(i).getMacAddr().equals(currentAlarm.getMac()))
                        camera = AppState.cameraList.get(i);
                }
            } else if (EDeviceType.BPI.getValue() == currentAlarm.getDeviceType()) {
                for (int i = 0; i < AppState.baseStations.size(); i++) {
                    BaseStation bs = AppState.baseStations.get(i);
                    if (bs.getMacAddr().equals(currentAlarm.getBaseMac())) {
                        station = bs;
                    }
                }
                for (int i = 0; i < AppState.bpiInfos.size(); i++) {
                    if (AppState.bpiInfos.get(i).getMacAddr().equals(currentAlarm.getMac())) {
                        channel = AppState.bpiInfos.get(i).getChannel();
                    }
                }
                for (int i = 0; i < AppState.photoDoorbells.size(); i++) {
                    if (AppState.photoDoorbells.get(i).getMacAddr().equals(currentAlarm.getMac())) {
                        PhotoDoorbell photoDoorbell = AppState.photoDoorbells.get(i);
                    }
                }

            }
        }

        nv_bar.setBackgroundResource(R.color.viewfinder_mask);
        // Runs after the lookups above because the ly_1/ly_2 choice depends on camera.
        updateShareLayout();
    }

    /**
     * Builds displayAlarms off the UI thread, then rebuilds the pager on the UI thread; loading
     * marks the window between the two steps.
     */
    private void loadAlarmPics() {

        //sd卡不存在时提示
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Without mounted external storage the method returns before setting loading, so the
            // pager keeps its single initial item.
            ToastUtil.show(R.string.live_video_not_find_sdcard);
            return;
        }

        loading = true;
         loadTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // An alarm with isPic 1 is kept only when its single jpg exists, and one with
                // isPic 2 only when at least one of its images is counted; any other isPic value
                // is dropped.
                for (int i = 0; i < alarms.length; i++) {
                    MessageAlarm alarm = alarms[i];
                    if (alarm.getIsPic() == 1){
                        // Path shape: storageRootPath + "AlarmPic/" + mac + "/" + IPCTimes + MediaPre +
                        // ".jpg". The share action builds the same name.
                        String imgName = AppState.storageRootPath + "AlarmPic" + File.separator + alarm.getMac() +
                                File.separator + alarm.getIPCTimes() + alarm.getMediaPre() + ".jpg";

                        File file = new File(imgName);
                        if (file.exists()){
                            displayAlarms.add(alarm);
                        }
                    }else  if (alarm.getIsPic() == 2){
                        if (FileUtil.countImgFiles(alarm) > 0) {
                            displayAlarms.add(alarm);
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The view field is null if the activity was unbound in the meantime, and in that
                // case the pager is left alone.
                if (vp_photo_album != null) {
                    photoAdapter = new PhotoBrowserAdapter();
                    vp_photo_album.setAdapter(photoAdapter);
                    photoAdapter.setAlarms(displayAlarms);
                    //遍历相册,根据当前图片的唯一id,显示最新的UI
                    Logger.debug("MessagePicDetailActivity", "compensateDownloadGif " +
                            " onPostExecute msgAlarmsNew size=" + displayAlarms.size());
                    // Moves to the alarm with the current uniqueID. If none matches, the pager
                    // stays on index 0 and showAlarmAt is not called, so the labels keep
                    // describing the initial alarm.
                    for (int i = 0; i < displayAlarms.size(); i++) {
                        MessageAlarm item = displayAlarms.get(i);
                        if (item.getUniqueID().equals(currentAlarm.getUniqueID())) {
                            vp_photo_album.setCurrentItem(i, false);
                            showAlarmAt(i);
                            break;
                        }
                    }
                }
                // Cleared only after the rebuild; from here on refreshAlbumAfterDownload can
                // rebuild the pager again.
                loading = false;
            }
        };

            loadTask.execute();
    }


    /**
     * Runs on AppState.threadPool through downloadGifAsync. It blocks on the download and file
     * I/O, then asks for a pager refresh.
     */
    private void downloadGifIfNeeded(MessageAlarm currentAlarm){
        // 若相册小于10张，则补偿下载GIF图片
        String createTimeStr = currentAlarm.getMediaId();
        long currentTime = System.currentTimeMillis() / 1000;
        // mediaId must be a decimal number of seconds, since it is compared with currentTimeMillis
        // divided by 1000; Long.valueOf throws otherwise. Example: mediaId 1700 with now 1706
        // gives 6 seconds, within GIFVALUE 10, so the images download whenever count is below 10.
        // With now 1720, the download.log branch decides instead.
        long createTime = Long.valueOf(createTimeStr);
        //获取GIF的照片的个数,需要减一
        int count = FileUtil.countImgFiles(currentAlarm) - 1;
        // count is the number of counted images minus one. With 10 images stored, count is 9 and a
        // download still happens; with 11 stored, nothing is fetched in either branch.
        Logger.debug("MessagePicDetailActivity", "compensateDownloadGif imgNum=" + count);
        // 情况1:相册生成不超过GIFVALUE秒，相册下所有GIF照片,统一下载.
        if (currentTime - createTime <= GIFVALUE && count < 10) {
            Logger.debug("MessagePicDetailActivity", "compensateDownloadGif 补偿下载 gif动图  imgNum=" + count);
            String url = ApiUrlBuilder.getRichMediaSecurityUrlWithSize(
                    currentAlarm.getMac(), currentAlarm.getMediaRes(), currentAlarm.getMediaId(), currentAlarm.getMediaPre(), currentAlarm.getMediaSize());
            // useHttp false selects the HTTPS downloader. Both downloaders take the same URL and
            // alarm, and the later branch repeats this choice.
            if (!AppState.useHttp) {
                FileUtil.downloadAlarmPicsHttps(url,currentAlarm);
            } else {
                FileUtil.downloadAlarmPics(url,currentAlarm);
            }
            // The refresh below only posts to the main handler, and it does nothing while the scan
            // is loading.
            Logger.debug("MessagePicDetailActivity", "compensateDownloadGif 更新UI  imgNum=" + FileUtil.countImgFiles(currentAlarm));
            //更新UI
            refreshAlbumAfterDownload(currentAlarm);
        } else {// 情况2:相册生成超过GIFVALUE秒，未下载过时才统一下载.
            // Past the time window, a download happens only when fewer than 11 images exist and no
            // time has been recorded in this alarm's download.log.
            if (count < 10) {
                // getAlarmPicDir resolves mac/<IPCTimes><MediaPre>/log, the same per-alarm folder
                // that holds the Gif subfolder used by share and save.
                File downloadTimeFileDir = FileUtil.getAlarmPicDir(currentAlarm.getMac()+File.separator+currentAlarm.getIPCTimes()+currentAlarm.getMediaPre()+File.separator+"log");
                File downloadTimeFile = new File(downloadTimeFileDir, "download.log");
                String downloadTime = FileUtil.readTextFile(downloadTimeFile.getAbsolutePath());
                //情况1:downloadTime为空,说明从未下载过GIF的所有照片,需要下载所有照片
                if (TextUtils.isEmpty(downloadTime)){
                    Logger.debug("MessagePicDetailActivity", "compensateDownloadGif 补偿下载 gif动图  大于10秒  imgNum=" + count);
                    // 直接下载后,把当前下载时间记录下来
                    String url = ApiUrlBuilder.getRichMediaSecurityUrlWithSize(
                            currentAlarm.getMac(), currentAlarm.getMediaRes(), currentAlarm.getMediaId(), currentAlarm.getMediaPre(), currentAlarm.getMediaSize());
                    if (!AppState.useHttp) {
                        FileUtil.downloadAlarmPicsHttps(url,currentAlarm);
                    } else {
                        FileUtil.downloadAlarmPics(url,currentAlarm);
                    }
                    // The download time is recorded in seconds, so later opens of this alarm take
                    // the else branch and skip the download, even if fewer images arrived.
                    FileUtil.writeTextFile(String.valueOf(currentTime), downloadTimeFile.getAbsolutePath());
                    //更新UI
                    refreshAlbumAfterDownload(currentAlarm);
                    Logger.debug("MessagePicDetailActivity", "compensateDownloadGif 更新UI 大于10秒 imgNum=" + (FileUtil.countImgFiles(currentAlarm)-1) );
                        //情况2:downloadTime不为空,说明从之前下载过所有照片,为了不重复下载了,就什么都不要做了
                }else {
                    // A recorded time means nothing is downloaded and no refresh is requested;
                    // only the log line is written.
                    Logger.debug("MessagePicDetailActivity", "compensateDownloadGif 更新UI 大于10秒 imgNum=" + (FileUtil.countImgFiles(currentAlarm)-1) + "  downloadTime=" + downloadTime);
                }
            }
        }


    }

    /**
     * Handles every bound button by id. Back finishes the activity. Share and save act on the
     * pager's current item. see_video checks cloud retention before opening playback. The expired
     * tip opens the cloud service intro, and the mark buttons open face marking.
     */
    @Override
    @OnClick({R.id.btn_navigate_left, R.id.see_video, R.id.lv_download_video,
            R.id.ly_navigate_rightshare, R.id.tv_video_expired_tip, R.id.ly_mark, R.id.tv_misidentification, R.id.ly_2})
    public void onClick(View v) {
        // Read once. Above Q (API 29), saving goes through saveImageToGallery; otherwise it goes
        // through a file copy plus a media scan.
        int sdk = Build.VERSION.SDK_INT;
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.ly_navigate_rightshare:
                //分享
                if (displayAlarms != null && displayAlarms.size() > vp_photo_album.getCurrentItem()) {
                    MessageAlarm item = displayAlarms.get(vp_photo_album.getCurrentItem());
                    if (item.getIsPic() == 1) {//单张
                        String fileName = AppState.storageRootPath + "AlarmPic" + File.separator + item.getMac() + File.separator + item.getIPCTimes() + item.getMediaPre() + ".jpg";
                        File file = new File(fileName);
                        String path = "";
                        if (file.exists()) {
                            path = file.getPath();
                        }
                        // A missing jpg ends the click with no message.
                        if (TextUtils.isEmpty(path)) {
                            return;
                        }
                        CommonUtils.shareImageFile(this, path);
                    } else if (item.getIsPic() == 2){//gif动图
                        // GIFs live under storageRootPath at
                        // AlarmPic/mac/<IPCTimes><MediaPre>/Gif/<IPCTimes><MediaPre>.gif. The save
                        // case and the worker thread's existence check use this same file.
                        String fileName = AppState.storageRootPath + "AlarmPic" + File.separator + item.getMac() + File.separator + item.getIPCTimes() + item.getMediaPre() + File.separator + "Gif" + File.separator + item.getIPCTimes() + item.getMediaPre() + ".gif";
                        File file = new File(fileName);
                        if (file.exists()) {
                            CommonUtils.shareImageFile(this, file.getPath());
                        } else {
                            // When the GIF is not on disk yet, a blocking dialog is shown and
                            // ShareGifThread builds the GIF. The thread's runnables clear the
                            // loading message and then either share the file or just stop.
                            showBlockingLoadingDialog();
                            ShareGifThread thread = new ShareGifThread(this, item, file);
                            thread.start();
                        }
                    }
                }

                break;
            case R.id.lv_download_video://保存
            case R.id.ly_2:
                //保存照片到相册
                if (displayAlarms != null && displayAlarms.size() > vp_photo_album.getCurrentItem()) {
                    MessageAlarm item = displayAlarms.get(vp_photo_album.getCurrentItem());
                    if (item == null) {
                        return;
                    }
                    if (item.getIsPic() == 1) {//单张
                        // Single pictures are copied from getAlarmPicDir(mac) under the name
                        // <IPCTimes><MediaPre>.jpg; a missing source ends the click silently.
                        File picDir = FileUtil.getAlarmPicDir(item.getMac());
                        File sourcePic = new File(picDir, item.getIPCTimes() + item.getMediaPre() + ".jpg");
                        if (sourcePic.exists()) {
                            // desiPic is used only on the copy path for API 29 and below.
                            // saveImageToGallery instead takes the name without an extension plus
                            // a MIME type.
                            File desiPic = new File(FileUtil.getGalleryDir(), item.getIPCTimes() + item.getMediaPre() + ".jpg");

                            //Android 11以上需要以下方式适配
                            if (sdk > Build.VERSION_CODES.Q){
                                try {
                                    FileUtil.saveImageToGallery(this, sourcePic.getPath(), item.getIPCTimes() + item.getMediaPre(), "image/jpeg");
                                    Toast.makeText(MessagePicDetailActivity.this, getString(R.string.successfully_saved), Toast.LENGTH_SHORT).show();
                                } catch (IOException e) {
                                    // An IOException is only printed here, so the user sees no
                                    // toast.
                                    e.printStackTrace();
                                }
                            }else {
                                try {
                                    // On success scanSavedFile shows the saved toast, so this
                                    // branch needs no toast of its own.
                                    FileUtil.copyFile(sourcePic, desiPic);
                                    // 保存成功  刷新相册
                                    scanSavedFile(desiPic);//发广播,让系统认为存在新图片,刷新相册
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }


                        }
                    } else if (item.getIsPic() == 2){//gif动图
                        String fileName = AppState.storageRootPath + "AlarmPic" + File.separator + item.getMac() + File.separator + item.getIPCTimes() + item.getMediaPre() + File.separator + "Gif" + File.separator + item.getIPCTimes() + item.getMediaPre() + ".gif";
                        File file = new File(fileName);
                        if (file.exists()) {
                            File desiPic = new File(FileUtil.getGalleryDir(), item.getIPCTimes() + item.getMediaPre() + ".gif");

                            //Android 11以上需要以下方式适配
                            if (sdk > Build.VERSION_CODES.Q){
                                try {
                                    FileUtil.saveImageToGallery(this, file.getPath(), item.getIPCTimes() + item.getMediaPre(), "image/gif");
                                    Toast.makeText(MessagePicDetailActivity.this, getString(R.string.successfully_saved), Toast.LENGTH_SHORT).show();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }else {
                                try {
                                    FileUtil.copyFile(file, desiPic);
                                    // 保存成功  刷新相册
                                    scanSavedFile(desiPic);//发广播,让系统认为存在新图片,刷新相册
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                        } else {
                            // For a missing GIF, SaveGifThread builds it. SaveGifRunnable then
                            // saves it, or SaveFailedRunnable reports the failure, both on the UI
                            // thread.
                            showBlockingLoadingDialog();
                            SaveGifThread thread = new SaveGifThread(this, item, file);
                            thread.start();
                        }
                    }
                }

                break;

            case R.id.see_video://跳转到云录像回看界面
                if (currentAlarm == null) {
                    return;
                }
                Logger.info("", "查看MessageAlarm：" + currentAlarm.toString());
                // Both callbacks below start by calling updateLoadingMessage("") after this dialog
                // is shown.
                showBlockingLoadingDialog();
                // The query's success result is cast to int. A value of 0 opens playback without
                // any date check; any other value is used as the retention length in hours.
                CurrentServiceQuery query = new CurrentServiceQuery(currentAlarm.getMac());
                RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                    @Override
                    public void onSuccess(Request request, Object result) {
                        updateLoadingMessage("");
                        int sData = (int) result;
                        if (sData == 0) {
                            if (EDeviceType.CAMERA.getValue() == currentAlarm.getDeviceType()) {
                                // The device is handed over through a global attribute rather than
                                // the intent; camera may be null here if no camera matched the
                                // MAC.
                                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                                Intent intent = new Intent(MessagePicDetailActivity.this, PlaybackManageActivity.class);
                                intent.putExtra("extra_from_page", true);
                                long playTime = DateUtils.toPlaybackTime(currentAlarm.getCloudDate());
                                intent.putExtra("extra_cloud_play_time", playTime);
                                startActivity(intent);
                                trackPlaybackEntry();
                            } else if (EDeviceType.BPI.getValue() == currentAlarm.getDeviceType()) {
                                ZendevoApplication.getInstance().putAttribute("global_current_station", station);
                                Map<String, Serializable> params = new HashMap<String, Serializable>();
                                params.put("curren_channel", channel);
                                // The BPI date is parsed back from the specificDate label, so it
                                // follows whichever alarm the labels currently show.
                                Calendar calendar = CalendarUtil.parseCalendar(specificDate);
                                params.put("current_custom_date", calendar);
                                ActivityNavigator.navigate(MessagePicDetailActivity.this, BSCloudVideoPlayActivity.class, false,
                                        params);
                            }
                        } else {
                            // Example: with sData 168, todayStr is the time 168 hours ago. An
                            // alarm from 48 hours ago is later than that and opens playback; one
                            // from 200 hours ago shows the expired toast. Equal times also count
                            // as expired.
                            long alarmTime = DateUtils.toMillis(currentAlarm.getCloudDate());
                            String todayStr = getTimeHoursAgo(sData);
                            long todayTime = DateUtils.toMillis(todayStr);

                            if (todayTime < alarmTime) {//报警时间在云录像保存期内
                                if (EDeviceType.CAMERA.getValue() == currentAlarm.getDeviceType()) {
                                    ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                                    Intent intent = new Intent(MessagePicDetailActivity.this, PlaybackManageActivity.class);
                                    intent.putExtra("extra_from_page", true);
                                    long playTime = DateUtils.toPlaybackTime(currentAlarm.getCloudDate());
                                    intent.putExtra("extra_cloud_play_time", playTime);
                                    startActivity(intent);
                                    trackPlaybackEntry();
                                } else if (EDeviceType.BPI.getValue() == currentAlarm.getDeviceType()) {
                                    ZendevoApplication.getInstance().putAttribute("global_current_station", station);
                                    Map<String, Serializable> params = new HashMap<String, Serializable>();
                                    params.put("curren_channel", channel);
                                    Calendar calendar = CalendarUtil.parseCalendar(specificDate);
                                    params.put("current_custom_date", calendar);
                                    ActivityNavigator.navigate(MessagePicDetailActivity.this, BSCloudVideoPlayActivity.class, false,
                                            params);
                                }
                            } else {
                                ToastUtil.showText(getString(R.string.cloud_video_has_expired));
                            }
                        }
                    }

                    // A failed query still opens playback for camera and BPI alarms, the same as
                    // an in-retention result.
                    @Override
                    public void onFailure(Request request, int errorCode, String errorMsg) {
                        updateLoadingMessage("");
                        if (EDeviceType.CAMERA.getValue() == currentAlarm.getDeviceType()) {
                            ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                            Intent intent = new Intent(MessagePicDetailActivity.this, PlaybackManageActivity.class);
                            intent.putExtra("extra_from_page", true);
                            long playTime = DateUtils.toPlaybackTime(currentAlarm.getCloudDate());
                            intent.putExtra("extra_cloud_play_time", playTime);
                            startActivity(intent);
                            trackPlaybackEntry();
                        } else if (EDeviceType.BPI.getValue() == currentAlarm.getDeviceType()) {
                            ZendevoApplication.getInstance().putAttribute("global_current_station", station);
                            Map<String, Serializable> params = new HashMap<String, Serializable>();
                            params.put("curren_channel", channel);
                            Calendar calendar = CalendarUtil.parseCalendar(specificDate);
                            params.put("current_custom_date", calendar);
                            ActivityNavigator.navigate(MessagePicDetailActivity.this, BSCloudVideoPlayActivity.class, false,
                                    params);
                        }
                    }
                }, query).build());


                break;
            case R.id.tv_video_expired_tip:
                // Hides the tip, then opens the cloud service intro for this alarm's MAC.
                if (currentAlarm != null) {
                    tv_video_expired_tip.setVisibility(View.GONE);
                    Map<String, Serializable> params = new HashMap<String, Serializable>();
                    params.put(Constants.EXTRA_MAC, currentAlarm.getMac());
                    ActivityNavigator.navigate(this, FreeCloudServiceIntroduceActivity.class, false, params);
                }
                break;
            case R.id.tv_misidentification://误识别标注
            case R.id.ly_mark:
                //误识别标注
                if(faceDetectInfo != null){
                    // FaceMarkActivity opens only when a face-detect record is loaded; otherwise
                    // the tap does nothing.
                    Intent intent = new Intent(MessagePicDetailActivity.this,FaceMarkActivity.class);
                    intent.putExtra("face_detect_info",faceDetectInfo);
                    startActivity(intent);
                }
                break;
        }
    }

    //拷贝完成，需要刷新相册
    public void scanSavedFile(File file) {
        // Returns without any toast when the copy left no file. Otherwise it reports success and
        // broadcasts a media-scan request with the file's URI so the copy is indexed and appears
        // in the gallery.
        if (!file.exists())
            return;

        Toast.makeText(this, getString(R.string.successfully_saved), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        sendBroadcast(intent);
    }

    /**
     * Refreshes everything tied to the page at position: labels, the 1-based counters, device
     * lookups, share buttons and face data. It also makes that page's alarm the currentAlarm.
     */
    private void showAlarmAt(int position) {
        // Returns early before binding, before the scan has filled displayAlarms, or for an index
        // past its end.
        if (navigate_title == null || displayAlarms == null || position >= displayAlarms.size()) {
            return;
        } else {
            MessageAlarm item = displayAlarms.get(position);
            // With animated true the pager is resized at once and no GIF download starts; only the
            // call from initData starts one.
            updateLayoutForType(item, true);
            String title = "";
            if(item.getType() == 50 && !TextUtils.isEmpty(item.getMulti_detect_type())) {
                String type = item.getMulti_detect_type();
                String [] multiTypes = type.split(",");
                String detectedKinds = "";
                for (int i = 0; i < multiTypes.length; i++) {
                    if(28 == Integer.parseInt(multiTypes[i])){
                        detectedKinds += "/"+getString(R.string.intelligent_recognition_package);
                    }else if (27 == Integer.parseInt(multiTypes[i])){
                        detectedKinds += "/"+getString(R.string.intelligent_recognition_car);
                    }else if (26 == Integer.parseInt(multiTypes[i])){
                        detectedKinds += "/"+getString(R.string.intelligent_recognition_animal);
                    }else if (22 == Integer.parseInt(multiTypes[i])){
                        detectedKinds += "/"+getString(R.string.intelligent_recognition_human);
                    }
                }
                title = getString(R.string.s_detected);
                title += " "+detectedKinds.replaceFirst("/", "");
            }else {
                title = item.getTitle();
            }
            alarmType.setText(title);
            String date = item.getCloudDate();
            specificDate.setText(DateUtils.getDateText(date));
            minutesSeconds.setText(DateUtils.getTimeText(date));
            comeFromDevice.setText(getString(R.string.phto_album_from) + CommonUtils.getDeviceNameByMac(item.getMac(), item.getBaseMac()));
            // The counter is 1-based: position 2 in a list of 5 shows "3/5". Both counters get the
            // same text, and updateLayoutForType picks which one is visible.
            photo_count.setText((position + 1) + "/" + displayAlarms.size());
            photo_count_inside.setText((position + 1) + "/" + displayAlarms.size());
            // camera is reset so an alarm from another device type cannot keep the previous camera
            // for updateShareLayout and playback.
            camera = null;
            if (EDeviceType.CAMERA.getValue() == item.getDeviceType()) {
                for (int i = 0; i < AppState.cameraList.size(); i++) {
                    if (AppState.cameraList.get(i).getMacAddr().equals(item.getMac()))
                        camera = AppState.cameraList.get(i);
                }
            } else if (EDeviceType.BPI.getValue() == item.getDeviceType()) {
                for (int i = 0; i < AppState.baseStations.size(); i++) {
                    BaseStation bs = AppState.baseStations.get(i);
                    if (bs.getMacAddr().equals(item.getBaseMac())) {
                        station = bs;
                    }
                }
                for (int i = 0; i < AppState.bpiInfos.size(); i++) {
                    if (AppState.bpiInfos.get(i).getMacAddr().equals(item.getMac())) {
                        channel = AppState.bpiInfos.get(i).getChannel();
                    }
                }

            }

        }

        // Clearing faceDetectInfo makes loadFaceDetect query CameraStore for this alarm instead of
        // reusing the earlier record.
        faceDetectInfo = null;
        currentAlarm = displayAlarms.get(position);
        updateShareLayout();

        loadFaceDetect(currentAlarm);
    }

    /**
     * Called from the thread pool after a download. It posts the pager rebuild to the main handler
     * and checks loading again there, because a scan may have started in between.
     */
    private void refreshAlbumAfterDownload(final MessageAlarm item) {
        if (!loading) {
            AppState.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (vp_photo_album != null && !loading) {
                        photoAdapter = new PhotoBrowserAdapter();
                        vp_photo_album.setAdapter(photoAdapter);
                        ArrayList<MessageAlarm> shown = displayAlarms;
                        // With an empty list the pager shows just this alarm; the loop below then
                        // finds nothing, so showAlarmAt is not called.
                        if (shown.isEmpty()) {
                            shown = new ArrayList<MessageAlarm>();
                            shown.add(item);
                        }
                        photoAdapter.setAlarms(shown);
                        //遍历相册,根据当前图片的唯一id,显示最新的UI
                        Logger.debug("MessagePicDetailActivity", "compensateDownloadGif msgAlarmsNew size=" + displayAlarms.size());
                        // Finds the downloaded alarm by uniqueID, so the rebuilt adapter does not
                        // leave the pager at index 0.
                        for (int i = 0; i < displayAlarms.size(); i++) {
                            MessageAlarm alarm = displayAlarms.get(i);
                            if (alarm.getUniqueID().equals(item.getUniqueID())) {
                                vp_photo_album.setCurrentItem(i, false);
                                showAlarmAt(i);
                                return;
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Type 100 hides see_video, shows the inside counter and lets the pager wrap its content.
     * Other types show see_video and the outer counter and use a 16:10 height. animated false
     * comes only from initData.
     */
    private void updateLayoutForType(MessageAlarm item, boolean animated) {
        if (item.getType() == 100) {
            // gif,隐藏云录像按钮
            seeVideo.setVisibility(View.GONE);
            photo_count.setVisibility(View.GONE);
            photo_count_inside.setVisibility(View.VISIBLE);
            if (animated) {
                ViewGroup.LayoutParams params = vp_photo_album.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                vp_photo_album.setLayoutParams(params);
            } else {
                downloadGifAsync(item);
            }
        } else {
            seeVideo.setVisibility(View.VISIBLE);
            photo_count.setVisibility(View.VISIBLE);
            photo_count_inside.setVisibility(View.GONE);
            if (animated) {
                ViewGroup.LayoutParams params = vp_photo_album.getLayoutParams();
                // Integer math: a width of 1080 gives 1080 * 10 / 16 = 675. Before layout the
                // width is 0, which is why the non-animated path waits for a pre-draw.
                params.height = vp_photo_album.getWidth() * 10 / 16;
                vp_photo_album.setLayoutParams(params);
            } else {
                ViewTreeObserver vto = vp_photo_album.getViewTreeObserver();
                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself first, so the height is set only once, on
                        // the first frame after layout.
                        vp_photo_album.getViewTreeObserver().removeOnPreDrawListener(this);
                        ViewGroup.LayoutParams params = vp_photo_album.getLayoutParams();
                        params.height = vp_photo_album.getWidth() * 10 / 16;
                        vp_photo_album.setLayoutParams(params);
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Moves downloadGifIfNeeded onto AppState.threadPool, off the UI thread that calls
     * updateLayoutForType.
     */
    public void downloadGifAsync(final MessageAlarm alarm) {
        AppState.threadPool.execute(() -> downloadGifIfNeeded(alarm));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For type 19 alarms the face data is reloaded on every resume. Because onStop clears
        // faceDetectInfo, this re-reads CameraStore, for example after returning from
        // FaceMarkActivity.
        if(currentAlarm != null && 19 == currentAlarm.getType()){
            loadFaceDetect(currentAlarm);
        }
        Logger.debug("MessagePicDetailActivity", linear_vp.getHeight() + "");

    }

    @Override
    protected void onStop() {
        super.onStop();
        faceDetectInfo = null;
    }

    private void updateShareLayout() {
        // A camera with share type SHARED swaps ly_1 for ly_2, the save button. A null camera, as
        // for BPI alarms, keeps ly_1.
        if (camera != null && camera.getShareType() == ESharedType.SHARED){
            ly_1.setVisibility(View.GONE);
            ly_2.setVisibility(View.VISIBLE);
        }else{
            ly_1.setVisibility(View.VISIBLE);
            ly_2.setVisibility(View.GONE);
        }
    }

    private void trackPlaybackEntry() {
        // entrySource values 4 and 5 pick the event name; any other source records nothing.
        if (4 == AppState.entrySource) {
            EventTracker.getInstance().trackEvent("Home_Face_PhotoVideo", null, camera);
        } else if (5 == AppState.entrySource) {
            EventTracker.getInstance().trackEvent("Alarm_PhotoVideo", null, camera);
        }
    }

    /**
     * Returns the current time minus hours, in the default time zone, formatted as yyyy-MM-dd
     * HH:mm:ss; for example, hours 24 gives this time yesterday. see_video compares the result
     * with the alarm time through DateUtils.toMillis.
     */
    public static String getTimeHoursAgo(int hours) {
        //当前时间往前推指定的小时数
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.HOUR, -hours);

        Date date = calendar.getTime();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return dateFormat.format(date);

    }

    /**
     * Shows face data only for type 19 alarms. A stored record with base face id "0" goes to
     * showStrangerFace; any other id loads that base face's picture and name in the background.
     * Other alarm types hide the face picture, the mark button and the misidentification view.
     */
    private void loadFaceDetect(final MessageAlarm messageAlarm) {
        if (messageAlarm == null) {
            return;
        }
        if (19 == messageAlarm.getType()) {
                facePic.setVisibility(View.VISIBLE);
            //显示人脸检测的头像
            if (faceDetectInfo == null) {
                // Looks records up by MAC and message id with an empty second argument and takes
                // the first result; with no result, faceDetectInfo stays null and only facePic's
                // visibility changes.
                ArrayList<FaceDetectMessage> faceDetects = CameraStore.queryFaceDetectMessages(messageAlarm.getMac(),
                        "", messageAlarm.getMsgId());
                if (faceDetects.size() > 0) {
                    faceDetectInfo = faceDetects.get(0);
                }
            }
            if (faceDetectInfo != null) {
                if ("0".equals(faceDetectInfo.getBaseFaceId())) {
                    showStrangerFace();
                } else {
                    //显示已标注标签
                    final String baseFaceId = faceDetectInfo.getBaseFaceId();
                    // A known face shows the misidentification link and hides the mark button.
                    tvMisidentification.setVisibility(View.VISIBLE);
                    setMarkVisible(View.GONE,messageAlarm);
                    AppState.threadPool.submit(new Runnable() {
                        @Override
                        public void run() {
                            final BaseFaceInfo info = CameraStore.getBaseFaceInfo(baseFaceId);
                            Bitmap bitmap = null;
                            if (info != null) {
                                String filename = AppState.storageRootPath + File.separator + "FaceDetect" + File.separator + baseFaceId + ".jpg";
                                // The local file is tried first, and the picture is downloaded
                                // only when that file can't be loaded, still on this worker
                                // thread.
                                bitmap = CommonUtils.loadBitmap(filename, 4);
                                if (bitmap == null) {
                                    bitmap = FileUtil.downloadBaseFacePic(baseFaceId);
                                }
                            }
                            final Bitmap result = bitmap;

                            // UI changes are posted back through handler; a missing base face
                            // record falls back to the stranger display.
                            handler.post(new Runnable() {

                                @Override
                                public void run() {
                                    if (info != null) {
                                        if (result != null) {
                                            MessagePicDetailActivity.this.facePic.setImageBitmap(result);
                                        } else {
                                            // themeStyle 0 selects the lm placeholder and any
                                            // other value the dm one; showStrangerFace makes the
                                            // same choice.
                                            MessagePicDetailActivity.this.facePic
                                                    .setImageBitmap(BitmapFactory.decodeResource(getResources(),
                                                            AppState.appSetting.themeStyle == 0 ? R.drawable.lm_face_strangers_blank_potrait : R.drawable.dm_face_strangers_blank_potrait));
                                        }
                                        if (alarmType != null) {
                                            // The face name fills the face_message_detect_title
                                            // format string.
                                            String title = String.format(getResources().getString(R.string.face_message_detect_title), info.getFaceName());
                                            alarmType.setText(title);
                                        }
                                    } else {
                                        showStrangerFace();
                                    }
                                }
                            });
                        }
                    });
                }
            }
        }else{
            facePic.setVisibility(View.GONE);
            setMarkVisible(View.GONE,messageAlarm);
            tvMisidentification.setVisibility(View.GONE);
        }
    }

    /**
     * Labels the face as a stranger and shows the mark button unless the device is shared. It then
     * asks the server for the face position in currentAlarm's image and crops a thumbnail from it.
     */
    private void showStrangerFace() {
        if (alarmType != null) {
            alarmType.setText(R.string.face_message_detect_stranger);
        }
        tvMisidentification.setVisibility(View.GONE);
        setMarkVisible(View.VISIBLE,currentAlarm);
        GetImageFacePositionRequest request = new GetImageFacePositionRequest(currentAlarm.getMediaId(), currentAlarm.getMac());
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object response) throws JSONException {
                //根据人脸的位置从报警图片中截取头像
                JSONObject json = new JSONObject(response.toString());
                // The response's width, height, left and top values go straight into
                // BitmapUtils.cropFace along with the decoded alarm picture; a null crop shows the
                // theme placeholder.
                double cameraWidth = json.getDouble("width");
                double cameraHeight = json.getDouble("height");
                double centerX = json.getDouble("left");
                double centerY = json.getDouble("top");
                Bitmap nStepResult = BitmapUtils.cropFace(BitmapUtils.decodeBitmap(FileUtil.getAlarmPic(currentAlarm, currentAlarm.getCut())),
                        cameraWidth, cameraHeight, centerX, centerY);
                if (nStepResult != null) {
                    facePic.setImageBitmap(nStepResult);
                } else {
                    facePic.setImageBitmap(BitmapFactory.decodeResource(getResources(), AppState.appSetting.themeStyle == 0 ? R.drawable.lm_face_strangers_blank_potrait : R.drawable.dm_face_strangers_blank_potrait));
                }
            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMsg) {
                // On failure only the placeholder is set. facePic is checked for null because the
                // callback can arrive after unbind.
                if (facePic != null) {
                    facePic.setImageBitmap(BitmapFactory.decodeResource(getResources(), AppState.appSetting.themeStyle == 0 ? R.drawable.lm_face_strangers_blank_potrait : R.drawable.dm_face_strangers_blank_potrait));
                }
            }

        }, request).build());
    }

    /**
     * Devices found to be shared always hide lyMark, whatever visibility is requested; otherwise
     * the given visibility applies. A MAC with no matching device counts as not shared.
     */
    private void setMarkVisible(int visibility,MessageAlarm messageAlarm){
        BaseDevice device = CommonUtils.findCameraByMac(messageAlarm.getMac());
        if(device != null && device.getShareType() == ESharedType.SHARED){
            lyMark.setVisibility(View.GONE);
        }else{
            lyMark.setVisibility(visibility);
        }
    }

}
