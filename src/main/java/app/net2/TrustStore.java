/*
 * Keeps pinned coordinator keys, each under a random id with its pin, the endpoints it was seen at
 * and timestamps, and checks keys presented by endpoints against them. The store is treated as
 * immutable: withPin copies the map and returns a new store, leaving the one passed in unchanged.
 * Both withPin and verify normalize the endpoint and lowercase the pin first, then consult the
 * endpoint binding through findByEndpoint before looking the pin up through findByKey.
 */
package app.net2;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class TrustStore {
    public static final TrustStore EMPTY = new TrustStore(MapsKt.emptyMap());
    /**
     * keyPattern accepts exactly 64 lowercase hex characters and idPattern exactly 32, the length
     * of the ids withPin generates from 16 random bytes.
     */
    public static final Regex keyPattern = new Regex("^[0-9a-f]{64}$");
    public static final Regex idPattern = new Regex("^[0-9a-f]{32}$");
    public final Map entries;

    public TrustStore(Map entries) {
        this.entries = entries;
    }

    public static TrustStore withPin(TrustStore trustStore, String endpoint, String rawPin, long seenAt) {
        trustStore.getClass();
        Intrinsics.checkNotNullParameter(rawPin, "rawPin");
        String normalizeEndpoint = AddressUtils.normalizeEndpoint(endpoint);
        Locale locale = Locale.ROOT;
        Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
        // Locale.ROOT keeps lowercasing independent of the device language, so "AB" becomes "ab"
        // on every device and stored pins compare reliably.
        String lowerCase = rawPin.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        if (AddressUtils.isValidPin(lowerCase)) {
            Pair findByEndpoint = trustStore.findByEndpoint(normalizeEndpoint);
            // An endpoint already bound to a different pin is refused rather than rebound, so a
            // key change at a known endpoint never slips through.
            if (findByEndpoint != null) {
                if (!((TrustEntry) findByEndpoint.getSecond()).spkiSha256.equals(lowerCase)) {
                    throw new StateCodeException("coordinator_key_changed");
                }
            }
            // A negative seenAt is clamped to 0 before being stored.
            long max = Math.max(0L, seenAt);
            LinkedHashMap linkedHashMap = new LinkedHashMap(trustStore.entries);
            Pair findByKey = trustStore.findByKey(lowerCase);
            if (findByKey == null) {
                // Only a new key counts against the 128-entry limit; adding an endpoint alias to a
                // key already stored does not.
                if (linkedHashMap.size() >= 128) {
                    throw new StateCodeException("coordinator_trust_store_full");
                }
                // New entries are keyed by a random 16-byte id in lowercase hex.
                byte[] randomBytes = CryptoUtils.randomBytes(16);
                StringBuilder sb = new StringBuilder(randomBytes.length * 2);
                int length = randomBytes.length;
                byte b;
                // The body emits the high nibble and the update expression is handed the low
                // nibble and the index. For byte 0xC3, read as -61, the mask gives 195 and 195 >>>
                // 4 = 12 yields 'c', then 0xC3 & 0xf = 3 yields '3', producing "c3". Without &
                // 0xff the shift of a negative byte would index far past the 16 characters.
                for (int i = 0; i < length; sb.append("0123456789abcdef".charAt(b & 0xf)), i++) {
                    b = randomBytes[i];
                    sb.append("0123456789abcdef".charAt((b & 0xff) >>> 4));
                }
                String id = sb.toString();
                Intrinsics.checkNotNullExpressionValue(id, "toString(...)");
                linkedHashMap.put(id, new TrustEntry(lowerCase, CollectionsKt.listOf(normalizeEndpoint), max, max));
            } else {
                String id = (String) findByKey.getFirst();
                TrustEntry trustEntry = (TrustEntry) findByKey.getSecond();
                List list = trustEntry.endpoints;
                // A known key gains the endpoint as an alias only if it is not already listed, up
                // to 32 per key. The time passed on is max(lastSeen, seenAt), so a stored 500 with
                // seenAt 300 stays 500.
                if (!list.contains(normalizeEndpoint)) {
                    if (list.size() >= 32) {
                        throw new StateCodeException("coordinator_endpoint_aliases_full");
                    }
                    list = CollectionsKt.sorted(CollectionsKt.plus(list, normalizeEndpoint));
                }
                linkedHashMap.put(id, TrustEntry.copy(trustEntry, list, Math.max(trustEntry.lastSeenAt, max), 5));
            }
            return new TrustStore(AddressUtils.immutableMap(linkedHashMap));
        }
        throw new StateCodeException("coordinator_key_invalid");
    }

    public final Pair findByEndpoint(String endpoint) {
        Object obj;
        // Scans in map iteration order and returns the first entry whose endpoint list contains
        // the endpoint, as its id and entry, or null when none does.
        Iterator it = ((Iterable) this.entries.entrySet()).iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (((TrustEntry) ((Map.Entry) obj).getValue()).endpoints.contains(endpoint)) {
                break;
            }
        }
        Map.Entry entry = (Map.Entry) obj;
        if (entry != null) {
            return new Pair(entry.getKey(), entry.getValue());
        }
        return null;
    }

    public final Pair findByKey(String pin) {
        Object obj;
        // Same scan keyed on the pin; pins are kept lowercase, so the caller must lowercase before
        // searching.
        Iterator it = ((Iterable) this.entries.entrySet()).iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (((TrustEntry) ((Map.Entry) obj).getValue()).spkiSha256.equals(pin)) {
                break;
            }
        }
        Map.Entry entry = (Map.Entry) obj;
        if (entry != null) {
            return new Pair(entry.getKey(), entry.getValue());
        }
        return null;
    }

    public final TrustVerdict verify(String endpoint, String rawPin) {
        Intrinsics.checkNotNullParameter(rawPin, "rawPin");
        String normalizeEndpoint = AddressUtils.normalizeEndpoint(endpoint);
        Locale locale = Locale.ROOT;
        Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
        String lowerCase = rawPin.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        if (AddressUtils.isValidPin(lowerCase)) {
            // A known endpoint decides the verdict on its own: the matching pin gives TRUSTED, any
            // other valid pin gives MISMATCH, both with that entry's id.
            Pair findByEndpoint = findByEndpoint(normalizeEndpoint);
            if (findByEndpoint != null) {
                String id = (String) findByEndpoint.getFirst();
                return new TrustVerdict(((TrustEntry) findByEndpoint.getSecond()).spkiSha256.equals(lowerCase) ? TrustState.TRUSTED : TrustState.MISMATCH, id);
            }
            // An unbound endpoint presenting a pin already stored under other endpoints is TRUSTED
            // under that id; an unseen pin is UNKNOWN with a null id. verify never changes the
            // store.
            Pair findByKey = findByKey(lowerCase);
            return findByKey != null ? new TrustVerdict(TrustState.TRUSTED, (String) findByKey.getFirst()) : new TrustVerdict(TrustState.UNKNOWN, null);
        }
        // Pins failing the format check throw instead of yielding a verdict, exactly as in
        // withPin.
        throw new StateCodeException("coordinator_key_invalid");
    }
}
