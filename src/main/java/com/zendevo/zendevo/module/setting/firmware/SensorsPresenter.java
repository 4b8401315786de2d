/*
 * Lists a camera's paired RF sensors and deletes one, sending the caller's CGI command strings
 * through EllaRaMethodImpl. The list reply is scanned as text for sensorId tags, and each
 * non-blank ID becomes a SensorModel inside a SensorsModel handed to the attached SensorsView. A
 * successful delete reloads the list with LIST_COMMAND. The screen attaches and detaches the view,
 * and list answers that arrive while no view is attached are dropped.
 */
package com.zendevo.zendevo.module.setting.firmware;

import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.zendevo.zendevo.api.CameraCommands;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.SensorModel;
import com.zendevo.zendevo.entity.SensorsModel;
import com.zendevo.zendevo.module.setting.view.SensorsView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The RF sensors paired with a camera: lists them with the camera's CGI command and deletes one,
 * then lists again.
 */
public class SensorsPresenter {
    private static final String LIST_COMMAND = "cmd=getRfSensorDevList";
    /**
     * Matches sensorId tags with or without a numeric suffix, as in <sensorId0>A1</sensorId0> or
     * <sensorId>B2</sensorId>; the lazy group ends each match at the first closing sensorId tag.
     */
    private static final Pattern SENSOR_ID = Pattern.compile("<sensorId\\d*>(.*?)</sensorId\\d*>");

    private final CameraCommands commands = new EllaRaMethodImpl();
    private SensorsView view;

    public void attach(SensorsView view) {
        this.view = view;
    }

    public void detach() {
        this.view = null;
    }

    public void loadSensors(Camera camera, String command) {
        commands.sendCgiCommand(camera, command, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                if (view == null) {
                    return;
                }
                SensorsModel model = new SensorsModel();
                Matcher m = SENSOR_ID.matcher(String.valueOf(result));
                Gson gson = new Gson();
                while (m.find()) {
                    // Whitespace-only tags are skipped, so an empty slot such as <sensorId3>
                    // </sensorId3> adds no sensor.
                    if (m.group(1).trim().isEmpty()) {
                        continue;
                    }
                    // Each ID is wrapped in a one-key JSON object for Gson, so only what maps to
                    // the sensorId key is set and every other SensorModel field keeps its default.
                    JsonObject json = new JsonObject();
                    json.addProperty("sensorId", m.group(1).trim());
                    model.sensorModelList.add(gson.fromJson(json, SensorModel.class));
                }
                view.showSensors(model);
            }
        });
    }

    public void deleteSensor(final Camera camera, String command) {
        commands.sendCgiCommand(camera, command, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                // Reloads with the fixed list command rather than the caller's delete command, so
                // the view receives the list as it stands after the delete.
                loadSensors(camera, LIST_COMMAND);
            }
        });
    }
}
