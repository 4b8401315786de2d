/*
 * Confirm handler for the rename dialog. When the typed name passes validation, it dismisses the
 * dialog and submits a RenameTask to AppState.threadPool.
 */
package com.zendevo.zendevo.module.face;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.common.userwidget.ToastUtil;

class RenameClickListener implements View.OnClickListener {
    final FaceFamilyMemberActivity activity;
    final String baseId;
    final EditText nameInput;

    RenameClickListener(FaceFamilyMemberActivity faceFamilyMemberActivity, EditText editText, String baseId) {
        this.activity = faceFamilyMemberActivity;
        this.nameInput = editText;
        this.baseId = baseId;
    }

    public void onClick(View view) {
        String name = this.nameInput.getText().toString();
        // Blank or whitespace-only input is ignored without a message, leaving the dialog open.
        if (!TextUtils.isEmpty(name.trim())) {
            // The whole name must match: a first character that is not a hyphen or whitespace,
            // then up to 20 letters, digits, CJK ideographs, whitespace or + _ - @ $ *, so 1 to 21
            // characters in all.
            if (!name.matches("^[^-\\s][0-9a-zA-Z+_\\-\\s\u4e00-\u9fa5\\-@$*]{0,20}")) {
                ToastUtil.showMessage(R.string.face_base_image_label_regular);
                return;
            }
            this.activity.dialog.dismiss();
            AppState.threadPool.submit(new RenameTask(this, name));
        }
    }
}
