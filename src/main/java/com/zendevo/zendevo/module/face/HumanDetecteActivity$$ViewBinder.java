/*
 * Wires HumanDetecteActivity's views and click handling for ButterKnife. bind creates a
 * ViewUnbinder whose constructor looks up each required view in source, stores seven of them in
 * the activity's fields and routes clicks on four views to the activity's single onViewClicked
 * method. The unbinder keeps its own references to those four clickable views so that unbind can
 * still detach their listeners after clearing the activity's fields. bind must come before unbind,
 * and unbind works only once per binding.
 */
package com.zendevo.zendevo.module.face;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.module.roll.widget.PinnedHeaderExpandableListView;

/**
 * Holds no state of its own; each bind call returns a fresh ViewUnbinder, so an activity can be
 * bound again after an unbind.
 */
public class HumanDetecteActivity$$ViewBinder<T extends HumanDetecteActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new HumanDetecteActivity$$ViewBinder.ViewUnbinder<T>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends HumanDetecteActivity> implements Unbinder {
    /**
     * The clickable views are kept here as well as on the activity so that unbind can reach them
     * to remove their listeners. The navigate-left and delete views are never stored on the
     * activity at all.
     */
    private View navigateLeftView;

    private View selectAllView;

    private View rightSelectView;

    private View deleteView;

    protected T target;

    protected ViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup throws with the quoted field name when the id is absent from source,
      // so a layout lacking any of these ids stops binding at that point.
      target.rl_roll_file_func = finder.findRequiredViewAsType(source, R.id.rl_roll_file_func, "field 'rl_roll_file_func'", RelativeLayout.class);
      target.lv_pinned_section_stranger = finder.findRequiredViewAsType(source, R.id.lv_pinned_section_stranger, "field 'lv_pinned_section_stranger'", PinnedHeaderExpandableListView.class);
      target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
      target.img_navigate_rightselect = finder.findRequiredViewAsType(source, R.id.img_navigate_rightselect, "field 'img_navigate_rightselect'", ImageView.class);
      view = finder.findRequiredView(source, R.id.ly_navigate_rightselect_pic, "field 'ly_navigate_rightselect_pic' and method 'onViewClicked'");
      target.ly_navigate_rightselect_pic = view;
      rightSelectView = view;
      // All four listeners call the same onViewClicked, and the activity tells the clicks apart by
      // view id. The debouncing base class drops a click that arrives while an earlier click is
      // still pending.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_roll_file_selectall, "field 'tv_roll_file_selectall' and method 'onViewClicked'");
      finder.castView(view, R.id.tv_roll_file_selectall, "field 'tv_roll_file_selectall'");
      target.tv_roll_file_selectall = (TextView) view;
      selectAllView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.tv_stranger_photo_count = finder.findRequiredViewAsType(source, R.id.tv_stranger_photo_count, "field 'tv_stranger_photo_count'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_roll_file_delete, "method 'onViewClicked'");
      deleteView = view;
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
      // A second unbind, or one made after the target was cleared, throws instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rl_roll_file_func = null;
      target.lv_pinned_section_stranger = null;
      target.navigateTitle = null;
      target.img_navigate_rightselect = null;
      target.ly_navigate_rightselect_pic = null;
      target.tv_roll_file_selectall = null;
      target.tv_stranger_photo_count = null;

      // Removing the listeners matters because each anonymous listener captures target, so a
      // listener left attached would keep the activity reachable from its view.
      rightSelectView.setOnClickListener(null);
      rightSelectView = null;
      selectAllView.setOnClickListener(null);
      selectAllView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      deleteView.setOnClickListener(null);
      deleteView = null;

      this.target = null;
    }
  }
}
