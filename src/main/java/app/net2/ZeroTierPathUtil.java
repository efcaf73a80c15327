/*
 * Holds fixed lists of path-failure reasons and connection states, built once when the class
 * loads, plus two helpers that classify a connection. allReasons is built from blockedReasons, and
 * reasonCodes from allReasons, so the assignments in the static block must keep this order or a
 * later step would read a null list. connectionState and hasGlobalCandidate do not depend on each
 * other and need nothing beyond class initialisation.
 */
package app.net2;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public abstract class ZeroTierPathUtil {

    public static final List blockedReasons;
    public static final ArrayList allReasons;
    public static final List noneReasons;
    public static final ArrayList reasonCodes;
    public static final List stateCodes;
    public static final LinkedHashSet symmetricReasons;

    static {
        blockedReasons = CollectionsKt.listOf(new String[]{"upnp-off", "router-table-full", "router-refused", "no-upnp-router", "upstream-nat", "host-side", "open-port", "host-open-port"});
        allReasons = (ArrayList) CollectionsKt.plus(CollectionsKt.listOf(new String[]{"vpn", "udp-blocked", "peer-vpn", "both-symmetric"}), blockedReasons);
        noneReasons = CollectionsKt.listOf(new String[]{"none-here", "none-peer"});
        // Reason codes are the reasons with '-' replaced by '_', plus "unknown".
        ArrayList codes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(allReasons, 10));
        int size = allReasons.size();
        int i = 0;
        while (i < size) {
            Object reason = allReasons.get(i);
            i++;
            codes.add(StringsKt.replace((String) reason, '-', '_', false));
        }
        reasonCodes = (ArrayList) CollectionsKt.plus(codes, "unknown");
        stateCodes = CollectionsKt.listOf(new String[]{"tried", "none_here", "none_peer", "unknown"});
        symmetricReasons = (LinkedHashSet) SetsKt.plus(SetsKt.setOf("both-symmetric"), blockedReasons);
    }

    /**
     * tried must be non-null, and a positive count wins over hasPublicPeer, so 3 tries with a
     * public peer give "tried". With tried at 0, only Boolean.TRUE gives "none_peer" and FALSE
     * gives "none_here", while a null hasPublicPeer throws NullPointerException. Every result
     * appears in stateCodes.
     */
    public static String connectionState(Boolean hasPublicPeer, Integer tried) {
        return tried.intValue() > 0 ? "tried" : hasPublicPeer.equals(Boolean.TRUE) ? "none_peer" : "none_here";
    }

    /**
     * Walks the "candidates" list and returns true at the first entry whose string "address" has
     * an AddressUtils.scopeOf scope that x4.j_2.b matches with "global". A null map, a missing or
     * non-list value, or an empty list returns false at once; non-map entries and non-string
     * addresses are skipped rather than throwing.
     */
    public static boolean hasGlobalCandidate(Map $this$hasGlobalCandidate) {
        Object address;
        Object candidates = $this$hasGlobalCandidate != null ? $this$hasGlobalCandidate.get("candidates") : null;
        List list = candidates instanceof List ? (List) candidates : null;
        if (list == null || list.isEmpty()) {
            return false;
        }
        Iterator iterator = list.iterator();
        do {
            if (!iterator.hasNext()) {
                return false;
            }
            Object next = iterator.next();
            Map map = next instanceof Map ? (Map) next : null;
            Object obj = map != null ? map.get("address") : null;
            address = obj instanceof String ? (String) obj : null;
        } while (!Intrinsics.areEqual(address != null ? AddressUtils.scopeOf((String) address) : null, "global"));
        return true;
    }
}
