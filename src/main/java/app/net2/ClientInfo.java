/*
 * Immutable record of a client identity: an internal client string, a label, major and minor
 * version numbers and a long sequence number, all fixed at construction.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;


public final class ClientInfo {
    public final int major;
    public final int minor;
    public final String internalClient;
    public final long sequence;
    public final String label;

    public ClientInfo(String internalClient, String label, int major, int minor, long sequence) {
        Intrinsics.checkNotNullParameter(internalClient, "internalClient");
        this.major = major;
        this.minor = minor;
        this.internalClient = internalClient;
        this.sequence = sequence;
        this.label = label;
    }
}
