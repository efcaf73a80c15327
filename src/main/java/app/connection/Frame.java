/*
 * Holds a frame's int type, label and byte payload; the array is kept as passed, not copied.
 */
package app.connection;

public final class Frame {
    public final byte[] data;
    public final String label;
    public final int type;

    public Frame(int type, String label, byte[] data) {
        this.data = data;
        this.label = label;
        this.type = type;
    }
}
