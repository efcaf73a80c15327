/*
 * Static constants: a pattern for 64 lowercase hex characters and the list of protocol feature
 * names.
 */
package app.net2;

import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;
import java.util.List;

public abstract class ProtocolFeatures {
    public static final Regex hexKeyPattern = new Regex("^[0-9a-f]{64}$");
    public static final List featureNames = CollectionsKt.listOf(new String[]{"p2p-udp", "device-directory", "administrative-terminate-v1", "coordinator-groups-v1", "coordinator-room-lifecycle-v1", "manifest1", "remote-control", "input-pointer", "input-direct-touch", "native-media", "nat-predict1"});
}
