package app.storage;

import androidx.annotation.NonNull;

import app.log.AppLogger;
import app.session.CoordinatorException;
import app.session.JsonParser;
import app.session.KeyUsage;
import app.session.PinRecord;
import app.session.TrustStore;
import app.stream.ui.StreamUtilsKt;

import h4.Pair;

import i4.v_2;
import i4.y_2;

import java.io.File;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** The sealed store of pinned controller coordinators. */
public final class CoordinatorTrustStore {
    /**
     * Read without the lock; replaced only after a successful write.
     */
    public volatile TrustStore pinned;

    /**
     * Non-null while the file failed to load: it blocks addCoordinator until removeCoordinator
     * clears it.
     */
    public volatile String declineReason;

    /** The {@link SealedFile} holding the store. */
    public final Object store;

    public CoordinatorTrustStore(@NonNull File directory) {
        this(new SealedFile(new File(directory, "coordinator-trust.enc"), 0));
    }

    /**
     * Holds {@code source} and reads its pins once. pinned is set before reading so it stays empty
     * when loading fails.
     */
    public CoordinatorTrustStore(@NonNull SealedFile source) {
        store = source;
        pinned = TrustStore.EMPTY;
        try {
            byte[] bytes = ((SealedFile) store).read();
            if (bytes != null) {
                String text = new String(bytes, StandardCharsets.UTF_8);
                JsonParser parser = new JsonParser(text);
                parser.skipWhitespace();
                Serializable value = parser.parseValue(0);
                parser.skipWhitespace();
                // Trailing text is a load failure, like a parse error.
                if (parser.position < text.length()) {
                    parser.fail("Unexpected trailing content");
                    throw null;
                }
                pinned = KeyUsage.toTrustStore(value);
            }
        } catch (Exception error) {
            // A failure to read never substitutes a different trust identity:
            // the store is fail-closed and refuses new pins. The sealed bytes
            // stay on disk until removeCoordinator moves them aside.
            AppLogger.warning("ExampleStorage",
                    "coordinator trust store unreadable (" + error.getClass().getSimpleName() + ")", null);
            declineReason = "coordinator_trust_store_invalid";
        }
    }

    /** Pins a coordinator key; refused while the store is unreadable. */
    public synchronized void addCoordinator(@NonNull String endpoint, @NonNull String pin) {
        if (declineReason != null) throw new CoordinatorException(declineReason);
        save(TrustStore.withPinnedKey(pinned, endpoint, pin, System.currentTimeMillis()));
    }

    /**
     * Forgets one coordinator. Trust is revoked only deliberately, never
     * implicitly by storage failure. While the store is unreadable, the sealed
     * file is moved aside instead and the store starts empty.
     */
    public synchronized void removeCoordinator(@NonNull String endpointKey) {
        // While declined, the endpoint is ignored: any removal moves the file aside and resets to
        // empty.
        if (declineReason != null) {
            ((SealedFile) store).quarantine();
            declineReason = null;
            pinned = TrustStore.EMPTY;
            return;
        }
        TrustStore current = pinned;
        Pair match = current.find(KeyUsage.parseEndpoint(endpointKey));
        if (match != null) {
            // A copy is edited, so the current store is never mutated.
            Map remaining = y_2.s0(current.entries);
            remaining.remove(match.first);
            int size = remaining.size();
            if (size == 0) {
                remaining = v_2.d;
            } else if (size == 1) {
                remaining = y_2.t0(remaining);
            }
            current = new TrustStore(remaining);
        }
        // Saved even when nothing matched, rewriting the same entries.
        save(current);
    }

    /**
     * pinned changes only after file.write returns, so a failed write leaves the in-memory store
     * as it was.
     */
    public void save(@NonNull TrustStore next) {
        SealedFile file = (SealedFile) store;
        Pair version = new Pair("version", 1L);
        Map<Object, Object> coordinators = new LinkedHashMap<>();
        for (Object item : next.entries.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            PinRecord record = (PinRecord) entry.getValue();
            coordinators.put(entry.getKey(), y_2.j0(
                    new Pair("spkiSha256", record.spkiSha256),
                    new Pair("endpoints", record.endpoints),
                    new Pair("firstSeenAt", record.firstSeenAt),
                    new Pair("lastSeenAt", record.lastSeenAt)));
        }
        file.write(StreamUtilsKt.toJsonString(y_2.j0(version, new Pair("coordinators", coordinators)))
                .getBytes(StandardCharsets.UTF_8));
        pinned = next;
    }
}
