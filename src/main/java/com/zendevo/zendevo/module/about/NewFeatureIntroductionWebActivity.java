/*
 * Shows a web page in a WebView with a title bar, a progress bar, refresh and back navigation, and
 * optionally a cloud-service panel. initLayout does all the setup: it wires the buttons, enables
 * JavaScript and autoplay, and installs clients that drive the title and progress. It then reads
 * the URL, the title and the cloud flag from the intent extras. The title field holds the title
 * from the extras and decides whether page loads show the loading text. The activity joins
 * AppState.activityStack in initLayout and leaves it in releaseResources, which also clears
 * cookies and destroys the WebView.
 */
package com.zendevo.zendevo.module.about;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.request.CloudServiceQuery;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.EventTracker;

import java.util.ArrayList;
import java.util.List;

public class NewFeatureIntroductionWebActivity extends BaseActivity {

    private WebView webView;
    private String title;
    private TextView titleView;

    private LinearLayout cloudServiceLayout;

    /**
     * Queues a CloudServiceQuery. On success it ignores the result and scans AppState.cameraList
     * instead, showing cloudServiceLayout if any camera matches. Nothing in this method ever hides
     * the panel.
     */
    private void checkCloudService() {

        CloudServiceQuery request = new CloudServiceQuery();
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object result) {
                // The list is built only to test its size. For example, with one camera whose
                // getSupportStore is 0 and one allowable camera whose value is 1, the size is 1
                // and the panel is shown.
                List<Camera> camList = new ArrayList<Camera>();
                for (Camera cam : AppState.cameraList) {
                    if (cam.isAllowable() && 1 == cam.getSupportStore()) {
                        camList.add(cam);
                    }
                }
                if (camList.size() > 0) {
                    cloudServiceLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMsg) {
                updateLoadingMessage("");
            }
        }, request).build());
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.webview_newfeature);
        webView = findViewById(R.id.webview);
        cloudServiceLayout = findViewById(R.id.ly_cloud_service);
        titleView = findViewById(R.id.navigate_title);
        // version is used only for the autoplay check below.
        int version = Build.VERSION.SDK_INT;
        final ProgressBar progressBar = findViewById(R.id.pb_web_view);
        // This add pairs with the remove in releaseResources, so the stack holds this activity
        // only while it is set up.
        AppState.activityStack.add(this);
        findViewById(R.id.btn_navigate_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The left button exits through exitPage, not a plain finish.
                exitPage();
            }
        });
        findViewById(R.id.btn_navigate_refresh).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_navigate_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // reload loads the current page, which may differ from the URL in the extras after
                // the user follows links.
                webView.reload();
            }
        });
        findViewById(R.id.GO).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.getInstance().trackEvent("A_set_abo", null, null);
                Intent intent = new Intent();
                // Opens ThirdWebActivity with the same "redirectUrl" and "extar_third_web_tittle"
                // extras that this screen reads.
                String url = CommonUtils.getSmartRecognitionUrl();
                intent.putExtra("extar_third_web_tittle", getString(R.string.s_smart_recognition_service));
                intent.setClass(NewFeatureIntroductionWebActivity.this, ThirdWebActivity.class);
                intent.putExtra("redirectUrl", url);
                startActivity(intent);
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        /*支持自动播放*/
        if (version >= 17) {
            // setMediaPlaybackRequiresUserGesture exists only from API 17 on, hence the check.
            // Passing false lets media start without a tap.
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // An empty title means the extras gave none, so the bar shows the loading text
                // until progress reaches 100.
                if (TextUtils.isEmpty(title)) {
                    titleView.setText(R.string.s_loading);
                }
                super.onPageStarted(view, url, favicon);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    // At 100 the bar is hidden and the title becomes the page's own title,
                    // replacing even a title from the extras. For example, a title "X" from the
                    // extras is overwritten once the page finishes.
                    progressBar.setVisibility(View.GONE);
                    TextView top_title = findViewById(R.id.navigate_title);
                    top_title.setText(view.getTitle());
                } else {
                    // Shows the bar again when a new load starts after an earlier one hid it, such
                    // as after a reload or a followed link.
                    if (View.GONE == progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String mtitle) {
                if (TextUtils.isEmpty(title)) {
                }
                super.onReceivedTitle(view, mtitle);
            }
        });

        /**
         * 添加key监听
         */
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // A back key press is consumed only when the WebView has history. Returning false
                // otherwise leaves the back press to the activity, which does not go through
                // exitPage.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (webView.canGoBack()) {
                            webView.goBack();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        Bundle bundle = getIntent().getExtras();
        // loadUrl only starts an asynchronous load, so title is set below before onPageStarted can
        // read it.
        if (bundle != null) {
            String urlData = bundle.getString("redirectUrl");
            if (!TextUtils.isEmpty(urlData)) {
                webView.loadUrl(urlData);
            }
            String titleName = bundle.getString("extar_third_web_tittle");
            if (!TextUtils.isEmpty(titleName)) {
                title = titleName;
                titleView.setText(titleName);
            }
            if (bundle.getBoolean("isshowcloudservicepurchases", false)) {
                checkCloudService();
            }
        }
    }

    @Override
    protected void releaseResources() {
        //清除任何 Cookies。
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        // CookieManager is shared across the app, so this removes cookies for every WebView, not
        // just this page.
        cookieManager.removeAllCookie();
        // CookieSyncManager.sync writes the cookie removal through to storage.
        CookieSyncManager.getInstance().sync();
        if (webView != null) {
            // The clients are detached and JavaScript disabled before destroy, so late callbacks
            // no longer touch this activity's views.
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearCache(true);
            webView.destroy();
        }
        AppState.activityStack.remove(this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 退出当前页面
     */
    public void exitPage() {
        // CommonUtils.finishActivitiesN runs before this activity finishes itself.
        CommonUtils.finishActivitiesN();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            // The WebView is paused and resumed along with the activity, so page media and timers
            // follow the activity's lifecycle.
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        long curRunTime = System.currentTimeMillis();
        if (webView != null) {
            webView.onResume();
        }
    }
}
