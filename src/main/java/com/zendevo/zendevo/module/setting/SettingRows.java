package com.zendevo.zendevo.module.setting;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.ResultCallback2;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.MessageDialog;

/**
 * The rows of a plain setting screen (layout setting_rows_screen): a title bar with back, then a
 * list of labelled values, choices, switches, entries and buttons that the screen builds.
 */
public class SettingRows {
    private static final String TIME = "([01]\\d|2[0-3]):[0-5]\\d";
    private final Activity activity;
    private final LinearLayout rows;

    /** Sets the screen's layout and title; back finishes the screen. */
    public SettingRows(final Activity activity, int title) {
        this.activity = activity;
        activity.setContentView(R.layout.setting_rows_screen);
        ((TextView) activity.findViewById(R.id.navigate_title)).setText(title);
        activity.findViewById(R.id.btn_navigate_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        rows = (LinearLayout) activity.findViewById(R.id.ly_setting_rows);
    }

    private <T extends View> T add(T view) {
        rows.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /** A heading line. */
    public TextView label(CharSequence text) {
        TextView label = add(new TextView(activity));
        label.setText(text);
        label.setPadding(0, 24, 0, 8);
        return label;
    }

    /** A labelled value; the value view is returned for the screen to fill. */
    public TextView value(int label) {
        label(activity.getString(label));
        return add(new TextView(activity));
    }

    /** One radio button per option, the option's index as its id. */
    public RadioGroup choice(int label, int[] options, RadioGroup.OnCheckedChangeListener listener) {
        label(activity.getString(label));
        RadioGroup group = add(new RadioGroup(activity));
        for (int i = 0; i < options.length; i++) {
            RadioButton button = new RadioButton(activity);
            button.setId(i + 1);
            button.setText(options[i]);
            group.addView(button);
        }
        group.setOnCheckedChangeListener(listener);
        return group;
    }

    /** Checks option index without telling the listener. */
    public static void select(RadioGroup group, int index, RadioGroup.OnCheckedChangeListener listener) {
        group.setOnCheckedChangeListener(null);
        group.check(index + 1);
        group.setOnCheckedChangeListener(listener);
    }

    /** The checked option's index, -1 for none. */
    public static int selected(RadioGroup group) {
        int id = group.getCheckedRadioButtonId();
        return id < 0 ? -1 : id - 1;
    }

    /** A labelled switch; a tap by the user reaches listener. */
    public ToggleButton toggle(int label, final CompoundButton.OnCheckedChangeListener listener) {
        label(activity.getString(label));
        final ToggleButton toggle = add(new ToggleButton(activity));
        toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCheckedChanged(toggle, toggle.isChecked());
            }
        });
        return toggle;
    }

    /** A labelled entry; numbers only where numeric. */
    public EditText edit(int label, boolean numeric) {
        label(activity.getString(label));
        EditText edit = add(new EditText(activity));
        if (numeric) {
            edit.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        return edit;
    }

    public Button button(int text, View.OnClickListener listener) {
        Button button = add(new Button(activity));
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    /** Why a daily period typed as HH:mm, from to to, is refused (a message); 0 when it is sound. */
    public static int periodFault(String from, String to) {
        if (!from.matches(TIME) || !to.matches(TIME)) {
            return R.string.setting_defense_time_invalid;
        }
        return from.equals(to) ? R.string.setting_defense_time_same : 0;
    }

    /** Sends request, tagged tag, behind screen's wait dialog; success closes the screen where close. */
    public static void send(final BaseActivity screen, MessageDialog popup, Request request, final boolean close, String tag) {
        screen.showBlockingLoadingDialog();
        RequestManager.getInstance().addToQueueWithTag(RequestManager.createExtendedRequest(new Answer(screen, popup, R.string.set_fail) {
            @Override
            protected void done(Object result) {
                if (close) {
                    screen.finish();
                }
            }
        }, request).build(), tag);
    }

    /**
     * The answer to a command or cloud request a screen sent behind its wait dialog: the dialog
     * closes, then success reaches done; a failure, or a device answer other than success, reaches
     * failed and shows failure in popup.
     */
    public static class Answer implements CommandCallback, ResultCallback2, RequestCallback {
        private final BaseActivity screen;
        private final MessageDialog popup;
        private final int failure;

        public Answer(BaseActivity screen, MessageDialog popup, int failure) {
            this.screen = screen;
            this.popup = popup;
            this.failure = failure;
        }

        protected void done(Object result) {
        }

        protected void failed() {
        }

        @Override
        public void onSuccess(Object result) {
            screen.updateLoadingMessage("");
            done(result);
        }

        @Override
        public void onFailure() {
            screen.updateLoadingMessage("");
            failed();
            popup.showMessage(screen.findViewById(R.id.ly_include), failure);
        }

        @Override
        public void onFailure(Object result, int code) {
            onFailure();
        }

        @Override
        public void onSuccess(Request request, Object result) {
            onSuccess(result);
        }

        @Override
        public void onFailure(Request request, int errorCode, String errorMsg) {
            onFailure();
        }

        @Override
        public void onProgress(Object result, int code) {
            onFailure();
        }
    }
}
