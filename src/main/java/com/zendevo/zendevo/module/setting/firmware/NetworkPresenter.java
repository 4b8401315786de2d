/*
 * Reads and changes the Wi-Fi settings of a camera through CameraCommands. A scan runs in two
 * steps: scanWifi first, then a getWifiList CGI command fetches results from an offset, and parse
 * turns its XML-like reply into a WifiListResult. To change networks, setWifi (also used by
 * changeWifi) only stores the new network, while connectWifi stores it and then tells the camera
 * to connect. Each callback checks the view, which is null before attachView and after detachView.
 */
package com.zendevo.zendevo.module.setting.firmware;

import com.zendevo.zendevo.api.CameraCommands;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.setting.WifiListResult;
import com.zendevo.zendevo.module.setting.view.WifiView;
import com.ellara.sdk.ipc.WifiConfig;
import com.ellara.sdk.ipc.WifiDetail;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The camera's Wi-Fi: the network it uses, a scan of the networks around it (read page by page
 * from an offset) and switching it to another network.
 */
public class NetworkPresenter {
    private final CameraCommands commands = new EllaRaMethodImpl();
    private WifiView view;

    public void attachView(WifiView view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public void getWifiConfig(Camera camera) {
        commands.getWifiConfig(camera, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                if (view != null) {
                    // A result of any other type is passed on as null, the same as a failure.
                    view.setWifiConfig(result instanceof WifiConfig ? (WifiConfig) result : null);
                }
            }

            @Override
            public void onFailure() {
                if (view != null) {
                    view.setWifiConfig(null);
                }
            }
        });
    }

    /** Lets the camera scan, then reads the first page. */
    public void startWifiScan(final Camera camera) {
        commands.scanWifi(camera, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                // Paging starts at offset 0; later pages need getWifiList called with a higher
                // offset.
                getWifiList(camera, 0);
            }

            @Override
            public void onFailure() {
                if (view != null) {
                    view.hideWifiList();
                }
            }
        });
    }

    /** Reads the scan results from the given offset on. */
    public void getWifiList(Camera camera, int offset) {
        commands.sendCgiCommand(camera, "cmd=getWifiList&startNo=" + offset, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                if (view != null) {
                    // The reply becomes text through String.valueOf, so a null result parses as
                    // the text "null" and yields an empty list with total 0.
                    view.showWifiSetting(parse(String.valueOf(result)));
                }
            }

            @Override
            public void onFailure() {
                if (view != null) {
                    view.hideWifiList();
                }
            }
        });
    }

    public void setWifi(Camera camera, WifiDetail wifi, String password) {
        commands.setWifiDetail(camera, wifi, password, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                if (view != null) {
                    view.onWifiReset();
                }
            }

            @Override
            public void onFailure() {
                if (view != null) {
                    view.clearWifi();
                }
            }
        });
    }

    /** The camera is on Wi-Fi already: the new network replaces the old one. */
    public void changeWifi(Camera camera, WifiDetail wifi, String password) {
        setWifi(camera, wifi, password);
    }

    /** The camera is not on Wi-Fi yet: store the network, then connect to it. */
    public void connectWifi(final Camera camera, final WifiDetail wifi, String password) {
        commands.setWifiDetail(camera, wifi, password, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                // The connect command is sent only after the network is stored. A failure at
                // either step returns the screen to the scan list with showWifiScanList.
                commands.connectWifi(camera, wifi.ssid, new CommandCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        if (view != null) {
                            view.onWifiReset();
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (view != null) {
                            view.showWifiScanList();
                        }
                    }
                });
            }

            @Override
            public void onFailure() {
                if (view != null) {
                    view.showWifiScanList();
                }
            }
        });
    }

    /** Reply tags: totalCnt, then ssid0 / isEncrypt0, ssid1 / isEncrypt1 ... for this page. */
    static WifiListResult parse(String xml) {
        WifiListResult list = new WifiListResult();
        String total = tag(xml, "totalCnt");
        try {
            // A missing or non-numeric totalCnt becomes 0.
            list.total = total == null ? 0 : Integer.parseInt(total);
        } catch (NumberFormatException e) {
            list.total = 0;
        }
        // Indexes must run consecutively from 0. The loop stops at the first missing ssidN, so a
        // gap drops every later entry.
        for (int i = 0; ; i++) {
            String ssid = tag(xml, "ssid" + i);
            if (ssid == null) {
                break;
            }
            WifiDetail wifi = new WifiDetail();
            wifi.ssid = ssid;
            // Only an explicit "0" marks an open network; a missing isEncryptN or any other value
            // is treated as encrypted.
            wifi.isEncrypt = "0".equals(tag(xml, "isEncrypt" + i)) ? 0 : 1;
            list.wifiDetails.add(wifi);
        }
        return list;
    }

    private static String tag(String xml, String name) {
        // Non-greedy, DOTALL match of the first <name>...</name>, trimmed. Because the closing '>'
        // is part of the pattern, "ssid1" does not match <ssid10>. The name goes into the regex
        // unescaped, so it must hold no regex metacharacters.
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
        return m.find() ? m.group(1).trim() : null;
    }
}
