/*
 * What ClipboardSync learns from a clip's description before reading it: the clip's timestamp and
 * whether its text may be read (plain or HTML text that is not marked sensitive).
 */
package app.session2;

public final class ClipboardSyncDescription {
    public final long timestamp;
    public final boolean canReadText;

    public ClipboardSyncDescription(long timestamp, boolean canReadText) {
        this.timestamp = timestamp;
        this.canReadText = canReadText;
    }
}
