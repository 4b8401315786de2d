package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.EditText;

import com.acculenz.acculenz.R;
import com.ivyio.sdk.DiscoveryNode;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.request.AddNvrToServer;

/**
 * Tells the user to power the scanned NVR and connect it to the router, then finds it on the
 * local network and adds it to the account by the name typed.
 */
public class AddNVRpowerTipActivity extends AddStepActivity {

    private NVR nvr;
    private EditText nameField;

    @Override
    public void initLayout() {
        nvr = (NVR) ZendevoApplication.getInstance().getAttribute("add_nvr_type_method_info");
        showStep(R.string.title_add_n_v_rpower_tip_activity, R.string.add_w_nvr_power_tip);
        nameField = field(R.id.et_add_w_first, R.string.add_w_name_hint);
        button(R.id.btn_add_w_first, R.string.add_w_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNvr();
            }
        });
    }

    private void addNvr() {
        String name = typedName(nameField);
        if (name == null) {
            return;
        }
        DiscoveryNode node = new EllaRaMethodImpl().findDiscoveredNode(nvr.getUid());
        if (node == null) {
            showToast(R.string.add_w_not_found);
            return;
        }
        nvr.setMacAddr(node.mac);
        nvr.setIp(node.ip);
        nvr.setIpPort(node.port);
        nvr.setDeviceName(name);
        sendAdd(new AddNvrToServer(nvr));
    }
}
