/*
 * Attaches the image-quality screen's views to ImageQualityActivity fields and sends clicks on the
 * back button and the three quality rows to its onClick. The constructor finds each view by id in
 * source and fails if a required one is missing. unbind clears every field and listener it set,
 * then the target. One bind is expected to be followed by at most one unbind.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class ImageQualityActivity$$ViewBinder<T extends ImageQualityActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ImageQualityActivityBinding<>(target, finder, source);
  }

  protected static class ImageQualityActivityBinding<T extends ImageQualityActivity> implements Unbinder {
    protected T target;

    private View viewNavigateLeft;

    private View viewBestBatteryLife;

    private View viewBestVideo;

    private View viewOptimized;

    protected ImageQualityActivityBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The back button is both a field and a click source. castView checks that it is a
      // RelativeLayout, failing with the given description otherwise, before the cast assigns it.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'mBtnNavigateLeft' and method 'onClick'");
      finder.castView(view, R.id.btn_navigate_left, "field 'mBtnNavigateLeft'");
      target.mBtnNavigateLeft = (RelativeLayout) view;
      viewNavigateLeft = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      // These three check icons only receive fields; the rows that hold them carry the click
      // listeners bound below.
      target.mIvBestVideo = finder.findRequiredViewAsType(source, R.id.iv_best_video, "field 'mIvBestVideo'", ImageView.class);
      target.mIvOptimized = finder.findRequiredViewAsType(source, R.id.iv_optimized, "field 'mIvOptimized'", ImageView.class);
      target.mIvBestBatteyLife = finder.findRequiredViewAsType(source, R.id.iv_best_battey_life, "field 'mIvBestBatteyLife'", ImageView.class);
      // The rows have no fields, so the kept view is the only handle unbind has for removing the
      // listener.
      view = finder.findRequiredView(source, R.id.rl_best_battery_life, "method 'onClick'");
      viewBestBatteryLife = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_best_video, "method 'onClick'");
      viewBestVideo = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_optimized, "method 'onClick'");
      viewOptimized = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // this.target is cleared last in unbind, so a second unbind ends here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mBtnNavigateLeft = null;
      target.mNavigateTitle = null;
      target.mIvBestVideo = null;
      target.mIvOptimized = null;
      target.mIvBestBatteyLife = null;

      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;
      viewBestBatteryLife.setOnClickListener(null);
      viewBestBatteryLife = null;
      viewBestVideo.setOnClickListener(null);
      viewBestVideo = null;
      viewOptimized.setOnClickListener(null);
      viewOptimized = null;

      this.target = null;
    }
  }
}
