/*
 * Shows a web page in a bottom-anchored dialog that fills the screen width and nearly all of its
 * height, with a loading animation and back, refresh and finish controls. The constructor stores
 * the url before initViews runs; initViews configures the WebView and loads the url as its last
 * step. handleUrlAction checks each request the WebView intercepts, and certain url fragments
 * close the dialog. Navigation links are either sent to external activities or reloaded in place
 * with an extra header. dismiss clears cookies and cache and destroys the WebView in a task posted
 * to it, after the dialog itself is dismissed.
 */
package com.zendevo.zendevo.common.userwidget.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.EventTracker;

import java.util.HashMap;
import java.util.Map;

public class H5Dialog extends Dialog {

    private View contentView;
    View includeLayout;
    ImageView finishView;
    ImageView loadingView;
    WebView webView;
    private String url;

    public H5Dialog(@NonNull Context context, int themeResId,String url) {
        super(context, themeResId);
        this.url=url;
        float densityDpi = CommonUtils.getDensity(getContext());
        Rect frame = new Rect();
        // The system status bar height dimension is taken as the status bar height for the size
        // calculation below, with the top of the visible display frame as the fallback.
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarResId = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = statusBarResId > 0 ? getContext().getResources().getDimensionPixelSize(statusBarResId) : frame.top;
        // Outside touches do not close it. The back key still cancels it unless the WebView's key
        // listener consumes the key to go back through history.
        setCanceledOnTouchOutside(false);
        contentView = View.inflate(getContext(), R.layout.activity_h5_dialog, null);
        initViews();
        setContentView(contentView);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Height is the screen height minus the status bar minus 20 dp, e.g. 2340 - 75 - 20 * 3.0
        // = 2205 px. With bottom gravity this leaves a gap at the top.
        layoutParams.height = (int) (AppState.screenHeight - statusBarHeight - densityDpi *20);

        window.setGravity(Gravity.BOTTOM); //设置对话框的显示位置

        window.setAttributes(layoutParams);
        // These flags let the content lay out under the status and navigation bars and hide both
        // bars; immersive sticky brings the bars back only briefly after a swipe.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        getWindow().setWindowAnimations(R.style.BottomDialogAnimation);    //添加动画
    }

    private void initViews() {
        loadingView = (ImageView) contentView.findViewById(R.id.img_loading);
        // The drawable must be an AnimationDrawable for the cast below. It is started here, and
        // onProgressChanged only hides or shows the view, never stops the animation.
        loadingView.setImageResource(R.drawable.animation_h5_loading);
        ((AnimationDrawable) loadingView.getDrawable()).start();
        webView = (WebView) contentView.findViewById(R.id.webview);
        includeLayout=contentView.findViewById(R.id.ly_include);
        includeLayout.setBackgroundResource(R.drawable.dialog_atvivity_h5_bg);
        finishView = (ImageView) contentView.findViewById(R.id.iv_web_view_finish);
        contentView.findViewById(R.id.btn_navigate_left).setOnClickListener(v -> onBackClick(v));
        contentView.findViewById(R.id.btn_navigate_refresh).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.btn_navigate_refresh).setOnClickListener(v -> onRefreshClick(v));
        finishView.setOnClickListener(v -> onFinishClick(v));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                Logger.debug("","newProgress=="+newProgress);
                // Progress 100 hides the loader, and any lower value shows it again if it is
                // hidden, so a new load after completion brings the indicator back.
                if (newProgress == 100) {
                    loadingView.setVisibility(View.GONE);
                } else {
                    if (View.GONE == loadingView.getVisibility()) {
                        loadingView.setVisibility(View.VISIBLE);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The finish button, which dismisses directly, shows only while the page has
                // history to go back through; with no history the back button already dismisses.
                if (view.canGoBack()) {
                    finishView.setVisibility(View.VISIBLE);
                } else {
                    finishView.setVisibility(View.GONE);
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error the page is replaced by a small HTML body with the localized
                // network error text, after about:blank is loaded first.
                String data = "<html><body><div align=\"center\" >" + getContext().getString(R.string.network_error) + "\n" + "</div></body>";
                view.loadUrl("about:blank");
                view.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
                view.invalidate();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Logger.debug("", "shouldInterceptRequest  " + request.getUrl());
                // Every intercepted request url is checked, sub-resources included, so a matching
                // fragment in any requested url can close the dialog. The request itself is not
                // altered.
                handleUrlAction(request.getUrl().toString());
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.debug("", "ThirdWebActivity shouldOverrideUrlLoading" + url);
                // Payment links go to an external app. If no app handles the scheme, the link is
                // ignored.
                if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(android.net.Uri.parse(url));
                    try {
                        getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Logger.debug("", "no activity for " + url);
                    }
                    // Every branch returns true, so the WebView never loads a url by itself; the
                    // last branch loads it explicitly.
                    return true;
                } else if (url.contains("advert_jump")) {
                    Intent webIntent = new Intent();
                    webIntent.setClass(getContext(), ThirdWebActivity.class);
                    webIntent.putExtra("redirectUrl", url);
                    webIntent.putExtra("removeAllCookie", true);

                    getContext().startActivity(webIntent);
                    return true;
                } else {
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", "https://test.camvendor.example");
                    // Any other url is reloaded in this WebView with a fixed Referer header added.
                    view.loadUrl(url, extraHeaders);
                    return true;
                }
            }
        });
        webView.setOnKeyListener(new View.OnKeyListener() {//web界面back事件
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Back goes through web history first; only when there is no history does
                        // the event pass on, so the dialog can handle it.
                        if (webView.canGoBack()) {
                            webView.goBack();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        webView.loadUrl(url);
    }


    private void onBackClick(View view) {
        // Same history rule as the key listener, except that with no history the dialog is
        // dismissed directly.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            dismiss();
        }
    }

    private void onRefreshClick(View view) {
        webView.reload();
    }

    private void onFinishClick(View view) {
        dismiss();
    }

    private void handleUrlAction(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The first matching fragment wins. Every branch except the last closes the dialog;
        // free_pay_success only reports an event and leaves the dialog open.
        if (url.contains("onbackapp")) {
            dismiss();
        } else if (url.contains("fosPayClose")) {
            dismiss();
        } else if (url.contains("cloud_service.close")) {
            dismiss();
        } else if (url.contains("cloud_service.go_contact")) {
            dismiss();
        } else if (url.contains("cloud_service.activate_device")) {
            Logger.info("", "CloudServiceProductH5Activity shouldInterceptURL url=" + url);
            dismiss();
        } else if (url.contains("activateDevice")) {
            dismiss();
        } else if (url.contains("smart_service.free_pay_success")) {
            EventTracker.getInstance().report("IntroductionPopup_Result", null, null);
        }
    }
    @Override
    public void dismiss() {
        // Cleanup is queued on the WebView's thread, so it runs after super.dismiss returns.
        // CookieManager is shared across the app, so removeAllCookie clears cookies for every
        // WebView, not just this one.
        if (webView != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    CookieSyncManager.createInstance(getContext());
                    CookieManager.getInstance().removeAllCookie();
                    CookieSyncManager.getInstance().sync();
                    // The clients set in initViews are removed before destroy, so they receive no
                    // further page events.
                    webView.setWebChromeClient(null);
                    webView.setWebViewClient(null);
                    webView.getSettings().setJavaScriptEnabled(false);
                    webView.clearCache(true);
                    webView.destroy();
                }
            });
        }
        super.dismiss();
    }
}
