/*
 * Builds a base station from the scanned UID, the typed name and the address that local discovery
 * reports, then sends it to the cloud with the shared add request; on success the home list shows.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.EditText;

import com.acculenz.acculenz.R;
import com.ivyio.sdk.DiscoveryNode;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.request.AddBaseStation;

/**
 * Adds the scanned base station (uid_result): finds it on the local network and adds it to the
 * account by the name typed.
 */
public class AddStationControl extends AddStepActivity {

    private EditText nameField;

    @Override
    public void initLayout() {
        showStep(R.string.title_add_station_control, R.string.add_w_station_tip);
        nameField = field(R.id.et_add_w_first, R.string.add_w_name_hint);
        button(R.id.btn_add_w_first, R.string.add_w_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addStation();
            }
        });
    }

    private void addStation() {
        // Checked first, so an empty name causes neither a search nor a request.
        String name = typedName(nameField);
        if (name == null) {
            return;
        }
        String uid = getIntent().getStringExtra("uid_result");
        DiscoveryNode node = new EllaRaMethodImpl().findDiscoveredNode(uid);
        // The add needs the station's MAC, IP and port, so when there is no discovery entry for
        // the UID nothing is sent.
        if (node == null) {
            showToast(R.string.add_w_not_found);
            return;
        }
        BaseStation station = new BaseStation();
        station.setUid(uid);
        station.setMacAddr(node.mac);
        station.setIp(node.ip);
        station.setPort(node.port);
        station.setDeviceName(name);
        sendAdd(new AddBaseStation(station));
    }
}
