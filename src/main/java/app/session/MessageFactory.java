/*
 * Builds the control messages as insertion-ordered maps: a signed connect request, a fixed
 * heartbeat, a refresh request and a ranked IPv6 address list. The keys are written in a fixed
 * order, so the field order in the output is the same every time.
 */
package app.session;

import app.text.Regex;
import h4.Pair;
import i4.ArrayLists;
import i4.CollectionUtils;
import i4.ListUtils;
import i4.MapUtils;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import signing.ControlSigner;
import v4.Intrinsics;

public final class MessageFactory {
    /**
     * Matches 1 to 64 characters drawn from lowercase letters, digits, underscore and hyphen.
     */
    public static final Regex identifierPattern = new Regex("^[a-z0-9_-]{1,64}$", 0);

    /**
     * Adds a nonce and a timestamp, then signs the message with the device id through
     * ControlSigner. Setting bit 64 of i discards result, so no "replaces" field is written. Each
     * optional field (replaces, features, nativeIPv6) is added only when it is non-null.
     */
    public static LinkedHashMap buildConnectRequest(DeviceIdentity device, java.lang.String targetDeviceId, java.lang.String requestId, java.lang.String ephemeralPublicKey, java.lang.String result, FeatureManifest featureManifest, java.util.Map map, int i) {
        // Twelve random bytes become 24 lowercase hex characters, high nibble first. For example,
        // byte 0xA3 gives "a3".
        byte[] randomBytes = CryptoUtils.randomBytes(12);
        StringBuilder sb = new StringBuilder(randomBytes.length * 2);
        for (byte b : randomBytes) {
            sb.append("0123456789abcdef".charAt((b & 255) >>> 4));
            sb.append("0123456789abcdef".charAt(b & 15));
        }
        java.lang.String nonce = sb.toString();
        Intrinsics.checkNotNullExpressionValue(nonce, "toString(...)");
        long currentTimeMillis = System.currentTimeMillis();
        if ((i & 64) != 0) {
            result = null;
        }
        Intrinsics.checkNotNullParameter(device, "identity");
        java.lang.String deviceId = device.id;
        LinkedHashMap message = MapUtils.linkedMapOf(new Pair("type", "connect-request"), new Pair("targetId", targetDeviceId), new Pair("requestId", requestId), new Pair("ephemeralPublicKey", ephemeralPublicKey));
        if (result != null) {
            message.put("replaces", result);
        }
        if (featureManifest != null) {
            message.put("features", featureManifest.toMap());
        }
        if (map != null) {
            message.put("nativeIPv6", map);
        }
        message.put("nonce", nonce);
        message.put("timestamp", Long.valueOf(currentTimeMillis));
        return ControlSigner.sign(deviceId, message);
    }

    /**
     * Reports a host that is off, with no session, sharing disabled and media not ready. The
     * message is not signed.
     */
    public static LinkedHashMap buildHeartbeat() {
        long currentTimeMillis = System.currentTimeMillis();
        return MapUtils.linkedMapOf(new Pair("type", "heartbeat"), new Pair("timestamp", Long.valueOf(currentTimeMillis)), new Pair("hostStatus", MapUtils.linkedMapOf(new Pair("sessionId", null), new Pair("state", "disabled"), new Pair("sharingEnabled", Boolean.FALSE), new Pair("mediaReady", Boolean.FALSE), new Pair("display", ""))));
    }

    /**
     * Looks at no more than 256 candidates and keeps those whose address normalizes and parses. It
     * drops repeated addresses and returns at most 16 entries, each tagged family 6.
     */
    public static ArrayList buildAddressList(List<Candidate2> candidates) {
        HashSet hashSet = new HashSet();
        ArrayList<LinkedHashMap> entries = new ArrayList();
        Iterator it = CollectionUtils.take(candidates, 256).iterator();
        while (it.hasNext()) {
            Candidate2 candidate2 = (Candidate2) it.next();
            java.lang.String address = KeyUsage.normalizeAddress(candidate2.address);
            if (address != null && KeyUsage.parseAddress(address) == null) {
                address = null;
            }
            // The HashSet add fails for an address already seen, so only its first candidate
            // becomes an entry.
            LinkedHashMap entry = (address == null || !hashSet.add(address)) ? null : MapUtils.linkedMapOf(new Pair("address", address), new Pair("family", 6L));
            if (entry != null) {
                Integer num = candidate2.prefixLength;
                // A prefix length is kept only in the range 0 to 128, and out-of-range values are
                // omitted rather than clamped.
                if (num != null && (num.intValue() < 0 || num.intValue() >= 129)) {
                    num = null;
                }
                if (num != null) {
                    entry.put("prefixLength", Long.valueOf(num.intValue()));
                }
            }
            if (entry != null) {
                entries.add(entry);
            }
        }
        List limited = CollectionUtils.take(entries, 16);
        ArrayList prioritized = new ArrayList(ListUtils.collectionSizeOrDefault(limited));
        int i = 0;
        for (Object o : limited) {
            if (i < 0) {
                ArrayLists.throwIndexOverflow();
                throw null;
            }
            LinkedHashMap linkedHashMap = (LinkedHashMap) o;
            // Priority is the position after filtering, so it is dense from 0. For example, if the
            // second candidate is a duplicate, the third one gets priority 1.
            linkedHashMap.put("priority", Long.valueOf(i));
            prioritized.add(linkedHashMap);
            i++;
        }
        return prioritized;
    }

    public static LinkedHashMap buildRefreshDevices() {
        return MapUtils.linkedMapOf(new Pair("type", "refresh-devices"), new Pair("timestamp", Long.valueOf(System.currentTimeMillis())));
    }
}
