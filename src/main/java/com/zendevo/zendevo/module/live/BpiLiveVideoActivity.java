package com.zendevo.zendevo.module.live;

import android.os.Bundle;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;

/**
 * Live video screen of a camera behind a base station; it is the camera's screen. Its callers hand
 * the station ("global_current_station") and the channel ("curren_channel"): the channel's camera
 * is shown as a camera reached through the station's account, under its own name and MAC, its
 * video opened on that channel of the station.
 */
public class BpiLiveVideoActivity extends IVYLiveVideoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BaseStation station = (BaseStation) ZendevoApplication.getInstance().getAttribute("global_current_station", false);
        int channel = getIntent().getIntExtra("curren_channel", 0);
        if (station != null) {
            BpiInfo bpi = channel >= 0 && channel < station.getMaxChannels() ? station.getBpiInfos()[channel] : null;
            Camera camera = new Camera();
            camera.setIpcUid(station.getUid());
            camera.setUsername(station.getUser());
            camera.setPassword(station.getPwd());
            camera.setChannel(channel);
            camera.setMacAddr(bpi != null ? bpi.getMacAddr() : station.getMacAddr());
            camera.setDeviceName(bpi != null ? bpi.getDeviceName() : station.getDeviceName());
            ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
        }
        super.onCreate(savedInstanceState);
    }
}
