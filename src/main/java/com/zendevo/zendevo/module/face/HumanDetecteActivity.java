/*
 * Shows a device's face-detection alarm pictures grouped by day in a pinned-header expandable
 * list, with an edit mode for selecting and deleting them. Each resume submits loadAlarms to the
 * shared thread pool. That method queries the store for the device MAC taken from the intent,
 * groups the results by day and posts back to the main thread, where bindRolls turns each day into
 * a Roll of four-picture rows for the adapter. Clicking a group row or the pinned header opens a
 * menu that scrolls to a chosen day, and deletion runs the store call off the main thread before
 * reloading through the same path. initViews must run before any load because it creates rolls.
 */
package com.zendevo.zendevo.module.face;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.dialog.AlarmMessagePICDetailDialog;
import com.zendevo.zendevo.api.db.CameraStore;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.entity.Roll;
import com.zendevo.zendevo.module.face.adapter.StrangerRollAdapter;
import com.zendevo.zendevo.module.roll.widget.PinnedHeaderExpandableListView;
import com.zendevo.zendevo.module.roll.widget.RollMenuPopup;
import com.zendevo.zendevo.util.CommonUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HumanDetecteActivity extends BaseActivity implements ExpandableListView.OnGroupClickListener,
        PinnedHeaderExpandableListView.OnHeaderUpdateListener {

    @BindView(R.id.rl_roll_file_func)
    RelativeLayout rl_roll_file_func;
    @BindView(R.id.lv_pinned_section_stranger)
    PinnedHeaderExpandableListView lv_pinned_section_stranger;
    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.img_navigate_rightselect)
    ImageView img_navigate_rightselect;
    @BindView(R.id.ly_navigate_rightselect_pic)
    View ly_navigate_rightselect_pic;
    @BindView(R.id.tv_roll_file_selectall)
    TextView tv_roll_file_selectall;
    @BindView(R.id.tv_stranger_photo_count)
    TextView tv_stranger_photo_count;
    /**
     * Keyed by the day prefix of each alarm's cloud date. The LinkedHashMap keeps days in the
     * order the query first returned them, and that order becomes the group order. The field is
     * replaced as a whole on the main thread and is never filled in place.
     */
    private Map<String, ArrayList<MessageAlarm>> alarmsByDate = new LinkedHashMap<>();
    private ArrayList<Roll> rolls;
    private StrangerRollAdapter adapter;
    /**
     * Created together with the activity, so posted runnables run on the main thread; the load and
     * delete paths use it to get back to the UI.
     */
    Handler handler = new Handler();
    private String deviceMac = "";

    /**
     * Setting VISIBLE in onAnimationStart makes the bar appear while the fade-in plays, and the
     * end callback sets it again.
     */
    private void showFuncBar() {
        if (rl_roll_file_func != null) {
            Animation anim = AnimationUtils.loadAnimation(this,
                    R.anim.bottom_fade_in);
            rl_roll_file_func.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    rl_roll_file_func.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rl_roll_file_func.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    private void expandAllGroups() {
        for (int i = 0; i < rolls.size(); i++) {
            if (lv_pinned_section_stranger != null)
                lv_pinned_section_stranger.expandGroup(i);
        }
    }


    /**
     * Does nothing when the bar is not shown, so a second call does not replay the fade-out. GONE
     * is applied only after the animation ends.
     */
    private void hideFuncBar() {
        if (rl_roll_file_func != null && rl_roll_file_func.isShown()) {
            Animation anim = AnimationUtils.loadAnimation(this,
                    R.anim.bottom_fade_out);
            rl_roll_file_func.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    rl_roll_file_func.setVisibility(View.GONE);
                }
            });
        }
    }

    private void showAlarmDetail(MessageAlarm message) {
        new AlarmMessagePICDetailDialog(this, R.style.wifi_dialog, message, null).show();
    }

    /**
     * Runs on the main thread after alarmsByDate has been swapped in, and messageAlarms is used
     * only for the total count. rolls is cleared and rebuilt with one Roll per day.
     */
    private void bindRolls(List<MessageAlarm> messageAlarms) {
        rolls.clear();
        for (String day : alarmsByDate.keySet()) {
            List<MessageAlarm> dayMessageAlarms = alarmsByDate.get(day);
            Roll roll = new Roll();
            roll.set_title(day);
            // Splits a day into rows of four, with one setRollFiles call per row, then adds a
            // shorter last row. For 10 alarms, 10/4 = 2 full rows cover indices 0-3 and 4-7, and
            // the remainder of 2 gives a row with indices 8 and 9. A day of exactly 8 alarms gets
            // no short row.
            for (int i = 0; i < dayMessageAlarms.size() / 4; i++) {
                MessageAlarm[] messagePics = new MessageAlarm[4];
                messagePics[0] = dayMessageAlarms.get(i * 4);
                messagePics[1] = dayMessageAlarms.get(i * 4 + 1);
                messagePics[2] = dayMessageAlarms.get(i * 4 + 2);
                messagePics[3] = dayMessageAlarms.get(i * 4 + 3);
                roll.setRollFiles(messagePics);
            }
            int remainder = dayMessageAlarms.size() % 4;
            if (remainder > 0) {
                MessageAlarm[] messagePics = new MessageAlarm[remainder];
                for (int i = 0; i < remainder; i++) {
                    messagePics[i] = dayMessageAlarms.get(dayMessageAlarms.size() - remainder + i);
                }
                roll.setRollFiles(messagePics);
            }
            rolls.add(roll);
        }
        // The adapter is built only on the first load. Later loads reuse it with the new list and
        // ask the list view to redraw its pinned header.
        if (adapter == null) {
            adapter = new StrangerRollAdapter(this, rolls, lv_pinned_section_stranger);
            lv_pinned_section_stranger.setAdapter(adapter);
            adapter.setOnAlarmClickListener(alarm -> showAlarmDetail(alarm));
            StrangerRollAdapter.initialized = true;
        } else {
            adapter.setData(rolls);
            lv_pinned_section_stranger.requestRefreshHeader();
        }
        setPhotoCount(messageAlarms.size());
        // The listeners are set again on every bind. Expansion comes after the adapter has
        // received the new rolls, so every group index taken from rolls is present.
        lv_pinned_section_stranger.setOnGroupClickListener(this, true);
        lv_pinned_section_stranger.setOnHeaderUpdateListener(this);
        expandAllGroups(); // 展开所有
    }

    /**
     * Runs on a pool thread through refreshAlarms. The map is built locally and published only
     * inside the posted runnable, so the main thread never sees it half-filled.
     */
    private void loadAlarms() {
        Map<String, ArrayList<MessageAlarm>> alarmsByDate = new LinkedHashMap<>();
        List<MessageAlarm> messageAlarms = queryAlarms(deviceMac);
        for (MessageAlarm message : messageAlarms) {
            // Groups by the first ten characters of the cloud date; a date string shorter than ten
            // characters throws here and ends the load.
            String day = message.getCloudDate().substring(0, 10);
            if (alarmsByDate.containsKey(day)) {
                alarmsByDate.get(day).add(message);
            } else {
                ArrayList<MessageAlarm> item = new ArrayList<>();
                item.add(message);
                alarmsByDate.put(day, item);
            }
        }
        handler.post(() -> {
            this.alarmsByDate = alarmsByDate;
            bindRolls(messageAlarms);
        });
    }

    /** The alarms listed: event types 22 and 50 of the device. */
    protected List<MessageAlarm> queryAlarms(String deviceMac) {
        List<Integer> eventTypes = new ArrayList<>();
        eventTypes.add(22);
        eventTypes.add(50);
        return CameraStore.queryAlarms(deviceMac, eventTypes);
    }

    private void setPhotoCount(int messagePicCount) {
        if (tv_stranger_photo_count != null) {
            // 格式化
            String _temp = String.format(getResources().getString(R.string.face_detect_total_photos), "" + messagePicCount);
            tv_stranger_photo_count.setText(_temp);
        }
    }

    // 删除确认对话框设置
    private void showDeleteConfirm() {
        // 初始化对话框
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        // The views are looked up after show from the confirm layout set above. The ok button
        // dismisses first and deletes only once an adapter exists.
        TextView cancel = (TextView) dialog.findViewById(R.id.delete_cancel);
        TextView ok = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView deleteTitle = (TextView) dialog.findViewById(R.id.tv_delete_title);
        ok.setText(R.string.s_delete);
        deleteTitle.setText(R.string.face_roll_delete_confirm_tip);
        cancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss(); // 删除逻辑
                if (adapter != null) {
                    deleteSelected();
                }
            }
        });
    }

    // 事件
    @OnClick({R.id.btn_navigate_left,
            R.id.ly_navigate_rightselect_pic,
            R.id.tv_roll_file_selectall,
            R.id.iv_roll_file_delete})
    public void onViewClicked(android.view.View v) {
        // A single handler serves the four bound views, and the branch is chosen by id.
        switch (v.getId()) {
            case R.id.btn_navigate_left: {
                finish();
            }
            break;
            case R.id.iv_roll_file_delete: // 回收站
            {
                showDeleteConfirm();
            }
            break;
            case R.id.tv_roll_file_selectall: {
                // isAllSelected is read again after the change, so the label names what the next
                // tap will do: once everything is checked, it offers selecting none.
                setAllChecked(!isAllSelected());
                if (isAllSelected()) {
                    tv_roll_file_selectall.setText(R.string.s_none_selected);
                } else {
                    tv_roll_file_selectall.setText(R.string.s_all_selected);
                }
            }
            break;
            case R.id.ly_navigate_rightselect_pic: // 切换
            {
                // Leaving edit mode broadcasts an action, restores the edit icon and hides the
                // bar; entering it shows the cancel icon and the bar. A themeStyle of 0 picks the
                // lm drawables and any other value the dm ones. In both cases the adapter redraws
                // and every check is cleared.
                if (this.isEditing()) {
                    this.sendBroadcast(new Intent("com.acculenz.acculenz.action_roll_share_del_enable_received"));
                    this.img_navigate_rightselect.setImageResource(AppState.appSetting.themeStyle == 0 ? R.drawable.a_sel_lm_alarm_edit : R.drawable.a_sel_dm_alarm_edit);
                    this.hideFuncBar();
                } else {
                    this.img_navigate_rightselect.setImageResource(AppState.appSetting.themeStyle == 0 ? R.drawable.a_sel_lm_topnav_cancel : R.drawable.a_sel_dm_topnav_cancel);
                    this.showFuncBar();
                }
                this.refreshAdapter();
                this.setAllChecked(false);
            }
            break;
        }
    }

    private void showRollMenu(int groupPosition) {
        // Converts the chosen group index into a flat list position by counting each earlier
        // group's header plus its children. With groups of 3 and 2 child rows, index 2 gives
        // (3+1)+(2+1) = 7.
        RollMenuPopup rollMenuPopup = new RollMenuPopup(HumanDetecteActivity.this, groupPosition, rolls, index -> {
            if (lv_pinned_section_stranger != null) {
                int count = 0;
                for (int i = 0; i < index; i++) {
                    count += adapter.getChildrenCount(i) + 1;
                }
                lv_pinned_section_stranger.smoothScrollToPositionFromTop(count, 0);
            }
        });
        rollMenuPopup.show(lv_pinned_section_stranger);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_human);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public View getPinnedHeader() {
        // Inflates a new header view on each call, sized to fill the width.
        View headview = LayoutInflater.from(this).inflate(R.layout.face_strangers_head, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        headview.setLayoutParams(params);
        return headview;
    }

    @Override
    public void onHeaderClick(int position) {
        showRollMenu(position);
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        showRollMenu(groupPosition);
        return true;
    }

    @Override
    public void updatePinnedHeader(View header, int groupPos) {
        // A groupPos of -1, or an empty rolls list, clears both texts. Otherwise only the day text
        // is set, from the group title formatted by CommonUtils, and the month text is left as it
        // was.
        TextView month = (TextView) header.findViewById(R.id.tv_strangers_month);
        TextView day = (TextView) header.findViewById(R.id.tv_strangers_day);
        if (-1 == groupPos) {
            month.setText("");
            day.setText("");
            return;
        }

        if (rolls.size() == 0) {
            month.setText("");
            day.setText("");
        } else if (adapter != null) {
            day.setText(CommonUtils.formatDate(((Roll) adapter.getGroup(groupPos)).get_title(), "YYYY-MM-DD"));
        }
    }

    /**
     * Takes the selection on the main thread and deletes it from the store on the pool. Back on
     * the main thread it clears the selection, reloads the alarms and leaves edit mode if still in
     * it.
     */
    public void deleteSelected() {
        if (this.adapter != null) {
            final List<MessageAlarm> selected = this.adapter.getSelectedItems();
            AppState.threadPool.submit(new Runnable() {
                @Override
                public void run() {
                    CameraStore.deleteAlarms(selected);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.clearSelected();
                            refreshAlarms();
                            if (isEditing()) {
                                img_navigate_rightselect.setImageResource(AppState.appSetting.themeStyle == 0 ? R.drawable.a_sel_lm_alarm_edit : R.drawable.a_sel_dm_alarm_edit);
                                hideFuncBar();
                            }
                            setAllChecked(false);
                            refreshAdapter();
                        }
                    });
                }
            });
        }
    }

    /**
     * Both this and isEditing report false until the first load has built the adapter.
     */
    public boolean isAllSelected() {
        return this.adapter == null ? false : this.adapter.isAllSelected();
    }

    public boolean isEditing() {
        return this.adapter == null ? false : this.adapter.isEditMode();
    }

    /**
     * rolls is created here, so loads must not start before initLayout. deviceMac stays empty when
     * there is no intent, and becomes null when the intent lacks the device_mac extra.
     */
    public void initViews() {
        rolls = new ArrayList<>();
        navigateTitle.setText(getString(R.string.face_manage_view_no_face_detected));
        ly_navigate_rightselect_pic.setVisibility(android.view.View.VISIBLE);
        Intent intent = this.getIntent();
        if (intent != null) {
            deviceMac = intent.getStringExtra("device_mac");
        }
    }

    /**
     * Each resume reloads the alarms from the store.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshAlarms();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null)
            adapter.release();
    }

    @Override
    protected void releaseResources() {

    }

    public void refreshAlarms() {
        AppState.threadPool.submit(() -> loadAlarms());
    }

    public void setAllChecked(boolean allChecked) {
        if (adapter != null) {
            this.adapter.setAllChecked(allChecked);
        }
    }

    public void refreshAdapter() {
        if (this.adapter != null) {
            this.adapter.refresh();
        }
    }

    /**
     * The adapter is stopped on every onStop and released in onDestroy; both steps are skipped
     * while no load has built it.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (adapter != null)
            adapter.stop();
    }
}
