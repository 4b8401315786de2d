/*
 * Wires the face-detection activity's views and click handling for ButterKnife. bind builds an
 * ActivityUnbinder, and its constructor does all the work: it looks up each required view in the
 * source, assigns it to the matching activity field, and attaches a debouncing click listener that
 * forwards to the activity's single onClick method. The unbinder keeps its own references to the
 * six clickable views. unbind uses them to null the activity fields, detach every listener it
 * attached, and drop the target. Calling unbind a second time throws.
 */
package com.zendevo.zendevo.module.face;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.FlowLayout;

/**
 * Generic over the activity type, so a subclass of the activity can reuse the same binding.
 */
public class FaceDetectionActivity$$ViewBinder<T extends FaceDetectionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen in the unbinder's constructor, so a missing required view fails here,
    // before bind returns.
    return new ActivityUnbinder<>(target, finder, source);
  }

  protected static class ActivityUnbinder<T extends FaceDetectionActivity> implements Unbinder {
    protected T target;

    /**
     * These six views are the ones given click listeners. Navigate-left, confirm, cancel and
     * name-commit have no activity field, so these references are the only way unbind can reach
     * their listeners.
     */
    private View navigateLeftView;

    private View reshootView;

    private View confirmView;

    private View cancelView;

    private View nameCommitView;

    private View takePhotoView;

    protected ActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.faceDetectView = finder.findRequiredViewAsType(source, R.id.faceDetectView, "field 'faceDetectView'", FaceDetectView.class);
      target.iv_face_take_photo = finder.findRequiredViewAsType(source, R.id.iv_face_take_photo, "field 'iv_face_take_photo'", ImageView.class);
      // Looked up without a type argument because the activity field is declared as a plain View.
      target.iv_face_take_photo_cover = finder.findRequiredView(source, R.id.iv_face_take_photo_cover, "field 'iv_face_take_photo_cover'");
      target.iv_face_take_photo_status = finder.findRequiredViewAsType(source, R.id.iv_face_take_photo_status, "field 'iv_face_take_photo_status'", ImageView.class);
      target.tv_face_take_note = finder.findRequiredViewAsType(source, R.id.tv_face_take_note, "field 'tv_face_take_note'", TextView.class);
      // The description names both the field and the method, so a lookup failure reports every
      // binding that depends on this view.
      view = finder.findRequiredView(source, R.id.ib_face_take_photo, "field 'ib_face_take_photo' and method 'onClick'");
      finder.castView(view, R.id.ib_face_take_photo, "field 'ib_face_take_photo'");
      // The same view is stored in the activity field and in takePhotoView; unbind nulls the first
      // and uses the second to detach the listener.
      target.ib_face_take_photo = (ImageView) view;
      takePhotoView = view;
      // The debouncing listener drops a repeat click that arrives before the main thread has
      // finished with the previous one, so a double tap does not run onClick twice.
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.ll_face_take_photo_confirm = finder.findRequiredViewAsType(source, R.id.ll_face_take_photo_confirm, "field 'll_face_take_photo_confirm'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.btn_face_take_reshoot, "field 'btn_face_take_reshoot' and method 'onClick'");
      finder.castView(view, R.id.btn_face_take_reshoot, "field 'btn_face_take_reshoot'");
      target.btn_face_take_reshoot = (Button) view;
      reshootView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.fl_family_member_name = finder.findRequiredViewAsType(source, R.id.fl_family_member_name, "field 'fl_family_member_name'", FlowLayout.class);
      target.et_family_name = finder.findRequiredViewAsType(source, R.id.et_family_name, "field 'et_family_name'", EditText.class);
      target.ll_face_take_confirm = finder.findRequiredViewAsType(source, R.id.ll_face_take_confirm, "field 'll_face_take_confirm'", ScrollView.class);
      target.fl_face_take_photo = finder.findRequiredViewAsType(source, R.id.fl_face_take_photo, "field 'fl_face_take_photo'", FrameLayout.class);
      // Bound for its click only: the description mentions just the method, and the view is kept
      // in the unbinder rather than in the activity.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_face_take_confirm, "method 'onClick'");
      confirmView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_face_take_cancel, "method 'onClick'");
      cancelView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_face_take_name_commit, "method 'onClick'");
      nameCommitView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target marks an unbinder that has already been used, so a second unbind fails
      // loudly instead of silently touching cleared state.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.navigate_title = null;
      target.faceDetectView = null;
      target.iv_face_take_photo = null;
      target.iv_face_take_photo_cover = null;
      target.iv_face_take_photo_status = null;
      target.tv_face_take_note = null;
      target.ib_face_take_photo = null;
      target.ll_face_take_photo_confirm = null;
      target.btn_face_take_reshoot = null;
      target.fl_family_member_name = null;
      target.et_family_name = null;
      target.ll_face_take_confirm = null;
      target.fl_face_take_photo = null;

      // Detaching each listener releases the anonymous classes that capture target, so the views
      // no longer keep the activity reachable after unbind.
      takePhotoView.setOnClickListener(null);
      takePhotoView = null;
      reshootView.setOnClickListener(null);
      reshootView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      confirmView.setOnClickListener(null);
      confirmView = null;
      cancelView.setOnClickListener(null);
      cancelView = null;
      nameCommitView.setOnClickListener(null);
      nameCommitView = null;

      // Clearing target last is what makes any later unbind call hit the check above.
      this.target = null;
    }
  }
}
