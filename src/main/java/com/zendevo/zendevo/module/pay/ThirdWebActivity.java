/*
 * Shows a web page whose URL arrives in the launching intent's extras, and turns URLs the page
 * requests into app actions. The WebViewClient passes every resource request to handleUrlAction.
 * Depending on markers in the URL, that method closes the page, reports an event, opens support,
 * or queues a camera info request whose nested callbacks run two service queries. The back paths
 * (toolbar, hardware key, onBackPressed) step through WebView history before closing through
 * finishPage. Page upload requests open an image/video picker, and onActivityResult hands the
 * picked URIs back. initLayout adds the activity to AppState.activityStack, and releaseResources
 * removes it and tears down the WebView.
 */
package com.zendevo.zendevo.module.pay;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.CameraServiceQuery;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.ResultCallback;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.request.CameraInfoRequest;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.EventTracker;
import com.zendevo.zendevo.module.support.SupportActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * State in the fields below is shared between the anonymous WebView clients, the button handlers
 * and the lifecycle methods, all running on this one activity instance.
 */
public class ThirdWebActivity extends BaseActivity {


    private WebView webView;
    private TextView titleView;

    /**
     * Holds the page's pending upload callback from openFileChooser until onActivityResult answers
     * it; the cancel branch clears it after answering.
     */
    private ValueCallback filePathCallback;

    /**
     * Set by onReceivedError and cleared by shouldOverrideUrlLoading; while true, back closes the
     * page instead of stepping into history that contains the error page.
     */
    private boolean loadFailed = false;

    /**
     * When non-empty, pins the title bar: the loading text and page titles are then never written
     * over it.
     */
    private String customTitle;
    /**
     * Read from the "DataReport_skip" extra; only two exact values make service activation report
     * an event.
     */
    private String dataReportSkip;
    /**
     * From the "isFinish" extra; when true, finishPage always just finishes instead of possibly
     * opening MainActivity.
     */
    private boolean finishOnExit;
    /**
     * From the "removeAllCookie" extra; when true, releaseResources wipes all WebView cookies.
     */
    private boolean removeCookies;

    /**
     * Same decision order as handleBack: a failed load closes first, then history is tried, and
     * only an empty history closes the page.
     */
    private void onBackClicked(View view) {
        if(loadFailed){
            finishPage();
        }else if(webView.canGoBack()){
            webView.goBack();
        }else{
            finishPage();
        }
    }

    private void onRefreshClicked(View view) {
        webView.reload();
    }

    private void onCloseClicked(View view) {
        finishPage();
    }


    @Override
    public void initLayout() {
        // The flag is raised here and again in finishPage.
        AppState.webPageShown=true;
        setContentView(R.layout.webview_main);
        webView = (WebView) findViewById(R.id.webview);
        titleView = (TextView) findViewById(R.id.navigate_title);
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.pb_web_view);

        // Paired with the removal at the end of releaseResources.
        AppState.activityStack.add(this);

        findViewById(R.id.btn_navigate_left).setOnClickListener(view -> onBackClicked(view));
        findViewById(R.id.btn_navigate_refresh).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_navigate_refresh).setOnClickListener(view -> onRefreshClicked(view));
        findViewById(R.id.iv_web_view_finish).setOnClickListener(view -> onCloseClicked(view));

        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are enabled so the loaded pages can run their scripts and
        // keep local storage; media may also start without a tap.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger.debug("","ThirdWebActivity onPageStarted   " + url);
                // The loading text only replaces the title when no fixed title was passed in.
                if (TextUtils.isEmpty(customTitle)) {
                    titleView.setText(R.string.s_loading);
                }
                // The close button appears only when there is history, because back then navigates
                // within the page rather than closing it.
                if (view.canGoBack()) {
                    findViewById(R.id.iv_web_view_finish).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.iv_web_view_finish).setVisibility(View.GONE);
                }
                super.onPageStarted(view, url, favicon);
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl){
				Logger.info("ThirdWebActivity","onReceivedError failingUrl:" + failingUrl + "errorCode:" + errorCode + " description:" + description );
                // The failure is recorded before the error markup loads, so a back press now
                // closes the page.
                loadFailed=true;
                String errorHtml= "<html><body>" +
                        "<div align=\"center\" >"+getString(R.string.network_error)+"\n"+"</div></body>";
                // Clears the current page first, then shows the localized network error text as
                // inline HTML with no base URL.
                view.loadUrl("about:blank");
                view.loadDataWithBaseURL(null, errorHtml, "text/html", "UTF-8", null);
                view.invalidate();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Logger.debug("","shouldInterceptRequest  " + request.getUrl());
                // Called by WebView for every resource request, subresources included; the default
                // response is returned unchanged, so loading is not altered here.
                handleUrlAction(request.getUrl().toString());
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A new navigation starts, so the earlier failure no longer decides back
                // behaviour.
                loadFailed=false;
                Logger.debug("","ThirdWebActivity shouldOverrideUrlLoading" + url);
                // URLs with this pay scheme are not loaded in the WebView; they go to whatever app
                // handles them through an ACTION_VIEW intent.
                if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                // Every other URL is reloaded with a fixed Referer header; returning true stops
                // WebView's own load, so only this explicit loadUrl runs.
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", "https://test.cloudvendor.example");
                view.loadUrl(url, extraHeaders);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides and the page title may be taken; below 100 the bar is shown
                // again when hidden and updated.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);

                    // Titles that look like addresses are skipped, e.g. "pay.example.com" contains
                    // ".com" and is ignored, while "Payment" is shown unless a fixed title is set.
                    if (!TextUtils.isEmpty(view.getTitle()) && !view.getTitle().contains("http") && !view.getTitle().contains(".com") && !view.getTitle().contains(".cn")) {
						Logger.info("ThirdWebActivity","onProgressChanged view.getTitle:"+view.getTitle());
                        if (TextUtils.isEmpty(customTitle)) {
                            titleView.setText(view.getTitle());
                        }
                    }
                } else {
                    if (View.GONE == progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The same filter as onProgressChanged, except the "http" check uses the passed
                // title while the domain checks use view.getTitle().
                if (!TextUtils.isEmpty(title) && !title.contains("http") &&
                        !(view.getTitle().contains(".com")) && !(view.getTitle().contains(".cn"))) {
                    if (TextUtils.isEmpty(customTitle)) {
                        titleView.setText(view.getTitle());
                    }
                }
                super.onReceivedTitle(view, title);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true tells WebView the callback will be answered later, through
                // onActivityResult.
                ThirdWebActivity.this.openFileChooser(filePathCallback);
                return true;
            }
        });
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Only key-down of back with history is consumed; otherwise false lets the key
                // reach onBackPressed.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        webView.goBack(); // goBack() 表示返回WebView的上一页面
                        return true;
                    }
                }
                return false;
            }
        });

        Bundle localBundle = getIntent().getExtras();
        if (localBundle != null) {
            dataReportSkip = localBundle.getString("DataReport_skip");
            String redirectUrl = localBundle.getString("redirectUrl");
            // For desktop pushes, account openId, client id and access token are appended with
            // "&", so redirectUrl must already carry a query string, e.g. "…?a=1" becomes
            // "…?a=1&openId=…".
            boolean isDesktopPush = localBundle.getBoolean("extra_desktop_push");
            finishOnExit = localBundle.getBoolean("isFinish");
			removeCookies = localBundle.getBoolean("removeAllCookie");
            Uri.parse(redirectUrl);
            if (isDesktopPush) {
                redirectUrl += "&openId=" + Account.getInstance().getOpenID() + "&clientId=" + "YOUR_CLIENT_ID" + "&accessToken=" + Account.getInstance().getAccessToken();
            }

            if (!TextUtils.isEmpty(redirectUrl)) {
                // The appended credentials are kept out of the log
                Logger.info("ThirdWebActivity","ThirdWebActivity redirectUrl="+(isDesktopPush ? redirectUrl.substring(0, redirectUrl.lastIndexOf("&openId=")) : redirectUrl));
                webView.loadUrl(redirectUrl);
            }

            // This local shadows the field; only a non-empty value is stored and shown.
            String customTitle = localBundle.getString("extar_third_web_tittle");
            if (!TextUtils.isEmpty(customTitle)) {
                this.customTitle = customTitle;
                titleView.setText(customTitle);
            }

        }
    }

    /**
     * Cookies are removed first; the clients are then detached and JavaScript disabled before
     * destroy, so no callback reaches the finishing activity.
     */
    @Override
    protected void releaseResources() {
        if (removeCookies) {
            // CookieSyncManager.getInstance requires createInstance to have run, hence the call
            // order.
            CookieSyncManager.createInstance(this);
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
        if(webView!=null){
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearCache(true);
            webView.destroy();
        }

        AppState.activityStack.remove(this);
    }

    /**
     * Run from onBackPressed through webView.post, so it executes on the WebView's message queue
     * after pending work.
     */
    private void handleBack() {
        if (loadFailed) {
            finishPage();
        } else if (webView.canGoBack()) {
            webView.goBack(); // goBack() 表示返回WebView的上一页面
        } else {
            finishPage();
        }
    }


    public void openFileChooser(ValueCallback uploadFile) {
        filePathCallback = uploadFile;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        startActivityForResult(intent, 99);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled pick still answers the page, with null, so the upload request does not stay
        // pending.
        if (requestCode == 99) {
            if (resultCode == RESULT_OK) {
                handleFileChooserResult(intent, filePathCallback);
            } else {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
        }
    }

    /**
     * Static and fed the callback explicitly. ClipData wins over the data string, e.g. two picked
     * items give a two-element array and one plain pick gives a one-element array. With neither,
     * the callback is not called; any exception is only printed.
     */
    public static void handleFileChooserResult(Intent intent, ValueCallback filePathCallback) {
        if (filePathCallback == null)
            return;

        try {
            String url = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                Uri[] fileUris = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    fileUris[i] = item.getUri();
                }
                filePathCallback.onReceiveValue(fileUris);
            } else if (url != null) {
                Uri[] fileUris = new Uri[1];
                fileUris[0] = Uri.parse(url);
                filePathCallback.onReceiveValue(fileUris);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Posting defers handleBack instead of letting the default back behaviour finish the
        // activity at once.
        webView.post(() -> handleBack());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * The WebView is paused and resumed together with the activity.
     */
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

    /**
     * Opens MainActivity instead of merely finishing only when the app is not in the foreground,
     * the user is logged in and finishOnExit is false.
     */
    public void finishPage() {
        AppState.webPageShown=true;
        if (!AppState.inForeground
                && Account.getInstance().getIsLogin() && !finishOnExit) {
            ActivityNavigator.navigate(ThirdWebActivity.this,
                    MainActivity.class, true);
        } else {
            finish();
        }
    }

    /**
     * Same foreground and login test as finishPage; otherwise this activity finishes and
     * SupportActivity opens.
     */
    public void openSupportPage() {
        if (!AppState.inForeground
                && Account.getInstance().getIsLogin()) {
            ActivityNavigator.navigate(ThirdWebActivity.this, MainActivity.class, true);
        } else {
            finish();
            ActivityNavigator.navigate(ThirdWebActivity.this, SupportActivity.class, true);
        }
    }

    // Reacts to action markers in the URLs the page requests
    private void handleUrlAction(String urlString) {
        // Markers are substring checks tested in order, and the first match wins, e.g. a URL
        // containing both "onbackapp" and "cloud_service.go_contact" only closes the page.
        if (TextUtils.isEmpty(urlString))
            return;
        if (urlString.contains("onbackapp")) {
            finishPage();
        } else if (urlString.contains("fosPayClose")) {
            finishPage();
        } else if (urlString.contains("cloud_service_v2.close")) {
            finishPage();
        } else if (urlString.contains("activateDevice")) {
            finishPage();
        } else if (urlString.contains("cloud_service_v2.activate_service")) {
            // Continues only when code is exactly "1", ipcMac is non-empty and a camera with that
            // MAC is found. Example: "…activate_service?code=1&ipcMac=X" looks up camera X,
            // reports the event selected by dataReportSkip and checks the service without closing.
            String code = CommonUtils.getUrlParameter("code", urlString);
            String ipcMac = CommonUtils.getUrlParameter("ipcMac", urlString);
            if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(ipcMac)) {
                if (code.equals("1")) {
                    Camera ipc = CommonUtils.findCameraByMac(ipcMac);
                    if (ipc != null) {
                        if ("NewH5_Home_DevPopup_Free".equals(dataReportSkip)) {
                            EventTracker.getInstance().report("NewH5_Home_DevPopup_Free", null, ipc);
                        } else if ("NewH5_HomeDevPopup_Cloud".equals(dataReportSkip)) {
                            EventTracker.getInstance().report("NewH5_HomeDevPopup_Cloud", null, ipc);
                        }
                        checkCameraService(ipc, false);
                    }
                }
            }
        } else if (urlString.contains("smart_service.free_pay_success")) {
            EventTracker.getInstance().report("IntroductionPopup_Result",null,null);
        } else if (urlString.contains("cloud_service.go_contact")) {
            openSupportPage();
        }
    }



    /**
     * A null camera is ignored; otherwise a CameraInfoRequest is queued with a listener carrying
     * the close flag.
     */
    public void checkCameraService(final Camera ipc, final boolean finishAfter) {
        if(ipc!=null){
            RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new CameraCheckListener(this, ipc, finishAfter), new CameraInfoRequest(ipc)).build());
        }
    }


    /**
     * After the camera info request succeeds, two service queries start, and each callback closes
     * the page when finishAfter is set. With the flag set, finishPage can therefore run twice; a
     * failed info request closes once.
     */
    class CameraCheckListener implements RequestCallback{
        final ThirdWebActivity activity;
        final Camera camera;
        final boolean finishAfter;

        CameraCheckListener(ThirdWebActivity activity, Camera camera, boolean finishAfter) {
            this.activity = activity;
            this.camera = camera;
            this.finishAfter = finishAfter;
        }

        @Override
        public void onSuccess(Request request, Object object) {
            CameraServiceQuery cameraServiceQuery = new CameraServiceQuery();
            cameraServiceQuery.requestServiceInfo(camera, new FinishOnCompleteCallback(this));
            cameraServiceQuery.requestServiceState(camera, new FinishOnCompleteListener(this));
        }

        @Override
        public void onFailure(Request request, int error, String messageId) {
            if (finishAfter) {
                activity.finishPage();
            }
        }

        /**
         * Closes the page on either outcome of the service info query when the owning listener's
         * flag is set.
         */
        class FinishOnCompleteCallback implements ResultCallback {
            final CameraCheckListener listener;

            FinishOnCompleteCallback(CameraCheckListener listener) {
                this.listener = listener;
            }

            @Override
            public void onSuccess() {
                if (listener.finishAfter) {
                    listener.activity.finishPage();
                }
            }

            @Override
            public void onFailure() {
                if (listener.finishAfter) {
                    listener.activity.finishPage();
                }
            }
        }

        /**
         * Behaves like FinishOnCompleteCallback, but for the service state query.
         */
        class FinishOnCompleteListener implements ResultCallback {
            final CameraCheckListener listener;

            FinishOnCompleteListener(CameraCheckListener listener) {
                this.listener = listener;
            }

            @Override
            public void onSuccess() {
                if (listener.finishAfter) {
                    listener.activity.finishPage();
                }
            }

            @Override
            public void onFailure() {
                if (listener.finishAfter) {
                    listener.activity.finishPage();
                }
            }
        }
    }


}
