package logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.diagnostics.LogTailReader;

import com.qualetro.controller.QualetroApp;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoggerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        Logger.logFile = null;
    }

    private static List<String> tail(File dir) throws Exception {
        // Waits for the writes queued before it: the executor runs tasks in call order.
        return (List<String>) Logger.executor.submit(new LogTailReader(dir)).get();
    }

    private static Throwable deep(int frames) {
        return frames == 0 ? new IllegalStateException("boom") : deep(frames - 1);
    }

    /** The app's start line and every later entry reach noBackupFilesDir/log/app.log, traces cut at 40 lines. */
    @Test
    @Config(application = QualetroApp.class)
    public void entriesReachTheFileInOrderWithTheirTrace() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getNoBackupFilesDir(), "log");
        Logger.info("Tag2", "second");
        Logger.warn("Tag3", "third", deep(60));
        List<String> lines = tail(dir);
        assertTrue(lines.get(0), lines.get(0).matches(".* I QualetroApp \\[.*\\]: process \\d+ started, version .*"));
        int at = lines.indexOf(lines.stream().filter(line -> line.endsWith("]: second")).findFirst().get());
        assertTrue(lines.get(at), lines.get(at).endsWith(" I Tag2 [" + Thread.currentThread().getName() + "]: second"));
        // The app's own threads may log in between: the warning is found by its text, after the info.
        at = lines.indexOf(lines.stream().filter(line -> line.endsWith("]: third")).findFirst().get());
        assertTrue(lines.get(at).endsWith(" W Tag3 [" + Thread.currentThread().getName() + "]: third"));
        assertEquals("    java.lang.IllegalStateException: boom", lines.get(at + 1));
        // 40 trace lines of the 60 deep frames and more, then the next entry or the end.
        assertTrue(lines.get(at + 40).startsWith("    \tat logging.LoggerTest.deep("));
        assertTrue(lines.size() == at + 41 || !lines.get(at + 41).startsWith("    "));
        // With no file set nothing is written, but the tag is still recorded.
        Logger.logFile = null;
        Logger.log("Tag1", "first");
        assertTrue(Logger.quietTags.contains("Tag1"));
        assertTrue(tail(dir).stream().noneMatch(line -> line.endsWith("]: first")));
    }

    @Test
    public void aLargeLogIsRotatedAndReadBackupFirst() throws Exception {
        File dir = folder.newFolder("log");
        StringBuilder old = new StringBuilder();
        for (int i = 0; i < 6000; i++) {
            old.append("old line ").append(i).append(" ").append("x".repeat(80)).append('\n');
        }
        Files.write(new File(dir, "app.log").toPath(), old.toString().getBytes("UTF-8"));
        Logger.logFile = dir;
        Logger.record('E', "Tag", "after rotation", null);
        List<String> lines = tail(dir);
        assertTrue(new File(dir, "app.log.1").length() > 512 * 1024L);
        // The tail keeps the last 5000 lines over both files, oldest first.
        assertEquals(5000, lines.size());
        assertTrue(lines.get(0).startsWith("old line 1001 "));
        assertTrue(lines.get(4999).endsWith("]: after rotation"));
    }
}
