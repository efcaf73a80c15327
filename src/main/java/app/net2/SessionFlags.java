/*
 * Mutable state of the stream-settings probe of a stream session: whether it is armed and probing,
 * when the probation started and how long it has run, the previous probation, and the failure
 * count. It has no logic.
 */
package app.net2;

public final class SessionFlags {
    public boolean probing;
    public boolean armed;
    public boolean hasPrevious;
    public Long previousAt;
    public boolean recent;
    public boolean confirmed;
    public long elapsed;
    public long startedAt;
    public int failures;
}
