/*
 * Base screen for a schedule of one daily period on the camera in "global_current_camera".
 * initLayout builds start and end entries and a Save button, then calls the subclass's load. A
 * Reading turns the camera's answer into {startHour, startMin, endHour, endMin}, which the Answer
 * formats as HH:mm. Save checks both entries, splits them into numbers, hands them to the
 * subclass's save and closes the screen on success.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.EditText;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;

import java.util.Locale;

/**
 * A light schedule of the current camera: one daily period, its start and end typed as HH:mm,
 * read from the camera and saved on it (a time that is not HH:mm, or an empty period, is refused).
 */
public abstract class PeriodScheduleActivity extends BaseActivity {
    /**
     * Protected so subclasses pass it to their commands; load and save here are only reached after
     * it was checked non-null.
     */
    protected Camera camera;
    protected SettingRows rows;
    protected final EllaRaMethodImpl commands = new EllaRaMethodImpl();
    private EditText start;
    private EditText end;

    protected abstract int title();

    /** Reads the period; the callback's result is {startHour, startMin, endHour, endMin}. */
    protected abstract void load(CommandCallback cb);

    protected abstract void save(int startHour, int startMin, int endHour, int endMin, CommandCallback cb);

    /** A reading of the camera that answers cb with its period; failures and device answers pass on as they came. */
    protected abstract static class Reading implements CommandCallback {
        private final CommandCallback cb;

        protected Reading(CommandCallback cb) {
            this.cb = cb;
        }

        /**
         * Converts the command's raw result into the four numbers load promises.
         */
        protected abstract int[] period(Object result);

        @Override
        public void onSuccess(Object result) {
            cb.onSuccess(period(result));
        }

        @Override
        public void onFailure() {
            cb.onFailure();
        }

        @Override
        public void onProgress(Object result, int code) {
            cb.onProgress(result, code);
        }
    }

    @Override
    public void initLayout() {
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        rows = new SettingRows(this, title());
        start = rows.edit(R.string.setting_defense_start, false);
        end = rows.edit(R.string.setting_defense_end, false);
        rows.button(R.string.s_save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // Without a camera the rows stay empty and no wait dialog opens.
        if (camera == null) {
            return;
        }
        showBlockingLoadingDialog();
        load(new SettingRows.Answer(this, menuPopup, R.string.failed_get_device_info) {
            @Override
            protected void done(Object result) {
                int[] period = (int[]) result;
                // Example: {7, 5, 19, 30} shows 07:05 and 19:30, the same form periodFault
                // accepts.
                start.setText(String.format(Locale.US, "%02d:%02d", period[0], period[1]));
                end.setText(String.format(Locale.US, "%02d:%02d", period[2], period[3]));
            }
        });
    }

    private void save() {
        String from = start.getText().toString().trim();
        String to = end.getText().toString().trim();
        // Once this check passes, both strings are HH:mm, so the substrings below always parse:
        // "07:30" gives 7 and 30.
        int fault = SettingRows.periodFault(from, to);
        if (fault != 0) {
            menuPopup.showMessage(includeLayout, fault);
            return;
        }
        if (camera == null) {
            return;
        }
        showBlockingLoadingDialog();
        save(Integer.parseInt(from.substring(0, 2)), Integer.parseInt(from.substring(3)),
                Integer.parseInt(to.substring(0, 2)), Integer.parseInt(to.substring(3)), new SettingRows.Answer(this, menuPopup, R.string.set_fail) {
                    @Override
                    protected void done(Object result) {
                        finish();
                        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                    }
                });
    }

    @Override
    protected void releaseResources() {
    }
}
