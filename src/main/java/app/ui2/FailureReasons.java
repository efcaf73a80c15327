/*
 * Maps failure code strings to localized text through a Localizer. localizeFailureReason and
 * localizeFailureDetail each turn one code into a single message key. For an unknown code the
 * first returns an empty string and the second returns null. getFailureTexts returns a (title,
 * detail) Pair: it handles codes that need a particular title or a composed detail itself, and
 * sends all other codes through the two single-message lookups. The two public sets let callers
 * classify codes, and getGroupLookupMessage picks the text for a group lookup result, preferring a
 * coordinator-supplied message over a local key.
 */
package app.ui2;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

import app.net2.CoordinatorErrorMessage;
import app.net2.GroupLookupResult;
import app.net2.ZeroTierPathUtil;
import app.session2.QualetroConnection;
import kotlin.Pair;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public abstract class FailureReasons {
    /**
     * Failure codes treated as blocking, built into a Set by k4.a0_2.j0. Every code in
     * bannedReasons is also listed here, so a banned code is always blocking as well; a new ban
     * code belongs in both arrays.
     */
    public static final Set blockingReasons = SetsKt.setOf(new String[]{"node_busy", "source_connection_limit", "dns_failure", "port_unreachable", "tls_handshake_failed", "tls_handshake_timeout", "coordinator_opening_timeout", "wss_protocol_rejected", "coordinator_not_official", "coordinator_offline", "signal_connection_failed", "coordinator_key_changed", "node_key_mismatch", "invalid_device_proof", "device_key_mismatch", "protocol_incompatible", "coordinator_udp_encryption_required", "device_globally_banned", "device_banned", "device_administratively_disconnected", "administratively_disconnected", "identity_in_use_elsewhere"});
    /**
     * The ban and administrative-disconnect codes. getFailureTexts titles all of them
     * connection.disconnected except device_globally_banned, which it reports as an authorization
     * denial under connection.failed.
     */
    public static final Set bannedReasons = SetsKt.setOf(new String[]{"device_banned", "device_globally_banned", "device_administratively_disconnected", "administratively_disconnected"});

    /**
     * Returns the short reason text for a code. Both null and codes without a reason key give an
     * empty string, never null, so callers test the length. connect_request_timeout and
     * signaling_timeout share one key. Codes such as node_busy have no entry here and resolve only
     * through localizeFailureDetail.
     */
    public static String localizeFailureReason(String str, Localizer localizer) {
        if (str == null) {
            return "";
        }
        switch (str) {
            case "connect_request_timeout":
            case "signaling_timeout":
                return localizer.get("connection.failureReason.connect_request_timeout");
            case "coordinator_offline":
                return localizer.get("connection.failureReason.coordinator_offline");
            case "coordinator_opening_timeout":
                return localizer.get("connection.failureReason.coordinator_opening_timeout");
            case "dns_failure":
                return localizer.get("connection.failureReason.dns_failure");
            case "host_media_not_ready":
                return localizer.get("connection.failureReason.host_media_not_ready");
            case "host_media_unavailable":
                return localizer.get("connection.failureReason.host_media_unavailable");
            case "host_screen_capture_unavailable":
                return localizer.get("connection.failureReason.host_screen_capture_unavailable");
            case "media_handshake_timeout":
                return localizer.get("connection.failureReason.media_handshake_timeout");
            case "media_lan_no_answer":
                return localizer.get("connection.failureReason.media_lan_no_answer");
            case "native_unavailable":
                return localizer.get("connection.failureReason.native_unavailable");
            case "network_refresh_timeout":
                return localizer.get("connection.failureReason.network_refresh_timeout");
            case "peer_ended":
                return localizer.get("connection.failureReason.peer_ended");
            case "peer_rendezvous_not_ready":
                return localizer.get("connection.failureReason.peer_rendezvous_not_ready");
            case "port_unreachable":
                return localizer.get("connection.failureReason.port_unreachable");
            case "recovery_routes_unavailable":
                return localizer.get("connection.failureReason.recovery_routes_unavailable");
            case "session_ended":
                return localizer.get("connection.failureReason.session_ended");
            case "signal_connection_failed":
                return localizer.get("connection.failureReason.signal_connection_failed");
            case "tls_handshake_failed":
                return localizer.get("connection.failureReason.tls_handshake_failed");
            case "tls_handshake_timeout":
                return localizer.get("connection.failureReason.tls_handshake_timeout");
            case "viewer_start_failed":
                return localizer.get("connection.failureReason.viewer_start_failed");
            case "wss_protocol_rejected":
                return localizer.get("connection.failureReason.wss_protocol_rejected");
            default:
                return "";
        }
    }

    /**
     * Returns the longer detail text, or null for null and unknown codes, unlike the empty string
     * from localizeFailureReason. Paired codes share a key: both administrative disconnects map to
     * network.adminDisconnected and both bans map to network.deviceBanned. invalid_device_proof
     * maps to android.clockHint, and signal_connection_failed maps to errors.networkUnavailable
     * rather than a network.* key.
     */
    public static String localizeFailureDetail(String str, Localizer localizer) {
        if (str == null) {
            return null;
        }
        switch (str) {
            case "administratively_disconnected":
            case "device_administratively_disconnected":
                return localizer.get("network.adminDisconnected");
            case "coordinator_key_changed":
                return localizer.get("network.identityChangedDetail");
            case "coordinator_not_official":
                return localizer.get("network.coordinatorNotOfficial");
            case "coordinator_offline":
                return localizer.get("network.coordinatorOffline");
            case "coordinator_udp_encryption_required":
                return localizer.get("network.udpEncryptionRequired");
            case "device_banned":
            case "device_globally_banned":
                return localizer.get("network.deviceBanned");
            case "device_key_mismatch":
                return localizer.get("network.authenticationFailed");
            case "dns_failure":
                return localizer.get("network.dnsFailure");
            case "identity_in_use_elsewhere":
                return localizer.get("android.identityInUseElsewhereDetail");
            case "invalid_device_proof":
                return localizer.get("android.clockHint");
            case "node_busy":
                return localizer.get("network.nodeBusySingle");
            case "node_key_mismatch":
                return localizer.get("network.nodeKeyMismatch");
            case "port_unreachable":
                return localizer.get("network.portUnreachable");
            case "protocol_incompatible":
                return localizer.get("network.protocolIncompatible");
            case "signal_connection_failed":
                return localizer.get("errors.networkUnavailable");
            case "source_connection_limit":
                return localizer.get("network.sourceConnectionLimit");
            case "tls_handshake_failed":
                return localizer.get("network.tlsHandshakeFailed");
            case "wss_protocol_rejected":
                return localizer.get("network.wssProtocolRejected");
            default:
                return null;
        }
    }

    /**
     * Builds a (title, detail) Pair for code str, or returns null when str is null or neither
     * lookup yields text. str2 and str3 are read only for media_connect_timeout, where str2 picks
     * the NAT hint and str3 an optional IPv6 hint. Codes in the switch return at once with fixed
     * keys; any other code goes to localizeFailureReason and then localizeFailureDetail.
     */
    public static Pair getFailureTexts(String str, String str2, Localizer localizer, String str3) {
        String str4;
        // Stays empty unless an IPv6 hint line is added to the media_connect_timeout detail.
        String str5 = "";
        if (str == null) {
            return null;
        }
        switch (str) {
            case "device_banned":
                return new Pair(localizer.get("connection.disconnected"), localizer.get("network.deviceBanned"));
            case "device_not_shared":
                return new Pair(localizer.get("connection.failed"), localizer.get("connection.deviceNotShared"));
            case "group_banned":
            case "group_locked":
            case "group_policy_acceptance_required":
            case "group_scope_denied":
            case "device_globally_banned":
                // Several group denials and the global ban share one generic authorization-denied
                // detail under the failed title.
                return new Pair(localizer.get("connection.failed"), localizer.get("connection.authorizationDenied"));
            case "host_commit_memory_exhausted":
                return new Pair(localizer.get("connection.hostMemoryExhausted"), localizer.get("connection.hostMemoryExhaustedDetail"));
            case "media_resource_exhausted":
                return new Pair(localizer.get("connection.hostMediaExhausted"), localizer.get("connection.hostMediaExhaustedDetail"));
            case "host_video_encoder_unavailable":
                return new Pair(localizer.get("connection.hostVideoEncoderUnavailable"), localizer.get("connection.hostVideoEncoderUnavailableDetail"));
            case "host_display_unavailable":
                return new Pair(localizer.get("connection.hostDisplayUnavailable"), localizer.get("connection.hostDisplayUnavailableDetail"));
            case "network_refresh_timeout":
                return new Pair(localizer.get("connection.timeout"), localizer.get("network.refreshTimeout"));
            case "administratively_disconnected":
                return new Pair(localizer.get("connection.disconnected"), localizer.get("connection.administrativeEnded"));
            case "device_administratively_disconnected":
                return new Pair(localizer.get("connection.disconnected"), localizer.get("network.adminDisconnected"));
            case "invalid_connect_accept":
            case "invalid_connect_proof":
                return new Pair(localizer.get("connection.failed"), localizer.get("android.errorInvalidAccept"));
            case "device_offline":
                return new Pair(localizer.get("connection.failed"), localizer.get("connection.deviceOffline"));
            case "media_link_lost":
                return new Pair(localizer.get("connection.mediaLinkLost"), localizer.get("connection.mediaLinkLostDetail"));
            case "media_network_failure":
                return new Pair(localizer.get("connection.failed"), localizer.get("android.errorNetwork"));
            case "device_cannot_host":
                return new Pair(localizer.get("connection.failed"), localizer.get("connection.deviceCannotHost"));
            case "media_connect_timeout": {
                // The title is connection.timeout. In the hint expression, host-open-port and vpn
                // get their own keys. Otherwise the key that StringFormat.concat builds from
                // connection.natHint.mobile. and str2 is chosen when k4.m_2.K0 over
                // NAT_FAILURE_REASONS, or any of the six Intrinsics.b comparisons with str2,
                // returns true. When all of them are false, the generic connection.timeoutDetail
                // is used.
                String title = localizer.get("connection.timeout");
                // NAT hint: dedicated text for open-port and VPN, a mobile-specific text for known NAT kinds
                String b2 = localizer.get(Intrinsics.areEqual(str2, "host-open-port") ? "connection.natHint.host-open-port"
                        : Intrinsics.areEqual(str2, "vpn") ? "connection.natHint.vpn"
                        : !CollectionsKt.contains((Iterable) QualetroConnection.NAT_FAILURE_REASONS, str2) && !Intrinsics.areEqual(str2, "both-symmetric")
                        && !Intrinsics.areEqual(str2, "udp-blocked") && !Intrinsics.areEqual(str2, "router-out-of-room")
                        && !Intrinsics.areEqual(str2, "udp-tcp-blocked") && !Intrinsics.areEqual(str2, "peer-vpn")
                        && !Intrinsics.areEqual(str2, "peer-varying") ? "connection.timeoutDetail"
                        : "connection.natHint.mobile.".concat(str2));
                // The IPv6 hint key is formed only when str3 is one of
                // ZeroTierPathUtil.noneReasons. For a member R it becomes "connection.ipv6Hint." +
                // R. Any other str3, or null, leaves str4 null.
                if (str3 != null) {
                    String str6 = ZeroTierPathUtil.noneReasons.contains(str3) ? str3 : null;
                    str4 = str6 != null ? "connection.ipv6Hint." + str6 : null;
                } else {
                    str4 = null;
                }
                // Even with a hint key, the line is skipped when str2 is null, so the IPv6 hint
                // only appears alongside a NAT hint. The trailing newline keeps it on its own line
                // ahead of portMismatchDetail.
                if (str4 != null && str2 != null) {
                    str5 = localizer.get(str4) + "\n";
                }
                // Without an IPv6 line the detail is the NAT hint, a newline, then
                // portMismatchDetail. With one, the detail is the NAT hint, the IPv6 hint and
                // portMismatchDetail, each on its own line.
                return new Pair(title, b2 + "\n" + str5 + localizer.get("connection.portMismatchDetail"));
            }
        }
        // Fallback for codes not in the switch: the reason text wins, and the detail text is tried
        // only when the reason text is empty. A key that localizes to an empty string also
        // triggers the fallback. For example, dns_failure has a reason key, so its detail key is
        // never consulted, while node_busy has none and resolves to network.nodeBusySingle.
        String localizeFailureReason = localizeFailureReason(str, localizer);
        if (localizeFailureReason.length() == 0) {
            localizeFailureReason = localizeFailureDetail(str, localizer);
            if (localizeFailureReason == null) {
                localizeFailureReason = "";
            }
        }
        // An empty result from both lookups becomes null, so the whole method returns null for
        // unknown codes.
        String str7 = localizeFailureReason.length() > 0 ? localizeFailureReason : null;
        if (str7 != null) {
            // The two timeout codes get the connection.timeout title, matching the key they share
            // in localizeFailureReason; every other fallback code is titled connection.failed.
            return new Pair((Intrinsics.areEqual(str, "connect_request_timeout") || Intrinsics.areEqual(str, "signaling_timeout")) ? localizer.get("connection.timeout") : localizer.get("connection.failed"), str7);
        }
        return null;
    }

    /**
     * The group_not_found code always maps to groups.lookupNotFound. Otherwise the result's
     * CoordinatorErrorMessage, localized for localizer.language, is used. When the result, its
     * message or that localization is null, str is looked up as a fallback key.
     */
    public static String getGroupLookupMessage(GroupLookupResult groupLookupResult, String str, Localizer localizer) {
        CoordinatorErrorMessage messageObj;
        Intrinsics.checkNotNullParameter(localizer, "strings");
        if (Intrinsics.areEqual(groupLookupResult != null ? groupLookupResult.code : null, "group_not_found")) {
            return localizer.get("groups.lookupNotFound");
        }
        String localize = (groupLookupResult == null || (messageObj = groupLookupResult.message) == null) ? null : messageObj.localize(localizer.language);
        return localize != null ? localize : localizer.get(str);
    }
}
