package com.zendevo.zendevo;

import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The host's storage (Robolectric plays Android, whose shared storage it reports removed): the phone's external
 * storage is mounted, as on a phone, so the app's files (the home popup's pictures, ...) are kept, and Space gives its
 * free space as the disk's (Robolectric's StatFs answers none). Registered in robolectric.properties; the rest is
 * Robolectric's Environment and StatFs.
 */
@Implements(Environment.class)
public class HostStorage extends ShadowEnvironment {

    @Implementation
    protected static String getExternalStorageState() {
        return Environment.MEDIA_MOUNTED;
    }

    /** The space on the phone's storage as Android reports it: the disk's own. */
    @Implements(android.os.StatFs.class)
    public static class Space extends org.robolectric.shadows.ShadowStatFs {
        @Implementation
        @Override
        protected void restat(String path) {
            java.io.File disk = new java.io.File(path);
            registerStats(path, (int) (disk.getTotalSpace() / BLOCK_SIZE), (int) (disk.getFreeSpace() / BLOCK_SIZE),
                    (int) (disk.getUsableSpace() / BLOCK_SIZE));
            super.restat(path);
        }
    }
}
