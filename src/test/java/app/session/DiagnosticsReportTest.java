/*
 * Logs a line holding the identity id, a private IPv4 address and a token value, then runs the
 * diagnostics export for a bare activity and pumps the main looper until the export's busy flag
 * drops. It then follows the started chooser to its ACTION_SEND stream URI and checks the provider
 * authority, file name pattern and type. Last, it reads that file from the cache directory to
 * check its header and that the id, the address and the token value are masked.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import app.ui2.ScreenEffectsKt;

import com.qualetro.controller.QualetroApp;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import kotlinx.coroutines.CoroutineScopeKt;

import logging.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DiagnosticsReportTest {
    /**
     * The export writes the report under cache/diagnostics and offers it to the share sheet
     * through the app's FileProvider; the log tail it carries is redacted.
     */
    @Test
    public void theReportIsSharedRedactedThroughTheFileProvider() throws Exception {
        QualetroApp app = (QualetroApp) RuntimeEnvironment.getApplication();
        String id = app.getContainer().identity.id;
        // Logged before the export, so the log tail copied into the report contains all three
        // values to be masked.
        Logger.log("Test", "peer " + id + " at 192.168.17.23 with token=Zq81sEcReT");
        // Handed to the export: exporting is polled for completion, and failed must end false.
        MutableState<Boolean> exporting = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
        MutableState<Boolean> failed = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
        // The screen hands in its activity.
        Activity activity = Robolectric.setupActivity(Activity.class);
        ScreenEffectsKt.exportDiagnostics(CoroutineScopeKt.MainScope(), exporting, failed, activity, app.getContainer(), "Share").invoke();
        // While exporting stays true, up to 1000 rounds of looper idling plus a 10 ms sleep, about
        // 10 s; if it is already false the loop is skipped.
        for (int i = 0; i < 1000 && exporting.getValue(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse(failed.getValue());

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.qualetro.controller.diagnostics", uri.getAuthority());
        assertTrue(uri.getPath(), uri.getPath().matches("/diagnostics/examplecast-diagnostics-\\d{8}-\\d{6}\\.txt"));
        // The provider knows the file (its type comes from its name); the file sits under cache/diagnostics.
        assertEquals("text/plain", app.getContentResolver().getType(uri));
        // The URI path, /diagnostics/<name>, resolved against the cache directory gives
        // cache/diagnostics/<name>, the file the provider serves.
        String report = new String(Files.readAllBytes(new File(app.getCacheDir(), uri.getPath()).toPath()), StandardCharsets.UTF_8);
        assertTrue(report.startsWith("Examplecast diagnostics\n"));
        // The id becomes <hidden>, the address keeps only 192.168, and the token's value is gone
        // after token=.
        assertTrue(report, report.contains("]: peer <hidden> at 192.168.x.x with token="));
        assertFalse(report.contains(id));
        assertFalse(report.contains("Zq81sEcReT"));
    }
}
