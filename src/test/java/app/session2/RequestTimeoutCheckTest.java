/*
 * Builds a stream session waiting on a config revision requested at 1000 ms, then runs
 * RequestTimeoutCheck with a reply time, a revision and a status, and checks how the wait settles.
 * A foreign revision is ignored. A matching revision with zero status clears the wait and starts
 * the startup probe. A reply past the deadline, or one with a nonzero status, turns the session
 * handle into a timeout or rejection issue.
 */
package app.session2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.net2.ControllerSettings;
import app.net2.DisplayInfo;
import app.net2.IssueReply;
import app.net2.StreamConfigurationWait;
import app.net2.StreamSession;
import app.net2.StreamSettingsIssue;
import java.util.Collections;
import org.junit.Test;

/** The host's answer to a stream-config request: accepted, rejected or too late. */
public class RequestTimeoutCheckTest {
    private static StreamSession waitingSession(int revision) {
        ControllerSettings settings = new ControllerSettings("localhost", 443, "en-US", "phone", "auto", "auto", 20, "1920x1080", 60,
                false, 20, 60, "disabled", "touch", 1.0, 1.0, 1.0, false, true, null, Collections.emptyMap());
        StreamSession session = new StreamSession(settings, new DisplayInfo(1920, 1080, 60.0, 420), "windows", 0L, false, 120, null);
        session.snapshot = session.buildSnapshot();
        // The wait's request time is 1000 ms, so replies at 2000 ms come 1 s in and the one at
        // 9000 ms comes 8 s in.
        session.pendingConfig = new StreamConfigurationWait(revision, 1000L);
        return session;
    }

    @Test
    public void acceptedReplySettlesOnlyItsOwnRevision() {
        StreamSession session = waitingSession(7);
        // Revision 6 does not match the pending 7, so the wait stays.
        new RequestTimeoutCheck(2000L, 6, 0).invoke(session);
        assertEquals(7, session.pendingConfig.revision);

        new RequestTimeoutCheck(2000L, 7, 0).invoke(session);
        assertNull(session.pendingConfig);
        assertNull(session.sessionHandle);
        // The probe starts at the reply time, 2000.
        assertEquals(2000L, session.startupProbe.startedAt);
    }

    @Test
    public void lateOrRefusedReplyRevertsTheSettings() {
        StreamSession late = waitingSession(3);
        // 8 s after the request the status no longer matters.
        new RequestTimeoutCheck(9000L, 3, 0).invoke(late);
        assertSame(StreamSettingsIssue.HOST_TIMEOUT, ((IssueReply) late.sessionHandle).issue);

        StreamSession refused = waitingSession(3);
        new RequestTimeoutCheck(2000L, 3, 5).invoke(refused);
        assertSame(StreamSettingsIssue.HOST_REJECTED, ((IssueReply) refused.sessionHandle).issue);
        assertNull(refused.pendingConfig);
    }
}
