/*
 * Collects a problem description and a reply address, then submits them in one feedback request,
 * together with the topic and camera MACs chosen on the earlier screens. initData pre-fills the
 * address with the account user name and reads the topic from Constants.problemKey and the MAC
 * string from Constants.CURRENT_CAMERA. The send button checks the input, shows a blocking loading
 * dialog and queues a FeedbackSendEmailRequest tagged with feedbackAction. The callback updates
 * that dialog, and on a "0" reply it sets result 3 and finishes after one second. releaseResources
 * cancels any request still queued under the same tag.
 */
package com.zendevo.zendevo.module.support;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.TextLengthWatcher;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.constant.Constants;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.request.FeedbackSendEmailRequest;

public class CreateTicketSendEmailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.navigate_title)
    TextView navigate_title;

    @BindView(R.id.et_create_ticket_input_problem)
    EditText et_create_ticket_input_problem;

    @BindView(R.id.et_create_ticket_input_email)
    EditText et_create_ticket_input_email;

    private String logTag = "CreateTicketSendEmailActivity";

    /**
     * This tag is shared by the queued request and by cancelAll, so both must use the same value.
     */
    private String feedbackAction = "getFeedBackSendEmail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initLayout() {
        setContentView(R.layout.create_ticket_send_email);
        ButterKnife.bind(this);
        initData();

    }

    private void initData() {
        navigate_title.setText(R.string.create_ticket);

        et_create_ticket_input_email.setText(Account.getInstance().getUserName());

        et_create_ticket_input_problem.addTextChangedListener(new TextLengthWatcher(et_create_ticket_input_problem));

        // Both values were stored by the two previous screens before this screen was started.
        mailTopic = (String) ZendevoApplication.getInstance().getAttribute(Constants.problemKey, false);
        mailMacs = (String) ZendevoApplication.getInstance().getAttribute(Constants.CURRENT_CAMERA, false);
    }

    @Override
    protected void releaseResources() {
        // Clears the dialog text and drops any feedback request still queued under feedbackAction.
        updateLoadingMessage("");
        RequestManager.getInstance().cancelAll(feedbackAction);
    }

    @OnClick({
            R.id.btn_navigate_left,
            R.id.btn_send_email
    })
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.btn_send_email:
                String mailContent = et_create_ticket_input_problem.getText().toString();
                String mailTo = et_create_ticket_input_email.getText().toString();

                // An empty address sends nothing and shows no message, and the content length is
                // checked only after this.
                if (!TextUtils.isEmpty(mailTo)) {
                    // Content of 3000 characters or more is rejected: the dialog shows the
                    // over-limit message and is dismissed after one second, and no request is
                    // sent.
                    if(mailContent.length() >= 3000){
                        showBlockingLoadingDialog();
                        updateLoadingProgressWithFlag(R.string.create_ticket_sendemail_over_numbers,false);
                        dismissLoadingDialog();
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                loadingDialog.dismiss();
                            }
                        }, 1000L);
                        return;
                    }
                    showBlockingLoadingDialog();
                    Logger.log(logTag, "btn_send_email--mailTo->" + mailTo);
                    Logger.log(logTag, "btn_send_email--mailTopic->" + mailTopic);
                    Logger.log(logTag, "btn_send_email--mailContent->" + mailContent);
                    Logger.log(logTag, "btn_send_email--mailMacs->" + mailMacs);

                    // The blocking dialog stays up until the callback replaces its text.
                    sendFeedback(mailTo, mailTopic, mailContent, mailMacs);
                }
                break;
        }
    }

    /**
     * These defaults hold until initData overwrites them from the application attributes.
     */
    private String mailTopic = "";
    private String mailMacs = "";

    private void sendFeedback(String to, String topic, String content, String macs) {

        FeedbackSendEmailRequest request = new FeedbackSendEmailRequest(to, topic, content, macs);
        RequestManager.getInstance().addToQueueWithTag(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onFailure(Request req, int errorCode, String errorMessage) {
                // Every failure, including a non-"0" reply that onSuccess routes here, shows the
                // same message and closes the dialog after one second.
                updateLoadingProgressWithFlag(R.string.about_check_app_version_faild, false);
                dismissLoadingDialog();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        loadingDialog.dismiss();
                    }
                }, 1000L);
            }

            @Override
            public void onSuccess(Request req, Object response) {
                // The success text is shown before the result code is checked. For "001701" it is
                // replaced by the over-times message, and for any other code by the failure message.
                updateLoadingProgressWithFlag(R.string.create_ticket_sendemail_submit_success, true);
                String result = (String) response;

                // The reply is cast to String and compared by value, and only "0" counts as
                // success.
                if (result.equals("0")) {
                    // The one-second delay keeps the success text visible before finishing with
                    // result 3, which ends the camera screen's request 2.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            setResult(3);
                            finish();
                        }
                    }, 1000L);
                } else if (result.equals("001701")) {
                    updateLoadingProgressWithFlag(R.string.create_ticket_sendemail_over_times, false);
                    dismissLoadingDialog();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            loadingDialog.dismiss();
                        }
                    }, 1000L);
                } else {
                    // Passes the reply text to onFailure as the error message, with error code 0.
                    onFailure(req, 0, result);
                }

            }
        }, request).build(), feedbackAction);
    }
}
