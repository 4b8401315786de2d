package com.zendevo.zendevo.module.setting.firmware;

import com.zendevo.zendevo.api.CameraCommands;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.SDPlayBackInfo;
import com.zendevo.zendevo.module.setting.view.PlaybackView;
import com.zendevo.zendevo.request.GetCurrentCloudService;
import com.ivyio.sdk.PlaybackVideoInfo;

/**
 * SD-card playback of a camera on the list screen: the records of a day (by record type, page by
 * page from an offset), opening and seeking a record by its source, saving it to a file, and the
 * camera's SD card and cloud-service state. Answers go to the screen's PlaybackView.
 */
public class SDPlaybackController {
    private final CameraCommands commands = new EllaRaMethodImpl();
    private PlaybackView view;

    public void attachView(PlaybackView view) {
        this.view = view;
    }

    public void release() {
        view = null;
    }

    /** A new search of the day from the given offset. */
    public void searchRecords(Camera camera, int dayStart, int recordType, int start) {
        loadRecords(camera, dayStart, recordType, 0, start);
    }

    /** One page of the day's records of the given type, from offset start. */
    public void loadRecords(Camera camera, int dayStart, int recordType, final int page, int start) {
        String cgi = "cmd=getSDRecordList&startTime=" + dayStart + "&endTime=" + (dayStart + 24 * 3600 - 1)
                + "&recordType=" + recordType + "&startNo=" + start;
        commands.sendCgiCommand(camera, cgi, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                if (view == null) {
                    return;
                }
                // A new search learns the day's count ("totalCnt"): the screen then asks for its pages from the
                // newest back (setPlaybackSpeed). An empty day is a result too: the screen shows its no-file text.
                int total = PlaybackDownloader.toInt(PlaybackDownloader.tag(String.valueOf(result), "totalCnt"));
                if (page == 0 && total > 0) {
                    view.setPlaybackSpeed(total);
                } else {
                    view.showPlaybackInfo(PlaybackDownloader.parseRecords(String.valueOf(result)));
                }
            }

            @Override
            public void onFailure() {
                if (view != null) {
                    view.showNoRecord();
                }
            }
        });
    }

    public void openPlayback(Camera camera, final String source, boolean firstLoad) {
        commands.sendCgiCommand(camera, "cmd=openSDPlayback&fileName=" + source, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                if (view == null) {
                    return;
                }
                String xml = String.valueOf(result);
                PlaybackVideoInfo info = new PlaybackVideoInfo();
                info.totalFrame = PlaybackDownloader.toInt(PlaybackDownloader.tag(xml, "totalFrame"));
                info.totalTime = PlaybackDownloader.toInt(PlaybackDownloader.tag(xml, "totalTime"));
                info.hasAudio = PlaybackDownloader.toInt(PlaybackDownloader.tag(xml, "hasAudio"));
                view.showVideoInfo(info, source);
            }

            @Override
            public void onFailure() {
                if (view != null) {
                    view.showErrorMessage(source);
                }
            }
        });
    }

    public void stopPlayback(Camera camera) {
        commands.sendCgiCommand(camera, "cmd=closeSDPlayback", new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                if (view != null) {
                    view.onPlaybackStopped();
                }
            }
        });
    }

    /** Moves the open record to the given second. */
    public void seek(Camera camera, int position, int channel) {
        commands.sendCgiCommand(camera, "cmd=seekSDPlayback&time=" + position, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                if (view != null) {
                    view.showRecordList();
                }
            }

            @Override
            public void onFailure() {
                if (view != null) {
                    view.refreshPlayback();
                }
            }
        });
    }

    /** Saves a record to path; the screen watches the file from then on. */
    public void startDownload(Camera camera, String source, String path) {
        if (view != null) {
            view.onPlaybackError();
        }
        commands.sendCgiCommand(camera, "cmd=downloadSDRecord&fileName=" + source + "&path=" + path, new CommandCallback() {
            @Override
            public void onFailure() {
                if (view != null) {
                    view.onPlaybackStarted();
                }
            }
        });
    }

    public void stopDownload(Camera camera) {
        commands.sendCgiCommand(camera, "cmd=stopDownloadSDRecord", null);
    }

    /** Refreshes the camera's SD card state, which the no-record message reads. */
    public void querySdCardState(Camera camera) {
        commands.getDevState(camera, null);
    }

    public void checkCloudService(Camera camera) {
        GetCurrentCloudService request = new GetCurrentCloudService(camera.getMacAddr());
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object result) {
                if (view != null && result instanceof CurrentCloudServcer) {
                    view.showCloudServer((CurrentCloudServcer) result);
                }
            }
        }, request).build());
    }
}
