/*
 * Checks that CoordinatorTrustStore keeps coordinator pins in a directory, so that a new instance
 * on the same directory verifies them. It also checks that a file it cannot read puts the store
 * into an error state that refuses new pins until remove is called. Each test gets its own
 * temporary folder.
 */
package storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import app.net2.StateCodeException;
import app.net2.TrustState;
import app.net2.TrustStore;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CoordinatorTrustStoreTest {
    private static final String PIN = "6f34eabf0210cbfe79589e394ce3d0469610371eb12fb2bdb624018d93b5b2d0";
    /**
     * Same length as PIN and differs only in its first two hex digits, so only the value changes.
     */
    private static final String OTHER = "00" + PIN.substring(2);

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The address must be the exact key passed to addCoordinator and remove.
     */
    private static TrustState state(CoordinatorTrustStore store, String pin) {
        return ((TrustStore) store.trust).verify("node.example:7800", pin).status;
    }

    @Test
    public void pinsSurviveARestartAndRemovalForgetsThem() {
        CoordinatorTrustStore store = new CoordinatorTrustStore(folder.getRoot());
        assertEquals(TrustState.UNKNOWN, state(store, PIN));
        store.addCoordinator("node.example:7800", PIN);

        // A fresh instance can only know the pin from the file, which shows that addCoordinator
        // wrote it.
        CoordinatorTrustStore reopened = new CoordinatorTrustStore(folder.getRoot());
        assertNull(reopened.error);
        assertEquals(TrustState.TRUSTED, state(reopened, PIN));
        // A known address with another pin gives MISMATCH, not UNKNOWN.
        assertEquals(TrustState.MISMATCH, state(reopened, OTHER));

        reopened.remove("node.example:7800");
        assertEquals(TrustState.UNKNOWN, state(new CoordinatorTrustStore(folder.getRoot()), PIN));
    }

    @Test
    public void anUnreadableFileRefusesPinsUntilRemoveStartsOver() throws Exception {
        // Forty zero bytes under the store's own file name, which the store cannot read.
        Files.write(new File(folder.getRoot(), "coordinator-trust.enc").toPath(), new byte[40]);
        CoordinatorTrustStore store = new CoordinatorTrustStore(folder.getRoot());
        assertEquals("coordinator_trust_store_invalid", store.error);
        try {
            // While error is set, addCoordinator throws StateCodeException carrying that same
            // code.
            store.addCoordinator("node.example:7800", PIN);
            fail("the error state refuses new pins");
        } catch (StateCodeException e) {
            assertEquals("coordinator_trust_store_invalid", e.code);
        }
        // Even an address that was never added clears the error. After that, a new pin is written
        // and a reopened store trusts it.
        store.remove("anything");
        assertNull(store.error);
        store.addCoordinator("node.example:7800", PIN);
        assertEquals(TrustState.TRUSTED, state(new CoordinatorTrustStore(folder.getRoot()), PIN));
    }
}
