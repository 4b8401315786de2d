/*
 * Drives the camera settings screen by sending commands through one CameraCommands instance and
 * routing each answer through the inner Callback, which reaches the view only while attachView has
 * set it and detachView has not cleared it. loginCamera chains login, device info and product
 * info, and each step is sent only after the previous one succeeded. Getters whose answer is XML
 * text read single tags with tag or fill whole setting objects with fill. Getters built on a plain
 * Callback pass their results nowhere, since its done is empty.
 */
package com.zendevo.zendevo.module.setting.firmware;

import com.zendevo.zendevo.api.CameraCommands;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.exception.NotInUiException;
import com.zendevo.zendevo.module.setting.view.CameraSettingsView;
import com.ellara.sdk.ipc.LeaveMsgInfo;
import com.ellara.sdk.ipc.OSDSetting;
import com.ellara.sdk.ipc.ScheduleSleepConfig;
import com.ellara.sdk.ipc.WifiConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Camera settings screen: logs in to the camera, reads the states the screen shows (Wi-Fi, sleep,
 * OSD, leave message) and carries out its switches (sleep, humanoid tracking, time sync,
 * reboot). Answers reach the view only while it is attached.
 */
public class CameraSettingPresenter {
    private static final String TAG = "CameraSettingPresenter";

    private final CameraCommands commands = new EllaRaMethodImpl();
    private CameraSettingsView view;
    /**
     * Read only by the failure log line in Callback; it stays 0 until initHandler sets it.
     */
    private int handle;

    public void attachView(CameraSettingsView view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    /** The SDK handle of the camera on screen. */
    public void initHandler(int handle) {
        this.handle = handle;
    }

    /**
     * Logs in and reads the device info, then the product info (the camera keeps both; a firmware upgrade cleared
     * them); then the screen refreshes its items and reads the sleep state.
     */
    public void loginCamera(final Camera camera) {
        // Each step starts inside the previous step's done, so a failure at any step stops the
        // chain. Because done runs only while a view is attached, a detach mid-chain stops it too.
        // Only the last step touches the view.
        commands.loginCamera(camera, new Callback() {
            @Override
            void done(CameraSettingsView v, Object result) {
                commands.getDevInfo(camera, new Callback() {
                    @Override
                    void done(CameraSettingsView v, Object result) {
                        commands.getProductAllInfo(camera, new Callback() {
                            @Override
                            void done(CameraSettingsView v, Object result) {
                                v.hideWifi();
                            }
                        });
                    }
                });
            }
        });
    }

    public void getCameraInfo(Camera camera) {
        commands.getCameraInfo(camera, new Callback());
    }

    public void getDeviceStatus(Camera camera) {
        commands.getDevState(camera, new Callback());
    }

    public void getWifiConfig(Camera camera) {
        commands.getWifiConfig(camera, new Callback() {
            @Override
            void done(CameraSettingsView v, Object result) {
                if (result instanceof WifiConfig) {
                    v.showWifiConfig((WifiConfig) result);
                }
            }
        });
    }

    public void loadWifiInfo(Camera camera) {
        getWifiConfig(camera);
    }

    public void getSleepState(Camera camera) {
        commands.getSleepState(camera, new Callback() {
            @Override
            void done(CameraSettingsView v, Object result) {
                // The result is turned into text and its state tag read. Only an exact "1" counts
                // as true, so a missing tag (null) or any other value gives false; for example
                // "<state> 1 </state>" trims to "1" and gives true.
                v.setAudioEnabled("1".equals(tag(String.valueOf(result), "state")));
            }
        });
    }

    public void getScheduleSleepConfig(Camera camera) {
        commands.getScheduleSleepConfig(camera, new Callback() {
            @Override
            void done(CameraSettingsView v, Object result) {
                // Reads the config kept on camera rather than result. A null config or any state
                // other than 1 gives false.
                ScheduleSleepConfig config = camera.getScheduleSleepConfig();
                v.setFlip(config != null && config.state == 1);
            }
        });
    }

    public void setSleepMode(Camera camera, final boolean sleep) {
        commands.setSleepEnable(camera.getHandlerNO(), sleep, new Callback() {
            @Override
            void done(CameraSettingsView v, Object result) {
                // Shows the requested value, not one read back from the camera.
                v.setAudioEnabled(sleep);
            }

            @Override
            void failed(CameraSettingsView v) {
                v.hideLedStatus();
            }
        });
    }

    public void setScheduleSleepConfig(Camera camera, ScheduleSleepConfig config) {
        commands.setScheduleSleepConfig(camera, config, new Callback() {
            @Override
            void failed(CameraSettingsView v) {
                v.hideLedStatus();
            }
        });
    }

    public void setHumanoidTracking(Camera camera, int enable) {
        commands.sendCgiCommand(camera, "cmd=setHumanoidTracking&enable=" + enable, new Callback() {
            @Override
            void failed(CameraSettingsView v) {
                v.showError();
            }
        });
    }

    /** Sets the camera's clock to the phone's. */
    public void syncTime(Camera camera) {
        Callback callback = new Callback() {
            @Override
            void done(CameraSettingsView v, Object result) {
                v.setPassword(null);
            }

            @Override
            void failed(CameraSettingsView v) {
                v.clearOsd();
            }
        };
        // If setSystemTime throws NotInUiException, the same callback's onFailure is called
        // directly. The failure is then logged and clearOsd runs, just as for a command that
        // failed on the camera.
        try {
            commands.setSystemTime(camera, callback);
        } catch (NotInUiException e) {
            callback.onFailure();
        }
    }

    public void rebootCamera(Camera camera) {
        commands.sendCgiCommand(camera, "cmd=rebootSystem", new Callback() {
            @Override
            void done(CameraSettingsView v, Object result) {
                v.showReboot();
            }

            @Override
            void failed(CameraSettingsView v) {
                v.showTimeSync();
            }
        });
    }

    public void getOsdSetting(Camera camera) {
        commands.getOsdSetting(camera, new Callback() {
            @Override
            void done(CameraSettingsView v, Object result) {
                // fill writes into a fresh OSDSetting, so fields whose tags are absent keep their
                // defaults.
                v.applyOsdSetting(fill(new OSDSetting(), String.valueOf(result)));
            }
        });
    }

    public void getLeaveMessageInfo(Camera camera) {
        commands.sendCgiCommand(camera, "cmd=getLeaveMsgInfo", new Callback() {
            @Override
            void done(CameraSettingsView v, Object result) {
                v.showLeaveMsg(fill(new LeaveMsgInfo(), String.valueOf(result)));
            }
        });
    }

    public void getSdCardInfo(Camera camera) {
        commands.getSdCardInfo(camera, new Callback());
    }

    public void getNetworkAdapterInfo(Camera camera) {
        commands.getNetworkInfo(camera, new Callback());
    }

    public void getNightLightState(Camera camera) {
        commands.sendCgiCommand(camera, "cmd=getNightLightState", new Callback());
    }

    public void getLedState(Camera camera) {
        commands.getLedState(camera, new Callback());
    }

    public void getTipVoiceState(Camera camera) {
        commands.sendCgiCommand(camera, "cmd=getTipVoiceState", new Callback());
    }

    /** Hands a result to the view if one is still attached; the default does nothing with it. */
    private class Callback implements CommandCallback {
        @Override
        public void onSuccess(Object result) {
            if (view != null) {
                done(view, result);
            }
        }

        @Override
        public void onFailure() {
            Logger.debug(TAG, "command failed, handle " + handle);
            if (view != null) {
                failed(view);
            }
        }

        void done(CameraSettingsView v, Object result) {
        }

        void failed(CameraSettingsView v) {
        }
    }

    /**
     * The pattern is compiled on each call from name. The lazy group with DOTALL takes the first
     * tag of that name, spanning lines, up to its nearest closing tag, and returns it trimmed; no
     * match gives null. For example, tag("<a> 5 </a><a>6</a>", "a") gives "5".
     */
    private static String tag(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
        return m.find() ? m.group(1).trim() : null;
    }

    /** Sets the public int / String fields of obj from the tags of the same name in xml. */
    static <T> T fill(T obj, String xml) {
        // getFields yields the public fields, inherited ones included, and static ones are
        // skipped.
        for (Field f : obj.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            String value = tag(xml, f.getName());
            if (value == null) {
                continue;
            }
            try {
                // An int field takes the parsed number, for example "<x>12</x>" sets x to 12. A
                // value such as "abc" throws NumberFormatException, which is logged; the field
                // keeps its value and the loop goes on with the next field. Fields that are
                // neither int nor String are left untouched.
                if (f.getType() == int.class) {
                    f.setInt(obj, Integer.parseInt(value));
                } else if (f.getType() == String.class) {
                    f.set(obj, value);
                }
            } catch (IllegalAccessException | NumberFormatException e) {
                Logger.debug(TAG, f.getName() + ": " + e.getMessage());
            }
        }
        return obj;
    }
}
