/*
 * Lets the user pick the host language of the gateway handed over through the application
 * attribute store. On start it shows the language stored on the Gateway object, or queries the
 * gateway when none is stored. The current choice is marked by showing one check image and hiding
 * the rest. Tapping a language row sends a set request: on success the new code is written into
 * the Gateway object and the screen closes, and on failure an error message is shown. Requests are
 * queued under two tags so releaseResources can cancel any still pending.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.request.QueryGwLanguage;
import com.zendevo.zendevo.request.SetLanguageRequest;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;

public class GatewayLanguageActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.iv_host_lan_cn)
    ImageView ivHostLanCn;
    @BindView(R.id.iv_host_lan_en)
    ImageView ivHostLanEn;
    @BindView(R.id.iv_host_lan_ru)
    ImageView ivHostLanRu;
    @BindView(R.id.iv_host_lan_es)
    ImageView ivHostLanEs;
    @BindView(R.id.iv_host_lan_de)
    ImageView ivHostLanDe;
    @BindView(R.id.iv_host_lan_fr)
    ImageView ivHostLanFr;
    @BindView(R.id.iv_host_lan_it)
    ImageView ivHostLanIt;

    /**
     * Read from the application attribute store in initData; every request below sends its ivid.
     */
    private Gateway gateway;

    // CHS 简体中文，ENU 英文，RUS 俄文，ESP 西班牙文，GER 德语，FRA 法语，ITL 意大利语
    private String languageCodes[] = new String[]{"CHS", "ENU", "RUS", "ESP", "GER", "FRA", "ITL", "PER", "POR", "NLD", "DAN", "POL"};
    /**
     * The tags group queued requests so releaseResources can cancel the query and set calls by
     * name.
     */
    private String queryTag = "querylantag";
    private String setTag = "setlantag";

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_gateway_host_language);
        // initData binds the views, so it must follow setContentView, which supplies the layout
        // the ids are looked up in.
        initData();
    }

    private void initData() {
        ButterKnife.bind(this);
        gateway = (Gateway) ZendevoApplication.getInstance().getAttribute("extra_gateway_entity", false);
        mNavigateTitle.setText(getString(R.string.gateway_host_language));
        // A stored code avoids a network round trip; only an empty or null value triggers the
        // query.
        if (!TextUtils.isEmpty(gateway.getHostLan())) {
            // 根据Gateway本地数据初始化
            String languageCode = gateway.getHostLan();
            updateLanguageIcons(languageCode);
        } else {
            // 初始化，查询所属网关的语言
            queryLanguage();
        }
    }

    @OnClick({R.id.rl_host_lan_cn, R.id.rl_host_lan_en, R.id.rl_host_lan_ru, R.id.rl_host_lan_es, R.id.rl_host_lan_de,
            R.id.rl_host_lan_fr, R.id.rl_host_lan_it, R.id.btn_navigate_left})
    public void onClick(View view) {
        // Rows map by position into languageCodes; for example, the French row sends
        // languageCodes[5], which is "FRA".
        switch (view.getId()) {
            case R.id.rl_host_lan_cn:
                setLanguage(languageCodes[0]);
                break;
            case R.id.rl_host_lan_en:
                setLanguage(languageCodes[1]);
                break;
            case R.id.rl_host_lan_ru:
                setLanguage(languageCodes[2]);
                break;
            case R.id.rl_host_lan_es:
                setLanguage(languageCodes[3]);
                break;
            case R.id.rl_host_lan_de:
                setLanguage(languageCodes[4]);
                break;
            case R.id.rl_host_lan_fr:
                setLanguage(languageCodes[5]);
                break;
            case R.id.rl_host_lan_it:
                setLanguage(languageCodes[6]);
                break;
            // Back leaves without sending anything, using the same slide animation as after a
            // successful change.
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
        }
    }

    /**
     * Shows only the check image whose code equals the given one and hides the other six. A code
     * matching none of the first seven entries hides all seven; for example, "ENU" shows only
     * ivHostLanEn.
     */
    private void updateLanguageIcons(String languageCode) {
        ivHostLanCn.setVisibility(languageCode.equals(languageCodes[0]) ? View.VISIBLE : View.GONE);
        ivHostLanEn.setVisibility(languageCode.equals(languageCodes[1]) ? View.VISIBLE : View.GONE);
        ivHostLanRu.setVisibility(languageCode.equals(languageCodes[2]) ? View.VISIBLE : View.GONE);
        ivHostLanEs.setVisibility(languageCode.equals(languageCodes[3]) ? View.VISIBLE : View.GONE);
        ivHostLanDe.setVisibility(languageCode.equals(languageCodes[4]) ? View.VISIBLE : View.GONE);
        ivHostLanFr.setVisibility(languageCode.equals(languageCodes[5]) ? View.VISIBLE : View.GONE);
        ivHostLanIt.setVisibility(languageCode.equals(languageCodes[6]) ? View.VISIBLE : View.GONE);
    }

    private void setLanguage(final String language) {
        showBlockingLoadingDialog();
        // language is final so the callback can store the exact code that was sent once the
        // gateway accepts it.
        SetLanguageRequest setLanguageRequest = new SetLanguageRequest(gateway.getIvid(), language);
        RequestManager.getInstance().addToQueueWithTag(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object object) {
                // 更新gateway本地缓存数据
                gateway.setHostLan(language);
                // The cached code changes only on success, so a failed request leaves the stored
                // language and the check marks as they were.
                updateLoadingMessage("");
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMessage) {
                updateLoadingMessage("");
                // The message appears only when both the popup and its host layout exist;
                // otherwise the failure passes without notice and the screen stays open for
                // another try.
                if ((menuPopup != null) && (includeLayout != null)) {
                    includeLayout.setVisibility(View.VISIBLE);
                    menuPopup.showMessage(includeLayout, R.string.camera_list_update_dev_name_fail);
                }
            }
        }, setLanguageRequest).build(), setTag);
    }

    private void queryLanguage() {
        showBlockingLoadingDialog();
        QueryGwLanguage queryGwLanguage = new QueryGwLanguage(gateway.getIvid());
        RequestManager.getInstance().addToQueueWithTag(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object object) {
                updateLoadingMessage("");
                // Only a String result updates the check marks; any other result type leaves the
                // icons as laid out. Unlike setLanguage, the queried code is not written back into
                // the gateway.
                if (object instanceof String) {
                    String language = (String) object;
                    updateLanguageIcons(language);
                }
            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMessage) {
                // A failed query leaves the icons untouched.
                updateLoadingMessage("");
            }
        }, queryGwLanguage).build(), queryTag);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void releaseResources() {
        // Cancels queued requests under both tags so a pending query or set is dropped when the
        // screen releases its resources.
        RequestManager.getInstance().cancelAll(queryTag);
        RequestManager.getInstance().cancelAll(setTag);
    }
}
