package com.zendevo.zendevo.module.face;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.api.db.CameraStore;
import com.zendevo.zendevo.entity.FaceDetectMessage;
import com.zendevo.zendevo.entity.MessageAlarm;

import java.util.ArrayList;
import java.util.List;

/**
 * All stranger faces of a device (extra "device_mac"): the alarms of the face detections that
 * belong to no family member, grouped by day like the human-detection list.
 */
public class StrangersActivity extends HumanDetecteActivity {

    @Override
    public void initViews() {
        super.initViews();
        navigateTitle.setText(getString(R.string.face_strangers_title));
    }

    @Override
    protected List<MessageAlarm> queryAlarms(String deviceMac) {
        List<MessageAlarm> alarms = new ArrayList<>();
        for (FaceDetectMessage face : CameraStore.queryStrangerFaces(deviceMac, "0", "")) {
            MessageAlarm alarm = CameraStore.queryMessageAlarm(face.getMessageId());
            if (alarm != null) {
                alarms.add(alarm);
            }
        }
        return alarms;
    }
}
