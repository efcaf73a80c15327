/*
 * Settles a session's pending configuration request when a check for its requestId arrives. A
 * non-matching id leaves everything untouched. Otherwise the result is a host timeout, a host
 * rejection or an acceptance.
 */
package app.session2;

import app.net2.SessionFlags;
import app.net2.StreamConfigurationWait;
import app.net2.StreamSession;
import app.net2.StreamSettingsIssue;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Resolves the pending configuration request with the matching id: it fails on timeout or a
 * non-zero status, otherwise it is accepted.
 */
public final class RequestTimeoutCheck implements Function1 {
    public final long nowMs;
    public final int requestId;
    public final int status;

    public RequestTimeoutCheck(long nowMs, int requestId, int status) {
        this.requestId = requestId;
        this.status = status;
        this.nowMs = nowMs;
    }

    @Override
    public final Object invoke(Object obj) {
        StreamSession it = (StreamSession) obj;
        StreamConfigurationWait wait = it.pendingConfig;
        if (wait != null) {
            StreamConfigurationWait streamConfigurationWait = wait.revision == this.requestId ? wait : null;
            if (streamConfigurationWait != null) {
                // Cleared before the outcome is decided, so a second call with the same id finds
                // nothing to do.
                it.pendingConfig = null;
                long startedAt = streamConfigurationWait.startedAt;
                long now = this.nowMs;
                long elapsed = now - startedAt;
                // A timeout outranks the status: started at 1000 with now at 9500 gives 8500 ms, a
                // timeout even when status is 0.
                if (elapsed >= 8000) {
                    it.revertSettings(now, StreamSettingsIssue.HOST_TIMEOUT, "duration-ms=" + elapsed);
                } else {
                    int statusCode = this.status;
                    if (statusCode != 0) {
                        it.revertSettings(now, StreamSettingsIssue.HOST_REJECTED, "status=" + statusCode);
                    } else {
                        SessionFlags sessionFlags = it.startupProbe;
                        // startedAt keeps only the low 32 bits of now, and elapsed is reset before
                        // refreshPendingConfig runs.
                        sessionFlags.startedAt = now & 0xFFFFFFFFL;
                        sessionFlags.elapsed = 0L;
                        it.refreshPendingConfig();
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
