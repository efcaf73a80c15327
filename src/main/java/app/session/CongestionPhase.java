/*
 * Enumerates ten congestion phases, from none through loss, queueing, stall, probing and recovery,
 * each with a lowercase hyphenated label.
 */
package app.session;

public enum CongestionPhase {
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

     private CongestionPhase(String label) {
          this.label = label;
     }
}
