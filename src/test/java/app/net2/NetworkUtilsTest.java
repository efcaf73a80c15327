/*
 * Checks GroupRequests signing against NetworkUtils.verifySignature, URL parsing and relative
 * resolution, the NAT traversal plan chosen from two port hints, and the clock offset taken from a
 * round trip. Every input is built in memory, with no network access.
 */
package app.net2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;

/** Signed requests, URL parsing and the NAT traversal plan of NetworkUtils. */
public class NetworkUtilsTest {
    /**
     * One identity signs every request here; a second identity is created only to show that
     * another key fails.
     */
    private final DeviceIdentity identity = AddressUtils.newIdentity("Desk");

    @Test
    public void groupRequestsAreSignedAndChecked() {
        Map fields = Collections.singletonMap("targetDeviceId", "d1");
        LinkedHashMap request = GroupRequests.buildGroupAdminAction(identity, "remove-member", fields);
        // The built request has a fixed key order: type, transitionId, action, the action's own
        // fields, nonce, timestamp, and the signature last.
        assertEquals(Arrays.asList("type", "transitionId", "action", "targetDeviceId", "nonce", "timestamp", "signature"), Arrays.asList(request.keySet().toArray()));
        // The signature is taken out before checking, so it is checked over the remaining fields.
        // Changing targetDeviceId afterwards, or checking with another identity's key, then fails.
        String signature = (String) request.remove("signature");
        assertTrue(NetworkUtils.verifySignature(identity.publicKey, request, signature));
        request.put("targetDeviceId", "d2");
        assertFalse(NetworkUtils.verifySignature(identity.publicKey, request, signature));
        assertFalse(NetworkUtils.verifySignature(AddressUtils.newIdentity("Other").publicKey, request, signature));

        // An unknown action, an unexpected field and a missing required field are each refused
        // with IllegalArgumentException.
        for (Object[] bad : new Object[][]{{"no-such-action", fields}, {"remove-member", Collections.singletonMap("extra", 1)}, {"remove-member", Collections.emptyMap()}}) {
            try {
                GroupRequests.buildGroupAdminAction(identity, (String) bad[0], (Map) bad[1]);
                fail("accepted " + bad[0] + " " + bad[1]);
            } catch (IllegalArgumentException expected) {
            }
        }
        // Permissions are required only for a custom policy.
        Map policy = new LinkedHashMap();
        // A managed policy with no permissions is accepted, and the built request has no
        // permissions key.
        policy.put("mode", "managed");
        policy.put("policyVersion", 3L);
        assertFalse(GroupRequests.buildGroupAdminAction(identity, "update-policy", policy).containsKey("permissions"));
    }

    @Test
    public void urlsParseAndResolve() {
        // Parsing lowercases the host and removes dot segments, so a/./b/../c becomes a/c; the
        // query and the fragment are kept.
        HttpUrl url = NetworkUtils.parseUri("http", "Gateway.LAN:8080/a/./b/../c?x=1#f");
        assertEquals("http://gateway.lan:8080/a/c?x=1#f", url.toUrlString());
        // A relative reference replaces the last path segment and brings its own query, and the
        // base fragment is dropped.
        assertEquals("http://gateway.lan:8080/a/ctl?y", NetworkUtils.resolveReference(url, "ctl?y").toUrlString());
        // An absolute reference replaces the base; its scheme is lowercased and the default port
        // 80 is left out.
        assertEquals("http://10.0.0.1/root.xml", NetworkUtils.resolveReference(url, "HTTP://10.0.0.1:80/root.xml").toUrlString());
        // User info, a port above 65535 and a null base each give null instead of a URL.
        assertNull(NetworkUtils.parseUri("http", "user@host/"));
        assertNull(NetworkUtils.parseUri("http", "host:70000/"));
        assertNull(NetworkUtils.resolveReference(null, "relative"));
    }

    @Test
    public void theTraversalPlanFollowsBothHints() {
        // With the first hint null and the second hint carrying its third value, the mode is
        // "mapped".
        assertEquals("mapped", NetworkUtils.buildPortPlan(null, new PortHint(5000, null, 6000), "client", 7L).mode);
        PortHint varying = new PortHint(40000, 40004, null);
        // Both hints have two differing ports. With role "client" the plan is "predict", and with
        // a null role it is "multi".
        PortPlan predict = NetworkUtils.buildPortPlan(new PortHint(50000, 50002, null), varying, "client", null);
        assertEquals("predict", predict.mode);
        assertEquals("multi", NetworkUtils.buildPortPlan(new PortHint(50000, 50002, null), varying, null, null).mode);
        // The second hint moved by 4, from 40000 to 40004, so the predicted ports continue in
        // steps of 4: 40008, 40012 and on to 40036 for the first eight.
        assertEquals(Arrays.asList(40008, 40012, 40016, 40020, 40024, 40028, 40032, 40036), predict.ports.subList(0, 8));
        // Hints whose two ports are equal give "single".
        assertEquals("single", NetworkUtils.buildPortPlan(new PortHint(5000, 5000, null), new PortHint(6000, 6000, null), "client", 1L).mode);
        // A wide spread in the second hint, 20000 to 30000, gives "birthday-probe" with 640 ports,
        // all different.
        PortPlan probe = NetworkUtils.buildPortPlan(new PortHint(5000, 5000, null), new PortHint(20000, 30000, null), "client", 12345L);
        assertEquals("birthday-probe", probe.mode);
        assertEquals(640, probe.ports.size());
        assertEquals(640, new java.util.HashSet(probe.ports).size());
        // With 10000, 9800 and 150 the offset is 50, and with a third value of 4000 the result is
        // null.
        assertEquals(Integer.valueOf(50), NetworkUtils.computeClockOffset(10000L, 9800L, 150L));
        assertNull(NetworkUtils.computeClockOffset(10000L, 9800L, 4000L));
    }
}
