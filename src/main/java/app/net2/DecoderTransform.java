/*
 * A PortMappingPolicy that sets the software value of a ControllerSettings. normalize returns a
 * modified copy, while accepts writes that copy back into a session and mirrors the flag into its
 * softwareDecoder field.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class DecoderTransform extends PortMappingPolicy {
    public final boolean software;

    public DecoderTransform(boolean software) {
        this.software = software;
    }

    /**
     * Replaces the session's streamConfig with a copy whose software value comes from this policy,
     * then mirrors the same flag into softwareDecoder. The value argument is not read and the result is
     * always false.
     */
    @Override
    public final boolean accepts(StreamSession streamSession, DisplayInfo displayInfo, long value) {
        Intrinsics.checkNotNullParameter(streamSession, "policy");
        ControllerSettings controllerSettings = streamSession.streamConfig;
        Intrinsics.checkNotNullParameter(controllerSettings, "saved");
        boolean software = this.software;
        streamSession.streamConfig = ControllerSettings.copy(controllerSettings, null, 0, null, null, null, null, 0, null, 0, software, 0, 0, null, null, 0.0d, 0.0d, 0.0d, false, false, null, null, 2096639);
        streamSession.softwareDecoder = software;
        return false;
    }

    /**
     * Builds the same copy as accepts but leaves every session untouched.
     */
    @Override
    public final ControllerSettings normalize(ControllerSettings controllerSettings) {
        Intrinsics.checkNotNullParameter(controllerSettings, "saved");
        return ControllerSettings.copy(controllerSettings, null, 0, null, null, null, null, 0, null, 0, this.software, 0, 0, null, null, 0.0d, 0.0d, 0.0d, false, false, null, null, 2096639);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof DecoderTransform) && this.software == ((DecoderTransform) obj).software;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.software);
    }

    public final String toString() {
        return "Decoder(software=" + this.software + ")";
    }
}
