/*
 * Connects a CreateTicketSendEmailActivity to its views. bind creates a SendEmailBinding that
 * looks up by id the title and the two input fields, one for the problem text and one for the
 * email address. It then attaches debouncing click listeners to the back and send buttons, and
 * both listeners call the activity's onClick. The binding keeps those two buttons so unbind can
 * remove their listeners, clear the three fields and drop the target; a second unbind call throws.
 */
package com.zendevo.zendevo.module.support;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class CreateTicketSendEmailActivity$$ViewBinder<T extends CreateTicketSendEmailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new CreateTicketSendEmailActivity$$ViewBinder.SendEmailBinding(target, finder, source);
  }

  protected static class SendEmailBinding<T extends CreateTicketSendEmailActivity> implements Unbinder {
    protected T target;

    /**
     * Both button references are kept only so that unbind can detach their listeners.
     */
    private View leftView;

    private View sendView;

    protected SendEmailBinding(final T target, Finder finder, Object source) {
      this.target = target;

      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.et_create_ticket_input_problem = finder.findRequiredViewAsType(source, R.id.et_create_ticket_input_problem, "field 'et_create_ticket_input_problem'", EditText.class);
      target.et_create_ticket_input_email = finder.findRequiredViewAsType(source, R.id.et_create_ticket_input_email, "field 'et_create_ticket_input_email'", EditText.class);
      View view;
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      leftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Send and back share one handler, and the activity tells them apart by view id.
      view = finder.findRequiredView(source, R.id.btn_send_email, "method 'onClick'");
      sendView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // Nulling the target at the end of unbind makes this check reject a second call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigate_title = null;
      target.et_create_ticket_input_problem = null;
      target.et_create_ticket_input_email = null;

      leftView.setOnClickListener(null);
      leftView = null;
      sendView.setOnClickListener(null);
      sendView = null;

      this.target = null;
    }
  }
}
