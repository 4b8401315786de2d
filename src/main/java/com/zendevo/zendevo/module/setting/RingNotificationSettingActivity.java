/*
 * Lets the user pick the ringtone a camera's audio bell plays. Five named entries are listed, and
 * tapping one plays its local preview and sends a request naming the matching .wav file for the
 * camera's MAC address. A "follow system" row instead sends the file name "system" and shows a
 * check image in place of a list selection. On open, queryRingtone asks the server for the current
 * setting and marks either the matching entry or the follow-system image. List positions,
 * ringtoneFiles entries and the preview resources share the same 0 to 4 order.
 */
package com.zendevo.zendevo.module.setting;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.VariableImageView2;
import com.zendevo.zendevo.entity.AudioBellDevice;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CommentInfo;
import com.zendevo.zendevo.module.setting.adapter.RingtoneAdapter;
import com.zendevo.zendevo.request.MacAddressRequest;
import com.zendevo.zendevo.request.SetAudioRequest;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class RingNotificationSettingActivity extends BaseActivity {

    /**
     * Holds the list highlight; setSelected and clearSelection on it are the only ways the
     * selection changes.
     */
    RingtoneAdapter adapter;
    private Camera camera;
    @BindView(R.id.listview)
    ListView listview;

    @BindView(R.id.image_follow_system)
    VariableImageView2 imageFollowSystem;

    @BindView(R.id.navigate_title)
    TextView navigateTitle;

    /**
     * Display names in list order: index i here matches ringtoneFiles[i] and the preview played
     * for position i.
     */
    private ArrayList<CommentInfo> ringtones = new ArrayList();
    /**
     * Base names sent to the server. A file name is the base plus ".wav" and the channel id is
     * "I_" plus the base, so position 2 sends "barking.wav" and "I_barking".
     */
    String[] ringtoneFiles = new String[]{"ding_dong", "bell_ring", "barking", "telephone_ringtone", "piano"};
    /**
     * A single preview player is shared by list taps, the follow-system row and onPause. Any path
     * that replaces or stops it releases the old one first.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Must run after ButterKnife.bind in initLayout because it uses listview and navigateTitle.
     * The query at its end also needs the camera, which initLayout fetches first.
     */
    private void initRingtones() {

        CommentInfo ringtone1 = new CommentInfo();
        ringtone1.setName(getString(R.string.ringtone1));
        ringtones.add(ringtone1);

        CommentInfo ringtone2 = new CommentInfo();
        ringtone2.setName(getString(R.string.ringtone2));
        ringtones.add(ringtone2);

        CommentInfo ringtone3 = new CommentInfo();
        ringtone3.setName(getString(R.string.ringtone3));
        ringtones.add(ringtone3);

        CommentInfo ringtone4 = new CommentInfo();
        ringtone4.setName(getString(R.string.ringtone4));
        ringtones.add(ringtone4);

        CommentInfo ringtone5 = new CommentInfo();
        ringtone5.setName(getString(R.string.ringtone5));
        ringtones.add(ringtone5);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The preview and the save start together, and the save does not wait for
                // playback. The highlight moves only once the server confirms the change.
                playPreview(position);
                setRingtone(position);
            }
        });
        adapter = new RingtoneAdapter(this, ringtones);
        listview.setAdapter(adapter);
        navigateTitle.setText(R.string.ringtone);
        queryRingtone();
    }

    /**
     * Releases any earlier player before creating a new one so only one preview plays at a time. A
     * position outside 0 to 4 leaves the player null, so the next call throws and the catch block
     * only logs it.
     */
    private void playPreview(int position) {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        mediaPlayer = null;
        try {
            if (position == 0) {
                mediaPlayer = MediaPlayer.create(this, R.raw.ding_dong);
            } else if (position == 1) {
                mediaPlayer = MediaPlayer.create(this, R.raw.bell_ring);
            } else if (position == 2) {
                mediaPlayer = MediaPlayer.create(this, R.raw.barking);
            } else if (position == 3) {
                mediaPlayer = MediaPlayer.create(this, R.raw.telephone_ringtone);
            } else if (position == 4) {
                mediaPlayer = MediaPlayer.create(this, R.raw.piano);
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Completion releases the player and clears the field, so a later tap or
                    // onPause sees null and skips a second release.
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initLayout() {
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        setContentView(R.layout.activity_ring_notification);
        ButterKnife.bind(this);
        initRingtones();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback when the screen leaves the foreground, and clears the field either way so
        // a released player is never reused.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        mediaPlayer = null;
    }

    @Override
    protected void releaseResources() {

    }

    @OnClick({R.id.btn_navigate_left, R.id.rl_follow_system})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;

            case R.id.rl_follow_system:
                // Stops any preview before switching to the system ringtone so the last sound
                // picked does not keep playing.
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                setSystemRingtone();
                break;
        }
    }

    /**
     * Shows progress until the server replies, treats the result as a list of bell entries and
     * reads only the first one. A null or empty list shows the follow-system image. "system" as
     * the file name clears the list selection and shows the image, and a name such as "piano.wav"
     * selects index 4.
     */
    public void queryRingtone() {
        showProgress();
        MacAddressRequest request = new MacAddressRequest(camera.getMacAddr());
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {

            @Override
            public void onSuccess(Request request, Object result) {
                hideProgress("");
                // Returns early if the views were unbound before the reply arrived, using
                // imageFollowSystem as the marker.
                if (imageFollowSystem == null) {
                    return;
                }
                List<AudioBellDevice.AudioBellDevicesBean> audioBellDevices = (List<AudioBellDevice.AudioBellDevicesBean>) result;
                // The image is hidden first and shown again only if the stored name turns out to
                // be "system".
                if (audioBellDevices != null && audioBellDevices.size() > 0) {
                    imageFollowSystem.setVisibility(View.GONE);
                    AudioBellDevice.AudioBellDevicesBean audioBellDevicesBean = audioBellDevices.get(0);
                    // Each pass compares the name with one ringtone file and also checks for
                    // "system", so a "system" value returns on the first pass. A name that matches
                    // nothing leaves the previous selection and keeps the image hidden.
                    for (int i = 0; i < ringtoneFiles.length; i++) {
                        if (ringtoneFiles[i].concat(".wav").equals(audioBellDevicesBean.getFileName())) {
                            if (adapter != null) {
                                adapter.setSelected(i);
                                return;
                            }
                        } else if ("system".equals(audioBellDevicesBean.getFileName())) {
                            if (adapter != null) {
                                adapter.clearSelection();
                                imageFollowSystem.setVisibility(View.VISIBLE);
                                return;
                            }
                        }
                    }
                } else {
                    imageFollowSystem.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Request request, int statusCode, String rstDesp) {
                hideProgress("");
            }
        }, request).build());
    }


    /**
     * Builds one bell entry of message type 18 for the current camera, serialises it with Gson and
     * queues it. position must be 0 to 4 or the ringtoneFiles lookup throws. The UI changes only
     * on success, where the row is highlighted and the follow-system image hidden; on failure the
     * old selection stays and set_fail is shown.
     */
    public void setRingtone(final int position) {
        showProgress();
        AudioBellDevice audioBellDevice = new AudioBellDevice();
        AudioBellDevice.AudioBellDevicesBean audioBellDevicesBean = new AudioBellDevice.AudioBellDevicesBean();
        audioBellDevicesBean.setChannelId("I_".concat(ringtoneFiles[position]));
        audioBellDevicesBean.setFileName(ringtoneFiles[position] + ".wav");
        audioBellDevicesBean.setMacAddr(camera.getMacAddr());
        audioBellDevicesBean.setMsgTpye(18);
        List<AudioBellDevice.AudioBellDevicesBean> audioBellDevicesBeans = new ArrayList();
        audioBellDevicesBeans.add(audioBellDevicesBean);
        audioBellDevice.setAudioBellDevices(audioBellDevicesBeans);
        String json = new Gson().toJson(audioBellDevice);
        SetAudioRequest audioRequest = new SetAudioRequest(json, 1);
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object result) {
                hideProgress("");
                adapter.setSelected(position);
                imageFollowSystem.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Request request, int statusCode, String rstDesp) {
                hideProgress("");
                if (menuPopup != null) {
                    menuPopup.showMessage(includeLayout, R.string.set_fail);
                }
            }
        }, audioRequest).build());
    }

    /**
     * Uses the same request shape as setRingtone, with an empty channel id and the file name
     * "system", which queryRingtone recognises on the next load. Success clears the list selection
     * and shows the follow-system image.
     */
    public void setSystemRingtone() {
        showProgress();
        AudioBellDevice audioBellDevice = new AudioBellDevice();
        AudioBellDevice.AudioBellDevicesBean audioBellDevicesBean = new AudioBellDevice.AudioBellDevicesBean();
        audioBellDevicesBean.setChannelId("");
        audioBellDevicesBean.setFileName("system");
        audioBellDevicesBean.setMacAddr(camera.getMacAddr());
        audioBellDevicesBean.setMsgTpye(18);
        List<AudioBellDevice.AudioBellDevicesBean> audioBellDevicesBeans = new ArrayList();
        audioBellDevicesBeans.add(audioBellDevicesBean);
        audioBellDevice.setAudioBellDevices(audioBellDevicesBeans);
        String json = new Gson().toJson(audioBellDevice);
        SetAudioRequest audioRequest = new SetAudioRequest(json, 1);
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object result) {
                hideProgress("");
                if (adapter != null) {
                    adapter.clearSelection();
                    imageFollowSystem.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Request request, int statusCode, String rstDesp) {
                hideProgress("");
                if (menuPopup != null) {
                    menuPopup.showMessage(includeLayout, R.string.set_fail);
                }
            }
        }, audioRequest).build());

    }
}
