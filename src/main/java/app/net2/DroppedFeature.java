package app.net2;

/**
 * Wraps one PortEntry the peers could not agree on. equals and hashCode delegate to it, so feature must not be null.
 */
public final class DroppedFeature {
    public final PortEntry feature;

    public DroppedFeature(PortEntry selectedFeature) {
        this.feature = selectedFeature;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof DroppedFeature) {
            DroppedFeature droppedFeature = (DroppedFeature) obj;
            if (!this.feature.equals(droppedFeature.feature)) {
                return false;
            }
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return this.feature.hashCode() * 31 - 1361687991;
    }

    /**
     * The missing part of the text is fixed and does not depend on feature.
     */
    public final String toString() {
        return "DroppedFeature(feature=" + this.feature + ", missing=file.oddf)";
    }
}
