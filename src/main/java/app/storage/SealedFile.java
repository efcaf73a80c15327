/*
 * Stores one AtomicFile-backed document in one of two forms chosen by the constructor's kind
 * argument, and the fields target and keyAlias change type with that choice. For kind 0, write
 * seals bytes with an AES-GCM key that it creates in the Android key store on first use, read
 * reverses that, and quarantine renames the file aside; each of these casts target to File. For
 * kind 1, the constructor loads the layouts JSON once, and layouts and update work on that state
 * afterwards. Calling one kind's methods on the other kind's instance therefore fails with a
 * ClassCastException. Checked I/O and crypto exceptions leave read, write and update unchanged
 * through sneakyThrow.
 */
package app.storage;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.AtomicFile;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.groups.security.GroupScreensKt;
import app.log.AppLogger;
import app.session.GamepadLayouts;
import app.session.JsonParser;
import app.session.SettingsException;
import app.stream.ui.StreamUtilsKt;

import i4.l_2;

import i5.c0_2;
import i5.o_2;
import i5.s_2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Kind 0: one file sealed with a non-extractable AES-GCM key from the Android key store.
 * The file holds the magic bytes, the 12-byte IV and the ciphertext; the file name is the AAD.
 * Kind 1: the gamepad layouts, kept as plain JSON in "gamepad-layouts.json".
 */
public final class SealedFile {
    /**
     * write puts these bytes first and read checks them before any decryption, so a file that
     * starts otherwise is rejected as not sealed rather than handed to the cipher.
     */
    public static final byte[] MAGIC = {'O', 'D', 'S', '1'};

    /** Kind 0: the sealed file. Kind 1: the mutable layouts state. */
    public final Object target;
    /** Kind 0: the key-store alias. Kind 1: the read-only view of the layouts state. */
    public final Object keyAlias;
    /**
     * For kind 0 this wraps the sealed path itself; for kind 1 it wraps gamepad-layouts.json
     * inside the given path, which is then used as a directory. AtomicFile writes go to a separate
     * file and replace the old content only on finishWrite.
     */
    public final AtomicFile file;

    /**
     * Any kind other than 1 takes the default branch and behaves as kind 0; both branches assign
     * all three final fields before returning.
     */
    public SealedFile(@NonNull File path, int kind) {
        switch (kind) {
            case 1: {
                file = new AtomicFile(new File(path, "gamepad-layouts.json"));
                Serializable parsed = null;
                try {
                    // readFully throws FileNotFoundException when nothing has been saved yet, and
                    // that is caught below so the layouts start from a null parse.
                    String text = new String(file.readFully(), StandardCharsets.UTF_8);
                    try {
                        JsonParser parser = new JsonParser(text);
                        parser.skipWhitespace();
                        Serializable value = parser.parseValue(0);
                        parser.skipWhitespace();
                        // Rejects text holding more than one JSON value. A SettingsException from
                        // fail drops the document quietly, while the throw null, reached only if
                        // fail returns, raises a NullPointerException that the general handler
                        // below logs.
                        if (parser.position < text.length()) {
                            parser.fail("Unexpected trailing content");
                            throw null;
                        }
                        parsed = value;
                    } catch (SettingsException malformed) {
                        // a malformed document is ignored
                    }
                } catch (FileNotFoundException absent) {
                    // no layouts saved yet
                } catch (Exception error) {
                    // Other read failures are only logged, so construction never fails because of
                    // the layouts file.
                    AppLogger.warning("ExampleStorage",
                            "gamepad layouts unreadable; using the classic layout ("
                                    + error.getClass().getSimpleName() + ")", null);
                }
                // Every path, whether parsing succeeded, the file was missing or it was
                // unreadable, builds the state through the same toGamepadLayouts conversion, with
                // null when nothing usable was read.
                c0_2 state = s_2.b(GroupScreensKt.toGamepadLayouts(parsed));
                target = state;
                keyAlias = new o_2(state);
                return;
            }
            default:
                // The file name later serves as the GCM associated data, so the same bytes opened
                // under a different file name fail decryption.
                target = path;
                // Every kind-0 instance uses this same alias, so all sealed files share one key
                // store entry.
                keyAlias = "com.qualetro.controller.storage.v1";
                file = new AtomicFile(path);
                return;
        }
    }

    /** The decrypted content, or null when the file does not exist. */
    @Nullable
    public byte[] read() {
        File target = (File) this.target;
        byte[] sealed;
        try {
            // Only a missing file returns null; any other IOException is rethrown as is.
            sealed = file.readFully();
        } catch (FileNotFoundException absent) {
            return null;
        } catch (IOException error) {
            throw sneakyThrow(error);
        }
        // 32 bytes is the smallest valid file: 4 magic bytes, the 12-byte IV and the 16-byte
        // (128-bit) GCM tag that follows even an empty plaintext.
        if (sealed.length < 4 + 12 + 16
                || !java.util.Arrays.equals(l_2.C0(0, 4, sealed), MAGIC)) {
            throw new StorageException(target.getName() + " is not a sealed file", null);
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            byte[] iv = l_2.C0(4, 4 + 12, sealed);
            // read never creates a key, so when a sealed file exists but its key store entry does
            // not, it throws StorageException instead of decrypting.
            SecretKey key = loadKey();
            if (key == null) throw new StorageException("storage key missing", null);
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, iv));
            // This must be the same name write fed in as associated data, or doFinal fails the tag
            // check.
            cipher.updateAAD(target.getName().getBytes(StandardCharsets.UTF_8));
            // doFinal verifies the trailing tag over everything after the 16-byte header, so any
            // altered byte raises an exception.
            return cipher.doFinal(sealed, 4 + 12, sealed.length - (4 + 12));
        } catch (StorageException errorState) {
            throw errorState;
        } catch (Exception error) {
            throw new StorageException(
                    target.getName() + " cannot be decrypted", error);
        }
    }

    /** Seals `bytes` as the file's new content. */
    public void write(@NonNull byte[] bytes) {
        File target = (File) this.target;
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            SecretKey key = loadKey();
            // The second lookup under this instance's lock keeps two concurrent writes on one
            // instance from both generating a key; separate instances do not share this lock.
            if (key == null) {
                synchronized (this) {
                    key = loadKey();
                    if (key == null) {
                        // The key is restricted to GCM with no padding, which is exactly the
                        // transform that read and write request.
                        KeyGenParameterSpec spec =
                                new KeyGenParameterSpec.Builder((String) keyAlias,
                                        KeyProperties.PURPOSE_ENCRYPT |
                                                KeyProperties.PURPOSE_DECRYPT)
                                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                                        .setEncryptionPaddings(
                                                KeyProperties.ENCRYPTION_PADDING_NONE)
                                        .setKeySize(256)
                                        .setUserAuthenticationRequired(false)
                                        .build();
                        KeyGenerator generator = KeyGenerator
                                .getInstance(KeyProperties.KEY_ALGORITHM_AES,
                                        "AndroidKeyStore");
                        generator.init(spec);
                        key = generator.generateKey();
                    }
                }
            }
            // No IV is passed, so the provider chooses a fresh one for each encryption; getIV
            // returns it so it can be stored in the file.
            cipher.init(Cipher.ENCRYPT_MODE, key);
            cipher.updateAAD(target.getName().getBytes(StandardCharsets.UTF_8));
            byte[] iv = cipher.getIV();
            // The file layout reserves exactly 12 bytes for the IV, so any other length would make
            // read split the header at the wrong offset.
            if (iv.length != 12) {
                throw new IllegalStateException(
                        "unexpected GCM IV length " + iv.length);
            }
            byte[] ciphertext = cipher.doFinal(bytes);
            // The mkdirs result is ignored; a directory that still cannot be created surfaces as
            // an exception from startWrite.
            File parent = target.getParentFile();
            if (parent != null) //noinspection ResultOfMethodCallIgnored
                parent.mkdirs();
            // Encryption finishes before startWrite, so a crypto failure leaves the old file
            // untouched, and failWrite discards a partial write in the same way.
            FileOutputStream stream = file.startWrite();
            try {
                stream.write(MAGIC);
                stream.write(iv);
                stream.write(ciphertext);
                file.finishWrite(stream);
            } catch (Exception e) {
                file.failWrite(stream);
                throw e;
            }
        } catch (Exception error) {
            // Checked exceptions such as IOException leave as they are, even though write declares
            // none.
            throw sneakyThrow(error);
        }
    }

    /** The read-only layouts state (kind 1). */
    public o_2 layouts() {
        return (o_2) keyAlias;
    }

    /**
     * Applies {@code transform} to the current layouts; a changed result is written
     * to the file and then published (kind 1).
     */
    public synchronized void update(u4.c_2 transform) {
        // The transform's result is passed through toJson and toGamepadLayouts, so the value
        // compared and stored is built the same way as one loaded from disk. An unchanged result
        // skips both the write and the state change.
        try {
            GamepadLayouts next = GroupScreensKt.toGamepadLayouts(
                    ((GamepadLayouts) transform.h(((c0_2) target).getValue())).toJson());
            if (next.equals(((c0_2) target).getValue())) {
                return;
            }
            // The state is changed only after finishWrite succeeds, so a failed write throws
            // before the state is touched.
            FileOutputStream stream = file.startWrite();
            try {
                byte[] bytes = StreamUtilsKt.toJsonString(next.toJson()).concat("\n")
                        .getBytes(StandardCharsets.UTF_8);
                stream.write(bytes);
                file.finishWrite(stream);
            } catch (Exception e) {
                file.failWrite(stream);
                throw e;
            }
            ((c0_2) target).i(null, next);
        } catch (Exception error) {
            throw sneakyThrow(error);
        }
    }

    /**
     * Opens the Android key store on every call and returns null when the alias has no entry or
     * the entry is not a secret key; only write goes on to create one.
     */
    public @Nullable SecretKey loadKey()
            throws java.io.IOException, java.security.KeyStoreException,
            java.security.NoSuchAlgorithmException,
            java.security.UnrecoverableKeyException,
            java.security.cert.CertificateException {
        KeyStore store = KeyStore.getInstance("AndroidKeyStore");
        store.load(null);
        Key key = store.getKey((String) keyAlias, null);
        return key instanceof SecretKey ? (SecretKey) key : null;
    }

    /**
     * Moves this file aside under a timestamped name, so the bytes stay
     * recoverable and the next write starts clean.
     */
    public void quarantine() {
        // Does nothing when the file is absent. The rename result is ignored, so a failed rename
        // leaves the file in place without an error. The new name appends .unreadable- and the
        // current milliseconds to the old one.
        File target = (File) this.target;
        if (target.exists()) {
            //noinspection ResultOfMethodCallIgnored
            target.renameTo(new File(target.getParentFile(),
                    target.getName() + ".unreadable-" + System.currentTimeMillis()));
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked at run time, so the original exception object is thrown unchanged.
        // The declared RuntimeException return type only lets callers write throw sneakyThrow(e),
        // and the method never returns.
        throw (T) thrown;
    }
}
