/*
 * Lets the user pick a focus multiplier from 1x to 8x for the current camera. initLayout reads the
 * camera from the application attribute store, binds the views and calls setupFocusList, which
 * fills the list and then asks the camera for its current focus source so the matching row can be
 * marked. Tapping a row sends that row's zero-based position to the camera, and the page closes
 * once the camera confirms.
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
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CommentInfo;
import com.zendevo.zendevo.module.setting.adapter.CameraFocusAdapter;

import org.json.JSONObject;

import java.util.ArrayList;

public class CameraFocusSettingActivity
        extends
        BaseActivity {
    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.listview)
    ListView listview;
    CameraFocusAdapter focusAdapter;
    private Camera camera;

    private EllaRaMethodImpl focusApi;

    /**
     * setupFocusList fills this list and the adapter shows it; rows are only appended, never
     * cleared.
     */
    private ArrayList<CommentInfo> commentList=new ArrayList<>();

    /**
     * 设置focus数据列表
     */
    private void setupFocusList() {
        // loadFocusState and the row clicks both use focusApi, so it must exist before they run.
        focusApi=new EllaRaMethodImpl();
        CommentInfo focus = null;
        // Rows are named "1x" to "8x", so the row at position p is named (p+1)+"x".
        for (int i = 1; i <=8; i++) {
            focus = new CommentInfo();
            focus.setName(i+"x");
            commentList.add(focus);
        }
        focusAdapter = new CameraFocusAdapter(this, commentList);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position is zero-based, so tapping "3x" sends 2.
                applyFocusSource(camera, position);
            }
        });
        listview.setAdapter(focusAdapter);
        navigateTitle.setText(R.string.setting_long_and_short_focus);

        loadFocusState(camera);

    }

    @Override
    public void initLayout() {
        // The camera may be null; then loadFocusState and applyFocusSource return at once, the
        // list shows no selection and taps do nothing.
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera",false);
        setContentView(R.layout.activity_camera_focus_setting);
        // Binding must come before setupFocusList, which uses listview and navigateTitle.
        ButterKnife.bind(this);
        setupFocusList();
    }

    @Override
    protected void releaseResources() {

    }

    /**
     * 加载当前焦距倍数
     */
    public void loadFocusState(Camera camera){
        if (null==camera){
            return;
        }
        focusApi.getFocusSource(camera.getHandlerNO(), new CommandCallback() {
            @Override
            public void onSuccess(Object command) {
                if (null != command ){
                    JSONObject responseObj = (JSONObject) command;
                    // isNull is true both when "src" is absent and when it is JSON null, and
                    // either case leaves the selection unchanged.
                    if (!responseObj.isNull("src") && null != focusAdapter) {
                        int index= 0;
                        try {
                            index = responseObj.getInt("src");
                            // src is zero-based to match the row positions, so src 2 selects "3x";
                            // a value outside 0 to 7, such as 9, gives "10x", which no row
                            // carries.
                            focusAdapter.setSelectedName((index+1)+"x");
                        } catch (Exception e) {
                            // A failed read is only printed, and the list keeps its previous
                            // selection.
                            e.printStackTrace();
                        }

                    }
                }
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onProgress(Object command, int process) {

            }
        });

    }

    /**
     * 设置记录的Focusitem
     *
     * @param currentPosition
     */
    public void applyFocusSource(Camera camera,int currentPosition) {
        if(null==camera){
            return;
        }
        focusApi.setAudioSource(camera.getHandlerNO(), currentPosition, new CommandCallback() {
            @Override
            public void onSuccess(Object command) {
                // The page closes only after the camera confirms; on failure or no reply it stays
                // open without any message.
                finish();
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onProgress(Object command, int process) {

            }
        });

    }


    @OnClick({R.id.btn_navigate_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                // The back button only finishes the page and sends nothing to the camera.
                finish();
                break;
        }
    }
}
