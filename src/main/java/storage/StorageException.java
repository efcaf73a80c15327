/*
 * Unchecked exception for a sealed file that exists but cannot be opened or decrypted; the message
 * is null-checked before it reaches the superclass, and the cause may be null.
 */
package storage;

import kotlin.jvm.internal.Intrinsics;

/**
 * A sealed file exists but cannot be read - missing key, corruption, or a tampered blob.
 */
public final class StorageException extends IllegalStateException {
  public StorageException(String message, Exception cause) {
    super(checkMessage(message), cause);
  }

  private static String checkMessage(String message) {
      Intrinsics.checkNotNullParameter(message, "message");
    return message;
  }
}
