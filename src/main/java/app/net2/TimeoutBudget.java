/*
 * Sets the connection deadlines once, at creation, from the attempt count or from a fixed 20
 * seconds. Both the deadline and the 20-second ceiling are capped at limitMillis.
 */
package app.net2;

public final class TimeoutBudget {
    public final int attempts;
    public Integer maxRetries;
    public final long startMillis;
    public final long limitMillis;
    public final long ceilingMillis;
    public long deadlineMillis;
    public long currentMillis;
    public boolean connected;
    public boolean paused;
    public boolean closed;

    public TimeoutBudget(int attempts, long startMillis, boolean fixedBudget, long limitMillis) {
        this.attempts = attempts;
        this.startMillis = startMillis;
        this.limitMillis = limitMillis;
        long budget;
        if (!fixedBudget) {
            // 7s for the last attempt, 3s for each earlier one, at least 20s in total
            long total = 0L;
            for (int attempt = 0; attempt < attempts; attempt++) {
                long step = 7000L;
                if (attempt + 1 < attempts) {
                    // Math.min(7000L, 3000L) is always 3000.
                    step = Math.min(7000L, 3000L);
                }
                total += step;
            }
            // For example, 3 attempts give 3000 + 3000 + 7000 = 13000, raised to 20000; 6 attempts
            // give 22000. Zero attempts give 20000.
            budget = Math.max(20000L, total);
        } else {
            budget = 20000L;
        }
        // For example, start 1000, budget 20000 and limit 15000 give a deadline of 15000.
        this.deadlineMillis = Math.min(limitMillis, startMillis + budget);
        this.ceilingMillis = Math.min(this.limitMillis, this.startMillis + 20000L);
        this.currentMillis = this.startMillis;
    }
}
