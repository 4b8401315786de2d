/*
 * Shows the cloud's opening-screen ad and makes sure the screen leaves for the home screen exactly
 * once. initLayout arms a timeout and queues the ad query. A running ad goes to loadAd, which
 * downloads the image on AppState.threadPool and posts the result back to AppState.mainHandler.
 * showAd then swaps the timeout for a once-per-second countdown. Every exit (timeout, failure,
 * missing image, skip, back, countdown end, tap on the ad) goes through openMain, whose leaving
 * flag makes the first caller win.
 */
package com.zendevo.zendevo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.CloudAdInfo;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.request.OpeningScreenAdQuery;
import com.zendevo.zendevo.util.CommonUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The opening-ad screen between the splash and the home screen. It asks the cloud for the
 * opening-screen ad; an ad that is running now and has an image is shown for its showTime seconds
 * (skip ends it, a tap opens its landing page). Without one the home screen opens at once.
 */
public class FullScreenAdActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "FullScreenAdActivity";
    /** Used when the ad gives no showTime. */
    private static final int DEFAULT_SHOW_SECONDS = 3;
    /** The home screen opens after this long even when the ad query never answers. */
    private static final long QUERY_TIMEOUT_MS = 5000;

    private ImageView ivAd;
    private TextView tvSkip;
    /**
     * Set only once showAd runs; until then openAdLink ignores taps on the image.
     */
    private CloudAdInfo adInfo;
    private int secondsLeft;
    /**
     * Set by the first openMain call. It stops a second MainActivity start when the timeout, query
     * result, image download, skip and back race, and it makes a late showAd do nothing.
     */
    private boolean leaving;

    /**
     * Fires only if neither a failed query nor a shown ad has cancelled it within
     * QUERY_TIMEOUT_MS; a slow image download is also cut off this way.
     */
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            openMain();
        }
    };

    private final Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Example with showTime 3: the label starts at 3, reads 2 after one second and 1 after
            // two; at three seconds secondsLeft reaches 0 and openMain runs, so the ad stays up
            // showTime seconds.
            secondsLeft--;
            if (secondsLeft <= 0) {
                openMain();
                return;
            }
            tvSkip.setText(getString(R.string.full_screen_ad_skip, secondsLeft));
            // Reposts itself each second, so removeCallbacks in openMain and releaseResources is
            // what stops it.
            AppState.mainHandler.postDelayed(this, 1000);
        }
    };

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_full_screen_ad);
        ivAd = (ImageView) findViewById(R.id.iv_full_screen_ad);
        tvSkip = (TextView) findViewById(R.id.tv_full_screen_ad_skip);
        ivAd.setOnClickListener(this);
        tvSkip.setOnClickListener(this);
        // Both views stay hidden until an image is ready, so nothing shows while the query and
        // download run.
        ivAd.setVisibility(View.GONE);
        tvSkip.setVisibility(View.GONE);
        AppState.mainHandler.postDelayed(timeoutRunnable, QUERY_TIMEOUT_MS);
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object result) {
                // Anything but a running CloudAdInfo, null included, sends the user straight home.
                if (result instanceof CloudAdInfo && isRunning((CloudAdInfo) result)) {
                    loadAd((CloudAdInfo) result);
                } else {
                    openMain();
                }
            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMsg) {
                Logger.debug(TAG, "opening ad query failed " + errorCode);
                openMain();
            }
        }, new OpeningScreenAdQuery()).buildRequest());
    }

    private boolean isRunning(CloudAdInfo info) {
        long now = System.currentTimeMillis();
        // The bounds are strict: an ad whose start or end time equals now counts as not running.
        // The URL is checked because loadAd downloads the image from it.
        return now > info.getStartTime() && now < info.getEndTime() && !TextUtils.isEmpty(info.getUrl());
    }

    private void loadAd(final CloudAdInfo info) {
        AppState.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                HttpURLConnection conn = null;
                try {
                    // Runs off the main thread with 3 s connect and read timeouts; any exception,
                    // or data BitmapFactory cannot decode, leaves bitmap null and so leads to
                    // openMain.
                    conn = (HttpURLConnection) new URL(info.getUrl()).openConnection();
                    conn.setConnectTimeout(3000);
                    conn.setReadTimeout(3000);
                    InputStream in = conn.getInputStream();
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (Exception e) {
                    Logger.debug(TAG, "ad image failed " + e.getMessage());
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                final Bitmap image = bitmap;
                // Views may only be touched on the main thread, so the outcome is handed back
                // through the shared main handler.
                AppState.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (image == null) {
                            openMain();
                        } else {
                            showAd(info, image);
                        }
                    }
                });
            }
        });
    }

    private void showAd(CloudAdInfo info, Bitmap image) {
        // The image can arrive after the timeout, skip or back already left, and then nothing is
        // shown.
        if (leaving || isFinishing()) {
            return;
        }
        // Without this the 5 s timeout would open the home screen in the middle of the ad.
        AppState.mainHandler.removeCallbacks(timeoutRunnable);
        adInfo = info;
        ivAd.setImageBitmap(image);
        ivAd.setVisibility(View.VISIBLE);
        // A showTime of zero or less falls back to the default.
        secondsLeft = info.getShowTime() > 0 ? info.getShowTime() : DEFAULT_SHOW_SECONDS;
        tvSkip.setText(getString(R.string.full_screen_ad_skip, secondsLeft));
        tvSkip.setVisibility(View.VISIBLE);
        AppState.mainHandler.postDelayed(countdownRunnable, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_full_screen_ad_skip:
                openMain();
                break;
            case R.id.iv_full_screen_ad:
                openAdLink();
                break;
        }
    }

    /**
     * Land page type 1 builds the URL from the location, type 2 opens the location as given; any
     * other type does nothing. The home screen opens under the landing page.
     */
    private void openAdLink() {
        if (adInfo == null) {
            return;
        }
        String url = null;
        if (1 == adInfo.getLandPageType()) {
            url = CommonUtils.buildCloudAdUrl(adInfo.getLocation());
        } else if (2 == adInfo.getLandPageType()) {
            url = adInfo.getLocation();
        }
        if (url == null) {
            return;
        }
        openMain();
        Intent intent = new Intent(this, ThirdWebActivity.class);
        intent.putExtra("redirectUrl", url);
        startActivity(intent);
    }

    private void openMain() {
        if (leaving) {
            return;
        }
        leaving = true;
        // Both pending runnables are cancelled so neither can fire once the screen is leaving.
        AppState.mainHandler.removeCallbacks(timeoutRunnable);
        AppState.mainHandler.removeCallbacks(countdownRunnable);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void releaseResources() {
        // mainHandler is shared and outlives this screen, so a still-posted countdown would
        // otherwise update tvSkip and call openMain after the screen is released.
        AppState.mainHandler.removeCallbacks(timeoutRunnable);
        AppState.mainHandler.removeCallbacks(countdownRunnable);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back skips the ad instead of leaving the app.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            openMain();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
