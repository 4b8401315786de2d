package com.zendevo.zendevo.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.common.userwidget.ConnectProgressDialog;
import com.zendevo.zendevo.common.userwidget.MessageDialog;
import com.zendevo.zendevo.common.userwidget.ToastUtil;

/**
 * Base for the screens that host fragments (live video, playback, roll). It keeps the loading
 * dialog and the message popup of BaseActivity. onCreate runs the layout hooks that the
 * subclasses override (initContentView, initLayout, then onInitData), and onDestroy runs
 * releaseResources.
 */
public class BaseFragmentActivity extends FragmentActivity {
    protected MessageDialog menuPopup;
    public ConnectProgressDialog loadingDialog = null;
    protected View includeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        menuPopup = new MessageDialog(this);
        AppState.finishedActivities.add(this);
        initContentView();
        initLayout();
        onInitData();
        includeLayout = findViewById(R.id.ly_include);
    }

    /** Sets the content view; overridden by the screens that build their layout here. */
    public void initContentView() {
    }

    /** Sets the content view; overridden by the screens that build their layout here. */
    public void initLayout() {
    }

    /** Loads the screen's data once the views exist. */
    protected void onInitData() {
    }

    /** Frees what the screen holds; called from onDestroy. */
    protected void releaseResources() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppState.finishedActivities.remove(this);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        releaseResources();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (menuPopup != null) {
            menuPopup.dismissPopup();
        }
    }

    @Override
    public void onBackPressed() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtil.cancelToast();
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (menuPopup != null && menuPopup.isShowing()) {
                menuPopup.dismissPopup();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Shows the shared non-cancelable spinner. */
    protected void showLoadingDialog() {
        try {
            if (loadingDialog == null) {
                loadingDialog = new ConnectProgressDialog(this, false);
            }
            loadingDialog.setCancelable(false);
            loadingDialog.showSpinnerOnly();
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showProgressDialog() {
        showLoadingDialog();
    }

    public void showLoading() {
        showLoadingDialog();
    }

    /** Shows the spinner with a text under it; an empty text shows the spinner alone. */
    protected void showProgress(String text) {
        showLoadingDialog();
        setLoadingTip(text);
    }

    /** Sets the text under the spinner while it shows. */
    protected void setLoadingTip(String text) {
        if (loadingDialog != null) {
            loadingDialog.setPendingMessage(text);
        }
    }

    /** Posts to the UI thread; the dialog stays for reuse. */
    public void dismissLoadingDialog() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.reset();
                }
            }
        });
    }

    /** Closes the screen, as the back button of its title bar. */
    protected void goBack() {
        onBackPressed();
    }

    public void updateLoadingText(String message) {
        updateLoadingMessage(message);
    }

    /** Shows a result text in the loading dialog; an empty message closes it. */
    public void updateLoadingMessage(final String message) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            return false;
                        }
                    });
                    if (!TextUtils.isEmpty(message)) {
                        loadingDialog.showResultText(false, message);
                    } else {
                        loadingDialog.dismiss();
                    }
                }
            }
        });
    }
}
