/*
 * Lists the RF sensors of the camera held in the application attribute global_current_camera and
 * lets the user delete one. initLayout binds the views and then calls initData, which attaches a
 * SensorsPresenter, installs a SensorsAdapter that is given this activity's handler, and asks the
 * presenter for the sensor list. The presenter's result comes back through showSensors. A delete
 * arrives as a message on handler and is passed to the presenter with the same camera.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.SensorModel;
import com.zendevo.zendevo.entity.SensorsModel;
import com.zendevo.zendevo.module.setting.adapter.SensorsAdapter;
import com.zendevo.zendevo.module.setting.firmware.SensorsPresenter;
import com.zendevo.zendevo.module.setting.view.SensorsView;

public class SensorsActivity extends BaseActivity implements SensorsView, View.OnClickListener {
    SensorsPresenter presenter;
    @BindView(R.id.ly_navigate_rightshare)
    RelativeLayout ly_navigate_rightshare;
    @BindView(R.id.sensor_list)
    ListView mListView;

    SensorsAdapter adapter;

    Camera camera;

    private void initData(){
        ly_navigate_rightshare.setVisibility(View.VISIBLE);
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        presenter = new SensorsPresenter();
        presenter.attach(this);
        adapter = new SensorsAdapter(this,handler);
        mListView.setAdapter(adapter);
        // With no current camera, the list stays empty and no command is sent.
        if (camera != null)
            presenter.loadSensors(camera,"cmd=getRfSensorDevList");
    }

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Only messages with this what value are handled; their obj must be a SensorModel,
            // whose id is appended to the delete command.
            if (msg.what == 0x752){
                SensorModel sensorModel = (SensorModel)msg.obj;
                presenter.deleteSensor(camera,"cmd=delRfSensorDev&sensorId="+sensorModel.getSensorId());
            }
        }
    };

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_sensors);
        // Binding must come before initData, which uses mListView and ly_navigate_rightshare.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void releaseResources() {
        presenter.detach();
    }

    @OnClick({R.id.ly_navigate_rightshare, R.id.btn_navigate_left})
    @Override
    public void onClick(View view) {
        // Clicks on ly_navigate_rightshare also arrive here but match no case.
        switch (view.getId()){
            case R.id.btn_navigate_left:
                finish();
                break;
        }
    }

    @Override
    public void showSensors(SensorsModel model) {
        adapter.updateData(model.sensorModelList);
    }
}
