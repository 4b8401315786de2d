package com.zendevo.zendevo.module.setting.firmware;

import android.graphics.RectF;

import com.zendevo.zendevo.api.CameraCommands;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.setting.view.DrawOverlayView;
import com.ellara.sdk.ipc.MotionDetectConfig;

/**
 * Motion detection area of a camera. The camera keeps it either as rectangles in 1/10000 of the
 * picture (area_object) or as a grid of rows x columns cells, one bitmask per row with bit c for
 * column c (area_array). connect reads it and hands the screen the rectangle (showRegion) or the
 * grid cells it covers (showRect); save writes the config the screen changed.
 */
public class AlarmAreaPresenter {
    /** Grid of the area_array form. */
    public int rows = 10;
    public int columns = 10;

    private final CameraCommands commands = new EllaRaMethodImpl();
    private DrawOverlayView view;

    public void attachView(DrawOverlayView view) {
        this.view = view;
    }

    public void detach() {
        this.view = null;
    }

    public void connect(final Camera camera) {
        if (view != null) {
            view.onDrawStart();
        }
        commands.getMotionDetectConfig(camera, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                if (view == null) {
                    return;
                }
                MotionDetectConfig config = camera.getDetectConfig().getMotionDetectConfig();
                if (config.area_object != null && config.area_object.length > 0) {
                    int index = -1;
                    for (int i = 0; i < config.area_object.length; i++) {
                        if (config.area_object[i] != null && config.area_object[i].enable == 1) {
                            index = i;
                            break;
                        }
                    }
                    if (index >= 0) {
                        MotionDetectConfig.AreaInfo area = config.area_object[index];
                        view.showRegion(area.x, area.y, area.width, area.height, index);
                    } else {
                        showGrid(config.area_array);
                    }
                } else {
                    showGrid(config.area_array);
                }
            }

            @Override
            public void onFailure() {
                if (view != null) {
                    view.onDrawEnd();
                }
            }
        });
    }

    /** The smallest block of cells holding every set bit: column, row, width and height in cells. */
    private void showGrid(int[] areas) {
        int top = -1, bottom = -1, left = columns, right = -1;
        for (int row = 0; areas != null && row < areas.length && row < rows; row++) {
            for (int col = 0; col < columns; col++) {
                if ((areas[row] & (1 << col)) != 0) {
                    if (top < 0) {
                        top = row;
                    }
                    bottom = row;
                    left = Math.min(left, col);
                    right = Math.max(right, col);
                }
            }
        }
        if (top < 0) {
            view.showRect(0, 0, 0, 0);
        } else {
            view.showRect(left, top, right - left + 1, bottom - top + 1);
        }
    }

    public void save(Camera camera) {
        commands.setMotionDetectConfig(camera, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                if (view != null) {
                    view.clearDrawing();
                }
            }

            @Override
            public void onFailure() {
                if (view != null) {
                    view.refreshOverlay();
                }
            }
        });
    }

    /** Whether two frames are the same to within a pixel. */
    public boolean isSameArea(RectF a, RectF b) {
        return Math.abs(a.left - b.left) < 1 && Math.abs(a.top - b.top) < 1
                && Math.abs(a.right - b.right) < 1 && Math.abs(a.bottom - b.bottom) < 1;
    }
}
