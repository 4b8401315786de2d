/*
 * Handles the accept and reject buttons of a share invitation. Each tap marks the matching unread
 * system message as read, both in MessageDatabase under a key from MessageIdHelper and on the
 * in-memory entry. It then sends the device to the handler as message 1016 for accept or 1017 for
 * reject. setDevice must run before any tap, since both paths read the device's system message id.
 */
package com.zendevo.zendevo.module.main.home;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.api.db.MessageDatabase;
import com.zendevo.zendevo.api.db.MessageIdHelper;
import com.zendevo.zendevo.entity.MessageSystem;

public class ShareInviteClickListener implements View.OnClickListener {

    public BaseDevice systemMessage;
    public TextView inviteUserText;
    public Button acceptButton;
    public Button rejectButton;
    private Handler handler;


    public void setDevice(BaseDevice message) {
        this.systemMessage = message;
    }

    public ShareInviteClickListener(Context context, Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.btn_share_invite_accept)
        {
            // Accept marks every unread message with a matching id, while reject stops at the
            // first match.
            for (MessageSystem ms : AppState.messageSystems) {
                if (!ms.getRead() && systemMessage.getSystemMsgId().equals(ms.getId())) {
                    String messageId = MessageIdHelper.buildReadKey(ms.getId());
                    MessageDatabase.getInstance().markMessageRead(messageId);
                    ms.setRead(true);
                }
            }
            // A null handler still marks the messages but sends no message.
            if (handler != null) {
                Message msg = new Message();
                msg.obj = systemMessage;
                msg.what = 1016;
                handler.sendMessage(msg);
            }
        }
        else if(id == R.id.btn_share_invite_reject)
        {
            for (MessageSystem ms : AppState.messageSystems) {
                if (!ms.getRead() && systemMessage.getSystemMsgId().equals(ms.getId())) {
                    String messageId = MessageIdHelper.buildReadKey(ms.getId());
                    MessageDatabase.getInstance().markMessageRead(messageId);
                    ms.setRead(true);
                    break;
                }
            }
            if (handler != null) {
                Message msg = new Message();
                msg.obj = systemMessage;
                msg.what = 1017;
                handler.sendMessage(msg);
            }

        }
    }

}
