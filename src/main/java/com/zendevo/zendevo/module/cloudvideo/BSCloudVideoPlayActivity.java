/*
 * initLayout reads the station from the app attributes and the channel and day from the intent,
 * fills the title and date, then queues the request for the day's clip list. A tap on a list row
 * queues a request for that clip's address and hands the answer to MoviePlayer. The mac field is
 * set once in initLayout and keys both kinds of request. The adapter holds the listed clips, which
 * a tap looks up by position. releaseResources cancels both request tags and releases the player.
 */
package com.zendevo.zendevo.module.cloudvideo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.CloudVideoURL;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.FosVideo;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.module.cloudvideo.adaper.CloudVideoSimpleAdapter;
import com.zendevo.zendevo.module.cloudvideo.userwidget.FosCloudVideoView;
import com.zendevo.zendevo.request.CloudRecordUrlRequest;
import com.zendevo.zendevo.request.GetCloudVideoDateRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Cloud video of one base-station camera: the channel "curren_channel" of the station under
 * "global_current_station", on the day "current_custom_date" (a CustomDateCalendar or a Calendar,
 * today when absent). It lists that camera's cloud clips of the day and plays the one tapped, as
 * CloudVideoPlayFragment does for a camera.
 */
public class BSCloudVideoPlayActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Each kind of request is queued under its own tag so it can be cancelled on its own, as
     * onItemClick and releaseResources do.
     */
    private static final String LIST_TAG = "bsCloudVideoList";
    private static final String URL_TAG = "bsCloudVideoUrl";

    private ListView videoList;
    private TextView emptyTip;
    private CloudVideoSimpleAdapter adapter;
    private MoviePlayer moviePlayer;
    /** MAC of the channel's camera, under which the cloud keeps its clips. */
    private String mac;

    @Override
    public void initLayout() {
        setContentView(R.layout.bs_cloud_video_play);
        findViewById(R.id.btn_navigate_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        videoList = (ListView) findViewById(R.id.bs_cloud_video_list);
        emptyTip = (TextView) findViewById(R.id.bs_cloud_video_empty);
        moviePlayer = new MoviePlayer((FosCloudVideoView) findViewById(R.id.bs_cloud_video_view));
        adapter = new CloudVideoSimpleAdapter(this, new ArrayList<FosVideo>(), videoList);
        videoList.setAdapter(adapter);
        videoList.setOnItemClickListener(this);

        // A missing station or channel leaves camera null. The title then falls back to the
        // default string, and mac stays null, so loadVideos asks for nothing.
        BaseStation station = (BaseStation) ZendevoApplication.getInstance().getAttribute("global_current_station", false);
        BpiInfo camera = channelOf(station, getIntent().getIntExtra("curren_channel", 0));
        TextView title = (TextView) findViewById(R.id.navigate_title);
        title.setText(camera != null ? camera.getDeviceName() : getString(R.string.title_b_s_cloud_video_play_activity));
        mac = camera != null ? camera.getMacAddr() : null;

        CustomDateCalendar day = dayOf(getIntent().getSerializableExtra("current_custom_date"));
        ((TextView) findViewById(R.id.bs_cloud_video_date)).setText(
                String.format(Locale.US, "%04d-%02d-%02d", day.year, day.month, day.day));
        loadVideos(day);
    }

    /**
     * Scans for the first BpiInfo whose channel equals the given one, skipping null entries. A
     * null station, a null list or no match gives null.
     */
    private static BpiInfo channelOf(BaseStation station, int channel) {
        if (station == null || station.getBpiInfos() == null) {
            return null;
        }
        for (BpiInfo bpi : station.getBpiInfos()) {
            if (bpi != null && bpi.getChannel() == channel) {
                return bpi;
            }
        }
        return null;
    }

    /**
     * A CustomDateCalendar extra is used as it is. Anything else, including null, gives a new
     * CustomDateCalendar, filled only when the extra is a Calendar.
     */
    private static CustomDateCalendar dayOf(Serializable date) {
        if (date instanceof CustomDateCalendar) {
            return (CustomDateCalendar) date;
        }
        CustomDateCalendar day = new CustomDateCalendar();
        if (date instanceof Calendar) {
            Calendar calendar = (Calendar) date;
            day.year = calendar.get(Calendar.YEAR);
            // Calendar months start at 0, so one is added: March has MONTH 2 and is stored as
            // day.month 3.
            day.month = calendar.get(Calendar.MONTH) + 1;
            day.day = calendar.get(Calendar.DAY_OF_MONTH);
        }
        return day;
    }

    /** Asks the cloud for the day's clips of the channel's camera (the request counts months from 0). */
    private void loadVideos(CustomDateCalendar day) {
        // Without a mac there is no camera to ask about, so the empty tip shows at once.
        if (mac == null) {
            emptyTip.setVisibility(View.VISIBLE);
            return;
        }
        // day.month counts from 1 and is shifted back for the request: day.month 3 is sent as 2.
        GetCloudVideoDateRequest request = new GetCloudVideoDateRequest(mac, day.year, day.month - 1, day.day);
        RequestManager.getInstance().addToQueueWithTag(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(Request request, Object result) {
                // A result that is not a List counts as no clips, so the adapter is emptied and
                // the empty tip shows.
                List<FosVideo> videos = result instanceof List ? (List<FosVideo>) result : new ArrayList<FosVideo>();
                adapter.replaceVideos(videos);
                emptyTip.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMsg) {
                // A failed list request only shows the empty tip; the adapter keeps whatever it
                // held.
                emptyTip.setVisibility(View.VISIBLE);
            }
        }, request).build(), LIST_TAG);
    }

    /** Plays the tapped clip from the address the cloud gives for it. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.setSelectedPosition(position);
        CloudRecordUrlRequest request = new CloudRecordUrlRequest(mac, null, adapter.getItem(position));
        // Drops any URL request still queued from an earlier tap, so only the latest tap's answer
        // is meant to reach the player.
        RequestManager.getInstance().cancelAll(URL_TAG);
        RequestManager.getInstance().addToQueueWithTag(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object result) {
                // moviePlayer is nulled in releaseResources, so an answer that arrives after
                // release is dropped.
                if (result instanceof CloudVideoURL && moviePlayer != null) {
                    moviePlayer.playUrl(((CloudVideoURL) result).getCloudVideoUrl());
                }
            }
        }, request).build(), URL_TAG);
    }

    @Override
    protected void releaseResources() {
        // Both tags are cancelled so that no callback touches the adapter or player after the
        // screen lets go of them.
        RequestManager.getInstance().cancelAll(LIST_TAG);
        RequestManager.getInstance().cancelAll(URL_TAG);
        if (moviePlayer != null) {
            moviePlayer.release();
            moviePlayer = null;
        }
    }
}
