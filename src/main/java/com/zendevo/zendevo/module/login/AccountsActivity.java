/*
 * Screen that shows two accounts stored as JSONObject application attributes, lets the user
 * highlight one, and queues a DeleteAccountForRepetition request for the highlighted one.
 * initLayout binds the views and calls initAccounts, which fills both rows, turns country codes
 * into localized names through countryList, and picks the row to highlight. selectedAccount is
 * written by selectAccount and read by showDeleteAccountDialog. That dialog copies the chosen
 * account into the username, zone, serverAddress, countryName and deviceNumber fields, which its
 * confirm listener later sends. A successful delete leaves the screen through onBackPressed; a
 * failed one shows an error toast and stays.
 */
package com.zendevo.zendevo.module.login;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.RegisterCountry;
import com.zendevo.zendevo.request.DeleteAccountForRepetition;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AccountsActivity extends BaseActivity {

    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.email)
    TextView email;
    @BindView(R.id.tv_account1)
    TextView tvAccount1;
    @BindView(R.id.tv_country1)
    TextView tvCountry1;
    @BindView(R.id.tv_devices1)
    TextView tvDevices1;
    @BindView(R.id.ly_account1)
    LinearLayout lyAccount1;
    @BindView(R.id.tv_account2)
    TextView tvAccount2;
    @BindView(R.id.tv_country2)
    TextView tvCountry2;
    @BindView(R.id.tv_devices2)
    TextView tvDevices2;
    @BindView(R.id.ly_account2)
    LinearLayout lyAccount2;
    @BindView(R.id.imgage1)
    ImageView imgage1;
    @BindView(R.id.imgage2)
    ImageView imgage2;
    /**
     * -1 until a row is selected; initAccounts ends with a fallback to 1 unless a JSONException
     * interrupts it.
     */
    private int selectedAccount = -1;
    private List<RegisterCountry> countryList = null;
    /**
     * Filled from the "cn_account" attribute and shown in the second row (tvAccount2, tvCountry2,
     * tvDevices2, imgage2).
     */
    JSONObject cnAccount;
    /**
     * Filled from the "com_account" attribute and shown in the first row.
     */
    JSONObject comAccount;
    private CustomDialog deleteDialog;
    /**
     * These five fields are reset and refilled each time showDeleteAccountDialog runs; the confirm
     * listener reads username and serverAddress from them at click time.
     */
    String username = "";
    String zone = "";
    String serverAddress = "";
    String countryName = "";
    String deviceNumber = "0";

    /**
     * Each entry pairs a code, as stored in an account's "country" value, with its localized name;
     * only CN gets "cn" as third argument, a value the lookups in this class never read.
     */
    private void initCountryList() {
        countryList = new ArrayList<>();
        countryList.add(new RegisterCountry("US", getString(R.string.america), "com"));
        countryList.add(new RegisterCountry("NL", getString(R.string.netherlands), "com"));
        countryList.add(new RegisterCountry("DE", getString(R.string.germany), "com"));
        countryList.add(new RegisterCountry("ES", getString(R.string.spain), "com"));
        countryList.add(new RegisterCountry("IT", getString(R.string.italy), "com"));
        countryList.add(new RegisterCountry("FR", getString(R.string.french), "com"));
        countryList.add(new RegisterCountry("UK", getString(R.string.united_kingdom), "com"));
        countryList.add(new RegisterCountry("AR", getString(R.string.argentina), "com"));
        countryList.add(new RegisterCountry("AU", getString(R.string.australia), "com"));
        countryList.add(new RegisterCountry("BE", getString(R.string.belgium), "com"));
        countryList.add(new RegisterCountry("BR", getString(R.string.brazil), "com"));
        countryList.add(new RegisterCountry("BG", getString(R.string.bulgaria), "com"));
        countryList.add(new RegisterCountry("CA", getString(R.string.canada), "com"));
        countryList.add(new RegisterCountry("CL", getString(R.string.chile), "com"));
        countryList.add(new RegisterCountry("CN", getString(R.string.china), "cn"));
        countryList.add(new RegisterCountry("CO", getString(R.string.colombia), "com"));
        countryList.add(new RegisterCountry("HR", getString(R.string.croatia), "com"));
        countryList.add(new RegisterCountry("GR", getString(R.string.greece), "com"));
        countryList.add(new RegisterCountry("HK", getString(R.string.hong_kong), "com"));
        countryList.add(new RegisterCountry("HU", getString(R.string.hungary), "com"));
        countryList.add(new RegisterCountry("IN", getString(R.string.india), "com"));
        countryList.add(new RegisterCountry("ID", getString(R.string.indonesia), "com"));
        countryList.add(new RegisterCountry("IR", getString(R.string.iran), "com"));
        countryList.add(new RegisterCountry("IL", getString(R.string.israel), "com"));
        countryList.add(new RegisterCountry("JP", getString(R.string.japan), "com"));
        countryList.add(new RegisterCountry("KR", getString(R.string.korea), "com"));
        countryList.add(new RegisterCountry("MY", getString(R.string.malaysia), "com"));
        countryList.add(new RegisterCountry("MX", getString(R.string.mexico), "com"));
        countryList.add(new RegisterCountry("NZ", getString(R.string.new_zealand), "com"));
        countryList.add(new RegisterCountry("PK", getString(R.string.pakistan), "com"));
        countryList.add(new RegisterCountry("PE", getString(R.string.peru), "com"));
        countryList.add(new RegisterCountry("PH", getString(R.string.philippines), "com"));
        countryList.add(new RegisterCountry("PL", getString(R.string.poland), "com"));
        countryList.add(new RegisterCountry("PT", getString(R.string.portugal), "com"));
        countryList.add(new RegisterCountry("RO", getString(R.string.romania), "com"));
        countryList.add(new RegisterCountry("BY", getString(R.string.russia), "com"));
        countryList.add(new RegisterCountry("SA", getString(R.string.saudi_arabia), "com"));
        countryList.add(new RegisterCountry("SG", getString(R.string.singapore), "com"));
        countryList.add(new RegisterCountry("SK", getString(R.string.slovak), "com"));
        countryList.add(new RegisterCountry("SI", getString(R.string.slovenia), "com"));
        countryList.add(new RegisterCountry("ZA", getString(R.string.south_africa), "com"));
        countryList.add(new RegisterCountry("CH", getString(R.string.swiss), "com"));
        countryList.add(new RegisterCountry("TH", getString(R.string.thailand), "com"));
        countryList.add(new RegisterCountry("TR", getString(R.string.turkey), "com"));
        countryList.add(new RegisterCountry("UA", getString(R.string.ukraine), "com"));
        countryList.add(new RegisterCountry("AE", getString(R.string.united_arab_emirates), "com"));
        countryList.add(new RegisterCountry("VN", getString(R.string.vietnam), "com"));
        // A code not in this list is shown unchanged, e.g. "XX" stays "XX", while "NL" becomes the
        // netherlands string.
        countryList.add(new RegisterCountry("OTH", getString(R.string.other), "com"));
    }

    private void initAccounts() {
        navigateTitle.setText(getText(R.string.unified_account));
        initCountryList();
        try {
            // The attribute named "cn_account" goes into comObject and then cnAccount, and
            // "com_account" goes into cnObject and then comAccount.
            Object comObject = ZendevoApplication.getInstance().getAttribute("cn_account", false);
            Object cnObject = ZendevoApplication.getInstance().getAttribute("com_account", false);
            if (comObject != null) {
                String username = "";
                String country = "";
                String deviceNum = "";

                // The cast expects the attribute to hold a JSONObject; another type throws
                // ClassCastException, which the JSONException catch below does not handle.
                cnAccount = (JSONObject) comObject;
                // isNull is true for a missing key or a JSON null, so getString only runs on
                // present values. Each block that finds a username also writes it into email, and
                // the "com_account" block runs second, so its name wins when both exist.
                if (!cnAccount.isNull("username")) {
                    username = cnAccount.getString("username");
                    email.setText(username);
                }
                tvAccount2.setText(username);
                if (!cnAccount.isNull("country")) {
                    country = cnAccount.getString("country");
                    // The loop does not stop at a match; it goes on comparing the replaced name
                    // with the remaining codes.
                    for (int i = 0; i < countryList.size(); i++) {
                        RegisterCountry registerCountry = countryList.get(i);
                        if (country.equals(registerCountry.getCode())) {
                            country = registerCountry.getCountryName();
                        }
                    }
                }
                // Without a "country" value the label is followed by nothing.
                tvCountry2.setText(getText(R.string.country_of_registration)+country);

                if (!cnAccount.isNull("deviceNum")) {
                    deviceNum = cnAccount.getString("deviceNum");
                    // A positive count highlights row 2, and the "com_account" block below can
                    // then move the highlight to row 1, so row 1 wins when both accounts have
                    // devices. E.g. counts 3 and 0 end on row 2, while 3 and 5 end on row 1.
                    if (Integer.parseInt(deviceNum) > 0) {
                        selectAccount(2);
                    }
                }
                // Unlike the delete dialog, which defaults to "0", a missing count leaves this
                // label with nothing after it.
                tvDevices2.setText(getText(R.string.number_of_devices)+deviceNum);
            }

            if (cnObject != null) {
                String username = "";
                String country = "";
                String deviceNum = "";
                comAccount = (JSONObject) cnObject;
                if (!comAccount.isNull("username")) {
                    username = comAccount.getString("username");
                    email.setText(username);
                }
                tvAccount1.setText(username);
                if (!comAccount.isNull("country")) {
                    country = comAccount.getString("country");
                    for (int i = 0; i < countryList.size(); i++) {
                        RegisterCountry registerCountry = countryList.get(i);
                        if (country.equals(registerCountry.getCode())) {
                            country = registerCountry.getCountryName();
                        }
                    }
                }
                tvCountry1.setText(getText(R.string.country_of_registration)+country);

                if (!comAccount.isNull("deviceNum")) {
                    deviceNum = comAccount.getString("deviceNum");
                    if (Integer.parseInt(deviceNum) > 0) {
                        selectAccount(1);
                    }
                }
                tvDevices1.setText(getText(R.string.number_of_devices)+deviceNum);
            }
            // When neither account has devices, or neither attribute is present, the screen falls
            // back to row 1.
            if (selectedAccount == -1) {
                selectAccount(1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initLayout() {
        AppState.visibleActivities.add(this);
        setContentView(R.layout.activity_accounts);
        // Binding must follow setContentView and come before initAccounts, which writes into the
        // bound views.
        ButterKnife.bind(this);
        initAccounts();
    }

    @Override
    protected void releaseResources() {
        AppState.visibleActivities.remove(this);
    }

    public void showDeleteAccountDialog() {
        try {
            // Resetting first keeps values from an earlier opening out of this one when the chosen
            // account lacks a key.
            username = "";
            zone = "";
            countryName = "";
            deviceNumber = "0";
            // Any value other than 2, including -1, reads from comAccount.
            if (selectedAccount != 2) {
                // The null checks let the dialog open with the reset defaults when that attribute
                // was never set; the username then stays empty, and that empty value is what the
                // delete request carries.
                if (comAccount != null && !comAccount.isNull("username")) {
                    username = comAccount.getString("username");
                }
                if (comAccount != null && !comAccount.isNull("zone")) {
                    zone = comAccount.getString("zone");
                }
                if (comAccount != null && !comAccount.isNull("country")) {
                    countryName = comAccount.getString("country");
                    for (int i = 0; i < countryList.size(); i++) {
                        RegisterCountry registerCountry = countryList.get(i);
                        if (countryName.equals(registerCountry.getCode())) {
                            countryName = registerCountry.getCountryName();
                        }
                    }

                }
                if (comAccount != null && !comAccount.isNull("deviceNum")) {
                    deviceNumber = comAccount.getString("deviceNum");

                }
            } else {
                if (cnAccount != null && !cnAccount.isNull("username")) {
                    username = cnAccount.getString("username");
                }
                if (cnAccount != null && !cnAccount.isNull("zone")) {
                    zone = cnAccount.getString("zone");
                }
                if (cnAccount != null && !cnAccount.isNull("country")) {
                    countryName = cnAccount.getString("country");
                    for (int i = 0; i < countryList.size(); i++) {
                        RegisterCountry registerCountry = countryList.get(i);
                        if (countryName.equals(registerCountry.getCode())) {
                            countryName = registerCountry.getCountryName();
                        }
                    }

                }
                if (cnAccount != null && !cnAccount.isNull("deviceNum")) {
                    deviceNumber = cnAccount.getString("deviceNum");

                }
            }
            // Only a zone equal to EFosCloudZone.COM's string picks apiHost; any other value,
            // including the empty default for a missing zone, picks cnApiHost.
            if (EFosCloudZone.COM.toString().equals(zone)) {
                serverAddress = ApiUrlBuilder.apiHost;
            } else {
                serverAddress = ApiUrlBuilder.cnApiHost;
            }
            final CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this);
            builder.setLayout(R.layout.dialog_delete_account);
            // 320 dp converted to pixels, e.g. 640 px at density 2.0; the int cast drops any
            // fraction.
            builder.setSize((int) (320 * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT);
            // Text comes from the freshly reset fields, so a missing country shows the label alone
            // and a missing count shows "0".
            builder.setText(R.id.country, getText(R.string.country_of_registration) + countryName);
            builder.setText(R.id.username, username);
            builder.setText(R.id.device_number, getText(R.string.number_of_devices)+deviceNumber);
            builder.setCancelable(false);
            deleteDialog = builder.create();

            deleteDialog.setViewClickListener(R.id.tv_force_upgrade_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDialog.dismiss();
                }
            });
            // The confirm dialog closes before the loading dialog and request start; serverAddress
            // and username are read now, from the values set when this dialog was built.
            deleteDialog.setViewClickListener(R.id.tv_force_upgrade_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDialog.dismiss();
                    showBlockingLoadingDialog();
                    DeleteAccountForRepetition deleteRequest = new DeleteAccountForRepetition(serverAddress, username);
                    RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                        @Override
                        public void onSuccess(Request request, Object result) {
                            // Both callbacks call updateLoadingMessage("") first, matching the
                            // showBlockingLoadingDialog call made before queuing.
                            updateLoadingMessage("");
                            // Success leaves the screen; no row is removed or refreshed here.
                            onBackPressed();
                        }

                        @Override
                        public void onFailure(Request request, int errorNo, String errorMsg) {
                            updateLoadingMessage("");
                            // The confirm dialog is already dismissed, so a retry means tapping
                            // btn_binding_account again.
                            ToastUtil.showError(R.string.failed_to_delete_account);
                        }
                    }, deleteRequest).build());

                }
            });

            deleteDialog.show();
        } catch (JSONException e) {
            // When reading the account throws, no dialog is shown and deleteDialog keeps whatever
            // it held before.
            updateLoadingMessage("");
            e.printStackTrace();
        }
    }

    @OnClick({R.id.btn_navigate_left, R.id.btn_binding_account, R.id.ly_account1, R.id.ly_account2})
    public void onViewClicked(View view) {
        // Row clicks only move the highlight; the delete dialog opens from btn_binding_account and
        // uses whichever row was last selected.
        switch (view.getId()) {
            case R.id.ly_account1:
                selectAccount(1);
                break;
            case R.id.ly_account2:
                selectAccount(2);
                break;
            case R.id.btn_navigate_left:
                onBackPressed();
                break;
            case R.id.btn_binding_account:
                showDeleteAccountDialog();
                break;
        }
    }

    /**
     * Also called from initAccounts before the user touches anything, so the highlighted row
     * starts out as the one the delete dialog would use.
     */
    public void selectAccount(int which) {
        selectedAccount = which;
        // A new drawable is made on every call. Its fill follows themeStyle (0 gives the light
        // color, any other value the dark one), and it has a 2 px stroke in variableColorNor,
        // which Color.parseColor rejects with IllegalArgumentException if malformed.
        GradientDrawable selectedBackground = new GradientDrawable();
        selectedBackground.setColor(AppState.appSetting.themeStyle == 0 ? getResources().getColor(R.color.light_navigate_bar_bg) : getResources().getColor(R.color.dark_navigate_bar_bg));
        selectedBackground.setStroke(2, Color.parseColor(AppState.appSetting.variableColorNor));
        // Any value other than 1 highlights row 2; the other row gets the accounts_ly_uncheke
        // resource and its image is hidden with GONE.
        if (which == 1) {
            lyAccount1.setBackground(selectedBackground);
            imgage1.setVisibility(View.VISIBLE);
            lyAccount2.setBackgroundResource(R.drawable.accounts_ly_uncheke);
            imgage2.setVisibility(View.GONE);
        } else {
            lyAccount2.setBackground(selectedBackground);
            imgage2.setVisibility(View.VISIBLE);
            lyAccount1.setBackgroundResource(R.drawable.accounts_ly_uncheke);
            imgage1.setVisibility(View.GONE);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        updateLoadingMessage("");
        super.onStop();
    }

}
