/*
 * Builds a plain list dialog from a member list and reports the tapped row's position to the
 * listener. show() must run on a live activity. The position matches the index in the list passed
 * to the constructor because the labels are built in the same order.
 */
package com.zendevo.zendevo.common.userwidget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.zendevo.zendevo.entity.Member;

import java.util.List;

/** Picks one member of the family list to share a device with; tells the listener its index. */
public class MemberPickerDialog {
    private final Activity activity;
    private final List<Member> members;
    private final OnMemberSelectedListener listener;

    public MemberPickerDialog(Activity activity, List<Member> members, OnMemberSelectedListener listener) {
        this.activity = activity;
        this.members = members;
        this.listener = listener;
    }

    public void show() {
        // A finishing activity, a null list or an empty list shows no dialog, and the listener is
        // never called.
        if (activity == null || activity.isFinishing() || members == null || members.isEmpty()) {
            return;
        }
        String[] names = new String[members.size()];
        for (int i = 0; i < members.size(); i++) {
            Member member = members.get(i);
            String name = member.getName();
            // A member without a name is labelled by email. If both are null the row is blank, so
            // the dialog never gets a null item.
            if (TextUtils.isEmpty(name)) {
                name = member.getEmail();
            }
            names[i] = name == null ? "" : name;
        }
        new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is closed before the listener runs. `which` is the row index, which
                // is also the member's index in `members`.
                dialog.dismiss();
                if (listener != null) {
                    listener.onMemberSelected(which);
                }
            }
        }).show();
    }

    public interface OnMemberSelectedListener {
        void onMemberSelected(int pos);
    }
}
