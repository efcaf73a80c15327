package app.net2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PresenceMessages {
    public static final f5.g_2 EMPTY_ID = new f5.g_2("");
    public static final f5.g_2 ZERO_ID = new f5.g_2("", 0);

    public static final LinkedHashMap connectRequest(DeviceIdentity deviceIdentity, String targetDeviceId, String requestId, String ephemeralPublicKey, String replaces, FeatureManifest featureManifest, Map nativeIPv6, int defaultsMask) {
        byte[] nonceBytes = CryptoUtils.randomBytes(12);
        StringBuilder hex = new StringBuilder(nonceBytes.length * 2);
        int length = nonceBytes.length;
        byte current;
        for (int index = 0; index < length; index = v2.a_2.a("0123456789abcdef", current & 0xf, hex, index, 1)) {
            current = nonceBytes[index];
            hex.append("0123456789abcdef".charAt((current & 0xff) >>> 4));
        }
        String nonce = hex.toString();
        long currentTimeMillis = System.currentTimeMillis();
        if ((defaultsMask & 0x40) != 0) {
            replaces = null;
        }
        LinkedHashMap request = k4.y_2.b0(new j4.f_2("type", "connect-request"), new j4.f_2("targetId", targetDeviceId), new j4.f_2("requestId", requestId), new j4.f_2("ephemeralPublicKey", ephemeralPublicKey));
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
        return MessageSigner.withSignature(deviceIdentity.privateKey, request);
    }

    public static final LinkedHashMap heartbeat(long now) {
        return k4.y_2.b0(new j4.f_2("type", "heartbeat"), new j4.f_2("timestamp", Long.valueOf(now)), new j4.f_2("hostStatus", k4.y_2.b0(new j4.f_2("sessionId", null), new j4.f_2("state", "disabled"), new j4.f_2("sharingEnabled", Boolean.FALSE), new j4.f_2("mediaReady", Boolean.FALSE), new j4.f_2("display", ""))));
    }

    public static final ArrayList buildAddresses(List candidates) {
        HashSet seen = new HashSet();
        Iterable limited = k4.m_2.d1(candidates, 256);
        ArrayList entries = new ArrayList();
        for (Object next : limited) {
            Candidate candidate = (Candidate) next;
            Map map = null;
            String address = NetworkUtils.normalizeAddress(candidate.address);
            if (address != null && NetworkUtils.parseHostAddress(address) == null) {
                address = null;
            }
            if (address != null && seen.add(address)) {
                map = k4.y_2.b0(new j4.f_2("address", address), new j4.f_2("family", Long.valueOf(6L)));
                Integer prefixLength = candidate.prefixLength;
                if (prefixLength != null) {
                    int intValue = prefixLength.intValue();
                    if (intValue >= 0 && intValue < 129) {
                        map.put("prefixLength", Long.valueOf((long) intValue));
                    }
                }
            }
            if (map != null) {
                entries.add(map);
            }
        }
        Iterable firstEntries = k4.m_2.d1(entries, 16);
        ArrayList prioritized = new ArrayList(k4.o_2.D0(firstEntries));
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
                k4.n_2.C0();
                throw null;
            }
        }
    }

    public static final String extractNodeId(Map msg) {
        if (!x4.j_2.b(msg.get("type"), "hello-ack")) {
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
        if (nodeId == null || !EMPTY_ID.d(nodeId)) {
            return null;
        }
        return nodeId;
    }

    public static final LinkedHashMap nodePresence(DeviceIdentity device, String nodeId, long now, Long driftMs) {
        byte[] nonceBytes = CryptoUtils.randomBytes(12);
        StringBuilder hex = new StringBuilder(nonceBytes.length * 2);
        int length = nonceBytes.length;
        byte current;
        for (int index = 0; index < length; index = v2.a_2.a("0123456789abcdef", current & 0xf, hex, index, 1)) {
            current = nonceBytes[index];
            hex.append("0123456789abcdef".charAt((current & 0xff) >>> 4));
        }
        String nonce = hex.toString();
        x4.j_2.f(device, "identity");
        LinkedHashMap linkedHashMap = new LinkedHashMap(heartbeat(now));
        if (nodeId == null) {
            return linkedHashMap;
        }
        if (!EMPTY_ID.d(nodeId)) {
            throw new IllegalArgumentException("invalid_node_presence_node");
        }
        long drift = 0;
        if (0 <= now && now < 9007199254740992L) {
            if (driftMs != null) {
                long maxDrift = 9007199254740991L;
                if (-9007199254740991L < 9007199254740991L) {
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
            if (1 > timestamp || timestamp >= 9007199254740992L) {
                throw new IllegalArgumentException("invalid_node_presence_timestamp");
            }
            linkedHashMap.put("timestamp", Long.valueOf(timestamp));
            k4.u_2 liveSessions = k4.u_2.d;
            linkedHashMap.put("liveSessions", liveSessions);
            String privateKey = device.privateKey;
            j4.f_2[] pairs = new j4.f_2[8];
            pairs[0] = new j4.f_2("type", "node-presence");
            pairs[1] = new j4.f_2("version", Long.valueOf(1L));
            pairs[2] = new j4.f_2("nodeId", nodeId);
            pairs[3] = new j4.f_2("deviceId", device.id);
            pairs[4] = new j4.f_2("nonce", nonce);
            pairs[5] = new j4.f_2("timestamp", Long.valueOf(timestamp));
            pairs[6] = new j4.f_2("hostStatus", linkedHashMap.get("hostStatus"));
            pairs[7] = new j4.f_2("liveSessions", liveSessions);
            linkedHashMap.put("presenceProof", MessageSigner.withSignature(privateKey, k4.y_2.b0(pairs)));
            return linkedHashMap;
        }
        throw new IllegalArgumentException("invalid_node_presence_timestamp");
    }

    public static final LinkedHashMap refreshDevices() {
        return k4.y_2.b0(new j4.f_2("type", "refresh-devices"), new j4.f_2("timestamp", Long.valueOf(System.currentTimeMillis())));
    }
}
