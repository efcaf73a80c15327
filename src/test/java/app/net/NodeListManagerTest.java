/*
 * Drives a NodeListManager through one signed node list and checks which nodes it keeps, the order
 * it picks them in across exclusions and rounds, and that a second manager over the same files
 * directory reads the accepted list back. Lists are signed with a daily key generated when the
 * test instance is built, and manager() hands that key's public half, with a backup key's, to
 * BuiltInKeys. Between selectNode calls the test adds ids straight into the selector's excluded
 * set to mark nodes as tried, then reads the round counter and the set itself.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.connection.ConnectivityHolder;
import app.coroutine.TypedWrapper;
import app.net2.BuiltInKeys;
import app.net2.Pick;
import app.net2.RelayNode;
import app.net2.SelectionMode;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** The node list's choice of coordinator node, and the cache that carries the list to the next start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NodeListManagerTest {
    private static final String DOMAIN = ".coordinator.nodes.example";
    /**
     * signedList signs with this key, and manager() passes its public half to BuiltInKeys first,
     * so a new key pair is used for each test instance.
     */
    private final Ed25519PrivateKeyParameters daily = new Ed25519PrivateKeyParameters(new SecureRandom());
    private final Ed25519PrivateKeyParameters backup = new Ed25519PrivateKeyParameters(new SecureRandom());

    /**
     * Base64 of the raw Ed25519 public key encoding, the text form BuiltInKeys is given here.
     */
    private static String publicKey(Ed25519PrivateKeyParameters key) {
        return Base64.getEncoder().encodeToString(key.generatePublicKey().getEncoded());
    }

    /**
     * The id is reused as both region names and as the host prefix under DOMAIN, and the pin list
     * holds one value of 64 hex characters.
     */
    private static String node(String id, boolean enabled) {
        return "{\"id\":\"" + id + "\",\"region\":{\"en\":\"" + id + "\",\"zh-CN\":\"" + id + "\"},\"host\":\"" + id
                + ".coordinator.nodes.example\",\"port\":7800,\"spkiSha256\":[\"" + "ab".repeat(32) + "\"],\"enabled\":" + enabled + ",\"weight\":10}";
    }

    private Map<String, Object> signedList(String nodes) {
        // Serial and issue time are fixed, so the same nodes give the same payload each time,
        // which is what lets the restarted manager answer unchanged.
        String payload = "{\"schema\":1,\"domain\":\"" + DOMAIN + "\",\"serial\":3,\"issuedAt\":\"2026-11-20T03:00:00Z\",\"nodes\":[" + nodes + "]}";
        return app.net2.ManifestRulesTest.signed(daily, payload);
    }

    private NodeListManager manager() {
        Application app = RuntimeEnvironment.getApplication();
        // Each manager built here gets the application's files directory for TypedWrapper, which
        // is how the restarted manager sees the list the first one accepted; the line callback
        // discards what it is given.
        return new NodeListManager(new BuiltInKeys(publicKey(daily), publicKey(backup)), new TypedWrapper(app.getFilesDir(), 7), null,
                new NodeProber(new ConnectivityHolder(app)), line -> Unit.INSTANCE, null);
    }

    private static List<String> ids(List<RelayNode> nodes) {
        List<String> ids = new ArrayList<>();
        for (RelayNode node : nodes) {
            ids.add(node.id);
        }
        return ids;
    }

    @Test
    public void picksEachEnabledNodeOnceARoundAndKeepsTheListAcrossStarts() {
        NodeListManager nodes = manager();
        assertEquals("accepted", nodes.applyNodeList(signedList(node("node-b", true) + "," + node("node-a", true) + "," + node("node-c", false)), "test"));
        // node-c is dropped as disabled, and the other two come back as node-a then node-b
        // although node-b was listed first.
        assertEquals(List.of("node-a", "node-b"), ids(nodes.enabledNodes()));

        Pick first = nodes.selectNode(null);
        assertEquals("node-a", first.nodeId);
        // The first pick of a round carries RETRY, while the pick made after an exclusion below
        // carries SWITCH.
        assertEquals(SelectionMode.RETRY, first.delay);
        nodes.nodeSelector.excluded.add("node-a");
        Pick second = nodes.selectNode(null);
        assertEquals("node-b", second.nodeId);
        assertEquals(SelectionMode.SWITCH, second.delay);
        // With every node tried, a new round starts from the best one.
        nodes.nodeSelector.excluded.add("node-b");
        Pick again = nodes.selectNode(null);
        assertEquals("node-a", again.nodeId);
        // Once both enabled nodes had been excluded, the round counter goes to 1 and the excluded
        // set is emptied.
        assertEquals(1, again.round);
        assertTrue(nodes.nodeSelector.excluded.isEmpty());
        // The node the link is on comes first.
        assertEquals("node-b", nodes.selectNode("node-b").nodeId);

        // The accepted list is read back from the cache at the next start, and the same list again is no change.
        NodeListManager restarted = manager();
        assertEquals(List.of("node-a", "node-b"), ids(restarted.enabledNodes()));
        assertEquals("unchanged", restarted.applyNodeList(signedList(node("node-b", true) + "," + node("node-a", true) + "," + node("node-c", false)), "test"));
    }
}
