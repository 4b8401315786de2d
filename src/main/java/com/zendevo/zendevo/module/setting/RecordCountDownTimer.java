/*
 * Runs the five-second countdown shown in the recording bottom sheet. Each tick writes the seconds
 * left into the text view. When it finishes, it puts the sheet's views back to their idle look and
 * tells the activity to stop recording, the same end state as a manual stop.
 */
package com.zendevo.zendevo.module.setting;

import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.acculenz.acculenz.R;

class RecordCountDownTimer extends CountDownTimer {

    final VoiceMessageSettingActivity activity;
    final TextView countDownText;
    final ImageView recordButton;
    final View startStatusIcon;
    final ImageView recordingIcon;

    RecordCountDownTimer(final VoiceMessageSettingActivity activity,
                         long millisInFuture,
                         long countDownInterval,
                         TextView countDownText,
                         ImageView recordButton,
                         View startStatusIcon,
                         ImageView recordingIcon) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.countDownText = countDownText;
        this.recordButton = recordButton;
        this.startStatusIcon = startStatusIcon;
        this.recordingIcon = recordingIcon;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (countDownText == null) {
            return;
        }

        long displaySecond = millisUntilFinished / 1000 + 1;
        String displayText = displaySecond + "s";

        countDownText.setText(displayText);
    }

    @Override
    public void onFinish() {
        recordButton.setBackgroundResource(R.drawable.a_sel_record_ringtone_start);
        startStatusIcon.setVisibility(View.VISIBLE);
        ((AnimationDrawable) recordingIcon.getDrawable()).stop();
        recordingIcon.setVisibility(View.GONE);
        recordButton.setSelected(false);
        countDownText.setText("5s");
        activity.stopRecording();
    }
}
