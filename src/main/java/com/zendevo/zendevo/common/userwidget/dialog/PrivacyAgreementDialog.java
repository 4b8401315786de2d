/*
 * Builds a fixed-width, non-cancelable privacy consent dialog with a title, a tip, agree and
 * disagree buttons and two link views, all exposed as public fields. The constructor inflates the
 * layout, finds the views, runs the title and tip strings through CommonUtils.formatText and sizes
 * the window to 300 dp wide. This class sets no click handlers, and the dialog cannot be
 * cancelled, so the caller must wire agree and disagree for it ever to close.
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

public class PrivacyAgreementDialog extends Dialog {

    public TextView tvPrivacyNotice;
    public TextView tvTermsOfService;
    public Button btnAgree;
    public TextView btnDisagree;
    public TextView titleView;
    public TextView tipView;

    private View contentView ;

    public PrivacyAgreementDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        contentView=View.inflate(getContext(), R.layout.privacy_agreement_dialog, null);;
        initViews();
        setCancelable(false);

        setContentView(contentView);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        float densityDpi = CommonUtils.getDensity(getContext());
        // 300 dp converted to pixels, e.g. density 3.0 gives 900 px; the height is left unchanged.
        int globalWidth=(int)(300*densityDpi);
        layoutParams.width=globalWidth;
        window.setAttributes(layoutParams);
    }

    private void initViews() {
        tvPrivacyNotice = (TextView) contentView.findViewById(R.id.tv_protocol);
        tvTermsOfService = (TextView) contentView.findViewById(R.id.tv_Service);
        btnAgree = (Button) contentView.findViewById(R.id.protocol_agree);
        btnDisagree = (TextView) contentView.findViewById(R.id.protocol_disagree);
        // Found without a cast, relying on the generic findViewById to return the field's TextView
        // type.
        titleView = contentView.findViewById(R.id.title);
        tipView = (TextView) contentView.findViewById(R.id.tv_tip);
        titleView.setText(CommonUtils.formatText(getContext().getString(R.string.privacy_agreement_dialog_title)));
        tipView.setText((CommonUtils.formatText(getContext().getString(R.string.privacy_agreement_dialog_tip1))));
    }
}
