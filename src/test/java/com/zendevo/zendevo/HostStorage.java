package com.zendevo.zendevo;

import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The host's storage (Robolectric plays Android, whose shared storage it reports removed): the phone's external
 * storage is mounted, as on a phone, so the app's files (the home popup's pictures, ...) are kept. Registered in
 * robolectric.properties; the rest is Robolectric's Environment.
 */
@Implements(Environment.class)
public class HostStorage extends ShadowEnvironment {

    @Implementation
    protected static String getExternalStorageState() {
        return Environment.MEDIA_MOUNTED;
    }
}
