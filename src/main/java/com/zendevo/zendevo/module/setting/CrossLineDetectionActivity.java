/*
 * Lets the user draw a line on a camera snapshot, choose the crossing direction and send that
 * setting to the current camera. onResume schedules fetchCrossLineConfig, which reads the saved
 * line in 0..10000 device units, scales it to view pixels and selects the matching direction
 * controls. Pressing save, directly or from the exit dialog, runs computeCrossPoints, which scales
 * the drawn points back to device units and calls saveCrossLineConfig. The screen closes only when
 * the device accepts the setting. The int fields and the startPoint, endPoint and drawMode fields
 * are shared by these paths, and onBackPressed compares the view against the loaded values to
 * decide whether to warn about unsaved edits.
 */
package com.zendevo.zendevo.module.setting;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CrossLineDetectionView;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CrossLineDetectConfig;
import com.zendevo.zendevo.util.BitmapUtils;
import com.zendevo.zendevo.util.CommonUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.File;

public class CrossLineDetectionActivity extends BaseActivity {
    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.crossLine_view)
    CrossLineDetectionView crossLineView;
    @BindView(R.id.crossing_from_a_to_b)
    RadioButton crossingFromAToB;
    @BindView(R.id.crossing_from_b_to_a)
    RadioButton crossingFromBToA;
    @BindView(R.id.above_both)
    RadioButton aboveBoth;
    @BindView(R.id.crossing_from)
    RadioGroup crossingFrom;
    @BindView(R.id.ll_crossing_forward)
    LinearLayout ll_crossing_forward;
    @BindView(R.id.ll_crossing_reverse)
    LinearLayout ll_crossing_reverse;
    @BindView(R.id.ll_crossing_two_way)
    LinearLayout ll_crossing_two_way;
    @BindView(R.id.iv_crossing_forward)
    ImageView iv_crossing_forward;
    @BindView(R.id.iv_crossing_reverse)
    ImageView iv_crossing_reverse;
    @BindView(R.id.iv_crossing_two_way)
    ImageView iv_crossing_two_way;
    @BindView(R.id.tv_crossing_forward)
    TextView tv_crossing_forward;
    @BindView(R.id.tv_crossing_reverse)
    TextView tv_crossing_reverse;
    @BindView(R.id.tv_crossing_two_way)
    TextView tv_crossing_two_way;

    private Camera camera;
    private EllaRaMethodImpl configApi;
    /**
     * View draw mode recorded when the config was loaded (1, 2 or 3), compared in onBackPressed to
     * detect a changed direction; it stays 0 if nothing was loaded.
     */
    private int drawMode;
    /**
     * Direction sent to the device: 0 for forward, 1 for reverse, 2 for two-way. Only the three
     * direction rows and a loaded config set it; the radio group does not.
     */
    int direction = 0;
    /**
     * Line end points and third point in device units (0..10000), written by computeCrossPoints or
     * by a loaded config and read by saveCrossLineConfig.
     */
    int x0 = 0;
    int y0 = 0;
    int x1 = 0;
    int y1 = 0;
    int x2 = 0;
    int y2 = 0;
    /**
     * Arrow position in device units chosen by computeCrossPoints; it is not part of the config
     * sent to the device.
     */
    int arrowX = 0;
    int arrowY = 0;
    /**
     * Line end points in view pixels as loaded from the device; onBackPressed compares the current
     * drawing against them.
     */
    Point startPoint = new Point();
    Point endPoint = new Point();

    /**
     * Draws the most recent cached frame for this camera as the background, looked up by the
     * camera's MAC or UID in the frame cache directory.
     */
    private void loadBackgroundImage() {
        // 背景图片
        String path = CommonUtils.getFrameCacheDir() + CommonUtils.getCameraMacOrUid(camera) + ".jpg";
        Bitmap bitmap = null;
        if (new File(path).exists()) {
            bitmap = BitmapUtils.decodeFile(path, 1);
        }
        // Uses the bundled default image both when no cached file exists and when decoding the
        // file returns null.
        if (bitmap != null)
            crossLineView.setImageBitmap(bitmap);
        else {
            bitmap = BitmapUtils.decodeResource(this,
                    R.drawable.camera_video_default_bg);
            crossLineView.setImageBitmap(bitmap);
        }
    }

    /**
     * Sets the title and background, then maps the radio choices to draw modes: A to B gives 2, B
     * to A gives 1 and both gives 3.
     */
    private void initListeners() {
        navigateTitle.setText(R.string.set_crossing_line_title);
        loadBackgroundImage();
        crossingFrom
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group,
                                                 int checkedId) {
                        // Unknown ids leave the draw mode unchanged; this listener does not touch
                        // direction, so the saved direction comes only from the row buttons.
                        switch (checkedId) {
                            case R.id.crossing_from_a_to_b:
                                crossLineView.setDrawAL(2);
                                break;
                            case R.id.crossing_from_b_to_a:
                                crossLineView.setDrawAL(1);
                                break;
                            case R.id.above_both:
                                crossLineView.setDrawAL(3);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * Converts the drawn line to device units, picks an arrow position that matches the draw mode,
     * then saves. It reads view points 1 to 3 and the draw mode from crossLineView.
     */
    private void computeCrossPoints() {
        Point point1 = crossLineView.getPoint1();
        Point point2 = crossLineView.getPoint2();
        Point point3 = crossLineView.getPoint3();
        int drawAL = crossLineView.getDrawAL();
        // Draw mode 0 means no direction was chosen, so a message is shown and nothing is saved.
        if (drawAL == 0) {
            if (menuPopup != null)
                menuPopup.showMessage(includeLayout, (R.string.failed_get_device_info));
            return;
        }

        // Scale the view coordinates to the device's 0..10000 range
        double scaleW = 10000 / (double) crossLineView.getWidth();
        double scaleH = 10000 / (double) crossLineView.getHeight();

        // Example: a view 1080 px wide gives scaleW of about 9.259, so a point at x = 540 becomes
        // 5000; the int cast truncates the fraction.
        x0 = (int) (point1.x * scaleW);
        y0 = (int) (point1.y * scaleH);
        x1 = (int) (point2.x * scaleW);
        y1 = (int) (point2.y * scaleH);
        x2 = (int) (point3.x * scaleW);
        y2 = (int) (point3.y * scaleH);

        // Place the arrow point on the side of the line that matches the drawn direction
        if ((x0 < x1 && y0 > y1) || (x0 > x1 && y0 < y1)) {
            // Example: x0=2000, y0=8000, x1=8000, y1=2000 is a rising line. Mode 1 puts the arrow
            // at (2000,2000) and mode 2 puts it at (8000,8000), at opposite corners of the line's
            // box.
            if (drawAL == 1) {
                arrowX = x0;
                arrowY = y1;
            } else if (drawAL == 2) {
                arrowX = x1;
                arrowY = y0;
            }
        } else if ((x0 < x1 && y0 < y1) || (x0 > x1 && y0 > y1)) {
            if (drawAL == 1) {
                arrowX = x1;
                arrowY = y0;
            } else if (drawAL == 2) {
                arrowX = x0;
                arrowY = y1;
            }
        } else if (x0 == x1 && y0 < y1) {
            if (drawAL == 1) {
                arrowX = x1 + 1;
                arrowY = y2;
            } else if (drawAL == 2) {
                arrowX = x0 - 1;
                arrowY = y2;
            }
        } else if (x0 == x1 && y0 > y1) {
            if (drawAL == 1) {
                arrowX = x1 - 1;
                arrowY = y2;
            } else if (drawAL == 2) {
                arrowX = x0 + 1;
                arrowY = y2;
            }
        } else if (y0 == y1 && x0 < x1) {
            if (drawAL == 1) {
                arrowX = x2;
                arrowY = y0 - 1;
            } else if (drawAL == 2) {
                arrowX = x2;
                arrowY = y1 + 1;
            }
        } else if (y0 == y1 && x0 > x1) {
            if (drawAL == 1) {
                arrowX = x2;
                arrowY = y0 + 1;
            } else if (drawAL == 2) {
                arrowX = x2;
                arrowY = y1 - 1;
            }
        }
        // Runs even when no arrow case matched, because only the end points and direction are
        // sent.
        saveCrossLineConfig();
    }

    /**
     * Each select method marks one row, its icon and its label as selected and clears the other
     * two rows, so exactly one direction shows as active.
     */
    private void selectForward() {
        ll_crossing_forward.setSelected(true);
        ll_crossing_reverse.setSelected(false);
        ll_crossing_two_way.setSelected(false);
        iv_crossing_forward.setSelected(true);
        iv_crossing_reverse.setSelected(false);
        iv_crossing_two_way.setSelected(false);
        tv_crossing_forward.setSelected(true);
        tv_crossing_reverse.setSelected(false);
        tv_crossing_two_way.setSelected(false);
    }

    private void selectReverse() {
        ll_crossing_reverse.setSelected(true);
        ll_crossing_forward.setSelected(false);
        ll_crossing_two_way.setSelected(false);
        iv_crossing_reverse.setSelected(true);
        iv_crossing_forward.setSelected(false);
        iv_crossing_two_way.setSelected(false);
        tv_crossing_reverse.setSelected(true);
        tv_crossing_forward.setSelected(false);
        tv_crossing_two_way.setSelected(false);
    }

    private void selectTwoWay() {
        ll_crossing_two_way.setSelected(true);
        ll_crossing_forward.setSelected(false);
        ll_crossing_reverse.setSelected(false);
        iv_crossing_two_way.setSelected(true);
        iv_crossing_forward.setSelected(false);
        iv_crossing_reverse.setSelected(false);
        tv_crossing_two_way.setSelected(true);
        tv_crossing_forward.setSelected(false);
        tv_crossing_reverse.setSelected(false);
    }

    /**
     * Asks whether to save edits before leaving; the views are looked up after show() because the
     * dialog's content is set up by then.
     */
    private void showExitDialog() {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        TextView tvDeleteTitle = (TextView) dialog.findViewById(R.id.tv_delete_title);
        tvDeleteTitle.setText(getString(R.string.the_edit_save_tip));
        TextView saveView = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView exitView = (TextView) dialog.findViewById(R.id.delete_cancel);
        saveView.setText(R.string.s_save);
        exitView.setText(getString(R.string.exit));
        saveView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Save recomputes the x0..y1 fields from the view, then sends them with the
                // direction field.
                dialog.dismiss();
                computeCrossPoints();
            }
        });
        exitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving discards the edits without contacting the device.
                dialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public void initLayout() {
        // The layout must be set before binding and binding must finish before initListeners,
        // which uses the bound title and line views.
        setContentView(R.layout.activity_cross_line_detection_new);
        ButterKnife.bind(this);
        // The camera comes from an application-wide attribute and may be null, in which case the
        // fetch and save methods return early.
        camera = (Camera) ZendevoApplication.getInstance()
                .getAttribute(
                        "global_current_camera", false);
        configApi = new EllaRaMethodImpl();
        initListeners();
    }

    @OnClick({R.id.btn_navigate_left, R.id.save_area, R.id.ll_crossing_forward, R.id.ll_crossing_reverse, R.id.ll_crossing_two_way})
    public void onViewClicked(View view) {
        // The save area computes the points and saves. Each row sets the view draw mode and the
        // direction together: forward is mode 2 and direction 0, reverse is mode 1 and direction
        // 1, two-way is mode 3 and direction 2.
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                this.onBackPressed();
                break;
            case R.id.save_area:
                // 根据绘制的形状计算出点 (x0,y0)(x1,y1)(arrowX,arrowY)
                computeCrossPoints();
                break;
            case R.id.ll_crossing_forward:
                // ST a -> ST b
                crossLineView.setDrawAL(2);
                direction = 0;
                selectForward();
                break;
            case R.id.ll_crossing_reverse:
                // ST b -> ST a
                crossLineView.setDrawAL(1);
                direction = 1;
                selectReverse();
                break;
            case R.id.ll_crossing_two_way:
                // ST a <-> ST b
                direction = 2;
                crossLineView.setDrawAL(3);
                selectTwoWay();
                break;

        }
    }

    /**
     * Asks the device for the stored line; the result arrives in onSuccess, which updates the
     * fields and the view. Failure does nothing, so the view keeps whatever it showed before.
     */
    public void fetchCrossLineConfig() {
        if (camera == null)
            return;

        configApi.getCrossLineDetectConfig(
                camera.getHandlerNO(), new CommandCallback() {
                    @Override
                    public void onProgress(Object buff, int id) {
                    }

                    @Override
                    public void onSuccess(Object response) {
                        try {
                            JSONObject json = (JSONObject) response;
                            Logger.debug("",
                                    "getCrossLineDetectConfigNew:" + json.toString());
                            // Missing keys keep the current field values, so a partial reply mixes
                            // loaded and earlier numbers.
                            if (!json.isNull("x0"))
                                x0 = json.getInt("x0");
                            if (!json.isNull("y0"))
                                y0 = json.getInt("y0");
                            if (!json.isNull("x1"))
                                x1 = json.getInt("x1");
                            if (!json.isNull("y1"))
                                y1 = json.getInt("y1");
                            if (!json.isNull("direction"))
                                direction = json.getInt("direction");
                            // This is the reverse of the scaling in computeCrossPoints: x0 = 5000
                            // on a 1080 px view gives 5000 × 0.108 = 540 px. A view with zero size
                            // would put every point at 0.
                            double scaleW = (double) crossLineView.getWidth()
                                    / 10000;
                            double scaleH = (double) crossLineView.getHeight()
                                    / 10000;
                            Logger.debug("",
                                    "crossLineView.getWidth：" + crossLineView.getWidth() + "  crossLineView.getHeight：" + crossLineView.getHeight() + " reserve:" + direction);
                            startPoint.x = (int) ((double) x0 * scaleW);
                            startPoint.y = (int) ((double) y0 * scaleH);
                            endPoint.x = (int) ((double) x1 * scaleW);
                            endPoint.y = (int) ((double) y1 * scaleH);

                            Point p1 = new Point(startPoint.x, startPoint.y);
                            Point p2 = new Point(endPoint.x, endPoint.y);
                            crossLineView.setPoint1(p1);
                            crossLineView.setPoint2(p2);
                            int drawAl = 0;
                            // Derive the drawn direction from where the arrow point lies relative to the line
                            if ((x0 < x1 && y0 > y1) || (x0 > x1 && y0 < y1)) {
                                // Compares the arrow fields against the positions
                                // computeCrossPoints would choose for each line shape, to recover
                                // mode 1 or 2 and check the matching radio button.
                                if (arrowX == x0 && arrowY == y1) {
                                    drawAl = 1;
                                } else if (arrowX == x1 && arrowY == y0) {
                                    drawAl = 2;
                                }
                            } else if ((x0 < x1 && y0 < y1)
                                    || (x0 > x1 && y0 > y1)) {
                                if (arrowX == x1 && arrowY == y0) {
                                    drawAl = 1;
                                } else if (arrowX == x0 && arrowY == y1) {
                                    drawAl = 2;
                                }
                            } else if (x0 == x1 && y0 < y1) {
                                if (arrowX == x1 + 1 && arrowY == y2) {
                                    drawAl = 1;
                                } else if (arrowX == x0 - 1 && arrowY == y2) {
                                    drawAl = 2;
                                }
                            } else if (x0 == x1 && y0 > y1) {
                                if (arrowX == x1 - 1 && arrowY == y2) {
                                    drawAl = 1;
                                } else if (arrowX == x0 + 1 && arrowY == y2) {
                                    drawAl = 2;
                                }
                            } else if (y0 == y1 && x0 < x1) {
                                if (arrowX == x2 && arrowY == y0 - 1) {
                                    drawAl = 1;
                                } else if (arrowX == x2 && arrowY == y1 + 1) {
                                    drawAl = 2;
                                }
                            } else if (y0 == y1 && x0 > x1) {
                                if (arrowX == x2 && arrowY == y0 + 1) {
                                    drawAl = 1;
                                } else if (arrowX == x2 && arrowY == y1 - 1) {
                                    drawAl = 2;
                                }
                            }
                            if (drawAl == 1) {
                                crossingFromBToA.setChecked(true);
                            } else if (drawAl == 2) {
                                crossingFromAToB.setChecked(true);
                            }
                            // drawMode starts as the recovered mode but is replaced whenever
                            // direction is 0, 1 or 2, so for example direction 1 gives mode 1 and
                            // the reverse row selected, whatever the arrow check found.
                            drawMode = drawAl;
                            if (direction == 0) {
                                drawMode = 2;
                                selectForward();
                            } else if (direction == 1) {
                                drawMode = 1;
                                selectReverse();
                            } else if (direction == 2) {
                                drawMode = 3;
                                selectTwoWay();
                            }
                            Logger.debug("",
                                    "crossLineView.getWidth：" + crossLineView.getWidth() + "  crossLineView.getHeight：" + crossLineView.getHeight() + " reserve:" + direction);
                            // The view's draw mode now equals drawMode, so onBackPressed sees no
                            // change until the user edits.
                            crossLineView.setDrawAL(drawMode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure() {

                    }
                });
    }

    public void saveCrossLineConfig() {
        // Without a camera the method returns before the loading dialog is shown, so nothing needs
        // dismissing.
        if (camera == null)
            return;
        CrossLineDetectConfig crossLineDetectConfig = new CrossLineDetectConfig();
        crossLineDetectConfig.setX0(x0);
        crossLineDetectConfig.setY0(y0);
        crossLineDetectConfig.setX1(x1);
        crossLineDetectConfig.setY1(y1);
        // Only the two end points and direction are sent; x2, y2 and the arrow stay local to this
        // screen.
        crossLineDetectConfig.setDirection(direction);
        // The blocking dialog stays up until the device answers. The screen closes only on
        // success; a refusal or failure closes the dialog and shows the failure.
        showBlockingLoadingDialog();
        Logger.debug("", "setCrossLineDetectConfigNew crossLineDetectConfig: " + new Gson().toJson(crossLineDetectConfig));
        configApi.setCrossLineDetectConfig(
                camera.getHandlerNO(), crossLineDetectConfig, new CommandCallback() {
                    @Override
                    public void onProgress(Object obj, int id) {
                        onFailure();
                    }

                    @Override
                    public void onSuccess(Object response) {
                        updateLoadingMessage("");
                        finish();
                    }

                    @Override
                    public void onFailure() {
                        updateLoadingMessage("");
                        if (menuPopup != null)
                            menuPopup.showMessage(includeLayout, R.string.set_fail);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Leaves directly only if the draw mode and both end points still equal the loaded values;
        // any difference, or a screen where no config was loaded, brings up the save-or-exit
        // dialog.
        Point point1 = crossLineView.getPoint1();
        Point point2 = crossLineView.getPoint2();
        int drawAl = crossLineView.getDrawAL();
        if (drawAl == drawMode && startPoint.x == point1.x && startPoint.y == point1.y && endPoint.x == point2.x && endPoint.y == point2.y) {
            super.onBackPressed();
        } else {
            showExitDialog();
        }
    }

    @Override
    protected void releaseResources() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch runs 500 ms after each resume on the main handler, so returning to this screen
        // reloads the device's config and replaces the values shown.
        AppState.mainHandler
                .postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fetchCrossLineConfig();
                    }
                }, 500);
    }
}
