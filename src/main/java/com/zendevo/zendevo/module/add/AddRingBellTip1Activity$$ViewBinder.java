/*
 * Connects the AddRingBellTip1Activity layout to its two text fields and sends clicks on the back
 * button and the add-now button to onViewClicked. Neither clickable view is an activity field; the
 * unbinder keeps them only to remove their listeners in unbind. unbind clears the text fields
 * first and throws if called a second time.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class AddRingBellTip1Activity$$ViewBinder<T extends AddRingBellTip1Activity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new AddRingBellTip1ActivityUnbinder<>(target, finder, source);
  }

  protected static class AddRingBellTip1ActivityUnbinder<T extends AddRingBellTip1Activity> implements Unbinder {
    protected T target;

    /**
     * Both click sources are held here alone, since the activity declares no field for them.
     */
    private View navigateLeftView;

    private View addNowView;

    protected AddRingBellTip1ActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
      target.tv_doorbell_can_be_used_ring_bell = finder.findRequiredViewAsType(source, R.id.tv_doorbell_can_be_used_ring_bell, "field 'tv_doorbell_can_be_used_ring_bell'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      // Required lookup: a layout without add_now fails at bind time instead of leaving the button
      // inert.
      view = finder.findRequiredView(source, R.id.add_now, "method 'onViewClicked'");
      addNowView = view;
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
      // A second unbind throws rather than dereferencing the listener views set to null below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigateTitle = null;
      target.tv_doorbell_can_be_used_ring_bell = null;

      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      addNowView.setOnClickListener(null);
      addNowView = null;

      this.target = null;
    }
  }
}
