/*
 * Turns connection error codes into localized title and detail string pairs, and picks a message
 * for a failed group lookup. mapConnectionError is a switch over the code. Only its
 * media_connect_timeout case also consults the UPnP failure reason, to choose a NAT hint.
 * getErrorMessage prefers a not-found message, then the coordinator's own localized message, then
 * a caller-supplied fallback key. Both methods read text only through the StringResolver passed
 * in.
 */
package app.ui2;

import app.connection.ConnectionService;
import app.session.CoordinatorErrorMessage;
import app.session.GroupLookupResult;
import java.util.List;
import java.util.Set;

public abstract class ConnectionErrorMapper {
    /**
     * Fixed set of seventeen codes, built once. Its membership differs from the switch below:
     * node_busy, dns_failure and several other codes here have no case and get null from
     * mapConnectionError, while mapped codes such as group_banned are not listed here.
     */
    public static final Set<String> knownErrorCodes = i4.a0_2.Z(new String[]{
            "node_busy",
            "dns_failure",
            "port_unreachable",
            "tls_handshake_failed",
            "wss_protocol_rejected",
            "coordinator_offline",
            "signal_connection_failed",
            "coordinator_key_changed",
            "invalid_device_proof",
            "device_key_mismatch",
            "protocol_incompatible",
            "coordinator_udp_encryption_required",
            "device_globally_banned",
            "device_banned",
            "device_administratively_disconnected",
            "administratively_disconnected",
            "identity_in_use_elsewhere"
    });

    /**
     * Returns null for a null code and for any code without a case, so callers must handle null.
     * Codes that share a case share one pair; for example, all five authorization-related codes
     * give connection.failed with connection.authorizationDenied. Matching is exact and
     * case-sensitive, as with String.equals.
     */
    public static h4.Pair mapConnectionError(String code, String upnpFailureReason, StringResolver strings) {
        if (code != null) {
            switch (code) {
                case "group_banned":
                case "group_locked":
                case "group_policy_acceptance_required":
                case "group_scope_denied":
                case "device_globally_banned":
                    return new h4.Pair(strings.get("connection.failed"),
                            strings.get("connection.authorizationDenied"));
                case "host_media_not_ready":
                case "host_media_unavailable":
                    return new h4.Pair(strings.get("connection.failed"),
                            strings.get("android.errorHostMediaNotReady"));
                case "device_cannot_host":
                    return new h4.Pair(strings.get("connection.failed"),
                            strings.get("connection.deviceCannotHost"));
                case "media_network_failure":
                    return new h4.Pair(strings.get("connection.failed"),
                            strings.get("android.errorNetwork"));
                case "media_resource_exhausted":
                    return new h4.Pair(strings.get("connection.hostMediaExhausted"),
                            strings.get("connection.hostMediaExhaustedDetail"));
                case "host_commit_memory_exhausted":
                    return new h4.Pair(strings.get("connection.hostMemoryExhausted"),
                            strings.get("connection.hostMemoryExhaustedDetail"));
                case "media_link_lost":
                    return new h4.Pair(strings.get("connection.mediaLinkLost"),
                            strings.get("connection.mediaLinkLostDetail"));
                case "device_not_shared":
                    return new h4.Pair(strings.get("connection.failed"),
                            strings.get("connection.deviceNotShared"));
                case "coordinator_offline":
                    return new h4.Pair(strings.get("connection.failed"),
                            strings.get("android.errorCoordinatorOffline"));
                case "device_administratively_disconnected":
                    return new h4.Pair(strings.get("connection.disconnected"),
                            strings.get("network.adminDisconnected"));
                // Uses the same two keys as the host_media cases, so the user sees identical text
                // for any of these three codes.
                case "peer_rendezvous_not_ready":
                    return new h4.Pair(strings.get("connection.failed"),
                            strings.get("android.errorHostMediaNotReady"));
                case "connect_request_timeout":
                    return new h4.Pair(strings.get("connection.timeout"),
                            strings.get("android.errorRequestTimeout"));
                // The detail is a NAT hint and the port-mismatch text joined by a newline. A
                // reason of host-open-port gives connection.natHint.host-open-port. A reason X
                // found in ConnectionService.upnpFailureReasons gives connection.natHint.mobile.X.
                // Any other reason keeps connection.timeoutDetail.
                case "media_connect_timeout": {
                    String title = strings.get("connection.timeout");
                    List retryDelays = ConnectionService.retryDelays;
                    String detailKey = "connection.timeoutDetail";
                    if (v4.Intrinsics.areEqual(upnpFailureReason, "host-open-port")) {
                        detailKey = "connection.natHint.host-open-port";
                    } else if (i4.m_2.o0((Iterable) ConnectionService.upnpFailureReasons, upnpFailureReason)) {
                        detailKey = v2.StringBuilderUtils.concat(
                                "connection.natHint.mobile.", upnpFailureReason);
                    }
                    String hintText = strings.get(detailKey);
                    String detailText = strings.get("connection.portMismatchDetail");
                    return new h4.Pair(title,
                            v2.StringBuilderUtils.join(hintText, "\n", detailText));
                }
                case "network_refresh_timeout":
                    return new h4.Pair(strings.get("connection.timeout"),
                            strings.get("network.refreshTimeout"));
                case "native_unavailable":
                    return new h4.Pair(strings.get("connection.failed"),
                            strings.get("android.errorNativeUnavailable"));
                case "device_offline":
                    return new h4.Pair(strings.get("connection.failed"),
                            strings.get("connection.deviceOffline"));
                case "invalid_connect_accept":
                case "invalid_connect_proof":
                    return new h4.Pair(strings.get("connection.failed"),
                            strings.get("android.errorInvalidAccept"));
                case "device_banned":
                    return new h4.Pair(strings.get("connection.disconnected"),
                            strings.get("network.deviceBanned"));
                case "administratively_disconnected":
                    return new h4.Pair(strings.get("connection.disconnected"),
                            strings.get("connection.administrativeEnded"));
                default:
                    return null;
            }
        }
        return null;
    }

    /**
     * A null lookupResult skips both checks and returns the fallback string. A group_not_found
     * code wins even when a coordinator message exists. Otherwise the coordinator message,
     * localized to strings.locale, is used only when both the message and its localization are
     * non-null.
     */
    public static String getErrorMessage(GroupLookupResult lookupResult, String fallbackKey,
                                         StringResolver strings) {
        if (v4.Intrinsics.areEqual(lookupResult != null ? lookupResult.code : null,
                "group_not_found")) {
            return strings.get("groups.lookupNotFound");
        }
        if (lookupResult != null) {
            CoordinatorErrorMessage message = lookupResult.message;
            if (message != null) {
                String localized = message.localize(strings.locale);
                if (localized != null) {
                    return localized;
                }
            }
        }
        return strings.get(fallbackKey);
    }
}
