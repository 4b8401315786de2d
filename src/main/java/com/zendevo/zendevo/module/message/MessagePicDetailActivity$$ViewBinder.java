/*
 * Connects a MessagePicDetailActivity to its layout. bind creates a ViewUnbinder whose constructor
 * looks up each view by id in source, stores it in the matching activity field, and gives eight
 * views a debounced click listener that forwards to the activity's onClick. unbind reverses this
 * in one pass: it nulls the activity fields, detaches the listeners and drops the target, so it
 * can run only once per bind.
 */
package com.zendevo.zendevo.module.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.CircleImageView;
import com.zendevo.zendevo.photo.PhotoBrowserViewPager;

/**
 * bind only returns a new ViewUnbinder, and every lookup runs in its constructor, so source must
 * already hold the layout with these ids.
 */
public class MessagePicDetailActivity$$ViewBinder<T extends MessagePicDetailActivity> implements butterknife.internal.ViewBinder<T> {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, final T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target plus its own reference to each clickable view, because unbind nulls the
   * target's fields first and still needs the views to remove their listeners. The two click-only
   * views, lv_download_video and btn_navigate_left, have no target field and are reachable only
   * through these references.
   */
  protected static class ViewUnbinder<T extends MessagePicDetailActivity> implements Unbinder {
    protected T target;

    private View viewRightShare;

    private View viewExpiredTip;

    private View viewSeeVideo;

    private View viewMisidentification;

    private View viewMark;

    private View viewLy2;

    private View viewDownloadVideo;

    private View viewNavigateLeft;

    protected ViewUnbinder(final T target, butterknife.internal.Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView and findRequiredViewAsType throw when the id is missing from source, and
      // the description string names the field or method in that error. A layout that drops one of
      // these ids therefore fails at bind time rather than later.
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.navigate_assistant_title = finder.findRequiredViewAsType(source, R.id.navigate_assistant_title, "field 'navigate_assistant_title'", TextView.class);
      view = finder.findRequiredView(source, R.id.ly_navigate_rightshare, "field 'ly_navigate_rightshare' and method 'onClick'");
      target.ly_navigate_rightshare = view;
      viewRightShare = view;
      // DebouncingOnClickListener ignores further clicks until a task it posts to the main thread
      // re-enables it, so a quick double tap reaches onClick once; every clickable view here uses
      // the same pattern.
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
      target.nv_bar = finder.findRequiredView(source, R.id.nv_bar, "field 'nv_bar'");
      target.vp_photo_album = finder.findRequiredViewAsType(source, R.id.vp_photo_album, "field 'vp_photo_album'", PhotoBrowserViewPager.class);
      view = finder.findRequiredView(source, R.id.tv_video_expired_tip, "field 'tv_video_expired_tip' and method 'onClick'");
      finder.castView(view, R.id.tv_video_expired_tip, "field 'tv_video_expired_tip'");
      // The plain cast throws ClassCastException if the layout declares this id as something other
      // than a TextView; lyMark and ly_2 are cast to LinearLayout the same way.
      target.tv_video_expired_tip = (TextView) view;
      viewExpiredTip = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.linear_vp = finder.findRequiredView(source, R.id.linear_vp, "field 'linear_vp'");
      target.photo_count = finder.findRequiredViewAsType(source, R.id.photo_count, "field 'photo_count'", TextView.class);
      target.photo_count_inside = finder.findRequiredViewAsType(source, R.id.photo_count_inside, "field 'photo_count_inside'", TextView.class);
      target.alarmType = finder.findRequiredViewAsType(source, R.id.alarm_type, "field 'alarmType'", TextView.class);
      target.specificDate = finder.findRequiredViewAsType(source, R.id.specific_date, "field 'specificDate'", TextView.class);
      target.minutesSeconds = finder.findRequiredViewAsType(source, R.id.minutes_seconds, "field 'minutesSeconds'", TextView.class);
      target.comeFromDevice = finder.findRequiredViewAsType(source, R.id.come_from_device, "field 'comeFromDevice'", TextView.class);
      target.UpdateGallery = finder.findRequiredViewAsType(source, R.id.download_video, "field 'UpdateGallery'", TextView.class);
      view = finder.findRequiredView(source, R.id.see_video, "field 'seeVideo' and method 'onClick'");
      finder.castView(view, R.id.see_video, "field 'seeVideo'");
      target.seeVideo = (TextView) view;
      viewSeeVideo = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.facePic = finder.findRequiredViewAsType(source, R.id.face_pic, "field 'facePic'", CircleImageView.class);
      view = finder.findRequiredView(source, R.id.tv_misidentification, "field 'tvMisidentification' and method 'onClick'");
      finder.castView(view, R.id.tv_misidentification, "field 'tvMisidentification'");
      target.tvMisidentification = (TextView) view;
      viewMisidentification = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_mark, "field 'lyMark' and method 'onClick'");
      finder.castView(view, R.id.ly_mark, "field 'lyMark'");
      target.lyMark = (LinearLayout) view;
      viewMark = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.ly_1 = finder.findRequiredViewAsType(source, R.id.ly_1, "field 'ly_1'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.ly_2, "field 'ly_2' and method 'onClick'");
      finder.castView(view, R.id.ly_2, "field 'ly_2'");
      target.ly_2 = (LinearLayout) view;
      viewLy2 = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // This view gets only a click handler and no activity field, so viewDownloadVideo is the
      // only reference unbind has to it.
      view = finder.findRequiredView(source, R.id.lv_download_video, "method 'onClick'");
      viewDownloadVideo = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      viewNavigateLeft = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call fails with IllegalStateException
      // instead of touching released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // These clears mirror every field assignment in the constructor, so a field added there must
      // also be cleared here.
      target.navigate_title = null;
      target.navigate_assistant_title = null;
      target.ly_navigate_rightshare = null;
      target.btn_navigate_right = null;
      target.nv_bar = null;
      target.vp_photo_album = null;
      target.tv_video_expired_tip = null;
      target.linear_vp = null;
      target.photo_count = null;
      target.photo_count_inside = null;
      target.alarmType = null;
      target.specificDate = null;
      target.minutesSeconds = null;
      target.comeFromDevice = null;
      target.UpdateGallery = null;
      target.seeVideo = null;
      target.facePic = null;
      target.tvMisidentification = null;
      target.lyMark = null;
      target.ly_1 = null;
      target.ly_2 = null;

      // Listeners are removed through the stored references, which are non-null after a successful
      // constructor because the required lookups throw rather than return null.
      viewRightShare.setOnClickListener(null);
      viewRightShare = null;
      viewExpiredTip.setOnClickListener(null);
      viewExpiredTip = null;
      viewSeeVideo.setOnClickListener(null);
      viewSeeVideo = null;
      viewMisidentification.setOnClickListener(null);
      viewMisidentification = null;
      viewMark.setOnClickListener(null);
      viewMark = null;
      viewLy2.setOnClickListener(null);
      viewLy2 = null;
      viewDownloadVideo.setOnClickListener(null);
      viewDownloadVideo = null;
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;

      this.target = null;
    }
  }
}
