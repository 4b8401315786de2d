/*
 * Shows the cloud's system messages in a list. On creation it shows the app-wide cached list in
 * AppState.messageSystems at once. Each resume queues a GetSystemMessageRequest; a non-null result
 * replaces the cache and the shown list, while a failure leaves both as they were. A tap saves a
 * read key for the message in MessageDatabase, sets its in-memory read flag, refreshes the list so
 * the unread dot hides, and hands the message to MessageJumpHelper.
 */
package com.zendevo.zendevo.module.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.db.MessageDatabase;
import com.zendevo.zendevo.api.db.MessageIdHelper;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.entity.MessageSystem;
import com.zendevo.zendevo.module.message.adapter.MessageJumpHelper;
import com.zendevo.zendevo.request.GetSystemMessageRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The system-message page of the message tab: the cloud's system messages, newest list from
 * GetSystemMessageRequest. A tap marks the message read (in memory and in the database) and
 * opens its jump target.
 */
public class SystemMessageFragment extends Fragment {

    private ListView listView;
    private View emptyView;
    /**
     * The fragment's own copy that the adapter reads. It is refilled by showMessages, separate
     * from the shared cache.
     */
    private final List<MessageSystem> messages = new ArrayList<>();
    private MessageAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_system_message, container, false);
        listView = (ListView) view.findViewById(R.id.lv_system_message);
        emptyView = view.findViewById(R.id.ll_system_message_empty);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                openMessage(messages.get(position));
            }
        });
        // Shows what an earlier load cached, so the list is not empty while the request is under
        // way.
        showMessages(AppState.messageSystems);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks again on every resume, so messages sent while the page was hidden appear.
        loadMessages();
    }

    public void loadMessages() {
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object result) {
                // A null result keeps both the cache and the shown list unchanged.
                if (result == null) {
                    return;
                }
                List<MessageSystem> data = (List<MessageSystem>) result;
                // The cache is replaced, not merged, so messages no longer returned drop out.
                AppState.messageSystems.clear();
                AppState.messageSystems.addAll(data);
                showMessages(data);
            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMsg) {
            }
        }, new GetSystemMessageRequest()).buildRequest());
    }

    private void showMessages(List<MessageSystem> data) {
        messages.clear();
        if (data != null) {
            messages.addAll(data);
        }
        // loadMessages is public and may finish before onCreateView has made the adapter; the data
        // is then kept in messages for the first bind.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void openMessage(MessageSystem message) {
        // Persists the read state under a key built from the message id, apart from the in-memory
        // flag set next.
        MessageDatabase.getInstance().markMessageRead(MessageIdHelper.buildReadKey(message.getId()));
        // Set on the object the adapter shows, so the dot hides at once without a reload.
        message.setRead(true);
        adapter.notifyDataSetChanged();
        MessageJumpHelper.jump(message, getActivity());
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions as ids, matching the adapter index used by the click listener.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.system_message_item, parent, false);
            }
            MessageSystem message = messages.get(position);
            TextView title = (TextView) convertView.findViewById(R.id.tv_system_message_title);
            TextView content = (TextView) convertView.findViewById(R.id.tv_system_message_content);
            View unread = convertView.findViewById(R.id.iv_system_message_unread);
            title.setText(message.getTitle());
            content.setText(message.getDescription());
            // The unread dot is shown or hidden on every bind, so a recycled row never keeps the
            // dot of an earlier message.
            unread.setVisibility(message.getRead() ? View.GONE : View.VISIBLE);
            return convertView;
        }
    }
}
