/*
 * Provides two unrelated stores behind one class, chosen by the constructor's kind, and state and
 * keyAlias hold different types in each mode. Kind 1 loads gamepad layouts from JSON once and
 * builds the defaults from a null document when reading fails. In that mode updateLayouts writes a
 * change atomically before publishing it. Other kinds encrypt byte arrays into an AtomicFile with
 * write and decrypt them with read, creating the Keystore key on the first write. quarantine
 * renames a file that read cannot handle.
 */
package storage;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.AtomicFile;

import app.net2.GamepadLayouts;
import app.net2.JsonParser;
import app.net2.ParseError;
import app.net2.SessionUtilsKt;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import logging.Logger;

/**
 * File store in one of two modes. Kind 1 keeps the gamepad layouts as plain JSON in
 * "gamepad-layouts.json" under the given directory and publishes them as a flow. Any other kind
 * seals the given file with AES-256-GCM under a key held in the Android Keystore.
 *
 * <p>Sealed format: a 4-byte magic, the 12-byte IV, then GCM ciphertext+tag. The file name is bound
 * as associated data, so swapping one file's blob for another fails authentication.
 */
public final class SealedFileStore {

  public static final byte[] magic = {79, 68, 83, 49}; // "ODS1"
  /**
   * Bytes 4 to 15 of a sealed file hold the IV, so the ciphertext starts at offset 16.
   */
  private static final int IvLength = 12;
  /**
   * A 128-bit tag adds 16 bytes after the ciphertext.
   */
  private static final int TagBits = 128;
  /** The sealed file, or the layouts state for kind 1. */
  public final Object state;
  /** The keystore alias, or the read-only layouts flow for kind 1. */
  public final Object keyAlias;
  /**
   * Reads and writes go through this AtomicFile in either mode; in kind 1 it points at the layouts
   * file, not at the given directory.
   */
  public final AtomicFile file;

  public SealedFileStore(File file, int kind) {
    switch (kind) {
      case 1:
        {
          AtomicFile layoutsFile = this.file = new AtomicFile(new File(file, "gamepad-layouts.json"));
          Serializable document = null;
          try {
            // A missing file raises FileNotFoundException and leaves document null without
            // logging; any other failure is logged with only its class name.
            byte[] bytes = layoutsFile.readFully();
            Intrinsics.checkNotNullExpressionValue(bytes, "readFully(...)");
            String text = new String(bytes, Charsets.UTF_8);
            try {
              JsonParser parser = new JsonParser(text);
              parser.skipWhitespace();
              Serializable value = parser.parseValue(0);
              parser.skipWhitespace();
              // Anything other than whitespace after the first value counts as malformed, so the
              // whole file is ignored rather than partly used.
              if (parser.position < text.length()) {
                // fail always throws
                parser.fail("Unexpected trailing content");
                throw null;
              }
              document = value;
            } catch (ParseError ignored) {
              // malformed JSON: keep the default layouts
            }
          } catch (FileNotFoundException ignored) {
            // nothing saved yet
          } catch (Exception e) {
            Logger.warn(
                "ExampleStorage",
                "gamepad layouts unreadable; using the classic layout (" + e.getClass().getSimpleName()
                    + ")",
                null
            );
          }
          // parseGamepadLayouts receives null whenever the file was missing or unusable, so the
          // starting state always comes from this one call.
          MutableStateFlow layouts = StateFlowKt.MutableStateFlow(SessionUtilsKt.parseGamepadLayouts(document));
          this.state = layouts;
          // In this mode keyAlias holds the read-only view of the layouts flow that getLayouts
          // returns.
          keyAlias = FlowKt.asStateFlow(layouts);
          return;
        }
      default:
        this.state = file;
        // The alias is fixed, so every sealed file uses the same Keystore key. The file name in
        // the AAD is what ties a blob to its own file.
        keyAlias = "com.qualetro.controller.storage.v1";
        this.file = new AtomicFile(file);
        return;
    }
  }

  /**
   * Returns the decrypted bytes, or null when the file does not exist; every other problem
   * surfaces as a StorageException.
   */
  public final byte[] read() {
    try {
      File sealedFile = (File) state;
      byte[] bytes;
      try {
        bytes = this.file.readFully();
      } catch (FileNotFoundException e) {
        return null;
      }

      // 32 bytes is the smallest valid file: 4 magic bytes, a 12-byte IV and a 16-byte tag around
      // an empty plaintext. A 31-byte file or a wrong prefix is rejected before any key lookup.
      if (bytes.length < 32 || !Arrays.equals(ArraysKt.copyOfRange(bytes, 0, 4), magic)) {
        throw new StorageException(sealedFile.getName() + " is not a sealed file", null);
      } else {
        try {
          Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
          byte[] nonce = ArraysKt.copyOfRange(bytes, 4, 4 + IvLength);
          SecretKey key = loadKey();
          // The read path never generates a key, so a file whose key is gone cannot be opened.
          if (key == null) {
            throw new StorageException("storage key missing", null);
          } else {
            // Mode 2 is Cipher.DECRYPT_MODE, and the IV is the one stored in the file by the
            // writer.
            cipher.init(2, key, new GCMParameterSpec(TagBits, nonce));
            String name = sealedFile.getName();
            Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
            byte[] aad = name.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(aad, "getBytes(...)");
            // The AAD must be supplied before doFinal and must match the name used when writing,
            // so a renamed or swapped file fails the tag check.
            cipher.updateAAD(aad);
            // Decrypts everything after the 16-byte header. doFinal verifies the tag and throws on
            // a mismatch, which the catch below wraps.
            return cipher.doFinal(bytes, 4 + IvLength, bytes.length - (4 + IvLength));
          }
        } catch (StorageException e) {
          throw e;
        } catch (Exception e) {
          throw new StorageException(sealedFile.getName() + " cannot be decrypted", e);
        }
      }
    } catch (Throwable thrown) {
      // Rethrows unchanged, letting checked exceptions from the crypto and file calls escape
      // without a throws clause.
      throw sneakyThrow(thrown);
    }
  }

  public final void write(byte[] plaintext) {
    try {
      File sealedFile = (File) state;
      Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
      // The unlocked lookup is the fast path. The second lookup inside the lock stops two
      // concurrent first writes from both generating a key.
      SecretKey key = loadKey();
      if (key == null) {
        synchronized (SealedFileStore.class) {
          key = loadKey();
          if (key == null) {
            // Requests a 256-bit AES key for GCM without padding, usable without user
            // authentication, which matches how read initializes the cipher.
            KeyGenParameterSpec request = (new KeyGenParameterSpec.Builder(
                (String) keyAlias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT
            )).setBlockModes("GCM").setEncryptionPaddings("NoPadding").setKeySize(256)
                .setUserAuthenticationRequired(false).build();
            Intrinsics.checkNotNullExpressionValue(request, "build(...)");
            KeyGenerator generator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            generator.init(request);
            key = generator.generateKey();
            Intrinsics.checkNotNullExpressionValue(key, "generateKey(...)");
          }
        }
      }

      // Mode 1 is Cipher.ENCRYPT_MODE with no IV given, so the provider picks a fresh one, which
      // is then read back with getIV.
      cipher.init(1, key);
      String name = sealedFile.getName();
      Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
      byte[] aad = name.getBytes(Charsets.UTF_8);
      Intrinsics.checkNotNullExpressionValue(aad, "getBytes(...)");
      cipher.updateAAD(aad);
      byte[] iv = cipher.getIV();
      // The file layout assumes exactly 12 IV bytes, so any other length is refused before
      // anything is written.
      if (iv.length != IvLength) {
        String message = "unexpected GCM IV length " + iv.length;
        message = message.toString();
        throw new IllegalStateException(message);
      } else {
        byte[] ciphertext = cipher.doFinal(plaintext);
        File parent = sealedFile.getParentFile();
        if (parent != null) {
          // The mkdirs result is not checked, so a failure only shows up when the write starts.
          parent.mkdirs();
        }
        // startWrite, finishWrite and failWrite form AtomicFile's protocol: on any error the
        // partial file is discarded and the previous contents stay in place.
        FileOutputStream stream = file.startWrite();
        try {
          stream.write(magic);
          stream.write(iv);
          stream.write(ciphertext);
          file.finishWrite(stream);
        } catch (Exception e) {
          file.failWrite(stream);
          throw e;
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns null when the alias has no entry or the entry is not a secret key; the AndroidKeyStore
   * is loaded with a null parameter.
   */
  public SecretKey loadKey() throws IOException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
    KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
    keyStore.load(null);
    Key key = keyStore.getKey((String) keyAlias, null);
    return key instanceof SecretKey ? (SecretKey) key : null;
  }

  /** The gamepad layouts flow (kind 1). */
  public StateFlow layoutsFlow() {
    return (StateFlow) keyAlias;
  }

  /** Moves an unreadable sealed file aside under a timestamped name. */
  public void quarantine() {
    // A missing file is left alone. Otherwise the file is renamed to its own name followed by
    // ".unreadable-" and the current time in milliseconds.
    File sealedFile = (File) state;
    if (sealedFile.exists()) {
      sealedFile.renameTo(new File(
          sealedFile.getParentFile(), sealedFile.getName() + ".unreadable-" + System.currentTimeMillis()));
    }
  }

  /** Deletes the sealed file, so the next read finds nothing. */
  public void delete() {
    file.delete();
  }

  /** Applies {@code transform} to the layouts, saving and publishing the result if it changed. */
  public synchronized void submit(Function1 transform) {
    try {
      // The transformed layouts are round-tripped through toJson and parseGamepadLayouts, so the
      // value that is compared, saved and published is the parsed form.
      GamepadLayouts updated = SessionUtilsKt.parseGamepadLayouts(
          ((GamepadLayouts) transform.invoke(((MutableStateFlow) state).getValue())).toJson());
      // An unchanged result skips both the write and the flow update.
      if (updated.equals(((MutableStateFlow) state).getValue())) {
        return;
      }
      FileOutputStream stream = file.startWrite();
      try {
        // The file gets the JSON text followed by a trailing newline.
        byte[] bytes = SessionUtilsKt.toJsonString(updated.toJson()).concat("\n").getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        stream.write(bytes);
        file.finishWrite(stream);
      } catch (Exception e) {
        file.failWrite(stream);
        throw e;
      }
      MutableStateFlow layouts = (MutableStateFlow) state;
      // The flow is updated only after finishWrite returned, so subscribers never see layouts that
      // failed to save.
      layouts.setValue(updated);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /** Rethrows {@code thrown} unchanged without declaring checked exceptions. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked, so any Throwable passes through without being declared; the
    // return type only lets callers write throw in front of the call.
    throw (T) thrown;
  }
}
