/*
 * Shows an authorization page in a WebView and captures a token from it. onCreate inflates and
 * binds the layout, registers the activity on AppState.activityStack and calls initWebView, which
 * loads the address stored under Constants.DROPBOX_AUTH_ADDRESS. After each page finishes,
 * injected JavaScript passes the body HTML to HtmlSourceBridge.showSource. showSource extracts the
 * data-token attribute, stores it under Constants.DROPBOX_TOKEN and closes the screen. A progress
 * bar and the navigation title follow page loading.
 */
package com.zendevo.zendevo.module.setting;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.constant.Constants;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.api.log.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DropboxConfig extends BaseActivity {
	private String authUrl = "";

	@BindView(R.id.pb_web_view)
	ProgressBar pb_web_view;

	@BindView(R.id.webview)
	WebView webview;
	@SuppressWarnings("deprecation")
	private String encodeUserAgent() {
		String ua = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			try {
				ua = WebSettings.getDefaultUserAgent(this);
			} catch (Exception e) {
				ua = System.getProperty("http.agent");
			}
		} else {
			ua = System.getProperty("http.agent");
		}
		StringBuffer sb = new StringBuffer();

		for (int i = 0, length = ua.length(); i < length; i++) {
			char c = ua.charAt(i);
			if (c <= '\u001f' || c >= '\u007f') {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	@SuppressLint("JavascriptInterface")
	@TargetApi(21)
	private void initWebView() {
		findViewById(R.id.btn_navigate_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btn_navigate_refresh).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_navigate_refresh).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				webview.reload();
			}
		});
		authUrl = (String) ZendevoApplication.getInstance()
				.getAttribute(Constants.DROPBOX_AUTH_ADDRESS, false);
		Logger.debug("DropboxConfig", "authAddress----->" + authUrl);
		WebSettings webSettings = webview.getSettings();
		// WebView 内部支持 javascript
		webSettings.setJavaScriptEnabled(true);
		Logger.debug("DropboxConfig", "webview ua=" + webSettings.getUserAgentString());
		Logger.debug("DropboxConfig", "webview getUAInfo=" + encodeUserAgent().replace("; wv",""));
		// Dropping "; wv" removes the marker that identifies the agent as a WebView.
		webSettings.setUserAgentString(encodeUserAgent().replace("; wv",""));
		webview.loadUrl(authUrl);

		webview.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the bar is hidden; any lower value reshows it if it was hidden and sets
				// its progress.
				if (newProgress == 100) {
					pb_web_view.setVisibility(View.GONE);
				} else {
					if (View.GONE == pb_web_view.getVisibility()) {
						pb_web_view.setVisibility(View.VISIBLE);
					}
					pb_web_view.setProgress(newProgress);
				}

				super.onProgressChanged(view, newProgress);
			}

			public void onReceivedTitle(WebView view, String title) {
				TextView mTitle = findViewById(R.id.navigate_title);
				mTitle.setText(view.getTitle());
				super.onReceivedTitle(view, title);
			}

		});
		webview.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {

				// The script calls the showSource method of the object registered below as
				// local_obj, handing it the page's body HTML.
				view.loadUrl("javascript:window.local_obj.showSource("
						+ "document.body.innerHTML" + ")");

				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				TextView mTitle = findViewById(R.id.navigate_title);
				mTitle.setText(R.string.s_loading);
				super.onPageStarted(view, url, favicon);
			}
		});
		webview.clearHistory();
		webview.clearCache(true);
		webview.addJavascriptInterface(new HtmlSourceBridge(), "local_obj");//local_obj 是暴露给 js 的对象(只能暴露注解部分的方法)

	}

	class HtmlSourceBridge {
		@JavascriptInterface
		public void showSource(String html) {
			Logger.debug("showSource", "showSource----html received");
			String pattern = "data-token=\"([^\"]*)\"";
			Pattern p = Pattern.compile(pattern);
			Matcher matcher = p.matcher(html);
			String token = null;
			if (matcher.find()) {
				String result = matcher.group();
				// The match starts with data-token=" (12 characters) and ends with a quote, so for
				// data-token="abc" the substring keeps abc.
				token = result.substring(12, result.length() - 1);
				Logger.debug("showSource", "dataToken received");
			}
			// A page without a non-empty token leaves the screen open, so each later page is
			// checked in turn.
			if (!TextUtils.isEmpty(token)) {
				ZendevoApplication.getInstance().putAttribute(
						Constants.DROPBOX_TOKEN, token);
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.dropbox_config);
		ButterKnife.bind(this);
		AppState.activityStack.add(this);
		initWebView();

	}


	@Override
	protected void releaseResources() {

	}


	@Override
	public void initLayout() {

	}
}
