/*
 * Defines the allowed vocabulary of connection-outcome reports and builds signed report messages
 * from it. A peer's hello-ack carries a list of numbers, which outcomeReportLevel turns into a
 * level. signConnectionOutcome checks a field map, rebuilds it through buildConnectionOutcome and
 * signs the result with the device's private key. All validation goes through require or explicit
 * throws, so bad input raises IllegalArgumentException.
 */
package app.net2

object ConnectionOutcomes {
    /**
     * Allowed reason values: a success must use "none", and a failure any other entry.
     */
    val reasons = setOf(
        "none",
        "media_connect_timeout",
        "host_media_not_ready",
        "peer_rendezvous_not_ready",
        "authorization_denied",
        "user_cancelled",
        "device_offline",
        "device_cannot_host",
        "device_not_shared",
        "connection_terminating",
        "superseded",
        "signaling_timeout",
        "invalid_connect_accept",
        "stale_device_generation",
        "media_network_failure",
        "host_media_unavailable",
        "connect_request_timeout",
        "coordinator_offline",
        "media_link_lost",
        "invalid_peer_session_key",
        "media_transport_init",
        "media_endpoint_missing",
        "media_resource_exhausted",
        "host_commit_memory_exhausted",
        "media_silence_timeout",
        "connect_request_invalid",
        "connect_failed",
        "administratively_disconnected",
        "unknown"
    )

    val paths = setOf("none", "lan", "public_direct", "single_punch", "double_punch", "upnp", "native_ipv6", "zerotier", "tcp", "unknown")
    val durationBuckets = setOf("under_1s", "1_to_3s", "3_to_10s", "over_10s", "unknown")
    val tokenRegex = Regex("^[A-Za-z0-9_-]{1,64}$")
    val causes = setOf(
        "dns_failure",
        "port_unreachable",
        "tls_handshake_failed",
        "tls_handshake_timeout",
        "coordinator_opening_timeout",
        "wss_protocol_rejected",
        "signal_connection_failed",
        "network_refresh_timeout",
        "node_busy",
        "source_connection_limit"
    )
    val fieldNames = setOf(
        "type",
        "requestId",
        "result",
        "reason",
        "path",
        "durationBucket",
        "nonce",
        "timestamp"
    )

    /**
     * Returns 0 when the message has no usable reports list, 1 when the list lacks 2, 3 when it
     * holds both 2 and 3, and 2 otherwise. For example, [1, 3] gives 1 and [1, 2, 3] gives 3.
     */
    fun outcomeReportLevel(message: Map<String, Any?>): Int {
        if (!hasOutcomeReports(message)) return 0
        // The cast cannot fail here because hasOutcomeReports has already confirmed a list.
        val reports = message["connectionOutcomeReports"] as List<*>
        if (!containsNumber(reports, 2.0)) return 1
        if (containsNumber(reports, 3.0)) return 3
        return 2
    }

    /**
     * Only a hello-ack whose list has at most 16 entries and contains 1 qualifies. Numbers compare
     * as doubles, so 1 and 1.0 both match.
     */
    fun hasOutcomeReports(message: Map<String, Any?>): Boolean =
        message["type"] == "hello-ack" &&
            (message["connectionOutcomeReports"] as? List<*>)?.let { values ->
                values.size <= 16 &&
                    values.any { (it as? Number)?.toDouble() == 1.0 }
            } ?: false

    fun signConnectionOutcome(identity: DeviceIdentity, fields: Map<String, Any?>): Map<String, Any?> {
        // Every name in fieldNames must be present, and the only extra keys allowed are cause and
        // ipv6.
        require(fields.keys.containsAll(fieldNames) && (fields.keys - fieldNames).all { it == "cause" || it == "ipv6" })
        require(fields["type"] == "connection-outcome")
        // Only a Long passes, so a timestamp stored as an Int is rejected.
        val timestamp = fields["timestamp"] as? Long ?: throw IllegalArgumentException("invalid_connection_outcome_timestamp")
        // Non-string values become empty strings, which then fail the token, result or category
        // checks in buildConnectionOutcome.
        val signed = buildConnectionOutcome(
            fields["requestId"] as? String ?: "",
            fields["result"] as? String ?: "",
            fields["reason"] as? String ?: "",
            fields["path"] as? String ?: "",
            fields["durationBucket"] as? String ?: "",
            fields["nonce"] as? String ?: "",
            timestamp,
            fields["cause"]?.let { it as? String ?: "" },
            fields["ipv6"]?.let { it as? String ?: "" }
        )
        return NetworkUtils.withSignature(identity.privateKey, signed)
    }

    fun containsNumber(values: List<*>, expected: Double): Boolean =
        values.any { it is Number && it.toDouble() == expected }

    fun buildConnectionOutcome(
        requestId: String,
        result: String,
        reason: String,
        path: String,
        durationBucket: String,
        nonce: String,
        timestamp: Long,
        cause: String?,
        ipv6: String?
    ): LinkedHashMap<String, Any> {
        require(tokenRegex.matches(requestId) && tokenRegex.matches(nonce)) {
            "invalid_connection_outcome_token"
        }
        // The bounds are plus and minus 2^53 - 1, so the timestamp stays exactly representable as
        // a double.
        require(timestamp in -9007199254740991L..9007199254740991L) {
            "invalid_connection_outcome_timestamp"
        }
        require(result == "success" || result == "failure") {
            "invalid_connection_outcome_result"
        }
        require(reason in reasons && path in paths && durationBucket in durationBuckets) {
            "invalid_connection_outcome_category"
        }
        // A success needs reason "none" and a real path, and a failure the reverse. A success with
        // path "lan" passes, while a failure with path "tcp" throws.
        require(if (result == "success") reason == "none" && path != "none" else reason != "none" && path == "none") {
            "invalid_connection_outcome_fields"
        }
        // cause and ipv6 may appear only on failures.
        require((cause == null && ipv6 == null) || result == "failure") {
            "invalid_connection_outcome_fields"
        }
        require((cause == null || cause in ZeroTierPathUtil.reasonCodes) && (ipv6 == null || ipv6 in ZeroTierPathUtil.stateCodes)) {
            "invalid_connection_outcome_category"
        }
        // Insertion order is fixed. The map always iterates type, requestId, result, reason, path
        // and durationBucket, then cause and ipv6 when present, then nonce and timestamp.
        return linkedMapOf<String, Any>().apply {
            put("type", "connection-outcome")
            put("requestId", requestId)
            put("result", result)
            put("reason", reason)
            put("path", path)
            put("durationBucket", durationBucket)
            if (cause != null) put("cause", cause)
            if (ipv6 != null) put("ipv6", ipv6)
            put("nonce", nonce)
            put("timestamp", timestamp)
        }
    }
}
