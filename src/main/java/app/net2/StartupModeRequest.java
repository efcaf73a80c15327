/*
 * Pairs the StreamRequest that was sent with the DeviceStreamPreferences that were remembered, and
 * compares and hashes them as one value over both.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class StartupModeRequest {
    public final StreamRequest sent;
    public final DeviceStreamPreferences remembered;

    public StartupModeRequest(StreamRequest sent, DeviceStreamPreferences remembered) {
        // Each argument goes to the same helper with its parameter name before it is stored.
        // hashCode calls hashCode on both fields, so neither may be null.
        Intrinsics.checkNotNullParameter(sent, "sent");
        Intrinsics.checkNotNullParameter(remembered, "remembered");
        this.sent = sent;
        this.remembered = remembered;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof StartupModeRequest)) return false;
        StartupModeRequest startupModeRequest = (StartupModeRequest) other;
        if (!Intrinsics.areEqual(this.sent, startupModeRequest.sent)) return false;
        return Intrinsics.areEqual(this.remembered, startupModeRequest.remembered);
    }

    @Override
    public final int hashCode() {
        return this.remembered.hashCode() + (this.sent.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "StartupModeRequest(sent=" + this.sent + ", remembered=" + this.remembered + ")";
    }
}
