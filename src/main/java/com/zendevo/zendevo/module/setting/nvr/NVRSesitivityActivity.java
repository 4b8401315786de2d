/*
 * Lists five sensitivity levels and writes the chosen one to the motion detect config held by the
 * NVR stored under "global_current_nvr". The list position is the value saved, so the order of
 * LEVELS must match the device values. A pick changes the config and the highlighted row at once,
 * then sends the config; success closes the screen, and failure restores the previous value and
 * row and shows an error toast.
 */
package com.zendevo.zendevo.module.setting.nvr;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.NvrMethodImpl;
import com.zendevo.zendevo.api.ResultCallback2;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.CommentInfo;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.setting.adapter.CommentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Motion detection sensitivity of the NVR channel whose config the NVR holds
 * ("global_current_nvr"). The levels are the device's values 0 low, 1 medium, 2 high, 3 lower and
 * 4 lowest; picking one writes it to the NVR.
 */
public class NVRSesitivityActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Position equals the saved value, so index 2 is high and 3 is lower: the list is not sorted
     * by strength.
     */
    private static final int[] LEVELS = {R.string.low, R.string.medium, R.string.high, R.string.lower, R.string.lowest};

    private final NvrMethodImpl api = new NvrMethodImpl();
    private CommentAdapter adapter;
    private NVR nvr;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_setting_menu);
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.nvr_sensitivity_title);
        findViewById(R.id.btn_navigate_left).setOnClickListener(this);
        nvr = (NVR) ZendevoApplication.getInstance().getAttribute("global_current_nvr", false);
        // Items are built before the NVR check, so the list shows even without an NVR, but then no
        // tap listener is set.
        List<CommentInfo> items = new ArrayList<>();
        for (int level : LEVELS) {
            CommentInfo item = new CommentInfo();
            item.setName(getString(level));
            items.add(item);
        }
        adapter = new CommentAdapter(this, items);
        ListView list = (ListView) findViewById(R.id.lv_setting_menu);
        list.setAdapter(adapter);
        if (nvr == null) {
            return;
        }
        // The stored value is used directly as the list position: sensitivity 3 highlights
        // "lower".
        adapter.selectPosition(nvr.getMotionDetectConfig().sensitivity);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                save(position);
            }
        });
    }

    private void save(final int level) {
        // Saved so a failed write can restore both the config and the highlighted row.
        final int previous = nvr.getMotionDetectConfig().sensitivity;
        // The call below takes only the NVR, so the new level has to be in its config before
        // sending.
        nvr.getMotionDetectConfig().sensitivity = level;
        adapter.selectPosition(level);
        showBlockingLoadingDialog();
        api.setMotionDetectConfig(nvr, new ResultCallback2() {
            @Override
            public void onSuccess(Object result) {
                // kept by the NVR: back to the motion screen, which reads it again and shows it
                updateLoadingProgress(0);
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }

            @Override
            public void onFailure(Object result, int errorCode) {
                updateLoadingProgress(0);
                nvr.getMotionDetectConfig().sensitivity = previous;
                adapter.selectPosition(previous);
                ToastUtil.show(NVRSesitivityActivity.this, getString(R.string.set_fail));
            }
        });
    }

    @Override
    protected void releaseResources() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_navigate_left) {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
    }
}
