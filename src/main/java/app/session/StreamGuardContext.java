/*
 * Pairs a target frame rate with a constantRateSource flag as a value object; equality and hashing
 * use both fields, and both must match for two contexts to be equal.
 */
package app.session;

public final class StreamGuardContext {
    public final int targetFps;
    public final boolean constantRateSource;

    public StreamGuardContext(int targetFps, boolean constantRateSource) {
        this.targetFps = targetFps;
        this.constantRateSource = constantRateSource;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof StreamGuardContext) && this.targetFps == ((StreamGuardContext) obj).targetFps && this.constantRateSource == ((StreamGuardContext) obj).constantRateSource;
        }
        return true;
    }

    public int hashCode() {
        // For example, targetFps 30 with constantRateSource true gives 30 * 31 + 1231 = 2161.
        return (Integer.hashCode(this.targetFps) * 31) + Boolean.hashCode(this.constantRateSource);
    }

    public String toString() {
        return "StreamGuardContext(targetFps=" + this.targetFps + ", constantRateSource=" + this.constantRateSource + ")";
    }
}
