/*
 * Binds the views of an AlarmMessageFragment layout to the fragment's fields and routes clicks on
 * 18 of those views to the fragment's single onClick method. bind creates an AlarmMessageUnbinder,
 * whose constructor does every lookup against the given source in one pass and keeps its own
 * reference to each view that gets a listener. The fragment's fields are usable between that
 * constructor and unbind. unbind nulls the fields, detaches the listeners and clears the target,
 * so it can be called once per binding.
 */
package com.zendevo.zendevo.module.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.module.roll.widget.PinnedHeaderExpandableListView;

/**
 * bind keeps no state and makes a fresh unbinder on every call, so one instance can serve any
 * number of fragments.
 */
public class AlarmMessageFragment$$ViewBinder<T extends AlarmMessageFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The returned Unbinder is the only handle that can later release this binding; if it is
    // dropped, the fragment fields and click listeners stay set.
    return new AlarmMessageUnbinder<>(target, finder, source);
  }

  /**
   * Holds the state of one binding: the target and the views that carry click listeners. unbind
   * clears the fragment's fields before it detaches the listeners, so it works from these private
   * copies. Five of the clicked views have no fragment field at all.
   */
  protected static class AlarmMessageUnbinder<T extends AlarmMessageFragment> implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, and that is how a second unbind call is
     * detected.
     */
    protected T target;

    /**
     * Each private View below is kept only so that unbind can remove its click listener; none is
     * read anywhere else in this class.
     */
    private View imgNavigateRightSelectView;

    private View navigateTitleView;

    private View tvSwitchView;

    private View lyListviewView;

    private View ivPreMonthRichView;

    private View ivNextMonthRichView;

    private View imgNavigateRightcalendarView;

    private View imgNavigateRightfilterView;

    private View tvMessageDeleteCancelView;

    private View tvMessageDeleteSelectView;

    private View calendarTodayView;

    private View tvGoOpenNoticeView;

    private View ivNoticeTipCloseView;

    private View calendarAllView;

    private View lyInCalendarDateRichView;

    private View lyDateSevenRichView;

    private View spBetweenDateSevenView;

    private View alarmMarkAllReadView;

    /**
     * On a missing id the Finder throws and the constructor stops there; fields assigned before
     * that point stay set on the fragment.
     */
    protected AlarmMessageUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Scratch variable, reused for each view that also needs a cast or a listener.
      View view;
      // The quoted description only feeds the Finder's error message for a missing id; it does not
      // affect the lookup.
      target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
      // The description names both the field and onClick because this one view serves as both.
      view = finder.findRequiredView(source, R.id.img_navigate_right_select, "field 'img_navigate_right_select' and method 'onClick'");
      // castView checks that the view is an ImageView and reports a mismatch using the
      // description. Its return value is not used; the plain cast on the next line does the
      // assignment.
      finder.castView(view, R.id.img_navigate_right_select, "field 'img_navigate_right_select'");
      target.img_navigate_right_select = (ImageView) view;
      imgNavigateRightSelectView = view;
      // DebouncingOnClickListener filters out rapid repeat clicks before it calls doClick. doClick
      // forwards the clicked view, so the fragment's onClick can tell the sources apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.ly_navigate_message_bar = finder.findRequiredView(source, R.id.ly_navigate_message_bar, "field 'ly_navigate_message_bar'");
      view = finder.findRequiredView(source, R.id.navigate_title, "field 'navigate_title' and method 'onClick'");
      finder.castView(view, R.id.navigate_title, "field 'navigate_title'");
      target.navigate_title = (TextView) view;
      navigateTitleView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // findRequiredViewAsType does the lookup and the type check in one call; it is used for
      // fields that get no listener.
      target.ll_navigate_title = finder.findRequiredViewAsType(source, R.id.ll_navigate_title, "field 'll_navigate_title'", LinearLayout.class);
      target.ly_navigate_bar = finder.findRequiredView(source, R.id.ly_navigate_bar, "field 'ly_navigate_bar'");
      target.ll_titleanddown = finder.findRequiredViewAsType(source, R.id.ll_titleanddown, "field 'll_titleanddown'", RelativeLayout.class);
      target.ly_list_button = finder.findRequiredView(source, R.id.ly_list_button, "field 'ly_list_button'");
      // The view in the layout must be a PinnedHeaderExpandableListView or a subclass of it, or
      // the type check throws.
      target.lv_alarm = finder.findRequiredViewAsType(source, R.id.lv_alarm, "field 'lv_alarm'", PinnedHeaderExpandableListView.class);
      target.ly_view_havemessage = finder.findRequiredView(source, R.id.ly_view_havemessage, "field 'ly_view_havemessage'");
      target.ly_view_no_message = finder.findRequiredView(source, R.id.ly_view_no_message, "field 'ly_view_no_message'");
      view = finder.findRequiredView(source, R.id.tv_switch, "field 'tv_switch' and method 'onClick'");
      finder.castView(view, R.id.tv_switch, "field 'tv_switch'");
      target.tv_switch = (TextView) view;
      tvSwitchView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.tv_pushclose = finder.findRequiredViewAsType(source, R.id.tv_pushclose, "field 'tv_pushclose'", TextView.class);
      // No castView here: the field receives the uncast View, so the layout may use any view class
      // for this id.
      view = finder.findRequiredView(source, R.id.ly_listview, "field 'ly_listview' and method 'onClick'");
      target.ly_listview = view;
      lyListviewView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.ly_calendar_view_richmedia = finder.findRequiredView(source, R.id.ly_calendar_view_richmedia, "field 'ly_calendar_view_richmedia'");
      target.tvCurrentMonthRich = finder.findRequiredViewAsType(source, R.id.tvCurrentMonthRich, "field 'tvCurrentMonthRich'", TextView.class);
      // The previous-month and next-month arrows forward to the same onClick as all the other
      // listeners; the fragment tells them apart by view id.
      view = finder.findRequiredView(source, R.id.iv_PreMonthRich, "field 'iv_PreMonthRich' and method 'onClick'");
      finder.castView(view, R.id.iv_PreMonthRich, "field 'iv_PreMonthRich'");
      target.iv_PreMonthRich = (ImageView) view;
      ivPreMonthRichView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_NextMonthRich, "field 'iv_NextMonthRich' and method 'onClick'");
      finder.castView(view, R.id.iv_NextMonthRich, "field 'iv_NextMonthRich'");
      target.iv_NextMonthRich = (ImageView) view;
      ivNextMonthRichView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // The layout must use the AndroidX ViewPager class for this id, or the type check throws.
      target.vp_calendarRich = finder.findRequiredViewAsType(source, R.id.vp_calendarRich, "field 'vp_calendarRich'", ViewPager.class);
      target.iv_navigate_left = finder.findRequiredViewAsType(source, R.id.iv_navigate_left, "field 'iv_navigate_left'", ImageView.class);
      view = finder.findRequiredView(source, R.id.img_navigate_rightcalendar, "field 'img_navigate_rightcalendar' and method 'onClick'");
      finder.castView(view, R.id.img_navigate_rightcalendar, "field 'img_navigate_rightcalendar'");
      target.img_navigate_rightcalendar = (ImageView) view;
      imgNavigateRightcalendarView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.img_navigate_rightfilter, "field 'img_navigate_rightfilter' and method 'onClick'");
      finder.castView(view, R.id.img_navigate_rightfilter, "field 'img_navigate_rightfilter'");
      target.img_navigate_rightfilter = (ImageView) view;
      imgNavigateRightfilterView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.rl_message_delete_select = finder.findRequiredView(source, R.id.rl_message_delete_select, "field 'rl_message_delete_select'");
      view = finder.findRequiredView(source, R.id.tv_message_delete_cancel, "field 'tv_message_delete_cancel' and method 'onClick'");
      finder.castView(view, R.id.tv_message_delete_cancel, "field 'tv_message_delete_cancel'");
      target.tv_message_delete_cancel = (TextView) view;
      tvMessageDeleteCancelView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.tv_message_delete_title = finder.findRequiredViewAsType(source, R.id.tv_message_delete_title, "field 'tv_message_delete_title'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_message_delete_select, "field 'tv_message_delete_select' and method 'onClick'");
      finder.castView(view, R.id.tv_message_delete_select, "field 'tv_message_delete_select'");
      target.tv_message_delete_select = (TextView) view;
      tvMessageDeleteSelectView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.calendar_today, "field 'calendar_today' and method 'onClick'");
      finder.castView(view, R.id.calendar_today, "field 'calendar_today'");
      target.calendar_today = (TextView) view;
      calendarTodayView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.iv_no_contacter = finder.findRequiredViewAsType(source, R.id.iv_no_contacter, "field 'iv_no_contacter'", ImageView.class);
      target.ll_notice_tip = finder.findRequiredViewAsType(source, R.id.ll_notice_tip, "field 'll_notice_tip'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.tv_go_open_notice, "field 'tv_go_open_notice' and method 'onClick'");
      finder.castView(view, R.id.tv_go_open_notice, "field 'tv_go_open_notice'");
      target.tv_go_open_notice = (TextView) view;
      tvGoOpenNoticeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.tv_notice_content = finder.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'tv_notice_content'", TextView.class);
      view = finder.findRequiredView(source, R.id.iv_notice_tip_close, "field 'iv_notice_tip_close' and method 'onClick'");
      finder.castView(view, R.id.iv_notice_tip_close, "field 'iv_notice_tip_close'");
      target.iv_notice_tip_close = (ImageView) view;
      ivNoticeTipCloseView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // From here on, views are bound only for clicks. The fragment has no field for them, so this
      // private reference is the only one unbind can use.
      view = finder.findRequiredView(source, R.id.calendar_all, "method 'onClick'");
      calendarAllView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_in_calendar_dateRich, "method 'onClick'");
      lyInCalendarDateRichView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_date_sevenRich, "method 'onClick'");
      lyDateSevenRichView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.sp_between_date_seven, "method 'onClick'");
      spBetweenDateSevenView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.alarm_mark_all_read, "method 'onClick'");
      alarmMarkAllReadView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    /**
     * After this call the fragment's bound fields read as null, so the fragment must not use them.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // A second call finds target already null and throws here, before it reaches the nulled view
      // references below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Drops the fragment's references to the views so that the fragment no longer holds them.
      target.btn_navigate_right = null;
      target.img_navigate_right_select = null;
      target.ly_navigate_message_bar = null;
      target.navigate_title = null;
      target.ll_navigate_title = null;
      target.ly_navigate_bar = null;
      target.ll_titleanddown = null;
      target.ly_list_button = null;
      target.lv_alarm = null;
      target.ly_view_havemessage = null;
      target.ly_view_no_message = null;
      target.tv_switch = null;
      target.tv_pushclose = null;
      target.ly_listview = null;
      target.ly_calendar_view_richmedia = null;
      target.tvCurrentMonthRich = null;
      target.iv_PreMonthRich = null;
      target.iv_NextMonthRich = null;
      target.vp_calendarRich = null;
      target.iv_navigate_left = null;
      target.img_navigate_rightcalendar = null;
      target.img_navigate_rightfilter = null;
      target.rl_message_delete_select = null;
      target.tv_message_delete_cancel = null;
      target.tv_message_delete_title = null;
      target.tv_message_delete_select = null;
      target.calendar_today = null;
      target.iv_no_contacter = null;
      target.ll_notice_tip = null;
      target.tv_go_open_notice = null;
      target.tv_notice_content = null;
      target.iv_notice_tip_close = null;

      // Each listener captures the target, so clearing the listener also removes the view's path
      // back to the fragment.
      imgNavigateRightSelectView.setOnClickListener(null);
      imgNavigateRightSelectView = null;
      navigateTitleView.setOnClickListener(null);
      navigateTitleView = null;
      tvSwitchView.setOnClickListener(null);
      tvSwitchView = null;
      lyListviewView.setOnClickListener(null);
      lyListviewView = null;
      ivPreMonthRichView.setOnClickListener(null);
      ivPreMonthRichView = null;
      ivNextMonthRichView.setOnClickListener(null);
      ivNextMonthRichView = null;
      imgNavigateRightcalendarView.setOnClickListener(null);
      imgNavigateRightcalendarView = null;
      imgNavigateRightfilterView.setOnClickListener(null);
      imgNavigateRightfilterView = null;
      tvMessageDeleteCancelView.setOnClickListener(null);
      tvMessageDeleteCancelView = null;
      tvMessageDeleteSelectView.setOnClickListener(null);
      tvMessageDeleteSelectView = null;
      calendarTodayView.setOnClickListener(null);
      calendarTodayView = null;
      tvGoOpenNoticeView.setOnClickListener(null);
      tvGoOpenNoticeView = null;
      ivNoticeTipCloseView.setOnClickListener(null);
      ivNoticeTipCloseView = null;
      calendarAllView.setOnClickListener(null);
      calendarAllView = null;
      lyInCalendarDateRichView.setOnClickListener(null);
      lyInCalendarDateRichView = null;
      lyDateSevenRichView.setOnClickListener(null);
      lyDateSevenRichView = null;
      spBetweenDateSevenView.setOnClickListener(null);
      spBetweenDateSevenView = null;
      alarmMarkAllReadView.setOnClickListener(null);
      alarmMarkAllReadView = null;

      // Cleared last so that the check at the top throws on any later call.
      this.target = null;
    }
  }
}
