/*
 * Fetches the user's home popup. On success it stores an adjusted page URL in the Account
 * singleton and persists it. It then starts one background thread per present image, light and
 * dark, to download that image and save it as a JPEG in the promotion directory. parseResponse
 * returns Integer 0 as soon as the threads are started, without waiting for any download.
 * downloadImage and saveImage are both synchronized on this request, so the two threads run their
 * download-and-save one after another.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.FileUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class GetHomePopupByUserRequest extends Request {

    private RequestSpec request;
    private String logTag = "GetHomePopupByUserEntity";

    public GetHomePopupByUserRequest() {
        super("GetHomePopupByUserEntity", 0, 0);
        this.request = ApiUrlBuilder.getHomePopupRequest();
    }

    @Override
    public Map<String, String> getParams() {
        return this.request.params;
    }

    @Override
    public Object parseResponse(JSONObject object) {
        Logger.debug(this.logTag, object.toString());
        if (Request.isSuccess(object)) {
            try {
                if (!object.isNull("data")) {
                    JSONObject data = object.getJSONObject("data");
                    if (!data.isNull("url")) {
                        String homePopupUrl = data.getString("url");
                        // The suffix is appended directly, with no separator added, so a URL
                        // ending in "?id=7&" becomes "?id=7&hideTit=1&lang=" followed by the
                        // language code.
                        homePopupUrl = homePopupUrl + "hideTit=1&lang=" + CommonUtils.getLanguageCode();
                        Account.getInstance().setHomePopupURL(homePopupUrl);
                        // Persisted at once, before the images are fetched, so the URL is kept
                        // even if both downloads fail.
                        Account.getInstance().writeSharePreference(ZendevoApplication.getInstance());
                    }
                    if (!data.isNull("lightImage")) {
                        final String lightImage = data.getString("lightImage");
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Each image gets at most two attempts: the second call runs only
                                // if the first returns false, and its result is ignored.
                                if (!GetHomePopupByUserRequest.this.downloadImage(lightImage, true)) {
                                    GetHomePopupByUserRequest.this.downloadImage(lightImage, true);
                                }
                            }
                        }).start();
                    }
                    if (!data.isNull("darkImage")) {
                        final String darkImage = data.getString("darkImage");
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (!GetHomePopupByUserRequest.this.downloadImage(darkImage, false)) {
                                    GetHomePopupByUserRequest.this.downloadImage(darkImage, false);
                                }
                            }
                        }).start();
                    }
                }
            } catch (JSONException e) {
                // A type error in data is caught here; values saved before it stay saved, and 0 is
                // still returned.
                e.printStackTrace();
            }
            return 0;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return this.request.url;
    }

    @Override
    public String getApiName() {
        return "";
    }

    public synchronized boolean downloadImage(String imageUrl, boolean isLightImage) {
        Logger.debug(this.logTag, imageUrl);
        InputStream inputStream = null;
        HttpsURLConnection connection = null;
        try {
            // The cast needs an https URL; a plain http URL throws ClassCastException, which the
            // catch turns into false.
            connection = (HttpsURLConnection) new URL(imageUrl).openConnection();
            // Connecting and each read wait at most 10000 ms, and the whole attempt holds this
            // object's lock, blocking the other image thread meanwhile.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("GET");
            // Any status other than 200 counts as failure; the finally block still disconnects.
            if (connection.getResponseCode() != HttpsURLConnection.HTTP_OK) {
                return false;
            }
            inputStream = connection.getInputStream();
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read;
            // The whole image is buffered in memory in reads of up to 1024 bytes before anything
            // is written to disk.
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            saveImage(outputStream.toByteArray(), isLightImage);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized void saveImage(byte[] imageData, boolean isLightImage) {
        // With no directory nothing is saved and no error is reported, so downloadImage still
        // returns true.
        File dir = FileUtil.getPromotionDir();
        if (dir == null) {
            return;
        }
        String fileName = isLightImage ? "homepop_light" : "homepop_dark";
        // Each variant has a fixed name, homepop_light.jpg or homepop_dark.jpg, so each new
        // download overwrites the previous image.
        File imageFile = new File(dir, fileName + ".jpg");
        Logger.debug(this.logTag, imageFile.getAbsolutePath());
        // Null or empty data leaves any existing file in place, because the FileOutputStream that
        // truncates it is created only after these checks.
        if (imageData == null) {
            return;
        }
        if (imageData.length == 0) {
            return;
        }
        FileChannel channel = null;
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(imageFile);
            channel = outputStream.getChannel();
            // The buffer is sized exactly to the data; flip sets its limit to that length and its
            // position to 0, so the channel writes from the first byte.
            ByteBuffer buffer = ByteBuffer.allocate(imageData.length);
            buffer.put(imageData, 0, imageData.length);
            ((Buffer) buffer).flip();
            channel.write(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
