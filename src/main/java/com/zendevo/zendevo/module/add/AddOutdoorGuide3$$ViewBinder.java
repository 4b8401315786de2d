/*
 * Connects the AddOutdoorGuide3 screen's layout to its fields and click handler. bind creates an
 * unbinder whose constructor looks up five views by ID, stores them in the activity's fields, and
 * sends clicks on the next button, the agree checkbox and the back button to onViewClicked. The
 * unbinder keeps its own references to those three clickable views so that unbind can detach their
 * listeners after clearing the activity's fields. unbind may run once; a second call throws.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class AddOutdoorGuide3$$ViewBinder<T extends AddOutdoorGuide3> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new AddOutdoorGuide3Unbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the clicked views from construction until unbind. Every lookup is a
   * required one, so a layout missing any of these IDs fails here rather than later in the
   * activity.
   */
  protected static class AddOutdoorGuide3Unbinder<T extends AddOutdoorGuide3> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the listener; the activity's own field for this view is
     * cleared separately.
     */
    private View nextView;

    private View agreeView;

    private View navigateLeftView;

    protected AddOutdoorGuide3Unbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.iv_add_guide_anim = finder.findRequiredViewAsType(source, R.id.iv_add_guide_anim, "field 'iv_add_guide_anim'", ImageView.class);
      // The lookup message names both the field and the method because this view serves both
      // roles; castView checks the type before the plain cast below.
      view = finder.findRequiredView(source, R.id.btn_add_camera_guide_next, "field 'btnAddCameraGuideNext' and method 'onViewClicked'");
      finder.castView(view, R.id.btn_add_camera_guide_next, "field 'btnAddCameraGuideNext'");
      target.btnAddCameraGuideNext = (Button) view;
      nextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.chk_scannext_agree, "field 'chk_scannext_agree' and method 'onViewClicked'");
      finder.castView(view, R.id.chk_scannext_agree, "field 'chk_scannext_agree'");
      target.chk_scannext_agree = (CheckedTextView) view;
      agreeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      target.tv_tip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
      // The back button is wired for clicks only, so no activity field is set for it and unbind
      // clears only its listener.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds the target already null and throws instead of touching cleared
      // views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigate_title = null;
      target.iv_add_guide_anim = null;
      target.btnAddCameraGuideNext = null;
      target.chk_scannext_agree = null;
      target.tv_tip = null;

      nextView.setOnClickListener(null);
      nextView = null;
      agreeView.setOnClickListener(null);
      agreeView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;

      this.target = null;
    }
  }
}
