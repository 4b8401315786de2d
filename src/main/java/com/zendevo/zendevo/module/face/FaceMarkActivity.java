/*
 * Lets the user reassign a face detection to a family member. initLayout reads the serialized
 * detection from the intent. On the shared thread pool it loads the account's family members and
 * decodes the detection picture, then hands both to the main thread to fill the picture and a list
 * of names. A tap on a name calls markAs, which stamps that member's base id on the detection,
 * queues the save on the pool and closes the screen. The members list is shared by the loader and
 * the click handler, so a list position is an index into it.
 */
package com.zendevo.zendevo.module.face;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.db.CameraStore;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.BaseFaceInfo;
import com.zendevo.zendevo.entity.FaceDetectMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Marks a misidentified face: shows the detected picture (extra "face_detect_info") and the
 * family members; the chosen member is recorded as the face of this detection.
 */
public class FaceMarkActivity extends BaseActivity {

    /**
     * Null when the intent carries no detection; markAs then only closes the screen.
     */
    private FaceDetectMessage message;
    /**
     * Filled only on the main thread once loading ends, in the same order as the adapter's names,
     * so a clicked position indexes it directly.
     */
    private final List<BaseFaceInfo> members = new ArrayList<>();

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_face_mark);
        message = (FaceDetectMessage) getIntent().getSerializableExtra("face_detect_info");
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.face_mark_title);
        View back = findViewById(R.id.btn_navigate_left);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final ImageView picture = (ImageView) findViewById(R.id.iv_face_mark_pic);
        final ListView memberList = (ListView) findViewById(R.id.lv_face_mark_members);
        memberList.setEmptyView(findViewById(R.id.tv_face_mark_empty));
        memberList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Until loading finishes the list has no adapter and no items, so no click can
                // name a missing position.
                markAs(members.get(position));
            }
        });
        AppState.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                // The database query and the file decode both run off the main thread; views are
                // touched only inside runOnUiThread.
                final List<BaseFaceInfo> loaded = CameraStore.queryFamilyMembers(Account.getInstance().getUserId());
                // With no detection or an empty path the bitmap stays null, and the image view
                // keeps its layout default.
                final Bitmap bitmap = message == null || TextUtils.isEmpty(message.getPicFilePath())
                        ? null : BitmapFactory.decodeFile(message.getPicFilePath());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            picture.setImageBitmap(bitmap);
                        }
                        // Cleared before refilling, so members and names keep the same size and
                        // order.
                        members.clear();
                        members.addAll(loaded);
                        List<String> names = new ArrayList<>();
                        for (BaseFaceInfo info : members) {
                            names.add(info.getFaceName());
                        }
                        memberList.setAdapter(new ArrayAdapter<>(FaceMarkActivity.this, android.R.layout.simple_list_item_1, names));
                    }
                });
            }
        });
    }

    private void markAs(final BaseFaceInfo member) {
        if (message == null) {
            finish();
            return;
        }
        // The id is set before the write is queued, so the pool task stores the chosen member's
        // id.
        message.setBaseFaceId(member.getBaseId());
        AppState.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                CameraStore.insertFaceDetectMessage(message);
            }
        });
        // The toast and finish happen at once; the queued write is not awaited, so the screen
        // closes while it may still be pending.
        ToastUtil.showToast(R.string.face_mark_done);
        finish();
    }

    @Override
    protected void releaseResources() {
    }
}
