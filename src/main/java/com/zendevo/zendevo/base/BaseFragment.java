package com.zendevo.zendevo.base;

import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;

import com.acculenz.acculenz.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zendevo.zendevo.common.userwidget.ConnectProgressDialog;

/**
 * Base for the fragments of the live and playback screens: a shared loading spinner and one
 * bottom sheet at a time.
 */
public class BaseFragment extends Fragment {
    protected ConnectProgressDialog loadingDialog;
    protected AppCompatDialog bottomDialog;

    /** Shows the non-cancelable spinner; does nothing once the fragment is detached. */
    protected void showLoadingDialog() {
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

    protected void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void dismissLoading() {
        hideLoadingDialog();
    }

    /**
     * Each call replaces the previous sheet, so dismissBottomDialog reaches only the latest one.
     */
    protected AppCompatDialog showBottomDialog(int layoutResId) {
        BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        dialog.setCancelable(true);
        dialog.setContentView(layoutResId);
        FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundResource(android.R.color.transparent);
        }
        dialog.show();
        bottomDialog = dialog;
        return dialog;
    }

    protected void dismissBottomDialog() {
        if (bottomDialog != null) {
            bottomDialog.dismiss();
            bottomDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideLoadingDialog();
        dismissBottomDialog();
    }
}
