/*
 * A throughput decision together with the mode it applies to.
 */
package app.net2;

public final class ThroughputVerdict {
    public final ThroughputDecision decision;
    public final DisplayMode2 target;

    public ThroughputVerdict(ThroughputDecision decision, DisplayMode2 target) {
        this.decision = decision;
        this.target = target;
    }
}
