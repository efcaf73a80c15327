/*
 * Holds a key, a value and a timestamp, built from a key id and bytes.
 */
package app.net2;

public final class KeyRecord2 {
    public final Object value;
    public final Object key;
    public long timestamp;

    public KeyRecord2(long time, String keyId, byte[] value) {
        this.timestamp = time;
        this.key = keyId;
        this.value = value;
    }
}
