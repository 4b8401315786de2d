/*
 * Updates AlarmMessageFragment's header when a request succeeds. It finds the smart-review
 * description in the fragment's headerView and chooses the text by ZendevoApplication.isDebugMode.
 * A failure is ignored.
 */
package com.zendevo.zendevo.module.main;

import android.view.View;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;

class SmartReviewCallback implements RequestCallback {
    /**
     * Held for as long as this callback is referenced, which includes while its request is
     * pending.
     */
    final AlarmMessageFragment fragment;

    SmartReviewCallback(AlarmMessageFragment alarmMessageFragment) {
        this.fragment = alarmMessageFragment;
    }

    @Override // com.zendevo.zendevo.api.url.RequestCallback
    public void onSuccess(Request request, Object result) {
        // headerView may still be null, and in that case the reply changes nothing.
        View view = this.fragment.headerView;
        if (view != null) {
            TextView textView = (TextView) view.findViewById(R.id.tv_smart_review_desc);
            // With ZendevoApplication.isDebugMode set, a different message is shown.
            if (ZendevoApplication.isDebugMode) {
                textView.setText(R.string.quickly_browse_the_daily_newsletter);
            } else {
                textView.setText(R.string.open_intelligent_service_filter_alarm_tip);
            }
        }
    }

    @Override // com.zendevo.zendevo.api.url.RequestCallback
    public void onFailure(Request request, int errorCode, String errorMsg) {
    }
}
