/*
 * Holds one static list of ten feature name strings. The list is built once when the class is
 * initialized and is shared by every reader.
 */
package app.session;

import app.collections.ArrayLists;

import java.util.List;

public abstract class SupportedFeatures {
    public static final List features = ArrayLists.listOf(new String[]{"p2p-udp", "device-directory", "administrative-terminate-v1", "coordinator-groups-v1", "coordinator-room-lifecycle-v1", "remote-control", "input-pointer", "input-direct-touch", "native-media", "nat-predict1"});
}
