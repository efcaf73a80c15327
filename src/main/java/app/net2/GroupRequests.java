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

import kotlin.collections.MapsKt;
import app.collectionutils.ArrayLists;
import app.collectionutils.CollectionUtils;
import app.collectionutils.EmptyCollections;
import app.collectionutils.Maps;
import app.text.StringFormat;
import app.tuples.KeyValue;
import app.ui3.UiHelpers;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class GroupRequests {
    // Fields each group admin action accepts
    public static final Object allowedFields = Maps.ofEntries(new KeyValue[]{new KeyValue("create-invitation", UiHelpers.singletonListOf("lifetimeMs")), new KeyValue("delete-invitation", UiHelpers.singletonListOf("invitationId")), new KeyValue("set-approval-required", UiHelpers.singletonListOf("required")), new KeyValue("decide-application", ArrayLists.listOf(new String[]{"applicationId", "approved"})), new KeyValue("acknowledge-security-events", EmptyCollections.INSTANCE), new KeyValue("close-wrong-password-alert", UiHelpers.singletonListOf("alertId")), new KeyValue("reject-applications", EmptyCollections.INSTANCE), new KeyValue("remove-member", UiHelpers.singletonListOf("targetDeviceId")), new KeyValue("ban-member", UiHelpers.singletonListOf("targetDeviceId")), new KeyValue("transfer-administrator", UiHelpers.singletonListOf("targetDeviceId")), new KeyValue("clear-ban", UiHelpers.singletonListOf("targetDeviceId")), new KeyValue("rename-group", UiHelpers.singletonListOf("name")), new KeyValue("change-password", ArrayLists.listOf(new String[]{"password", "removeOtherMembers"})), new KeyValue("set-zerotier-network", ArrayLists.listOf(new String[]{"groupId", "networkId"})), new KeyValue("reveal-password", UiHelpers.singletonListOf("revision")), new KeyValue("update-policy", ArrayLists.listOf(new String[]{"mode", "policyVersion", "permissions"})), new KeyValue("set-member-sharing", ArrayLists.listOf(new String[]{"targetDeviceId", "sharingEnabled"})), new KeyValue("set-member-host-only", ArrayLists.listOf(new String[]{"targetDeviceId", "hostOnly"})), new KeyValue("terminate-member-sessions", UiHelpers.singletonListOf("targetDeviceId")), new KeyValue("delete-group", EmptyCollections.INSTANCE)});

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
        StringBuilder obj = new StringBuilder(transitionId.length * 2);

        // Each pass appends the high nibble in the body, then the update step hands the low nibble
        // to StringFormat.appendCharAt, whose return value becomes the next index. For byte 0xA7,
        // (0xA7 & 255) >>> 4 is 10, which gives 'a', and the low nibble is 7. The & 255 stops sign
        // extension of negative bytes.
        for (int i = 0; i < transitionId.length; i = StringFormat.appendCharAt("0123456789abcdef", transitionId[i] & 0xf, obj, i, 1)) {
            obj.append("0123456789abcdef".charAt((transitionId[i] & 255) >>> 4));
        }

        String transitionIdStr = obj.toString();

        byte[] nonce = CryptoUtils.randomBytes(12);
        StringBuilder obj2 = new StringBuilder(nonce.length * 2);

        for (int i = 0; i < nonce.length; i = StringFormat.appendCharAt("0123456789abcdef", nonce[i] & 0xf, obj2, i, 1)) {
            obj2.append("0123456789abcdef".charAt((nonce[i] & 255) >>> 4));
        }
        String nonceStr = obj2.toString();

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

        List<String> iterable = action.equals("update-policy") ? CollectionUtils.withExtra(allowed, "permissions") : allowed;
        // Presence is tested with containsKey, so a field the caller supplied with a null value
        // still counts as given. For example, decide-application with only applicationId fails
        // with the message "decide-application needs approved".
        for (String field : iterable) {
            if (!map.containsKey(field)) {
                throw new IllegalArgumentException(StringFormat.concat(action, " needs ", field).toString());
            }
        }
        return buildEnvelope(identity, "group-admin-action", map, transitionIdStr, nonceStr, timestamp);
    }

    /**
     * The payload is groupId plus an optional deviceTag; addDeviceTag adds to the map from
     * Maps.singletonMap in place and may throw for a malformed tag after the nonce and timestamp
     * have been made.
     */
    public static LinkedHashMap buildGroupDeviceTag(DeviceIdentity identity, String groupId, String tag) {
        byte[] transitionId = CryptoUtils.randomBytes(12);
        StringBuilder obj = new StringBuilder(transitionId.length * 2);

        for (int i = 0; i < transitionId.length; i = StringFormat.appendCharAt("0123456789abcdef", transitionId[i] & 0xf, obj, i, 1)) {
            obj.append("0123456789abcdef".charAt((transitionId[i] & 255) >>> 4));
        }

        String transitionIdStr = obj.toString();

        byte[] nonce = CryptoUtils.randomBytes(12);
        StringBuilder obj2 = new StringBuilder(nonce.length * 2);

        for (int i = 0; i < nonce.length; i = StringFormat.appendCharAt("0123456789abcdef", nonce[i] & 0xf, obj2, i, 1)) {
            obj2.append("0123456789abcdef".charAt((nonce[i] & 255) >>> 4));
        }
        String nonceStr = obj2.toString();

        long timestamp = System.currentTimeMillis();
        LinkedHashMap map = Maps.singletonMap(new KeyValue("groupId", groupId));
        addDeviceTag(tag, map);
        return buildEnvelope(identity, "group-device-tag", map, transitionIdStr, nonceStr, timestamp);
    }

    /**
     * The invitation code is sent as given, with no format check, under the key invitationCode.
     */
    public static LinkedHashMap buildInvitationPreview(DeviceIdentity identity, String invitationCode) {
        byte[] transitionId = CryptoUtils.randomBytes(12);
        StringBuilder obj = new StringBuilder(transitionId.length * 2);

        for (int i = 0; i < transitionId.length; i = StringFormat.appendCharAt("0123456789abcdef", transitionId[i] & 0xf, obj, i, 1)) {
            obj.append("0123456789abcdef".charAt((transitionId[i] & 255) >>> 4));
        }

        String transitionIdStr = obj.toString();

        byte[] nonce = CryptoUtils.randomBytes(12);
        StringBuilder obj2 = new StringBuilder(nonce.length * 2);

        for (int i = 0; i < nonce.length; i = StringFormat.appendCharAt("0123456789abcdef", nonce[i] & 0xf, obj2, i, 1)) {
            obj2.append("0123456789abcdef".charAt((nonce[i] & 255) >>> 4));
        }
        String nonceStr = obj2.toString();

        long timestamp = System.currentTimeMillis();
        LinkedHashMap map = Maps.singletonMap(new KeyValue("invitationCode", invitationCode));
        return buildEnvelope(identity, "group-invitation-preview", map, transitionIdStr, nonceStr, timestamp);
    }

    public static LinkedHashMap buildGroupLeave(DeviceIdentity identity) {
        byte[] transitionId = CryptoUtils.randomBytes(12);
        StringBuilder obj = new StringBuilder(transitionId.length * 2);

        for (int i = 0; i < transitionId.length; i = StringFormat.appendCharAt("0123456789abcdef", transitionId[i] & 0xf, obj, i, 1)) {
            obj.append("0123456789abcdef".charAt((transitionId[i] & 255) >>> 4));
        }

        String transitionIdStr = obj.toString();

        byte[] nonce = CryptoUtils.randomBytes(12);
        StringBuilder obj2 = new StringBuilder(nonce.length * 2);

        for (int i = 0; i < nonce.length; i = StringFormat.appendCharAt("0123456789abcdef", nonce[i] & 0xf, obj2, i, 1)) {
            obj2.append("0123456789abcdef".charAt((nonce[i] & 255) >>> 4));
        }
        String nonceStr = obj2.toString();

        // The leave request takes no arguments beyond the identity, so it carries only the shared
        // envelope fields plus the entries of the map read on the next line.
        long timestamp = System.currentTimeMillis();
        Map map = MapsKt.emptyMap();
        return buildEnvelope(identity, "group-leave", map, transitionIdStr, nonceStr, timestamp);
    }
}
