/*
 * Builds the map-shaped messages this client sends (connect request, heartbeat, node presence,
 * device refresh) and pulls the node id out of a hello-ack reply. All messages are LinkedHashMaps,
 * so keys keep insertion order. connectRequest and nodePresence draw a 12-byte random nonce,
 * hex-encode it, and sign the finished map with the device's private key through
 * NetworkUtils.withSignature. nodePresence starts from heartbeat and adds a signed presence proof
 * built from the same timestamp and hostStatus.
 */
package app.net2;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.RegexOption;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PresenceMessages {
    /**
     * A node id is accepted only when EMPTY_ID matches it whole, both in extractNodeId and in
     * nodePresence.
     */
    public static final Regex EMPTY_ID = new Regex("");
    public static final Regex ZERO_ID = new Regex("", RegexOption.IGNORE_CASE);

    public static final LinkedHashMap connectRequest(DeviceIdentity deviceIdentity, String targetDeviceId, String requestId, String ephemeralPublicKey, String replaces, FeatureManifest featureManifest, Map nativeIPv6, int defaultsMask) {
        byte[] nonceBytes = CryptoUtils.randomBytes(12);
        StringBuilder hex = new StringBuilder(nonceBytes.length * 2);
        int length = nonceBytes.length;
        byte current;
        // Each byte yields two lowercase hex digits: the high nibble in the loop body and the low
        // nibble in the update clause. So 12 bytes give a 24-character nonce, and a byte of 0xA7
        // appends 'a' then '7'.
        for (int index = 0; index < length; hex.append("0123456789abcdef".charAt(current & 0xf)), index++) {
            current = nonceBytes[index];
            hex.append("0123456789abcdef".charAt((current & 0xff) >>> 4));
        }
        String nonce = hex.toString();
        long currentTimeMillis = System.currentTimeMillis();
        // When bit 0x40 of defaultsMask is set, replaces is dropped, so no replaces key is written
        // whatever value was passed.
        if ((defaultsMask & 0x40) != 0) {
            replaces = null;
        }
        // Optional keys follow the four fixed ones, and nonce and timestamp are added last, just
        // before signing.
        LinkedHashMap request = MapsKt.linkedMapOf(new Pair("type", "connect-request"), new Pair("targetId", targetDeviceId), new Pair("requestId", requestId), new Pair("ephemeralPublicKey", ephemeralPublicKey));
        if (replaces != null) {
            request.put("replaces", replaces);
        }
        if (featureManifest != null) {
            request.put("features", featureManifest.toMap());
        }
        if (nativeIPv6 != null) {
            request.put("nativeIPv6", nativeIPv6);
        }
        request.put("nonce", nonce);
        request.put("timestamp", Long.valueOf(currentTimeMillis));
        return NetworkUtils.withSignature(deviceIdentity.privateKey, request);
    }

    public static final LinkedHashMap heartbeat(long now) {
        return MapsKt.linkedMapOf(new Pair("type", "heartbeat"), new Pair("timestamp", Long.valueOf(now)), new Pair("hostStatus", MapsKt.linkedMapOf(new Pair("sessionId", null), new Pair("state", "disabled"), new Pair("sharingEnabled", Boolean.FALSE), new Pair("mediaReady", Boolean.FALSE), new Pair("display", ""))));
    }

    public static final ArrayList buildAddresses(List candidates) {
        HashSet seen = new HashSet();
        // Only the first 256 candidates are examined. Addresses that fail to compress or parse are
        // dropped, and duplicates are detected on the compressed text, so two spellings of one
        // address count once.
        Iterable limited = CollectionsKt.take(candidates, 256);
        ArrayList entries = new ArrayList();
        for (Object next : limited) {
            Candidate candidate = (Candidate) next;
            Map map = null;
            String address = Ipv6Utils.compress(candidate.address);
            if (address != null && Ipv6Utils.parseGroups(address) == null) {
                address = null;
            }
            if (address != null && seen.add(address)) {
                map = MapsKt.linkedMapOf(new Pair("address", address), new Pair("family", Long.valueOf(6L)));
                Integer prefixLength = candidate.prefixLength;
                if (prefixLength != null) {
                    int intValue = prefixLength.intValue();
                    // prefixLength is kept only in 0..128; any other value leaves the entry
                    // without that key.
                    if (intValue >= 0 && intValue < 129) {
                        map.put("prefixLength", Long.valueOf((long) intValue));
                    }
                }
            }
            if (map != null) {
                entries.add(map);
            }
        }
        // At most 16 entries survive, and each gets its position as its priority. For candidates
        // A, a second spelling of A, and C, the output is A with priority 0 and C with priority 1.
        Iterable firstEntries = CollectionsKt.take(entries, 16);
        ArrayList prioritized = new ArrayList(CollectionsKt.collectionSizeOrDefault(firstEntries, 10));
        Iterator it = firstEntries.iterator();
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                return prioritized;
            }
            Object next2 = it.next();
            int nextIndex = i + 1;
            if (i >= 0) {
                Map entry = (Map) next2;
                entry.put("priority", Long.valueOf((long) i));
                prioritized.add(entry);
                i = nextIndex;
            } else {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
        }
    }

    public static final String extractNodeId(Map msg) {
        // Returns null unless the message is a hello-ack whose nodePresence map has version
        // exactly 1 as a safe integer and a string nodeId that EMPTY_ID matches.
        if (!Intrinsics.areEqual(msg.get("type"), "hello-ack")) {
            return null;
        }
        Object presence = msg.get("nodePresence");
        if (!(presence instanceof Map)) {
            presence = null;
        }
        Map map = (Map) presence;
        if (map == null) {
            return null;
        }
        Object version = map.get("version");
        if (!(JsCoercion.isSafeInteger(version) && JsCoercion.toNumber(version) == 1.0d)) {
            return null;
        }
        Object nodeIdValue = map.get("nodeId");
        if (!(nodeIdValue instanceof String)) {
            nodeIdValue = null;
        }
        String nodeId = (String) nodeIdValue;
        if (nodeId == null || !EMPTY_ID.matches(nodeId)) {
            return null;
        }
        return nodeId;
    }

    public static final LinkedHashMap nodePresence(DeviceIdentity device, String nodeId, long now, Long driftMs) {
        // The nonce is drawn before the nodeId check, so even a plain heartbeat result consumes
        // random bytes.
        byte[] nonceBytes = CryptoUtils.randomBytes(12);
        StringBuilder hex = new StringBuilder(nonceBytes.length * 2);
        int length = nonceBytes.length;
        byte current;
        for (int index = 0; index < length; hex.append("0123456789abcdef".charAt(current & 0xf)), index++) {
            current = nonceBytes[index];
            hex.append("0123456789abcdef".charAt((current & 0xff) >>> 4));
        }
        String nonce = hex.toString();
        Intrinsics.checkNotNullParameter(device, "identity");
        // Copying heartbeat gives a fresh map to extend. A null nodeId returns that copy
        // unchanged, without presenceProof or liveSessions.
        LinkedHashMap linkedHashMap = new LinkedHashMap(heartbeat(now));
        if (nodeId == null) {
            return linkedHashMap;
        }
        if (!EMPTY_ID.matches(nodeId)) {
            throw new IllegalArgumentException("invalid_node_presence_node");
        }
        long drift = 0;
        // now must lie in 0 to 2^53-1, the range of integers a double holds exactly; otherwise the
        // final throw is reached.
        if (0 <= now && now < 9007199254740992L) {
            if (driftMs != null) {
                long maxDrift = 9007199254740991L;
                if (-9007199254740991L < 9007199254740991L) {
                    // Every % 1 term is 0, so maxDrift stays 9007199254740991 and driftMs is
                    // accepted anywhere in plus or minus (2^53-1).
                    maxDrift = 9007199254740991L - ((((9007199254740991L % 1) + 1) - ((-9007199254740991L % 1) + 1)) % 1);
                }
                long longValue = driftMs;
                if (-9007199254740991L > longValue || longValue > maxDrift) {
                    throw new IllegalArgumentException("invalid_node_presence_timestamp");
                }
            }
            if (driftMs != null) {
                drift = driftMs.longValue();
            }
            long timestamp = now + drift;
            // The shifted timestamp must be in 1 to 2^53-1. For now 1000, driftMs -500 gives 500
            // and passes, while driftMs -1000 gives 0 and throws.
            if (1 > timestamp || timestamp >= 9007199254740992L) {
                throw new IllegalArgumentException("invalid_node_presence_timestamp");
            }
            linkedHashMap.put("timestamp", Long.valueOf(timestamp));
            List liveSessions = CollectionsKt.emptyList();
            linkedHashMap.put("liveSessions", liveSessions);
            String privateKey = device.privateKey;
            Pair[] pairs = new Pair[8];
            pairs[0] = new Pair("type", "node-presence");
            pairs[1] = new Pair("version", Long.valueOf(1L));
            pairs[2] = new Pair("nodeId", nodeId);
            pairs[3] = new Pair("deviceId", device.id);
            pairs[4] = new Pair("nonce", nonce);
            pairs[5] = new Pair("timestamp", Long.valueOf(timestamp));
            // The proof reuses the hostStatus object and liveSessions list from the outer message,
            // so both describe the same state. Only the proof is signed, not the outer map.
            pairs[6] = new Pair("hostStatus", linkedHashMap.get("hostStatus"));
            pairs[7] = new Pair("liveSessions", liveSessions);
            linkedHashMap.put("presenceProof", NetworkUtils.withSignature(privateKey, MapsKt.linkedMapOf(pairs)));
            return linkedHashMap;
        }
        throw new IllegalArgumentException("invalid_node_presence_timestamp");
    }

    public static final LinkedHashMap refreshDevices() {
        return MapsKt.linkedMapOf(new Pair("type", "refresh-devices"), new Pair("timestamp", Long.valueOf(System.currentTimeMillis())));
    }
}
