/*
 * Binds RollActivity's views and click handlers through ButterKnife. bind creates an unbinder
 * whose constructor finds each required view in the source, assigns it to the matching activity
 * field, and wires five clickable views to the activity's one onClick method. The unbinder keeps
 * its own references to those five views so that unbind can detach their listeners. unbind clears
 * the activity fields, the listeners and its own target, and a second call throws
 * IllegalStateException.
 */
package com.zendevo.zendevo.module.roll;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Each bind call returns a new unbinder, so the bindings made by one call are cleared only by that
 * unbinder's unbind.
 */
public class RollActivity$$ViewBinder<T extends RollActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new RollActivityUnbinder<>(target, finder, source);
  }

  /**
   * target stays set until unbind runs, and a null target is how unbind detects that the bindings
   * were already cleared.
   */
  protected static class RollActivityUnbinder<T extends RollActivity> implements Unbinder {
    protected T target;

    /**
     * These five fields hold the views that received click listeners, so unbind can still reach
     * them after the activity fields are nulled; viewNavigateLeft has no matching activity field.
     */
    private View viewNavigateRightselect;

    private View viewNavigateLeft;

    private View viewRollFileSelectall;

    private View viewRollFileShare;

    private View viewRollFileDelete;

    protected RollActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The findRequiredView variants fail with the quoted description when an id is missing from
      // the bound layout, so every id listed here must exist in that layout.
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
      // castView checks the view's type against the same id and description before the plain cast
      // below assigns it to the field.
      view = finder.findRequiredView(source, R.id.tv_navigate_rightselect, "field 'tv_navigate_rightselect' and method 'onClick'");
      finder.castView(view, R.id.tv_navigate_rightselect, "field 'tv_navigate_rightselect'");
      target.tv_navigate_rightselect = (TextView) view;
      viewNavigateRightselect = view;
      // Every click forwarded here reaches the activity's single onClick, which tells the buttons
      // apart by view id; the debouncing base class drops a click that arrives before the previous
      // one's debounce is reset.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.ly_navigate_rightselect = finder.findRequiredView(source, R.id.ly_navigate_rightselect, "field 'ly_navigate_rightselect'");
      target.tl_roll_option = finder.findRequiredViewAsType(source, R.id.tl_roll_option, "field 'tl_roll_option'", TabLayout.class);
      target.viewpager_roll = finder.findRequiredViewAsType(source, R.id.viewpager_roll, "field 'viewpager_roll'", ViewPager.class);
      target.rl_roll_file_func = finder.findRequiredViewAsType(source, R.id.rl_roll_file_func, "field 'rl_roll_file_func'", RelativeLayout.class);
      view = finder.findRequiredView(source, R.id.iv_roll_file_share, "field 'iv_roll_file_share' and method 'onClick'");
      finder.castView(view, R.id.iv_roll_file_share, "field 'iv_roll_file_share'");
      target.iv_roll_file_share = (ImageButton) view;
      viewRollFileShare = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_roll_file_delete, "field 'iv_roll_file_delete' and method 'onClick'");
      finder.castView(view, R.id.iv_roll_file_delete, "field 'iv_roll_file_delete'");
      target.iv_roll_file_delete = (ImageButton) view;
      viewRollFileDelete = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_roll_file_selectall, "field 'tv_roll_file_selectall' and method 'onClick'");
      finder.castView(view, R.id.tv_roll_file_selectall, "field 'tv_roll_file_selectall'");
      target.tv_roll_file_selectall = (TextView) view;
      viewRollFileSelectall = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // The left navigation button is looked up only for its click handler, so there is no field
      // to cast or assign.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      viewNavigateLeft = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind reaches this branch, because the last step of a successful unbind sets
      // target to null.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      target.navigate_title = null;
      target.btn_navigate_right = null;
      target.tv_navigate_rightselect = null;
      target.ly_navigate_rightselect = null;
      target.tl_roll_option = null;
      target.viewpager_roll = null;
      target.rl_roll_file_func = null;
      target.iv_roll_file_share = null;
      target.iv_roll_file_delete = null;
      target.tv_roll_file_selectall = null;

      // Removing each listener drops the anonymous listener's reference to the target activity
      // before the view reference itself is cleared.
      viewNavigateRightselect.setOnClickListener(null);
      viewNavigateRightselect = null;
      viewRollFileShare.setOnClickListener(null);
      viewRollFileShare = null;
      viewRollFileDelete.setOnClickListener(null);
      viewRollFileDelete = null;
      viewRollFileSelectall.setOnClickListener(null);
      viewRollFileSelectall = null;
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;

      this.target = null;
    }
  }
}
