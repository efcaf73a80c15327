/*
 * Immutable default AutoAdjustMode choice for one peer and request id, compared and hashed by all
 * three fields.
 */
package app.session2;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsDeviceDefault {
    public final String peerId;
    public final String requestId;
    public final AutoAdjustMode choice;

    public SettingsDeviceDefault(String peerId, String requestId, AutoAdjustMode choice) {
        Intrinsics.checkNotNullParameter(peerId, "peerId");
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        Intrinsics.checkNotNullParameter(choice, "choice");
        this.peerId = peerId;
        this.requestId = requestId;
        this.choice = choice;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SettingsDeviceDefault)) {
            return false;
        }
        SettingsDeviceDefault settingsDeviceDefault = (SettingsDeviceDefault) other;
        // The mode is compared with ==, by identity, while the two strings go through Intrinsics.areEqual.
        return Intrinsics.areEqual(this.peerId, settingsDeviceDefault.peerId) && Intrinsics.areEqual(this.requestId, settingsDeviceDefault.requestId) && this.choice == settingsDeviceDefault.choice;
    }

    @Override
    public int hashCode() {
        // Seeds with peerId's hash times 31, adds requestId's hash and multiplies by 31,
        // then adds choice.hashCode without a multiplier. peerId and choice are dereferenced
        // directly, so a null in either would throw NullPointerException.
        return this.choice.hashCode() + ((this.peerId.hashCode() * 31 + this.requestId.hashCode()) * 31);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("SettingsDeviceDefault(peerId=").append(this.peerId).append(", requestId=").append(this.requestId).append(", choice=");
        sb.append(this.choice);
        sb.append(")");
        return sb.toString();
    }
}
