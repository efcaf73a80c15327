/*
 * Counters of the startup throughput check for one target mode: settling samples, low, healthy
 * and starved samples, attempts, the target size, fps and codec, and whether the check is done.
 */
package app.net2;

public final class ThroughputCheck {
    public boolean complete;
    public int settling;
    public int lowCount;
    public int healthyCount;
    public int starvedCount;
    public int attempts;
    public int width;
    public int height;
    public int fps;
    public boolean hevc;
}
