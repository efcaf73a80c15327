/*
 * Holds a key, a value and a timestamp. It is built empty with two new Cell objects, from a key id
 * and bytes, or from a GatewayEntry and a list.
 */
package app.net2;

import java.util.ArrayList;
import o1.Cell;
import u5.GatewayEntry;

public final class KeyRecord2 {
    public final Object value;
    public final Object key;
    /**
     * Stays 0 when the no-argument constructor is used.
     */
    public long timestamp;

    public KeyRecord2() {
        this.key = new Cell();
        this.value = new Cell();
    }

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
