package com.zendevo.zendevo.module.setting.firmware;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.CameraCommands;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.constant.Constants;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.exception.NotInUiException;
import com.zendevo.zendevo.module.setting.model.DropboxInfo;
import com.zendevo.zendevo.module.setting.view.SettingSectionView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Dropbox settings of a camera: reads the upload state and capacity from the camera, switches the
 * upload on or off and hands the camera the authorization code from the Dropbox sign-in.
 */
public class DropboxPresenter {
    private final SettingSectionView view;
    private final CameraCommands commands = new EllaRaMethodImpl();

    /** The info last shown; the screen edits it in place (state, authCode) before saving. */
    private DropboxInfo info;

    public DropboxPresenter(SettingSectionView view) {
        this.view = view;
    }

    /**
     * Reads the camera's Dropbox config. With refresh set the camera is first asked to update it
     * from Dropbox (used while the capacity still reads 0).
     */
    public void loadDropboxInfo(final Camera camera, boolean refresh) {
        if (camera == null) {
            return;
        }
        if (refresh) {
            try {
                commands.setDropboxConfig(camera, new CommandCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        loadDropboxInfo(camera, false);
                    }

                    @Override
                    public void onFailure() {
                        loadDropboxInfo(camera, false);
                    }
                });
            } catch (NotInUiException e) {
                view.onSectionLoaded();
            }
            return;
        }
        try {
            commands.getDropboxConfig(camera, new CommandCallback() {
                @Override
                public void onSuccess(Object result) {
                    info = parse(String.valueOf(result));
                    view.showSettingSection(info);
                }

                @Override
                public void onFailure() {
                    view.onSectionLoaded();
                }
            });
        } catch (NotInUiException e) {
            view.onSectionLoaded();
        }
    }

    /** Writes the switch state of dropboxInfo to the camera. */
    public void saveSwitch(Camera camera, DropboxInfo dropboxInfo) {
        info = dropboxInfo;
        commands.setDropboxInfo(camera, dropboxInfo, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                view.onSectionSaved();
            }

            @Override
            public void onFailure(Object result, int code) {
                if (code == -1 || code == -3 || code == -5) {
                    view.setSectionIndex(code);
                }
                view.showSectionList();
            }

            @Override
            public void onFailure() {
                view.showSectionList();
            }
        });
    }

    /**
     * Hands the camera the code the Dropbox sign-in returned (already stored on the shown info),
     * then reloads. The code is used once: it is dropped from the app attributes.
     */
    public void submitAuthCode(final Camera camera) {
        ZendevoApplication.getInstance().removeAttribute(Constants.DROPBOX_TOKEN);
        if (info == null) {
            view.showSectionError();
            return;
        }
        commands.setDropboxInfo(camera, info, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                loadDropboxInfo(camera, true);
            }

            @Override
            public void onFailure() {
                view.showSectionError();
            }
        });
    }

    /** Sends the given auth code again and reloads once the camera took it. */
    public void saveAuthCode(Camera camera, String authCode) {
        if (info == null) {
            info = new DropboxInfo();
        }
        info.authCode = authCode;
        commands.setDropboxInfo(camera, info, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                view.clearSection();
            }

            @Override
            public void onFailure() {
                view.showSectionError();
            }
        });
    }

    private static DropboxInfo parse(String xml) {
        DropboxInfo d = new DropboxInfo();
        try {
            d.state = Integer.parseInt(tag(xml, "state", "0").trim());
        } catch (NumberFormatException e) {
            d.state = 0;
        }
        d.stateInfo = tag(xml, "stateInfo", "");
        d.totalCapacity = tag(xml, "totalCapacity", "0");
        d.usedCapacity = tag(xml, "usedCapacity", "0");
        d.authUrl = tag(xml, "authUrl", "");
        d.authCode = tag(xml, "authCode", "");
        return d;
    }

    private static String tag(String xml, String name, String def) {
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml == null ? "" : xml);
        return m.find() ? m.group(1) : def;
    }
}
