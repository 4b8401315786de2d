/*
 * Binds HotSpotFactoryConfig to its layout through Butter Knife's ViewBinder interface. The
 * Binding fills six activity fields and routes clicks on five views to onViewClicked: the help
 * area, the agree checkbox, the next button, the back button and the no-voice-prompt link. It
 * keeps its own references to those five clickable views so unbind can detach their listeners
 * after clearing the fields. target is nulled last, so calling unbind twice throws
 * IllegalStateException.
 */
package com.zendevo.zendevo.module.add.hotspot;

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

public class HotSpotFactoryConfig$$ViewBinder<T extends HotSpotFactoryConfig> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends HotSpotFactoryConfig> implements Unbinder {
    protected T target;

    /**
     * The binding keeps each clickable view itself, because two of them have no activity field and
     * the others' fields are nulled before the listeners are removed.
     */
    private View ly_comment_right;

    private View chk_next_agree;

    private View btn_hot_spot_guide_next;

    private View btnNavigateLeft;

    private View no_voice_prompt_was_heard;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field \'navigate_title\'", TextView.class);
      // A view that is both a field and a click target is looked up once, and its description
      // mentions both uses so an error for a missing id names each.
      ly_comment_right = finder.findRequiredView(source, R.id.ly_comment_right, "field \'ly_comment_right\' and method 'onViewClicked'");
      target.ly_comment_right = ly_comment_right;
      ly_comment_right.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      target.img_comment_right = finder.findRequiredViewAsType(source, R.id.img_comment_right, "field \'img_comment_right\'", ImageView.class);
      chk_next_agree = finder.findRequiredView(source, R.id.chk_next_agree, "field \'chk_next_agree\' and method 'onViewClicked'");
      // castView converts the looked-up view to the field's type, CheckedTextView here, and fails
      // with the description if the layout holds a different type.
      target.chk_next_agree = finder.castView(chk_next_agree, R.id.chk_next_agree, "field \'chk_next_agree\'");
      chk_next_agree.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      btn_hot_spot_guide_next = finder.findRequiredView(source, R.id.btn_hot_spot_guide_next, "field \'btn_hot_spot_guide_next\' and method 'onViewClicked'");
      target.btn_hot_spot_guide_next = finder.castView(btn_hot_spot_guide_next, R.id.btn_hot_spot_guide_next, "field \'btn_hot_spot_guide_next\'");
      btn_hot_spot_guide_next.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      // ly serves only as the anchor below which the help popup is shown.
      target.ly = finder.findRequiredView(source, R.id.ly, "field \'ly\'");
      btnNavigateLeft = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      btnNavigateLeft.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      // The no-voice-prompt link has no field in the activity, so only the binding keeps it.
      no_voice_prompt_was_heard = finder.findRequiredView(source, R.id.no_voice_prompt_was_heard, "method 'onViewClicked'");
      no_voice_prompt_was_heard.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigate_title = null;
      target.ly_comment_right = null;
      target.img_comment_right = null;
      target.chk_next_agree = null;
      target.btn_hot_spot_guide_next = null;
      target.ly = null;

      // Each listener is set to null before its reference is dropped, so clicks after unbind no
      // longer reach the activity.
      ly_comment_right.setOnClickListener(null);
      ly_comment_right = null;
      chk_next_agree.setOnClickListener(null);
      chk_next_agree = null;
      btn_hot_spot_guide_next.setOnClickListener(null);
      btn_hot_spot_guide_next = null;
      btnNavigateLeft.setOnClickListener(null);
      btnNavigateLeft = null;
      no_voice_prompt_was_heard.setOnClickListener(null);
      no_voice_prompt_was_heard = null;

      this.target = null;
    }
  }
}
