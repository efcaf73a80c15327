/*
 * Picks one of six orderings by kind, each casting both arguments to the type it expects and
 * delegating to compareNullable.
 */
package app.session;

import java.util.Comparator;
import java.util.List;
import app.groups.security.GroupScreensKt;
import app.text.Regex;
import h4.Pair;
import v4.Intrinsics;

public final class MultiComparator implements Comparator {
    public final int kind;

    public MultiComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object left, Object right) {
        switch (this.kind) {
            case 0:
                InterfaceAddress3 interfaceAddress3 = (InterfaceAddress3) left;
                Regex regex = VpnDetector.vpnPattern;
                // Maps each interface name to 1 if isVpnName accepts it and to 0 otherwise, then
                // compares those keys.
                return GroupScreensKt.compareNullable(VpnDetector.isVpnName(interfaceAddress3.name) ? 1 : 0, VpnDetector.isVpnName(((InterfaceAddress3) right).name) ? 1 : 0);
            case 1:
                return GroupScreensKt.compareNullable(((Candidate) left).priority, ((Candidate) right).priority);
            case 2:
                Pair leftPair = (Pair) left;
                Pair rightPair = (Pair) right;
                // Only the second element of each Pair is read; a Candidate2 whose scope equals
                // the empty string gets key 1.
                return GroupScreensKt.compareNullable(Intrinsics.areEqual(((Candidate2) leftPair.second).scope, "") ? 1 : 0, Intrinsics.areEqual(((Candidate2) rightPair.second).scope, "") ? 1 : 0);
            case 3:
                String leftText = (String) left;
                String rightText = (String) right;
                // right is passed before left here and in case 4, reversing the order used by the
                // other cases for length and refresh rate.
                return GroupScreensKt.compareNullable(rightText.length(), leftText.length());
            case 4:
                return GroupScreensKt.compareNullable(((DisplayMode2) right).refreshRate, ((DisplayMode2) left).refreshRate);
            default:
                ServiceDescriptor serviceDescriptor = (ServiceDescriptor) left;
                List list = UpnpPortMapper.gatewayDeviceTypes;
                List serviceTypes = UpnpPortMapper.wanServiceTypes;
                // Compares positions in wanServiceTypes; a type absent from that list gets the -1
                // that indexOf returns.
                return GroupScreensKt.compareNullable(serviceTypes.indexOf(serviceDescriptor.serviceType), serviceTypes.indexOf(((ServiceDescriptor) right).serviceType));
        }
    }
}
