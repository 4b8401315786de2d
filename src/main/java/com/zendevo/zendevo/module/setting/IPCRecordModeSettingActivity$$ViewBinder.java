/*
 * Attaches the record-mode screen's views to IPCRecordModeSettingActivity fields and routes clicks
 * on the two mode toggles and the back button to the activity's onClick. The constructor looks
 * each view up by id in source. unbind clears the same fields and click listeners, then drops the
 * target. A binding is meant for one bind followed by one unbind.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.module.setting.view.SeekbarTextView;

public class IPCRecordModeSettingActivity$$ViewBinder<T extends IPCRecordModeSettingActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new IPCRecordModeSettingActivityBinding<>(target, finder, source);
  }

  protected static class IPCRecordModeSettingActivityBinding<T extends IPCRecordModeSettingActivity> implements Unbinder {
    protected T target;

    private View viewManageSubsMode1;

    private View viewManageSubsMode2;

    private View viewNavigateLeft;

    protected IPCRecordModeSettingActivityBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      // Each mode toggle is both a field and a click source. castView checks that the view is a
      // ToggleButton, failing with the given description otherwise, before the cast below assigns
      // it, and the view is also kept for unbind.
      view = finder.findRequiredView(source, R.id.tb_manage_subs_mode_1, "field 'mTbManageSubsMode1' and method 'onClick'");
      finder.castView(view, R.id.tb_manage_subs_mode_1, "field 'mTbManageSubsMode1'");
      target.mTbManageSubsMode1 = (ToggleButton) view;
      viewManageSubsMode1 = view;
      // DebouncingOnClickListener ignores further clicks until a posted re-enable runs on the main
      // thread, so a quick double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.tb_manage_subs_mode_2, "field 'mTbManageSubsMode2' and method 'onClick'");
      finder.castView(view, R.id.tb_manage_subs_mode_2, "field 'mTbManageSubsMode2'");
      target.mTbManageSubsMode2 = (ToggleButton) view;
      viewManageSubsMode2 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.mRecordDurationProgress = finder.findRequiredViewAsType(source, R.id.record_duration_progress, "field 'mRecordDurationProgress'", SeekBar.class);
      target.mTvRecordDurationProgress = finder.findRequiredViewAsType(source, R.id.tv_record_duration_progress, "field 'mTvRecordDurationProgress'", SeekbarTextView.class);
      target.mProgressContainer = finder.findRequiredViewAsType(source, R.id.ll_record_duration_progress, "field 'mProgressContainer'", LinearLayout.class);
      // The back button has no field; only its listener is attached, and the kept view lets unbind
      // remove it.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      viewNavigateLeft = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end, so a second unbind throws here instead of reaching the
      // already-null view references below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mNavigateTitle = null;
      target.mTbManageSubsMode1 = null;
      target.mTbManageSubsMode2 = null;
      target.mRecordDurationProgress = null;
      target.mTvRecordDurationProgress = null;
      target.mProgressContainer = null;

      // Detaching the listeners stops the views from holding the anonymous listeners, which
      // reference the target activity.
      viewManageSubsMode1.setOnClickListener(null);
      viewManageSubsMode1 = null;
      viewManageSubsMode2.setOnClickListener(null);
      viewManageSubsMode2 = null;
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;

      this.target = null;
    }
  }
}
