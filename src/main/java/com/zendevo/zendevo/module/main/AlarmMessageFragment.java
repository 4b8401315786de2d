/*
 * Shows the alarm messages stored by CameraStore, grouped by day in an expandable list with a
 * pinned day header, and lets the user filter them by alarm type, by device and by a calendar day.
 * resumeLoading queues several cloud requests and pages through offline messages with
 * loadOfflineMessages, which stores each page and keeps per-device and per-user read markers in
 * AppPrefs. Every refresh goes through reloadAlarmData: on AppState.threadPool it rebuilds
 * filterEntries and deviceEntries, queries CameraStore, and posts showWarningMessages to the
 * main-thread handler. The static editMode flag gates background reloads and the broadcast
 * receiver, and enterEditMode and exitEditMode add and remove the list header. onCreateView must
 * bind the views before onActivityCreated runs initViews, and mainActivity is only assigned after
 * initViews returns.
 */
package com.zendevo.zendevo.module.main;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.api.db.CameraStore;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.base.MainBaseFragment;
import com.zendevo.zendevo.common.userwidget.FilterPopupWindow;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CommenEntry;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.DateUtilCalendar;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.entity.MessageAlarms;
import com.zendevo.zendevo.entity.PhotoDoorbell;
import com.zendevo.zendevo.entity.SmokeSensor;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.request.GetCloudServerInfo;
import com.zendevo.zendevo.request.GetCloudServerToken;
import com.zendevo.zendevo.request.GetCloudSystemTime;
import com.zendevo.zendevo.request.GetOfflineMessagesRequest;
import com.zendevo.zendevo.request.GetPushSubscribeStatus;
import com.zendevo.zendevo.request.QueryFreeServiceRequest;
import com.zendevo.zendevo.request.QueryUserValidGrantRequest;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.DateUtils;
import com.zendevo.zendevo.util.DensityUtils2;
import com.zendevo.zendevo.util.EventTracker;
import com.zendevo.zendevo.util.permission.AppInitializer;
import com.zendevo.zendevo.util.permission.PermissionCallback;
import com.zendevo.zendevo.util.permission.PermissionRequest;
import com.zendevo.zendevo.util.permission.rationale.PermissionRationale;
import com.zendevo.zendevo.module.about.GeneralActivity;
import com.zendevo.zendevo.module.cloudvideo.adaper.CalendarViewAdapter;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtil;
import com.zendevo.zendevo.module.message.CalendarMonthView;
import com.zendevo.zendevo.module.message.adapter.AlarmMessageAdapter;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.module.review.SmartReviewActivity;
import com.zendevo.zendevo.module.roll.widget.PinnedHeaderExpandableListView;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Acts as its own click handler, calendar listener, group-click listener and pinned-header
 * provider, so the calendar pages, the list and the header all call back into this one instance.
 */
public class AlarmMessageFragment extends MainBaseFragment
  implements View.OnClickListener, CalendarMonthView.CalendarListener, ExpandableListView.OnGroupClickListener, PinnedHeaderExpandableListView.OnHeaderUpdateListener
{
  /**
   * These string resources are both the filter labels and the keys for turning a label back into a
   * type number. syncFilterEntries maps type numbers to labels and getSelectedFilterTypes maps the
   * labels back. Some types share a label, for example 7 and 22 or 8 and 25, so one chosen label
   * can stand for several types.
   */
  private final int motionTypeRes = R.string.live_video_detect_motion;
  private final int soundTypeRes = R.string.live_video_detect_sound;
  private final int temperatureTypeRes = R.string.live_video_detect_Temperature;
  private final int humidityTypeRes = R.string.live_video_detect_humidity;
  private final int ioTypeRes = R.string.live_video_detect_io;
  private final int noFaceTypeRes = R.string.face_manage_view_no_face_detected;
  private final int faceDetectionTypeRes = R.string.face_detection_title;
  private final int doorbellCallTypeRes = R.string.doorber_call;
  private final int doorbellMessageTypeRes = R.string.doorbell_message;
  private final int deviceFaceAiTypeRes = R.string.message_type_device_face_ai;
  private final int smokeAlarmTypeRes = R.string.s_smoke_alarm;
  private final int linkageAlarmTypeRes = R.string.message_type_linkage_alarm;
  private final int lowBatteryTypeRes = R.string.s_low_battery_warning;
  private final int packageTypeRes = R.string.s_package_detection;
  private final int carTypeRes = R.string.s_car_detection;
  private final int animalTypeRes = R.string.s_animal_detection;
  private final int clearAlarmTypeRes = R.string.s_clear_the_alarm;
  private final int vehicleTypeRes = R.string.device_vehicle_detection;
  private final int illegalParkingTypeRes = R.string.illegal_parking_detection;
  private final int entryAreaTypeRes = R.string.entry_area_detection;
  private final int leaveAreaTypeRes = R.string.leave_area_detection;
  private final int stayAreaTypeRes = R.string.stay_area_detection;
  private final int crossBorderTypeRes = R.string.cross_border_detection;
  private final int videoOcclusionTypeRes = R.string.video_occlusion;
  private final int deviceAnimalTypeRes = R.string.s_device_animal_detection;
  private final int flameTypeRes = R.string.s_flame_detection;
  private final int firearmsTypeRes = R.string.s_firearms_detection;
  private final int fightTypeRes = R.string.s_fight_detection;
  /**
   * Inflated once in initViews and added to lv_alarm as a list header. enterEditMode removes it
   * and exitEditMode adds it again.
   */
  View headerView;
  /**
   * Assigned in onActivityCreated only after initViews has run, so code reached from initViews
   * must not use it. The edit-mode and selection methods use it to drive the activity's message
   * bar.
   */
  MainActivity mainActivity;
  @BindView(R.id.ll_titleanddown)
  RelativeLayout ll_titleanddown;
  @BindView(R.id.ly_listview)
  View ly_listview;
  @BindView(R.id.ly_list_button)
  View ly_list_button;
  @BindView(R.id.iv_PreMonthRich)
  ImageView iv_PreMonthRich;
  @BindView(R.id.iv_NextMonthRich)
  ImageView iv_NextMonthRich;
  @BindView(R.id.tv_current_monthRich)
  TextView tvCurrentMonthRich;
  @BindView(R.id.ly_calendar_view_richmedia)
  View ly_calendar_view_richmedia;
  @BindView(R.id.vp_calendarRich)
  ViewPager vp_calendarRich;
  @BindView(R.id.rl_message_delete_select)
  View rl_message_delete_select;
  @BindView(R.id.tv_message_delete_cancel)
  TextView tv_message_delete_cancel;
  @BindView(R.id.tv_notice_content)
  TextView tv_notice_content;
  @BindView(R.id.tv_message_delete_title)
  TextView tv_message_delete_title;
  @BindView(R.id.tv_message_delete_select)
  TextView tv_message_delete_select;
  @BindView(R.id.iv_no_contacter)
  ImageView iv_no_contacter;
  @BindView(R.id.navigate_title)
  TextView navigate_title;
  @BindView(R.id.btn_navigate_right)
  View btn_navigate_right;
  @BindView(R.id.ly_navigate_message_bar)
  View ly_navigate_message_bar;
  @BindView(R.id.iv_navigate_left)
  ImageView iv_navigate_left;
  @BindView(R.id.ly_navigate_bar)
  View ly_navigate_bar;
  @BindView(R.id.img_navigate_right_select)
  ImageView img_navigate_right_select;
  @BindView(R.id.img_navigate_rightcalendar)
  ImageView img_navigate_rightcalendar;
  @BindView(R.id.img_navigate_rightfilter)
  ImageView img_navigate_rightfilter;
  @BindView(R.id.ll_notice_tip)
  LinearLayout ll_notice_tip;
  @BindView(R.id.calendar_today)
  TextView calendar_today;
  @BindView(R.id.tv_pushclose)
  TextView tv_pushclose;
  @BindView(R.id.tv_switch)
  TextView tv_switch;
  @BindView(R.id.tv_go_open_notice)
  TextView tv_go_open_notice;
  @BindView(R.id.iv_notice_tip_close)
  ImageView iv_notice_tip_close;
  @BindView(R.id.ll_navigate_title)
  LinearLayout ll_navigate_title;
  @BindView(R.id.ly_view_no_message)
  View ly_view_no_message;
  @BindView(R.id.ly_view_havemessage)
  View ly_view_havemessage;
  @BindView(R.id.lv_alarm)
  PinnedHeaderExpandableListView lv_alarm;
  /**
   * Replaced as a whole on a pool thread in reloadAlarmData and read on the main thread by
   * showWarningMessages and the click handlers. Null until the first reload finishes.
   */
  private ArrayList<MessageAlarms> messageGroups;
  private AlarmMessageAdapter adapter;
  private CalendarViewAdapter calendarAdapter;
  /**
   * The three calendar month pages created in initViews and handed to CalendarViewAdapter.
   */
  private CalendarMonthView[] calendarPageViews;
  /**
   * Fetched lazily from calendarAdapter the first time showCalendar runs. Until then the pager
   * listener passes null to CalendarUtil.onPageChanged.
   */
  private CalendarMonthView[] calendarPages;
  /**
   * Set before the pager item changes so that onPageSelected can tell CalendarUtil which way the
   * month moved. It is reset to NO_SILDE once a date is picked.
   */
  private CalendarUtil.SlideDirection slideDirection = CalendarUtil.SlideDirection.NO_SILDE;
  /**
   * Created with the no-argument constructor, so it uses the looper of the thread that constructs
   * the fragment. Pool threads post their UI work back through it.
   */
  private Handler handler = new Handler();
  /**
   * Each entry's data is a label String. Entries survive each sync while their label is still in
   * use, so their checked state is kept.
   */
  private List<CommenEntry> filterEntries = new ArrayList<>();

  /**
   * Each entry's data is a BaseDevice. syncDeviceEntries keys an entry by MAC address, or by uid
   * for smoke sensors. Checked entries narrow the CameraStore query and decide which broadcasts
   * trigger a reload.
   */
  private List<CommenEntry> deviceEntries = new ArrayList<>();

  private PermissionRequest permissionRequest;
  private WarningMessageReceiver warningReceiver;
  /**
   * The user's highest stored message id, read from AppPrefs in fetchOfflineAlarms and used as the
   * lower bound while paging offline messages.
   */
  private long lastMsgId;
  private Unbinder unbinder;
  /**
   * Dismissal of the notification tip that lasts only for this fragment instance. updateNoticeTip
   * clears it once notifications are enabled.
   */
  private boolean noticeTipClosed = false;

  /**
   * The group currently drawn in the pinned header. showWarningMessages resets it to -1 so the
   * next updatePinnedHeader call redraws even for the same group.
   */
  private int pinnedGroupPos;

  /**
   * Filled on the pool thread by CameraStore.queryDates. onDateSelected and showCalendar look up a
   * day by joining the year with the two-digit month and day, so month 3, day 7 becomes the year
   * followed by "0307".
   */
  public static List<String> availableDates = new ArrayList<>();

  /**
   * The day the list is narrowed to; null means all days. The calendar, the Today button and the
   * All button set it.
   */
  public static CustomDateCalendar selectedDate;

  /**
   * The date the calendar pages read through getSelectedCalendar. onDateSelected, the arrow
   * buttons and showCalendar update it.
   */
  public static CustomDateCalendar calendarDate;

  /**
   * Static so that the request callbacks, the receiver and the AsyncTasks can read it. While it is
   * true, offline results and broadcasts do not reload the list.
   */
  public static boolean editMode;

  /**
   * Each new push-status request first cancels any earlier one under this tag, so at most one is
   * pending from these call sites.
   */
  public static String pushStatusRequestTag = "GetPushSubscribeStatus";

  /**
   * Cleared by pauseAdapter. Elsewhere in this class it is only written to the logs.
   */
  public static boolean resumeUpdateFlag = false;

  /**
   * One callback shared by several requests that dispatches on request.getTag(). Each case decides
   * which follow-up request to queue or which part of the UI to change.
   */
  RequestCallback alarmCallback = new RequestCallback() {
    @Override
    public void onSuccess(Request request, Object result) {
      switch (request.getTag()) {
        // Ignored in edit mode. The array is parsed on the pool from its last element to its
        // first, and the list is then reloaded on the main thread.
        case "get_offline_message_all":
          if (!AlarmMessageFragment.editMode) {
            JSONArray messages = (JSONArray) result;
            if (messages != null && messages.length() > 0) {
              AppState.threadPool.submit(new Runnable() {
                @Override
                public void run() {
                  try {
                    for (int i = messages.length() - 1; i >= 0; --i) {
                      CommonUtils.parsePushMessage(messages.get(i).toString(), false, false, null);
                    }
                  } catch (JSONException e) {
                    Logger.error("AlertsFragment", e.getMessage());
                  }

                  handler.post(new Runnable() {
                    @Override
                    public void run() {
                      reloadAlarmData();
                    }
                  });
                }
              });
            }
          }
          break;
        // Works like the case above but also sets AppState.offlineSyncDone: after parsing if there
        // were messages, or at once if the array was null or empty. In edit mode the flag is left
        // unchanged.
        case "GetMsgIdOfflineMessageEntity":
          if (!AlarmMessageFragment.editMode) {
            JSONArray messages = (JSONArray) result;
            if (messages != null && messages.length() > 0) {
              AppState.threadPool.submit(new Runnable() {
                private void refresh() {
                  reloadAlarmData();
                }

                @Override
                public void run() {
                  try {
                    for (int i = messages.length() - 1; i >= 0; --i) {
                      CommonUtils.parsePushMessage(messages.get(i).toString(), false, false, null);
                    }
                  } catch (JSONException e) {
                    Logger.error("AlertsFragment", e.getMessage());
                  }

                  AppState.offlineSyncDone = true;
                  handler.post(new Runnable() {
                    @Override
                    public void run() {
                      refresh();
                    }
                  });
                }
              });
              // Leaves the case early so that the flag is not set before the worker has parsed the
              // messages. The worker sets it when it finishes.
              break;
            }
            AppState.offlineSyncDone = true;
          }
          break;
        case "GetPushSubscribeStatusEntity":
          // Stops at the first camera whose push-subscribe status has not been fetched yet, and
          // shows the push notice for it only while the empty-list view is visible. Each entry
          // checked before that camera hides the notice. When there are no device entries, the
          // visibility does not change.
          for (int i = 0; i < AlarmMessageFragment.this.deviceEntries.size(); ++i) {
            BaseDevice device = (BaseDevice) AlarmMessageFragment.this.deviceEntries.get(i).getData();
            if (device != null && EDeviceType.CAMERA == device.getType() && !((Camera) device).getHasGetPushScribeStatus()) {
              if (AlarmMessageFragment.this.ly_view_no_message.getVisibility() == View.VISIBLE) {
                AlarmMessageFragment.this.showPushNotice();
              }
              break;
            }

            AlarmMessageFragment.this.hidePushNotice();
          }
          break;
        case "GetCloudServerToken":
          // Fetches the server info first if the account has no URL and does nothing else.
          // Otherwise, if a subsign exists but the rich-media URL is missing, it queries the free
          // service using any known device MAC.
          if (TextUtils.isEmpty(Account.getInstance().getUrl())) {
            GetCloudServerInfo serverInfoRequest = new GetCloudServerInfo();
            RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(null, serverInfoRequest).build());
            break;
          }
          if (!TextUtils.isEmpty(Account.getInstance().getSubsign()) && TextUtils.isEmpty(Account.getInstance().getRichMediaUrl())) {
            String mac = CommonUtils.getAnyDeviceMac();
            QueryFreeServiceRequest freeServiceRequest = new QueryFreeServiceRequest(mac);
            RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(null, freeServiceRequest).build());
          }
          break;
        case "GetRichMediaServerEntity": {
          // The result is an Integer code. Only the two listed codes lead to a new token request;
          // any other code ends the case.
          int code = (Integer) result;
          if (code != 40199 && code != 40198) {
            break;
          }
          GetCloudServerToken tokenRequest = new GetCloudServerToken();
          RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(null, tokenRequest).build());
          break;
        }
        default:
          break;
      }
    }

    @Override
    public void onFailure(Request request, int code, String message) {
      // A failed offline-id request still sets offlineSyncDone so the flag does not stay false. A
      // failed push-status request hides the notice, and all other failures are ignored.
      String tag = request.getTag();
      if (!tag.equals("GetMsgIdOfflineMessageEntity")) {
        if (tag.equals("GetPushSubscribeStatusEntity")) {
          AlarmMessageFragment.this.hidePushNotice();
        }
      } else {
        AppState.offlineSyncDone = true;
      }
    }
  };


  /**
   * The SmartReviewCallback receives this fragment. resumeLoading posts this call through handler,
   * so it runs after the current main-thread work.
   */
  private void checkSmartReviewSubscription() {
    Logger.info("AlertsFragment", "查询用户是否开通了智能云套餐");
    QueryUserValidGrantRequest grantRequest = new QueryUserValidGrantRequest();
    RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new SmartReviewCallback(this), grantRequest).build());
  }

  /**
   * Pages through offline messages recursively. fromMsgId starts at 0, maxId is the stored user
   * maximum, remaining is the page budget and alarms collects results across every page. If the
   * budget is used up, or the budget passed in is zero, it marks the collected alarms read and
   * sets offlineSyncDone without queuing a request.
   */
  private void loadOfflineMessages(long fromMsgId, long maxId, int remaining, List<MessageAlarm> alarms) {
    Logger.error("", "user_max_msg_id: " + maxId);
    if (remaining <= 0) {
      markAlarmsRead(alarms);
      AppState.offlineSyncDone = true;
      return;
    }
    GetOfflineMessagesRequest offlineRequest = new GetOfflineMessagesRequest(fromMsgId);
    RequestManager.getInstance().addToQueueWithTag(RequestManager.createExtendedRequest(new RequestCallback() {
      // Runs on the main thread after each page. It reloads the list, then raises the stored user
      // maximum id to the msgId of the last batch element when that is higher. Another page is
      // requested from firstMsgId only if the page was full and maxMsgId is still below
      // firstMsgId. For example, with minMsgNum 20, a page of 20, firstMsgId 500, maxMsgId 300 and
      // a budget of 3, it asks again from 500 with a budget of 2. A page of 12 ends the paging.
      private void handleBatch(List<MessageAlarm> batch, JSONArray messages, int minMsgNum, long maxMsgId, int remainingPages, List<MessageAlarm> allAlarms) {
        reloadAlarmData();
        if (batch.size() > 0) {
          // batch was filled from the JSON array in reverse, so batch.get(0) comes from the last
          // array element. Both msgIds must parse as long.
          long firstMsgId = Long.parseLong(batch.get(0).getMsgId());
          long lastBatchMsgId = Long.parseLong(batch.get(batch.size() - 1).getMsgId());
          if (new AppPrefs(ZendevoApplication.getInstance()).getUserMaxMsgId() < lastBatchMsgId) {
            new AppPrefs(ZendevoApplication.getInstance()).setUserMaxMsgId(lastBatchMsgId);
          }

          if (messages.length() >= minMsgNum && maxMsgId < firstMsgId) {
            loadOfflineMessages(firstMsgId, maxMsgId, remainingPages - 1, allAlarms);
          } else {
            markAlarmsRead(allAlarms);
            AppState.offlineSyncDone = true;
          }
        } else {
          markAlarmsRead(allAlarms);
          AppState.offlineSyncDone = true;
        }
      }

      // Runs on a pool thread. Entries that parseOfflinePushMessage returns as null are skipped,
      // and each kept alarm goes both into this page's batch and into the shared allAlarms list. A
      // JSONException stops parsing, but the alarms read so far are still passed on.
      private void parseBatch(JSONArray messages, long maxMsgId, int remainingPages, List<MessageAlarm> allAlarms, int minMsgNum) {
        List<MessageAlarm> batch = new ArrayList<>();

        try {
          for (int i = messages.length() - 1; i >= 0; --i) {
            MessageAlarm alarm = CommonUtils.parseOfflinePushMessage(messages.get(i).toString(), maxMsgId, remainingPages);
            if (alarm != null) {
              batch.add(alarm);
              allAlarms.add(alarm);
            }
          }
        } catch (JSONException e) {
          Logger.error("AlertsFragment", e.getMessage());
        }

        // Only posted back to the main thread, so the next page is queued from the main thread and
        // pages never overlap.
        handler.post(() -> {
          handleBatch(batch, messages, minMsgNum, maxMsgId, remainingPages, allAlarms);
        });
      }

      @Override
      public void onSuccess(Request request, Object result) {
        // In edit mode the response is dropped completely and offlineSyncDone stays false.
        if (!editMode) {
          JSONObject response = (JSONObject) result;
          JSONArray messages = null;
          int minMsgNum;

          // If msgList is missing, messages stays null and paging finishes. If only minMsgNum is
          // missing, it becomes 0, so any non-empty page counts as full.
          try {
            messages = response.getJSONArray("msgList");
            minMsgNum = response.getInt("minMsgNum");
          } catch (JSONException e) {
            e.printStackTrace();
            minMsgNum = 0;
          }

          if (messages != null && messages.length() > 0) {
            // The values are copied into effectively final locals so the lambda can capture them.
            JSONArray messageList = messages;
            int minCount = minMsgNum;
            AppState.threadPool.submit(() -> {
              parseBatch(messageList, maxId, remaining, alarms, minCount);
            });
          } else {
            markAlarmsRead(alarms);
            AppState.offlineSyncDone = true;
          }
        }
      }

      @Override
      public void onFailure(Request request, int code, String message) {
        // A failure ends paging with whatever alarms were collected, marking them read and setting
        // the flag.
        markAlarmsRead(alarms);
        AppState.offlineSyncDone = true;
      }
    }, offlineRequest).build(), "get_offline_message_all");
  }

  /**
   * The null check covers the time before ButterKnife binds the views and after unbind clears
   * them. tv_switch is assumed to be bound together with tv_pushclose.
   */
  private void hidePushNotice() {
    if (this.tv_pushclose != null) {
      this.tv_pushclose.setVisibility(View.GONE);
      this.tv_switch.setVisibility(View.GONE);
    }

  }

  private void showPushNotice() {
    if (this.tv_pushclose != null) {
      this.tv_pushclose.setVisibility(View.VISIBLE);
      this.tv_switch.setVisibility(View.VISIBLE);
    }

  }

  /**
   * Reuses the existing receiver instance if there is one and registers it on the host activity.
   * Any exception, including the NullPointerException from requireNonNull when there is no
   * activity, is printed and swallowed. onDestroy unregisters it.
   */
  private void registerWarningReceiver() {
    try {
      if (this.warningReceiver == null) {
        this.warningReceiver = new WarningMessageReceiver();
      }

      IntentFilter filter = new IntentFilter();
      filter.addAction("com.acculenz.acculenz.action_warning_msg_received");
      FragmentActivity activity = this.getActivity();
      Objects.requireNonNull(activity);
      activity.registerReceiver(this.warningReceiver, filter);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  private void requestStoragePermission() {
    // Asks for the storage permission only on API level Q or lower; on later versions nothing is
    // requested. On denial it shows a second rationale through the stored permissionRequest and
    // returns true, and on success it reloads the list.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
      PermissionRationale rationale = new PermissionRationale(this.getString(R.string.request_permission_title), "“" + this.getString(R.string.app_name) + "”" + this.getString(R.string.request_write_external_storage_permission_tip));
      PermissionRequest request = PermissionRequest.getInstance();
      request.setRequestCode(1);
      request.setRationale(rationale);
      request.setShowRationale(true);
      request.setPermission("android.permission.WRITE_EXTERNAL_STORAGE");
      request.setCallback(new PermissionCallback() {
        @Override
        public boolean onPermissionDenied(int requestCode, @NonNull List<String> permissions) {
          if (permissionRequest != null) {
            permissionRequest.showRationale(new PermissionRationale(getString(R.string.request_storage_no_permission_title), "“" + getString(R.string.app_name) + "”" + getString(R.string.request_storage_no_permission_des)));
          }

          return true;
        }

        @Override
        public void onPermissionDone(int requestCode) {
          super.onPermissionDone(requestCode);
          reloadAlarmData();
        }
      });
      this.permissionRequest = request;
      request.start();
    }
  }

  /**
   * Posted to the list so the jump runs after the pending adapter and layout changes from a
   * reload.
   */
  private void scrollListToTop() {
    this.lv_alarm.post(new Runnable() {
      @Override
      public void run() {
        lv_alarm.setSelection(0);
      }
    });
  }

  /**
   * Runs on the main thread after every reload and does nothing while the list views are unbound.
   * The filter icon is marked selected if any device or type entry is checked. With groups present
   * it creates the adapter once and otherwise swaps in the data, resets pinnedGroupPos so the
   * header redraws, and expands every group. With no groups it shows the empty view and sends a
   * new push-status request, whose result may show the push notice.
   */
  private void showWarningMessages() {
    if (this.lv_alarm != null && this.ly_view_havemessage != null) {
      this.img_navigate_rightfilter.setSelected(false);

      for (int i = 0; i < this.deviceEntries.size(); ++i) {
        if (this.deviceEntries.get(i).isCheck()) {
          this.img_navigate_rightfilter.setSelected(true);
        }
      }

      for (int i = 0; i < this.filterEntries.size(); ++i) {
        if (this.filterEntries.get(i).isCheck()) {
          this.img_navigate_rightfilter.setSelected(true);
        }
      }

      if (this.messageGroups != null && this.messageGroups.size() > 0) {
        Logger.debug("AlertsFragment", "showWarningMessages  ~~~~~~~~~~ 查询 出 warnMsgs.length = " + this.messageGroups.size());
        Logger.debug("AlertsFragment", "showWarningMessages  ~~~~~~~~~~ 查询 出 warnMsgs = " + (new Gson()).toJson(this.messageGroups));
        AppState.warningVisible = true;
        if (this.adapter == null) {
          this.adapter = new AlarmMessageAdapter(this, this.messageGroups, this.lv_alarm);
          this.lv_alarm.setAdapter(this.adapter);
        } else {
          this.adapter.setAlarmGroups(this.messageGroups);
          this.lv_alarm.notifyDataChanged();
        }

        this.pinnedGroupPos = -1;
        this.lv_alarm.setVisibility(View.VISIBLE);
        this.lv_alarm.setPinnedHeaderProvider(this, false);
        this.lv_alarm.setOnHeaderUpdateListener(this);
        this.expandAllGroups();
        this.ly_view_havemessage.setVisibility(View.VISIBLE);
        this.ly_view_no_message.setVisibility(View.GONE);
        this.ly_navigate_message_bar.setVisibility(View.VISIBLE);
        this.refreshDisplayedAlarms();
        this.img_navigate_right_select.setTag(this.getString(R.string.s_select));
        this.img_navigate_right_select.setImageResource(AppState.appSetting.themeStyle == 0 ? R.drawable.a_sel_lm_alarm_edit : R.drawable.a_sel_dm_alarm_edit);
      } else {
        if (this.ly_view_havemessage != null && this.ly_view_no_message != null) {
          this.ly_view_havemessage.setVisibility(View.GONE);
          this.ly_view_no_message.setVisibility(View.VISIBLE);
        }

        // Cancels any earlier pending status request under the shared tag, so repeated empty
        // reloads leave only one in flight.
        RequestManager.getInstance().cancelAll(pushStatusRequestTag);
        GetPushSubscribeStatus statusRequest = new GetPushSubscribeStatus();
        RequestManager.getInstance().addToQueueWithTag(RequestManager.createExtendedRequest(this.alarmCallback, statusRequest).build(), pushStatusRequestTag);
      }
    }

  }

  /**
   * The page budget is the sum of the camera, NVR, bpi and photo-doorbell list sizes. For example,
   * 2 cameras, 1 NVR, 0 bpi and 1 doorbell allow at most 4 pages, and with no devices paging ends
   * at once. Paging starts from message id 0, bounded below by the stored user maximum.
   */
  private void fetchOfflineAlarms() {
    AppState.offlineSyncDone = false;
    int deviceCount = AppState.cameraList.size() + AppState.nvrList.size() + AppState.bpiInfos.size() + AppState.photoDoorbells.size();
    this.lastMsgId = new AppPrefs(ZendevoApplication.getInstance()).getUserMaxMsgId();
    ArrayList<MessageAlarm> alarms = new ArrayList<>();
    this.loadOfflineMessages(0L, this.lastMsgId, deviceCount, alarms);
  }

  /**
   * Needs views that are already bound. It left-aligns and enlarges the title, builds the three
   * calendar pages before setting up the pager that uses them, registers the broadcast receiver,
   * adds the smart-service list header and asks for the storage permission.
   */
  private void initViews() {
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.ll_navigate_title.getLayoutParams();
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.ll_titleanddown.getLayoutParams();

    layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
    params.leftMargin = DensityUtils2.dp2px(15.0F);

    this.ll_navigate_title.setLayoutParams(layoutParams);
    this.ll_titleanddown.setLayoutParams(params);
    this.navigate_title.setTextSize(24.0F);
    this.navigate_title.setText(this.getResources().getString(R.string.alert_title));
    this.navigate_title.setTypeface(Typeface.DEFAULT_BOLD);
    this.iv_navigate_left.setVisibility(View.GONE);
    float density = this.getResources().getDisplayMetrics().density;

    // Every fresh view setup starts outside edit mode, even though the flag is static and shared.
    editMode = false;
    this.btn_navigate_right.setVisibility(View.GONE);
    tv_switch.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    this.iv_NextMonthRich.setEnabled(false);

    hidePushNotice();
    this.calendarPageViews = new CalendarMonthView[3];

    for(int i = 0; i < 3; ++i) {
      this.calendarPageViews[i] = new CalendarMonthView(this.getContext(), this);
    }

    this.calendarAdapter = new CalendarViewAdapter(this.calendarPageViews);
    // Must come after calendarAdapter is created, because the pager gets that adapter.
    setupCalendarPager();

    GetCloudSystemTime getCloudSystemTime = new GetCloudSystemTime();
    // Queued with no callback, so nothing here waits on its result.
    RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(null, getCloudSystemTime).build());

    // A double tap on the title bar scrolls the list to the top. The first ACTION_DOWN records a
    // time and the second one compares against it. For example, downs 800 ms apart scroll to the
    // top, while downs 1500 ms apart do nothing. The counters reset after every second down either
    // way. Returning true consumes every touch event on this view.
    getActivity().findViewById(R.id.ll_titleanddown).setOnTouchListener(new View.OnTouchListener() {
      int tapCount;
      long firstTapTime;
      long secondTapTime;

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()){
          case MotionEvent.ACTION_DOWN:
            //代表按下时
            tapCount++;
            if(tapCount==1){
              firstTapTime=System.currentTimeMillis();
            }else if(tapCount==2){
              secondTapTime=System.currentTimeMillis();
              //连续按两次的时间间隔判断
              if ((secondTapTime - firstTapTime) < 1000) {
                if(null!=lv_alarm){
                  lv_alarm.smoothScrollToPosition(0);
                }

              }
              tapCount=0;
              firstTapTime=0;
              secondTapTime=0;
            }
            break;
          default:
            break;
        }
        return true;
      }
    });

    this.registerWarningReceiver();
    if (getActivity() != null) {
      // Inflated with a null parent, so its own root layout params are not applied.
      headerView = getActivity().getLayoutInflater().inflate(R.layout.adapter_alarm_list_header_view, null);
      lv_alarm.addHeaderView(headerView);

      // Smart cloud
      headerView.findViewById(R.id.ly_smart_review).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // In debug mode it opens the native review screen. Otherwise it stores the red-dot flag
          // and opens the web activity with the smart-recognition redirect URL and title.
          if (ZendevoApplication.isDebugMode) {
            ActivityNavigator.navigateTo(getActivity(), SmartReviewActivity.class, false);
          } else {
            Intent intent = new Intent();
            AppPrefs appPrefs = new AppPrefs(getContext());
            appPrefs.setSmartServiceReddotTip(true);
            String redirectUrl = CommonUtils.getSmartRecognitionUrl();
            intent.putExtra("extar_third_web_tittle", getString(R.string.s_smart_recognition_service));
            intent.setClass(getContext(), ThirdWebActivity.class);
            intent.putExtra("redirectUrl", redirectUrl);
            getContext().startActivity(intent);
          }
        }
      });
    }

    // Theme style 0 picks the light-mode image and any other value picks the dark-mode one.
    iv_no_contacter.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_no_alarm_pic: R.drawable.dm_no_alarm_pic);
    requestStoragePermission();

  }

  /**
   * Called on the main thread after a deletion. It hands the current groups to the adapter. If no
   * groups are left, it switches to the empty view, leaves edit mode, hides the push notice and
   * sends a new push-status request. Nothing happens until the adapter and the groups both exist.
   */
  public void onHeaderDataRefresh() {
    if (this.adapter != null && this.messageGroups != null) {
      AppState.warningVisible = true;
      this.adapter.setAlarmGroups(this.messageGroups);
      this.ly_view_havemessage.setVisibility(View.VISIBLE);
      if (this.messageGroups.size() == 0) {
        RequestManager.getInstance().cancelAll(pushStatusRequestTag);
        this.ly_view_havemessage.setVisibility(View.GONE);
        this.ly_view_no_message.setVisibility(View.VISIBLE);
        hidePushNotice();
        this.img_navigate_right_select.setTag(this.getString(R.string.s_select));
        this.img_navigate_right_select.setImageResource(AppState.appSetting.themeStyle == 0 ? R.drawable.a_sel_lm_alarm_edit : R.drawable.a_sel_dm_alarm_edit);
        editMode = false;
        GetPushSubscribeStatus statusRequest = new GetPushSubscribeStatus();
        RequestManager.getInstance().addToQueueWithTag(RequestManager.createExtendedRequest(this.alarmCallback, statusRequest).build(), pushStatusRequestTag);
      }

      // Clears all notifications if a checked device filter matches the MAC of
      // AppState.pushMessageDevice, or if no device filter is checked at all.
      if (CommonUtils.notificationManager != null && AppState.pushMessageDevice != null) {
        boolean anyChecked = false;

        for(int i = 0; i < this.deviceEntries.size(); ++i) {
          CommenEntry entry = deviceEntries.get(i);
          if (entry.isCheck()) {
            String macAddr = ((BaseDevice) entry.getData()).getMacAddr();
            if (macAddr.equals(AppState.pushMessageDevice.getMacAddr())) {
              CommonUtils.notificationManager.cancelAll();
            }
            anyChecked = true;
          }
        }

        if (!anyChecked) {
          CommonUtils.notificationManager.cancelAll();
        }
      }
    }

  }

  /**
   * Called from LoadAlarmsTask on a background thread. The reload it starts is asynchronous, so
   * the list returned is the one held before that reload finishes.
   */
  public ArrayList<MessageAlarms> getAlarmList() {
    if (this.adapter != null) {
      this.adapter.markCheckedAsRead();
    }

    this.reloadAlarmData();
    return this.messageGroups;
  }

  /**
   * The AsyncTask marks the checked alarms read in the background and then leaves edit mode on the
   * main thread.
   */
  public void refreshAlarmList() {
    (new AlarmMessageFragment.LoadAlarmsTask(this)).execute();
  }

  /**
   * Acts only once an adapter exists, that is after the list has been shown at least once.
   */
  public void refreshAlarmsIfReady() {
    if (this.adapter != null) {
      refreshAlarmList();
    }

  }

  /**
   * Runs on the pool and holds the fragment's monitor while syncing the entries and querying, so
   * it does not interleave with showFilterPopup's sync or with another reload. A null selectedDate
   * gives an empty date string, which queries every day. The date format follows the locale: month
   * 3, day 7 becomes year-03-07 for a Chinese locale and 03-07-year otherwise. The UI update is
   * posted after the lock is released.
   */
  public void reloadAlarmData() {
    AppState.threadPool.submit(new Runnable() {
      @Override
      public void run() {
        synchronized (AlarmMessageFragment.this) {
        syncFilterEntries();
        syncDeviceEntries();

        String date = "";
        availableDates = CameraStore.queryDates("", "", 0);
        Logger.info("AlertsFragment", "showWarningMessages  currentDateList=" + new Gson().toJson(availableDates));
        // With no stored dates the groups become an empty list without querying alarms, and the
        // post below then shows the empty view.
        if (availableDates.size() == 0) {
          new CustomDateCalendar();
          messageGroups = new ArrayList<>();
        } else {
          if (selectedDate != null) {
            String month = CalendarUtil.padTwoDigits(selectedDate.month);
            String day = CalendarUtil.padTwoDigits(selectedDate.day);
            if (CommonUtils.isChineseLocale()) {
              date = selectedDate.year + "-" + month + "-" + day;
            } else {
              date = month + "-" + day + "-" + selectedDate.year;
            }
          }

          messageGroups = CameraStore.queryAlarms(getSelectedFilterTypes(), deviceEntries, date);
        }
        }

        handler.post(new Runnable() {
          @Override
          public void run() {
            showWarningMessages();
          }
        });
      }
    });
  }

  /**
   * Called from RefreshAlarmsTask on a background thread. The adapter deletes the checked alarms,
   * then a reload is started. The returned list is the one held before that reload finishes.
   */
  public ArrayList<MessageAlarms> getAlarmListAndRefresh() {
    if (this.adapter != null) {
      this.adapter.deleteCheckedAlarms();
    }

    this.reloadAlarmData();
    return this.messageGroups;
  }

  /**
   * Redraws only when the first visible group changes or the position is -1, and pinnedGroupPos
   * records what was last drawn. In edit mode the day label and the row below it get a 50 dp left
   * margin instead of 15 dp. At -1 the header is hidden, and the adapter is notified only on the
   * change into -1.
   */
  @Override
  public void updatePinnedHeader(View header, int groupPos) {
    if (-1 == groupPos || groupPos != this.pinnedGroupPos) {
      TextView tv_alarm_day = (TextView) header.findViewById(R.id.tv_alarm_day);
      TextView tv_total = (TextView) header.findViewById(R.id.tv_total);
      ImageView img_package = (ImageView) header.findViewById(R.id.img_package);
      TextView tv_package = (TextView) header.findViewById(R.id.tv_package);
      ImageView img_car = (ImageView) header.findViewById(R.id.img_car);
      TextView tv_car = (TextView) header.findViewById(R.id.tv_car);
      ImageView img_animation = (ImageView) header.findViewById(R.id.img_animation);
      TextView tv_animation = (TextView) header.findViewById(R.id.tv_animation);
      ImageView img_human = (ImageView) header.findViewById(R.id.img_human);
      TextView tv_human = (TextView) header.findViewById(R.id.tv_human);
      ImageView img_face = (ImageView) header.findViewById(R.id.img_face);
      TextView tv_face = (TextView) header.findViewById(R.id.tv_face);
      LinearLayout fl = (LinearLayout) header.findViewById(R.id.fl);
      LinearLayout l2 = (LinearLayout) header.findViewById(R.id.l2);
      TextView tv_tip = (TextView) header.findViewById(R.id.tv_tip);
      if (editMode) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_alarm_day.getLayoutParams();
        params.setMargins(CommonUtils.dpToPx(ZendevoApplication.getInstance(), 50.0F), CommonUtils.dpToPx(ZendevoApplication.getInstance(), 15.0F), 0, 0);
        tv_alarm_day.setLayoutParams(params);
        LinearLayout.LayoutParams flParams = (LinearLayout.LayoutParams) fl.getLayoutParams();
        flParams.setMargins(CommonUtils.dpToPx(ZendevoApplication.getInstance(), 50.0F), 0, 0, CommonUtils.dpToPx(ZendevoApplication.getInstance(), 10.0F));
        fl.setLayoutParams(flParams);
      } else {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_alarm_day.getLayoutParams();
        params.setMargins(CommonUtils.dpToPx(ZendevoApplication.getInstance(), 15.0F), CommonUtils.dpToPx(ZendevoApplication.getInstance(), 15.0F), 0, 0);
        tv_alarm_day.setLayoutParams(params);
        LinearLayout.LayoutParams flParams = (LinearLayout.LayoutParams) fl.getLayoutParams();
        flParams.setMargins(CommonUtils.dpToPx(ZendevoApplication.getInstance(), 15.0F), 0, 0, CommonUtils.dpToPx(ZendevoApplication.getInstance(), 10.0F));
        fl.setLayoutParams(flParams);
      }

      Logger.info("AlertsFragment", "updatePinnedHeader firstVisibleGroupPos=" + groupPos + "  this.firstVisibleGroupPos=" + this.pinnedGroupPos);
      if (-1 == groupPos) {
        tv_alarm_day.setText("-1");
        header.setVisibility(View.GONE);
        tv_alarm_day.setVisibility(View.GONE);
        fl.setVisibility(View.GONE);
        header.findViewById(R.id.ll_alarm_pinned_header).setVisibility(View.GONE);
        if (groupPos != this.pinnedGroupPos && this.adapter != null) {
          Logger.info("AlertsFragment", "updatePinnedHeader notifyDataSetChanged firstVisibleGroupPos=" + groupPos + "  this.firstVisibleGroupPos=" + this.pinnedGroupPos);
          this.adapter.notifyDataSetChanged();
        }

        this.pinnedGroupPos = groupPos;
      } else if (groupPos != this.pinnedGroupPos) {
        Logger.info("AlertsFragment", "updatePinnedHeader notifyDataSetChanged firstVisibleGroupPos=" + groupPos + "  this.firstVisibleGroupPos=" + this.pinnedGroupPos);
        header.setVisibility(View.VISIBLE);
        tv_alarm_day.setVisibility(View.VISIBLE);
        fl.setVisibility(View.VISIBLE);
        header.findViewById(R.id.ll_alarm_pinned_header).setVisibility(View.VISIBLE);
        // This branch relies on the adapter existing, since groupPos comes from the list it feeds.
        MessageAlarms group = (MessageAlarms) this.adapter.getGroup(groupPos);
        int carCount = 0, packageCount = 0, animalCount = 0, faceCount = 0, humanCount = 0;
        // Counts alarms by type: 19 as face, 22 or 7 as human, 26 as animal, 27 as car and 28 as
        // package. Type 50 is split on commas and its tokens 28, 27, 26 and 22 are counted the
        // same way. For example, a type-50 alarm with "22,27" adds one human and one car. Each
        // token must parse as an int, or Integer.parseInt throws.
        for (int i = 0; i < group.getMessageAlarms().size(); ++i) {
          MessageAlarm alarm = (MessageAlarm) group.getMessageAlarms().get(i);
          if (alarm.getType() == 19) {
            ++faceCount;
          } else if (alarm.getType() == 22 || alarm.getType() == 7) {
            ++humanCount;
          } else if (alarm.getType() == 26) {
            ++animalCount;
          } else if (alarm.getType() == 27) {
            ++carCount;
          } else if (alarm.getType() == 28) {
            ++packageCount;
          } else if (alarm.getType() == 50 && !TextUtils.isEmpty(alarm.getMulti_detect_type())) {
            String[] types = alarm.getMulti_detect_type().split(",");

            for (int j = 0; j < types.length; ++j) {
              if (28 == Integer.parseInt(types[j])) {
                ++packageCount;
              } else if (27 == Integer.parseInt(types[j])) {
                ++carCount;
              } else if (26 == Integer.parseInt(types[j])) {
                ++animalCount;
              } else if (22 == Integer.parseInt(types[j])) {
                ++humanCount;
              }
            }
          }
        }

        // The group title is normalized by CalendarUtil and then reformatted for display by
        // DateUtils.
        String title = CalendarUtil.normalizeTitle(group.getTitle());
        title = DateUtils.formatDisplayDate(title);
        Log.e("updatePinnedHeader", title + "    " + tv_alarm_day.getWidth());
        tv_alarm_day.setText(title);
        // The total counts every alarm in the group, including types that none of the five
        // counters track.
        tv_total.setText(" " + group.getMessageAlarms().size() + " ");
        if (carCount == 0) {
          tv_car.setVisibility(View.GONE);
          img_car.setVisibility(View.GONE);
        } else {
          img_car.setVisibility(View.VISIBLE);
          tv_car.setVisibility(View.VISIBLE);
          tv_car.setText(" " + carCount + " ");
        }

        if (packageCount == 0) {
          tv_package.setVisibility(View.GONE);
          img_package.setVisibility(View.GONE);
        } else {
          img_package.setVisibility(View.VISIBLE);
          tv_package.setVisibility(View.VISIBLE);
          tv_package.setText(" " + packageCount + " ");
        }

        if (animalCount == 0) {
          tv_animation.setVisibility(View.GONE);
          img_animation.setVisibility(View.GONE);
        } else {
          img_animation.setVisibility(View.VISIBLE);
          tv_animation.setVisibility(View.VISIBLE);
          tv_animation.setText(" " + animalCount + " ");
        }

        if (humanCount == 0) {
          tv_human.setVisibility(View.GONE);
          img_human.setVisibility(View.GONE);
        } else {
          tv_human.setVisibility(View.VISIBLE);
          img_human.setVisibility(View.VISIBLE);
          tv_human.setText(" " + humanCount + " ");
        }

        if (faceCount == 0) {
          img_face.setVisibility(View.GONE);
          tv_face.setVisibility(View.GONE);
        } else {
          tv_face.setVisibility(View.VISIBLE);
          img_face.setVisibility(View.VISIBLE);
          tv_face.setText(" " + faceCount + " ");
        }
        // l2 is hidden only when all five counters are zero.
        if (carCount == 0 && packageCount == 0 && animalCount == 0 && humanCount == 0 && faceCount == 0) {
          l2.setVisibility(View.GONE);
        } else {
          l2.setVisibility(View.VISIBLE);
        }

        // The adapter is notified so the list rows redraw against the new header state.
        if (this.adapter != null) {
          this.adapter.notifyDataSetChanged();
        }

        this.pinnedGroupPos = groupPos;
      }
    }
  }

  /**
   * Runs the deletion in the background. Afterwards, on the main thread, it leaves edit mode and
   * then refreshes the header or switches to the empty state.
   */
  public void startDeleteTask() {
    (new AlarmMessageFragment.RefreshAlarmsTask(this)).execute();
  }

  /**
   * The dialog opens only once an adapter exists.
   */
  public void showDeleteDialogIfReady() {
    if (this.adapter != null) {
      this.showDeleteConfirmDialog();
    }

  }

  /**
   * direction is -1 or 1 when the tapped day lies in the previous or next month, and the pager
   * moves first. The date becomes the filter only if CalendarUtil allows it and it appears in
   * availableDates as year plus two-digit month and day. Then the calendar closes, the list
   * reloads and scrolls to the top. Otherwise only calendarDate and the page change.
   */
  @Override
  public void onDateSelected(CustomDateCalendar date, int direction) {
    calendarDate = date;
    String month = CalendarUtil.padTwoDigits(date.month);
    String day = CalendarUtil.padTwoDigits(date.day);
    if (direction == -1) {
      this.slideDirection = CalendarUtil.SlideDirection.LEFT;
      this.vp_calendarRich.setCurrentItem(this.vp_calendarRich.getCurrentItem() - 1);
    } else if (direction == 1) {
      this.slideDirection = CalendarUtil.SlideDirection.RIGHT;
      this.vp_calendarRich.setCurrentItem(this.vp_calendarRich.getCurrentItem() + 1);
    }

    if (CalendarUtil.isDateSelectable(date)) {
      if (availableDates!= null && availableDates.contains(date.year + month + day)) {
        selectedDate = date;
        this.img_navigate_rightcalendar.setSelected(true);
        this.slideDirection = CalendarUtil.SlideDirection.NO_SILDE;
        this.ly_calendar_view_richmedia.setVisibility(View.GONE);
        this.ly_listview.setVisibility(View.GONE);
        this.reloadAlarmData();
        this.scrollListToTop();
      }
    }
  }

  /**
   * With a count above 0 the title shows how many are selected, otherwise the plain alert title.
   * When the count equals the total the button offers to cancel all, so 0 of 0 also shows
   * cancel-all. The activity's message bar is enabled only while something is selected.
   */
  public void updateSelectionTitle(int selectedCount, int totalCount) {
    if (selectedCount > 0) {
      this.tv_message_delete_title.setText(this.getString(R.string.s_selected, "" + selectedCount));
    } else {
      this.tv_message_delete_title.setText(this.getString(R.string.alert_title));
    }

    if (selectedCount == totalCount) {
      this.tv_message_delete_select.setText(this.getResources().getString(R.string.s_cancle_all_selected));
    } else {
      this.tv_message_delete_select.setText(this.getResources().getString(R.string.s_all_selected));
    }

    this.mainActivity.setMessageBarEnabled(selectedCount > 0);
  }


  /**
   * The calendar pages read this to decide which day to highlight, and it may be null.
   */
  @Override
  public CustomDateCalendar getSelectedCalendar() {
    return calendarDate;
  }

  /**
   * initViews runs before mainActivity is set. The cast assumes the host context is a
   * MainActivity.
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    this.initViews();
    this.mainActivity = (MainActivity)this.getContext();
  }

  @Override
  @OnClick
  public void onClick(View view) {
    switch (view.getId()) {
      // Clears the day filter, closes the calendar and shows every day from the top.
      case R.id.calendar_all:
        selectedDate = null;
        this.ly_calendar_view_richmedia.setVisibility(View.GONE);
        this.ly_listview.setVisibility(View.GONE);
        this.reloadAlarmData();
        this.img_navigate_rightcalendar.setSelected(false);
        this.scrollListToTop();
        break;
      case R.id.calendar_today:
        // Uses a fresh CustomDateCalendar as the filter day and marks the calendar icon selected.
        selectedDate = new CustomDateCalendar();
        this.ly_calendar_view_richmedia.setVisibility(View.GONE);
        this.ly_listview.setVisibility(View.GONE);
        this.reloadAlarmData();
        this.img_navigate_rightcalendar.setSelected(true);
        this.scrollListToTop();
        break;
      // Moving back one month always re-enables the next-month arrow.
      case R.id.iv_PreMonthRich:
        calendarDate = selectedDate;
        this.iv_NextMonthRich.setEnabled(true);
        this.iv_NextMonthRich.setBackground(this.getResources().getDrawable(AppState.appSetting.themeStyle == 0 ? R.drawable.a_sel_cloud_video_date_right_arrow_light : R.drawable.a_sel_cloud_video_date_right_arrow_dark));
        this.slideDirection = CalendarUtil.SlideDirection.LEFT;
        this.vp_calendarRich.setCurrentItem(this.vp_calendarRich.getCurrentItem() - 1);
        break;
      // After paging forward, the month label is parsed and the arrow is disabled if it is the
      // current month, so the user cannot page past it.
      case R.id.iv_NextMonthRich:
        calendarDate = selectedDate;
        this.slideDirection = CalendarUtil.SlideDirection.RIGHT;
        this.vp_calendarRich.setCurrentItem(this.vp_calendarRich.getCurrentItem() + 1);
        if (DateUtilCalendar.isCurrentMonth(CommonUtils.parseCalendarDate(this.tvCurrentMonthRich))) {
          this.iv_NextMonthRich.setBackground(this.getResources().getDrawable(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_date_rightarrow_disable : R.drawable.dm_date_rightarrow_disable));
          this.iv_NextMonthRich.setEnabled(false);
        }
        break;
      case R.id.navigate_title:
        if (this.lv_alarm != null) {
          this.lv_alarm.post(new Runnable() {
            @Override
            public void run() {
              lv_alarm.smoothScrollToPositionFromTop(0, 0, 400);
            }
          });
        }
        break;
      case R.id.iv_notice_tip_close:
        this.ll_notice_tip.setVisibility(View.GONE);
        this.noticeTipClosed = true;
        break;
      // The cancel text and the edit icon share this toggle, and the icon's tag string decides the
      // direction: s_select enters edit mode and s_cancel leaves it. Nothing happens while there
      // are no groups.
      case R.id.tv_message_delete_cancel:
      case R.id.img_navigate_right_select:
        this.ly_calendar_view_richmedia.setVisibility(View.GONE);
        this.ly_listview.setVisibility(View.GONE);
        if (this.messageGroups != null && this.messageGroups.size() > 0) {
          if (this.getString(R.string.s_select).equals(this.img_navigate_right_select.getTag().toString())) {
            this.enterEditMode();
          } else if (this.getString(R.string.s_cancel).equals(this.img_navigate_right_select.getTag().toString())) {
            this.exitEditMode();
            this.lv_alarm.setVisibility(View.VISIBLE);
            this.ly_view_havemessage.setVisibility(View.VISIBLE);
            this.ly_view_no_message.setVisibility(View.GONE);
            this.refreshDisplayedAlarms();
          }
        }
        break;
      case R.id.img_navigate_rightfilter:
        this.ly_calendar_view_richmedia.setVisibility(View.GONE);
        this.ly_listview.setVisibility(View.GONE);
        this.showFilterPopup();
        break;
      // Tapping the calendar icon when the calendar is open closes it and records an event; when
      // it is closed, it opens it.
      case R.id.img_navigate_rightcalendar:
        this.ly_listview.setVisibility(View.GONE);
        if (this.ly_calendar_view_richmedia.getVisibility() == View.VISIBLE) {
          EventTracker.getInstance().trackEvent("Alarm_Date", null, null);
          this.ly_calendar_view_richmedia.setVisibility(View.GONE);
        }
        else {
          this.showCalendar();
        }
        break;
      case R.id.tv_message_delete_select:
        // The choice follows the button's current text, which updateSelectionTitle and
        // enterEditMode set.
        if (this.tv_message_delete_select.getText().equals(this.getResources().getString(R.string.s_all_selected))) {
          if (this.adapter != null) {
            this.adapter.setAllChecked(true);
          }
          EventTracker.getInstance().trackEvent("Alarm_AllAlarms", null, null);
        } else if (this.tv_message_delete_select.getText().equals(this.getResources().getString(R.string.s_cancle_all_selected)) && this.adapter != null) {
          this.adapter.setAllChecked(false);
        }
        break;
      case R.id.tv_go_open_notice:
        CommonUtils.openNotificationSettings(ZendevoApplication.getInstance());
        break;
      case R.id.tv_switch:
        ActivityNavigator.navigateTo(getActivity(), GeneralActivity.class, false);
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        break;
      // Tapping the dim overlay closes both the overlay and the calendar.
      case R.id.ly_listview:
        this.ly_listview.setVisibility(View.GONE);
        this.ly_calendar_view_richmedia.setVisibility(View.GONE);
        break;
      // This only records a tracking event.
      case R.id.alarm_mark_all_read:
        EventTracker.getInstance().trackEvent("Alarm_clear", null, null);
        break;
      default:
        break;
    }
  }



  /**
   * The pager starts at item 498 and the arrows move by one from there. Each page change goes to
   * CalendarUtil with the current slideDirection and calendarPages, which may still be null.
   */
  private void setupCalendarPager() {
    this.vp_calendarRich.setAdapter(this.calendarAdapter);
    this.vp_calendarRich.setCurrentItem(498);
    this.vp_calendarRich.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrollStateChanged(int state) {
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        CalendarUtil.onPageChanged(position, calendarPages, slideDirection, calendarAdapter);
      }
    });
  }

  /**
   * With notifications enabled the tip is hidden and the session dismissal is cleared. Otherwise
   * it stays hidden when the stored close-time string equals DateUtils.getToday(), and it is shown
   * only if the user has not dismissed it in this session.
   */
  private void updateNoticeTip() {
    if (this.ll_notice_tip != null) {
      if (CommonUtils.isNotificationEnabled()) {
        this.ll_notice_tip.setVisibility(View.GONE);
        this.noticeTipClosed = false;
      } else {
        String closeTipTime = (new AppPrefs(ZendevoApplication.getInstance())).getNoticeTipCloseTime();
        String currentDate = DateUtils.getToday();
        Logger.info("AlertsFragment", "ll_notice_tip closeTipTime=" + closeTipTime + " currentDate=" + currentDate);
        if (currentDate.equals(closeTipTime)) {
          this.ll_notice_tip.setVisibility(View.GONE);
        } else if (!this.noticeTipClosed) {
          this.ll_notice_tip.setVisibility(View.VISIBLE);
        }
      }
    }

  }

  /**
   * The Today button is enabled only when today appears in availableDates. calendarDate is set to
   * the current filter so the pages highlight it, then all three pages refresh.
   */
  private void showCalendar() {
    CustomDateCalendar today = new CustomDateCalendar();
    String month = CalendarUtil.padTwoDigits(today.month);
    String day = CalendarUtil.padTwoDigits(today.day);

    if (availableDates != null && availableDates.contains(today.year + month + day)) {
      this.calendar_today.setEnabled(true);
    } else {
      this.calendar_today.setEnabled(false);
    }
    calendarDate = selectedDate;
    this.ly_calendar_view_richmedia.setVisibility(View.VISIBLE);
    this.ly_listview.setVisibility(View.VISIBLE);
    if (this.calendarPages == null) {
      this.calendarPages = (CalendarMonthView[])this.calendarAdapter.getViews();
    }

    for(int i = 0; i < 3; ++i) {
      if (this.calendarPages[i] != null) {
        this.calendarPages[i].refresh();
      }
    }
  }

  /**
   * Shows the dialog before looking up its views, which setContentView has already created. OK
   * dismisses and starts the deletion only when an adapter exists; otherwise the click does
   * nothing and the dialog stays open.
   */
  private void showDeleteConfirmDialog() {
    Dialog dialog = new Dialog(this.getActivity(), R.style.myDialog);
    dialog.setContentView(R.layout.common_confirm_dialog);
    dialog.show();
    TextView okView = (TextView)dialog.findViewById(R.id.delete_ok);
    TextView cancelView = (TextView)dialog.findViewById(R.id.delete_cancel);
    TextView titleView = (TextView)dialog.findViewById(R.id.tv_delete_title);
    okView.setText(R.string.s_delete);
    cancelView.setText(R.string.s_cancel);
    titleView.setText(R.string.delete_select_items);
    okView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View clicked) {
        if (adapter != null) {
          dialog.dismiss();
          startDeleteTask();
        }
      }
    });
    cancelView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View clicked) {
        dialog.dismiss();
      }
    });
  }

  /**
   * Syncs the entries under the fragment's monitor, the same lock reloadAlarmData holds, and then
   * passes the live lists to the popup, which changes their checked flags directly. Each selection
   * reloads and scrolls to the top.
   */
  private void showFilterPopup() {
    synchronized (this) {
      this.syncFilterEntries();
      this.syncDeviceEntries();
    }
    FilterPopupWindow filterPopupWindow = new FilterPopupWindow(this.getActivity(), this.filterEntries, this.deviceEntries);
    filterPopupWindow.showAtLocation(this.ly_navigate_bar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    filterPopupWindow.setBackgroundAlpha(0.5F);
    filterPopupWindow.setOnSelectListener(new FilterPopupWindow.OnFilterSelectedListener() {
      @Override
      public void onFilterSelected(int position) {
        reloadAlarmData();
        scrollListToTop();
      }
    });
  }

  /**
   * For each alarm, the per-MAC id stored in AppPrefs is raised to the alarm's msgId when that is
   * higher. For example, a stored 100 with alarms 120 and 110 becomes 120 and stays there. Each
   * msgId must parse as long, and a null list does nothing.
   */
  private void markAlarmsRead(List<MessageAlarm> alarms) {
    if (alarms != null) {
      for (MessageAlarm alarm : alarms) {
        if ((new AppPrefs(ZendevoApplication.getInstance())).getUserLong(alarm.getMac()) < Long.parseLong(alarm.getMsgId())) {
          (new AppPrefs(ZendevoApplication.getInstance())).setUserLong(alarm.getMac(), Long.parseLong(alarm.getMsgId()));
        }
      }
    }

  }

  /**
   * Besides resetting the flags and toolbar, it adds the header back to the list and notifies the
   * adapter 20 ms later, after the header change.
   */
  private void exitEditMode() {
    this.mainActivity.hideMessageBar();
    if (this.adapter != null) {
      this.adapter.setAllChecked(false);
    }

    editMode = false;
    this.img_navigate_right_select.setTag(this.getString(R.string.s_select));
    this.ll_titleanddown.setVisibility(View.VISIBLE);
    this.ly_navigate_message_bar.setVisibility(View.VISIBLE);
    this.rl_message_delete_select.setVisibility(View.GONE);
    this.img_navigate_right_select.setImageResource(AppState.appSetting.themeStyle == 0 ? R.drawable.a_sel_lm_alarm_edit : R.drawable.a_sel_dm_alarm_edit);
    this.updateNoticeTip();
    if (this.lv_alarm!=null && null != headerView) {
      this.lv_alarm.addHeaderView(headerView);
      this.handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          if (adapter != null) {
            adapter.notifyDataSetChanged();
          }

        }
      }, 20L);
    }

  }

  /**
   * Removes the list header and notifies the adapter 20 ms later. The edit icon's tag switches to
   * s_cancel so the next tap leaves edit mode.
   */
  private void enterEditMode() {
    this.mainActivity.showMessageBar();
    editMode = true;
    if (this.lv_alarm!=null && null != headerView) {
      this.lv_alarm.removeHeaderView(headerView);
      this.handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          if (adapter != null) {
            adapter.notifyDataSetChanged();
          }
        }
      }, 20L);
    }
    EventTracker.getInstance().trackEvent("Alarm_EDIT", null, null);
    this.img_navigate_right_select.setTag(this.getString(R.string.s_cancel));
    this.ll_titleanddown.setVisibility(View.GONE);
    this.ly_navigate_message_bar.setVisibility(View.GONE);
    this.rl_message_delete_select.setVisibility(View.VISIBLE);
    this.tv_message_delete_cancel.setText(this.getResources().getString(R.string.s_cancel));
    this.tv_message_delete_title.setText(this.getResources().getString(R.string.alert_title));
    this.tv_message_delete_select.setText(this.getResources().getString(R.string.s_all_selected));
  }

  /**
   * messageGroups must not be null here. showWarningMessages calls this only after checking that
   * groups exist.
   */
  private void expandAllGroups() {
    for(int i = 0; i < this.messageGroups.size(); ++i) {
      if (this.lv_alarm != null) {
        this.lv_alarm.expandGroup(i);
      }
    }

  }


  /**
   * Builds the set of labels for the alarm types stored in CameraStore, then merges it into
   * filterEntries. Existing entries keep their checked state, new labels are appended and labels
   * no longer present are removed. The set removes duplicates, so types 7 and 22, or 8 and 25,
   * give one entry each. Type 50 adds seven labels and unknown types add none. For example,
   * existing motion (checked) and sound plus stored types 1 and 26 leave motion still checked, add
   * animal and remove sound.
   */
  private void syncFilterEntries() {
    Set<String> typeNames = new HashSet<>();
    List<String> alarmTypes = CameraStore.getAlarmTypes();

    for(int i = 0; i < alarmTypes.size(); ++i) {
      // Every stored type string must be an integer, or Integer.parseInt throws.
      int type = Integer.parseInt(alarmTypes.get(i));
      switch(type) {
        case 1:
          typeNames.add(this.getResources().getString(motionTypeRes));
          break;
        case 2:
          typeNames.add(this.getResources().getString(soundTypeRes));
          break;
        case 3:
          typeNames.add(this.getResources().getString(temperatureTypeRes));
          break;
        case 4:
          typeNames.add(this.getResources().getString(humidityTypeRes));
          break;
        case 5:
          typeNames.add(this.getResources().getString(ioTypeRes));
          break;
        case 7:
          typeNames.add(this.getResources().getString(noFaceTypeRes));
          break;
        case 8:
          typeNames.add(this.getResources().getString(lowBatteryTypeRes));
          break;
        case 18:
          typeNames.add(this.getResources().getString(doorbellCallTypeRes));
          break;
        case 19:
          typeNames.add(this.getResources().getString(faceDetectionTypeRes));
          break;
        case 20:
          typeNames.add(this.getResources().getString(doorbellMessageTypeRes));
          break;
        case 21:
          typeNames.add(this.getResources().getString(deviceFaceAiTypeRes));
          break;
        case 22:
          typeNames.add(this.getResources().getString(noFaceTypeRes));
          break;
        case 23:
          typeNames.add(this.getResources().getString(smokeAlarmTypeRes));
          break;
        case 24:
          typeNames.add(this.getResources().getString(linkageAlarmTypeRes));
          break;
        case 25:
          typeNames.add(this.getResources().getString(lowBatteryTypeRes));
          break;
        case 26:
          typeNames.add(this.getResources().getString(animalTypeRes));
          break;
        case 27:
          typeNames.add(this.getResources().getString(carTypeRes));
          break;
        case 28:
          typeNames.add(this.getResources().getString(packageTypeRes));
          break;
        case 29:
          typeNames.add(this.getResources().getString(clearAlarmTypeRes));
          break;
        case 30:
          typeNames.add(this.getResources().getString(vehicleTypeRes));
          break;
        case 35:
          typeNames.add(this.getResources().getString(illegalParkingTypeRes));
          break;
        case 36:
          typeNames.add(this.getResources().getString(entryAreaTypeRes));
          break;
        case 37:
          typeNames.add(this.getResources().getString(leaveAreaTypeRes));
          break;
        case 38:
          typeNames.add(this.getResources().getString(stayAreaTypeRes));
          break;
        case 39:
          typeNames.add(this.getResources().getString(crossBorderTypeRes));
          break;
        case 40:
          typeNames.add(this.getResources().getString(videoOcclusionTypeRes));
          break;
        case 41:
          typeNames.add(this.getResources().getString(deviceAnimalTypeRes));
          break;
        case 44:
          typeNames.add(this.getResources().getString(firearmsTypeRes));
          break;
        case 45:
          typeNames.add(this.getResources().getString(fightTypeRes));
          break;
        case 46:
          typeNames.add(this.getResources().getString(flameTypeRes));
          break;
        case 50:
          typeNames.add(this.getResources().getString(carTypeRes));
          typeNames.add(this.getResources().getString(packageTypeRes));
          typeNames.add(this.getResources().getString(animalTypeRes));
          typeNames.add(this.getResources().getString(noFaceTypeRes));
          typeNames.add(this.getResources().getString(flameTypeRes));
          typeNames.add(this.getResources().getString(firearmsTypeRes));
          typeNames.add(this.getResources().getString(fightTypeRes));
          break;
        default:
          break;
      }
    }

    HashMap<String, CommenEntry> entryMap = new HashMap<>();
    List<String> existingNames = new ArrayList<>();

    // Maps each current label to its entry. Labels found again are then removed from this map, so
    // the ones left over are stale.
    for (CommenEntry entry : this.filterEntries) {
      entryMap.put((String) entry.getData(), entry);
    }

    // The HashSet iteration order decides the order in which new labels are appended.
    for (String name : typeNames) {
      if (entryMap.containsKey(name)) {
        existingNames.add(name);
      } else {
        CommenEntry entry = new CommenEntry();
        entry.setData(name);
        this.filterEntries.add(entry);
      }
    }

    for (String name : existingNames) {
      entryMap.remove(name);
    }

    // Entries whose type no longer exists are dropped
    for (CommenEntry entry : entryMap.values()) {
      this.filterEntries.remove(entry);
    }

  }

  /**
   * Turns the checked labels back into type numbers for CameraStore. Shared labels add several
   * numbers: no-face adds 22 and 7, and low battery adds 8 and 25. Any multi-detect label appends
   * 50 once at the end, and an unmatched label adds 0. For example, checked car then low battery
   * gives 27, 8, 25, 50. With nothing checked the list is empty.
   */
  private List<Integer> getSelectedFilterTypes() {
    List<Integer> types = new ArrayList<>();
    boolean hasMultiDetect = false;

    for (CommenEntry entry : this.filterEntries) {
      if (!entry.isCheck()) {
        continue;
      }

      int type;
      if (entry.getData().toString().equals(this.getResources().getString(illegalParkingTypeRes))) {
        type = 35;
      } else if (entry.getData().toString().equals(this.getResources().getString(entryAreaTypeRes))) {
        type = 36;
      } else if (entry.getData().toString().equals(this.getResources().getString(leaveAreaTypeRes))) {
        type = 37;
      } else if (entry.getData().toString().equals(this.getResources().getString(stayAreaTypeRes))) {
        type = 38;
      } else if (entry.getData().toString().equals(this.getResources().getString(crossBorderTypeRes))) {
        type = 39;
      } else if (entry.getData().toString().equals(this.getResources().getString(videoOcclusionTypeRes))) {
        type = 40;
      } else if (entry.getData().toString().equals(this.getResources().getString(motionTypeRes))) {
        type = 1;
      } else if (entry.getData().toString().equals(this.getResources().getString(soundTypeRes))) {
        type = 2;
      } else if (entry.getData().toString().equals(this.getResources().getString(temperatureTypeRes))) {
        type = 3;
      } else if (entry.getData().toString().equals(this.getResources().getString(humidityTypeRes))) {
        type = 4;
      } else if (entry.getData().toString().equals(this.getResources().getString(noFaceTypeRes))) {
        // 22 is added here and 7 is added after the chain, so both types match this one label.
        hasMultiDetect = true;
        types.add(22);
        type = 7;
      } else if (entry.getData().toString().equals(this.getResources().getString(ioTypeRes))) {
        type = 5;
      } else if (entry.getData().toString().equals(this.getResources().getString(faceDetectionTypeRes))) {
        type = 19;
      } else if (entry.getData().toString().equals(this.getResources().getString(doorbellMessageTypeRes))) {
        type = 20;
      } else if (entry.getData().toString().equals(this.getResources().getString(doorbellCallTypeRes))) {
        type = 18;
      } else if (entry.getData().toString().equals(this.getResources().getString(deviceFaceAiTypeRes))) {
        type = 21;
      } else if (entry.getData().toString().equals(this.getResources().getString(smokeAlarmTypeRes))) {
        type = 23;
      } else if (entry.getData().toString().equals(this.getResources().getString(linkageAlarmTypeRes))) {
        type = 24;
      } else if (entry.getData().toString().equals(this.getResources().getString(lowBatteryTypeRes))) {
        type = 25;
        types.add(8);
      } else if (entry.getData().toString().equals(this.getResources().getString(clearAlarmTypeRes))) {
        type = 29;
      } else if (entry.getData().toString().equals(this.getResources().getString(packageTypeRes))) {
        hasMultiDetect = true;
        type = 28;
      } else if (entry.getData().toString().equals(this.getResources().getString(carTypeRes))) {
        hasMultiDetect = true;
        type = 27;
      } else if (entry.getData().toString().equals(this.getResources().getString(animalTypeRes))) {
        hasMultiDetect = true;
        type = 26;
      } else if (entry.getData().toString().equals(this.getResources().getString(vehicleTypeRes))) {
        type = 30;
      } else if (entry.getData().toString().equals(this.getResources().getString(deviceAnimalTypeRes))) {
        type = 41;
      } else if (entry.getData().toString().equals(this.getResources().getString(flameTypeRes))) {
        hasMultiDetect = true;
        type = 46;
      } else if (entry.getData().toString().equals(this.getResources().getString(firearmsTypeRes))) {
        hasMultiDetect = true;
        type = 44;
      } else if (entry.getData().toString().equals(this.getResources().getString(fightTypeRes))) {
        hasMultiDetect = true;
        type = 45;
      } else {
        type = 0;
      }
      types.add(type);
    }

    if (hasMultiDetect) {
      types.add(50);
    }

    return types;
  }

  /**
   * Merges every device list in AppState into deviceEntries in the same way as syncFilterEntries,
   * keyed by MAC address, or by uid for smoke sensors. Base-station channels count only when the
   * channel info is not null and its online value is not -1, and NVRs only when isFosNVR is false.
   * An entry that is kept holds its original device object; the newer object from AppState is not
   * stored.
   */
  private void syncDeviceEntries() {
    HashMap<String, CommenEntry> entryMap = new HashMap<>();
    List<String> existingKeys = new ArrayList<>();

    // Smoke sensors are keyed by uid, all other devices by MAC address
    for (CommenEntry entry : this.deviceEntries) {
      BaseDevice device = (BaseDevice) entry.getData();
      if (device.getType() == EDeviceType.SMOKESENSOR) {
        entryMap.put(((SmokeSensor) device).getUid(), entry);
      } else {
        entryMap.put(device.getMacAddr(), entry);
      }
    }

    if (AppState.cameraList != null && AppState.cameraList.size() > 0) {
      for (Camera camera : AppState.cameraList) {
        if (entryMap.containsKey(camera.getMacAddr())) {
          existingKeys.add(camera.getMacAddr());
        } else {
          CommenEntry entry = new CommenEntry();
          entry.setData(camera);
          this.deviceEntries.add(entry);
        }
      }
    }

    if (AppState.baseStations != null && AppState.baseStations.size() > 0) {
      for (BaseStation baseStation : AppState.baseStations) {
        // Reads getBpiInfos()[i] for each index below getChannelCount(), so the array must be at
        // least that long.
        for (int i = 0; i < baseStation.getChannelCount(); ++i) {
          BpiInfo bpiInfo = baseStation.getBpiInfos()[i];
          if (bpiInfo != null && bpiInfo.isOnline() != -1) {
            if (entryMap.containsKey(bpiInfo.getMacAddr())) {
              existingKeys.add(bpiInfo.getMacAddr());
            } else {
              CommenEntry entry = new CommenEntry();
              entry.setData(bpiInfo);
              this.deviceEntries.add(entry);
            }
          }
        }
      }
    }

    if (AppState.nvrList != null && AppState.nvrList.size() > 0) {
      for (NVR nvr : AppState.nvrList) {
        if (!nvr.isFosNVR()) {
          if (entryMap.containsKey(nvr.getMacAddr())) {
            existingKeys.add(nvr.getMacAddr());
          } else {
            CommenEntry entry = new CommenEntry();
            entry.setData(nvr);
            this.deviceEntries.add(entry);
          }
        }
      }
    }

    if (AppState.gateways != null && AppState.gateways.size() > 0) {
      for (Gateway gateway : AppState.gateways) {
        if (entryMap.containsKey(gateway.getMacAddr())) {
          existingKeys.add(gateway.getMacAddr());
        } else {
          CommenEntry entry = new CommenEntry();
          entry.setData(gateway);
          this.deviceEntries.add(entry);
        }
      }
    }

    if (AppState.smokeSensors != null && AppState.smokeSensors.size() > 0) {
      for (SmokeSensor sensor : AppState.smokeSensors) {
        if (entryMap.containsKey(sensor.getUid())) {
          existingKeys.add(sensor.getUid());
        } else {
          CommenEntry entry = new CommenEntry();
          entry.setData(sensor);
          this.deviceEntries.add(entry);
        }
      }
    }

    if (AppState.photoDoorbells != null && AppState.photoDoorbells.size() > 0) {
      for (PhotoDoorbell doorbell : AppState.photoDoorbells) {
        if (entryMap.containsKey(doorbell.getMacAddr())) {
          existingKeys.add(doorbell.getMacAddr());
        } else {
          CommenEntry entry = new CommenEntry();
          entry.setData(doorbell);
          this.deviceEntries.add(entry);
        }
      }
    }

    // Keys matched again are removed from the map, so every entry left over belongs to a device
    // that is gone and is dropped.
    for (String key : existingKeys) {
      entryMap.remove(key);
    }

    for (CommenEntry entry : entryMap.values()) {
      this.deviceEntries.remove(entry);
    }

  }




  /**
   * Runs CommonUtils.hasUnreadAlarms over the current groups when there are any, and returns false
   * in both branches.
   */
  public boolean refreshDisplayedAlarms() {
    if (this.messageGroups == null) {
      return false;
    } else {
      CommonUtils.hasUnreadAlarms(this.messageGroups);
      return false;
    }
  }

  /**
   * A new header view is inflated for each call, with full width and wrapped height.
   */
  @Override
  public View createPinnedHeaderView() {
    View headerView = LayoutInflater.from(this.getActivity()).inflate(R.layout.alarm_message_adapter_head_suspension, null);
    headerView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return headerView;
  }

  @Override
  public void onHeaderCollapsed(int groupPos) {
  }

  /**
   * The Unbinder is kept so onDestroy can release the bindings, which also clears the bound
   * fields.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_alarm_message_view, container, false);
    this.unbinder = ButterKnife.bind(this, view);
    return view;
  }

  /**
   * Cancels the three tagged request groups, unbinds the views (later null checks on views depend
   * on this) and unregisters the receiver. A failure to unregister is printed and swallowed. The
   * load-failed and expired flags on every held alarm are reset.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    RequestManager.getInstance().cancelAll("GetMsgIdOfflineMessageEntity");
    RequestManager.getInstance().cancelAll("get_offline_message_all");
    RequestManager.getInstance().cancelAll(pushStatusRequestTag);
    this.unbinder.unbind();
    try {
      FragmentActivity activity = this.getActivity();
      Objects.requireNonNull(activity);
      activity.unregisterReceiver(this.warningReceiver);
    } catch (Exception e) {
      e.printStackTrace();
    }

    this.warningReceiver = null;
    if (this.messageGroups != null && this.messageGroups.size() > 0) {
      for (MessageAlarms group : this.messageGroups) {
        for (MessageAlarm alarm : group.getMessageAlarms()) {
          alarm.setIsLoadFail(false);
          alarm.setIsExpired(false);
        }
      }
    }

  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
  }

  /**
   * Returning true marks the click as handled, so when this listener is in use the groups do not
   * collapse on a tap.
   */
  @Override
  public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
    return true;
  }

  @Override
  public void onPause() {
    super.onPause();
    // Clears the sync flag whenever the fragment pauses; the next sync sets it again.
    AppState.offlineSyncDone = false;

  }

  @Override
  public void onMonthChanged(CustomDateCalendar date) {
    this.tvCurrentMonthRich.setText(CalendarUtil.formatMonthTitle(date));
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    AppInitializer.getInstance().handlePermissionResult(requestCode, permissions, grantResults, this.getActivity());
  }

  @Override
  public void onResume() {
    super.onResume();
    Logger.error("", "onResume.AlarmMessageFragment");
    // The page loads on resume only while the Alerts tab is selected.
    if (AppState.alertTabSelected) {
      resumeLoading();
    }

  }

  /**
   * Load tasks are cancelled only while the alerts tab is selected, matching the condition
   * onResume uses before loading.
   */
  @Override
  public void onStop() {
    super.onStop();
    if (AppState.alertTabSelected) {
      pauseAdapter();
    }

  }

  /**
   * Keeps the screen on and queues the server-info request if either URL is missing. If there is
   * no subsign it queues the token request, whose callback may chain further requests. It then
   * starts offline paging and reloads unless in edit mode. The push status is requested again only
   * while the switch text is visible, the free-service query runs only if the rich-media URL is
   * empty and some device MAC exists, and the subscription check is posted to run after this
   * method.
   */
  public void resumeLoading() {
    this.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    if (TextUtils.isEmpty(Account.getInstance().getUrl()) || TextUtils.isEmpty(Account.getInstance().getStoreUrl())) {
      GetCloudServerInfo serverInfoRequest = new GetCloudServerInfo();
      RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(null, serverInfoRequest).build());
    }

    if (TextUtils.isEmpty(Account.getInstance().getSubsign())) {
      GetCloudServerToken tokenRequest = new GetCloudServerToken();
      RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(this.alarmCallback, tokenRequest).build());
    }

    this.fetchOfflineAlarms();
    if (!editMode) {
      this.reloadAlarmData();
    }

    Logger.info("AlertsFragment", "onResumeShouldUpdate-->" + resumeUpdateFlag);
    if (this.tv_switch != null && this.tv_switch.getVisibility() == View.VISIBLE) {
      RequestManager.getInstance().cancelAll(pushStatusRequestTag);
      GetPushSubscribeStatus statusRequest = new GetPushSubscribeStatus();
      RequestManager.getInstance().addToQueueWithTag(RequestManager.createExtendedRequest(this.alarmCallback, statusRequest).build(), pushStatusRequestTag);
    }

    if (TextUtils.isEmpty(Account.getInstance().getRichMediaUrl())) {
      String mac = CommonUtils.getAnyDeviceMac();
      if (!TextUtils.isEmpty(mac)) {
        QueryFreeServiceRequest freeServiceRequest = new QueryFreeServiceRequest(mac);
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(this.alarmCallback, freeServiceRequest).build());
      }
    }
    // 查询云服务套餐情况
    this.handler.post(() -> {
      checkSmartReviewSubscription();
    });
    this.updateNoticeTip();
  }

  /**
   * Clears the update flag and cancels the adapter's pending load tasks, if there is an adapter.
   */
  public void pauseAdapter() {
    resumeUpdateFlag = false;
    if (this.adapter != null) {
      this.adapter.cancelLoadTasks();
    }

  }

  /**
   * Reloads on a new-alarm broadcast unless edit mode is on. It reloads when a checked device
   * matches the MAC of pushMessageDevice, or when no device filter is checked. Nothing reloads while
   * pushMessageDevice is null.
   */
  private class WarningMessageReceiver extends BroadcastReceiver {
    private WarningMessageReceiver() {
    }


    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent != null && intent.getAction().equals("com.acculenz.acculenz.action_warning_msg_received")) {
          if (editMode) {
            return;
          }

          boolean anyChecked = false;
          if (AppState.pushMessageDevice != null) {
            for(int i = 0; i < AlarmMessageFragment.this.deviceEntries.size(); ++i) {
              CommenEntry entry = AlarmMessageFragment.this.deviceEntries.get(i);
              if (entry.isCheck()) {
                String macAddr = ((BaseDevice) entry.getData()).getMacAddr();
                if (macAddr.equals(AppState.pushMessageDevice.getMacAddr())) {
                  AlarmMessageFragment.this.reloadAlarmData();
                }
                anyChecked = true;
              }
            }

            if (!anyChecked) {
              AlarmMessageFragment.this.reloadAlarmData();
            }
          }

          Log.e("onResumeShouldUpdate",""+AlarmMessageFragment.resumeUpdateFlag);
      }

    }
  }

  /**
   * Holds the fragment only weakly. doInBackground runs the deletion off the main thread and
   * onPostExecute runs on it. Every step dereferences the weak reference without a check, so the
   * fragment must still be strongly reachable when each one runs.
   */
  private static class RefreshAlarmsTask extends AsyncTask {
    private WeakReference<AlarmMessageFragment> fragmentRef;

    RefreshAlarmsTask(AlarmMessageFragment fragment) {
      this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    protected Object doInBackground(Object[] params) {
      return this.fragmentRef.get().getAlarmListAndRefresh();
    }

    @Override
    protected void onPostExecute(Object result) {
      super.onPostExecute(result);
      // Edit mode must be left before onHeaderDataRefresh, which can switch to the empty view and
      // set editMode false again.
      this.fragmentRef.get().exitEditMode();
      this.fragmentRef.get().onHeaderDataRefresh();
    }
  }

  /**
   * The same weak-reference pattern as RefreshAlarmsTask: checked alarms are marked read in the
   * background and edit mode is left on the main thread.
   */
  private static class LoadAlarmsTask extends AsyncTask {
    private WeakReference<AlarmMessageFragment> fragmentRef;

    LoadAlarmsTask(AlarmMessageFragment fragment) {
      this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    protected Object doInBackground(Object[] params) {
      return this.fragmentRef.get().getAlarmList();
    }

    @Override
    protected void onPostExecute(Object result) {
      super.onPostExecute(result);
      this.fragmentRef.get().exitEditMode();
    }
  }
}
