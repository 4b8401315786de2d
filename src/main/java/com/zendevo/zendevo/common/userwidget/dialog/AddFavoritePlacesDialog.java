/*
 * Lets the user save the current camera view as a named favorite place, made of a camera preset
 * point plus a snapshot image. Confirm runs validateName. savePreset then picks a free slot from
 * scene01 to scene06 and asks the camera to store a preset point there. On success, saveSnapshot
 * writes the bitmap to disk on the app thread pool, uploads it with the name and rebuilds the
 * camera's preset list. The saving flag blocks overlapping saves, and Callback marks the start and
 * end. A failed upload or a missing bitmap deletes the preset point again.
 */
package com.zendevo.zendevo.common.userwidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.util.FileUtil;

import java.io.File;
import java.util.ArrayList;

public class AddFavoritePlacesDialog extends Dialog {

    /**
     * Optional; every call to it is guarded by a null check.
     */
    private Callback callback;
    /**
     * Filled by savePreset from the camera's presets and read again by saveSnapshot to rebuild the
     * preset list. It therefore reflects the presets as they were when the save began.
     */
    private String[] presetNames;
    /**
     * Set to true just before the camera request is sent and cleared on every path that ends that
     * request. A second confirm tap during a save is ignored.
     */
    private boolean saving = false;
    /**
     * The six slot names, filled by initViews. savePreset removes used slots from this list
     * itself, so the removals persist across saves made with the same dialog.
     */
    ArrayList<String> defaultScenes = new ArrayList<>();
    /**
     * Bound to the main looper so that toasts and callbacks raised on the worker thread in
     * saveSnapshot run on the UI thread.
     */
    private android.os.Handler mainHandler;
    private View contentView;
    com.zendevo.zendevo.common.userwidget.CommonEditText nameEdit;
    TextView confirmButton, cancelButton, tipText;
    public ImageView previewImage;
    private Bitmap bitmap;
    public com.zendevo.zendevo.entity.Camera camera;

    public AddFavoritePlacesDialog(@NonNull Context context, int themeResId, com.zendevo.zendevo.entity.Camera camera, Bitmap bitmap) {
        super(context, themeResId);
        mainHandler = new Handler(Looper.getMainLooper());
        this.camera = camera;
        this.bitmap = bitmap;
        contentView = View.inflate(getContext(), R.layout.add_favorite_places_dialog, null);
        initViews();
        // Pressing back does not close the dialog. Only the cancel button or the end of a save
        // closes it.
        setCancelable(false);
        setContentView(contentView);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The width is 270 dp in pixels, for example 810 px at density 3. The height is left as
        // the theme sets it.
        layoutParams.width = (int) (com.zendevo.zendevo.util.CommonUtils.getScreenDensity(getContext()) * 270f);
        window.setAttributes(layoutParams);
    }

    private void savePreset(final String name) {
        if(saving) {
            return;
        }
        // A null preset list counts as no presets at all.
        ArrayList<com.zendevo.zendevo.entity.PresetInfo> presetList = camera.getPresets();
        if (presetList != null) {
            presetNames = new String[presetList.size()];
            for (int i = 0; i < presetList.size(); i++) {
                presetNames[i] = presetList.get(i).get_name();
            }
        } else {
            presetNames = new String[]{};
        }
        // Counts every preset name, not only scene slots, so six presets of any kind block a new
        // one.
        if(presetNames.length >= 6) {
            ToastUtil.show(R.string.live_video_overlay_max_preset_count);
            return;
        }
        // Pick the first default scene slot not yet used by the camera
        ArrayList<String> presetNamesArray = new ArrayList<>();
        for (String it : presetNames) {
            // Any name containing "scene" marks a slot as taken. For example, presets scene01 and
            // scene03 leave scene02 as the first free slot.
            if (it.contains("scene")) {
                presetNamesArray.add(it);
            }
        }
        defaultScenes.removeAll(presetNamesArray);
        if (defaultScenes.size() > 0) {
            final String scene = defaultScenes.get(0);
            saving = true;
            if (callback != null) {
                // Called only once a free slot is found. The full-list and no-slot paths return
                // without calling it or onSaveFinished.
                callback.onSaveStarted();
            }
            EllaRaMethodImpl loginModel = new EllaRaMethodImpl();
            // The preset point is stored under the slot name, not the user's name; the user's name
            // travels only with the snapshot upload.
            loginModel.addPtzPresetPoint(camera.getHandlerNO(), scene, new CommandCallback() {
                @Override
                public void onSuccess(Object result) {
                    // The slot name is used for the file and upload key, and the typed name is
                    // used as the display label.
                    saveSnapshot(scene, name);
                }

                @Override
                public void onFailure() {
                    ToastUtil.show(R.string.failed_saved);
                    AddFavoritePlacesDialog.this.dismiss();
                    saving = false;
                    if (callback != null) {
                        callback.onSaveFinished();
                    }
                }

                // A progress report is handled the same way as a failure: toast, close, report
                // finished and clear saving.
                @Override
                public void onProgress(Object result, int code) {
                    ToastUtil.show(R.string.failed_saved);
                    AddFavoritePlacesDialog.this.dismiss();
                    if (callback != null) {
                        callback.onSaveFinished();
                    }
                    saving = false;
                }
            });
        } else {
            // Reached when all six scene slots are already taken by the camera's presets.
            ToastUtil.show(R.string.failed_saved);
            dismiss();
        }
    }

    private void initViews() {
        // Cleared first so that the list always starts as exactly the six slots.
        defaultScenes.clear();
        defaultScenes.add("scene01");
        defaultScenes.add("scene02");
        defaultScenes.add("scene03");
        defaultScenes.add("scene04");
        defaultScenes.add("scene05");
        defaultScenes.add("scene06");
        previewImage = contentView.findViewById(R.id.image);
        nameEdit = contentView.findViewById(R.id.et_favorite_places_name);
        nameEdit.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // Any edit clears the error look and restores the neutral tip. themeStyle 0 picks
                // the light color and any other value the dark one. tipText is assigned a few
                // lines below, and this runs only on later edits.
                nameEdit.resetErrorState();
                tipText.setTextColor(getContext().getResources().getColor(AppState.appSetting.themeStyle == 0? R.color.light_reverse_60: R.color.dark_reverse_60));
                tipText.setText(R.string.s_favorite_places_tip);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tipText = contentView.findViewById(R.id.tv_favorite_places_tip);
        cancelButton = contentView.findViewById(R.id.s_cancel);
        confirmButton = contentView.findViewById(R.id.s_confirm);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddFavoritePlacesDialog.this.dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked first, then each run of spaces is collapsed into one underscore before
                // saving.
                String name = nameEdit.getText();
                if(validateName(name)) {
                    // Each run of spaces becomes one underscore, so "my  desk" becomes "my_desk".
                    // The length check uses the text as typed.
                    name = name.replaceAll(" +", "_");
                    savePreset(name);
                }
            }
        });
        if(bitmap != null) {
            previewImage.setImageBitmap(bitmap);
        }
    }

    /**
     * Checks run in this order: empty, then longer than 20 characters or containing emoji, then a
     * clash with an existing preset's cloud name. Each failure shows the error state with its own
     * tip and returns false. A null preset list skips the clash check.
     */
    private boolean validateName(String name) {
        boolean valid = false;
        if(TextUtils.isEmpty(name)) {
            nameEdit.showErrorState();
            tipText.setText(R.string.add_favorite_places_dialog_tip);
            tipText.setTextColor(getContext().getResources().getColor(AppState.appSetting.themeStyle == 0? R.color.light_red: R.color.dark_red));
        } else if(name.length() > 20 || com.zendevo.zendevo.util.CommonUtils.containsEmoji(name)) {
            nameEdit.showErrorState();
            tipText.setTextColor(getContext().getResources().getColor(AppState.appSetting.themeStyle == 0? R.color.light_red: R.color.dark_red));
            tipText.setText(R.string.s_favorite_places_tip);
        } else {
            valid = true;
            ArrayList<com.zendevo.zendevo.entity.PresetInfo> presetList = camera.getPresets();
            if (presetList != null) {
                for (com.zendevo.zendevo.entity.PresetInfo presetInfo: presetList) {
                    // The clash check uses the same underscore form as the saved name, so "my
                    // desk" is rejected when a preset's cloud name is "my_desk".
                    if(name.replaceAll(" +", "_").equals(presetInfo.getCloud_name())) {
                        valid = false;
                        nameEdit.showErrorState();
                        tipText.setTextColor(getContext().getResources().getColor(AppState.appSetting.themeStyle == 0? R.color.light_red: R.color.dark_red));
                        tipText.setText(R.string.s_location_name_cannot_repeated);
                        break;
                    }
                }
                return valid;
            }
        }

        return valid;
    }

    private void saveSnapshot(final String fileName, final String name) {
        com.zendevo.zendevo.AppState.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                // The path is the camera's preset picture folder plus the slot, for example
                // .../scene02.jpg, so a later save to the same slot overwrites the file.
                String pictureFilePath = com.zendevo.zendevo.util.FileUtil.getPresetPicDir(camera.getMacAddr()) + File.separator + fileName + ".jpg";
                if (bitmap != null && !TextUtils.isEmpty(pictureFilePath)) {
                    byte[] bytes = com.zendevo.zendevo.util.BitmapUtils.compressBitmap(bitmap, 4);
                    com.zendevo.zendevo.util.BitmapUtils.writeBytesToFile(bytes, pictureFilePath);

                    // The upload URL carries the camera MAC, the slot and the user's display name.
                    String savePresetUrl = com.zendevo.zendevo.api.url.ApiUrlBuilder.savePresetUrl(camera.getMacAddr(), fileName, name);
                    boolean upload = com.zendevo.zendevo.util.CommonUtils.uploadImageFile(savePresetUrl, pictureFilePath);
                    if (!upload) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show(R.string.failed_saved);
                            }
                        });
                        // Rollback: the camera's preset point is deleted without a callback and
                        // the local image is removed, so neither side keeps a slot with no
                        // snapshot.
                        new EllaRaMethodImpl().delPtzPresetPoint(camera.getHandlerNO(), fileName, null);
                        FileUtil.deleteRecursively(new File(pictureFilePath));
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show(R.string.s_add_success);
                            }
                        });
                        // Keep the known presets except the edge positions, then append the new one
                        ArrayList<com.zendevo.zendevo.entity.PresetInfo> presetInfoList = new ArrayList<>();
                        if (presetNames != null && presetNames.length > 0) {
                            for (String it : presetNames) {
                                // The four edge positions are left out of the rebuilt list. All
                                // other presets are recreated from their name and MAC only, and
                                // the new preset is added with its slot, MAC, display name and an
                                // empty fourth value.
                                boolean showMoreFlag = it.equals("TopMost")
                                        ||
                                        it.equals("BottomMost")
                                        ||
                                        it.equals("LeftMost")
                                        ||
                                        it.equals("RightMost");
                                if (!showMoreFlag) {
                                    presetInfoList.add(new com.zendevo.zendevo.entity.PresetInfo(it, camera.getMacAddr()));
                                }
                            }
                        }
                        presetInfoList.add(new com.zendevo.zendevo.entity.PresetInfo(fileName, camera.getMacAddr(), name, ""));
                        // Replaces the camera's preset list from the worker thread.
                        camera.setPresets(presetInfoList);
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSaveFinished();
                            }
                        }
                    });
                    saving = false;
                    AddFavoritePlacesDialog.this.dismiss();
                } else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSaveFinished();
                            }
                            ToastUtil.show(R.string.failed_saved);
                        }
                    });
                    new EllaRaMethodImpl().delPtzPresetPoint(camera.getHandlerNO(), fileName, null);
                    saving = false;
                    AddFavoritePlacesDialog.this.dismiss();
                }
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * onSaveStarted fires once the camera request is sent. onSaveFinished fires once on each path
     * that ends that request: failure, progress, upload success or failure, and missing bitmap.
     */
    public interface Callback {
        void onSaveStarted();
        void onSaveFinished();
    }
}
