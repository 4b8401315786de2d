/*
 * Connects the first add-device guide screen's views to AddDeviceGuideTip1Activity. A Binding
 * finds each view by resource id, fills the activity's seven view fields, and sends clicks from
 * five views to the single onViewClicked handler. Four of the clickable views are also fields; the
 * back arrow is looked up only for its listener. The Binding keeps each clickable view so unbind
 * can remove the listeners, null the activity's fields and reject a repeated call.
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

public class AddDeviceGuideTip1Activity$$ViewBinder<T extends AddDeviceGuideTip1Activity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // A new Binding is made per call, and it holds the view references until unbind.
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends AddDeviceGuideTip1Activity> implements Unbinder {
    protected T target;

    private View viewBtnAddCameraGuideNext;

    private View viewChkScannextAgree;

    private View viewTvHowAddDoorbell;

    private View viewNoVoicePromptWasHeard;

    private View viewBtnNavigateLeft;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup throws if the id is missing from the layout, and the cast checks the
      // view against the field's declared type. Renaming a view id or changing its class must
      // therefore be matched here and in the activity.
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.iv_add_guide_anim = finder.findRequiredViewAsType(source, R.id.iv_add_guide_anim, "field 'iv_add_guide_anim'", ImageView.class);
      view = finder.findRequiredView(source, R.id.btn_add_camera_guide_next, "field 'btnAddCameraGuideNext' and method 'onViewClicked'");
      finder.castView(view, R.id.btn_add_camera_guide_next, "field 'btnAddCameraGuideNext'");
      target.btnAddCameraGuideNext = (Button) view;
      viewBtnAddCameraGuideNext = view;
      // Debounced listener: quick repeat taps are dropped before reaching the activity, which
      // tells the five sources apart by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // The check box gets a plain click listener; its checked state is flipped by the activity,
      // not here.
      view = finder.findRequiredView(source, R.id.chk_scannext_agree, "field 'chk_scannext_agree' and method 'onViewClicked'");
      finder.castView(view, R.id.chk_scannext_agree, "field 'chk_scannext_agree'");
      target.chk_scannext_agree = (CheckedTextView) view;
      viewChkScannextAgree = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_how_add_doorbell, "field 'tv_how_add_doorbell' and method 'onViewClicked'");
      finder.castView(view, R.id.tv_how_add_doorbell, "field 'tv_how_add_doorbell'");
      target.tv_how_add_doorbell = (TextView) view;
      viewTvHowAddDoorbell = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // This text view is only a field; its clicks are not routed.
      target.tv_add_device_guide_tip1 = finder.findRequiredViewAsType(source, R.id.tv_add_device_guide_tip1, "field 'tv_add_device_guide_tip1'", TextView.class);
      view = finder.findRequiredView(source, R.id.no_voice_prompt_was_heard, "field 'no_voice_prompt_was_heard' and method 'onViewClicked'");
      finder.castView(view, R.id.no_voice_prompt_was_heard, "field 'no_voice_prompt_was_heard'");
      target.no_voice_prompt_was_heard = (TextView) view;
      viewNoVoicePromptWasHeard = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // The back arrow has no field, only the shared click listener.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      viewBtnNavigateLeft = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails here, because the first one already nulled the stored views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigate_title = null;
      target.iv_add_guide_anim = null;
      target.btnAddCameraGuideNext = null;
      target.chk_scannext_agree = null;
      target.tv_how_add_doorbell = null;
      target.tv_add_device_guide_tip1 = null;
      target.no_voice_prompt_was_heard = null;

      // Clearing each listener removes the view's link to the listener, which holds the activity.
      viewBtnAddCameraGuideNext.setOnClickListener(null);
      viewBtnAddCameraGuideNext = null;
      viewChkScannextAgree.setOnClickListener(null);
      viewChkScannextAgree = null;
      viewTvHowAddDoorbell.setOnClickListener(null);
      viewTvHowAddDoorbell = null;
      viewNoVoicePromptWasHeard.setOnClickListener(null);
      viewNoVoicePromptWasHeard = null;
      viewBtnNavigateLeft.setOnClickListener(null);
      viewBtnNavigateLeft = null;

      this.target = null;
    }
  }
}
