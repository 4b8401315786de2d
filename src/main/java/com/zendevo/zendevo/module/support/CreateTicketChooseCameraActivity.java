/*
 * Lists the known cameras and base stations plus one extra entry, lets the user pick some, and
 * stores the picked MAC addresses as one comma-separated string in an application attribute under
 * Constants.CURRENT_CAMERA. initLayout inflates the layout, binds the views and fills the list.
 * The next button then opens CreateTicketSendEmailActivity with request code 2. When any result
 * for that request comes back, this screen sets result 4 and finishes, so leaving the email step
 * also closes this one.
 */
package com.zendevo.zendevo.module.support;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.constant.Constants;
import com.zendevo.zendevo.module.support.adapter.CameraAdapter;

import java.util.ArrayList;

public class CreateTicketChooseCameraActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.navigate_title)
    TextView navigate_title;

    @BindView(R.id.lv_camera_model)
    ListView lv_camera_model;

    @BindView(R.id.btn_camera_next)
    Button btn_camera_next;

    private ArrayList<String> cameraNames;
    /**
     * Runs parallel to cameraNames for the device rows only; the trailing independent row has no
     * MAC entry.
     */
    private ArrayList<String> macAddresses;
    private CameraAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.create_ticket_choose_camera);
        ButterKnife.bind(this);
        initCameraList();
    }

    private void initCameraList() {
        navigate_title.setText(R.string.create_ticket);

        if (AppState.cameraList.size() <= 0 && AppState.baseStations.size() <= 0) {
            cameraNames = new ArrayList<String>(1);
        } else {
            // Capacity counts every device plus the independent row; for example, 2 cameras and 1
            // base station give 3 device rows and 4 names in total.
            cameraNames = new ArrayList<String>(
                    AppState.cameraList.size() + AppState.baseStations.size() + 1);
            macAddresses = new ArrayList<String>(
                    AppState.cameraList.size() + AppState.baseStations.size() + 1);
            ArrayList<BaseDevice> list = new ArrayList<>();
            list.clear();
            if (AppState.cameraList != null && AppState.cameraList.size() > 0)
                list.addAll(AppState.cameraList);
            if (AppState.baseStations != null && AppState.baseStations.size() > 0)
                list.addAll(AppState.baseStations);
            // Cameras are added before base stations, so for each device row, index i in
            // cameraNames matches index i in macAddresses.
            for(BaseDevice device: list) {
                cameraNames.add(device.getDeviceName());
                macAddresses.add(device.getMacAddr());
            }
        }

        // This entry is added in both branches, so it is always the last row; with no devices it
        // is the only row.
        cameraNames.add(getResources().getString(R.string.create_ticket_camera_independent));

        adapter = new CameraAdapter(this, cameraNames, macAddresses);

        lv_camera_model.setAdapter(adapter);
    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 is handled, and the result code is not checked.
        switch (requestCode) {
            case 2:
                setResult(4);
                finish();
                break;
        }
    }

    @OnClick({
            R.id.btn_navigate_left,
            R.id.btn_camera_next,
    })
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.btn_camera_next:
                // A null or empty selection keeps the user on this screen without navigating.
                ArrayList<String> choseMacResult = adapter.getSelectedItems();
                if (choseMacResult == null || choseMacResult.size() == 0)
                    return;
                StringBuilder builder = new StringBuilder();
                // Blank entries are skipped and each kept value is followed by a comma, then the
                // final comma is removed; for example, ["a1", "", "b2"] becomes "a1,b2". If every
                // entry is blank, an empty string is stored.
                for (String s : choseMacResult){
                    if(TextUtils.isEmpty(s))
                        continue;
                    builder.append(s).append(",");
                }
                if(builder.length() > 0)
                    builder = builder.deleteCharAt(builder.length() - 1);

                Logger.log("getChoseList", "choseMacResult--->" + builder);
                // CreateTicketSendEmailActivity reads this attribute back in its initData.
                ZendevoApplication.getInstance().putAttribute(Constants.CURRENT_CAMERA, builder.toString());

                Intent intent = new Intent(CreateTicketChooseCameraActivity.this, CreateTicketSendEmailActivity.class);
                startActivityForResult(intent, 2);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
        }
    }

}
