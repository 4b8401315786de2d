/*
 * Feeds a hand-built device-list response through DeviceListRequest's parser, then builds the
 * accessory bind screen and checks that its list holds just the IoT entry that has no ipcUid, by
 * name and device id. Parsed devices go into static AppState lists, so tearDown empties them for
 * the tests after.
 */
package com.zendevo.zendevo.module.add;

import android.widget.ListView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ActivityMonitor;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.entity.iot.AlarmHostDevice;
import com.zendevo.zendevo.request.DeviceListRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AlarmHostListJobTest {

    /**
     * Runs after the test, pass or fail: the start type goes back to 0 and the static camera and
     * alarm-host lists are emptied.
     */
    @After
    public void tearDown() {
        ActivityMonitor.getInstance().setStartType(0);
        AppState.cameraList.clear();
        AppState.alarmHostDevices.clear();
    }

    /** The device list's IoT device without a camera UID is an alarm host, which the accessory bind screen lists. */
    @Test
    public void alarmHostFromTheDeviceListCanTakeAccessories() throws Exception {
        // The metadata is a JSON string inside a JSON string, so its quotes are escaped twice,
        // once for Java and once for the outer JSON: the Java text holds {\"properties\":[]},
        // which the outer parse turns into {"properties":[]}.
        String metadata = "{\\\"properties\\\":[]}";
        // Two ilks entries share one classifiedId: host1 has no ipcUid in bizProperties, while
        // cam1 carries one.
        new DeviceListRequest().parseResponse(new JSONObject("{\"errorCode\":\"\",\"data\":{\"ipcList\":[],\"bpiBaseList\":[],"
                + "\"nvrList\":[],\"ilksList\":[{\"classifiedId\":\"-12-11-\",\"id\":\"7\",\"online\":true,\"productId\":\"p1\","
                + "\"deviceId\":\"host1\",\"bizProperties\":{\"deviceName\":\"Hall alarm\"},\"details\":{\"metadata\":\"" + metadata + "\"}},"
                + "{\"classifiedId\":\"-12-11-\",\"id\":\"8\",\"productId\":\"p2\",\"deviceId\":\"cam1\","
                + "\"bizProperties\":{\"deviceName\":\"Yard\",\"ipcUid\":\"UID0000000000000000A0001\"},\"details\":{\"metadata\":\"" + metadata + "\"}}]}}"));

        // Set after parsing and just before the screen is built; tearDown sets it back to 0.
        ActivityMonitor.getInstance().setStartType(1);
        AddAlarmHostAccessoriesBindActivity screen = Robolectric.buildActivity(AddAlarmHostAccessoriesBindActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_device);
        // A count of 1 shows the split: cam1, with its ipcUid, is not listed.
        assertEquals(1, list.getAdapter().getCount());
        // The adapter's item is the AlarmHostDevice itself, named from bizProperties.deviceName
        // and identified by deviceId.
        AlarmHostDevice host = (AlarmHostDevice) list.getAdapter().getItem(0);
        assertEquals("Hall alarm", host.getDeviceName());
        assertEquals("host1", host.getDeviceId());
    }
}
