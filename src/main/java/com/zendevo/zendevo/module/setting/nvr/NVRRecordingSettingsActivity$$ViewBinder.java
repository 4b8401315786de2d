/*
 * Wires the recording-settings screen's views into the activity and sends each clickable view's
 * clicks to the activity's onClick, in the shape ButterKnife's ViewBinder expects. bind builds a
 * RecordingSettingsUnbinder whose constructor resolves every view, assigns the activity fields and
 * attaches debounced listeners. The unbinder keeps a private reference to each view it listens on.
 * unbind reverses all of this once: it nulls the activity fields, removes each listener and then
 * clears the target, so a second call throws.
 */
package com.zendevo.zendevo.module.setting.nvr;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.TimeTableView;

public class NVRRecordingSettingsActivity$$ViewBinder<T extends NVRRecordingSettingsActivity>
  implements ViewBinder<T>
{
  /**
   * Returns the unbinder that holds every binding for target; callers keep it in order to release
   * them later.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source)
  {
    return new RecordingSettingsUnbinder(target, finder, source);
  }


  /**
   * The seven View fields are the clickable views. tv_pre_recording, tv_delay_recording,
   * navigateTitle and tv_channel are bound as fields only and never get a listener.
   */
  protected static class RecordingSettingsUnbinder<T extends NVRRecordingSettingsActivity>
    implements Unbinder
  {
    protected T target;
    private View tbRecordingSoundView;
    private View timetableViewContainer;
    private View synchronizeView;
    private View navigateLeftView;
    private View lyChannelView;
    private View lyPreRecordingView;
    private View lyDelayRecordingView;


    protected RecordingSettingsUnbinder(final T target, Finder finder, Object source)
    {
      this.target = target;

      // A lookup fails, naming the quoted field, if its id is missing from the layout.
      // Construction therefore either binds every view or stops at the first missing one.
      View tbRecordingSound = finder.findRequiredView(source, R.id.tb_recording_sound, "field 'tb_recording_sound' and method 'onClick'");
      // castView only checks that the view is a ToggleButton; the cast on the following line
      // relies on that check having passed.
      finder.castView(tbRecordingSound, R.id.tb_recording_sound, "field 'tb_recording_sound'");
      target.tb_recording_sound = (ToggleButton)tbRecordingSound;
      tbRecordingSoundView = tbRecordingSound;
      // A ToggleButton flips its checked state before the click listener runs, so the activity
      // reads the new state in onClick.
      tbRecordingSound.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.tv_pre_recording = ((TextView)finder.findRequiredViewAsType(source, R.id.tv_pre_recording, "field 'tv_pre_recording'", TextView.class));
      target.tv_delay_recording = ((TextView)finder.findRequiredViewAsType(source, R.id.tv_delay_recording, "field 'tv_delay_recording'", TextView.class));
      target.navigateTitle = ((TextView)finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class));
      target.tv_channel = ((TextView)finder.findRequiredViewAsType(source, R.id.tv_channel, "field 'tv_channel'", TextView.class));
      // The grid is both a field and a click target. The activity turns off its touch editing and
      // uses a click on it to open the schedule editor.
      View timetableview = finder.findRequiredView(source, R.id.timetableview, "field \'timetableview\' and method \'onClick\'");
      finder.castView(timetableview, R.id.timetableview, "field \'timetableview\'");
      target.timetableview = (TimeTableView)timetableview;
      timetableViewContainer = timetableview;
      timetableview.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // synchronize_to_all_cchannels, btn_navigate_left and the three row layouts are click
      // targets only, with no activity field.
      View synchronize = finder.findRequiredView(source, R.id.synchronize_to_all_cchannels, "method \'onClick\'");
      synchronizeView = synchronize;
      synchronize.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
                    target.onClick(view);
                }
            });
      View btnNavigateLeft = finder.findRequiredView(source, R.id.btn_navigate_left, "method \'onClick\'");
      navigateLeftView = btnNavigateLeft;
      btnNavigateLeft.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
                    target.onClick(view);
                }
            });
      View lyChannel = finder.findRequiredView(source, R.id.ly_channel, "method \'onClick\'");
      lyChannelView = lyChannel; 
      lyChannel.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
                    target.onClick(view);
                }
            });
      View lyPreRecording = finder.findRequiredView(source, R.id.ly_pre_recording, "method \'onClick\'");
      lyPreRecordingView = lyPreRecording;
      lyPreRecording.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
                    target.onClick(view);
                }
            });
      View lyDelayRecording = finder.findRequiredView(source, R.id.ly_delay_recording, "method \'onClick\'");
      lyDelayRecordingView = lyDelayRecording;
      lyDelayRecording.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
                    target.onClick(view);
                }
            });
        }

    /**
     * Activity fields are cleared before listeners are detached. Each View field is dereferenced
     * here, so this relies on the constructor having completed.
     */
    @Override
    public void unbind() {
      T target = this.target;
      if(target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      } else {
        target.tb_recording_sound = null;
        target.tv_pre_recording = null;
        target.tv_delay_recording = null;
        target.navigateTitle = null;
        target.tv_channel = null;
        target.timetableview = null;
        tbRecordingSoundView.setOnClickListener(null);
        tbRecordingSoundView = null;
        timetableViewContainer.setOnClickListener(null);
        timetableViewContainer = null;
        synchronizeView.setOnClickListener(null);
        synchronizeView = null;
        navigateLeftView.setOnClickListener(null);
        navigateLeftView = null;
        lyChannelView.setOnClickListener(null);
        lyChannelView = null;
        lyPreRecordingView.setOnClickListener(null);
        lyPreRecordingView = null;
        lyDelayRecordingView.setOnClickListener(null);
        lyDelayRecordingView = null;
        this.target = null;
      }
    }
  }
}
