/*
 * Lets the user edit the signed-in account's first name, last name, gender and phone number, and
 * sends the changes to the server. initLayout binds the views and fills them from the Account
 * singleton. onResume queues a tagged GetAccountInfo request whose success fills them again from
 * Account. The values last shown are kept in nickName, realName, gender and phoneNo. Saving
 * compares the edited fields against them and sends a ModifyAccountRequest only when something
 * differs. On status 0 the new values are written back to Account and its shared preferences and
 * the screen closes.
 */
package com.zendevo.zendevo.module.main;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.RegisterCountry;
import com.zendevo.zendevo.request.GetAccountInfo;
import com.zendevo.zendevo.request.ModifyAccountRequest;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.EventTracker;

import java.util.ArrayList;

public class ModifyAccountNameActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.et_first_name)
    EditText et_first_name;
    @BindView(R.id.et_last_name)
    EditText et_last_name;
    @BindView(R.id.et_phone_number)
    EditText et_phone_number;
    @BindView(R.id.rb_male)
    RadioButton rb_male;
    @BindView(R.id.rb_female)
    RadioButton rb_female;
    @BindView(R.id.tv_phone_number)
    TextView tv_phone_number;
    @BindView(R.id.tv_account_region)
    TextView tv_account_region;

    /**
     * Snapshot of the values last shown, which saveAccountInfo uses to detect edits. Both
     * showAccountInfo and the onResume refresh overwrite it.
     */
    private String nickName = "";
    private String realName = "";
    private int gender = 0;
    private String phoneNo = "";
    /**
     * Gender read at save time: 1 for male, 2 for female. If neither radio button is checked it
     * keeps its previous value, which is 0 at first.
     */
    private int selectedGender = 0;

    private void showAccountInfo() {
        // The phone field and its label show only when CommonUtils.isComZone() is true. The phone
        // value is still loaded and compared either way.
        et_phone_number.setVisibility(CommonUtils.isComZone() ? View.VISIBLE : View.GONE);
        tv_phone_number.setVisibility(CommonUtils.isComZone() ? View.VISIBLE : View.GONE);
        TextView title = (TextView) findViewById(R.id.navigate_title);
        title.setText(R.string.modify_account_account_infomation);
        findViewById(R.id.ly_navigate_rightsave).setVisibility(View.VISIBLE);

        nickName = Account.getInstance().getNickName();
        realName = Account.getInstance().getRealName();
        gender = Account.getInstance().getGender();
        phoneNo = Account.getInstance().getPhoneNo();


        et_first_name.setText(nickName);
        et_last_name.setText(realName);
        // The region name is looked up in three steps. First the map from buildRegisterCountryMap,
        // keyed by country code. Then a linear scan of getRegisterCountries comparing getCode().
        // Finally the raw code itself is used. For a code found in neither source, the label shows
        // that code as plain text.
        RegisterCountry registerCountry = (RegisterCountry) CommonUtils.buildRegisterCountryMap(this)
                .get(Account.getInstance().getCountryCode());
        if (registerCountry == null) {
            final ArrayList<RegisterCountry> registerCountries = CommonUtils.getRegisterCountries();
            for (int index = 0; index < registerCountries.size(); index++) {
                if (Account.getInstance().getCountryCode().equals(registerCountries.get(index).getCode())) {
                    registerCountry = registerCountries.get(index);
                    break;
                }
            }
            if (registerCountry != null) {
                tv_account_region.setText(registerCountry.getCountryName());
            } else {
                tv_account_region.setText(Account.getInstance().getCountryCode());
            }
        } else {
            tv_account_region.setText(registerCountry.getCountryName());
        }
        // Only 1 and 2 check a button. Any other stored gender leaves both buttons unchecked, so a
        // later save keeps selectedGender at its earlier value.
        if (gender == 1) {
            rb_male.setChecked(true);
        } else if (gender == 2) {
            rb_female.setChecked(true);
        }
        et_phone_number.setText(phoneNo);


    }

    private void saveAccountInfo() {
        // The edited values are captured as finals, so the success callback stores exactly what
        // was sent even if the user keeps typing while the request runs.
        final String firstName = et_first_name.getText().toString();
        final String lastName = et_last_name.getText().toString();

        if (rb_male.isChecked()) {
            selectedGender = 1;
        } else if (rb_female.isChecked()) {
            selectedGender = 2;
        }
        final String phoneNumber = et_phone_number.getText().toString();
        // nothing changed, nothing to submit
        if (firstName.equals(nickName) && lastName.equals(realName) && selectedGender == gender && phoneNumber.equals(phoneNo)) {
            return;
        }
        // The blocking dialog opens before the request is queued. Both callbacks call
        // updateLoadingProgress(0) before they handle the result.
        showBlockingLoadingDialog();
        ModifyAccountRequest modifyAccountRequest = new ModifyAccountRequest(firstName, lastName, selectedGender, phoneNumber);

        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object data) {
                updateLoadingProgress(0);
                // Only an Integer result is handled; any other data leaves the screen as it is
                // after the loading call. Status 0 commits the edit, 20013 shows the
                // name-already-exists message, and any other status shows a generic failure
                // message.
                if (data instanceof Integer) {
                    int status = (int) data;
                    if (status == 0) {
                        Account account = Account.getInstance();
                        account.setNickName(firstName);
                        account.setRealName(lastName);
                        account.setGender(selectedGender);
                        account.setPhoneNo(phoneNumber);
                        // Account is updated in memory first and then persisted with
                        // writeSharePreference, and only after that does finish close the screen.
                        account.writeSharePreference(ModifyAccountNameActivity.this);
                        finish();
                    } else if (status == 20013) {
                        menuPopup.showMessage(includeLayout, R.string.modify_account_nickname_already_exist);
                    } else {
                        menuPopup.showMessage(includeLayout, R.string.camera_list_update_dev_name_fail);
                    }

                }
            }

            @Override
            public void onFailure(Request request, int error, String errorMsg) {
                updateLoadingProgress(0);
                menuPopup.showMessage(includeLayout, R.string.camera_list_update_dev_name_fail);
            }
        }, modifyAccountRequest).buildRequest());
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.modify_account_name);
        // Views must be bound before showAccountInfo runs, because it reads and writes the bound
        // fields.
        ButterKnife.bind(this);
        showAccountInfo();
    }

    @Override
    protected void releaseResources() {
        // Uses the same tag as the request queued in onResume.
        RequestManager.getInstance().cancelAll("GetAccountInfoEntityTag");
    }

    @OnClick({R.id.ly_navigate_rightsave, R.id.btn_navigate_left})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.ly_navigate_rightsave:
                // The event is tracked on every save tap, including taps where saveAccountInfo
                // returns early because nothing changed.
                EventTracker.getInstance().trackEvent("T_mo_ac_sum", null, null);
                saveAccountInfo();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after initLayout. The fields are therefore
        // filled once from cached Account data and again when this request succeeds, and anything
        // typed before the response arrives is replaced.
        GetAccountInfo getAccountInfo = new GetAccountInfo();
        RequestManager.getInstance().addToQueueWithTag(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object data) {
                // The callback ignores data. It re-reads Account and repeats the fill logic of
                // showAccountInfo, including the snapshot fields that change detection relies on.
                nickName = Account.getInstance().getNickName();
                realName = Account.getInstance()

                        .getRealName();
                gender = Account.getInstance().getGender();
                phoneNo = Account.getInstance().getPhoneNo();

                et_first_name.setText(nickName);
                et_last_name.setText(realName);
                RegisterCountry registerCountry = (RegisterCountry) CommonUtils
                        .buildRegisterCountryMap(ModifyAccountNameActivity.this)
                        .get(Account.getInstance().getCountryCode());
                if (registerCountry == null) {
                    final ArrayList<RegisterCountry> registerCountries = CommonUtils.getRegisterCountries();
                    for (int index = 0; index < registerCountries.size(); index++) {
                        if (Account.getInstance().getCountryCode().equals(registerCountries.get(index).getCode())) {
                            registerCountry = registerCountries.get(index);
                            break;
                        }
                    }
                    if (registerCountry != null) {
                        tv_account_region.setText(registerCountry.getCountryName());
                    } else {
                        tv_account_region.setText(Account.getInstance().getCountryCode());
                    }
                } else {
                    tv_account_region.setText(registerCountry.getCountryName());
                }
                if (gender == 1) {
                    rb_male.setChecked(true);
                } else if (gender == 2) {
                    rb_female.setChecked(true);
                }
                et_phone_number.setText(phoneNo);
            }

            @Override
            public void onFailure(Request request, int error, String errorMsg) {

            }
        }, getAccountInfo).buildRequest(), "GetAccountInfoEntityTag");

    }
}
