/*
 * The mapping the port mapper is asked to keep: this device's UDP socket (address and port) and
 * the description the router entry carries.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class MappingRequest {
    public final int internalPort;
    public final String internalAddress;
    public final String description;

    public MappingRequest(int internalPort, String internalAddress, String description) {
        Intrinsics.checkNotNullParameter(internalAddress, "internalAddress");
        Intrinsics.checkNotNullParameter(description, "description");
        this.internalPort = internalPort;
        this.internalAddress = internalAddress;
        this.description = description;
    }
}
