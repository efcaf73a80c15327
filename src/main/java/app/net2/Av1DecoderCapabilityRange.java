/*
 * Holds the limits of one AV1 decoder: width and height ranges each with an alignment step, and a
 * minimum and maximum frame rate. It is stored inside Av1DecoderCandidate, so its equals and
 * hashCode decide part of whether two candidates match. All eight values are kept exactly as
 * passed to the constructor.
 */
package app.net2;

public final class Av1DecoderCapabilityRange {
    public final int minWidth;
    public final int maxWidth;
    public final int widthAlignment;
    public final int minHeight;
    public final int maxHeight;
    public final int heightAlignment;
    public final double minFrameRate;
    public final double maxFrameRate;

    public Av1DecoderCapabilityRange(int minWidth, int maxWidth, int widthAlignment, int minHeight, int maxHeight, int heightAlignment, double minFrameRate, double maxFrameRate) {
        this.minWidth = minWidth;
        this.maxWidth = maxWidth;
        this.widthAlignment = widthAlignment;
        this.minHeight = minHeight;
        this.maxHeight = maxHeight;
        this.heightAlignment = heightAlignment;
        this.minFrameRate = minFrameRate;
        this.maxFrameRate = maxFrameRate;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Av1DecoderCapabilityRange)) {
            return false;
        }
        Av1DecoderCapabilityRange av1DecoderCapabilityRange = (Av1DecoderCapabilityRange) obj;
        if (this.minWidth != av1DecoderCapabilityRange.minWidth) {
            return false;
        }
        if (this.maxWidth != av1DecoderCapabilityRange.maxWidth) {
            return false;
        }
        if (this.widthAlignment != av1DecoderCapabilityRange.widthAlignment) {
            return false;
        }
        if (this.minHeight != av1DecoderCapabilityRange.minHeight) {
            return false;
        }
        if (this.maxHeight != av1DecoderCapabilityRange.maxHeight) {
            return false;
        }
        if (this.heightAlignment != av1DecoderCapabilityRange.heightAlignment) {
            return false;
        }
        // Frame rates use Double.compare, so NaN equals NaN and 0.0 differs from -0.0, in line
        // with Double.hashCode used for them.
        if (Double.compare(this.minFrameRate, av1DecoderCapabilityRange.minFrameRate) != 0) {
            return false;
        }
        if (Double.compare(this.maxFrameRate, av1DecoderCapabilityRange.maxFrameRate) == 0) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // Fields are folded in declaration order with multiplier 31, starting from minWidth, and
        // maxFrameRate's hash is added last without a final multiply; reordering fields would
        // change every hash value.
        return Double.hashCode(this.maxFrameRate) + ((((((Integer.hashCode(this.minWidth) * 31 + Integer.hashCode(this.maxWidth)) * 31 + Integer.hashCode(this.widthAlignment)) * 31 + Integer.hashCode(this.minHeight)) * 31 + Integer.hashCode(this.maxHeight)) * 31 + Integer.hashCode(this.heightAlignment)) * 31 + Double.hashCode(this.minFrameRate)) * 31;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Av1DecoderCapabilityRange(minWidth=").append(this.minWidth).append(", maxWidth=").append(this.maxWidth).append(", widthAlignment=");
        sb.append(this.widthAlignment).append(", minHeight=").append(this.minHeight).append(", maxHeight=");
        sb.append(this.maxHeight).append(", heightAlignment=").append(this.heightAlignment).append(", minFrameRate=");
        return sb.append(this.minFrameRate).append(", maxFrameRate=").append(this.maxFrameRate).append(")").toString();
    }
}
