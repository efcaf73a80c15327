/*
 * Validates and normalises ZeroTier network identifiers and maps ZeroTier state strings to UI text
 * keys. buildNetworkParams builds the request parameters: it checks the group id itself and sends
 * a non-empty network id through normalizeNetworkId, which relies on groupIdPattern. knownStates
 * lists the states that stateToKey recognises, plus "unknown". isMediaTimeout is a separate check
 * over error codes.
 */
package app.net2;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public abstract class ZeroTierParser {

    public static final Regex groupIdPattern = new Regex("^[0-9a-fA-F]{16}$");
    public static final Set knownStates = SetsKt.setOf(new String[]{"unknown", "not-installed", "stopped", "not-configured", "not-joined", "authorization-required", "configuring", "address-required", "network-not-found", "unavailable", "ready"});

    /**
     * Throws IllegalArgumentException unless groupId is exactly 32 lowercase hex characters, so
     * uppercase is rejected here, unlike network ids. An empty networkId is allowed and stored as
     * a null "networkId", but any other value must normalise or the call throws.
     */
    public static Map buildNetworkParams(String groupId, String networkId) {
        String normalized;
        Intrinsics.checkNotNullParameter(networkId, "input");
        if (!Pattern.compile("^[0-9a-f]{32}$").matcher(groupId).matches()) {
            throw new IllegalArgumentException("invalid group context");
        }
        if (networkId.length() == 0) {
            normalized = null;
        } else {
            normalized = normalizeNetworkId(networkId);
        }
        // Empty input is the only way normalized can be null without an error, which keeps "no
        // network id" apart from "invalid network id".
        if (networkId.length() != 0 && normalized == null) {
            throw new IllegalArgumentException("invalid ZeroTier network identifier");
        }
        return MapsKt.mapOf(new Pair("groupId", groupId), new Pair("networkId", normalized));
    }

    /**
     * Returns null for non-string input or for a string that groupIdPattern.d rejects. Accepted
     * strings are lowercased with Locale.ROOT, so the result does not depend on the device
     * language.
     */
    public static String normalizeNetworkId(Object $this$normalizeNetworkId) {
        String lowerCase;
        String it = $this$normalizeNetworkId instanceof String ? (String) $this$normalizeNetworkId : null;
        if (it != null) {
            if (!groupIdPattern.matches(it)) {
                it = null;
            }
            if (it != null && (lowerCase = it.toLowerCase(Locale.ROOT)) != null) {
                return lowerCase;
            }
        }
        return null;
    }

    /**
     * Passes the three media-timeout codes and the given code to k4.m_2.K0.
     */
    public static boolean isMediaTimeout(String $this$isMediaTimeout) {
        return CollectionsKt.contains((Iterable) SetsKt.setOf(new String[]{"p2p_timeout", "media_connect_timeout", "media_network_failure"}), $this$isMediaTimeout);
    }

    /**
     * Any string outside the listed states, including "unknown", gets the stateUnknown key. A null
     * state throws NullPointerException, because switch on a String dereferences it.
     */
    public static String stateToKey(String $this$stateToKey) {
        switch ($this$stateToKey) {
            case "authorization-required":
                return "zeroTier.stateAuthorizationRequired";
            case "not-configured":
                return "zeroTier.stateNotConfigured";
            case "not-joined":
                return "zeroTier.stateNotJoined";
            case "not-installed":
                return "zeroTier.stateNotInstalled";
            case "stopped":
                return "zeroTier.stateStopped";
            case "configuring":
                return "zeroTier.stateConfiguring";
            case "address-required":
                return "zeroTier.stateAddressRequired";
            case "network-not-found":
                return "zeroTier.stateNetworkNotFound";
            case "unavailable":
                return "zeroTier.stateUnavailable";
            case "ready":
                return "zeroTier.stateReady";
            default:
                return "zeroTier.stateUnknown";
        }
    }
}
