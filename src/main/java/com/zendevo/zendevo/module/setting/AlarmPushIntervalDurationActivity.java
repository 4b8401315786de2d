/*
 * Lets the user choose how often alarm push notifications are sent for the current camera, from
 * five fixed choices of 1 to 30 minutes. initLayout fetches the camera from the application's
 * attributes and builds the list, and onResume calls loadInterval to read the current value and
 * highlight its row. A row tap calls saveInterval, which finishes the activity once the write
 * succeeds. Both load and save take one of two paths, chosen by CommonUtils.isAlarmPushIntervalOn:
 * a device command through intervalService that works in minutes, or a server request keyed by MAC
 * address that works in seconds and whose result is also stored on the camera and in CameraStore.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.db.CameraStore;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.Request2;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.api.url.ResponseCallback;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CommentInfo;
import com.zendevo.zendevo.entity.MessageFilter;
import com.zendevo.zendevo.module.setting.adapter.IntervalAdapter;
import com.zendevo.zendevo.request.FilterListRequest;
import com.zendevo.zendevo.request.GetMessageFilter;
import com.zendevo.zendevo.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class AlarmPushIntervalDurationActivity extends BaseActivity {

    private EllaRaMethodImpl  intervalService;
    private Camera            camera;
    @BindView(R.id.listview)
    ListView                  listview;

    @BindView(R.id.navigate_title)
    TextView                  navigateTitle;

    @Override
    protected void releaseResources() {

    }

    /**
     * Each row label is a number, a space, then a unit suffix. The click handler and both load
     * callbacks build or parse exactly this form, so the label format and that code must change
     * together.
     */
    private ArrayList<CommentInfo> intervalOptions = new ArrayList<>();

    IntervalAdapter                adapter;

    /**
     * Uses listview and navigateTitle, so it must run only after ButterKnife.bind has filled them.
     */
    private void initIntervalOptions() {
        CommentInfo info = new CommentInfo();
        info.setName("1 " + getString(R.string.activity_reboot_time_minute));
        intervalOptions.add(info);

        info = new CommentInfo();
        info.setName("3 " + getString(R.string.s_minutes));
        intervalOptions.add(info);

        info = new CommentInfo();
        info.setName("5 " + getString(R.string.s_minutes));
        intervalOptions.add(info);

        info = new CommentInfo();
        info.setName("10 " + getString(R.string.s_minutes));
        intervalOptions.add(info);

        info = new CommentInfo();
        info.setName("30 " + getString(R.string.s_minutes));
        intervalOptions.add(info);

        adapter = new IntervalAdapter(this, intervalOptions);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String itemName = intervalOptions.get(position).getName();
                int minutes = 0;
                // Row 0 carries the singular minute suffix and every other row the plural one, so
                // the matching suffix is stripped before parsing; for example, "30 " plus the
                // plural suffix leaves "30", which parses to 30.
                if (position == 0) {
                    minutes = Integer.parseInt(itemName.replace(" " + getString(R.string.activity_reboot_time_minute), ""));
                } else {
                    minutes = Integer.parseInt(itemName.replace(" " + getString(R.string.s_minutes), ""));
                }
                // Passes minutes. saveInterval converts to seconds only on the server path.
                saveInterval(camera, minutes);
            }
        });
        listview.setAdapter(adapter);
        navigateTitle.setText(R.string.alarm_push_interval);
    }

    @Override
    public void initLayout() {
        // The camera may be null here, in which case loadInterval and saveInterval return without
        // doing anything.
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);

        intervalService = new EllaRaMethodImpl();
        // The layout must be set before binding, because binding looks the views up in it.
        setContentView(R.layout.alarm_push_interval_duration_activity);
        ButterKnife.bind(this);
        initIntervalOptions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the highlighted row follows the latest stored value.
        loadInterval(camera);

    }

    @OnClick
    public void onViewClicked() {
        finish();
    }

    public void loadInterval(Camera camera) {
        if (camera == null) {
            return;
        }

        showBlockingLoadingDialog();

        // saveInterval makes the same check, so the value is read and written through the same
        // channel.
        if (CommonUtils.isAlarmPushIntervalOn(camera)) {
            intervalService.getAlarmPushInterval(camera.getHandlerNO(), new CommandCallback() {

                @Override
                public void onSuccess(Object result) {
                    updateLoadingMessage("");
                    JSONObject jsonObject = (JSONObject) result;
                    try {
                        if (!jsonObject.isNull("interval")) {
                            // The device value is already in minutes. A value of 1 gets the
                            // singular suffix so that it matches row 0's label exactly.
                            int interval = jsonObject.getInt("interval");
                            if (adapter != null) {
                                String itemName;
                                if (interval == 1) {
                                    itemName = interval + " " + getString(R.string.activity_reboot_time_minute);
                                } else {
                                    itemName = interval + " " + getString(R.string.s_minutes);
                                }
                                adapter.setSelectedItem(itemName);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure() {
                    updateLoadingMessage("");
                }

                @Override
                public void onProgress(Object data, int code) {
                    updateLoadingMessage("");
                }

            });
        } else {
            GetMessageFilter request = new GetMessageFilter(camera.getMacAddr());

            RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {

                @Override
                public void onSuccess(Request request, Object data) {
                    updateLoadingMessage("");
                    if (data != null) {
                        // the server reports the interval in seconds
                        int interval = (Integer) data;

                        // Zero is treated as no value: nothing is selected and nothing is stored.
                        if (interval != 0) {
                            if (adapter != null) {
                                String itemName = "";
                                // Integer division turns seconds into minutes. For example, 600
                                // gives 10 and the label "10 " plus the plural suffix, which
                                // matches the fourth row, while 90 gives 1.
                                int minutes = interval / 60;
                                if (minutes == 1) {
                                    itemName = minutes + " " + getString(R.string.activity_reboot_time_minute);
                                } else {
                                    itemName = minutes + " " + getString(R.string.s_minutes);
                                }

                                adapter.setSelectedItem(itemName);
                            }

                            // Keeps the cached camera and its stored copy in seconds, the same
                            // unit that saveInterval writes on this path.
                            camera.setInterval(interval);
                            CameraStore.updateCamera(camera);
                        }

                    }
                }

                @Override
                public void onFailure(Request request, int code, String message) {
                    updateLoadingMessage("");

                }
            }, request).build());
        }

    }

    public void saveInterval(final Camera camera, final int interval) {
        if (camera == null) {
            return;
        }

        showBlockingLoadingDialog();
        if (CommonUtils.isAlarmPushIntervalOn(camera)) {
            // The device path sends minutes unchanged and, unlike the server path, does not update
            // the stored camera.
            intervalService.setAlarmPushInterval(camera.getHandlerNO(), interval, new CommandCallback() {

                @Override
                public void onSuccess(Object result) {
                    updateLoadingMessage("");
                    // Closes only on success. On failure the activity stays open, so another row
                    // can be picked.
                    AlarmPushIntervalDurationActivity.this.finish();

                }

                @Override
                public void onFailure() {
                    updateLoadingMessage("");
                }

                @Override
                public void onProgress(Object data, int code) {
                    updateLoadingMessage("");
                }

            });
        } else {
            ArrayList<MessageFilter> list = new ArrayList<>();
            // The server takes seconds, so picking 5 minutes sends 300.
            list.add(new MessageFilter(camera.getMacAddr(), interval * 60, camera.getOemCode()));

            ResponseCallback callback = new ResponseCallback() {
                @Override
                public void onSuccess(Request2 request, Object response) throws JSONException {
                    updateLoadingMessage("");

                    // The local copy is updated only after the server accepts the change, so a
                    // failed save leaves the stored interval as it was.
                    camera.setInterval(interval * 60);
                    CameraStore.updateCamera(camera);
                    AlarmPushIntervalDurationActivity.this.finish();
                }

                @Override
                public void onFailure(Request2 request, int errorCode, String errorMessage) {
                    updateLoadingMessage("");
                }
            };

            FilterListRequest request = new FilterListRequest(list);

            RequestManager.getInstance().addToQueue(RequestManager.createPlainRequest(callback, request).build());
        }
    }

}
