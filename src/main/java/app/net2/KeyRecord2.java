/*
 * Holds a key, a value and a timestamp. It is built from a key id and bytes, or from a
 * GatewayEntry and a list (the first commit's empty form over two o1.Cell holders stands in
 * neither build).
 */
package app.net2;

import java.util.ArrayList;

public final class KeyRecord2 {
    public final Object value;
    public final Object key;
    public long timestamp;

    public KeyRecord2(long time, String keyId, byte[] value) {
        this.timestamp = time;
        this.key = keyId;
        this.value = value;
    }

    public KeyRecord2(GatewayEntry gateway, long time, ArrayList values) {
        this.key = gateway;
        this.timestamp = time;
        this.value = values;
    }
}
