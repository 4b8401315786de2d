/*
 * Builds a fixed-width, non-cancelable privacy consent dialog whose agree, disagree and link views
 * are public fields, so the caller attaches their click handlers after construction. The
 * constructor inflates the layout, finds the views, sets the tip text through
 * CommonUtils.formatText and then sizes the window to 300 dp wide.
 */
package com.zendevo.zendevo.common.userwidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.util.CommonUtils;

public class PrivacyAgreementAgainDialog extends Dialog {

    public TextView tvPrivacyNotice;
    public TextView tvTermsOfService;
    public TextView tipView;
    public Button btnAgree;
    public TextView btnDisagree;

    private View contentView;

    public PrivacyAgreementAgainDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        contentView = View.inflate(getContext(), R.layout.privacy_agreement_again_dialog, null);
        initViews();
        // Not cancelable, so neither the back key nor an outside touch closes it; closing depends
        // on the handlers the caller sets on the public views.
        setCancelable(false);

        setContentView(contentView);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        float densityDpi = CommonUtils.getDensity(getContext());
        // 300 dp converted to pixels, e.g. density 2.0 gives 600 px; the height is left unchanged.
        int globalWidth = (int) (300 * densityDpi);
        layoutParams.width = globalWidth;
        window.setAttributes(layoutParams);
    }

    private void initViews() {
        tvPrivacyNotice = (TextView) contentView.findViewById(R.id.tv_protocol);
        tvTermsOfService = (TextView) contentView.findViewById(R.id.tv_Service);
        btnAgree = (Button) contentView.findViewById(R.id.protocol_agree);
        btnDisagree = (TextView) contentView.findViewById(R.id.protocol_disagree);
        tipView = (TextView) contentView.findViewById(R.id.tv_tip);
        tipView.setText(CommonUtils.formatText(getContext()
                .getString(R.string.privacy_agreement_again_dialog_tip)));
    }
}
