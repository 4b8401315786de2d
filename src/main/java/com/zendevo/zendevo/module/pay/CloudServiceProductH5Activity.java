/*
 * Hosts a WebView page for a camera's cloud-service store. initLayout builds the URL from the
 * current camera, adds purchase-confirmation parameters from the intent when asked, wires the
 * title-bar buttons and WebView clients, and then loads the page. Each request the WebView makes
 * passes through interceptUrl, which matches marker substrings to close the page, activate a
 * camera, or record tracking events. Activation queues a CameraInfoRequest with an
 * ActivateCallback, whose listeners may later call exitPage. The hasError flag is set on load
 * errors and cleared on overridden navigation, and while it is set, back exits the page.
 */
package com.zendevo.zendevo.module.pay;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.request.CameraInfoRequest;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.constant.Constants;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.EventTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudServiceProductH5Activity extends BaseActivity {

    /**
     * Holds the store URL built in initLayout. It is loaded again when the WeChat prompt is shown.
     */
    private String url = "";
    private WebView webView;
    /**
     * Holds the current camera, read from application attributes. It is used for the store URL and
     * for the activateDevice marker.
     */
    private Camera camera;
    /**
     * Holds the intent extra DataReport_skip. It picks which tracking event, if any, goes with a
     * successful activation.
     */
    private String dataReportSkip;
    /**
     * Set to true in onReceivedError and reset to false in shouldOverrideUrlLoading. While it is
     * true, back exits the page instead of walking WebView history.
     */
    private boolean hasError = false;
    /**
     * Is false only when the account zone is exactly COM. While it is true,
     * shouldOverrideUrlLoading handles every navigation itself.
     */
    private boolean isOverseas;

    /**
     * 关闭按钮事件处理
     *
     */
    private void onCloseClicked(View v) {
        exitPage();
    }

    //无网络的时候，直接退出当前页面
    private void navigateBackOrClose() {
        // After a load error the WebView shows the inserted error HTML, so back exits directly.
        // Otherwise back steps through WebView history and exits once no history is left.
        if (hasError) {
            exitPage();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            exitPage();
        }
    }

    /**
     * Shows a prompt dialog 320 dp wide, converted to pixels with the display density (for example
     * 960 px at density 3). Its confirm button only dismisses it.
     */
    private void showInstallationDialog() {
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this);
        builder.setLayout(R.layout.dialog_prompt_installation);
        builder.setSize((int) (320 * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT);
        final CustomDialog dialog = builder.build();
        dialog.setClickListener(R.id.tv_cruise_update_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Tests the markers in order, so a URL that holds several markers takes only the first
     * matching branch, and the close markers win over activation. It runs for every resource
     * request the WebView makes, not only for page navigations.
     */
    private void interceptUrl(String tureUrl) {
        Logger.info("", "shouldInterceptURL url=" + tureUrl);

        if (TextUtils.isEmpty(tureUrl)) {
            return;
        }

        if (tureUrl.contains("onbackapp")) {
            exitPage();
        } else if (tureUrl.contains("fosPayClose")) {
            exitPage();
        } else if (tureUrl.contains("cloud_service_v2.close")) {
            exitPage();
        } else if (tureUrl.contains("activateDevice")) {
            // Activates the page's own camera with showExit set to true, so the replies to the
            // follow-up queries close the page.
            activateCamera(camera, true);
        } else if (tureUrl.contains("cloud_service_v2.activate_service")) {
            // Both code and ipcMac must be present, and only code "1" goes on. For example,
            // "…?code=1&ipcMac=X" activates the camera whose MAC is X, not the page's camera.
            String code = CommonUtils.getQueryParam("code", tureUrl);
            String mac = CommonUtils.getQueryParam("ipcMac", tureUrl);

            if ((!TextUtils.isEmpty(code)) && (!TextUtils.isEmpty(mac))) {
                if (code.equals("1")) {
                    Camera dstCamera = CommonUtils.findCameraByMac(mac);

                    if (dstCamera != null) {
                        // Any other value of the launch extra records no event.
                        if ("NewH5_Home_DevPopup_Free".equals(dataReportSkip)) {
                            EventTracker.getInstance().track("NewH5_Home_DevPopup_Free", null, dstCamera);
                        } else if ("NewH5_HomeDevPopup_Cloud".equals(dataReportSkip)) {
                            EventTracker.getInstance().track("NewH5_HomeDevPopup_Cloud", null, dstCamera);
                        }

                        // showExit is false here, so this activation never closes the page.
                        activateCamera(dstCamera, false);
                    }
                }
            }
        } else if (tureUrl.contains("smart_service.free_pay_success")) {
            // 赠送成功
            EventTracker.getInstance().track("IntroductionPopup_Result", null, null);
        }
    }

    @Override
    public void initLayout() {

        AppState.skipGesture = true;
        setContentView(R.layout.activity_cloud_service_product_h5);
        camera = (Camera) ZendevoApplication.getInstance().getAttribute(Constants.CURRENT_CAMERA, false);

        // A null zone counts as overseas, so only an explicit COM zone turns off the overseas
        // navigation handling.
        if (Account.getInstance().getZone() != null && Account.getInstance().getZone() == EFosCloudZone.COM) {
            isOverseas = false;
        } else {
            isOverseas = true;
        }
        url = CommonUtils.getSmartServiceUrlForCamera(camera);

        Intent intent = getIntent();
        if (intent != null) {
            dataReportSkip = intent.getStringExtra("DataReport_skip");

            //跳转类型-->跳转确认界面
            boolean toConfirmPage = intent.getBooleanExtra("toConfirmPage", false);

            // Confirmation mode appends fixed redirect and paySource values plus five product
            // fields from the intent, each URL-encoded. For example, the name "1 Year" becomes
            // prodName=1%20Year.
            if (toConfirmPage) {
                url = url + "&redirect=purchase&paySource=3";
                //商品编码
                String prodId = intent.getStringExtra("serialNo");
                url += "&prodId=" + Uri.encode(prodId);

                //商品名称
                String prodName = intent.getStringExtra("product_name");
                url += "&prodName=" + Uri.encode(prodName);

                //商品价格
                String prodPrice = intent.getStringExtra("product_price");
                url += "&price=" + Uri.encode(prodPrice);

                //货币单位
                String currency = intent.getStringExtra("product_currency");
                url += "&currency=" + Uri.encode(currency);

                //时长描述
                String duration = intent.getStringExtra("valid_desc");
                url += "&duration=" + Uri.encode(duration);
            }
        }

        webView = findViewById(R.id.webview);
        ProgressBar pb_webview = findViewById(R.id.pb_web_view);

        // Registers this page in the shared activity stack. releaseResources removes it again.
        com.zendevo.zendevo.AppState.activityStack.add(this);
        //双击头布局回到顶部
        findViewById(R.id.ll_titleanddown).setOnTouchListener(new View.OnTouchListener() {
            // Counts ACTION_DOWN events in pairs. If the second tap comes within 1000 ms of the
            // first, the page scrolls to the top, and the count resets after every second tap
            // either way. Taps at 0 and 700 ms scroll; taps at 0 and 1500 ms only reset.
            int tapCount;

            long firstTapTime, secondTapTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    tapCount++;
                    if (tapCount == 1) {
                        firstTapTime = System.currentTimeMillis();
                    } else if (tapCount == 2) {
                        secondTapTime = System.currentTimeMillis();
                        if (secondTapTime - firstTapTime < 1000) {
                            if (webView != null) {
                                webView.scrollTo(0, 0);
                            }
                        }
                        //点击回到顶部之后清空点击的次数
                        tapCount = 0;
                        firstTapTime = 0L;
                        secondTapTime = 0L;
                    }
                }
                return true;
            }
        });
        // Makes the same choice as navigateBackOrClose, but runs it directly on the click instead
        // of posting it to the WebView.
        findViewById(R.id.btn_navigate_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasError) {
                    exitPage();
                } else if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    exitPage();
                }
            }
        });

        // The close button always exits, whatever the WebView history holds.
        findViewById(R.id.iv_web_view_finish).setOnClickListener(this::onCloseClicked);

        findViewById(R.id.btn_navigate_refresh).setVisibility(View.VISIBLE);

        findViewById(R.id.btn_navigate_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });

        WebSettings webSettings = webView.getSettings();
        // releaseResources turns JavaScript off again before the WebView is destroyed.
        webSettings.setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger.debug("", "onPageStarted  " + url);
                TextView tv_navigate_title = findViewById(R.id.navigate_title);
                // Each page start resets the title to the loading text until onProgressChanged
                // reaches 100. The close button shows only when there is history to go back
                // through.
                tv_navigate_title.setText(R.string.s_loading);
                if (view.canGoBack()) {
                    findViewById(R.id.iv_web_view_finish).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.iv_web_view_finish).setVisibility(View.GONE);
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // The WebView first loads a blank page and then the inline error HTML with no base
                // URL. The flag stays set until the next overridden navigation clears it.
                hasError = true;
                String msg = "<html><body><div align=\"center\" >"
                        + getString(R.string.network_error) + "\n"
                        + "</div></body>";
                view.loadUrl("about:blank");
                view.loadDataWithBaseURL(null, msg, "text/html", "UTF-8", null);
                view.invalidate();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Logger.debug("", "shouldInterceptRequest  " + request.getUrl());

                // Only checks the URL for markers. Returning the superclass result lets the
                // WebView fetch the resource as usual.
                interceptUrl(request.getUrl().toString());
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any overridden navigation clears the error state, so back goes back to walking
                // history.
                hasError = false;
                Logger.debug("", "shouldOverrideUrlLoading  " + url);

                // Outside the COM zone every navigation is handled here and reported as consumed.
                // Returning false lets the WebView load the URL itself.
                if (isOverseas) {
                    // WeChat pay links open in the external app. If WeChat is missing, the prompt
                    // shows and the store URL reloads; the activity's url field is named in full
                    // because the parameter shadows it.
                    if (url.startsWith("weixin://wap/pay?")) {
                        if (isWeChatInstalled()) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                            return true;
                        } else {
                            showInstallationDialog();
                            view.loadUrl(CloudServiceProductH5Activity.this.url);
                            return true;
                        }
                    } else {
                        // Any other link is loaded again with a fixed Referer header added.
                        Map<String, String> header = new HashMap<>();
                        header.put("Referer", "https://www.shop.example");
                        view.loadUrl(url, header);
                        return true;
                    }
                }
                return false;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides, and the page title replaces the loading text unless it is
                // empty or contains "http".
                if (newProgress == 100) {
                    pb_webview.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(view.getTitle()) && !view.getTitle().contains("http")) {
                        TextView tv_navigate_title = findViewById(R.id.navigate_title);
                        tv_navigate_title.setText(view.getTitle());
                    }
                } else {
                    // Any lower value shows the bar again if it was hidden, so a new load after
                    // completion displays progress.
                    if (View.GONE == pb_webview.getVisibility()) {
                        pb_webview.setVisibility(View.VISIBLE);
                    }
                    pb_webview.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        Log.d("", "CloudServiceProductH5Activity URL=" + url);
        webView.loadUrl(url);
    }

    @Override
    protected void releaseResources() {
        // Removes every cookie in the shared WebView cookie store, not only this page's cookies.
        // It then detaches the clients, turns off JavaScript, clears the cache including disk
        // files, and destroys the WebView.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
        if (webView != null) {
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearCache(true);
            webView.destroy();
        }
        com.zendevo.zendevo.AppState.activityStack.remove(this);
    }

    /**
     * @return 判断微信是否安装
     */
    public boolean isWeChatInstalled() {
        // Scans every installed package for the WeChat package name. A null list counts as not
        // installed.
        PackageManager packageManager = getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Posting to the WebView queue runs the back decision on the UI thread after work that is
        // already queued there.
        webView.post(this::navigateBackOrClose);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 退出当前界面
     */
    public void exitPage() {
        // When inForeground is set or the user is logged out, the page finishes, and first calls
        // finishActivitiesN if the intent has h5_return_main. Otherwise it launches MainActivity
        // instead of finishing. Activation listeners may also call this method.
        AppState.skipGesture = true;
        if (com.zendevo.zendevo.AppState.inForeground || !Account.getInstance().getIsLogin()) {
            if (this.getIntent().getBooleanExtra("h5_return_main", false)) {
                CommonUtils.finishActivitiesN();
            }
            finish();
        } else {
            ActivityNavigator.launchActivity(this, MainActivity.class, true);
        }
    }

    /**
     * 激活摄像机
     */
    public void activateCamera(Camera camera, boolean showExit) {
        // A null camera does nothing. Otherwise the request is queued with an ActivateCallback,
        // and showExit decides whether the follow-up replies close this page.
        if (camera != null) {
            CameraInfoRequest request = new CameraInfoRequest(camera);

            ActivateCallback callback = new ActivateCallback(this, camera, showExit);

            RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(callback, request).build());
        }
    }
}
