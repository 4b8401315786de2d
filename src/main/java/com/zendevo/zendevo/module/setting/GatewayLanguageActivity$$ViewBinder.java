/*
 * Connects the language screen's layout to its activity. bind creates a LanguageBinding, which
 * looks up the title text and seven check-mark images by id and writes them into the activity's
 * fields. It also attaches click listeners to the back button and seven language rows, and each
 * listener forwards to the activity's onClick. The binding keeps the clicked views and the target
 * so that unbind can later detach each listener and null the fields. unbind works only once: it
 * clears the target, so a second call throws.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class GatewayLanguageActivity$$ViewBinder<T extends GatewayLanguageActivity> implements ViewBinder<T> {

  /**
   * Each call builds a fresh binding and returns it as the Unbinder, which the caller must keep to
   * release the views later.
   */
  public Unbinder bind(Finder finder, T target, Object source) {
    return new GatewayLanguageActivity$$ViewBinder.LanguageBinding(target, finder, source);
  }

  protected static class LanguageBinding<T extends GatewayLanguageActivity> implements Unbinder {
    /**
     * Held until unbind and null afterwards; a repeated unbind is detected by this being null.
     */
    protected T target;

    /**
     * The row views are kept only so unbind can remove their listeners; the activity never
     * receives them as fields.
     */
    private View navigateLeftView;
    private View cnView;
    private View enView;
    private View ruView;
    private View esView;
    private View deView;
    private View frView;
    private View itView;

    protected LanguageBinding(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup throws at bind time if the id is absent or the view is not of the requested
      // class, and the quoted text names the field in that error. A layout lacking any of these
      // ids therefore makes bind fail.
      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      target.ivHostLanCn = finder.findRequiredViewAsType(source, R.id.iv_host_lan_cn, "field 'ivHostLanCn'", ImageView.class);
      target.ivHostLanEn = finder.findRequiredViewAsType(source, R.id.iv_host_lan_en, "field 'ivHostLanEn'", ImageView.class);
      target.ivHostLanRu = finder.findRequiredViewAsType(source, R.id.iv_host_lan_ru, "field 'ivHostLanRu'", ImageView.class);
      target.ivHostLanEs = finder.findRequiredViewAsType(source, R.id.iv_host_lan_es, "field 'ivHostLanEs'", ImageView.class);
      target.ivHostLanDe = finder.findRequiredViewAsType(source, R.id.iv_host_lan_de, "field 'ivHostLanDe'", ImageView.class);
      target.ivHostLanFr = finder.findRequiredViewAsType(source, R.id.iv_host_lan_fr, "field 'ivHostLanFr'", ImageView.class);
      target.ivHostLanIt = finder.findRequiredViewAsType(source, R.id.iv_host_lan_it, "field 'ivHostLanIt'", ImageView.class);

      // Every click target routes to the same onClick, which tells them apart by view id. The
      // debouncing listener suppresses rapid repeat taps, so one quick double tap does not start
      // two language requests.
      this.navigateLeftView = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      this.navigateLeftView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });

      this.cnView = finder.findRequiredView(source, R.id.rl_host_lan_cn, "method 'onClick'");
      this.cnView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });

      this.enView = finder.findRequiredView(source, R.id.rl_host_lan_en, "method 'onClick'");
      this.enView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });

      this.ruView = finder.findRequiredView(source, R.id.rl_host_lan_ru, "method 'onClick'");
      this.ruView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });

      this.esView = finder.findRequiredView(source, R.id.rl_host_lan_es, "method 'onClick'");
      this.esView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });

      this.deView = finder.findRequiredView(source, R.id.rl_host_lan_de, "method 'onClick'");
      this.deView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });

      this.frView = finder.findRequiredView(source, R.id.rl_host_lan_fr, "method 'onClick'");
      this.frView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });

      this.itView = finder.findRequiredView(source, R.id.rl_host_lan_it, "method 'onClick'");
      this.itView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    @Override
    public void unbind() {
      // A null target marks an earlier unbind, so a second call fails loudly instead of touching
      // cleared views.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the activity's fields drops its references to the layout's views once unbinding
      // happens.
      target.mNavigateTitle = null;
      target.ivHostLanCn = null;
      target.ivHostLanEn = null;
      target.ivHostLanRu = null;
      target.ivHostLanEs = null;
      target.ivHostLanDe = null;
      target.ivHostLanFr = null;
      target.ivHostLanIt = null;

      // Removing each listener before dropping the view stops a later click from reaching the
      // target through the anonymous listener, which captured it.
      this.navigateLeftView.setOnClickListener(null);
      this.navigateLeftView = null;
      this.cnView.setOnClickListener(null);
      this.cnView = null;
      this.enView.setOnClickListener(null);
      this.enView = null;
      this.ruView.setOnClickListener(null);
      this.ruView = null;
      this.esView.setOnClickListener(null);
      this.esView = null;
      this.deView.setOnClickListener(null);
      this.deView = null;
      this.frView.setOnClickListener(null);
      this.frView = null;
      this.itView.setOnClickListener(null);
      this.itView = null;

      // Cleared last, so the guard above treats any following unbind as already done.
      this.target = null;
    }
  }
}
