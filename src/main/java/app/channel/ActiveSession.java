/*
 * A session that depends on the coordinator it was made through, closed when the coordinator's
 * key changes.
 */
package app.channel;

public interface ActiveSession {
    void close();
}
