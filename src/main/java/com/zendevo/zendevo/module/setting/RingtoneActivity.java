/*
 * Sets the call-reminder tone of the current camera's bell key through string commands sent by
 * EllaRaMethodImpl. On open it sends "cmd=getBellKeyBellType", reads the BellTone and BellType
 * values from the tagged reply, highlights the tone and keeps the type. Tapping one of the five
 * entries plays a local preview and sends "cmd=setBellKeyBellType" with the tapped position as
 * BellTone and the stored type as BellType. The highlight moves only when that command succeeds.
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
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.CameraCommands;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CommentInfo;
import com.zendevo.zendevo.module.setting.adapter.RingtoneAdapter;

import java.util.ArrayList;

/**
 * 来电提醒
 *
 */

public class RingtoneActivity extends BaseActivity {

    RingtoneAdapter adapter;
    private Camera camera;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    private CameraCommands commandSender;
    private ArrayList<CommentInfo> ringtones = new ArrayList();
    /**
     * Last BellType read from the device. It stays 0 until queryBellType parses one and is sent
     * back unchanged with every tone change.
     */
    private int bellType;
    private MediaPlayer mediaPlayer;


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
                // For example, tapping position 3 while bellType is 1 sends
                // "cmd=setBellKeyBellType&BellTone=3&BellType=1".
                playPreview(position);
                //0-4对应实际的5个铃声
                setBellType(camera, "cmd=setBellKeyBellType&BellTone=" + position + "&BellType=" + bellType, position);
            }
        });
        adapter = new RingtoneAdapter(this, ringtones);
        listview.setAdapter(adapter);
        navigateTitle.setText(R.string.activity_ringtones_call_reminder);
        // Runs after the adapter is set so the reply can highlight the stored tone.
        queryBellType(camera, "cmd=getBellKeyBellType");
    }

    /**
     * Releases any earlier player so only one preview plays at a time. Positions 0 to 3 use
     * ringtone1 to ringtone4 and position 4 uses hw_one_key_call. Any other position leaves the
     * player null, so the next call throws into the catch block.
     */
    private void playPreview(int position) {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        mediaPlayer = null;
        try {
            if (position == 0) {
                mediaPlayer = MediaPlayer.create(this, R.raw.ringtone1);
            } else if (position == 1) {
                mediaPlayer = MediaPlayer.create(this, R.raw.ringtone2);
            } else if (position == 2) {
                mediaPlayer = MediaPlayer.create(this, R.raw.ringtone3);
            } else if (position == 3) {
                mediaPlayer = MediaPlayer.create(this, R.raw.ringtone4);
            } else if(position==4){
                mediaPlayer = MediaPlayer.create(this, R.raw.hw_one_key_call);
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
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
        // The command sender must exist before initRingtones, which sends the query immediately.
        commandSender = new EllaRaMethodImpl();
        setContentView(R.layout.activity_ringtone);
        ButterKnife.bind(this);
        initRingtones();

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer != null){
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        mediaPlayer = null;
    }

    @Override
    protected void releaseResources() {

    }

    @OnClick(R.id.btn_navigate_left)
    public void onViewClicked() {
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }


    /**
     * Parses the reply as text: "<BellTone>" and "<BellType>" are each 10 characters long, so the
     * start index plus 10 skips the tag. For "<BellTone>2</BellTone><BellType>1</BellType>" the
     * tone is substring(10, 11) = "2" and the type is substring(32, 33) = "1". A missing tag keeps
     * tone 0 or the previous type. A non-numeric value throws into the catch, which keeps whatever
     * was parsed before it, and the adapter is then set to the tone either way.
     */
    public void queryBellType(Camera camera, String cmd) {
        showProgress();
        this.commandSender.setDeviceString(camera, cmd, new CommandCallback() {

            @Override
            public void onSuccess(Object response) {
                hideProgress("");
                String content = response.toString();
                int bellTone = 0;
                Logger.log("", "getBellKeyBellType" + content);
                try {
                    if (content.contains("<BellTone>") && content.contains("</BellTone>")) {
                        int bellToneStartIndex = content.indexOf("<BellTone>");
                        int bellToneEndIndex = content.indexOf("</BellTone>");
                        bellTone = Integer.parseInt(content.substring(bellToneStartIndex + 10, bellToneEndIndex));
                    }
                    if (content.contains("<BellType>") && content.contains("</BellType>")) {
                        int bellStartIndex = content.indexOf("<BellType>");
                        int bellEndIndex = content.indexOf("</BellType>");
                        bellType = Integer.parseInt(content.substring(bellStartIndex + 10, bellEndIndex));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.setSelected(bellTone);
            }

            @Override
            public void onProgress(Object o, int progress) {
                hideProgress("");
            }

            @Override
            public void onFailure() {
                hideProgress("");
            }
        });
    }

    /**
     * Sends the prepared command and logs the raw reply. The highlight moves to position only on
     * success, so a failure leaves the previous tone highlighted with no message.
     */
    public void setBellType(Camera camera, String cmd, final int position) {
        showProgress();
        this.commandSender.setDeviceString(camera, cmd, new CommandCallback() {
            @Override
            public void onSuccess(Object response) {
                hideProgress("");
                String content = response.toString();
                Logger.log("", "setBellKeyBellType" + content);
                adapter.setSelected(position);
            }

            @Override
            public void onProgress(Object o, int progress) {
                hideProgress("");
            }

            @Override
            public void onFailure() {
                hideProgress("");
            }
        });
    }

}
