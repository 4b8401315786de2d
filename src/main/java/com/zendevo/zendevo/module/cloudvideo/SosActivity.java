/*
 * Fetches SOS contacts with one tagged request and shows them. initLayout sets the layout, makes
 * the back button finish, and queues a QuerySosInfo request whose callback fills the ListView or
 * reveals the empty view. releaseResources cancels whatever is still queued under the same tag.
 */
package com.zendevo.zendevo.module.cloudvideo;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.SosInfo;
import com.zendevo.zendevo.request.QuerySosInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * SOS screen opened from cloud video playback: the account's emergency contacts, each by name
 * and number, as the cloud keeps them (user.query_sos_info).
 */
public class SosActivity extends BaseActivity {

    /**
     * Links the queued request to the cancelAll call in releaseResources.
     */
    private static final String QUERY_TAG = "querySosInfo";

    @Override
    public void initLayout() {
        setContentView(R.layout.sos_contacts);
        findViewById(R.id.btn_navigate_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final ListView contacts = (ListView) findViewById(R.id.sos_contact_list);
        final View empty = findViewById(R.id.sos_contact_empty);
        RequestManager.getInstance().addToQueueWithTag(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object result) {
                List<String> rows = new ArrayList<>();
                // A result of any other type leaves rows empty, so the empty view shows just as it
                // does for an empty array.
                if (result instanceof SosInfo[]) {
                    for (SosInfo info : (SosInfo[]) result) {
                        // Each row is the name plus two spaces, then the number. Name A and number
                        // 110 give "A  110". A null name gives "110" alone, and a contact with
                        // both values null still adds an empty row.
                        rows.add((info.getName() == null ? "" : info.getName() + "  ")
                                + (info.getNumber() == null ? "" : info.getNumber()));
                    }
                }
                contacts.setAdapter(new ArrayAdapter<>(SosActivity.this, android.R.layout.simple_list_item_1, rows));
                empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMsg) {
                // Failure only shows the empty view, and the list never gets an adapter.
                empty.setVisibility(View.VISIBLE);
            }
        }, new QuerySosInfo()).build(), QUERY_TAG);
    }

    @Override
    protected void releaseResources() {
        RequestManager.getInstance().cancelAll(QUERY_TAG);
    }
}
