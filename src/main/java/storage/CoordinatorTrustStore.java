/*
 * Keeps coordinator pins in memory as a TrustStore and persists every change as sealed JSON. The
 * file constructor decrypts and parses once; on failure it logs the exception class and sets an
 * error code instead of throwing. While error is set, addCoordinator throws that code, and remove
 * quarantines the file and resets to empty instead of removing an entry. save serialises all
 * entries and replaces trust only after the sealed write.
 */
package storage;

import app.net2.AddressUtils;
import app.net2.JsonParser;
import app.net2.SessionUtilsKt;
import app.net2.StateCodeException;
import app.net2.TrustEntry;
import app.net2.TrustStore;

import java.io.File;
import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import logging.Logger;

/**
 * Coordinator pins kept in a sealed file. An unreadable file puts the store in an error state: new
 * pins are refused until {@link #remove} moves the file aside and starts over empty.
 */
public final class CoordinatorTrustStore {

  /**
   * The file constructor puts a SealedFileStore here, and the loader, save and remove's error path
   * all cast it to that type.
   */
  public final Object store;
  /**
   * The current TrustStore, volatile so that readers outside the synchronized methods see the
   * latest saved value.
   */
  public
  volatile Object trust;
  /**
   * Null when healthy; otherwise the error code string that addCoordinator throws.
   */
  public volatile Object error;

  public CoordinatorTrustStore(File directory) {
    this(new SealedFileStore(new File(directory, "coordinator-trust.enc"), 0));
  }

  /** Wraps the given backend and reads its pins once; an unreadable file sets the error. */
  public CoordinatorTrustStore(SealedFileStore store) {
    this.store = store;
    // Starts empty, so a missing file, which read reports as null, leaves an empty store with no
    // error.
    this.trust = TrustStore.EMPTY;

    try {
      byte[] raw = ((SealedFileStore) store).read();
      if (raw != null) {
        String text = new String(raw, Charsets.UTF_8);
        JsonParser parser = new JsonParser(text);
        parser.skipWhitespace();
        Serializable document = parser.parseValue(0);
        parser.skipWhitespace();
        // Trailing content after the value is treated like any other parse error and lands in the
        // catch.
        if (parser.position < text.length()) {
          // fail always throws
          parser.fail("Unexpected trailing content");
          throw null;
        }
        this.trust = parseTrustStore(document);
      }
    } catch (Exception e) {
      Logger.warn(
          "ExampleStorage",
          "coordinator trust store unreadable (" + e.getClass().getSimpleName() + ')',
          null
      );
      // trust remains EMPTY here, because it is replaced only after parsing fully succeeded.
      this.error = "coordinator_trust_store_invalid";
    }

  }

  /**
   * The pins a saved document holds, in the form save writes: version 1 and a coordinators object
   * keyed by 32-hex ids, each entry with a 64-hex spkiSha256, its endpoints and two times. Any
   * other shape throws, which the file constructor turns into the error state.
   */
  private static TrustStore parseTrustStore(Object document) {
    if (!(document instanceof Map)) {
      throw new IllegalArgumentException("trust store is not an object");
    }
    Object version = ((Map) document).get("version");
    Object coordinators = ((Map) document).get("coordinators");
    if (!(version instanceof Number) || ((Number) version).longValue() != 1L || !(coordinators instanceof Map)) {
      throw new IllegalArgumentException("unknown trust store version");
    }
    LinkedHashMap entries = new LinkedHashMap();
    for (Object item : ((Map) coordinators).entrySet()) {
      Map.Entry entry = (Map.Entry) item;
      Object id = entry.getKey();
      Object record = entry.getValue();
      if (!(id instanceof String) || !TrustStore.idPattern.matches((String) id) || !(record instanceof Map)) {
        throw new IllegalArgumentException("bad trust entry id");
      }
      Object pin = ((Map) record).get("spkiSha256");
      Object endpoints = ((Map) record).get("endpoints");
      Object firstSeenAt = ((Map) record).get("firstSeenAt");
      Object lastSeenAt = ((Map) record).get("lastSeenAt");
      if (!(pin instanceof String) || !TrustStore.keyPattern.matches((String) pin) || !(endpoints instanceof List)
          || !(firstSeenAt instanceof Number) || !(lastSeenAt instanceof Number)) {
        throw new IllegalArgumentException("bad trust entry");
      }
      for (Object endpoint : (List) endpoints) {
        if (!(endpoint instanceof String)) {
          throw new IllegalArgumentException("bad trust endpoint");
        }
      }
      entries.put(id, new TrustEntry((String) pin, CollectionsKt.toList((List) endpoints),
          ((Number) firstSeenAt).longValue(), ((Number) lastSeenAt).longValue()));
    }
    return new TrustStore(AddressUtils.immutableMap(entries));
  }

  public final synchronized void addCoordinator(String coordinator, String pin) {
    Intrinsics.checkNotNullParameter(pin, "pin");
    // An error state refuses new pins and throws the stored code as a StateCodeException.
    if (error != null) {
      String message = (String) error;
      Intrinsics.checkNotNull(message);
      throw new StateCodeException(message);
    } else {
      // The pin is stamped with the current time in milliseconds and saved immediately.
      this.save(TrustStore.withPin(
          (TrustStore) trust, coordinator, pin, System.currentTimeMillis()
      ));
    }
  }

  public final synchronized void remove(String endpointKey) {
    Intrinsics.checkNotNullParameter(endpointKey, "endpointKey");
    // In the error state the endpoint is ignored: the unreadable file is renamed aside and the
    // store restarts empty and writable, without writing a new file.
    if (error != null) {
      ((SealedFileStore) store).quarantine();
      this.error = null;
      this.trust = TrustStore.EMPTY;
    } else {
      TrustStore current = (TrustStore) trust;
      // The lookup uses the normalised form of endpointKey rather than the raw string.
      Pair found = current.findByEndpoint(AddressUtils.normalizeEndpoint(endpointKey));
      if (found != null) {
        Map entries = MapsKt.toMutableMap(current.entries);
        entries.remove(found.getFirst());
        // An empty map becomes the shared EmptyMap and a one-entry map a singleton map; two or
        // more entries stay in the mutable copy.
        int size = entries.size();
        if (size != 0) {
          if (size == 1) {
            entries = MapsKt.toSingletonMap(entries);
          }
        } else {
          entries = MapsKt.emptyMap();
        }
        current = new TrustStore(entries);
      }
      // Saves even when nothing matched, which rewrites the current entries unchanged.
      this.save(current);
    }

  }

  public void save(TrustStore trustStore) {
    SealedFileStore sealedStore = (SealedFileStore) store;
    // The JSON always carries version 1 and a coordinators object keyed by the entries' keys, each
    // holding spkiSha256, endpoints, firstSeenAt and lastSeenAt.
    Pair version = new Pair("version", 1L);
    Map entries = trustStore.entries;
    Map coordinators = new LinkedHashMap();
    Iterator iterator = entries.entrySet().iterator();

    while (iterator.hasNext()) {
      Map.Entry entry = (Map.Entry) iterator.next();
      TrustEntry value = (TrustEntry) entry.getValue();
      coordinators.put(
          entry.getKey(), MapsKt.mapOf(
              new Pair("spkiSha256", value.spkiSha256),
              new Pair("endpoints", value.endpoints),
              new Pair("firstSeenAt", value.firstSeenAt),
              new Pair("lastSeenAt", value.lastSeenAt)
          )
      );
    }

    byte[] bytes = SessionUtilsKt.toJsonString(MapsKt.mapOf(
        version, new Pair("coordinators", coordinators)
    )).getBytes(
        Charsets.UTF_8
    );
    Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
    sealedStore.write(bytes);
    // trust changes only after write returned, so a failed write leaves the previous pins in
    // memory.
    this.trust = trustStore;
  }
}
