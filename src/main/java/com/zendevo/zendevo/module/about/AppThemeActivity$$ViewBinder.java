/*
 * Wires AppThemeActivity's layout views to its fields and routes their taps to its onClick, then
 * undoes this on request. bind creates an InnerUnbinder, and its constructor looks up each view in
 * source through the Finder. It stores ten views into the target's fields and attaches a
 * debouncing click listener to seven views, keeping those seven in its own fields. unbind may run
 * once after bind: it clears the target's fields, detaches the seven listeners and drops its own
 * references.
 */
package com.zendevo.zendevo.module.about;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.VariableImageView3;

public class AppThemeActivity$$ViewBinder<T extends AppThemeActivity>
  implements ViewBinder<T>
{
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source)
  {
    // No state is kept in the binder itself; each call returns a fresh unbinder that owns the
    // bindings for that one target.
    return new InnerUnbinder<>(target, finder, source);
  }
  
  protected static class InnerUnbinder<T extends AppThemeActivity>
    implements Unbinder
  {
    /**
     * Set by the constructor and nulled at the end of unbind, so a null value marks bindings
     * already cleared.
     */
    protected T target;
    /**
     * Views that received a click listener, held so unbind can detach them; the light and dark
     * rows appear only here because the target has no field for them.
     */
    private View viewAuto;
    private View viewBlock1;
    private View viewBlock2;
    private View viewBlock3;
    private View viewDark;
    private View viewLight;
    private View viewNavigateLeft;
    
    protected InnerUnbinder(final T target, Finder finder, Object source)
    {
      this.target = target;
      // findRequiredView fails with the given description when the id is absent, so every id bound
      // here must exist in the view tree of source.
      View view = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'mBtnNavigateLeft' and method 'onClick'");
      // Only checks that the view has the expected type, reporting the field name if not; the cast
      // that is stored happens on the next line.
      finder.castView(view, R.id.btn_navigate_left, "field 'mBtnNavigateLeft'");
      target.mBtnNavigateLeft = (RelativeLayout) view;
      this.viewNavigateLeft = view;
      // The debouncing listener drops rapid repeat taps, so one tap reaches target.onClick, which
      // tells the seven views apart by id.
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View v)
        {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.app_theme_auto, "field 'mRlFllowSys' and method 'onClick'");
      finder.castView(view, R.id.app_theme_auto, "field 'mRlFllowSys'");
      target.mRlFllowSys = (RelativeLayout) view;
      this.viewAuto = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View v)
        {
          target.onClick(v);
        }
      });
      // These views take no clicks, so they are fetched already typed and nothing is kept for
      // unbind.
      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      target.mIvAppThemeModeAuto = finder.findRequiredViewAsType(source, R.id.iv_app_theme_mode_auto, "field 'mIvAppThemeModeAuto'", VariableImageView3.class);
      target.mIvAppThemeModeLight = finder.findRequiredViewAsType(source, R.id.iv_app_theme_mode_light, "field 'mIvAppThemeModeLight'", VariableImageView3.class);
      target.mIvAppThemeModeDark = finder.findRequiredViewAsType(source, R.id.iv_app_theme_mode_dark, "field 'mIvAppThemeModeDark'", VariableImageView3.class);
      view = finder.findRequiredView(source, R.id.fl_block_1, "field 'mFlBlock1' and method 'onClick'");
      finder.castView(view, R.id.fl_block_1, "field 'mFlBlock1'");
      target.mFlBlock1 = (FrameLayout) view;
      this.viewBlock1 = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View v)
        {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.fl_block_2, "field 'mFlBlock2' and method 'onClick'");
      finder.castView(view, R.id.fl_block_2, "field 'mFlBlock2'");
      target.mFlBlock2 = (FrameLayout) view;
      this.viewBlock2 = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View v)
        {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.fl_block_3, "field 'mFlBlock3' and method 'onClick'");
      finder.castView(view, R.id.fl_block_3, "field 'mFlBlock3'");
      target.mFlBlock3 = (FrameLayout) view;
      this.viewBlock3 = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View v)
        {
          target.onClick(v);
        }
      });
      // Stored as a plain View, so no type check is needed.
      target.ly_block = finder.findRequiredView(source, R.id.ly_block, "field 'ly_block'");
      // The light and dark rows are bound for clicks only; the target never holds them.
      view = finder.findRequiredView(source, R.id.app_theme_light, "method 'onClick'");
      this.viewLight = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View v)
        {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.app_theme_dark, "method 'onClick'");
      this.viewDark = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View v)
        {
          target.onClick(v);
        }
      });
    }
    
    @Override
    public void unbind()
    {
      T target = this.target;
      // A second unbind finds target already nulled and is rejected here.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      target.mBtnNavigateLeft = null;
      target.mRlFllowSys = null;
      target.mNavigateTitle = null;
      target.mIvAppThemeModeAuto = null;
      target.mIvAppThemeModeLight = null;
      target.mIvAppThemeModeDark = null;
      target.mFlBlock1 = null;
      target.mFlBlock2 = null;
      target.mFlBlock3 = null;
      target.ly_block = null;
      // Removing each listener means the views no longer reach the target through the anonymous
      // classes that captured it.
      this.viewNavigateLeft.setOnClickListener(null);
      this.viewNavigateLeft = null;
      this.viewAuto.setOnClickListener(null);
      this.viewAuto = null;
      this.viewBlock1.setOnClickListener(null);
      this.viewBlock1 = null;
      this.viewBlock2.setOnClickListener(null);
      this.viewBlock2 = null;
      this.viewBlock3.setOnClickListener(null);
      this.viewBlock3 = null;
      this.viewLight.setOnClickListener(null);
      this.viewLight = null;
      this.viewDark.setOnClickListener(null);
      this.viewDark = null;
      // Cleared last, so a later call fails the check at the top.
      this.target = null;
    }
  }
}
