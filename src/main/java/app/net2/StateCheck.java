/*
 * Function0 check that reports whether index is still current for the PortMapper and whether the
 * captured UdpLink's route still passes isValidRoute.
 */
package app.net2;

import kotlin.jvm.functions.Function0;

public final class StateCheck implements Function0 {

    public final PortMapper target;
    public final int index;
    public final UdpLink request;

    public StateCheck(PortMapper target, int index, UdpLink request) {
        this.target = target;
        this.index = index;
        this.request = request;
    }

    @Override
    public final Object invoke() {
        boolean z;
        PortMapper portMapper = this.target;
        // isValidRoute runs only when the index is current. The answer is boxed as a Boolean to
        // fit the Object return type.
        if (portMapper.isCurrent(this.index)) {
            UdpLink udpLink = this.request;
            if (portMapper.isValidRoute(udpLink.network, udpLink.route.value, udpLink.internalAddress)) {
                z = true;
                return z;
            }
        }
        z = false;
        return z;
    }
}
