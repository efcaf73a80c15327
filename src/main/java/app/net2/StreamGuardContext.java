/*
 * Immutable value holding a target frame rate and a flag for a constant-rate source, compared and
 * hashed on both fields.
 */
package app.net2;

public final class StreamGuardContext {
    public final int targetFps;
    public final boolean constantRateSource;

    public StreamGuardContext(int targetFps, boolean constantRateSource) {
        this.targetFps = targetFps;
        this.constantRateSource = constantRateSource;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StreamGuardContext)) {
            return false;
        }
        StreamGuardContext streamGuardContext = (StreamGuardContext) obj;
        if (this.targetFps != streamGuardContext.targetFps) {
            return false;
        }
        return this.constantRateSource == streamGuardContext.constantRateSource;
    }

    @Override
    public final int hashCode() {
        // targetFps times 31 plus Boolean.hashCode of the flag, so 30 fps with true gives 930 +
        // 1231 = 2161.
        return Boolean.hashCode(this.constantRateSource) + (Integer.hashCode(this.targetFps) * 31);
    }

    @Override
    public final String toString() {
        return "StreamGuardContext(targetFps=" + this.targetFps + ", constantRateSource=" + this.constantRateSource + ")";
    }
}
