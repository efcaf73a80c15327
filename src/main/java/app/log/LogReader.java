package app.log;

import app.sequence.LineReader;
import app.sequence.LineSequence;

import app.collection.ArrayLists;
import app.collection.CollectionUtils;
import app.collection.RingBuffer;

import app.text.Charsets;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

/** [Callable] that reads recent log lines. */
public final class LogReader implements Callable {
    public LogReader(final File logDir) {
        this.logDir = logDir;
    }

    /**
     * Returns the lines as a List of String, oldest first. An I/O error on a file that exists
     * propagates to the caller.
     */
    @Override
    public final Object call() throws IOException {
        final var log = new RingBuffer();
        // Reads the backup before the current file, so the lines stay in chronological order.
        for (final var fileName : (List<String>) ArrayLists.listOf(new String[] {"app.log.1", "app.log"})) {
            final var file = new File(this.logDir, fileName);
            // Missing files are skipped; with neither present the result is empty.
            if (file.isFile()) {
                try (final var reader =
                    new BufferedReader(new InputStreamReader(new FileInputStream(file), Charsets.utf8), 8192)) {
                    final var lines = new LineReader(3, reader);
                    for (final Iterator iterator = new LineSequence(lines).iterator(); iterator.hasNext();) {
                        final var line = (String) iterator.next();
                        log.addLast(line);
                        // Keeps only the last 5000 lines.
                        if (log.size > 5_000) {
                            // The cap spans both files, so backup lines are evicted first.
                            log.removeFirst();
                        }
                    }
                }
            }
        }
        return CollectionUtils.toList(log);
    }

    public final File logDir;
}
