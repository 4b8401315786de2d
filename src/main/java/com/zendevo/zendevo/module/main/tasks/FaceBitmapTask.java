/*
 * Loads a camera's face thumbnail off the UI thread and shows it in views that still belong to
 * this camera. The first alarm that CameraStore.queryAlarms returns for the camera's MAC supplies
 * the picture, and loadAlarmBitmap fetches it first when no local file exists. With no alarms, a
 * bundled placeholder drawable is used instead. Any non-null bitmap is cached in BitmapCache under
 * "<mac>_face". More than one alarm sets the multi-face flag, which is copied to the camera and
 * drives multiFaceView's visibility.
 */
package com.zendevo.zendevo.module.main.tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.api.db.CameraStore;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.module.main.cache.BitmapCache;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.FileUtil;

import java.io.File;

public class FaceBitmapTask extends AsyncTask<String, Void, Bitmap> {

    private Camera camera;
    private ImageView faceView;
    private ImageView multiFaceView;
    private TaskCallback callback;

    private boolean multiFace;

    public FaceBitmapTask(Camera camera, ImageView faceView, ImageView multiFaceView, TaskCallback callback) {
        this.camera = camera;
        this.faceView = faceView;
        this.multiFaceView = multiFaceView;
        this.callback = callback;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        if (callback != null)
            callback.onTaskStart();
        Bitmap bitmap = null;
        MessageAlarm[] faceMessage = CameraStore.queryAlarms(camera.getMacAddr(), "");
        if (faceMessage != null && faceMessage.length > 0) {
            // multiFace is written on the worker thread and read in onPostExecute; AsyncTask makes
            // writes from doInBackground visible there.
            multiFace = faceMessage.length > 1;
            MessageAlarm messageAlarm = faceMessage[0];

            String picMediaPath = FileUtil.getRichMediaPicPath(messageAlarm);
            Logger.debug("", "getRichMediaBitmapURL  " + picMediaPath);
            // A missing path or file triggers the fetch before the bitmap is read below; when the
            // file exists, loadAlarmBitmap is skipped.
            if (TextUtils.isEmpty(picMediaPath) || !new File(picMediaPath).exists()) {
                CommonUtils.loadAlarmBitmap(messageAlarm);
            }
            bitmap = FileUtil.getRichMediaPicFromServer(messageAlarm);
        }else {
            bitmap = BitmapFactory.decodeResource(ZendevoApplication.getInstance().getResources(), R.drawable.home_device_face_empty);
        }
        if (bitmap != null)
            BitmapCache.getInstance().putCache(camera.getMacAddr() + "_face", bitmap);
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // Only a view whose tag still equals "<mac>_face" gets the bitmap, so a view since bound
        // to another camera keeps its image.
        if (faceView != null && bitmap != null && faceView.getTag() != null && faceView.getTag().equals(camera.getMacAddr() + "_face")) {
            faceView.setImageBitmap(bitmap);
        }


        // The multi-face flag is applied even when the bitmap is null, as long as the tag matches.
        if (multiFaceView != null && multiFaceView.getTag() != null && multiFaceView.getTag().equals(camera.getMacAddr() + "_face")) {
            camera.setMultiFace(multiFace);
            multiFaceView.setVisibility(multiFace ? View.VISIBLE : View.GONE);
        }
        if (callback != null)
        callback.onTaskCancelled();
    }

    @Override
    protected void onCancelled() {
        if (callback != null)
            callback.onTaskCancelled();
        super.onCancelled();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
