/*
 * Switches the video codec, either on a live session through apply or on stored settings through
 * transform. Both paths first check the codec against ControllerSettings.CODECS and leave
 * everything untouched when it is not listed. apply then rewrites the session settings, clears
 * isH264, records codecPref, requests a new config and returns whatever enterProbation reports for
 * the given time.
 */
package app.session;

import androidx.lifecycle.n0_2;
import v4.Intrinsics;

public final class CodecPolicy extends Adjustment {
    public final String codec;

    public CodecPolicy(String codec) {
        Intrinsics.checkNotNullParameter(codec, "codec");
        this.codec = codec;
    }

    @Override
    public final boolean apply(StreamSession streamSession, Display2 display, long time) {
        Intrinsics.checkNotNullParameter(streamSession, "policy");
        String codec = this.codec;
        Intrinsics.checkNotNullParameter(codec, "codec");
        // An unlisted codec returns false before any session field is touched.
        if (!ControllerSettings.CODECS.contains(codec)) {
            return false;
        }
        ControllerSettings controllerSettings = streamSession.settings;
        Intrinsics.checkNotNullParameter(controllerSettings, "saved");
        streamSession.settings = ControllerSettings.CODECS.contains(codec) ? ControllerSettings.copyWith(controllerSettings, null, 0, null, null, codec, null, 0, null, 0, false, 0, 0, null, null, 0.0d, 0.0d, 0.0d, false, false, 524271) : controllerSettings;
        streamSession.isH264 = false;
        streamSession.codecPref = codec;
        // With "auto" the existing useHevc value is kept; any other listed codec sets it, to true
        // only for "hevc".
        if (!Intrinsics.areEqual(codec, "auto")) {
            streamSession.useHevc = codec.equals("hevc");
        }
        streamSession.requestConfig();
        return streamSession.enterProbation(time);
    }

    @Override
    public final ControllerSettings transform(ControllerSettings saved) {
        Intrinsics.checkNotNullParameter(saved, "saved");
        // An unlisted codec returns saved itself rather than a copy.
        if (!ControllerSettings.CODECS.contains(this.codec)) {
            return saved;
        }
        return ControllerSettings.copyWith(saved, null, 0, null, null, this.codec, null, 0, null, 0, false, 0, 0, null, null, 0.0d, 0.0d, 0.0d, false, false, 524271);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof CodecPolicy) && Intrinsics.areEqual(this.codec, ((CodecPolicy) other).codec);
    }

    public final int hashCode() {
        return this.codec.hashCode();
    }

    public final String toString() {
        return n0_2.o("Codec(codec=", this.codec, ")");
    }
}
