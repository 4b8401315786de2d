/*
 * Connects a CreateTicketChooseProblemActivity to its views. bind creates a ProblemBinding that
 * looks up the title text and the problem list by id into the activity's fields and forwards
 * back-button clicks to the activity's onClick through a debouncing listener. unbind then clears
 * those fields and the listener, and it may be called only once.
 */
package com.zendevo.zendevo.module.support;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class CreateTicketChooseProblemActivity$$ViewBinder<T extends CreateTicketChooseProblemActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new CreateTicketChooseProblemActivity$$ViewBinder.ProblemBinding(target, finder, source);
  }

  protected static class ProblemBinding<T extends CreateTicketChooseProblemActivity> implements Unbinder {
    protected T target;

    private View leftView;

    protected ProblemBinding(final T target, Finder finder, Object source) {
      this.target = target;

      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.lv_problem = finder.findRequiredViewAsType(source, R.id.lv_problem, "field 'lv_problem'", ListView.class);
      View view;
      // The list gets no click binding here; the activity sets its item click listener itself.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      leftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // The target is nulled at the end of unbind, so a repeated call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigate_title = null;
      target.lv_problem = null;

      leftView.setOnClickListener(null);
      leftView = null;

      this.target = null;
    }
  }
}
