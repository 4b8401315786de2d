/*
 * Sends each line to android.util.Log at the matching level and, once a log file is set, appends a
 * timestamped copy to that file. init must run first for the file copy. Until then, or when no
 * storage root or directory is available, lines reach only android.util.Log. Setting the file path
 * and every append share the class lock, so lines from different threads do not interleave in the
 * file.
 */
package com.zendevo.zendevo.api.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zendevo.zendevo.AppState;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * App log: every line goes to android.util.Log and, once {@link #init(Context)} ran,
 * is appended to log/app.log under the app's storage root.
 */
public class Logger {
    private static final String LOG_DIR = "log";
    private static final String LOG_FILE = "app.log";

    /**
     * Null until init succeeds; while it is null, write skips the file.
     */
    private static File logFile;

    /** Opens the log file under the storage root (AppState.storageRootPath, or the app's files dir). */
    public static synchronized void init(Context context) {
        // AppState.storageRootPath is used when set. Otherwise the external files dir is used,
        // falling back to the internal files dir when external storage is unavailable.
        String root = AppState.storageRootPath;
        if (TextUtils.isEmpty(root) && context != null) {
            File dir = context.getExternalFilesDir(null);
            if (dir == null) {
                dir = context.getFilesDir();
            }
            root = dir.getPath();
        }
        if (TextUtils.isEmpty(root)) {
            return;
        }
        File dir = new File(root, LOG_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            Log.w("Logger", "cannot create log dir " + dir);
            return;
        }
        // Only the path is set here; FileWriter in append mode creates the file on the first
        // write.
        logFile = new File(dir, LOG_FILE);
    }

    /**
     * String.valueOf turns a null msg into "null" for android.util.Log, and write appends it to
     * the file the same way.
     */
    public static void verbose(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
        write("V", tag, msg, null);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
        write("D", tag, msg, null);
    }

    public static void debug(String tag, String msg, Throwable tr) {
        Log.d(tag, String.valueOf(msg), tr);
        write("D", tag, msg, tr);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
        write("I", tag, msg, null);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
        write("W", tag, msg, null);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        write("E", tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
        write("E", tag, msg, tr);
    }

    /** General log line (debug level). */
    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    private static synchronized void write(String level, String tag, String msg, Throwable tr) {
        if (logFile == null) {
            return;
        }
        // Line layout: time, level letter, slash, tag, colon, message, then the stack trace when
        // one is given.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        StringBuilder line = new StringBuilder(time).append(' ').append(level).append('/')
                .append(tag).append(": ").append(msg).append('\n');
        if (tr != null) {
            line.append(Log.getStackTraceString(tr)).append('\n');
        }
        // The file is opened in append mode and closed for each line. An IOException is reported
        // to android.util.Log and only that line is lost from the file.
        try (FileWriter writer = new FileWriter(logFile, true)) {
            writer.write(line.toString());
        } catch (IOException e) {
            Log.w("Logger", "write log failed: " + e.getMessage());
        }
    }
}
