/*
 * Entry activity for the login flow. On creation it runs CommonUtils.finishActivitiesO, registers
 * itself in AppState.visibleActivities and with ActivityMonitor, and configures the window. It
 * then immediately opens LoginActivity when AppState.updateChecked is set and LoginChoiseActivity
 * otherwise. Back shows an exit confirmation instead of leaving.
 */
package com.zendevo.zendevo.module.login;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ActivityMonitor;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;

public class LoginManagerActivity extends FragmentActivity{

    private ObjectAnimator animator;


    private void showExitDialog()
    {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        TextView cancel = (TextView) dialog.findViewById(R.id.delete_cancel);
        TextView ok = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView message = (TextView)dialog.findViewById(R.id.tv_delete_title);
        ok.setText(R.string.s_ok);
        cancel.setText(R.string.s_cancel);
        message.setText(R.string.s_exit_message);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    /**
     * finishActivitiesO runs before this activity adds itself to the lists, and configureWindow
     * runs before super.onCreate and setContentView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CommonUtils.finishActivitiesO();
        AppState.visibleActivities.add(this);
        ActivityMonitor.getInstance().register(this);
        ActivityNavigator.configureWindow(this, false, false);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_manager);

        if(AppState.updateChecked)
        {
            ActivityNavigator.startActivity(this, LoginActivity.class, true, true);
        }
        else
        {
            ActivityNavigator.startActivity(this, LoginChoiseActivity.class, true, true);
        }
    }

    /**
     * Removes the activity from the visible list and cancels the animator if one is set, then
     * drops the reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppState.visibleActivities.remove(this);
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }


    /**
     * Every key event is consumed by returning true; only back does anything, and it opens the
     * exit dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
        }
        return true;
    }
}
