package app.storage;

import androidx.annotation.NonNull;

/** A non-recoverable storage problem: corrupt ciphertext, a missing backing key. */
public final class StorageException extends IllegalStateException {
    /**
     * Unchecked, so it passes through callers without declaration; cause may be null.
     */
    public StorageException(@NonNull String message, Exception cause) {
        super(message, cause);
    }
}
