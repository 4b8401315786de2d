/*
 * Binds the activity's views by id into its fields and sends clicks from five views to its single
 * onClick handler, then undoes all of it in unbind. bind builds a ViewUnbinder whose constructor
 * does every lookup at once. The unbinder keeps the target and each clickable view so that unbind
 * can null the target's fields and detach every listener. unbind may run only once: it clears its
 * target reference and throws on a second call.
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
import com.zendevo.zendevo.common.userwidget.CropImageView;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;

public class AlarmAreaSettingActivity$$ViewBinder<T extends AlarmAreaSettingActivity>
    implements ViewBinder<T> {
  /**
   * All lookups and listener wiring happen in the ViewUnbinder constructor, so when this returns
   * every bound field on target is set, or an exception has already been thrown.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends AlarmAreaSettingActivity> implements Unbinder {
    /**
     * Set to null at the end of unbind, and a null value marks the bindings as already cleared.
     */
    protected T target;

    /**
     * These view references exist only so unbind can remove their click listeners;
     * navigateRightSaveView and allAreaView have no matching field on the target.
     */
    private View navigateLeftView;

    private View connFailView;

    private View commentRightView;

    private View navigateRightSaveView;

    private View allAreaView;

    protected ViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView and findRequiredViewAsType throw when the id is absent from source, so a
      // layout missing one of these ids fails here instead of leaving a null field.
      target.live_surface_view = finder.findRequiredViewAsType(source, R.id.live_surface_view, "field 'live_surface_view'", VideoSurfaceView.class);
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'mBtnNavigateLeft' and method 'onClick'");
      // castView checks that the view can be treated as the field's type before the plain cast
      // below; the description string only feeds the error message.
      finder.castView(view, R.id.btn_navigate_left, "field 'mBtnNavigateLeft'");
      target.mBtnNavigateLeft = (RelativeLayout) view;
      navigateLeftView = view;
      // DebouncingOnClickListener drops a click that follows closely on another, so a quick double
      // tap reaches onClick once; every listener here forwards to the same target.onClick, which
      // switches on the view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      target.cropImageView = finder.findRequiredViewAsType(source, R.id.cropImageView, "field 'cropImageView'", CropImageView.class);
      target.imgv_loading = finder.findRequiredViewAsType(source, R.id.imgv_loading, "field 'imgv_loading'", ImageView.class);
      view = finder.findRequiredView(source, R.id.imgv_conn_fail, "field 'imgv_conn_fail' and method 'onClick'");
      finder.castView(view, R.id.imgv_conn_fail, "field 'imgv_conn_fail'");
      target.imgv_conn_fail = (ImageView) view;
      connFailView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      target.tv_connect_error_describe = finder.findRequiredViewAsType(source, R.id.tv_connect_error_describe, "field 'tv_connect_error_describe'", TextView.class);
      view = finder.findRequiredView(source, R.id.ly_comment_right, "field 'ly_comment_right' and method 'onClick'");
      // The target field is a plain View, so no cast check is needed here.
      target.ly_comment_right = view;
      commentRightView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      target.img_comment_right = finder.findRequiredViewAsType(source, R.id.img_comment_right, "field 'img_comment_right'", ImageView.class);
      // Click-only binding: the view is kept only in this unbinder, not on the target.
      view = finder.findRequiredView(source, R.id.ly_navigate_rightsave, "method 'onClick'");
      navigateRightSaveView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_all_area, "method 'onClick'");
      allAreaView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // Calling unbind twice throws, because the first call nulls this.target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.live_surface_view = null;
      target.mBtnNavigateLeft = null;
      target.mNavigateTitle = null;
      target.cropImageView = null;
      target.imgv_loading = null;
      target.imgv_conn_fail = null;
      target.tv_connect_error_describe = null;
      target.ly_comment_right = null;
      target.img_comment_right = null;

      // Removing the listeners drops the views' hold on the target through the anonymous listeners
      // that capture it.
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      connFailView.setOnClickListener(null);
      connFailView = null;
      commentRightView.setOnClickListener(null);
      commentRightView = null;
      navigateRightSaveView.setOnClickListener(null);
      navigateRightSaveView = null;
      allAreaView.setOnClickListener(null);
      allAreaView = null;

      this.target = null;
    }
  }
}
