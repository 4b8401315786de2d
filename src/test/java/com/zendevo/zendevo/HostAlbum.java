package com.zendevo.zendevo;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ivyio.sdk.SimDevice;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of picking a picture (Robolectric plays Android, which has no album app and whose media store
 * hands back a blank bitmap): the phone's album holds one picture, the QR code of the simulated camera's UID, and
 * the album answers a picture pick (ACTION_GET_CONTENT, through the chooser) with it. Media reads the picked
 * picture as Android's MediaStore.Images.Media.getBitmap does (registered in robolectric.properties).
 */
public final class HostAlbum {

    /** The picture in the album. */
    public static final Uri PICTURE = Uri.parse("content://media/external/images/media/1");

    private HostAlbum() {
    }

    /** Puts the camera's QR code in the album and lets the album answer picks with it. */
    public static void install() throws WriterException {
        int size = 300;
        BitMatrix code = new QRCodeWriter().encode("UID:" + SimDevice.UID, BarcodeFormat.QR_CODE, size, size);
        Bitmap picture = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                picture.setPixel(x, y, code.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] bytes = png.toByteArray();
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(PICTURE, () -> new ByteArrayInputStream(bytes));
        Instrumentation.ActivityResult picked = new Instrumentation.ActivityResult(Activity.RESULT_OK, new Intent().setData(PICTURE));
        InstrumentationRegistry.getInstrumentation().addMonitor(new IntentFilter(Intent.ACTION_CHOOSER), picked, true);
    }

    /** MediaStore.Images.Media as Android has it: getBitmap decodes the picture that the content resolver opens. */
    @Implements(MediaStore.Images.Media.class)
    public static class Media {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }
}
