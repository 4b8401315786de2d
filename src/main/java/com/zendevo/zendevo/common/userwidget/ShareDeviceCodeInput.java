package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The input of a share or verification code. The listener hears when the code becomes complete
 * (codeLength characters), the moment the next step can be enabled.
 */
public class ShareDeviceCodeInput extends LinearLayout {
    private static final int CODE_LENGTH = 6;
    private final EditText editText;
    private EditExpandListener listener;

    public ShareDeviceCodeInput(Context context) {
        this(context, null);
    }

    public ShareDeviceCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                if (listener != null && s.length() >= CODE_LENGTH) {
                    listener.onEditExpand();
                    listener.onExpand();
                }
            }
        });
    }

    /** The code without surrounding spaces. */
    public String getText() {
        return editText.getText().toString().trim();
    }

    public void setEditExpandFuncListener(EditExpandListener listener) {
        this.listener = listener;
    }

    /** Told when the code is complete; both names are called. */
    public interface EditExpandListener {
        default void onEditExpand() {
        }

        default void onExpand() {
        }
    }
}
