/*
 * Returns the most recent log lines, up to 5000, from the two files that LogWriteTask writes in
 * the given directory: first the rotated backup app.log.1, then the current app.log. Each line is
 * added to the end of a bounded deque, which drops its oldest entry whenever the cap is passed, so
 * the result stays in chronological order. An IOException from opening or reading a file reaches
 * the caller of call.
 */
package app.diagnostics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.collections.ArrayDeque;
import kotlin.collections.CollectionsKt;
import kotlin.io.TextStreamsKt;
import kotlin.text.Charsets;

/** [Callable] that reads recent log lines. */
public final class LogTailReader implements Callable {
    public LogTailReader(final File logDir) {
        this.logDir = logDir;
    }

    @Override
    public final Object call() throws IOException {
        final var log = new ArrayDeque<String>();
        // The backup is read before the current file so that its older lines enter the deque first
        // and are the ones evicted; a file that is missing or is not a regular file is skipped by
        // the isFile check.
        for (final var fileName : (List<String>) CollectionsKt.listOf("app.log.1", "app.log")) {
            final var file = new File(this.logDir, fileName);
            if (file.isFile()) {
                try (final var reader =
                    new BufferedReader(new InputStreamReader(new FileInputStream(file), Charsets.UTF_8), 8192)) {
                    for (final Iterator iterator = TextStreamsKt.lineSequence(reader).iterator(); iterator.hasNext();) {
                        final var line = (String) iterator.next();
                        log.addLast(line);
                        // Keeps only the last 5000 lines.
                        if (log.size() > 5_000) {
                            // With 3000 lines in app.log.1 and 4000 in app.log, the first 2000
                            // backup lines are dropped, leaving 1000 backup lines followed by all
                            // 4000 current lines.
                            log.removeFirst();
                        }
                    }
                }
            }
        }
        // Copies the deque into a List; if neither file exists the list is empty.
        return CollectionsKt.toList(log);
    }

    public final File logDir;
}
