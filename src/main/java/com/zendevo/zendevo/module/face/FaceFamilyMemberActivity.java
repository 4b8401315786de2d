/*
 * Shows every detected-face message for one family member, grouped by date in an expandable list
 * with a pinned date header, and lets the member be renamed. initLayout binds views and reads the
 * BaseFaceInfo extra. Each onResume runs loadFaceMessages, which queries and groups messages on
 * AppState.threadPool, then posts back through handler to rebuild rolls and the adapter. Header
 * and group clicks open a RollMenuPopup that scrolls to the chosen date. Renaming goes through
 * showRenameDialog and the RenameClickListener chain, which finally writes the name into
 * tv_family_base_face_name.
 */
package com.zendevo.zendevo.module.face;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.db.CameraStore;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CircleImageView;
import com.zendevo.zendevo.common.userwidget.dialog.AlarmMessagePICDetailDialog;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.entity.BaseFaceInfo;
import com.zendevo.zendevo.entity.FaceDetectMessage;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.entity.Roll;
import com.zendevo.zendevo.module.face.adapter.FaceFamilyAdapter;
import com.zendevo.zendevo.module.roll.widget.PinnedHeaderExpandableListView;
import com.zendevo.zendevo.module.roll.widget.RollMenuPopup;
import com.zendevo.zendevo.util.BitmapUtils;
import com.zendevo.zendevo.util.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FaceFamilyMemberActivity extends BaseActivity implements ExpandableListView.OnGroupClickListener, PinnedHeaderExpandableListView.OnHeaderUpdateListener {


    /**
     * These view fields are package-visible because the ViewBinder assigns them directly and
     * RenameCallback reads tv_family_base_face_name.
     */
    @BindView(R.id.lv_pinned_section_family_members)
    PinnedHeaderExpandableListView lv_pinned_section_family_members;

    @BindView(R.id.navigate_title)
    TextView navigateTitle;

    @BindView(R.id.ci_family_base_face)
    CircleImageView ci_family_base_face;
    @BindView(R.id.tv_family_base_face_name)
    TextView tv_family_base_face_name;
    @BindView(R.id.tv_family_photo_count)
    TextView tv_family_photo_count;
    @BindView(R.id.iv_no_contacter)
    View iv_no_contacter;

    /**
     * Created together with the activity, so posted runnables run on the thread that built it;
     * loadFaceMessages and RenameTask post through it to get back from pool threads before
     * touching views.
     */
    Handler handler = new Handler();
    private FaceFamilyAdapter adapter;
    /**
     * Maps a date key to that date's messages; LinkedHashMap keeps keys in the order first seen in
     * the query result, and that order becomes the group order.
     */
    private Map<String, ArrayList<FaceDetectMessage>> messagesByDate = new LinkedHashMap<String, ArrayList<FaceDetectMessage>>();
    /**
     * Holds one Roll per date key; it is the group list shown by the adapter and the count used
     * for expanding groups and for the date menu.
     */
    private ArrayList<Roll> rolls = new ArrayList<Roll>();
    private BaseFaceInfo baseFaceInfo;
    /**
     * Set in initData and used to turn dp into pixels when sizing the rename dialog.
     */
    private float density;

    /**
     * Kept in a field so RenameClickListener can dismiss the dialog once the name passes
     * validation.
     */
    CustomDialog dialog;

    /**
     * 加载图片
     *
     * @param filePath
     * @return
     */
    private Bitmap loadBitmap(String filePath) {
        // Returns null for an empty path or a missing file, so callers keep the current image;
        // only an existing file is decoded, with 2 passed to BitmapUtils.decodeBitmap.
        Bitmap bitmap = null;
        if (TextUtils.isEmpty(filePath)) return null;
        File file = new File(filePath);
        if (file.exists()) {
            bitmap = BitmapUtils.decodeBitmap(filePath, 2);
        }
        return bitmap;
    }


    /**
     * 展开所有组 按组展开 遍历组数，逐个展开已达到目的，
     */
    private void expandAllGroups() {
        // Loops over rolls.size(), so it must run after the adapter has the new rolls for the
        // group count to match; the load callback calls it last.
        for (int i = 0; i < rolls.size(); i++) {
            if (null != lv_pinned_section_family_members) {
                lv_pinned_section_family_members.expandGroup(i);
            }
        }
    }

    /**
     * 设置家庭成员图片数
     *
     * @param photoCount
     */
    private void setPhotoCount(int photoCount) {
        if (null != tv_family_photo_count) {
            // The count is passed as a string argument to the face_detect_total_photos format; for
            // example, 10 is passed as "10".
            String photo_count = String.format(getResources().getString(R.string.face_detect_total_photos), photoCount + "");
            tv_family_photo_count.setText(photo_count);
        }
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_family_menber);
        // Binding must follow setContentView so the lookups find the views, and must come before
        // initData, which writes to navigateTitle and the face views.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public View createHeaderView() {
        // Inflates the pinned header layout; updateHeaderView fills its date labels for whichever
        // group is on top.
        View view = LayoutInflater.from(this).inflate(R.layout.face_strangers_head, null);
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    protected void releaseResources() {

    }

    /**
     * 显示日期菜单，选中后滚动到对应的组
     *
     * @param group 组位置
     */
    private void showRollMenu(final int group) {
        // The popup receives the current group and the roll list, and its callback returns the
        // group position to scroll to.
        new RollMenuPopup(this, group, rolls, new RollMenuPopup.OnRollClickListener() {
            @Override
            public void onRollClick(int position) {
                if (lv_pinned_section_family_members != null) {
                    // Computes the flat list position of a group header: each earlier group takes
                    // one header row plus its child rows. With child counts 3 and 2 for groups 0
                    // and 1, position 2 gives (3+1)+(2+1)=7.
                    int selection = 0;
                    for (int i = 0; i < position; i++) {
                        selection = selection + (adapter.getChildrenCount(i) + 1);
                    }
                    lv_pinned_section_family_members.smoothScrollToPositionFromTop(selection, 0);
                }
            }
        }).show(findViewById(R.id.lv_pinned_section_family_members));
    }


    @Override
    public void updateHeaderView(View headView, int groupPosition) {
        TextView strangers_month = (TextView) headView.findViewById(R.id.tv_strangers_month);
        TextView strangers_day = (TextView) headView.findViewById(R.id.tv_strangers_day);

        // A groupPosition of -1 means no group is under the header, so both labels are blanked, as
        // they are when there are no rolls.
        if (-1 == groupPosition) {
            strangers_month.setText("");
            strangers_day.setText("");
        } else {
            if (rolls.size() == 0) {
                strangers_month.setText("");
                strangers_day.setText("");
            } else if (null != adapter) {
                // Only the day label is set here, from the group's title, which is a date key from
                // loadFaceMessages formatted by CommonUtils.formatDate.
                Roll roll = (Roll) adapter.getGroup(groupPosition);
                strangers_day.setText(CommonUtils.formatDate(roll.get_title(), "YYYY-MM-DD"));
            }
        }
    }

    @Override
    public void onHeaderClick(int groupPosition) {
        showRollMenu(groupPosition);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.destroy();
        }
    }

    /**
     * onGroupClick要将事件消费，则需要将return设置为true，这样才不会触发属性的改变
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        showRollMenu(groupPosition);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list and photo count after returning from
        // another screen.
        loadFaceMessages();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (adapter != null) {
            // The adapter gets stop here and destroy in onDestroy; both calls are skipped when no
            // load has finished yet.
            adapter.stop();
        }
    }

    @OnClick({R.id.btn_navigate_left, R.id.ll_family_name_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.ll_family_name_update:
                // The dialog starts from the name currently shown rather than from baseFaceInfo,
                // so a rename that succeeded earlier becomes the starting text.
                if (baseFaceInfo != null)
                    showRenameDialog(tv_family_base_face_name.getText().toString(), baseFaceInfo.getBaseId());
                break;
            default:
                break;
        }
    }

    public void initData() {
        navigateTitle.setText(R.string.face_family_members);
        this.density = getResources().getDisplayMetrics().density;

        // Reads the serialized BaseFaceInfo from the "base_face_info" extra; when it is absent,
        // the face header is left as the layout defines it.
        baseFaceInfo = (BaseFaceInfo) getIntent().getSerializableExtra("base_face_info");
        // The picture is set only when it decodes. The name is always set.
        if (null != baseFaceInfo) {
            Bitmap bitmap = loadBitmap(baseFaceInfo.getPicFilePath());
            if (bitmap != null) {
                ci_family_base_face.setImageBitmap(bitmap);
            }
            tv_family_base_face_name.setText(baseFaceInfo.getFaceName());
        }
    }

    public void loadFaceMessages() {
        // The map is cleared at once on the calling thread, and the posted runnable clears it
        // again before refilling it from grouped, so it is always replaced as a whole.
        messagesByDate.clear();
        AppState.threadPool.submit(new Runnable() {
            public void run() {
                // Runs on a pool thread: the query, the grouping and the per-message alarm lookups
                // happen off the UI thread and write only local collections.
                final List<FaceDetectMessage> faceMessages = CameraStore.queryFaceDetectMessages("", baseFaceInfo.getBaseId(), "");
                final List<MessageAlarm> messages = new ArrayList<>();
                final Map<String, ArrayList<FaceDetectMessage>> grouped = new LinkedHashMap<String, ArrayList<FaceDetectMessage>>();
                for (FaceDetectMessage f : faceMessages) {
                    // The first ten characters of the create time form the date key, so createTime
                    // must have at least ten characters or substring throws.
                    String key = f.getCreateTime().substring(0, 10);
                    if (grouped.containsKey(key)) {
                        grouped.get(key).add(f);
                    } else {
                        ArrayList<FaceDetectMessage> sameDateMessages = new ArrayList<>();
                        sameDateMessages.add(f);
                        grouped.put(key, sameDateMessages);
                    }

                    MessageAlarm alarm = CameraStore.queryMessageAlarm(f.getMessageId());

                    if (alarm != null) {
                        messages.add(alarm);
                    }
                }
                // Everything that touches the shared fields and views moves back through handler.
                handler.post(new Runnable() {
                    public void run() {
                        messagesByDate.clear();
                        messagesByDate.putAll(grouped);
                        rolls.clear();
                        for (String date : messagesByDate.keySet()) {
                            List<FaceDetectMessage> sameDateMessages = messagesByDate.get(date);
                            Roll roll = new Roll();
                            roll.set_title(date);
                            // Splits each date's messages into rows of four, and each full row
                            // goes to setRollFiles in order. With 10 messages, i runs over 0 and
                            // 1, giving rows 0–3 and 4–7.
                            for (int i = 0; i < sameDateMessages.size() / 4; i++) {
                                FaceDetectMessage[] faceDetectMessages = new FaceDetectMessage[4];
                                faceDetectMessages[0] = sameDateMessages.get(i * 4);
                                faceDetectMessages[1] = sameDateMessages.get(i * 4 + 1);
                                faceDetectMessages[2] = sameDateMessages.get(i * 4 + 2);
                                faceDetectMessages[3] = sameDateMessages.get(i * 4 + 3);
                                roll.setRollFiles(faceDetectMessages);
                            }

                            // The remainder forms a shorter last row: 10 % 4 = 2, so messages 8
                            // and 9 become a two-element row. When the size is a multiple of four,
                            // no extra row is added.
                            int left = sameDateMessages.size() % 4;
                            if (left > 0) {
                                FaceDetectMessage[] faceDetectMessages = new FaceDetectMessage[left];
                                for (int i = 0; i < left; i++) {
                                    faceDetectMessages[i] = sameDateMessages.get(sameDateMessages.size() - left + i);
                                }
                                roll.setRollFiles(faceDetectMessages);
                            }

                            rolls.add(roll);
                        }

                        // The adapter, empty view and item listener are set up on the first load
                        // only. Later loads pass the rebuilt rolls to setData and refresh the
                        // pinned header.
                        if (adapter == null) {
                            adapter = new FaceFamilyAdapter(FaceFamilyMemberActivity.this, rolls, lv_pinned_section_family_members);
                            lv_pinned_section_family_members.setAdapter(adapter);
                            lv_pinned_section_family_members.setEmptyView(iv_no_contacter);
                            adapter.setOnItemClickListener(new FaceFamilyAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(FaceDetectMessage message) {
                                    // Tapping a face opens a detail dialog for that single
                                    // FaceDetectMessage.
                                    new AlarmMessagePICDetailDialog(FaceFamilyMemberActivity.this, R.style.wifi_dialog, null, message).show();
                                }
                            });
                            FaceFamilyAdapter.initialized = true;
                        } else {
                            adapter.setData(rolls);
                            lv_pinned_section_family_members.refreshHeader();
                        }
                        // The photo total counts all queried messages, not groups or rows.
                        setPhotoCount(faceMessages.size());
                        // These listeners are set again on every load, with the activity handling
                        // both group clicks and header updates.
                        lv_pinned_section_family_members.setOnGroupClickListener(FaceFamilyMemberActivity.this, true);
                        lv_pinned_section_family_members.setOnHeaderUpdateListener(FaceFamilyMemberActivity.this);
                        expandAllGroups();
                    }
                });
            }
        });
    }


    public void showRenameDialog(final String oldName, final String baseId) {
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this);
        builder.setContentLayout(R.layout.dialog_update_name);
        builder.setCancelable(false);
        // Converts 320 dp to pixels; at density 2.0 the dialog is 640 px wide.
        int width = (int) (density * 320);
        builder.setSize(width, RelativeLayout.LayoutParams.WRAP_CONTENT);

        dialog = builder.create();
        TextView tv_update_name_title = (TextView) dialog.findViewById(R.id.tv_update_name_title);
        final EditText et_update_name = (EditText) dialog.findViewById(R.id.et_update_name);
        tv_update_name_title.setText(R.string.rename);
        et_update_name.setText(oldName);
        // Puts the cursor after the old name.
        et_update_name.setSelection(oldName.length());
        et_update_name.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only an insertion that is exactly one newline is replaced by empty text, so
                // Enter adds no line; returning null accepts the input as typed.
                if (source.toString().contentEquals("\n"))
                    return "";
                return null;
            }
        }
        });

        dialog.setOnViewClickListener(R.id.btn_update_cancel, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Confirm goes to RenameClickListener, which validates the text and dismisses the dialog
        // itself; cancel only dismisses.
        dialog.setOnViewClickListener(R.id.btn_update_confirm, new RenameClickListener(this, et_update_name, baseId));
        dialog.show();
    }

}
