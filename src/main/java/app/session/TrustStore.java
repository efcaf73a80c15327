/*
 * Immutable store that maps entry ids to PinRecords, each holding one lowercase key, the addresses
 * seen with it and two time values. withPinnedKey returns a new store with a key pinned to an
 * address. It refuses an invalid key, a different key for an address that is already pinned, a
 * 33rd address for one key and a 129th entry. verdictFor reports MISMATCH when a pinned address
 * comes with a different key, TRUSTED when the address matches or a known key arrives from a new
 * address, and UNKNOWN otherwise. Both lookups scan the entries in iteration order and take the
 * first match.
 */
package app.session;

import app.collections.CollectionUtils;
import app.collections.EmptyMaps;
import app.text.Regex;
import app.runtime.Intrinsics;
import app.text.StringBuilderUtils;
import app.tuples.Pair;
import app.groups.security.GroupSecurityKt;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class TrustStore {
    /**
     * Store with no entries, used as a starting point for withPinnedKey.
     */
    public static final TrustStore EMPTY = new TrustStore(EmptyMaps.INSTANCE);
    /**
     * Matches exactly 64 lowercase hex characters. idPattern matches 32, which is the length of
     * the ids that withPinnedKey builds from 16 random bytes.
     */
    public static final Regex keyPattern = new Regex("^[0-9a-f]{64}$");
    public static final Regex idPattern = new Regex("^[0-9a-f]{32}$");
    /**
     * Never changed by this class: withPinnedKey copies the map before adding anything.
     */
    public final Map entries;

    public TrustStore(Map entries) {
        this.entries = entries;
    }

    /**
     * Returns the first entry whose record lists the address, as a Pair of id and record, or null
     * if none does. The address is compared exactly as given, so callers normalize it first.
     */
    public final Pair findByAddress(String address) {
        Iterator it = ((Iterable) this.entries.entrySet()).iterator();
        Object found = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            if (((PinRecord) ((Map.Entry) next).getValue()).addresses.contains(address)) {
                found = next;
                break;
            }
        }
        Map.Entry entry = (Map.Entry) found;
        if (entry != null) {
            return new Pair(entry.getKey(), entry.getValue());
        }
        return null;
    }

    /**
     * Same scan, matching the record's key by exact, case-sensitive string equality, so the key
     * must already be lowercased.
     */
    public final Pair findByKey(String normalizedKey) {
        Iterator it = ((Iterable) this.entries.entrySet()).iterator();
        Object found = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            if (((PinRecord) ((Map.Entry) next).getValue()).key.equals(normalizedKey)) {
                found = next;
                break;
            }
        }
        Map.Entry entry = (Map.Entry) found;
        if (entry != null) {
            return new Pair(entry.getKey(), entry.getValue());
        }
        return null;
    }

    /**
     * Static and non-mutating: the given store is left as is and a new store is returned.
     */
    public static TrustStore withPinnedKey(TrustStore store, String address, String rawPin, long nowMs) {
        store.getClass();
        Intrinsics.checkNotNullParameter(rawPin, "rawPin");
        String normalizedAddress = Undefined.normalizeAddress(address);
        Locale locale = Locale.ROOT;
        Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
        // The key is lowercased with Locale.ROOT before validation and storage, so an upper-case
        // pin and its lower-case form pin the same key.
        String normalizedKey = rawPin.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(normalizedKey, "toLowerCase(...)");
        if (!Undefined.isValidKey(normalizedKey)) {
            throw new CoordinatorException("coordinator_key_invalid");
        }
        Pair byAddress = store.findByAddress(normalizedAddress);
        // An address already pinned to another key is refused. Pinning the same key to that
        // address again falls through and only refreshes the record.
        if (byAddress != null && !((PinRecord) byAddress.second).key.equals(normalizedKey)) {
            throw new CoordinatorException("coordinator_key_changed");
        }
        // A negative time is clamped, so nowMs of -5 is stored as 0.
        long max = Math.max(0L, nowMs);
        // Changes go to a copy, which keeps the existing entries in insertion order.
        LinkedHashMap linkedHashMap = new LinkedHashMap(store.entries);
        Pair byKey = store.findByKey(normalizedKey);
        // Known key: the address is added as an alias if it is new, and seenAt becomes the later
        // of its old value and now.
        if (byKey != null) {
            String id = (String) byKey.first;
            PinRecord record = (PinRecord) byKey.second;
            List addresses = record.addresses;
            if (!addresses.contains(normalizedAddress)) {
                // A key holds at most 32 addresses: with 32 listed, a new one throws
                // coordinator_endpoint_aliases_full, while repeating a listed address never counts
                // against the limit.
                if (addresses.size() >= 32) {
                    throw new CoordinatorException("coordinator_endpoint_aliases_full");
                }
                addresses = CollectionUtils.toList(CollectionUtils.plus(addresses, normalizedAddress));
            }
            linkedHashMap.put(id, PinRecord.copy(record, addresses, Math.max(record.seenAt, max), 5));
        } else {
            // An unknown key needs a new entry, and a store that already holds 128 entries refuses
            // it.
            if (linkedHashMap.size() >= 128) {
                throw new CoordinatorException("coordinator_trust_store_full");
            }
            // Hex-encode 16 random bytes into a new entry id.
            byte[] bytes = RandomBytes.generate(16);
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            int length = bytes.length;
            // Each byte gives two characters, high nibble first, so byte 0x3c becomes "3c". The
            // update step appends the low nibble and advances to the next byte.
            for (int i = 0; i < length; i = StringBuilderUtils.appendCharAndAdvance("0123456789abcdef", bytes[i] & 15, sb, i, 1)) {
                byte b = bytes[i];
                sb.append("0123456789abcdef".charAt((b & 255) >>> 4));
            }
            String id = sb.toString();
            Intrinsics.checkNotNullExpressionValue(id, "toString(...)");
            // A new record holds the key, a one-address list and now for both time values.
            linkedHashMap.put(id, new PinRecord(normalizedKey, GroupSecurityKt.listOf(normalizedAddress), max, max));
        }
        return new TrustStore(Undefined.toReadOnlyMap(linkedHashMap));
    }

    /**
     * Normalizes the address and key exactly as withPinnedKey does, so an invalid key throws
     * coordinator_key_invalid instead of producing a verdict.
     */
    public final Verdict verdictFor(String address, String verifyKey) {
        String normalizedAddress = Undefined.normalizeAddress(address);
        Locale locale = Locale.ROOT;
        Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
        String normalizedKey = verifyKey.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(normalizedKey, "toLowerCase(...)");
        if (!Undefined.isValidKey(normalizedKey)) {
            throw new CoordinatorException("coordinator_key_invalid");
        }
        Pair byAddress = findByAddress(normalizedAddress);
        TrustState trustState = TrustState.TRUSTED;
        // An address match takes precedence over a key match. A pinned address is TRUSTED only
        // when its key equals the given key and MISMATCH otherwise, and both verdicts carry that
        // entry's id.
        if (byAddress != null) {
            String id = (String) byAddress.first;
            return new Verdict(!((PinRecord) byAddress.second).key.equals(normalizedKey) ? TrustState.MISMATCH : trustState, id);
        }
        // An unpinned address presenting a known key is TRUSTED under that key's id, even though
        // the address is not listed yet.
        Pair byKey = findByKey(normalizedKey);
        if (byKey != null) {
            return new Verdict(trustState, (String) byKey.first);
        }
        // When neither the address nor the key is known, the verdict is UNKNOWN with a null id.
        return new Verdict(TrustState.UNKNOWN, null);
    }
}
