/*
 * Drives an NVR channel's live view. Opening calls getDeviceStatus, then a LoginCallback or
 * AltLoginCallback chain that opens the stream, applies the stream type and loads channel info,
 * with failures shown on the LiveNvrCallback view. Closing, reconnecting, flip and mirror, the
 * channel-mask calls openAudio and closeAudio, and local MP4 recording all go to the
 * LiveVideoService, and each answer becomes a view call. A main-thread Handler ticks once a second
 * between onVideoStarted and onVideoStopped to ask the view for network speed. isRecording and
 * recordFilePath are shared by the recording methods and releaseChannel.
 */
package com.zendevo.zendevo.module.live.presenter;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.LiveVideoService;
import com.zendevo.zendevo.api.NvrMethodImpl;
import com.zendevo.zendevo.api.ResultCallback2;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.common.userwidget.SdCardUtils;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView_Nvr_GL;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;
import com.zendevo.zendevo.exception.NotInUiException;
import com.zendevo.zendevo.module.live.callback.LiveNvrCallback;
import com.zendevo.zendevo.request.UpdateNvrUserPassword;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.RandomUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Presenter for an NVR live view. Device results arrive through ResultCallback2, and view may be
 * null, so most callbacks check it before use. isRecording is set by the startRecord and
 * stopRecord callbacks, and also by releaseChannel.
 */
public class LiveVideoFramePresenter {
    /**
     * toggleRecording, stopRecording and releaseChannel read this flag to decide whether a stop is
     * needed, and while it is true each flowSpeedTask tick calls onNvrDone.
     */
    private boolean isRecording = false;
    /**
     * Set by startRecording before the device answers and kept after stopping, so the stopRecord
     * success handler can scan the file just written.
     */
    private String recordFilePath;
    /**
     * Bound to the main looper, so flowSpeedTask runs on the UI thread whichever thread calls
     * onVideoStarted.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Polls once a second. It reposts itself before touching the view, so the chain keeps running
     * with a null view and ends only through onVideoStopped.
     */
    private Runnable flowSpeedTask = new Runnable() {
        public void run() {
                // The flag is read on each tick, so onNvrDone stops as soon as a stop answer or
                // releaseChannel clears it, without restarting the chain.
                if (LiveVideoFramePresenter.this.isRecording && LiveVideoFramePresenter.this.view != null) {
                        LiveVideoFramePresenter.this.view.onNvrDone();
               }

                LiveVideoFramePresenter.this.mHandler.postDelayed(LiveVideoFramePresenter.this.flowSpeedTask, 1000L);
              if (LiveVideoFramePresenter.this.view != null) {
                       LiveVideoFramePresenter.this.view.getCurrNetFlowSpeed();
                   }

            }
    };
    /**
     * Package-private so the login and stream callbacks in this package call the service and view
     * directly. service is set once in the constructor, and view may be null.
     */
    LiveVideoService service;
    LiveNvrCallback view;

    /**
     * Each presenter creates its own NvrMethodImpl as the service.
     */
    public LiveVideoFramePresenter(LiveNvrCallback liveCallback) {
        this.view = liveCallback;
        this.service = new NvrMethodImpl();
    }

    /**
     * Makes sure the channel's product info is known before telling the view. If the NVR's ability
     * data is missing, it is fetched first and the check runs in the callback; otherwise the check
     * runs at once. Either way nothing happens unless the NVR supports per-channel queries and has
     * an IPC entry for the channel. Then loadChannelInfo fetches the missing info, or
     * onNvrChannelSet fires directly.
     */
    public void ensureChannelInfo(NVR nvr, int channel) {
                if (nvr == null) {
                        return;
            }

                if (nvr.getmNVRaAbility() == null) {
                            // The callback ignores result and reads the abilities and IPC entry
                            // from the nvr object again.
                            this.service.getNvrProductAllInfo(nvr, new ResultCallback2() {
                                    public void onSuccess(Object result) {
                                                if (nvr.isSupportChannelGetAbility()) {
                                                            NVRIPCInfo ipcInfo = nvr.getNVRIPCInfo(channel);
                                                          if (ipcInfo != null) {
                                                                        if (ipcInfo.mProductAllInfo == null) {
                                                                                    LiveVideoFramePresenter.this.loadChannelInfo(nvr, channel);
                                                                               } else if (LiveVideoFramePresenter.this.view != null) {
                                                                                   LiveVideoFramePresenter.this.view.onNvrChannelSet(nvr, channel);
                                                                               }
                                                           }
                                                   }

                                       }

                                    public void onError(Object result, int errorCode) {
                                        }

                                    public void onFailure(Object result, int errorCode) {
                                        }
                        });
                } else if (nvr.isSupportChannelGetAbility()) {
                        NVRIPCInfo info = nvr.getNVRIPCInfo(channel);
                        if (info != null) {
                                if (info.mProductAllInfo == null) {
                                            this.loadChannelInfo(nvr, channel);
                                } else if (this.view != null) {
                                           this.view.onNvrChannelSet(nvr, channel);
                                       }
                           }
                   }

            }

    /**
     * Asks for one channel's product info and, on success, tells the view the channel is set. The
     * result object is not read, and errors leave the view untouched.
     */
    public void loadChannelInfo(NVR nvr, int channel) {
                if (nvr == null) {
                        return;
            }

                this.service.getChannelProductInfo(nvr, channel, new ResultCallback2() {
                            public void onSuccess(Object result) {
                                        if (LiveVideoFramePresenter.this.view != null) {
                                                    LiveVideoFramePresenter.this.view.onNvrChannelSet(nvr, channel);
                                           }

                                }

                            public void onError(Object result, int errorCode) {
                                }

                            public void onFailure(Object result, int errorCode) {
                                }
                });
          }

    /**
     * Called from StreamTypeCallback and AltStreamTypeCallback on status 15. It first releases the
     * channel, which stops any recording, then sets an 8-character random alphanumeric password on
     * the device for the current user. On success, the same user and password go into an
     * UpdateNvrUserPassword request on the RequestManager queue, and the stream is reopened
     * through openLiveVideo. A failed change reopens nothing.
     */
    final void loginNvr(NVR nvr, int streamType, int channel) {
                this.releaseChannel(nvr, channel);
                // Kept in a final local so the device change and the queued request use the same
                // value.
                final String password = RandomUtils.randomAlphanumeric(8);
                this.service.changeCredentials(nvr, nvr.getUserName(), password, new ResultCallback2() {
                            public void onSuccess(Object result) {
                                        UpdateNvrUserPassword request = new UpdateNvrUserPassword(nvr, nvr.getUserName(), password);
                                        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(null, request).build());
                                        LiveVideoFramePresenter.this.openLiveVideo(channel, streamType, nvr);
                                }

                            public void onError(Object result, int errorCode) {
                                }

                            public void onFailure(Object result, int errorCode) {
                                }
                });
          }

    /**
     * Channel -1 or a null NVR is skipped. For NVRs where isLTNVR or isHHNVR is true, the channel
     * mask is closed with stopStream before the live video. The connect state drops to -1 right
     * after the close is sent, because the close has no callback to wait for.
     */
    public void closeLiveVideo(NVR nvr, int channel) {
                if (nvr != null && channel != -1) {
                           try {
                                    if (nvr.isLTNVR() || nvr.isHHNVR()) {
                                            this.stopStream(nvr.getSDKHandler(), channel);
                                  }

                                    this.service.closeLiveVideo(channel, nvr, null);
                                    if (this.view != null) {
                                                this.view.setConnectState(-1);
                                      }
                        } catch (NotInUiException e) {
                                    Logger.debug("LiveVideoFramePresentor", "closeLiveVideo: NotInUIException", e);
                           }
                }

          }

    /**
     * Reads the current flip and mirror as JSON, and a missing or null key counts as 0, so
     * {"flip":1} gives flip 1 and mirror 0. Mirror goes to onNvrVersion and flip to onNvrSlot, the
     * same calls setMirror and setFlip use. Parse errors are printed and the view is not updated.
     */
    public void loadFlipMirror(NVR nvr, int channel) {
                this.service.getLightVisionSwitchMode(nvr, channel, new ResultCallback2() {
                            public void onSuccess(Object result) {
                                        if (result != null) {
                                                    try {
                                                                JSONObject json = new JSONObject(result.toString());
                                                                int flip = json.isNull("flip") ? 0 : json.getInt("flip");
                                                                int mirror = json.isNull("mirror") ? 0 : json.getInt("mirror");
                                                                if (LiveVideoFramePresenter.this.view != null) {
                                                                                LiveVideoFramePresenter.this.view.onNvrVersion(mirror);
                                                                                LiveVideoFramePresenter.this.view.onNvrSlot(flip);
                                                                   }
                                                   } catch (JSONException e) {
                                                                e.printStackTrace();
                                                   }

                                          }

                                }

                            public void onError(Object result, int errorCode) {
                                }

                            public void onFailure(Object result, int errorCode) {
                                }
                });
          }

    /**
     * Starts the LoginCallback chain, fetching the device status before LoginCallback opens the
     * stream. Channel -1 or a null NVR does nothing. An attached view is expected, since onNvrText
     * is called directly.
     */
    public void openLiveVideo(int channel, int streamType, NVR nvr) {
                if (nvr != null && channel != -1) {
                            this.view.onNvrText(nvr.getDeviceName());
                            this.service.getDeviceStatus(nvr, new LoginCallback(this, nvr, channel, streamType));
                  }

          }

    /**
     * Same as openLiveVideo, but answers go to AltLoginCallback. A retry after that class
     * regenerates credentials still comes back through openLiveVideo.
     */
    public void openLiveVideoAlt(int channel, int streamType, NVR nvr) {
                if (nvr != null && channel != -1) {
                            this.view.onNvrText(nvr.getDeviceName());
                            this.service.getDeviceStatus(nvr, new AltLoginCallback(this, nvr, channel, streamType));
                  }

          }

    /**
     * Stops a running recording and clears the flag at once, without waiting for the stopRecord
     * answer, then calls onNvrConnected. Expects an attached view, and channel -1 or a null NVR
     * skips everything.
     */
    public void releaseChannel(NVR nvr, int channel) {
                if (nvr != null && channel != -1) {
                           if (this.isRecording) {
                                    this.stopRecording(nvr.getSDKHandler(), channel);
                                  this.isRecording = false;
                        }

                           this.view.onNvrConnected(nvr);
              }

          }

    /**
     * Closes the live video. Only after the close succeeds does it reset the connect state to -1,
     * release the channel (stopping any recording) and reopen with the same stream type. A failed
     * close does nothing more.
     */
    public void reconnectLiveVideo(final NVR nvr, final int channel, final int streamType) {
                try {
                            this.service.closeLiveVideo(channel, nvr, new ResultCallback2() {
                                        public void onSuccess(Object result) {
                                                   if (LiveVideoFramePresenter.this.view != null) {
                                                                LiveVideoFramePresenter.this.view.setConnectState(-1);
                                                    }

                                                    LiveVideoFramePresenter.this.releaseChannel(nvr, channel);
                                                    LiveVideoFramePresenter.this.openLiveVideo(channel, streamType, nvr);
                                            }

                                            public void onError(Object result, int errorCode) {
                                            }

                                            public void onFailure(Object result, int errorCode) {
                                            }
                            });
                   } catch (NotInUiException e) {
                            e.printStackTrace();
                   }

          }

    /**
     * On success the view shows the requested flip. On onError it shows the opposite value, 1
     * becoming 0 and any other value becoming 1, while onFailure changes nothing.
     */
    public void setFlip(final NVR nvr, final int channel, final int flip) {
                this.service.setFlip(nvr, channel, flip, new ResultCallback2() {
                            public void onSuccess(Object result) {
                                        if (LiveVideoFramePresenter.this.view != null) {
                                                    LiveVideoFramePresenter.this.view.onNvrSlot(flip);
                                           }

                                }

                            public void onError(Object result, int errorCode) {
                                        if (LiveVideoFramePresenter.this.view != null) {
                                                    LiveVideoFramePresenter.this.view.onNvrSlot(flip == 1 ? 0 : 1);
                                           }

                                }

                            public void onFailure(Object result, int errorCode) {
                                }
                });
          }

    /**
     * Works like setFlip: success shows the requested mirror through onNvrVersion, and onError
     * shows the opposite, 1 becoming 0 and anything else becoming 1.
     */
    public void setMirror(final NVR nvr, final int channel, final int mirror) {
                this.service.setMirror(nvr, channel, mirror, new ResultCallback2() {
                            public void onSuccess(Object result) {
                                        if (LiveVideoFramePresenter.this.view != null) {
                                                    LiveVideoFramePresenter.this.view.onNvrVersion(mirror);
                                          }

                                 }

                            public void onError(Object result, int errorCode) {
                                        if (LiveVideoFramePresenter.this.view != null) {
                                                    LiveVideoFramePresenter.this.view.onNvrVersion(mirror == 1 ? 0 : 1);
                                           }

                                }

                            public void onFailure(Object result, int errorCode) {
                                }
                });
          }

    /**
     * Sends the stream type as mask 1 << channel, so channel 0 gives 1 and channel 3 gives 8. The
     * stream callbacks use this for NVRs where isLTNVR or isHHNVR is true. Success calls
     * onNvrNone, and onError and onFailure both call onNvrTimeout.
     */
    public void setStreamType(int sdkHandler, int channel, int streamType) {
                // The channel is passed as a bit mask
                this.service.openAudio(sdkHandler, 1 << channel, streamType, new ResultCallback2() {
                            public void onSuccess(Object result) {
                                        if (LiveVideoFramePresenter.this.view != null) {
                                                    LiveVideoFramePresenter.this.view.onNvrNone();
                                         }

                                }

                            public void onError(Object result, int errorCode) {
                                        if (LiveVideoFramePresenter.this.view != null) {
                                                    LiveVideoFramePresenter.this.view.onNvrTimeout();
                                           }

                                }

                            public void onFailure(Object result, int errorCode) {
                                        if (LiveVideoFramePresenter.this.view != null) {
                                                    LiveVideoFramePresenter.this.view.onNvrTimeout();
                                           }

                                }
                });
          }

    /**
     * Acts only when external storage is in the mounted state. The folder from
     * CommonUtils.getNvrBaseUrl is handed to the surface view, and an empty path is ignored.
     */
    public void showRecordFile(NVR nvr, VideoSurfaceView_Nvr_GL videoSurfaceView_Nvr_GL) {
                if (Environment.getExternalStorageState().equals("mounted")) {
                            String path = CommonUtils.getNvrBaseUrl(nvr);
                            if (!TextUtils.isEmpty(path)) {
                                        videoSurfaceView_Nvr_GL.showFile(path);
                           }
              } else {
                           ToastUtil.show(R.string.live_video_not_find_sdcard);
              }

          }

    /**
     * Removing first keeps a single chain alive, so calling this twice does not double the ticks.
     * The first tick runs at once, and later ones follow every second.
     */
    public void onVideoStarted() {
                this.mHandler.removeCallbacks(this.flowSpeedTask);
                this.mHandler.post(this.flowSpeedTask);
          }

    public void startRecording(NVR nvr, int channel) {
                // Built from the NVR's MAC folder, the current timestamp and .mp4. The path is
                // stored before the device answers, but isRecording is set only in onSuccess, so a
                // failed start leaves the flag false.
                this.recordFilePath = CommonUtils.createVideoDir(nvr.getMacAddr()) + CommonUtils.getCurrentTimestamp() + ".mp4";
                if (!TextUtils.isEmpty(this.recordFilePath)) {
                            this.service.startRecord(nvr.getSDKHandler(), channel, this.recordFilePath, new ResultCallback2() {
                                        public void onSuccess(Object result) {
                                                    LiveVideoFramePresenter.this.isRecording = true;
                                                   if (LiveVideoFramePresenter.this.view != null) {
                                                                LiveVideoFramePresenter.this.view.onNvrIdle();
                                                     }

                                            }

                                        public void onError(Object result, int errorCode) {
                                            }

                                        public void onFailure(Object result, int errorCode) {
                                            }
                            });
              }

          }

    /**
     * Ends the chain started by onVideoStarted. It can be called when no chain is running.
     */
    public void onVideoStopped() {
                this.mHandler.removeCallbacks(this.flowSpeedTask);
          }

    /**
     * Does nothing unless recording. The view gets onNvrCancel when the stop is sent and again
     * after success, once the file has gone to scanMediaFile. On error or failure, isRecording
     * stays true.
     */
    public void stopRecording(int sdkHandler, int channel) {
                if (this.isRecording) {
                            this.view.onNvrCancel();
                            this.service.stopRecord(sdkHandler, channel, new ResultCallback2() {
                                        public void onSuccess(Object result) {
                                                    LiveVideoFramePresenter.this.isRecording = false;
                                                   if (LiveVideoFramePresenter.this.view != null && LiveVideoFramePresenter.this.recordFilePath != null) {
                                                              CommonUtils.scanMediaFile(new File(LiveVideoFramePresenter.this.recordFilePath));
                                                             LiveVideoFramePresenter.this.view.onNvrCancel();
                                                     }

                                            }

                                        public void onError(Object result, int errorCode) {
                                            }

                                        public void onFailure(Object result, int errorCode) {
                                            }
                            });
              }

          }

    /**
     * Closes mask 1 << channel for the given SDK handle, the counterpart of setStreamType. Success
     * calls onNvrChannel, and error and failure call onNvrFrameReady.
     */
    public void stopStream(int sdkHandler, int channel) {
                this.service.closeAudio(sdkHandler, 1 << channel, new ResultCallback2() {
                            public void onSuccess(Object result) {
                                        if (LiveVideoFramePresenter.this.view != null) {
                                                    LiveVideoFramePresenter.this.view.onNvrChannel();
                                          }

                                 }

                            public void onError(Object result, int errorCode) {
                                        if (LiveVideoFramePresenter.this.view != null) {
                                                    LiveVideoFramePresenter.this.view.onNvrFrameReady();
                                           }

                                }

                            public void onFailure(Object result, int errorCode) {
                                        if (LiveVideoFramePresenter.this.view != null) {
                                                    LiveVideoFramePresenter.this.view.onNvrFrameReady();
                                           }

                                }
                });
          }

    /**
     * Starts or stops recording. Starting needs external storage mounted and at least 262,144,000
     * bytes free (250 × 1024 × 1024). If either check fails, a toast is shown and nothing is
     * sent. The flag follows the device's answer (startRecording, stopRecording).
     */
    public void toggleRecording(NVR nvr, int channel) {
                if (this.isRecording) {
                            this.stopRecording(nvr.getSDKHandler(), channel);
               } else if (Environment.getExternalStorageState().equals("mounted")) {
                            // Requires at least 250 MB of free space
                            if (SdCardUtils.getAvailableSize() < 262144000L) {
                                        ToastUtil.show(R.string.live_video_not_enough_sdsize);
                                        return;
                                } else {
                                        this.startRecording(nvr, channel);
                           }
              } else {
                           ToastUtil.show(R.string.live_video_not_find_sdcard);
                           return;
              }
          }

}
