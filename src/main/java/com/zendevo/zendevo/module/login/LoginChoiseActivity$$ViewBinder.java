/*
 * Binds LoginChoiseActivity's two Button fields to the login and register views, which the
 * ButterKnife Finder looks up in a source, and clears them again later. bind only constructs
 * LoginChoiseUnbinder, whose constructor does both lookups at once, so a missing or wrongly typed
 * view fails while binding.
 */
package com.zendevo.zendevo.module.login;

import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class LoginChoiseActivity$$ViewBinder<T extends com.zendevo.zendevo.module.login.LoginChoiseActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder func, T target, Object obj) {
        return new LoginChoiseUnbinder<>(target, func, obj);
    }

    protected static class LoginChoiseUnbinder<T extends com.zendevo.zendevo.module.login.LoginChoiseActivity> implements Unbinder {
        protected T target;

        protected LoginChoiseUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            target.btn_choise_login = finder.findRequiredViewAsType(source, R.id.btn_choise_login, "field 'btn_choise_login'", Button.class);
            target.btn_choise_register = finder.findRequiredViewAsType(source, R.id.btn_choise_register, "field 'btn_choise_register'", Button.class);
        }

        /**
         * unbind works once: it nulls both fields and then drops the target, so a second call
         * finds null and throws IllegalStateException.
         */
        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.btn_choise_login = null;
            target.btn_choise_register = null;
            this.target = null;
        }
    }
}
