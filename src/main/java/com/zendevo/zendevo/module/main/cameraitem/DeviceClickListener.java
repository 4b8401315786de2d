/*
 * Starts two kinds of background work on AppState.threadPool and keeps it in two lists: status
 * tasks, cancelled only by clear(), and picture tasks, which pauseLoading() also cancels while the
 * list scrolls. Each request first prunes its list of finished or cancelled tasks, then adds the
 * new task and runs it. Preview, status icon and status text views are held in three maps by weak
 * reference, so a registered row view is not kept alive by this class. updateSnapshot reloads both
 * the given view and any other preview registered under the same key. The select methods store the
 * device as an application attribute before starting its settings screen.
 */
package com.zendevo.zendevo.module.main.cameraitem;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.main.cache.BitmapCache;
import com.zendevo.zendevo.module.main.tasks.BaseStationLoginTask;
import com.zendevo.zendevo.module.main.tasks.CameraStateTask;
import com.zendevo.zendevo.module.main.tasks.FaceBitmapTask;
import com.zendevo.zendevo.module.main.tasks.FrameBitmapTask;
import com.zendevo.zendevo.module.main.tasks.NvrLoginTask;
import com.zendevo.zendevo.module.main.tasks.TaskCallback;
import com.zendevo.zendevo.module.setting.BaseStationSettingActivity;
import com.zendevo.zendevo.module.setting.CameraSettingActivity;
import com.zendevo.zendevo.module.setting.nvr.NVRSettingActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The home list's presenter for device rows: runs the status tasks (camera state, NVR and base
 * station login) and the frame/face picture tasks, keeps the preview views registered per device
 * key, and opens a device's settings.
 */
public class DeviceClickListener {

    /** Status tasks, cancelled only by clear(). */
    private final List<AsyncTask<?, ?, ?>> statusTasks = new ArrayList<>();
    /** Picture tasks, cancelled by pauseLoading() while the list scrolls. */
    private final List<AsyncTask<?, ?, ?>> imageTasks = new ArrayList<>();
    /**
     * Keyed by device key; one view per key, since a later registerPreviewView for the same key
     * replaces the entry.
     */
    private final Map<String, WeakReference<ImageView>> previewViews = new HashMap<>();
    /**
     * Keyed by camera MAC; the icon and text maps are filled together, and either view may be null
     * inside its reference.
     */
    private final Map<String, WeakReference<View>> statusIcons = new HashMap<>();
    private final Map<String, WeakReference<TextView>> statusTexts = new HashMap<>();

    /**
     * Removes tasks that have finished or been cancelled, so each list holds only pending or
     * running tasks and does not grow with every row bind.
     */
    private static void prune(List<AsyncTask<?, ?, ?>> tasks) {
        Iterator<AsyncTask<?, ?, ?>> it = tasks.iterator();
        while (it.hasNext()) {
            AsyncTask<?, ?, ?> task = it.next();
            if (task.getStatus() == AsyncTask.Status.FINISHED || task.isCancelled()) {
                it.remove();
            }
        }
    }

    /**
     * A null camera starts nothing; the callback goes to the task itself, and tracking the task
     * lets clear() cancel it.
     */
    public void requestCameraStatus(Camera camera, TaskCallback callback) {
        if (camera == null) {
            return;
        }
        prune(statusTasks);
        CameraStateTask task = new CameraStateTask(camera, callback);
        statusTasks.add(task);
        // Run on the shared pool, with the camera as the task's parameter.
        task.executeOnExecutor(AppState.threadPool, camera);
    }

    /**
     * Same flow as requestCameraStatus, for an NVR login.
     */
    public void requestNvrStatus(NVR nvr, TaskCallback callback) {
        if (nvr == null) {
            return;
        }
        prune(statusTasks);
        NvrLoginTask task = new NvrLoginTask(nvr, callback);
        statusTasks.add(task);
        task.executeOnExecutor(AppState.threadPool, nvr);
    }

    /**
     * Same flow as requestCameraStatus, for a base station login.
     */
    public void requestBaseStationStatus(BaseStation station, TaskCallback callback) {
        if (station == null) {
            return;
        }
        prune(statusTasks);
        BaseStationLoginTask task = new BaseStationLoginTask(station, callback);
        statusTasks.add(task);
        task.executeOnExecutor(AppState.threadPool, station);
    }

    /**
     * Shows the frame cached for key, or reads <frameCacheDir><key>.jpg. The view gets it only
     * while its tag is unset or still the key.
     */
    public void loadImage(final String key, final ImageView imageView) {
        if (TextUtils.isEmpty(key) || imageView == null) {
            return;
        }
        // A cache hit is shown at once, and no task is started.
        Bitmap cached = BitmapCache.getInstance().get(key);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        prune(imageTasks);
        // The task gets the LruCache itself, not the BitmapCache wrapper.
        FrameBitmapTask task = new FrameBitmapTask(key, BitmapCache.getInstance().getCache(), new TaskCallback() {
            @Override
            public void onTaskStart() {
            }

            @Override
            public void onTaskResult(Object object) {
                // Ignores the result if the view has been rebound to another key: a view tagged
                // "B" does not get the frame loaded for "A". An untagged view is accepted because
                // loadImage never sets a tag.
                if (object instanceof Bitmap && (imageView.getTag() == null || key.equals(imageView.getTag()))) {
                    imageView.setImageBitmap((Bitmap) object);
                }
            }

            @Override
            public void onTaskCancelled() {
            }
        });
        imageTasks.add(task);
        task.executeOnExecutor(AppState.threadPool, key);
    }

    /** The newest face picture of the camera; multiFaceView shows when there are several. */
    public void loadFaceImage(Camera camera, ImageView faceImage, ImageView multiFaceView) {
        // multiFaceView is optional; a null camera or faceImage does nothing.
        if (camera == null || faceImage == null) {
            return;
        }
        // The face key is the MAC with "_face" appended, so MAC "001122" gives "001122_face",
        // which keeps it apart from the same camera's frame entry in the cache.
        String key = camera.getMacAddr() + "_face";
        // Tagging both views lets code that checks the tag tell when the row has since been bound
        // to another camera.
        faceImage.setTag(key);
        if (multiFaceView != null) {
            multiFaceView.setTag(key);
        }
        Bitmap cached = BitmapCache.getInstance().get(key);
        if (cached != null) {
            faceImage.setImageBitmap(cached);
            return;
        }
        prune(imageTasks);
        // No callback is passed; the views go to the task directly.
        FaceBitmapTask task = new FaceBitmapTask(camera, faceImage, multiFaceView, null);
        imageTasks.add(task);
        task.executeOnExecutor(AppState.threadPool, key);
    }

    /** A new snapshot was taken for key: the cached frame is dropped and read again. */
    public void updateSnapshot(final String key, final ImageView imageView) {
        // Evicting first makes loadImage miss the cache and read the frame file again.
        BitmapCache.getInstance().getCache().remove(key);
        // Posted to the main handler because loadImage sets images on views.
        AppState.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loadImage(key, imageView);
                WeakReference<ImageView> ref = previewViews.get(key);
                // Skips a cleared reference, and skips the view just loaded so it is not read
                // twice.
                if (ref != null && ref.get() != null && ref.get() != imageView) {
                    loadImage(key, ref.get());
                }
            }
        });
    }

    public void registerPreviewView(String key, ImageView view) {
        if (TextUtils.isEmpty(key) || view == null) {
            return;
        }
        // Registering also loads the frame at once.
        previewViews.put(key, new WeakReference<>(view));
        loadImage(key, view);
    }

    public void registerCameraStatusViews(Camera camera, View statusIcon, TextView statusText) {
        if (camera == null) {
            return;
        }
        String key = camera.getMacAddr();
        statusIcons.put(key, new WeakReference<>(statusIcon));
        statusTexts.put(key, new WeakReference<>(statusText));
    }

    /**
     * cancel(false) does not interrupt a task that is already running; the list is emptied either
     * way, and pictures are requested again through later load calls.
     */
    public void pauseLoading() {
        for (AsyncTask<?, ?, ?> task : imageTasks) {
            task.cancel(false);
        }
        imageTasks.clear();
    }

    /**
     * Cancels every tracked task and drops every registered view.
     */
    public void clear() {
        pauseLoading();
        for (AsyncTask<?, ?, ?> task : statusTasks) {
            task.cancel(false);
        }
        statusTasks.clear();
        previewViews.clear();
        statusIcons.clear();
        statusTexts.clear();
    }

    /** Opens the settings of the camera; the screen reads it from the "global_current_camera" attribute. */
    public void onCameraSelected(Camera camera, View view) {
        if (camera == null) {
            return;
        }
        // The settings screen reads the camera from this attribute, so it must be stored before
        // the screen starts.
        ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
        start(CameraSettingActivity.class);
    }

    public void onNvrSelected(NVR nvr, View view) {
        if (nvr == null) {
            return;
        }
        ZendevoApplication.getInstance().putAttribute("global_current_nvr", nvr);
        start(NVRSettingActivity.class);
    }

    public void onStationSelected(BaseStation station, View view) {
        if (station == null) {
            return;
        }
        ZendevoApplication.getInstance().putAttribute("global_current_station", station);
        start(BaseStationSettingActivity.class);
    }

    private void start(Class<?> target) {
        Intent intent = new Intent(ZendevoApplication.getInstance(), target);
        // Started from the application context, which is not an Activity, so
        // FLAG_ACTIVITY_NEW_TASK is required.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ZendevoApplication.getInstance().startActivity(intent);
    }
}
