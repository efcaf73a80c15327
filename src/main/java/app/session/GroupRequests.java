/*
 * Builds signed request maps for group operations. The admin path looks the action up in
 * ADMIN_ACTIONS, refuses unknown actions and any field outside the action's list, and checks that
 * the required fields are present. It then hands the map to buildRequest, which adds the type, a
 * random transition ID and nonce and the current time before signing with the device's private
 * key. Leave requests and freely typed requests skip the field checks and go straight to
 * buildRequest.
 */
package app.session;

import common.Refresher;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class GroupRequests {
    /** The fields each group admin action accepts. */
    @SuppressWarnings("unchecked")
    public static final Object ADMIN_ACTIONS = (Object) i4.y_2.m0(new h4.f_2[]{
            new h4.f_2("create-invitation", w5.k_2.E("lifetimeMs")),
            new h4.f_2("delete-invitation", w5.k_2.E("invitationId")),
            new h4.f_2("set-approval-required", w5.k_2.E("required")),
            new h4.f_2("decide-application", i4.n_2.b0(new String[]{"applicationId", "approved"})),
            new h4.f_2("acknowledge-security-events", i4.u_2.d),
            new h4.f_2("reject-applications", i4.u_2.d),
            new h4.f_2("remove-member", w5.k_2.E("targetDeviceId")),
            new h4.f_2("ban-member", w5.k_2.E("targetDeviceId")),
            new h4.f_2("transfer-administrator", w5.k_2.E("targetDeviceId")),
            new h4.f_2("clear-ban", w5.k_2.E("targetDeviceId")),
            new h4.f_2("rename-group", w5.k_2.E("name")),
            new h4.f_2("change-password", i4.n_2.b0(new String[]{"password", "removeOtherMembers"})),
            new h4.f_2("set-zerotier-network", i4.n_2.b0(new String[]{"groupId", "networkId"})),
            new h4.f_2("reveal-password", w5.k_2.E("revision")),
            new h4.f_2("update-policy", i4.n_2.b0(new String[]{"mode", "policyVersion", "permissions"})),
            new h4.f_2("set-member-sharing", i4.n_2.b0(new String[]{"targetDeviceId", "sharingEnabled"})),
            new h4.f_2("terminate-member-sessions", w5.k_2.E("targetDeviceId")),
            new h4.f_2("delete-group", i4.u_2.d)});

    /** A signed group-admin-action request, built after the action's fields are checked. */
    public static LinkedHashMap buildGroupAdminRequest(DeviceIdentity identity,
                                                      String action,
                                                      Map<String, Object> fields) {
        // Twelve random bytes give a 24-character hex transition ID. The nonce is made the same
        // way, separately.
        String transitionId = toHex(CryptoUtils.randomBytes(12));
        String nonce = toHex(CryptoUtils.randomBytes(12));
        long timestamp = System.currentTimeMillis();
        // The scope becomes the request's type, and the action name travels among the fields.
        LinkedHashMap payload = buildGroupSignedRequest("group-admin-action", identity, action,
                fields, transitionId, nonce, timestamp);
        return payload;
    }

    /** Checks the fields against the action and signs the request under the given type. */
    private static LinkedHashMap buildGroupSignedRequest(String scope,
                                                        DeviceIdentity identity,
                                                        String action,
                                                        Map<String, Object> fields,
                                                        String transitionId,
                                                        String nonce,
                                                        long timestamp) {
        // ADMIN_ACTIONS is read as a map from action name to its field list. An action with no
        // entry is refused.
        List<String> allowed = ((Map<String, List<String>>) (Map) ADMIN_ACTIONS).get(action);
        if (allowed == null) throw new IllegalArgumentException("unknown group admin action " + action);
        LinkedHashMap payload = new LinkedHashMap();
        payload.put("action", action);
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            // One unlisted field aborts the whole request, so callers cannot add extra keys to an
            // admin action.
            if (!allowed.contains(field.getKey())) {
                throw new IllegalArgumentException("field " + field.getKey() + " is not part of " + action);
            }
            payload.put(field.getKey(), field.getValue());
        }
        // For update-policy, permissions survive only when mode is exactly "custom". With any
        // other mode, or no mode, the key is dropped even if the caller sent it.
        if (action.equals("update-policy") && !Objects.equals(fields.get("mode"), "custom")) payload.remove("permissions");
        // Every other action requires its full allowed list, so each listed field is mandatory.
        List<String> required = action.equals("update-policy") ? i4.m_2.A0(allowed, "permissions") : allowed;
        for (String key : required) {
            // The check runs on payload, after the permissions removal above.
            if (!payload.containsKey(key)) throw new IllegalArgumentException(action + " needs " + key);
        }
        LinkedHashMap requestPayload = buildRequest(identity, scope, payload, transitionId, nonce, timestamp);
        return requestPayload;
    }

    public static LinkedHashMap buildGroupLeaveRequest(DeviceIdentity identity) {
        String transitionId = toHex(CryptoUtils.randomBytes(12));
        String nonce = toHex(CryptoUtils.randomBytes(12));
        long timestamp = System.currentTimeMillis();
        // Leave requests skip the action lookup and the field checks.
        LinkedHashMap payload = buildRequest(identity, "group-leave", (Map) i4.v_2.d, transitionId, nonce, timestamp);
        return payload;
    }

    /** The signing core: a map of the type, transition ID, fields, nonce and timestamp,
     *  signed with the identity's key. */
    public static LinkedHashMap buildRequest(DeviceIdentity identity,
                                             String type,
                                             Map<String, Object> fields,
                                             String transitionId,
                                             String nonce,
                                             long timestamp) {
        // Insertion order fixes the key order: type, transitionId, the fields, nonce, timestamp.
        LinkedHashMap payload = new LinkedHashMap();
        payload.put("type", type);
        payload.put("transitionId", transitionId);
        // A field named type or transitionId replaces that value but keeps its early position,
        // because LinkedHashMap keeps a key's original slot when it is put again.
        payload.putAll(fields);
        // Written after the fields, so nonce and timestamp always override any field of the same
        // name.
        payload.put("nonce", nonce);
        payload.put("timestamp", timestamp);
        // Callers receive the result of Refresher.sign, made with the identity's private key.
        LinkedHashMap signed = Refresher.sign(identity.privateKey, payload);
        return signed;
    }

    public static LinkedHashMap buildSignedRequest(DeviceIdentity identity,
                                                    String type,
                                                    Map<String, Object> fields) {
        // Uses a fresh transition ID, nonce and clock time as the admin path does, but passes the
        // fields through unchecked.
        String transitionId = toHex(CryptoUtils.randomBytes(12));
        String nonce = toHex(CryptoUtils.randomBytes(12));
        long timestamp = System.currentTimeMillis();
        LinkedHashMap payload = buildRequest(identity, type, fields, transitionId, nonce, timestamp);
        return payload;
    }

    /** Lower-case hex, two digits per byte. */
    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The 0xff mask stops negative bytes from sign-extending. For example, byte 0xA7 (-89)
            // gives 0xA7 >>> 4 = 10, which is 'a', and 0xA7 & 0xf = 7, which is '7', so the output
            // is "a7".
            builder.append("0123456789abcdef".charAt((b & 0xff) >>> 4));
            builder.append("0123456789abcdef".charAt(b & 0xf));
        }
        return builder.toString();
    }
}
