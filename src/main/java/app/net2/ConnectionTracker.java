/*
 * Tracks connection attempts per session id, records one terminal outcome for each attempt, and
 * turns finished attempts into outcome reports. recordConnection and collectReports both call
 * evictExpired first, so an attempt past its expiresAt is dropped before it can be recorded or
 * reported. recordConnection sorts the elapsed time into a bucket and filters reason and path
 * against known code sets. collectReports then builds one report per finished attempt, applying
 * the tcpAllowed and includeAddress settings. While enabled is false, both methods return early.
 * The first commit's other constructor and getValue were Compose's ProvidedValue, which R8 merged
 * in; nothing in the app builds them.
 */
package app.net2;

import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;
import app.session2.CurrentTimeMillisRef;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ConnectionTracker {
    public final Object clock;
    public boolean enabled;
    public final Object addressSource;
    public boolean includeAddress;
    /**
     * Declared as Object but cast to LinkedHashMap by every method; the constructor makes a
     * LinkedHashMap, whose insertion order sets the order of the reports.
     */
    public final Object entries;
    public boolean tcpAllowed;

    /**
     * enabled, includeAddress and tcpAllowed keep their default false here, so nothing is recorded
     * or collected until enabled is set.
     */
    public ConnectionTracker(Function0 clock, Function0 addressSource) {
        this.clock = clock;
        this.addressSource = addressSource;
        this.entries = new LinkedHashMap();
    }

    public final boolean recordConnection(String sessionId, String verdict, String method, String transport, String reason, String realizedPath) {
        if (!this.enabled) {
            return false;
        }
        evictExpired();
        ConnectAttempt connectAttempt = (ConnectAttempt) ((LinkedHashMap) this.entries).get(sessionId);
        // Unknown ids are rejected, and so are attempts that already have a terminal outcome, so
        // the first outcome recorded for an attempt is the one kept.
        if (connectAttempt == null || connectAttempt.terminal != null) {
            return false;
        }
        // Elapsed milliseconds on the tracker's clock. For example, startedAt 1000 and a reading
        // of 2500 give 1500, which falls in 1_to_3s. Exactly 1000 maps to 1_to_3s, and both 3000
        // and 10000 map to 3_to_10s.
        double elapsed = ((Number) ((Function0) this.clock).invoke()).longValue() - connectAttempt.startedAt;
        // Negative or non-finite durations are reported as "unknown"
        String duration = Math.abs(elapsed) <= Double.MAX_VALUE && !(elapsed < 0.0d) ? elapsed < 1000.0d ? "under_1s" : elapsed < 3000.0d ? "1_to_3s" : elapsed <= 10000.0d ? "3_to_10s" : "over_10s" : "unknown";
        // Codes outside the known sets are stored as null rather than passed through.
        String knownReason = reason != null && ZeroTierPathUtil.reasonCodes.contains(reason) ? reason : null;
        String knownPath = realizedPath != null && ZeroTierPathUtil.stateCodes.contains(realizedPath) ? realizedPath : null;
        connectAttempt.terminal = new Terminal(verdict, method, transport, duration, knownReason, knownPath);
        return true;
    }

    public final List collectReports() {
        if (!this.enabled) {
            return CollectionsKt.emptyList();
        }
        evictExpired();
        LinkedHashMap linkedHashMap = (LinkedHashMap) this.entries;
        ArrayList arrayList = new ArrayList();
        Iterator it = linkedHashMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();
            ConnectAttempt connectAttempt = (ConnectAttempt) entry.getValue();
            Object obj = null;
            if (connectAttempt.terminal != null) {
                String transport = connectAttempt.terminal.path;
                if (!connectAttempt.sent) {
                    try {
                        // Any exception from here on, including one from the address source,
                        // silently discards this attempt's report and leaves offeredNonce
                        // unchanged.
                        String address = (String) ((Function0) this.addressSource).invoke();
                        // TCP is only reported when allowed
                        if (transport.equals("tcp") && !this.tcpAllowed) {
                            transport = "unknown";
                        }
                        String verdict = connectAttempt.terminal.result;
                        String method = connectAttempt.terminal.reason;
                        String duration = connectAttempt.terminal.duration;
                        // The report timestamp comes from CurrentTimeMillisRef, not from the
                        // tracker's clock that drives durations and expiry.
                        long now = ((Number) CurrentTimeMillisRef.CURRENT_TIME.invoke()).longValue();
                        String reason = connectAttempt.terminal.cause;
                        // Reason and realized path are both reported only when includeAddress is
                        // true.
                        if (!this.includeAddress) {
                            reason = null;
                        }
                        String realizedPath = connectAttempt.terminal.ipv6;
                        String reportedPath = this.includeAddress ? realizedPath : null;
                        obj = ConnectionOutcomes.INSTANCE.buildConnectionOutcome(key, verdict, method, transport, duration, address, now, reason, reportedPath);
                        // Set only after the report has been built, so it holds the address
                        // carried by the latest report for this attempt.
                        connectAttempt.offeredNonce = address;
                    } catch (Exception ignored) {
                        obj = null;
                    }
                }
            }
            if (obj != null) {
                arrayList.add(obj);
            }
        }
        return arrayList;
    }

    /**
     * Removes every attempt whose expiresAt is at or before the clock's current reading. Removal
     * goes through the iterator so the map can change during the walk.
     */
    public final void evictExpired() {
        long now = ((Number) ((Function0) this.clock).invoke()).longValue();
        Iterator it = ((LinkedHashMap) this.entries).entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            if (now >= ((ConnectAttempt) entry.getValue()).expiresAt) {
                it.remove();
            }
        }
    }
}
