/*
 * Writes one log record to disk. run formats a header line of timestamp, level, tag, thread name
 * and message, adds up to 40 indented stack trace lines when a throwable is present, and appends
 * the text in UTF-8 to app.log in the given directory. Past 512 KiB the current file is first
 * renamed to app.log.1, replacing any earlier backup. Logger.record creates these tasks and runs
 * them on a single-thread executor, so records are appended one at a time in the order they were
 * queued.
 */
package logging;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import kotlin.sequences.SequencesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/** Task that writes log message to file. */
public final class LogWriteTask implements Runnable {
    public LogWriteTask(
        final File dir,
        final long timestampMillis,
        final char level,
        final String tag,
        final String threadName,
        final String message,
        final Throwable throwable) {
        this.dir = dir;
        this.timestampMillis = timestampMillis;
        this.level = level;
        this.tag = tag;
        this.threadName = threadName;
        this.message = message;
        this.throwable = throwable;
    }

    @Override
    public final void run() {
        final var formatted = new StringBuilder();
        {
            // The timestamp is shown in the default time zone as month-day and time to
            // milliseconds, followed for example by "I Net [main]: connected" for level I, tag Net
            // and thread main.
            formatted
                .append(new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.ROOT).format(new Date(this.timestampMillis)))
                .append(' ')
                .append(this.level)
                .append(' ')
                .append(this.tag)
                .append(" [")
                .append(this.threadName)
                .append("]: ")
                .append(this.message)
                .append('\n');
            if (this.throwable != null) {
                {
                    final var writer = new StringWriter();
                    {
                        // The trace is captured as a string so that it can be split, trimmed and
                        // indented instead of being printed straight out.
                        final var printWriter = new PrintWriter(writer);
                        this.throwable.printStackTrace(printWriter);
                        printWriter.flush();
                    }
                    final var lines = StringsKt.lineSequence(writer.toString());
                    // At most 40 stack trace lines are written; blank lines are skipped.
                    for (final Iterator iterator = SequencesKt.take(SequencesKt.filter(lines, line -> !StringsKt.isBlank(line)), 40).iterator();
                        iterator.hasNext();) {
                        final var line = (String) iterator.next();
                        // Each kept trace line is indented by four spaces beneath the message
                        // line.
                        formatted.append("    ").append(line).append('\n');
                    }
                }
            }
        }
        final var message = formatted.toString();
        // Any exception from the file work is caught and dropped, so a failed write loses this
        // record silently and never reaches the thread that logged it.
        try {
            // The directory is created on the first write; its boolean result is ignored, and a
            // real failure shows up later when the stream is opened.
            this.dir.mkdirs();
            final var file = new File(this.dir, "app.log");
            // Rotates the log once it grows past 512 KiB.
            if (file.length() > 512 * 1024L) {
                {
                    // The old backup is deleted first so the rename can take its place; only one
                    // backup is kept, and the next append starts a new app.log.
                    final var backupFile = new File(this.dir, "app.log.1");
                    backupFile.delete();
                    file.renameTo(backupFile);
                }
            }
            // Append mode adds to the existing file, or creates it after a rotation.
            try (final var output = new FileOutputStream(file, true)) {
                output.write(message.getBytes(Charsets.UTF_8));
            }
        } catch (@SuppressWarnings("unused") final Exception ignored) {
        }
    }

    public final File dir;

    public final char level;

    public final String message;

    public final String tag;

    public final String threadName;

    public final Throwable throwable;

    public final long timestampMillis;
}
