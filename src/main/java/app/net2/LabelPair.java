/*
 * Abstract base holding an immutable key and value string for its subclasses.
 */
package app.net2;

public abstract class LabelPair {
    public final String key;
    public final String value;

    public LabelPair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
