/*
 * Handles SD-card playback of a camera for a timeline screen. Most operations are CGI text
 * commands sent through CameraCommands, whose XML-like replies are read with tag, toInt and
 * parseRecords. The IVY open and close go straight to IvyIoSdkJni through sdk, which runs them on
 * the shared POOL and posts the outcome back via mainHandler. Each CameraCommands and sdk result
 * passes through the inner Callback, which drops it when no view is attached. openPlaybackIvy
 * stores its channel in playbackChannel, and closePlayback closes that same channel.
 */
package com.zendevo.zendevo.module.setting.firmware;

import android.os.Handler;
import android.os.Looper;

import com.zendevo.zendevo.api.CameraCommands;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.IVYSDPlaybackParam;
import com.zendevo.zendevo.entity.SDPlayBackInfo;
import com.zendevo.zendevo.entity.SDPlaybackParam;
import com.zendevo.zendevo.module.setting.view.PlaybackView;
import com.zendevo.zendevo.request.GetCurrentCloudService;
import com.ivyio.sdk.ClosePlaybackArgsType0;
import com.ivyio.sdk.DownloadRecord;
import com.ivyio.sdk.IvyIoSdkJni;
import com.ivyio.sdk.OpenPlaybackArgsType0;
import com.ivyio.sdk.PlaybackSeekArgs;
import com.ivyio.sdk.PlaybackVideoInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * SD-card playback of a camera on the timeline screen: the records of a day and the days of a
 * month that have records, opening / seeking / closing a record (by file name, or by time span on
 * IVY devices), saving a record to a file, and keeping the camera awake while the user watches.
 * Answers go to the screen's PlaybackView.
 */
public class PlaybackDownloader {
    /**
     * Passed to each IvyIoSdkJni open and close call.
     */
    private static final int TIMEOUT = 10000;

    private final CameraCommands commands = new EllaRaMethodImpl();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PlaybackView view;
    /**
     * Channel of the last IVY playback opened; 0 before any.
     */
    private int playbackChannel;

    public void attachView(PlaybackView view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    /** The records of the day starting at the given time (seconds). */
    public void searchRecords(Camera camera, int dayStart) {
        // The span covers the whole day: dayStart 0 gives endTime 86399.
        String cgi = "cmd=getSDRecordList&startTime=" + dayStart + "&endTime=" + (dayStart + 24 * 3600 - 1);
        commands.sendCgiCommand(camera, cgi, new Callback() {
            @Override
            void done(PlaybackView v, Object result) {
                SDPlayBackInfo info = parseRecords(String.valueOf(result));
                // A reply with no fileName0 tag, including an unparsable reply, shows as no
                // records.
                if (info.getVideoArr().isEmpty()) {
                    v.showNoRecord();
                } else {
                    v.showPlaybackInfo(info);
                }
            }

            @Override
            void failed(PlaybackView v) {
                v.showNoRecord();
            }
        });
    }

    /** Days of the month with records: one bit per day in each entry of "recordMap". */
    public void getRecordCalendar(Camera camera, int year, int month) {
        commands.sendCgiCommand(camera, "cmd=getSDRecordMap&year=" + year + "&month=" + month, new Callback() {
            @Override
            void done(PlaybackView v, Object result) {
                String map = tag(String.valueOf(result), "recordMap");
                // Each comma-separated entry becomes an int, so "5,0,12" gives {5, 0, 12}. A
                // missing or empty map gives an empty array, and a non-numeric entry becomes 0.
                int[] days = map == null || map.isEmpty() ? new int[0] : toInts(map.split(","));
                v.showSelectedChannels(days, 0);
            }
        });
    }

    public void getDeviceInfo(Camera camera) {
        // The plain Callback ignores both outcomes, so no view update follows from this call.
        commands.getDevState(camera, new Callback());
    }

    public void queryCloudService(Camera camera) {
        GetCurrentCloudService request = new GetCurrentCloudService(camera.getMacAddr());
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object result) {
                // Only a CurrentCloudServcer result reaches the view; failures get no handling
                // here.
                if (view != null && result instanceof CurrentCloudServcer) {
                    view.showCloudServer((CurrentCloudServcer) result);
                }
            }
        }, request).build());
    }

    public void openPlayback(Camera camera, final String fileName, boolean firstPlay) {
        commands.sendCgiCommand(camera, "cmd=openSDPlayback&fileName=" + fileName, new Callback() {
            @Override
            void done(PlaybackView v, Object result) {
                String xml = String.valueOf(result);
                PlaybackVideoInfo info = new PlaybackVideoInfo();
                // Missing or non-numeric tags become 0.
                info.totalFrame = toInt(tag(xml, "totalFrame"));
                info.totalTime = toInt(tag(xml, "totalTime"));
                info.hasAudio = toInt(tag(xml, "hasAudio"));
                v.showVideoInfo(info, fileName);
            }

            @Override
            void failed(PlaybackView v) {
                v.showErrorMessage(fileName);
            }
        });
    }

    public void openPlaybackIvy(final Camera camera, IVYSDPlaybackParam param, boolean firstPlay) {
        final OpenPlaybackArgsType0 args = new OpenPlaybackArgsType0();
        args.sTime = param.sTime;
        args.eTime = param.eTime;
        final int channel = param.channel;
        // Saved so that a later closePlayback targets this channel.
        playbackChannel = channel;
        // The SDK call blocks, so it runs through sdk on POOL. A return value of 0 leads to done;
        // any other value, or an exception, leads to failed.
        sdk(() -> IvyIoSdkJni.openPlayback(camera.getHandlerNO(), args, TIMEOUT, channel), new Callback() {
            @Override
            void done(PlaybackView v, Object result) {
                v.openPlaybackStream(args);
            }

            @Override
            void failed(PlaybackView v) {
                v.showErrorMessage(null);
            }
        });
    }

    public void closePlayback(Camera camera) {
        // The channel is captured now, on the calling thread, before the task runs on POOL.
        final int channel = playbackChannel;
        sdk(() -> IvyIoSdkJni.closePlayback(camera.getHandlerNO(), new ClosePlaybackArgsType0(), TIMEOUT, channel), new Callback() {
            @Override
            void done(PlaybackView v, Object result) {
                v.onPlaybackStopped();
            }
        });
    }

    /** Moves the open record to the given position (ms for ivy devices, else the bar offset). */
    public void seekPlayback(Camera camera, long position, int channel) {
        // Success asks the view for showRecordList, and failure for refreshPlayback.
        commands.sendCgiCommand(camera, "cmd=seekSDPlayback&time=" + position, new Callback() {
            @Override
            void done(PlaybackView v, Object result) {
                v.showRecordList();
            }

            @Override
            void failed(PlaybackView v) {
                v.refreshPlayback();
            }
        });
    }

    /** Saves a record (by file name) to path; the screen then watches the file. */
    public void downloadRecord(Camera camera, String fileName, String path) {
        // downloadCallback() is evaluated before the command is sent, so the view's
        // onPlaybackError call happens first.
        commands.sendCgiCommand(camera, "cmd=downloadSDRecord&fileName=" + fileName + "&path=" + path, downloadCallback());
    }

    /** Saves a record (by time span) to path on IVY devices. */
    public void downloadRecordIvy(Camera camera, DownloadRecord record, String path) {
        commands.downloadRecord(camera, record, path, downloadCallback());
    }

    public void stopDownload(Camera camera) {
        // The plain Callback ignores the result of this and the IVY stop command.
        commands.sendCgiCommand(camera, "cmd=stopDownloadSDRecord", new Callback());
    }

    public void stopDownloadIvy(Camera camera) {
        commands.sendCgiCommand(camera, "cmd=stopDownloadRecord", new Callback());
    }

    /** Keeps a battery camera awake while its playback is watched. */
    public void resetSleepTimer(Camera camera, final boolean fullScreen) {
        // Only a failure reaches the view, which then gets setFullScreen with the flag passed in;
        // success does nothing.
        commands.sendCgiCommand(camera, "cmd=resetSleepTimer", new Callback() {
            @Override
            void failed(PlaybackView v) {
                v.setFullScreen(fullScreen);
            }
        });
    }

    /**
     * Calls onPlaybackError on the view immediately, as a side effect of building the callback.
     * The returned callback ignores success and turns failure into onPlaybackStarted.
     */
    private Callback downloadCallback() {
        if (view != null) {
            view.onPlaybackError();
        }
        return new Callback() {
            @Override
            void failed(PlaybackView v) {
                v.onPlaybackStarted();
            }
        };
    }

    /** One SDK call off the main thread; 0 is success. */
    private void sdk(final java.util.concurrent.Callable<Integer> call, final Callback callback) {
        FirmwareUpgradePresenter.POOL.execute(() -> {
            int ret;
            try {
                // An exception from the call becomes -1, so it takes the failure path like any
                // non-zero code.
                ret = call.call();
            } catch (Exception e) {
                ret = -1;
            }
            final int result = ret;
            mainHandler.post(() -> {
                // Runs on the main thread, and the Callback still drops the result if the view was
                // detached in the meantime.
                if (result == 0) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure();
                }
            });
        });
    }

    /** Reply tags fileName0 / startTime0 / endTime0, fileName1 ... ; timeZone. */
    static SDPlayBackInfo parseRecords(String xml) {
        SDPlayBackInfo info = new SDPlayBackInfo();
        // A missing timeZone becomes 0.
        info.timeZone = toInt(tag(xml, "timeZone"));
        // Entries must be numbered from 0 without gaps; the loop ends at the first missing
        // fileNameN.
        for (int i = 0; ; i++) {
            String name = tag(xml, "fileName" + i);
            if (name == null) {
                break;
            }
            SDPlaybackParam param = new SDPlaybackParam();
            param.playbackRecordInfo = new SDPlaybackParam.RecordInfo();
            param.playbackRecordInfo.fileName = name;
            // The file name doubles as the video source.
            param.videoSource = name;
            param.playbackRecordInfo.startTime = toInt(tag(xml, "startTime" + i));
            param.playbackRecordInfo.endTime = toInt(tag(xml, "endTime" + i));
            info.getVideoArr().add(param);
        }
        return info;
    }

    static String tag(String xml, String name) {
        // A null reply is matched as empty text and yields null. The first match wins and is
        // trimmed.
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml == null ? "" : xml);
        return m.find() ? m.group(1).trim() : null;
    }

    static int toInt(String s) {
        try {
            // Null, empty or non-numeric text gives 0: " 42 " gives 42 and "4a" gives 0.
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int[] toInts(String[] parts) {
        int[] out = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            out[i] = toInt(parts[i]);
        }
        return out;
    }

    /** Hands a result to the view if one is still attached. */
    private class Callback implements CommandCallback {
        /**
         * The view is read when the result arrives, not when the command was sent, so a detach in
         * between drops the result.
         */
        @Override
        public void onSuccess(Object result) {
            if (view != null) {
                done(view, result);
            }
        }

        @Override
        public void onFailure() {
            if (view != null) {
                failed(view);
            }
        }

        /**
         * No-op defaults: a subclass overrides only the outcomes it handles, and any outcome it
         * does not override is dropped silently.
         */
        void done(PlaybackView v, Object result) {
        }

        void failed(PlaybackView v) {
        }
    }
}
