/*
 * Connects the firmware upgrade screen's views to fields of BpiFirmwareUpgradeActivity and sends
 * clicks on its upgrade and back buttons to the activity's onClick. The Binding constructor does
 * every lookup at bind time. unbind later nulls those fields and removes the listeners, and the
 * two View fields exist only so unbind can reach the buttons again.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class BpiFirmwareUpgradeActivity$$ViewBinder<T extends com.zendevo.zendevo.module.setting.BpiFirmwareUpgradeActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        return new BpiFirmwareUpgradeActivity$$ViewBinder.Binding<>(target, finder, source);
    }

    /**
     * Holds the target between bind and unbind; a null target marks the binding as already
     * cleared, so unbind can succeed only once.
     */
    protected static class Binding<T extends com.zendevo.zendevo.module.setting.BpiFirmwareUpgradeActivity> implements Unbinder {
        protected T target;

        private View viewBtnUpgrade;

        private View viewBtnNavigateLeft;

        /**
         * Each lookup is required, so a layout missing any of these ids fails here with a message
         * naming the field, instead of leaving a null field that crashes later. The description
         * strings are used only for those messages.
         */
        protected Binding(final T target, Finder finder, Object source) {
            this.target = target;

            target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
            target.mTvCurrFirwareVerTittle = finder.findRequiredViewAsType(source, R.id.tv_curr_firware_ver_tittle, "field 'mTvCurrFirwareVerTittle'", TextView.class);
            target.mTvCurrFirwareVer = finder.findRequiredViewAsType(source, R.id.tv_curr_firware_ver, "field 'mTvCurrFirwareVer'", TextView.class);
            target.mTvUpToDateTip = finder.findRequiredViewAsType(source, R.id.tv_up_to_date_tip, "field 'mTvUpToDateTip'", TextView.class);
            target.mTvUpgradeFirwareVerTittle = finder.findRequiredViewAsType(source, R.id.tv_upgrade_firware_ver_tittle, "field 'mTvUpgradeFirwareVerTittle'", TextView.class);
            target.mTvUpgradeFirwareVer = finder.findRequiredViewAsType(source, R.id.tv_upgrade_firware_ver, "field 'mTvUpgradeFirwareVer'", TextView.class);
            target.mTvWhatIsNew = finder.findRequiredViewAsType(source, R.id.tv_what_is_new, "field 'mTvWhatIsNew'", TextView.class);
            target.mTvNewDesc = finder.findRequiredViewAsType(source, R.id.tv_new_desc, "field 'mTvNewDesc'", TextView.class);
            target.mTvUpgrading = finder.findRequiredViewAsType(source, R.id.tv_upgrading, "field 'mTvUpgrading'", TextView.class);
            target.mTvUpgradingDot = finder.findRequiredViewAsType(source, R.id.tv_upgrading_dot, "field 'mTvUpgradingDot'", TextView.class);
            View view = finder.findRequiredView(source, R.id.btn_upgrade, "field 'mBtnUpgrade' and method 'onClick'");
            // Checks that the upgrade view is a Button, so a wrong widget type fails with a
            // message naming mBtnUpgrade before the plain cast on the next line.
            finder.castView(view, R.id.btn_upgrade, "field 'mBtnUpgrade'");
            target.mBtnUpgrade = (Button) view;
            viewBtnUpgrade = view;
            // The debouncing listener ignores a second click that arrives in the same burst as the
            // first; accepted clicks go to target.onClick, which tells the two buttons apart by
            // view id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View view) {
                    target.onClick(view);
                }
            });
            target.mTvUpgradeNote1 = finder.findRequiredViewAsType(source, R.id.tv_upgrade_note1, "field 'mTvUpgradeNote1'", TextView.class);
            // The back button has no field in the activity; only its listener is bound, and it
            // shares onClick with the upgrade button.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            viewBtnNavigateLeft = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View view) {
                    target.onClick(view);
                }
            });
        }

        /**
         * Throws if called a second time. Nulls every bound field, then detaches both listeners so
         * the views no longer reach the activity through the anonymous listener classes.
         */
        @Override public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mNavigateTitle = null;
            target.mTvCurrFirwareVerTittle = null;
            target.mTvCurrFirwareVer = null;
            target.mTvUpToDateTip = null;
            target.mTvUpgradeFirwareVerTittle = null;
            target.mTvUpgradeFirwareVer = null;
            target.mTvWhatIsNew = null;
            target.mTvNewDesc = null;
            target.mTvUpgrading = null;
            target.mTvUpgradingDot = null;
            target.mBtnUpgrade = null;
            target.mTvUpgradeNote1 = null;

            viewBtnUpgrade.setOnClickListener(null);
            viewBtnUpgrade = null;
            viewBtnNavigateLeft.setOnClickListener(null);
            viewBtnNavigateLeft = null;

            this.target = null;
        }
    }
}
