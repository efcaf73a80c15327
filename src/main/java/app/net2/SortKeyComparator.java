/*
 * Orders several unrelated record types with one Comparator class, choosing the key by the kind
 * fixed at construction. Each case derives a number or Comparable from both arguments and hands
 * the pair to ComparisonsKt.compareValues.
 */
package app.net2;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;
import java.util.Comparator;
import java.util.List;

public final class SortKeyComparator implements Comparator {
    public final int kind;

    public SortKeyComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj, Object other) {
        // Kinds 0 and 1 reduce each side to 1 or 0 by a test on that side. Kinds 2, 5 and 6 pass
        // the second argument's key first, the reverse of kinds 3, 4 and 7, so their results are
        // mirrored relative to the argument order.
        switch (this.kind) {
            case 0:
                InterfaceAddress3 interfaceAddress3 = (InterfaceAddress3) obj;
                return ComparisonsKt.compareValues(VpnDetector.isVpnInterface(interfaceAddress3.name) ? 1 : 0, VpnDetector.isVpnInterface(((InterfaceAddress3) other).name) ? 1 : 0);
            case 1:
                return ComparisonsKt.compareValues(Intrinsics.areEqual(((Candidate) ((Pair) obj).getSecond()).scope, "lan") ? 1 : 0, Intrinsics.areEqual(((Candidate) ((Pair) other).getSecond()).scope, "lan") ? 1 : 0);
            case 2:
                return ComparisonsKt.compareValues(((RelayNode) other).weight, ((RelayNode) obj).weight);
            case 3:
                return ComparisonsKt.compareValues(((KeyRecord) obj).id, ((KeyRecord) other).id);
            case 4:
                return ComparisonsKt.compareValues((Comparable) ((Triple) obj).getThird(), (Comparable) ((Triple) other).getThird());
            case 5:
                return ComparisonsKt.compareValues(((String) other).length(), ((String) obj).length());
            case 6:
                return ComparisonsKt.compareValues(((DisplayMode) other).refreshRate, ((DisplayMode) obj).refreshRate);
            default:
                UpnpService upnpService = (UpnpService) obj;
                List list2 = UpnpClient.wanServiceTypes;
                // A service type absent from the priority list gets index -1 from List.indexOf, so
                // unlisted types all share that key.
                return ComparisonsKt.compareValues(list2.indexOf(upnpService.serviceType), list2.indexOf(((UpnpService) other).serviceType));
        }
    }
}
