/*
 * Legal information screen. initLayout inflates the layout, binds views, and sets the title and
 * row visibility. Each tapped row opens ThirdWebActivity with a URL from ApiUrlBuilder and a title
 * string. Every URL lookup is passed CommonUtils.isComZone(), so a row can lead to a
 * region-specific page. The mail subscription row is always hidden, and the recurring protocol row
 * shows only when isComZone() is true.
 */
package com.zendevo.zendevo.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.util.CommonUtils;

public class LegalActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_recurring_protocol_tittle)
    RelativeLayout rl_recurring_protocol;
    @BindView(R.id.rl_mail_subs_tittle)
    RelativeLayout rl_mail_subs_desc;

    /**
     * Puts the URL under "redirectUrl", the same key HomePopupActivity uses when it starts
     * ThirdWebActivity, and puts the title under a second extra.
     */
    private void openWebPage(String url, String tittle) {
        Intent intent = new Intent();
        intent.setClass(this, ThirdWebActivity.class);
        intent.putExtra("redirectUrl", url);
        intent.putExtra("extar_third_web_tittle", tittle);
        startActivity(intent);
    }

    private void initViews() {
        TextView tv_tittle = (TextView) findViewById(R.id.navigate_title);
        tv_tittle.setText(R.string.modify_account_legal);
        // Hidden unconditionally, so the mail subscription case in onClick is not reached by a tap
        // while this stays.
        rl_mail_subs_desc.setVisibility(View.GONE);
        // isComZone() true keeps the recurring protocol row visible; false hides it.
        rl_recurring_protocol.setVisibility(CommonUtils.isComZone() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_legal_guild);
        ButterKnife.bind(this);
        initViews();
    }

    @OnClick
    @Override
    public void onClick(View view) {
        // The back button finishes the activity, and each row id opens its page. Any other id
        // matches no case and does nothing.
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.rl_privacy_notices_tittle:
                openWebPage(ApiUrlBuilder.getPrivacyProtocolUrlByRegion(CommonUtils.isComZone()), getString(R.string.privacy_notices_tittle));
                break;
            case R.id.rl_terms_of_service_tittle:
                openWebPage(ApiUrlBuilder.getRegisterAgreementUrl(CommonUtils.isComZone()), getString(R.string.terms_of_service_tittle));
                break;
            case R.id.rl_recurring_protocol_tittle:
                openWebPage(ApiUrlBuilder.getMonthlyPackageUrl(CommonUtils.isComZone()), getString(R.string.recurring_protocol_tittle));
                break;
            case R.id.rl_mail_subs_tittle:
                openWebPage(ApiUrlBuilder.mailSubscribeUrl(CommonUtils.isComZone()), getString(R.string.mail_subs_tittle));
                break;
        }
    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
