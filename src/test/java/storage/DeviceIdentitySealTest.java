/*
 * Uses the QualetroApp that Robolectric starts. It checks that the device identity and the
 * official coordinator's pin are written only in sealed form under filesDir, and that a new
 * SessionController reads the same identity back. After the sealed file is overwritten, a new
 * identity is made and the following read returns that new one.
 */
package storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import app.display.SessionController;
import app.net2.DeviceIdentity;
import app.net2.InputType;
import app.net2.TrustState;
import app.net2.TrustStore;

import com.qualetro.controller.QualetroApp;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdentitySealTest {
    /**
     * ISO-8859-1 maps each byte to one char, so contains searches the raw bytes for the text.
     */
    private static String stored(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
    }

    /**
     * The start seals the device identity and the official coordinator's pin; the next start
     * reads the same identity, and one that no longer opens is replaced.
     */
    @Test
    public void theIdentityAndPinOutlivesARestartAndNeverLieInTheClear() throws Exception {
        QualetroApp app = (QualetroApp) RuntimeEnvironment.getApplication();
        DeviceIdentity identity = app.getContainer().identity;
        File sealed = new File(app.getFilesDir(), "device-identity.enc");
        assertFalse(stored(sealed).contains(identity.privateKey));
        assertFalse(stored(sealed).contains(identity.id));
        String pin = "6f34eabf0210cbfe79589e394ce3d0469610371eb12fb2bdb624018d93b5b2d0";
        assertFalse(stored(new File(app.getFilesDir(), "coordinator-trust.enc")).contains(pin));
        // Read through a fresh CoordinatorTrustStore, with the address key built by
        // InputType.buildAddress rather than typed in.
        assertEquals(TrustState.TRUSTED, ((TrustStore) new CoordinatorTrustStore(app.getFilesDir()).trust)
                .verify(InputType.buildAddress("coordinator.example", 7800).key, pin).status);

        assertEquals(identity.id, new SessionController(app).identity.id);

        // Sixty-four zero bytes, which no longer open.
        Files.write(sealed.toPath(), new byte[64]);
        DeviceIdentity fresh = new SessionController(app).identity;
        assertNotEquals(identity.id, fresh.id);
        // The replacement was sealed in its turn, since a third read returns it unchanged.
        assertEquals(fresh.id, new SessionController(app).identity.id);
    }
}
