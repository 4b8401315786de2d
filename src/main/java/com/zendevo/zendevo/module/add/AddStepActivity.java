package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;

/**
 * A step of an add flow: its title, what to do, up to two fields and three buttons
 * (layout add_w_step_screen). Back closes the step.
 */
public abstract class AddStepActivity extends BaseActivity {

    protected void showStep(int titleRes, int tipRes) {
        setContentView(R.layout.add_w_step_screen);
        ((TextView) findViewById(R.id.navigate_title)).setText(titleRes);
        ((TextView) findViewById(R.id.tv_add_w_tip)).setText(tipRes);
        findViewById(R.id.btn_navigate_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** Shows the field of this id (et_add_w_first / et_add_w_second) with its hint. */
    protected EditText field(int id, int hintRes) {
        EditText field = findViewById(id);
        field.setHint(hintRes);
        field.setVisibility(View.VISIBLE);
        return field;
    }

    /** Shows the button of this id with its word; a tap runs the action. */
    protected void button(int id, int textRes, View.OnClickListener action) {
        Button button = findViewById(id);
        button.setText(textRes);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(action);
    }

    /** The name typed in the field, or null (with the screen's message) when it is empty. */
    protected String typedName(EditText field) {
        String name = field.getText().toString().trim();
        if (name.isEmpty()) {
            showToast(R.string.add_w_name_empty);
            return null;
        }
        return name;
    }

    /** Sends the add request of the device; once the cloud has it, the home list shows. */
    protected void sendAdd(Request request) {
        showLoadingDialog();
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request r, Object result) {
                dismissLoadingDialog();
                if (result == null) {
                    showToast(R.string.add_w_add_failed);
                } else {
                    landOnHome();
                }
            }

            @Override
            public void onFailure(Request r, int errorCode, String errorMsg) {
                dismissLoadingDialog();
                showToast(R.string.add_w_add_failed);
            }
        }, request).build());
    }

    /** The device is on the account: close the add flow and show the home list, to be refreshed. */
    protected void landOnHome() {
        CommonUtils.finishActivities();
        AppState.needRefresh = true;
        ActivityNavigator.open(this, MainActivity.class, true);
    }

    @Override
    protected void releaseResources() {
    }
}
