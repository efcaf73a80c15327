/*
 * Policy rule that moves a stream session to one codec, either live through apply or on saved
 * settings through normalize. The codec must appear in ControllerSettings.CODECS; otherwise both
 * methods leave their input unchanged. Rules compare and hash by codec alone, so two rules for the
 * same codec are interchangeable.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class CodecRule extends PortMappingPolicy {
    public final String codec;

    public CodecRule(String codec) {
        Intrinsics.checkNotNullParameter(codec, "codec");
        this.codec = codec;
    }

    @Override
    public final boolean accepts(StreamSession streamSession, DisplayInfo displayInfo, long timestamp) {
        Intrinsics.checkNotNullParameter(streamSession, "policy");
        String codec = this.codec;
        Intrinsics.checkNotNullParameter(codec, "codec");
        // An unlisted codec is rejected here, before any field of the session is touched.
        List codecs = ControllerSettings.CODECS;
        if (!codecs.contains(codec)) {
            return false;
        }
        // Switching to a different codec clears the AV1 abandonment, forceH264 and preferHevc; reapplying
        // the codec already chosen keeps them as they were.
        if (!codec.equals(streamSession.codecChoice)) {
            streamSession.hdrActive = false;
            streamSession.forceH264 = false;
            streamSession.preferHevc = false;
        }
        ControllerSettings controllerSettings = streamSession.streamConfig;
        Intrinsics.checkNotNullParameter(controllerSettings, "saved");
        // streamConfig becomes a copy carrying the new codec, the same transformation normalize
        // applies to saved settings.
        streamSession.streamConfig = codecs.contains(codec)
                ? ControllerSettings.copy(controllerSettings, null, 0, null, null, codec, null, 0, null, 0, false, 0, 0, null, null, 0.0d, 0.0d, 0.0d, false, false, null, null, 2097135)
                : controllerSettings;
        streamSession.h264Fallback = false;
        streamSession.codecChoice = codec;
        // For "auto" hevcAllowed keeps its old value; any other listed codec sets it false for
        // "h264" and true otherwise.
        if (!Intrinsics.areEqual(codec, "auto")) {
            streamSession.hevcAllowed = !codec.equals("h264");
        }
        // All session fields are set before these two calls, so the codec update and the config
        // sent out both see the new choice.
        streamSession.updateCodecChoice();
        streamSession.sendStreamConfig();
        // apply returns false on every path, whether or not the codec was accepted.
        return false;
    }

    @Override
    public final ControllerSettings normalize(ControllerSettings controllerSettings) {
        Intrinsics.checkNotNullParameter(controllerSettings, "saved");
        return ControllerSettings.CODECS.contains(this.codec) ? ControllerSettings.copy(controllerSettings, null, 0, null, null, this.codec, null, 0, null, 0, false, 0, 0, null, null, 0.0d, 0.0d, 0.0d, false, false, null, null, 2097135) : controllerSettings;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CodecRule)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.codec, ((CodecRule) obj).codec)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.codec.hashCode();
    }

    public final String toString() {
        return "Codec(codec=" + this.codec + ")";
    }
}
