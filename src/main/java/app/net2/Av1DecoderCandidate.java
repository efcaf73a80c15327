/*
 * Describes one decoder for the video/av01 mime type by name, canonical name, profile list and
 * size and frame-rate range, and gives it value equality. The mime type and the encoder, hardware,
 * software-only and query-failed flags are not stored. toString prints them as the fixed values
 * shown, so they never differ between instances.
 */
package app.net2;

import java.util.ArrayList;

public final class Av1DecoderCandidate {
    public final String name;
    public final String canonicalName;
    /**
     * profiles is compared with the list's own equals, so two candidates match only when their
     * profile lists hold equal items in the same order.
     */
    public final ArrayList profiles;
    public final Av1DecoderCapabilityRange capabilityRange;

    public Av1DecoderCandidate(String name, String canonicalName, ArrayList profiles, Av1DecoderCapabilityRange capabilityRange) {
        this.name = name;
        this.canonicalName = canonicalName;
        this.profiles = profiles;
        this.capabilityRange = capabilityRange;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Av1DecoderCandidate)) {
            return false;
        }
        Av1DecoderCandidate av1DecoderCandidate = (Av1DecoderCandidate) obj;
        // The Boolean terms involve only constants, so the outcome depends on name, canonicalName,
        // profiles and capabilityRange alone; all four are dereferenced or compared directly.
        if (this.name.equals(av1DecoderCandidate.name) && this.canonicalName.equals(av1DecoderCandidate.canonicalName) && Boolean.valueOf(false).equals(false) && Boolean.valueOf(true).equals(true) && Boolean.valueOf(false).equals(false) && this.profiles.equals(av1DecoderCandidate.profiles) && this.capabilityRange.equals(av1DecoderCandidate.capabilityRange)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // The same four fields are folded in with multiplier 31 alongside fixed terms, which keeps
        // the hash consistent with equals. name, canonicalName, profiles and capabilityRange must
        // be non-null or this throws.
        return Boolean.hashCode(false) + ((this.capabilityRange.hashCode() + ((this.profiles.hashCode() + ((Boolean.valueOf(false).hashCode() + ((Boolean.valueOf(true).hashCode() + ((Boolean.valueOf(false).hashCode() + ((((this.canonicalName.hashCode() + (this.name.hashCode() * 31)) * 31) - 1662735862) * 31)) * 31)) * 31)) * 31)) * 31)) * 31);
    }

    public final String toString() {
        return new StringBuilder("Av1DecoderCandidate(name=").append(this.name).append(", canonicalName=").append(this.canonicalName).append(", mimeType=video/av01, isEncoder=")
                .append(Boolean.FALSE).append(", isHardwareAccelerated=").append(Boolean.TRUE).append(", isSoftwareOnly=").append(Boolean.FALSE)
                .append(", profiles=").append(this.profiles).append(", capabilityRange=").append(this.capabilityRange).append(", queryFailed=false)")
                .toString();
    }
}
