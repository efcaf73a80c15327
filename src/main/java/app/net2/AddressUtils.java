/*
 * Static helpers the controller calls about addresses, identities and catalogs: the device
 * identity (newIdentity, parseIdentity), locale catalogs (flatten, resolveLanguage), coordinator
 * pins (normalizeEndpoint, publicKeyHash, isValidPin, immutableMap), IPv6 candidate addresses
 * (scopeOf, parse, candidatesFor), the key message sent to the host (keyMessage) and the
 * UNDEFINED value JsCoercion reads for a missing property.
 */
package app.net2;

import java.security.MessageDigest;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Base64;
import org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters;

public abstract class AddressUtils {
    /** Stands for a missing property, as JavaScript's undefined. */
    public static final Object UNDEFINED = new Object() {
        @Override
        public String toString() {
            return "undefined";
        }
    };

    /**
     * A new identity: a fresh Ed25519 key pair (public key as X.509 SubjectPublicKeyInfo, private
     * key as PKCS#8, both in Base64), the id that Hashing.digest derives from the public key, and
     * the current time.
     */
    public static DeviceIdentity newIdentity(String name) {
        Ed25519PrivateKeyParameters privateKey = new Ed25519PrivateKeyParameters(CryptoUtils.secureRandom);
        byte[] publicRaw = privateKey.generatePublicKey().getEncoded();
        byte[] privateRaw = privateKey.getEncoded();
        String publicKey = Base64.getEncoder().encodeToString(KeyVerifier.wrapKey(KeyVerifier.publicKeyPrefix, publicRaw));
        String privateKeyText = Base64.getEncoder().encodeToString(KeyVerifier.wrapKey(KeyVerifier.privateKeyPrefix, privateRaw));
        return new DeviceIdentity(Hashing.digest(publicKey), name, publicKey, privateKeyText, DeviceIdentity.TIMESTAMP_FORMAT.format(Instant.now()));
    }

    /** Reads what DeviceIdentity.toJson wrote; any missing or ill-formed field throws. */
    public static DeviceIdentity parseIdentity(String text) {
        Object parsed = InputType.parseJson(text);
        if (!(parsed instanceof Map)) {
            throw new IllegalArgumentException("identity is not an object");
        }
        Map map = (Map) parsed;
        String id = requireString(map, "id");
        String name = requireString(map, "name");
        String publicKey = requireString(map, "publicKey");
        String privateKey = requireString(map, "privateKey");
        String createdAt = requireString(map, "createdAt");
        if (!Hashing.digest(publicKey).equals(id)
                || KeyVerifier.unwrapKey(KeyVerifier.publicKeyPrefix, InputType.decodeBase64(publicKey)) == null
                || KeyVerifier.unwrapKey(KeyVerifier.privateKeyPrefix, InputType.decodeBase64(privateKey)) == null) {
            throw new IllegalArgumentException("identity is invalid");
        }
        return new DeviceIdentity(id, name, publicKey, privateKey, createdAt);
    }

    private static String requireString(Map map, String key) {
        Object value = map.get(key);
        if (!(value instanceof String)) {
            throw new IllegalArgumentException("identity lacks " + key);
        }
        return (String) value;
    }

    /**
     * Flattens nested objects into dotted keys: {"a": {"b": "x"}} gives "a.b" -> "x". Every leaf
     * must be a string.
     */
    public static LinkedHashMap flatten(Object json, String prefix) {
        if (!(json instanceof Map)) {
            throw new IllegalArgumentException("catalog is not an object");
        }
        LinkedHashMap<String, String> result = new LinkedHashMap<>();
        for (Map.Entry entry : (Iterable<Map.Entry>) ((Map) json).entrySet()) {
            String key = prefix + entry.getKey();
            Object value = entry.getValue();
            if (value instanceof Map) {
                result.putAll(flatten(value, key + "."));
            } else if (value instanceof String) {
                result.put(key, (String) value);
            } else {
                throw new IllegalArgumentException("catalog value " + key + " is not text");
            }
        }
        return result;
    }

    /**
     * The language setting wins unless it is "auto" or unsupported; then a Chinese system
     * language gives zh-CN and anything else en-US.
     */
    public static String resolveLanguage(String setting, String systemTag) {
        if (setting.equals("en-US") || setting.equals("zh-CN")) {
            return setting;
        }
        return systemTag.toLowerCase(Locale.ROOT).startsWith("zh") ? "zh-CN" : "en-US";
    }

    /** The origin an endpoint is pinned under, whatever form of host and port it is given in. */
    public static String normalizeEndpoint(String endpoint) {
        return InputType.buildAddress(endpoint, null).key;
    }

    /** SHA-256 of the DER SubjectPublicKeyInfo, in lowercase hex. */
    public static String publicKeyHash(byte[] encoded) {
        try {
            return toHex(MessageDigest.getInstance("SHA-256").digest(encoded));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean isValidPin(String pin) {
        return HashPatterns.sha256Pattern.matches(pin);
    }

    public static Map immutableMap(LinkedHashMap map) {
        return Collections.unmodifiableMap(new LinkedHashMap(map));
    }

    /**
     * Scope of an address: "loopback", "link-local", "unique-local", "multicast", "private" (IPv4
     * RFC 1918 and CGNAT), "unspecified" or "global"; null for text that is no address.
     */
    public static String scopeOf(String address) {
        if (Ipv6Utils.isValidIpv4(address)) {
            String[] parts = address.split("\\.");
            int a = Integer.parseInt(parts[0]);
            int b = Integer.parseInt(parts[1]);
            if (a == 127) return "loopback";
            if (a == 169 && b == 254) return "link-local";
            if (a == 10 || (a == 172 && b >= 16 && b < 32) || (a == 192 && b == 168) || (a == 100 && b >= 64 && b < 128)) return "private";
            if (a >= 224 && a < 240) return "multicast";
            if (a == 0) return "unspecified";
            return "global";
        }
        int zone = address.indexOf('%');
        int[] groups = Ipv6Utils.parseGroups(zone >= 0 ? address.substring(0, zone) : address);
        if (groups == null) {
            return null;
        }
        boolean zeroHead = groups[0] == 0 && groups[1] == 0 && groups[2] == 0 && groups[3] == 0 && groups[4] == 0 && groups[5] == 0 && groups[6] == 0;
        if (zeroHead && groups[7] == 1) return "loopback";
        if (zeroHead && groups[7] == 0) return "unspecified";
        if ((groups[0] & 0xffc0) == 0xfe80) return "link-local";
        if ((groups[0] & 0xfe00) == 0xfc00) return "unique-local";
        if ((groups[0] & 0xff00) == 0xff00) return "multicast";
        return "global";
    }

    /** The /64 network of an IPv6 address, as its first four groups in hex; null otherwise. */
    public static String parse(String address) {
        int[] groups = Ipv6Utils.parseGroups(address);
        if (groups == null) {
            return null;
        }
        return Integer.toHexString(groups[0]) + ":" + Integer.toHexString(groups[1]) + ":" + Integer.toHexString(groups[2]) + ":" + Integer.toHexString(groups[3]);
    }

    /**
     * Candidates for a local UDP port: the global IPv6 addresses of the interfaces, in compressed
     * form, leaving out proxy tunnels and repeats.
     */
    public static List candidatesFor(int localPort, List addresses) {
        ArrayList<Candidate> candidates = new ArrayList<>();
        ArrayList<String> seen = new ArrayList<>();
        for (Object item : addresses) {
            InterfaceAddress3 address = (InterfaceAddress3) item;
            String compressed = Ipv6Utils.compress(address.address);
            if (address.proxyTun || compressed == null || !"global".equals(scopeOf(compressed)) || seen.contains(compressed)) {
                continue;
            }
            seen.add(compressed);
            candidates.add(new Candidate(compressed, localPort, "global", address.name, address.prefixLength, null));
        }
        return candidates;
    }

    /** A key report for the host: 16 little-endian bytes, type 1, the HID usage and the pressed flag. */
    public static InputMessage keyMessage(int usage, boolean down) {
        ByteBuffer buffer = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(0, 1);
        buffer.putInt(4, usage);
        buffer.put(8, down ? (byte) 1 : (byte) 0);
        return new InputMessage(buffer.array());
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append("0123456789abcdef".charAt((b & 255) >>> 4));
            sb.append("0123456789abcdef".charAt(b & 15));
        }
        return sb.toString();
    }
}
