/*
 * Shows three buttons, each of which opens the guide video player with its own address.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.util.ActivityNavigator;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The video guides of adding and installing devices; a tap plays one (VideoGuidePlayActivity).
 */
public class VideoGuideActivity extends AddStepActivity {

    @Override
    public void initLayout() {
        showStep(R.string.title_video_guide_activity, R.string.add_w_video_guide_tip);
        // The addresses are fixed in code, so changing a guide means changing its string here.
        button(R.id.btn_add_w_first, R.string.add_w_video_add_camera,
                play("https://media.example/user-guide/how_to_add_a_new_camera.mp4"));
        button(R.id.btn_add_w_second, R.string.add_w_video_doorbell,
                play("https://media.example/user-guide/how_to_install_the_doorbell_to_the_door_no_logo.mp4"));
        button(R.id.btn_add_w_third, R.string.add_w_video_powerkit,
                play("https://media.example/user-guide/how_to_install_powerkit_no_logo.mp4"));
    }

    /**
     * Builds one listener per address; the final parameter is captured by the anonymous class, so
     * each button keeps its own URL.
     */
    private View.OnClickListener play(final String url) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Serializable> params = new HashMap<>();
                // The player screen is handed the address under the extra key VideoGuidePlayURL.
                params.put("VideoGuidePlayURL", url);
                ActivityNavigator.startActivityWithParams(VideoGuideActivity.this, VideoGuidePlayActivity.class, false, params);
            }
        };
    }
}
