/*
 * Fills the fragment's view fields from its inflated layout and clears them again. bind returns a
 * FragmentUnbinder whose constructor looks up every field's view by id through the Finder, with a
 * type cast where a class is given. Its unbind sets those same fields back to null. Binding has to
 * come before unbinding, and each binding can be unbound only once, because a second call finds
 * the target already cleared.
 */
package com.zendevo.zendevo.module.main;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.TitleErrorTipText;
import com.zendevo.zendevo.common.userwidget.loopbanner.LoopBanner;
import com.zendevo.zendevo.common.userwidget.pulltorefresh.PullToRefreshListView;

public class DeviceListFragment2$$ViewBinder<T extends DeviceListFragment2>
  implements ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder paramFinder, T paramT, Object paramObject)
  {
    // All lookups happen at once inside the constructor; paramObject is the source the Finder
    // searches for each id.
    return new FragmentUnbinder<>(paramT, paramFinder, paramObject);
  }
  
  protected static class FragmentUnbinder<T extends DeviceListFragment2>
    implements Unbinder
  {
    /**
     * Kept so unbind can reach the fragment's fields; set to null once they are cleared, which
     * marks the binding as spent.
     */
    protected T target;
    
    protected FragmentUnbinder(T paramT, Finder paramFinder, Object paramObject)
    {
      target = paramT;
      // findRequiredView calls throw when the id is absent from the layout; the quoted field name
      // goes into that error's message.
      paramT.lv_mycameras = paramFinder.findRequiredViewAsType(paramObject, R.id.lv_mycameras, "field 'lv_mycameras'", PullToRefreshListView.class);
      paramT.lv_mycameras_2 = paramFinder.findRequiredViewAsType(paramObject, R.id.lv_mycameras_2, "field 'lv_mycameras_2'", PullToRefreshListView.class);
      paramT.mListVerticalHead = paramFinder.findRequiredViewAsType(paramObject, R.id.head_list_vertical, "field 'mListVerticalHead'", RelativeLayout.class);
      paramT.mTvHeadCamera = paramFinder.findRequiredViewAsType(paramObject, R.id.tv_head_camera, "field 'mTvHeadCamera'", TextView.class);
      paramT.mTvHeadDevice = paramFinder.findRequiredViewAsType(paramObject, R.id.tv_head_device, "field 'mTvHeadDevice'", TextView.class);
      paramT.mHeadViewQuad = paramFinder.findRequiredViewAsType(paramObject, R.id.head_view_quad, "field 'mHeadViewQuad'", ImageView.class);
      paramT.tv_title_error_tip = paramFinder.findRequiredViewAsType(paramObject, R.id.tv_title_errortip, "field 'tv_title_error_tip'", TitleErrorTipText.class);
      paramT.tv_title_ad = paramFinder.findRequiredViewAsType(paramObject, R.id.tv_title_ad, "field 'tv_title_ad'", TitleErrorTipText.class);
      // status_bar_view and img_navigate_fosmall are fetched as plain View, so no type cast is
      // checked for them.
      paramT.status_bar_view = paramFinder.findRequiredView(paramObject, R.id.status_bar_view, "field 'status_bar_view'");
      paramT.img_navigate_switch = paramFinder.findRequiredViewAsType(paramObject, R.id.img_navigate_switch, "field 'img_navigate_switch'", ImageView.class);
      paramT.img_navigate_fosmall = paramFinder.findRequiredView(paramObject, R.id.img_navigate_fosmall, "field 'img_navigate_fosmall'");
      paramT.lb_loop_banner_ad = paramFinder.findRequiredViewAsType(paramObject, R.id.lb_loop_banner_ad, "field 'lb_loop_banner_ad'", LoopBanner.class);
      paramT.tv_arming = paramFinder.findRequiredViewAsType(paramObject, R.id.tv_arming, "field 'tv_arming'", TextView.class);
      paramT.tv_disarming = paramFinder.findRequiredViewAsType(paramObject, R.id.tv_disarming, "field 'tv_disarming'", TextView.class);
      paramT.ll_menu_alert_control = paramFinder.findRequiredViewAsType(paramObject, R.id.ll_menu_alert_control, "field 'll_menu_alert_control'", LinearLayout.class);
      paramT.app_home_logo = paramFinder.findRequiredViewAsType(paramObject, R.id.app_home_logo, "field 'app_home_logo'", ImageView.class);
    }
    
    @Override
    public void unbind()
    {
      // Copies the field into a local so the null check and the clearing act on the same
      // reference.
      T localTarget = target;
      if (localTarget == null) {
        // Reached on a second unbind, or on any unbind after target was cleared.
        throw new IllegalStateException("Bindings already cleared.");
      }
      // Nulls exactly the fields set in the constructor, so the fragment holds no views after
      // unbinding. A field added to one list must be added to the other.
      localTarget.lv_mycameras = null;
      localTarget.lv_mycameras_2 = null;
      localTarget.mListVerticalHead = null;
      localTarget.mTvHeadCamera = null;
      localTarget.mTvHeadDevice = null;
      localTarget.mHeadViewQuad = null;
      localTarget.tv_title_error_tip = null;
      localTarget.tv_title_ad = null;
      localTarget.status_bar_view = null;
      localTarget.img_navigate_switch = null;
      localTarget.img_navigate_fosmall = null;
      localTarget.lb_loop_banner_ad = null;
      localTarget.tv_arming = null;
      localTarget.tv_disarming = null;
      localTarget.ll_menu_alert_control = null;
      localTarget.app_home_logo = null;
      // Clearing target last makes any later unbind throw above.
      target = null;
    }
  }
}
