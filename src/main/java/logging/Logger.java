/*
 * Sends each message to Android logcat and also queues it for the file log. record notes the tag
 * and then, if logFile is set, turns the message into a LogWriteTask that runs on one background
 * thread, which keeps writes in order. While logFile is null, only logcat gets output.
 */
package logging;

import android.util.Log;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Unified logger. */
public abstract class Logger {
    /** Logs an info message. */
    public static void info(final String tag, final String message) {
        Log.i(tag, message);
        record('I', tag, message, null);
    }

    /** Logs an info message; the same as info. */
    public static void log(final String tag, final String message) {
        info(tag, message);
    }

    /** Logs a warning message and [throwable]. */
    public static void warn(final String tag, final String message, final Throwable throwable) {
        Log.w(tag, message, throwable);
        record('W', tag, message, throwable);
    }

    public static void record(
        final char level, final String tag, final String message, final Throwable throwable) {
        // The tag is added before the directory check, so tags are collected even while file
        // logging is off; repeated tags are stored once.
        quietTags.add(tag);
        // The volatile field is read once into a local, so a concurrent change cannot land between
        // the null check and creating the task.
        final var logDir = Logger.logFile;
        if (logDir == null) {
            return;
        }
        // Time and thread name are taken on the caller's thread, so the record shows when and
        // where it was logged, not when the writer ran.
        final var timestampMillis = System.currentTimeMillis();
        final var threadName = Thread.currentThread().getName();
        executor.execute(new LogWriteTask(logDir, timestampMillis, level, tag, threadName, message, throwable));
    }

    /**
     * Passed to LogWriteTask as the directory for app.log; null turns file output off.
     */
    public static volatile File logFile;

    public static final ConcurrentHashMap.KeySetView<String, Boolean> quietTags = ConcurrentHashMap.newKeySet();

    /**
     * With one worker thread, appends and rotation never overlap.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor(new LogThreadFactory());
}
