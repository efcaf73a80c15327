/*
 * Validates the fields of a connection-outcome report, signs them with a device's private key, and
 * tells whether a hello-ack message advertises version 1 of such reports. buildFields checks the
 * tokens, the timestamp range, the result, the category names and the success/failure field
 * pairing, in that order. Each failed check throws IllegalArgumentException with its own message;
 * on success it returns the eight fields in a fixed order. signedOutcome takes an already built
 * map, pulls each value back out by type and runs it through buildFields again before signing, so
 * a map edited after building is re-checked.
 */
package app.session;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import signing.Signatures;

public abstract class ConnectionOutcomes {

    /**
     * Allowed failure reasons; none is the only value a success may carry.
     */
    public static final Set<String> REASONS = i4.a0_2.Z(new String[]{"none", "media_connect_timeout", "host_media_not_ready", "peer_rendezvous_not_ready", "authorization_denied", "user_cancelled", "device_offline", "device_cannot_host", "device_not_shared", "connection_terminating", "superseded", "signaling_timeout", "invalid_connect_accept", "stale_device_generation", "media_network_failure", "host_media_unavailable", "connect_request_timeout", "coordinator_offline", "media_link_lost", "invalid_peer_session_key", "media_transport_init", "media_endpoint_missing", "media_resource_exhausted", "host_commit_memory_exhausted", "media_silence_timeout", "connect_request_invalid", "connect_failed", "administratively_disconnected", "unknown"});

    /**
     * Allowed connection paths; none is the only value a failure may carry.
     */
    public static final Set<String> PATHS = i4.a0_2.Z(new String[]{"none", "lan", "public_direct", "single_punch", "double_punch", "upnp", "native_ipv6", "zerotier", "unknown"});

    public static final Set<String> DURATION_BUCKETS = i4.a0_2.Z(new String[]{"under_1s", "1_to_3s", "3_to_10s", "over_10s", "unknown"});
    /**
     * Tokens are one to 64 characters of ASCII letters, digits, underscore or hyphen, so an empty
     * requestId or nonce is rejected.
     */
    public static final d5.f_2 TOKEN_PATTERN = new d5.f_2("^[A-Za-z0-9_-]{1,64}$");

    public static LinkedHashMap buildFields(String requestId, String result, String reason, String path, String durationBucket, String nonce, long timestamp) {
        v4.j_2.e(requestId, "requestId");
        v4.j_2.e(nonce, "nonce");
        d5.f_2 pattern = TOKEN_PATTERN;
        if (!pattern.d(requestId) || !pattern.d(nonce)) {
            throw new IllegalArgumentException("invalid_connection_outcome_token");
        }
        // Must fit in a JSON-safe integer
        if (-9007199254740991L > timestamp || timestamp >= 9007199254740992L) {
            throw new IllegalArgumentException("invalid_connection_outcome_timestamp");
        }
        if (!result.equals("success") && !result.equals("failure")) {
            throw new IllegalArgumentException("invalid_connection_outcome_result");
        }
        if (!REASONS.contains(reason) || !PATHS.contains(path) || !DURATION_BUCKETS.contains(durationBucket)) {
            throw new IllegalArgumentException("invalid_connection_outcome_category");
        }
        // A success has a path and no reason; a failure has a reason and no path
        if (result.equals("success") ? !reason.equals("none") || path.equals("none") : reason.equals("none") || !path.equals("none")) {
            throw new IllegalArgumentException("invalid_connection_outcome_fields");
        }
        return i4.y_2.j0(new h4.f_2[]{new h4.f_2("type", "connection-outcome"), new h4.f_2("requestId", requestId), new h4.f_2("result", result), new h4.f_2("reason", reason), new h4.f_2("path", path), new h4.f_2("durationBucket", durationBucket), new h4.f_2("nonce", nonce), new h4.f_2("timestamp", Long.valueOf(timestamp))});
    }

    public static LinkedHashMap signedOutcome(DeviceIdentity identity, Map fields) {
        v4.j_2.e(identity, "identity");
        v4.j_2.e(fields, "fields");
        // The key set must equal these eight names exactly, so an extra or missing key fails
        // before any value is read.
        if (!v4.j_2.a(fields.keySet(), i4.a0_2.Z(new String[]{"type", "requestId", "result", "reason", "path", "durationBucket", "nonce", "timestamp"}))) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (!v4.j_2.a(fields.get("type"), "connection-outcome")) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        Object timestampValue = fields.get("timestamp");
        // Only a boxed Long is accepted; an Integer or Double timestamp with the same numeric
        // value still throws.
        Long l = timestampValue instanceof Long ? (Long) timestampValue : null;
        if (l == null) {
            throw new IllegalArgumentException("invalid_connection_outcome_timestamp");
        }
        long timestamp = l.longValue();
        Object requestIdValue = fields.get("requestId");
        String requestId = requestIdValue instanceof String ? (String) requestIdValue : null;
        // Missing or non-string values become empty strings, so that buildFields, not this method,
        // rejects them with its own messages.
        if (requestId == null) {
            requestId = "";
        }
        Object resultValue = fields.get("result");
        String result = resultValue instanceof String ? (String) resultValue : null;
        if (result == null) {
            result = "";
        }
        Object reasonValue = fields.get("reason");
        String reason = reasonValue instanceof String ? (String) reasonValue : null;
        if (reason == null) {
            reason = "";
        }
        Object pathValue = fields.get("path");
        String path = pathValue instanceof String ? (String) pathValue : null;
        if (path == null) {
            path = "";
        }
        Object durationValue = fields.get("durationBucket");
        String durationBucket = durationValue instanceof String ? (String) durationValue : null;
        if (durationBucket == null) {
            durationBucket = "";
        }
        Object nonceValue = fields.get("nonce");
        String nonce = nonceValue instanceof String ? (String) nonceValue : null;
        LinkedHashMap outcome = buildFields(requestId, result, reason, path, durationBucket, nonce != null ? nonce : "", timestamp);
        // The map passed on for signing is the one rebuilt by buildFields, not the caller's map.
        return Signatures.signed(identity.private_key, outcome);
    }

    /** True for a hello-ack whose report versions (at most 16) include version 1. */
    public static boolean supportsOutcomeReports(Map report) {
        List list;
        if (!v4.j_2.a(report.get("type"), "hello-ack")) {
            return false;
        }
        Object reportsValue = report.get("connectionOutcomeReports");
        if (reportsValue instanceof List) {
            list = (List) reportsValue;
        } else {
            list = null;
        }
        // A missing, non-list, empty or over-16-entry value gives false. Entries are compared as
        // doubles, so 1, 1L and 1.0 all match, but the string 1 does not.
        if (list != null && list.size() <= 16 && !list.isEmpty()) {
            for (Object entry : list) {
                if (entry instanceof Number && ((Number) entry).doubleValue() == 1.0d) {
                    return true;
                }
            }
        }
        return false;
    }
}
