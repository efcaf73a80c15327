/*
 * Tests both ways of building a SealedFileStore. Given a file and 0, it encrypts bytes under that
 * file's name and reports unreadable content as StorageException with a message starting with the
 * file name, and quarantine moves such a file aside. Given a directory and 1, it holds gamepad
 * layouts: submit applies a change, publishes it on layoutsFlow and writes gamepad-layouts.json. A
 * new store reads that file back and drops entries it does not accept. The layouts file is written
 * here as plain JSON and still read.
 */
package storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.net2.GamepadLayout;
import app.net2.GamepadLayouts;
import app.net2.Placement;
import app.net2.PlacementKey;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SealedFileStoreTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Passes only if read throws StorageException with exactly this message; a normal return fails
     * the test.
     */
    private static void assertUnreadable(SealedFileStore store, String message) {
        try {
            store.read();
            fail("read should fail");
        } catch (StorageException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void sealedBytesReadBackOnlyUnderTheirOwnNameAndIntact() throws Exception {
        File a = new File(folder.getRoot(), "a.enc");
        File b = new File(folder.getRoot(), "b.enc");
        SealedFileStore storeA = new SealedFileStore(a, 0);
        SealedFileStore storeB = new SealedFileStore(b, 0);
        // No file exists yet, so read returns null rather than throwing.
        assertNull(storeA.read());

        byte[] secret = "identity".getBytes(StandardCharsets.UTF_8);
        storeA.write(secret);
        byte[] sealed = Files.readAllBytes(a.toPath());
        // The first four bytes of the file are the store's magic.
        assertArrayEquals(SealedFileStore.magic, java.util.Arrays.copyOf(sealed, 4));
        // Read as ISO-8859-1, one char per byte, so the plaintext is not found anywhere in the
        // file.
        assertFalse(new String(sealed, StandardCharsets.ISO_8859_1).contains("identity"));
        assertArrayEquals(secret, storeA.read());

        // The file name is bound to the blob: the same bytes under another name fail.
        Files.write(b.toPath(), sealed);
        // The file under the wrong name gives the same "cannot be decrypted" message as the
        // tampering case below, not the format error.
        assertUnreadable(storeB, "b.enc cannot be decrypted");
        // A flipped ciphertext byte fails the tag check; a short file is no sealed file at all.
        sealed[20] ^= 1;
        Files.write(a.toPath(), sealed);
        assertUnreadable(storeA, "a.enc cannot be decrypted");
        // Thirty-one bytes gets the "not a sealed file" message instead of an attempt to decrypt.
        Files.write(a.toPath(), new byte[31]);
        assertUnreadable(storeA, "a.enc is not a sealed file");

        // Quarantine renames the file: a.enc is gone and exactly one file starting with
        // "a.enc.unreadable-" is left.
        storeA.quarantine();
        assertFalse(a.exists());
        assertEquals(1, folder.getRoot().listFiles((dir, name) -> name.startsWith("a.enc.unreadable-")).length);
    }

    @Test
    public void layoutsAreSavedPublishedAndReadBackValidated() throws Exception {
        File dir = folder.getRoot();
        SealedFileStore store = new SealedFileStore(dir, 1);
        // With no layouts file yet, the flow holds an empty GamepadLayouts.
        assertEquals(new GamepadLayouts(), store.layoutsFlow().getValue());

        GamepadLayout mine = new GamepadLayout("custom-1", "Mine",
                Map.of(PlacementKey.A, new Placement(0.5, 0.25, 0.1, true)));
        // submit maps the current layouts to new ones; the flow already shows the result when
        // submit returns.
        store.submit(layouts -> new GamepadLayouts("custom-1", List.of(mine)));
        assertEquals(new GamepadLayouts("custom-1", List.of(mine)), store.layoutsFlow().getValue());
        // A second store on the same directory reads an equal value, so the change was written to
        // disk.
        assertEquals(store.layoutsFlow().getValue(), new SealedFileStore(dir, 1).layoutsFlow().getValue());

        // A scheme without a custom id and a control without a size are dropped, and current falls
        // back to the classic layout when it names no kept scheme.
        Files.write(new File(dir, "gamepad-layouts.json").toPath(), ("{\"version\":1,\"current\":\"classic-2\",\"schemes\":["
                + "{\"id\":\"classic-2\",\"name\":\"X\",\"controls\":{}},"
                + "{\"id\":\"custom-2\",\"name\":\"Two\",\"controls\":{\"A\":{\"x\":0.5,\"y\":0},"
                + "\"B\":{\"x\":0.1,\"y\":0.2,\"size\":0.3}}}]}").getBytes(StandardCharsets.UTF_8));
        GamepadLayouts read = (GamepadLayouts) new SealedFileStore(dir, 1).layoutsFlow().getValue();
        // "classic-2" was dropped because it has no custom id, so current falls back to "classic".
        assertEquals("classic", read.current);
        assertEquals(1, read.schemes.size());
        GamepadLayout two = (GamepadLayout) read.schemes.get(0);
        // A was dropped for lacking a size. B is kept, and since the file gives it no fourth field
        // it reads back with false.
        assertEquals(Map.of(PlacementKey.B, new Placement(0.1, 0.2, 0.3, false)), two.placements);

        // Malformed JSON keeps the defaults.
        Files.write(new File(dir, "gamepad-layouts.json").toPath(), "{\"version\":1,".getBytes(StandardCharsets.UTF_8));
        // The truncated JSON does not parse, so the schemes stay empty.
        assertTrue(((GamepadLayouts) new SealedFileStore(dir, 1).layoutsFlow().getValue()).schemes.isEmpty());
    }
}
