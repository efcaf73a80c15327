/*
 * Drives ConnectionTracker with a clock read from the now field and a fixed nonce supplier,
 * seeding its entries map directly with attempts keyed by request id. Recording outcomes takes one
 * per request and prunes the seeded entry named old, and collectReports is read twice to show that
 * cause and ipv6 appear only once includeAddress is set.
 */
package app.net2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.jvm.functions.Function0;
import org.junit.Test;

/** Connection outcome reports: one verdict per attempt, bucketed, checked before they are sent. */
public class ConnectionTrackerTest {
    /**
     * The clock lambda reads this field, so assigning it moves the tracker's time.
     */
    private long now = 1000L;

    @Test
    public void recordsOneOutcomePerAttemptAndReportsIt() {
        // The Function0 casts let plain Java lambdas stand in as the Kotlin function types the
        // constructor takes.
        ConnectionTracker tracker = new ConnectionTracker((Function0) () -> now, (Function0) () -> "nonce-1");
        tracker.enabled = true;
        // The cast to LinkedHashMap lets the test insert attempts without going through the
        // tracker.
        LinkedHashMap entries = (LinkedHashMap) tracker.entries;
        entries.put("req-1", new ConnectAttempt(1000L, 100000L));
        entries.put("req-2", new ConnectAttempt(1000L, 100000L));
        // Its second value, 2000, is below the time of 2500 set next, and the entry is gone after
        // recording.
        entries.put("old", new ConnectAttempt(0L, 2000L));
        // 1500 ms after the attempts began at 1000, which falls in the 1_to_3s bucket checked
        // below.
        now = 2500L;
        assertTrue(tracker.recordConnection("req-1", "failure", "connect_failed", "none", "udp_blocked", "tried"));
        // A second outcome for req-1 returns false.
        assertFalse(tracker.recordConnection("req-1", "success", "none", "lan", null, null));
        // A success without a path breaks the outcome rules, so its report is dropped.
        assertTrue(tracker.recordConnection("req-2", "success", "none", "none", null, null));
        assertFalse(entries.containsKey("old"));

        List reports = tracker.collectReports();
        // Only req-1's report remains, since req-2's was dropped.
        assertEquals(1, reports.size());
        Map report = (Map) reports.get(0);
        assertEquals("connection-outcome", report.get("type"));
        assertEquals("1_to_3s", report.get("durationBucket"));
        assertEquals("nonce-1", report.get("nonce"));
        // Without includeAddress the cause is left out of the report.
        assertNull(report.get("cause"));

        tracker.includeAddress = true;
        Map detailed = (Map) tracker.collectReports().get(0);
        assertEquals("udp_blocked", detailed.get("cause"));
        assertEquals("tried", detailed.get("ipv6"));
    }
}
