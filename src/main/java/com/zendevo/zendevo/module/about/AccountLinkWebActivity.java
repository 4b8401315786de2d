/*
 * Hosts a WebView for a page whose address and optional fixed title arrive as intent extras, with
 * back, refresh and close controls in the navigation bar. initLayout wires the controls and
 * enables JavaScript. It installs a WebViewClient that hands two link prefixes to an external VIEW
 * intent and closes the page, and a WebChromeClient that drives the progress bar and shows the
 * page title when loading completes. The activity adds itself to AppState.activityStack in
 * initLayout and removes itself in releaseResources, which also clears cookies and destroys the
 * WebView. onPause and onResume forward to the WebView's own pause and resume.
 */
package com.zendevo.zendevo.module.about;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.base.BaseActivity;

public class AccountLinkWebActivity extends BaseActivity{

    private WebView webView;
    private TextView titleView;
    /**
     * Title from the extras; while it is set, page starts keep it instead of showing the loading
     * text, though reaching 100 percent still replaces it with the page title.
     */
    private String thirdWebTitle;

    @Override
    public void initLayout() {
        setContentView(R.layout.webview_main);
        webView = (WebView) findViewById(R.id.webview);
        titleView = (TextView) findViewById(R.id.navigate_title);
        int mCurrentAPIVersion = Build.VERSION.SDK_INT;
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.pb_web_view);
        // Registered here and removed in releaseResources, so other code can reach this activity
        // through the shared stack while it is open.
        AppState.activityStack.add(this);
        // The left button walks back through the WebView history and closes the activity only when
        // there is none left.
        findViewById(R.id.btn_navigate_left).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finishPage();
                }
            }
        });
        // The refresh button is hidden by default in the shared layout and shown here; it reloads
        // the current page.
        findViewById(R.id.btn_navigate_refresh).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_navigate_refresh).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });
        findViewById(R.id.iv_web_view_finish).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishPage();
            }
        });

        // JavaScript is switched on for every page this WebView loads and switched off again in
        // releaseResources.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // setMediaPlaybackRequiresUserGesture exists from API 17, so the check keeps older devices
        // from calling it; false lets media start without a tap.
        if (mCurrentAPIVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (TextUtils.isEmpty(thirdWebTitle)) {
                    titleView.setText(R.string.s_loading);
                }
                // The close icon is visible only when history exists; with none, the left button
                // already finishes the activity.
                if (view.canGoBack()) {
                    findViewById(R.id.iv_web_view_finish).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.iv_web_view_finish).setVisibility(View.GONE);
                }

                super.onPageStarted(view, url, favicon);
            }

            // Matching URLs go to an ACTION_VIEW intent so another app registered for them can
            // open them; returning true stops the WebView from loading them, and finish closes
            // this page.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (!TextUtils.isEmpty(url) && (url.contains("https://notice.service.example/AlexaLink/App")||url.contains("https://notice.service.example/app_link/alexa/App"))) {
                    Logger.debug("","url====="+url);
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    startActivity(intent);
                    finish();
                    return true;
                }else {
                    // Any other URL, including an empty one, falls through to the default
                    // handling.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden and the title is set from the page; below 100 the bar
                // is shown again if an earlier load hid it.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);// 去掉进度条
                    TextView tv = (TextView) findViewById(R.id.navigate_title);
                    tv.setText(view.getTitle());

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
                TextUtils.isEmpty(thirdWebTitle);
                super.onReceivedTitle(view, title);
            }

        });
        // Back on key-down with history steps back and consumes the event; otherwise false lets
        // the activity handle back and close.
        webView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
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
        // The extra keys must match what the caller puts in; with no URL the WebView stays blank,
        // and with no title the loading text shows.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String loadUrl = bundle.getString("redirectUrl");
            if (!TextUtils.isEmpty(loadUrl)) {
                webView.loadUrl(loadUrl);
            }
            String third_web_tittle = bundle.getString("extar_third_web_tittle");
            if (!TextUtils.isEmpty(third_web_tittle)) {
                thirdWebTitle = third_web_tittle;
                titleView.setText(thirdWebTitle);
            }
        }
    }

    @Override
    protected void releaseResources() {
        // createInstance must come before CookieSyncManager.getInstance, which otherwise throws;
        // the CookieManager is shared by the whole process, so every WebView cookie is removed,
        // not only this page's.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        if (null != webView) {
            // Detaching both clients before destroy stops later callbacks from reaching this
            // activity's views during teardown.
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearCache(true);
            webView.destroy();
        }
        AppState.activityStack.remove(this);
    }

    public void finishPage() {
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
        // The null check covers a pause or resume that arrives before initLayout has assigned
        // webView.
        if (null != webView) {
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != webView) {
            webView.onResume();
        }
    }

}
