/*
 * Wires the activity's four view fields and its two clickable views to views found through the
 * Finder, and undoes that wiring on unbind. bind returns a Binding whose constructor looks up each
 * required view and installs debounced listeners that forward clicks to onViewClicked. unbind
 * clears the fields and listeners and can run only once per Binding.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class ShareWithQRCodeDetailActivity$$ViewBinder<T extends com.zendevo.zendevo.module.setting.ShareWithQRCodeDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  /**
   * Keeps the target and both clickable views so that unbind can later detach the listeners it
   * installed.
   */
  protected static class Binding<T extends com.zendevo.zendevo.module.setting.ShareWithQRCodeDetailActivity> implements Unbinder {
    protected T target;

    private View viewNavigateLeft;

    private View viewQrCodeRefresh;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.iv_scan_generate_qr = finder.findRequiredViewAsType(source, R.id.iv_scan_generate_qr, "field 'iv_scan_generate_qr'", ImageView.class);
      target.tv_qr_code_expired = finder.findRequiredViewAsType(source, R.id.tv_qr_code_expired, "field 'tv_qr_code_expired'", TextView.class);
      target.tv_share_by_qr_code_tip = finder.findRequiredViewAsType(source, R.id.tv_share_by_qr_code_tip, "field 'tv_share_by_qr_code_tip'", TextView.class);
      // Both clickable views call the same onViewClicked, which tells them apart by view id.
      viewNavigateLeft = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      viewNavigateLeft.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      viewQrCodeRefresh = finder.findRequiredView(source, R.id.tv_qr_code_refresh, "method 'onViewClicked'");
      viewQrCodeRefresh.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // this.target is nulled at the end of unbind, so a second call on the same Binding fails
      // here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigate_title = null;
      target.iv_scan_generate_qr = null;
      target.tv_qr_code_expired = null;
      target.tv_share_by_qr_code_tip = null;

      // Listeners are removed before the references are dropped so the views stop calling into the
      // activity.
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;
      viewQrCodeRefresh.setOnClickListener(null);
      viewQrCodeRefresh = null;

      // Cleared last so the check at the top marks this Binding as already unbound.
      this.target = null;
    }
  }
}
