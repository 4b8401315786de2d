/*
 * Binds the views of BaseStationSettingActivity's layout to its fields and sends their clicks to
 * its onClick, then undoes both on unbind. bind returns a ViewUnbinder whose constructor looks up
 * each view by id in source through the Finder and stores it on the target. For clickable views,
 * the constructor also keeps a private reference and attaches a DebouncingOnClickListener that
 * forwards to target.onClick. unbind is meant to run once after bind: it nulls the target's
 * fields, detaches the listener from each of the fourteen kept views and clears target, so a
 * second call throws IllegalStateException.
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

public class BaseStationSettingActivity$$ViewBinder<T extends BaseStationSettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Every lookup happens inside the ViewUnbinder constructor, so an id missing from the layout
    // fails during bind rather than at a later click.
    return new ViewUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and the clickable views together so unbind can reach the same views that
   * received listeners in the constructor.
   */
  protected static class ViewUnbinder<T extends BaseStationSettingActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value is how unbind detects that bindings
     * were already cleared.
     */
    protected T target;

    /**
     * The private view fields exist only so unbind can detach listeners; the views bound purely as
     * fields (ly_storage_container, imgv_firmware_new_station, tv_sys_time) get no listener and
     * therefore no entry here.
     */
    private View myplanStationView;

    private View stationInfoView;

    private View syncTimeStationView;

    private View powerFrequencyView;

    private View bpiSettingView;

    private View storageStationView;

    private View maintainView;

    private View firmwareUpgradeStationView;

    private View restartView;

    private View deleteStationView;

    private View navigateLeftView;

    private View cloudStorageView;

    private View localStorageView;

    private View securitySettingView;

    protected ViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails if the id is not found in source, and the description string names
      // the field and method for that error; the same view is then stored both on the target and
      // privately.
      view = finder.findRequiredView(source, R.id.ly_myplan_station, "field 'mLyMyplanStation' and method 'onClick'");
      target.mLyMyplanStation = view;
      myplanStationView = view;
      // DebouncingOnClickListener ignores further clicks until the previous one has been handled
      // and clicks are re-enabled on a later main-thread post, so a quick double tap reaches
      // onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_stationInfo, "field 'mLyStationInfo' and method 'onClick'");
      target.mLyStationInfo = view;
      stationInfoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_sync_time_station, "field 'mLySyncTimeStation' and method 'onClick'");
      target.mLySyncTimeStation = view;
      syncTimeStationView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_power_frequency, "field 'mLyPowerFrrequency' and method 'onClick'");
      target.mLyPowerFrrequency = view;
      powerFrequencyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_bpi_setting, "field 'mLyBpiSetting' and method 'onClick'");
      target.mLyBpiSetting = view;
      bpiSettingView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_storage_station, "field 'mLyStorageStation' and method 'onClick'");
      target.mLyStorageStation = view;
      storageStationView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The container is bound as a field only and gets no click listener, so no private reference
      // is needed to clean it up.
      view = finder.findRequiredView(source, R.id.ly_storage_container, "field 'mLyStorageContainer'");
      target.mLyStorageContainer = view;
      view = finder.findRequiredView(source, R.id.ly_maintain, "field 'mLyMaintain' and method 'onClick'");
      target.mLyMaintain = view;
      maintainView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // findRequiredViewAsType also casts to ImageView, so a view of another type under this id
      // fails at bind time.
      target.mImgvFirmwareNewStation = finder.findRequiredViewAsType(source, R.id.imgv_firmware_new_station, "field 'mImgvFirmwareNewStation'", ImageView.class);
      view = finder.findRequiredView(source, R.id.ly_firmwareUpgrade_station, "field 'mLyFirmwareUpgradeStation' and method 'onClick'");
      target.mLyFirmwareUpgradeStation = view;
      firmwareUpgradeStationView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_restart, "field 'mLyRestart' and method 'onClick'");
      target.mLyRestart = view;
      restartView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_delete_station, "field 'mLyDeleteStation' and method 'onClick'");
      target.mLyDeleteStation = view;
      deleteStationView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.mTvTime = finder.findRequiredViewAsType(source, R.id.tv_sys_time, "field 'mTvTime'", TextView.class);
      // From here on, views only get a click handler and have no target field, so the private
      // reference is the only thing unbind can use to detach them.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_cloud_storage, "method 'onClick'");
      cloudStorageView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_local_storage, "method 'onClick'");
      localStorageView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_secutity_setting, "method 'onClick'");
      securitySettingView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // A local copy is checked so that a second unbind fails loudly instead of reaching the views
      // that were already nulled.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing the target's fields stops the activity from holding views after unbind; the order
      // relative to listener removal does not matter.
      target.mLyMyplanStation = null;
      target.mLyStationInfo = null;
      target.mLySyncTimeStation = null;
      target.mLyPowerFrrequency = null;
      target.mLyBpiSetting = null;
      target.mLyStorageStation = null;
      target.mLyStorageContainer = null;
      target.mLyMaintain = null;
      target.mImgvFirmwareNewStation = null;
      target.mLyFirmwareUpgradeStation = null;
      target.mLyRestart = null;
      target.mLyDeleteStation = null;
      target.mTvTime = null;

      // Detaching each listener before dropping the reference means a view still in the hierarchy
      // can no longer call target.onClick.
      myplanStationView.setOnClickListener(null);
      myplanStationView = null;
      stationInfoView.setOnClickListener(null);
      stationInfoView = null;
      syncTimeStationView.setOnClickListener(null);
      syncTimeStationView = null;
      powerFrequencyView.setOnClickListener(null);
      powerFrequencyView = null;
      bpiSettingView.setOnClickListener(null);
      bpiSettingView = null;
      storageStationView.setOnClickListener(null);
      storageStationView = null;
      maintainView.setOnClickListener(null);
      maintainView = null;
      firmwareUpgradeStationView.setOnClickListener(null);
      firmwareUpgradeStationView = null;
      restartView.setOnClickListener(null);
      restartView = null;
      deleteStationView.setOnClickListener(null);
      deleteStationView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      cloudStorageView.setOnClickListener(null);
      cloudStorageView = null;
      localStorageView.setOnClickListener(null);
      localStorageView = null;
      securitySettingView.setOnClickListener(null);
      securitySettingView = null;

      // Cleared last, so the guard at the top of unbind rejects any later call.
      this.target = null;
    }
  }
}
