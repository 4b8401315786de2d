package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lanrotro.QrCodeUtils;
import com.zendevo.zendevo.entity.Camera;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the QR code that identifies a device (its uid), and saves a device's QR code as a PNG in
 * the app's pictures folder so it can be scanned again later.
 */
public class IPCInfoQRCodeView extends ImageView {
    private static final int QR_SIZE = 480;

    public IPCInfoQRCodeView(Context context) {
        super(context);
    }

    public IPCInfoQRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the QR code of the camera's uid. */
    public void setIPCData(Camera camera) {
        if (camera == null) {
            return;
        }
        Bitmap bitmap = QrCodeUtils.encode(camera.getIpcUid(), QR_SIZE, QR_SIZE);
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }

    /** Shows the QR code of uid and saves it as "name.png"; returns the file, or null. */
    public File generate(String uid, String name) {
        Bitmap bitmap = QrCodeUtils.encode(uid, QR_SIZE, QR_SIZE);
        if (bitmap == null) {
            return null;
        }
        setImageBitmap(bitmap);
        return save(bitmap, name == null || name.isEmpty() ? uid : name);
    }

    /** Saves the QR code of content (the device's share link) as "uid.png". */
    public File saveQrCode(String uid, String content) {
        Bitmap bitmap = QrCodeUtils.encode(content, QR_SIZE, QR_SIZE);
        if (bitmap == null) {
            return null;
        }
        return save(bitmap, uid);
    }

    private File save(Bitmap bitmap, String name) {
        File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getContext().getFilesDir();
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, name.replaceAll("[^0-9A-Za-z_.-]", "_") + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
