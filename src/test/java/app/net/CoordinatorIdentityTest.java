/*
 * Checks the coordinator pin kept by the app's session controller. At the start the official key
 * reports TRUSTED and a different key reports MISMATCH. The reset action is then invoked, and the
 * test waits until the other key reports UNKNOWN. Last, a freshly built controller pins the
 * official key again.
 */
package app.net;

import static org.junit.Assert.assertEquals;

import app.display.SessionController;
import app.net2.InputType;
import app.net2.TrustState;
import app.net2.TrustStore;
import app.ui2.ScreenEffectsKt;

import com.qualetro.controller.QualetroApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import storage.CoordinatorTrustStore;

/**
 * The first start pins the official coordinator key to its address; another key there is a
 * changed identity until the user trusts it (the identity-changed dialog forgets the pin), and the
 * next start pins the official key again.
 */
@RunWith(RobolectricTestRunner.class)
public class CoordinatorIdentityTest {
    private static final String OFFICIAL = "6f34eabf0210cbfe79589e394ce3d0469610371eb12fb2bdb624018d93b5b2d0";
    /**
     * OTHER has the same length as OFFICIAL and differs only in its first two characters, so it is
     * a different key for the same address.
     */
    private static final String OTHER = "ab" + OFFICIAL.substring(2);

    /**
     * Casts the store's trust field to TrustStore and keeps only the status of its verdict.
     */
    private static TrustState verdict(CoordinatorTrustStore store, String origin, String pin) {
        return ((TrustStore) store.trust).verify(origin, pin).status;
    }

    @Test
    public void theOfficialKeyIsPinnedAndAChangedOneIsForgottenOnReset() throws Exception {
        QualetroApp app = (QualetroApp) RuntimeEnvironment.getApplication();
        SessionController controller = app.getContainer();
        String origin = InputType.buildAddress("coordinator.example", 7800).key;
        assertEquals(TrustState.TRUSTED, verdict(controller.keyPinStore, origin, OFFICIAL));
        assertEquals(TrustState.MISMATCH, verdict(controller.keyPinStore, origin, OTHER));

        ScreenEffectsKt.resetCoordinatorIdentity(controller, origin).invoke();
        // The reset is not assumed to apply at once, so the loop polls every 20 ms for up to 5 s.
        // On timeout it simply ends, and the next assertion decides.
        long deadline = System.currentTimeMillis() + 5_000;
        while (verdict(controller.keyPinStore, origin, OTHER) != TrustState.UNKNOWN && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        // The verdict comes from a new store read from the files directory, so passing shows the
        // forgotten pin reached storage.
        assertEquals(TrustState.UNKNOWN, verdict(new CoordinatorTrustStore(app.getFilesDir()), origin, OTHER));

        assertEquals(TrustState.TRUSTED, verdict(new SessionController(app).keyPinStore, origin, OFFICIAL));
    }
}
