/*
 * Screen that links the user's account to the Alexa skill and lists the cameras that can be used
 * with it. onCreate either reroutes through LoadActivity or inflates the layout, shows the stored
 * link state and reads any deep link; onNewIntent repeats the deep-link step for a new intent. The
 * deep link sets linkMode: mode 1 starts the code exchange at once, while in mode 2 the link and
 * cancel buttons answer the caller's redirect URI with a code or an error. onResume re-queries
 * link status and refreshes the cameras' support flags. Network callbacks and the background
 * thread change the screen only through rl_Link_succ.post.
 */
package com.zendevo.zendevo.module.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ActivityMonitor;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.LoadActivity;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.module.about.adapter.CameraListAdapter;
import com.zendevo.zendevo.module.about.alexa.AlexaAccountLinker;
import com.zendevo.zendevo.request.GetAuthCodeRequest;
import com.zendevo.zendevo.request.GetSkillEnableStatusRequest;
import com.zendevo.zendevo.request.QueryMacAddressesRequest;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.EventTracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The view fields are package-visible so the binder can assign them.
 */
public class AlexaAccountLinkActivity extends BaseActivity {

    @BindView(R.id.rl_Link)
    View rl_Link;
    @BindView(R.id.rl_Link_succ)
    View rl_Link_succ;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.device_list)
    ListView device_list;
    @BindView(R.id.iv_no_devices)
    ImageView iv_no_devices;
    @BindView(R.id.tv_link_succ_tip)
    TextView tv_link_succ_tip;
    @BindView(R.id.tv_activity_alexa_account_link_tip2)
    TextView tv_activity_alexa_account_link_tip2;
    @BindView(R.id.tv_activity_alexa_account_link_tip3)
    TextView tv_activity_alexa_account_link_tip3;
    // 0: opened normally, 1: opened from the Alexa link URL, 2: opened from the Alexa app link
    private int linkMode = 0;
    /**
     * Created by the first updateDeviceList call that finds cameras; later calls reuse it through
     * setData.
     */
    CameraListAdapter adapter;
    // hosts of the Alexa app's redirect URLs: the link's answer goes to no other address
    private static final List<String> ALEXA_REDIRECT_HOSTS = Arrays.asList("alexa.amazon.com", "layla.amazon.com", "pitangui.amazon.com", "alexa.amazon.co.jp");

    /**
     * Left empty; the layout is inflated in onCreate.
     */
    @Override
    public void initLayout() {

    }

    /**
     * Mode 2 linking, run when the link button is pressed. It validates redirect_uri and state
     * from the intent data, asks the server for an auth code, then opens the redirect URI with
     * that code. For redirect R, code C and state S the opened URL is R?code=C&state=S&source=app.
     * An empty code or a failed request shows the failure toast instead.
     */
    private void linkFromRedirectUri() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        Uri data = intent.getData();
        String responseType = data.getQueryParameter("scope");
        String clientId = data.getQueryParameter("code");
        final String redirectUri = data.getQueryParameter("redirect_uri");
        final String state = data.getQueryParameter("state");
        // Both parameters are required, and the redirect must pass isAlexaRedirect; otherwise no
        // request is sent.
        if (TextUtils.isEmpty(state) || TextUtils.isEmpty(redirectUri) || !isAlexaRedirect(redirectUri)) {
            showLinkFailure();
            return;
        }

        Request request = new GetAuthCodeRequest("YOUR_ALEXA_CLIENT_ID");
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object result) throws JSONException {
                String authCode = (String) result;
                if (!TextUtils.isEmpty(authCode)) {
                    String url = redirectUri + "?code=" + authCode + "&state=" + state + "&source=app";
                    Log.e("alexa_link", redirectUri);
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // ACTION_VIEW hands the built URL to whichever app handles it, which carries
                    // the answer back to the caller.
                    startActivity(intent);
                } else {
                    showLinkFailure();
                }
            }

            @Override
            public void onFailure(Request request, int errorCode, String respMessage) {
                showLinkFailure();
            }
        };
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(callback, request).build());
    }

    /**
     * True only for an https scheme whose host equals one list entry exactly. An http URL fails,
     * and so does a subdomain of a listed host, since contains compares whole strings.
     */
    private static boolean isAlexaRedirect(String redirectUri) {
        Uri uri = Uri.parse(redirectUri);
        return "https".equals(uri.getScheme()) && ALEXA_REDIRECT_HOSTS.contains(uri.getHost());
    }

    /**
     * Mode 1 linking, started from handleDeepLink. It needs the code parameter from the intent. It
     * first fetches a token from the server, then on AppState.threadPool chains three
     * AlexaAccountLinker calls: exchange the code for an access token, resolve an endpoint, and
     * enable the skill with that token. The three calls return their results directly and each
     * depends on the one before. An empty result at any step ends in showLinkFailure.
     */
    private void linkFromAuthCode() {
        Intent intent = getIntent();
        String action = intent.getAction();
        Uri data = intent.getData();
        String responseType = data.getQueryParameter("scope");
        final String authCode = data.getQueryParameter("code");
        final String alexaAppUrl = data.getQueryParameter("alexaAppUrl");
        final String state = data.getQueryParameter("state");
        if (TextUtils.isEmpty(authCode)) {
            showLinkFailure();
            return;
        }
        // After this, updateLoadingMessage("") is called on both the success and the failure path.
        showBlockingLoadingDialog();
        Request request = new GetAuthCodeRequest("YOUR_ALEXA_CLIENT_ID");
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object result) throws JSONException {
                String token = (String) result;
                if (!TextUtils.isEmpty(token)) {
                    AppState.threadPool.submit(new Runnable() {
                        @Override
                        public void run() {
                            String accessToken = AlexaAccountLinker.exchangeAuthCode(authCode);
                            if (!TextUtils.isEmpty(accessToken)) {
                                String endPoint = AlexaAccountLinker.resolveEndpoint(accessToken);
                                if (!TextUtils.isEmpty(endPoint)) {
                                    String endPointUrl = AlexaAccountLinker.enableSkill(endPoint, accessToken, token);
                                    if (!TextUtils.isEmpty(endPointUrl)) {
                                        // The flag is stored so that initLinkState and
                                        // checkAlexaLinked show the linked panel on later visits.
                                        Account sharedInstance = Account.getInstance();
                                        sharedInstance.setAlexaLink(true);
                                        sharedInstance.writeSharePreference(ZendevoApplication.getInstance());
                                        updateLoadingMessage("");
                                        showLinked();
                                    } else {
                                        showLinkFailure();
                                    }
                                } else {
                                    showLinkFailure();
                                }
                            } else {
                                showLinkFailure();
                            }
                        }
                    });
                } else {
                    showLinkFailure();
                }
            }

            @Override
            public void onFailure(Request request, int errorCode, String respMessage) {
                showLinkFailure();
            }
        };
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(callback, request).build());
    }

    /**
     * Runs on each resume. On success, the panel is chosen from Account's stored flag; a failure
     * leaves the current panel as it is.
     */
    private void checkAlexaLinked() {
        GetSkillEnableStatusRequest getSkillEnableStatusRequest = new GetSkillEnableStatusRequest();
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object result) throws JSONException {
                boolean enable = (Boolean) result;
                if (Account.getInstance().isAlexaLink()) {
                    showLinked();
                } else {
                    showNotLinked();
                }
            }

            @Override
            public void onFailure(Request request, int errorCode, String respMessage) {

            }
        };
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(callback, getSkillEnableStatusRequest).build());
    }

    /**
     * Every show method posts to rl_Link_succ so its work runs on the UI thread, since showLinked
     * and showLinkFailure are also called from the thread-pool worker. The null check skips the
     * update while views are unbound.
     */
    private void showNotLinked() {
        if (rl_Link_succ != null) {
            rl_Link_succ.post(new Runnable() {
                @Override
                public void run() {
                    rl_Link_succ.setVisibility(View.GONE);
                    rl_Link.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Only clears the loading message and shows a toast; the visible panel is left unchanged.
     */
    private void showLinkFailure() {
        if (rl_Link_succ != null) {
            rl_Link_succ.post(new Runnable() {
                @Override
                public void run() {
                    updateLoadingMessage("");
                    ToastUtil.show(R.string.fcmall_trade_order_grant_authorization_faild);
                }
            });
        }
    }

    private void showLinked() {
        if (rl_Link_succ != null) {
            rl_Link_succ.post(new Runnable() {
                @Override
                public void run() {
                    rl_Link_succ.setVisibility(View.VISIBLE);
                    rl_Link.setVisibility(View.GONE);
                    // The app name is substituted into the tip text each time the linked panel is
                    // shown.
                    tv_activity_alexa_account_link_tip3.setText(CommonUtils.replaceAppName(tv_activity_alexa_account_link_tip3.getText().toString()));
                    updateDeviceList();
                }
            });
        }
    }

    @Override
    protected void releaseResources() {

    }

    /**
     * The full URI is matched by substring, so query parameters do not stop a match. The first
     * prefix sets mode 1 and starts the exchange at once. The second sets mode 2 and waits for a
     * button press. Any other URI leaves linkMode as it was.
     */
    private void handleDeepLink(Intent intent) {
        if (intent.getData() != null) {
            final String uri = intent.getData().toString();
            if (!TextUtils.isEmpty(uri)) {
                if (uri.contains("https://notice.vendor.example/AlexaLink/Brand")) {
                    linkMode = 1;
                    tv_tip.setText(R.string.activity_alexa_account_link_tip1);
                    linkFromAuthCode();
                } else if (uri.contains("https://notice.vendor.example/app_link/alexa/Brand")) {
                    linkMode = 2;
                    tv_tip.setText(CommonUtils.replaceAppName(getString(R.string.activity_alexa_account_link_tip4)));
                }
            }
        }
    }

    /**
     * Sends the MAC addresses of all known cameras to the server and copies the returned support
     * flags onto the matching Camera objects. The list ends with a trailing comma: MACs A and B
     * give "A,B,". If no camera has a MAC, no request is sent. The shown list is rebuilt only the
     * next time showLinked runs.
     */
    private void syncCameraSupport() {
        StringBuilder macAddrBuilder = new StringBuilder();
        for (int i = 0; i < AppState.cameraList.size(); i++) {
            Camera camera = AppState.cameraList.get(i);
            if (camera != null && !TextUtils.isEmpty(camera.getMacAddr())) {
                macAddrBuilder.append(camera.getMacAddr());
                macAddrBuilder.append(",");
            }
        }
        if (macAddrBuilder.length() == 0) {
            return;
        }
        QueryMacAddressesRequest queryMacAddressesRequest = new QueryMacAddressesRequest(macAddrBuilder.toString());
        RequestCallback requestCallback = new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object result) {
                if (null != result) {
                    JSONObject jsonObject = (JSONObject) result;
                    try {
                        if (!jsonObject.isNull("data")) {
                            JSONArray macAddresses = jsonObject.getJSONArray("data");
                            for (int i = 0; i < macAddresses.length(); i++) {
                                // Missing fields default to 0, or to null for the MAC. A
                                // JSONException stops the loop, and cameras updated before it keep
                                // their new values.
                                JSONObject oneJsonObject = (JSONObject) macAddresses.get(i);
                                int googleSupport = 0;
                                int alexaSupport = 0;
                                String macAddress = null;
                                int enable = 0;
                                if (!oneJsonObject.isNull("googleSupport")) {
                                    googleSupport = oneJsonObject.getInt("googleSupport");
                                }
                                if (!oneJsonObject.isNull("alexaSupport")) {
                                    alexaSupport = oneJsonObject.getInt("alexaSupport");
                                }
                                if (!oneJsonObject.isNull("mac")) {
                                    macAddress = oneJsonObject.getString("mac");
                                }
                                if (!oneJsonObject.isNull("enable")) {
                                    enable = oneJsonObject.getInt("enable");
                                }
                                if (!TextUtils.isEmpty(macAddress)) {
                                    // Entries whose MAC matches no known device are skipped.
                                    Camera one = (Camera) CommonUtils.findDeviceByMac(macAddress);
                                    if (one != null) {
                                        one.setGoogleSupport(googleSupport);
                                        one.setAlexaSupport(alexaSupport);
                                        one.setGoogleoralexaenable(enable);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMsg) {
            }
        };
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(requestCallback, queryMacAddressesRequest).build());
    }

    /**
     * The first panel comes from the stored flag, before any server reply arrives.
     */
    private void initLinkState() {
        navigate_title.setText(R.string.activity_alexa_account_link_account_link);
        tv_activity_alexa_account_link_tip2.setText(CommonUtils.replaceAppName(tv_activity_alexa_account_link_tip2.getText().toString()));
        if (Account.getInstance().isAlexaLink()) {
            showLinked();
        } else {
            showNotLinked();
        }
    }

    /**
     * A camera is listed only if it is not shared and both its enable and alexaSupport values are
     * 1. For example, alexaSupport 1 with enable 0 is left out. An empty result shows the
     * no-devices image and tip6 in place of the list.
     */
    private void updateDeviceList() {
        List<Camera> filterCamera = new ArrayList<>();
        for (Camera camera : AppState.cameraList) {
            if (camera.getShareType() != ESharedType.SHARED && camera.getGoogleoralexaenable() == 1 && camera.getAlexaSupport() == 1) {
                filterCamera.add(camera);
            }
        }
        if (filterCamera.size() == 0) {
            iv_no_devices.setVisibility(View.VISIBLE);
            device_list.setVisibility(View.GONE);
            tv_link_succ_tip.setText(R.string.activity_alexa_account_link_tip6);
        } else {
            tv_link_succ_tip.setText(R.string.activity_alexa_account_link_tip5);
            iv_no_devices.setVisibility(View.GONE);
            device_list.setVisibility(View.VISIBLE);
            if (adapter == null) {
                adapter = new CameraListAdapter(this, filterCamera);
                device_list.setAdapter(adapter);
            } else {
                adapter.setData(filterCamera);
            }
        }
    }

    /**
     * When the app is not in the foreground, back opens MainActivity instead of returning to
     * whatever launched this screen.
     */
    @Override
    public void onBackPressed() {
        if (!AppState.inForeground) {
            ActivityNavigator.start(AlexaAccountLinkActivity.this, MainActivity.class, true);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * setIntent comes first so later getIntent calls, in linkFromRedirectUri and the cancel
     * handler, read the new link's parameters.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleDeepLink(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityMonitor.getInstance().setStartType(1);
        super.onCreate(savedInstanceState);
        Intent origin = getIntent();
        // the app is not loaded yet: go through LoadActivity first and come back with the same intent
        if (!AppState.inForeground && !origin.getBooleanExtra("alexa", false)) {
            // The extra marks the intent, so when it comes back this branch is skipped and the
            // reroute does not repeat.
            origin.putExtra("alexa", true);
            origin.setClass(this, LoadActivity.class);
            startActivity(origin);
            finish();
        } else {
            setContentView(R.layout.activity_alexa_account_link);
            // Binding must come before initLinkState and handleDeepLink, since both touch the
            // bound views.
            ButterKnife.bind(this);
            initLinkState();
            handleDeepLink(origin);
        }
    }

    @Override
    protected void onResume() {
        // Runs on every return to this screen, for example after the browser, so link status and
        // camera flags are refreshed each time.
        super.onResume();
        checkAlexaLinked();
        syncCameraSupport();
    }

    @OnClick({R.id.btn_navigate_left, R.id.cancel, R.id.link})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                onBackPressed();
                break;
            case R.id.cancel:
                // In modes 0 and 1, cancel behaves like back.
                if (linkMode == 0 || linkMode == 1) {
                    onBackPressed();
                } else if (linkMode == 2) {
                    Intent intent = getIntent();
                    if (intent == null) {
                        finish();
                        return;
                    }
                    String action = intent.getAction();
                    Uri data = intent.getData();
                    String responseType = data.getQueryParameter("scope");
                    String clientId = data.getQueryParameter("code");
                    final String redirectUri = data.getQueryParameter("redirect_uri");
                    if (TextUtils.isEmpty(redirectUri) || !isAlexaRedirect(redirectUri)) {
                        finish();
                        return;
                    }
                    String fixedUrl = redirectUri + "?error=access_denied" + "&state=" + data.getQueryParameter("state") + "&source=app";
                    Uri uri = Uri.parse(fixedUrl);
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(browserIntent);
                    finish();
                }
                break;
            case R.id.link:
                // The event is logged on every tap, before the mode is checked.
                EventTracker.getInstance().logEvent("Linked_Alexa", null, null);
                if (linkMode == 0 || linkMode == 1) {
                    AlexaAccountLinker.startAccountLink(this);
                } else if (linkMode == 2) {
                    // In mode 2 the link was started by the caller, so the app answers its
                    // redirect URI instead of starting a new link.
                    linkFromRedirectUri();
                }
                break;
        }
    }
}
