/*
 * Shows the first login screen, which offers sign in or register, and asks for confirmation before
 * the app closes on back. initLayout sets the theme, inflates the layout, adds the activity to
 * AppState.visibleActivities and binds the views before setupButtons wires the clicks;
 * releaseResources removes it from that list again. onClick sends a login press to LoginActivity;
 * a register press first sets the is_need_login attribute to false and then opens
 * LocationActivity.
 */
package com.zendevo.zendevo.module.login;

import android.app.Dialog;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.StatusBarUtils;

public class LoginChoiseActivity extends BaseActivity implements View.OnClickListener{


    @BindView(R.id.btn_choise_login)
     Button btn_choise_login;
    @BindView(R.id.btn_choise_register)
     Button btn_choise_register;

    /**
     * Fills the shared confirm layout with exit texts; the dialog is shown first and its views are
     * looked up afterwards. OK dismisses it and finishes this activity, while cancel only
     * dismisses it.
     */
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

    @Override
    public void initLayout() {
        // The theme is set before setContentView so the inflated layout uses it. ButterKnife.bind
        // must come before setupButtons, because the buttons are null until they are bound.
        setTheme(R.style.zendevo_app_pt);
        StatusBarUtils.setStatusBar(this);
        setContentView(R.layout.login_choise);
        AppState.visibleActivities.add(this);
        ButterKnife.bind(this);
        setupButtons();
    }



    @Override
    protected void releaseResources() {
        AppState.visibleActivities.remove(this);
    }

    public void setupButtons() {
        btn_choise_login.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
        btn_choise_login.setOnClickListener(this);
        btn_choise_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId())
        {
            case R.id.btn_choise_login:
                ActivityNavigator.startActivity(this, LoginActivity.class, true, true);
                break;
            case R.id.btn_choise_register:
                ZendevoApplication.getInstance().putAttribute("is_need_login", false);
                ActivityNavigator.startActivity(this, LocationActivity.class, false, true);
                break;
        }
    }

    /**
     * Returns true for every key, so all key presses are consumed here; back opens the exit dialog
     * instead of closing the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
        }
        return true;
    }
}
