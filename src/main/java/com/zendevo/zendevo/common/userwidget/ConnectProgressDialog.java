/*
 * Connection-progress dialog that shows a rotating spinner with optional text, then switches to a
 * success or failure result that closes itself two seconds later. One Handler holds the pending
 * auto-dismiss, and showLoading and showSpinnerOnly clear it so a reused dialog is not closed by
 * an earlier result. The cancel button notifies the CancelListener, dismisses the dialog and
 * resets it to the loading state, so the same instance can be shown again.
 */
package com.zendevo.zendevo.common.userwidget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.acculenz.acculenz.R;

public class ConnectProgressDialog extends Dialog implements View.OnClickListener {
    private View contentView;
    private TextView messageText;
    private ImageView successIcon;
    private ImageView failIcon;
    private LinearLayout failLayout;
    private RelativeLayout tip1Layout;
    private RelativeLayout tip2Layout;
    /**
     * Read by initViews to show or hide the cancel button. It defaults to true, so the (Context,
     * int) constructor on its own always shows the button.
     */
    private boolean cancelable = true;
    private ImageView loadingIcon;
    private ImageView cancelButton;
    /**
     * Called from onClick only when non-null, before the dialog dismisses itself.
     */
    private CancelListener cancelListener;
    /**
     * Created without a Looper argument, so it binds to the thread that builds the dialog. It
     * carries the delayed auto-dismiss that the result methods post.
     */
    private Handler handler = new Handler();

    private Context context;

    public ConnectProgressDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initViews();
    }

    public ConnectProgressDialog(Context context, boolean cancelable) {
        this(context, R.style.wifi_dialog);
        // initViews has already run inside this(...) while cancelable was still true. Running it
        // again after storing the flag inflates the layout anew, so the cancel button's visibility
        // follows the value passed in.
        this.cancelable = cancelable;
        initViews();
    }

    private float getDensity(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float density = dm.density;
        return density;
    }

    private void initViews() {
        this.contentView = View.inflate(this.context, R.layout.progressdialog, null);
        getDensity(context);
        this.setContentView(contentView);

        messageText = (TextView) contentView.findViewById(R.id.tv_conn);
        successIcon = (ImageView) contentView.findViewById(R.id.imgv_configok);
        failIcon = (ImageView) contentView.findViewById(R.id.imgv_configfail);
        failLayout = (LinearLayout) contentView.findViewById(R.id.ll_configfail);
        tip1Layout = (RelativeLayout) contentView.findViewById(R.id.rl_configtip1);
        tip2Layout = (RelativeLayout) contentView.findViewById(R.id.rl_configtip2);
        TextView tipText1 = (TextView) contentView.findViewById(R.id.tv_configtip1);
        TextView tipText2 = (TextView) contentView.findViewById(R.id.tv_configtip2);

        this.loadingIcon = (ImageView) contentView.findViewById(R.id.imgv_conn);

        this.cancelButton = (ImageView) contentView.findViewById(R.id.imgv_conn_cancle);
        if (this.cancelable == true) {
            this.cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(this);
        } else {
            this.cancelButton.setVisibility(View.GONE);
        }

    }

    private void startRotateAnimation() {
        if (loadingIcon != null) {
            // The animation is loaded fresh on each call, so the spinner restarts from its
            // starting angle. The linear interpolator keeps the rotation speed constant instead of
            // easing in and out.
            Animation rotate = AnimationUtils.loadAnimation(this.context, R.anim.dialog_rotate);
            rotate.setInterpolator(new LinearInterpolator());
            loadingIcon.startAnimation(rotate);
        }
    }

    /**
     * Closes the dialog and puts it back into the loading state, ready to be shown again.
     */
    public void reset() {
        if (isShowing()) {
            dismiss();
        }
        showLoading();
    }

    public void showLoading() {
        // Drops any pending two-second auto-dismiss from showResultById or showResultText. Without
        // this, a dialog reused right after a result could close while it is loading.
        this.handler.removeCallbacksAndMessages(null);
        this.successIcon.setVisibility(View.GONE);
        this.failIcon.setVisibility(View.GONE);
        this.failLayout.setVisibility(View.GONE);
        this.loadingIcon.setVisibility(View.VISIBLE);
        startRotateAnimation();
        this.messageText.setText("");

    }

    /**
     * Shows the spinner with pendingMessage under it; an empty message shows the spinner alone.
     */
    public void setPendingMessage(String pendingMessage) {
        showLoading();
        this.messageText.setText(pendingMessage);
        this.messageText.setVisibility(TextUtils.isEmpty(pendingMessage) ? View.GONE : View.VISIBLE);
    }

    public void showResultById(boolean result, int textId) {
        // Switches the window to full width and content height before the result is shown. Nothing
        // in this class sets these attributes back, so later loading states keep the new size.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT; //宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //高度
        dialogWindow.setAttributes(lp);
        if (this.loadingIcon != null) {
            this.loadingIcon.clearAnimation();
            this.loadingIcon.setVisibility(View.GONE);
        }
        if (result == true) {
            this.successIcon.setVisibility(View.VISIBLE);
            this.failIcon.setVisibility(View.GONE);
            this.failLayout.setVisibility(View.GONE);
        } else {
            this.successIcon.setVisibility(View.GONE);
            this.failIcon.setVisibility(View.VISIBLE);
            this.failLayout.setVisibility(View.VISIBLE);
            // Unlike showResultText, this hides the tip rows only on failure. On success they keep
            // whatever visibility they already had.
            this.tip1Layout.setVisibility(View.GONE);
            this.tip2Layout.setVisibility(View.GONE);
        }
        this.messageText.setVisibility(View.VISIBLE);
        this.messageText.setText(textId);
        // Auto-closes after 2000 ms. The isShowing check skips dismissing a dialog that was
        // already closed in the meantime.
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ConnectProgressDialog.this.isShowing()) {
                    ConnectProgressDialog.this.dismiss();
                }
            }
        }, 2000);
    }

    public void showResultText(boolean result, String message) {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT; //宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //高度
        dialogWindow.setAttributes(lp);

        if (this.loadingIcon != null) {
            this.loadingIcon.clearAnimation();
            this.loadingIcon.setVisibility(View.GONE);
        }
        if (result == true) {
            this.successIcon.setVisibility(View.VISIBLE);
            this.failIcon.setVisibility(View.GONE);

            this.failLayout.setVisibility(View.GONE);
        } else {
            this.successIcon.setVisibility(View.GONE);
            this.failIcon.setVisibility(View.VISIBLE);

            this.failLayout.setVisibility(View.VISIBLE);
        }
        // Tip rows are hidden for both outcomes here.
        this.tip1Layout.setVisibility(View.GONE);
        this.tip2Layout.setVisibility(View.GONE);
        this.messageText.setVisibility(View.VISIBLE);
        this.messageText.setText(message);
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ConnectProgressDialog.this.isShowing()) {
                    ConnectProgressDialog.this.dismiss();
                }
            }
        }, 2000);
    }

    public void showSpinnerOnly() {
        this.handler.removeCallbacksAndMessages(null);
        this.successIcon.setVisibility(View.GONE);
        this.failIcon.setVisibility(View.GONE);
        this.failLayout.setVisibility(View.GONE);
        // Unlike showLoading, the message is hidden but its text is not cleared.
        this.messageText.setVisibility(View.GONE);

        this.loadingIcon.setVisibility(View.VISIBLE);
        startRotateAnimation();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgv_conn_cancle) {
            if (this.cancelListener != null) {
                this.cancelListener.onCancel();
            }
            // Dismissing and then calling showLoading leaves the views in the loading state, ready
            // for the next show().
            dismiss();
            showLoading();
        }
    }

    @Override
    public void show() {
        // Rotation is restarted on every show, because the result methods stop it with
        // clearAnimation.
        startRotateAnimation();
        super.show();
    }

    public static interface CancelListener {
        public void onCancel();
    }
}
