package com.zendevo.zendevo.base;

import androidx.fragment.app.Fragment;

import com.zendevo.zendevo.common.userwidget.ConnectProgressDialog;

/**
 * Base for the tab fragments of the main screen (devices, smart, messages) with a shared loading
 * spinner.
 */
public class MainBaseFragment extends Fragment {
    protected ConnectProgressDialog loadingDialog;

    /** Shows the non-cancelable spinner; does nothing once the fragment is detached. */
    public void showLoading() {
        if (getActivity() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ConnectProgressDialog(getActivity(), false);
        }
        loadingDialog.setCancelable(false);
        loadingDialog.showSpinnerOnly();
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideLoading();
    }
}
