/*
 * Recovery states, each carrying its lowercase hyphenated text in label, such as "heavy-loss" for
 * HEAVY_LOSS.
 */
package app.net2;

public enum RecoveryState {
    NONE("none"),
    START_CAP("start-cap"),
    LOSS("loss"),
    HEAVY_LOSS("heavy-loss"),
    QUEUE("queue"),
    HEAVY_QUEUE("heavy-queue"),
    STALL("stall"),
    PROBE("probe"),
    IGNORED("ignored"),
    RECOVERY("recovery");


    public final String label;

    RecoveryState(String label) {
        this.label = label;
    }
}
