/*
 * The refused routes a retry run tries again: the network they were refused on, each route with
 * its error and due time, and when the series of failures began.
 */
package app.net2;

import java.util.ArrayList;

public final class RetryState {
    public final GatewayEntry network;
    public final ArrayList failures;
    public final long since;

    public RetryState(GatewayEntry network, ArrayList failures, long since) {
        this.network = network;
        this.failures = failures;
        this.since = since;
    }
}
