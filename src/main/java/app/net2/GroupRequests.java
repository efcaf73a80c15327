/*
 * Builds signed request maps that a device sends for group operations: admin actions, device tags,
 * invitation previews and leaving a group. Each builder makes a fresh random transition id and
 * nonce (12 random bytes each, written as 24 lowercase hex characters) and reads the current time
 * in milliseconds. It then gathers its payload fields and hands everything to buildEnvelope, which
 * sets the common fields and passes the map to NetworkUtils.withSignature with the device's
 * private key. Admin actions are checked against allowedFields first, so a bad action or field
 * fails before anything is signed.
 */
package app.net2;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class GroupRequests {
    public static final GroupRequests INSTANCE = new GroupRequests();

    // Fields each group admin action accepts
    public static final Object allowedFields = MapsKt.mapOf(new Pair[]{new Pair("create-invitation", CollectionsKt.listOf("lifetimeMs")), new Pair("delete-invitation", CollectionsKt.listOf("invitationId")), new Pair("set-approval-required", CollectionsKt.listOf("required")), new Pair("decide-application", CollectionsKt.listOf(new String[]{"applicationId", "approved"})), new Pair("acknowledge-security-events", CollectionsKt.emptyList()), new Pair("close-wrong-password-alert", CollectionsKt.listOf("alertId")), new Pair("reject-applications", CollectionsKt.emptyList()), new Pair("remove-member", CollectionsKt.listOf("targetDeviceId")), new Pair("ban-member", CollectionsKt.listOf("targetDeviceId")), new Pair("transfer-administrator", CollectionsKt.listOf("targetDeviceId")), new Pair("clear-ban", CollectionsKt.listOf("targetDeviceId")), new Pair("rename-group", CollectionsKt.listOf("name")), new Pair("change-password", CollectionsKt.listOf(new String[]{"password", "removeOtherMembers"})), new Pair("set-zerotier-network", CollectionsKt.listOf(new String[]{"groupId", "networkId"})), new Pair("reveal-password", CollectionsKt.listOf("revision")), new Pair("update-policy", CollectionsKt.listOf(new String[]{"mode", "policyVersion", "permissions"})), new Pair("set-member-sharing", CollectionsKt.listOf(new String[]{"targetDeviceId", "sharingEnabled"})), new Pair("set-member-host-only", CollectionsKt.listOf(new String[]{"targetDeviceId", "hostOnly"})), new Pair("terminate-member-sessions", CollectionsKt.listOf("targetDeviceId")), new Pair("delete-group", CollectionsKt.emptyList())});

    /**
     * A null tag leaves the map unchanged, so the tag stays optional; a non-null tag must match
     * HashPatterns.sha256Pattern or the call throws before anything is stored.
     */
    public static void addDeviceTag(String str, LinkedHashMap linkedHashMap) {
        if (str != null) {
            if (!HashPatterns.sha256Pattern.matches(str)) {
                throw new IllegalArgumentException("a device tag is 64 lowercase hex digits");
            }
            linkedHashMap.put("deviceTag", str);
        }
    }

    /**
     * Keys go in this order: type, transitionId, caller fields, nonce, timestamp. Because nonce
     * and timestamp are put after putAll, a caller map that holds those keys cannot replace them,
     * while type and transitionId could be overwritten by caller entries of the same name.
     */
    public static LinkedHashMap buildEnvelope(DeviceIdentity identity, String type, Map map, String transitionId, String str2, long timestamp) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("type", type);
        linkedHashMap.put("transitionId", transitionId);
        linkedHashMap.putAll(map);
        linkedHashMap.put("nonce", str2);
        linkedHashMap.put("timestamp", Long.valueOf(timestamp));
        // Signing is the last step, so everything added above is in the map passed to
        // withSignature; a caller that changes the returned map afterwards changes it after
        // signing.
        return NetworkUtils.withSignature(identity.privateKey, linkedHashMap);
    }

    public static LinkedHashMap buildGroupAdminAction(DeviceIdentity identity, String action, Map fields) {
        byte[] transitionId = CryptoUtils.randomBytes(12);
        StringBuilder transitionHex = new StringBuilder(transitionId.length * 2);

        // Each pass appends the high nibble, then the low nibble. For byte 0xA7, (0xA7 & 255) >>> 4
        // is 10, which gives 'a', and the low nibble is 7. The & 255 stops sign extension of
        // negative bytes.
        for (int i = 0; i < transitionId.length; i++) {
            transitionHex.append("0123456789abcdef".charAt((transitionId[i] & 255) >>> 4));
            transitionHex.append("0123456789abcdef".charAt(transitionId[i] & 0xf));
        }

        String transitionIdStr = transitionHex.toString();

        byte[] nonce = CryptoUtils.randomBytes(12);
        StringBuilder nonceHex = new StringBuilder(nonce.length * 2);

        for (int i = 0; i < nonce.length; i++) {
            nonceHex.append("0123456789abcdef".charAt((nonce[i] & 255) >>> 4));
            nonceHex.append("0123456789abcdef".charAt(nonce[i] & 0xf));
        }
        String nonceStr = nonceHex.toString();

        long timestamp = System.currentTimeMillis();
        // An action that is not a key of allowedFields gets null here and is rejected, so only the
        // listed action names can reach signing.
        List allowed = (List) ((Map) allowedFields).get(action);
        if (allowed == null) {
            throw new IllegalArgumentException("unknown group admin action ".concat(action));
        }

        LinkedHashMap map = new LinkedHashMap();
        map.put("action", action);
        // Every caller key must be in the action's list; one stray key aborts the whole build
        // instead of being dropped.
        for (Map.Entry entry : (Set<Map.Entry>) fields.entrySet()) {
            String key = (String)entry.getKey();
            Object value = entry.getValue();
            if (!allowed.contains(key)) {
                throw new IllegalArgumentException(("field " + key + " is not part of " + action).toString());
            }
            map.put(key, value);
        }

        // Permissions are only sent with a custom policy mode, so they are never required
        if (action.equals("update-policy") && !Objects.equals(fields.get("mode"), "custom")) {
            map.remove("permissions");
        }

        List<String> iterable = action.equals("update-policy") ? CollectionsKt.minus(allowed, "permissions") : allowed;
        // Presence is tested with containsKey, so a field the caller supplied with a null value
        // still counts as given. For example, decide-application with only applicationId fails
        // with the message "decide-application needs approved".
        for (String field : iterable) {
            if (!map.containsKey(field)) {
                throw new IllegalArgumentException(action + " needs " + field.toString());
            }
        }
        return buildEnvelope(identity, "group-admin-action", map, transitionIdStr, nonceStr, timestamp);
    }

    /**
     * The payload is groupId plus an optional deviceTag; addDeviceTag adds to the map from
     * linkedMapOf in place and may throw for a malformed tag after the nonce and timestamp
     * have been made.
     */
    public static LinkedHashMap buildGroupDeviceTag(DeviceIdentity identity, String groupId, String tag) {
        byte[] transitionId = CryptoUtils.randomBytes(12);
        StringBuilder transitionHex = new StringBuilder(transitionId.length * 2);

        for (int i = 0; i < transitionId.length; i++) {
            transitionHex.append("0123456789abcdef".charAt((transitionId[i] & 255) >>> 4));
            transitionHex.append("0123456789abcdef".charAt(transitionId[i] & 0xf));
        }

        String transitionIdStr = transitionHex.toString();

        byte[] nonce = CryptoUtils.randomBytes(12);
        StringBuilder nonceHex = new StringBuilder(nonce.length * 2);

        for (int i = 0; i < nonce.length; i++) {
            nonceHex.append("0123456789abcdef".charAt((nonce[i] & 255) >>> 4));
            nonceHex.append("0123456789abcdef".charAt(nonce[i] & 0xf));
        }
        String nonceStr = nonceHex.toString();

        long timestamp = System.currentTimeMillis();
        LinkedHashMap map = MapsKt.linkedMapOf(new Pair("groupId", groupId));
        addDeviceTag(tag, map);
        return buildEnvelope(identity, "group-device-tag", map, transitionIdStr, nonceStr, timestamp);
    }

    /**
     * The invitation code is sent as given, with no format check, under the key invitationCode.
     */
    public static LinkedHashMap buildInvitationPreview(DeviceIdentity identity, String invitationCode) {
        byte[] transitionId = CryptoUtils.randomBytes(12);
        StringBuilder transitionHex = new StringBuilder(transitionId.length * 2);

        for (int i = 0; i < transitionId.length; i++) {
            transitionHex.append("0123456789abcdef".charAt((transitionId[i] & 255) >>> 4));
            transitionHex.append("0123456789abcdef".charAt(transitionId[i] & 0xf));
        }

        String transitionIdStr = transitionHex.toString();

        byte[] nonce = CryptoUtils.randomBytes(12);
        StringBuilder nonceHex = new StringBuilder(nonce.length * 2);

        for (int i = 0; i < nonce.length; i++) {
            nonceHex.append("0123456789abcdef".charAt((nonce[i] & 255) >>> 4));
            nonceHex.append("0123456789abcdef".charAt(nonce[i] & 0xf));
        }
        String nonceStr = nonceHex.toString();

        long timestamp = System.currentTimeMillis();
        LinkedHashMap map = MapsKt.linkedMapOf(new Pair("invitationCode", invitationCode));
        return buildEnvelope(identity, "group-invitation-preview", map, transitionIdStr, nonceStr, timestamp);
    }

    public static LinkedHashMap buildGroupLeave(DeviceIdentity identity) {
        byte[] transitionId = CryptoUtils.randomBytes(12);
        StringBuilder transitionHex = new StringBuilder(transitionId.length * 2);

        for (int i = 0; i < transitionId.length; i++) {
            transitionHex.append("0123456789abcdef".charAt((transitionId[i] & 255) >>> 4));
            transitionHex.append("0123456789abcdef".charAt(transitionId[i] & 0xf));
        }

        String transitionIdStr = transitionHex.toString();

        byte[] nonce = CryptoUtils.randomBytes(12);
        StringBuilder nonceHex = new StringBuilder(nonce.length * 2);

        for (int i = 0; i < nonce.length; i++) {
            nonceHex.append("0123456789abcdef".charAt((nonce[i] & 255) >>> 4));
            nonceHex.append("0123456789abcdef".charAt(nonce[i] & 0xf));
        }
        String nonceStr = nonceHex.toString();

        // The leave request takes no arguments beyond the identity, so it carries only the shared
        // envelope fields plus the entries of the map read on the next line.
        long timestamp = System.currentTimeMillis();
        Map map = MapsKt.emptyMap();
        return buildEnvelope(identity, "group-leave", map, transitionIdStr, nonceStr, timestamp);
    }
}
