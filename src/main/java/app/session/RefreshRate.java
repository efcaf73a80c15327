/*
 * Adjustment that applies a requested refresh rate, either to a live StreamSession through apply
 * or to stored ControllerSettings through transform. apply writes the rate into the session's
 * settings and resets its frame-rate state. When the session is not the host and has a positive
 * size, it re-requests the current resolution. It then requests a config, ticks the session at the
 * given time, and returns the result of entering probation. A rate outside the accepted range
 * leaves the session untouched, and apply returns false.
 */
package app.session;

import androidx.lifecycle.n0_2;
import app.runtime.Intrinsics;

public final class RefreshRate extends Adjustment {
    public final int refreshRate;

    public RefreshRate(int refreshRate) {
        this.refreshRate = refreshRate;
    }

    @Override
    public final boolean apply(StreamSession streamSession, Display2 display2, long atMs) {
        Intrinsics.checkNotNullParameter(streamSession, "policy");
        int rate = this.refreshRate;
        // Only refresh rates from 24 to 480 are accepted.
        if (24 <= rate && rate < 481) {
            ControllerSettings saved = streamSession.settings;
            Intrinsics.checkNotNullParameter(saved, "saved");
            if (24 <= rate && rate < 481) {
                // The copy gets the new rate, and transform builds the same copy with the same
                // arguments, so both paths store identical settings for a given rate.
                saved = ControllerSettings.copyWith(saved, null, 0, null, null, null, null, 0, null, rate, false, 0, 0, null, null, 0.0, 0.0, 0.0, false, false, 524031);
            }
            streamSession.settings = saved;
            // Besides setting the new frame rate, the session's size lock is released and its
            // reported fps reset to 0.
            streamSession.sizeLocked = false;
            streamSession.setFrameRate(this.refreshRate);
            streamSession.reportedFps = 0;
            // Only a non-host session whose width and height are both above 0 re-requests its
            // current resolution at atMs. For example, 1920x1080 is re-sent, but 0x1080 is
            // skipped.
            if (!streamSession.isHost) {
                int width = streamSession.streamWidth;
                if (width > 0) {
                    int height = streamSession.streamHeight;
                    if (height > 0) {
                        streamSession.requestResolution(atMs, width, height);
                    }
                }
            }
            // The config request, the tick and probation all use atMs and run after the new
            // settings are in place. apply returns whatever enterProbation reports.
            streamSession.requestConfig();
            streamSession.onTick(atMs);
            return streamSession.enterProbation(atMs);
        }
        return false;
    }

    @Override
    public final ControllerSettings transform(ControllerSettings controllerSettings2) {
        // Counterpart of apply that touches no session: an accepted rate such as 144 yields a new
        // settings copy, while 23 or 481 returns the same object unchanged.
        Intrinsics.checkNotNullParameter(controllerSettings2, "saved");
        int rate = this.refreshRate;
        return (24 <= rate && rate < 481) ? ControllerSettings.copyWith(controllerSettings2, null, 0, null, null, null, null, 0, null, rate, false, 0, 0, null, null, 0.0, 0.0, 0.0, false, false, 524031) : controllerSettings2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RefreshRate)) {
            return false;
        }
        RefreshRate other = (RefreshRate) obj;
        // Equality depends only on the rate, so two RefreshRate(60) adjustments are
        // interchangeable.
        return this.refreshRate == other.refreshRate;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.refreshRate);
    }

    @Override
    public final String toString() {
        return n0_2.m(this.refreshRate, "RefreshRate(refreshRate=", ")");
    }
}
