/*
 * Builds an input row entirely in code: a FrameLayout with the EditText and, laid over its right
 * end, the clear and show/hide buttons, then an underline and a hidden error line. The constructor
 * reads android:inputType and android:hint from the raw layout attributes and hands the input type
 * to initView, which wires every listener. Focus, text and button events update the clear button
 * and the underline colour and are passed to one optional EditExpandFuncListener. The error and
 * normal styles toggle errorState, which refresh() checks so that a focus change recolours the
 * underline without wiping an error mark.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;

/**
 * An input row: the EditText (public, callers reach it directly), a clear button while there is
 * text, a show/hide button for password input, and an error line under the row. The input type
 * and hint come from the android:inputType and android:hint of the layout.
 */
public class CommonEditText extends LinearLayout {
    /**
     * The raw AttributeSet is queried in this namespace so that the layout's android:inputType and
     * android:hint reach the inner EditText.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final int ERROR_COLOR = Color.parseColor("#E53935");

    /**
     * Assigned once in initView and never replaced, so callers holding it keep the live field.
     */
    public EditText editText;
    private ImageView clearButton;
    private ImageView expandButton;
    private View underline;
    private TextView errorText;
    /**
     * Set once from the input type; passwordShown then flips on each show/hide click.
     */
    private boolean password;
    private boolean passwordShown;
    /**
     * The last known empty/non-empty state, compared in afterTextChanged so onInputStateChanged
     * fires only when that state actually changes.
     */
    private boolean hasInput;
    /**
     * True from applyErrorStyle until the next applyNormalStyle.
     */
    private boolean errorState;
    private EditExpandFuncListener listener;

    public CommonEditText(Context context) {
        // With null attributes the row becomes plain text input with no hint.
        this(context, null);
    }

    public CommonEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The input type is read before initView because initView derives password mode and the
        // show/hide button's visibility from it.
        int inputType = attrs == null ? InputType.TYPE_CLASS_TEXT
                : attrs.getAttributeIntValue(ANDROID_NS, "inputType", InputType.TYPE_CLASS_TEXT);
        initView(context, inputType);
        if (attrs != null) {
            // A hint given as a resource reference wins; getAttributeResourceValue returns the
            // default 0 otherwise, and then a literal string hint, if any, is used.
            int hintRes = attrs.getAttributeResourceValue(ANDROID_NS, "hint", 0);
            if (hintRes != 0) {
                editText.setHint(hintRes);
            } else {
                String hint = attrs.getAttributeValue(ANDROID_NS, "hint");
                if (hint != null) {
                    editText.setHint(hint);
                }
            }
        }
    }

    /**
     * Converts density-independent units to whole pixels, truncating: at a display density of 2.0,
     * dp(28) gives 56.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void initView(Context context, int inputType) {
        FrameLayout row = new FrameLayout(context);
        editText = new EditText(context);
        editText.setId(R.id.et_common_edit);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setSingleLine(true);
        editText.setInputType(inputType);
        // The 64dp right padding keeps typed text from running under the two 28dp buttons (56dp
        // together) overlaid at the row's end.
        editText.setPadding(0, dp(8), dp(64), dp(8));
        // Masking keeps only the variation bits, e.g. textPassword (TYPE_CLASS_TEXT |
        // TYPE_TEXT_VARIATION_PASSWORD, 0x81) masks to 0x80 and turns password mode on.
        int variation = inputType & InputType.TYPE_MASK_VARIATION;
        password = variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                || variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD;
        row.addView(editText, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        clearButton = new ImageView(context);
        clearButton.setImageResource(R.drawable.a_sel_dm_topnav_cancel);
        clearButton.setVisibility(GONE);
        buttons.addView(clearButton, new LayoutParams(dp(28), dp(28)));
        expandButton = new ImageView(context);
        expandButton.setImageResource(R.drawable.a_sel_audio_open);
        expandButton.setVisibility(password ? VISIBLE : GONE);
        buttons.addView(expandButton, new LayoutParams(dp(28), dp(28)));
        // Added to the FrameLayout after the EditText, so the buttons draw on top of it at the end
        // of the row, vertically centred.
        row.addView(buttons, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        underline = new View(context);
        addView(underline, new LayoutParams(LayoutParams.MATCH_PARENT, dp(1)));
        errorText = new TextView(context);
        errorText.setTextColor(ERROR_COLOR);
        errorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        errorText.setVisibility(GONE);
        addView(errorText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Run once here so the underline has a colour and the error line is hidden before any
        // focus event arrives.
        applyNormalStyle();

        clearButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged first, so a listener receives
                // onTextChanged("") and any input-state change before the four clear callbacks,
                // which then come in this fixed order.
                editText.setText("");
                if (listener != null) {
                    listener.onClear();
                    listener.onClearClick();
                    listener.onInputCleared();
                    listener.onEditCancel();
                }
            }
        });
        expandButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (password) {
                    passwordShown = !passwordShown;
                    // Switches between plain and masked display of the characters, then puts the
                    // cursor back at the end of the text and marks the button selected while the
                    // password is shown.
                    editText.setTransformationMethod(passwordShown ? HideReturnsTransformationMethod.getInstance()
                            : PasswordTransformationMethod.getInstance());
                    editText.setSelection(editText.getText().length());
                    expandButton.setSelected(passwordShown);
                }
                if (listener != null) {
                    // Sent after the toggle, so a listener reading the row sees the new
                    // shown/hidden state.
                    listener.onExpandClick();
                }
            }
        });
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus can show the clear button, and refresh() switches the underline to
                // the focused colour unless the row is marked as an error.
                updateClearButton();
                refresh();
                if (listener != null) {
                    listener.onFocusChanged(hasFocus);
                    listener.onFocusChange(hasFocus);
                    // onCollapsed fires only on losing focus, after both focus callbacks.
                    if (!hasFocus) {
                        listener.onCollapsed();
                    }
                }
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE && listener != null) {
                    listener.onEditComplete(getText());
                }
                // Returning false leaves the editor action unconsumed, so the platform's default
                // handling of it still runs.
                return false;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                updateClearButton();
                boolean input = s.length() > 0;
                if (listener != null) {
                    listener.onTextChanged(s.toString());
                    if (input != hasInput) {
                        listener.onInputStateChanged(input);
                    }
                }
                // Updated even with no listener attached, so a listener set later does not get a
                // false state change for text typed earlier.
                hasInput = input;
            }
        });
    }

    private void updateClearButton() {
        // The clear button shows only while the field is enabled, focused and non-empty; if any of
        // these fails it is hidden, e.g. disabling a focused row that has text hides it.
        clearButton.setVisibility(editText.isEnabled() && editText.hasFocus()
                && editText.getText().length() > 0 ? VISIBLE : GONE);
    }

    private void applyNormalStyle() {
        errorState = false;
        int color;
        // Focused rows take the colour string from the app settings; unfocused rows take the light
        // or dark resource by themeStyle (0 is light). A bad colour string or any other runtime
        // exception here falls back to gray.
        try {
            color = editText.hasFocus() ? Color.parseColor(AppState.appSetting.variableColorNor)
                    : getResources().getColor(AppState.appSetting.themeStyle == 0
                    ? R.color.light_reverse_10 : R.color.dark_reverse_10);
        } catch (RuntimeException e) {
            color = Color.GRAY;
        }
        underline.setBackgroundColor(color);
        errorText.setVisibility(GONE);
    }

    private void applyErrorStyle(int messageRes) {
        errorState = true;
        underline.setBackgroundColor(ERROR_COLOR);
        // A messageRes of 0 means no message: only the underline turns red and the error line
        // stays hidden.
        if (messageRes != 0) {
            errorText.setText(messageRes);
            errorText.setVisibility(VISIBLE);
        } else {
            errorText.setVisibility(GONE);
        }
    }

    /** The text, never null. */
    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
        // For null, the cursor move is skipped; otherwise the cursor goes to the end of the new
        // text.
        if (text != null) {
            editText.setSelection(editText.getText().length());
        }
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setHint(int resId) {
        editText.setHint(resId);
    }

    @Override
    public boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
        // Focus requests on the row are passed to the inner EditText, so focus lands where typing
        // happens.
        return editText.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        editText.setEnabled(enabled);
        expandButton.setEnabled(enabled);
        // The clear button's visibility depends on the enabled state, so it is recomputed after
        // the children change.
        updateClearButton();
    }

    public void setEditExpandFuncListener(EditExpandFuncListener listener) {
        this.listener = listener;
    }

    /** Marks the row as wrong; a non-zero resId shows that message under it. */
    public void setInputErrorEditStyle(int messageRes) {
        applyErrorStyle(messageRes);
    }

    public void setErrorEditStyle() {
        // setErrorEditStyle, markError, showError and showErrorState all do the same: red
        // underline, no message line.
        applyErrorStyle(0);
    }

    public void markError() {
        applyErrorStyle(0);
    }

    public void showError() {
        applyErrorStyle(0);
    }

    public void showErrorState() {
        applyErrorStyle(0);
    }

    public void resetEditStyle() {
        // resetEditStyle, clearErrorStyle, clearError and resetErrorState all do the same: back to
        // the normal colour with the error line hidden.
        applyNormalStyle();
    }

    public void clearErrorStyle() {
        applyNormalStyle();
    }

    public void clearError() {
        applyNormalStyle();
    }

    public void resetErrorState() {
        applyNormalStyle();
    }

    /** Redraws the row in the current theme colours, keeping an error mark. */
    public void refresh() {
        if (!errorState) {
            applyNormalStyle();
        }
    }

    /**
     * Callbacks of the row. Every method has an empty default, so a screen overrides only what it
     * needs; synonyms are all called (the focus ones, the clear ones).
     */
    public interface EditExpandFuncListener {
        default void onTextChanged(String text) {
        }

        /** The text went from empty to non-empty or back. */
        default void onInputStateChanged(boolean input) {
        }

        default void onExpandClick() {
        }

        default void onFocusChange(boolean hasFocus) {
        }

        default void onFocusChanged(boolean hasFocus) {
        }

        default void onClear() {
        }

        default void onClearClick() {
        }

        default void onInputCleared() {
        }

        default void onEditCancel() {
        }

        default void onEditComplete(String text) {
        }

        default void onCollapsed() {
        }
    }

    /**
     * Adds no methods, so any implementation of it can be passed to setEditExpandFuncListener.
     */
    public interface EditExpandListener extends EditExpandFuncListener {
    }
}
