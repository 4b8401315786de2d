/*
 * Runs disk playback of NVR recordings through NvrMethodImpl. queryRecords turns a date string
 * into a one-day span of epoch seconds and asks for that channel's records. open, used by
 * startPlayback and playAtTime, stores the span in playStart / playEnd so that seekTo can reuse
 * it, which means a seek must follow an open. downloadRecord and cancelDownload share
 * downloadChannel and downloadCancelled, so a cancel closes the right channel and a failure
 * reported after a cancel is not shown. release nulls the view, and each callback checks it.
 */
package com.zendevo.zendevo.module.setting.firmware;

import com.zendevo.zendevo.api.NvrMethodImpl;
import com.zendevo.zendevo.api.ResultCallback2;
import com.zendevo.zendevo.entity.NVRSDPlayBackInfo;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.setting.view.NvrPlaybackView;
import com.zendevo.zendevo.util.CommonUtils;
import com.ivyio.sdk.DownloadRecord;
import com.ivyio.sdk.PlaybackRecordListInfoArgsType0;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * NVR disk playback: lists a day's records of a channel, opens / seeks / closes the playback the
 * screen's video view then reads, and downloads one record to a file. Times are in seconds.
 */
public class NvrPlaybackPresenter {
    private final NvrMethodImpl api = new NvrMethodImpl();
    private final NVR nvr;
    private NvrPlaybackView view;
    /**
     * Span of the last open call, in seconds; 0 until the first open.
     */
    private long playStart;
    private long playEnd;
    /**
     * Set by cancelDownload and cleared when a new download starts.
     */
    private boolean downloadCancelled;
    private int downloadChannel;

    public NvrPlaybackPresenter(NvrPlaybackView view, NVR nvr) {
        this.view = view;
        this.nvr = nvr;
    }

    public void setView(NvrPlaybackView view) {
        this.view = view;
    }

    public void release() {
        view = null;
    }

    /** The records of the given day ("yyyy-MM-dd", or "MM-dd-yyyy" outside Chinese locales). */
    public void queryRecords(String date, int channel) {
        long start;
        try {
            // The pattern follows the locale. Parsing uses Locale.US and the default time zone, so
            // start is local midnight of that day in epoch seconds.
            String pattern = CommonUtils.isChineseLocale() ? "yyyy-MM-dd" : "MM-dd-yyyy";
            Date day = new SimpleDateFormat(pattern, Locale.US).parse(date);
            start = day.getTime() / 1000;
        } catch (ParseException | NullPointerException e) {
            if (view != null) {
                view.showNvrLoading();
            }
            return;
        }
        // The span ends one second before the next midnight: end = start + 86399.
        api.getPlaybackRecordListArray(nvr, start, start + 24 * 3600 - 1, channel, new ResultCallback2() {
            @Override
            public void onSuccess(Object result) {
                if (view == null) {
                    return;
                }
                NVRSDPlayBackInfo info = (NVRSDPlayBackInfo) result;
                // An empty list gets the same showNvrLoading as a failure.
                if (info == null || info.getVideoArr() == null || info.getVideoArr().isEmpty()) {
                    view.showNvrLoading();
                } else {
                    view.showNvrInfo(info);
                }
            }

            @Override
            public void onFailure(Object result, int errorCode) {
                if (view != null) {
                    view.showNvrLoading();
                }
            }
        });
    }

    /** Opens a record from its start. */
    public void startPlayback(int channel, PlaybackRecordListInfoArgsType0 record, boolean firstPlay) {
        open(channel, record.sTime, record.eTime, 0, true);
    }

    /** Opens the given span at an offset into it. */
    public void playAtTime(NVR target, int channel, long startTime, long endTime, long offset) {
        open(channel, startTime, endTime, offset, false);
    }

    private void open(int channel, long startTime, long endTime, long offset, final boolean fromStart) {
        // playStart and playEnd are set before the call, so they change even if the open fails.
        playStart = startTime;
        playEnd = endTime;
        api.openPlayback(nvr, channel, startTime, endTime, offset, new ResultCallback2() {
            @Override
            public void onSuccess(Object result) {
                if (view == null) {
                    return;
                }
                // fromStart picks the view update: showNvrProgress after startPlayback, refreshNvr
                // after playAtTime. Both paths report failure through startNvr.
                if (fromStart) {
                    view.showNvrProgress();
                } else {
                    view.refreshNvr();
                }
            }

            @Override
            public void onFailure(Object result, int errorCode) {
                if (view != null) {
                    view.startNvr();
                }
            }
        });
    }

    public void seekTo(NVR target, int channel, long offset) {
        // The span comes from the last open call, not from the caller; only the offset is new.
        api.seekPlayback(nvr, channel, playStart, playEnd, offset, new ResultCallback2() {
            @Override
            public void onSuccess(Object result) {
                if (view != null) {
                    view.seekNvr();
                }
            }

            @Override
            public void onFailure(Object result, int errorCode) {
                if (view != null) {
                    view.startNvr();
                }
            }
        });
    }

    public void stopPlayback(int channel) {
        // Only success is reported; a failed reset leaves the view as it is.
        api.resetDiskPlaybackVideo(nvr, channel, new ResultCallback2() {
            @Override
            public void onSuccess(Object result) {
                if (view != null) {
                    view.onNvrStopped();
                }
            }
        });
    }

    /** Starts saving a record to path; the screen watches the file from then on. */
    public void downloadRecord(NVR target, int channel, DownloadRecord record, String path) {
        // Clearing the flag first keeps a cancel of an earlier download from hiding this
        // download's failure.
        downloadCancelled = false;
        downloadChannel = channel;
        if (view != null) {
            // The view is told before the request is sent; afterwards only a failure comes back.
            view.showNvrError();
        }
        api.downloadRecord(nvr, channel, record, path, new ResultCallback2() {
            @Override
            public void onFailure(Object result, int errorCode) {
                if (view != null && !downloadCancelled) {
                    view.hideNvrPlayback();
                }
            }
        });
    }

    /** Stops waiting for the download; its playback channel is closed. */
    public void cancelDownload(NVR target) {
        downloadCancelled = true;
        // Resets the channel saved by downloadRecord with no callback, so nothing reaches the view
        // from this call.
        api.resetDiskPlaybackVideo(nvr, downloadChannel, null);
    }
}
