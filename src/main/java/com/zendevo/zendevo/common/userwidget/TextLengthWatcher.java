package com.zendevo.zendevo.common.userwidget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.acculenz.acculenz.R;

/**
 * Warns once when the text of a long input (a support ticket) reaches the length that the send
 * step refuses.
 */
public class TextLengthWatcher implements TextWatcher {
    private static final int MAX_LENGTH = 3000;
    private final EditText editText;
    private boolean warned;

    public TextLengthWatcher(EditText editText) {
        this.editText = editText;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        if (s.length() >= MAX_LENGTH) {
            if (!warned) {
                warned = true;
                ToastUtil.show(editText.getContext(), editText.getContext().getString(R.string.text_too_long, MAX_LENGTH));
            }
        } else {
            warned = false;
        }
    }
}
