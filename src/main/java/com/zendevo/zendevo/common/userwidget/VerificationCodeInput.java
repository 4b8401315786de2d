/*
 * Wraps a single numeric EditText, capped at six characters, in a layout and reports each text
 * change to one listener. After every edit the listener hears onTextChanged, then onInputChanged,
 * and then onComplete with the text if its length is six. Nothing is reported while no listener is
 * set.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The input of an e-mail/SMS verification code (6 digits). Each change is reported; a full code
 * is reported to onComplete.
 */
public class VerificationCodeInput extends LinearLayout {
    private static final int CODE_LENGTH = 6;
    private final EditText editText;
    private OnCompleteListener listener;

    public VerificationCodeInput(Context context) {
        this(context, null);
    }

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setGravity(Gravity.CENTER);
        editText.setLetterSpacing(0.5f);
        // Because of the cap, the completion check below can test for an exact length of six.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Edits made before a listener is set are not reported later.
                if (listener == null) {
                    return;
                }
                listener.onTextChanged();
                listener.onInputChanged();
                // This runs on every change that leaves six characters, so deleting and retyping
                // the last digit reports the full code again.
                if (s.length() == CODE_LENGTH) {
                    listener.onComplete(s.toString());
                }
            }
        });
    }

    /**
     * May hold fewer than six digits, or be empty.
     */
    public String getCurrentInputContent() {
        return editText.getText().toString();
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    public interface OnCompleteListener {
        void onComplete(String content);

        default void onTextChanged() {
        }

        default void onInputChanged() {
        }
    }
}
