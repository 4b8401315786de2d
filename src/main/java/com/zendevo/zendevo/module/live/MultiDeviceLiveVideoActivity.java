package com.zendevo.zendevo.module.live;

import android.view.View;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.liveframe.MultiLiveVideoGroup;
import com.zendevo.zendevo.entity.Camera;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Live video screen of several devices: the account's cameras in a MultiLiveVideoGroup, four to a
 * page, each in its own MultiLiveVideoFrame driven by its MultiLiveVideoPresenter. The cameras of
 * the page in view are connected; a page's streams are let go when the screen is left.
 */
public class MultiDeviceLiveVideoActivity extends BaseActivity implements MultiLiveVideoGroup.LiveVideoExtendsListener {

    private MultiLiveVideoGroup group;
    private TextView pageView;
    private int pageCount;

    @Override
    public void initLayout() {
        setContentView(R.layout.multi_device_live_video);
        findViewById(R.id.btn_navigate_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pageView = (TextView) findViewById(R.id.multi_live_video_page);
        group = (MultiLiveVideoGroup) findViewById(R.id.multi_live_video_group);
        group.setLiveVideoExtendsListener(this);
        final List<Camera> cameras = new ArrayList<>(AppState.cameraList);
        // The frames are collected when the group is first measured.
        group.post(new Runnable() {
            @Override
            public void run() {
                group.setVideoData(cameras);
                group.startCurrentPage();
            }
        });
    }

    @Override
    public void onPageCountChanged(int pageCount) {
        this.pageCount = pageCount;
        onPageSelected(0);
    }

    @Override
    public void onPageSelected(int position) {
        if (pageView != null && pageCount > 0) {
            pageView.setText(String.format(Locale.US, "%d / %d", position + 1, pageCount));
        }
    }

    @Override
    public void onTouchUp() {
    }

    @Override
    public void onTouchDown() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (group != null && !group.frames.isEmpty()) {
            group.startCurrentPage();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (group != null && !group.frames.isEmpty()) {
            group.stopCurrentPage();
        }
    }

    @Override
    protected void releaseResources() {
        group = null;
    }
}
