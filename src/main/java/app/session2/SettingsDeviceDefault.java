/*
 * Immutable default AutoAdjustMode choice for one peer and request id, compared and hashed by all
 * three fields.
 */
package app.session2;

import androidx.lifecycle.n0_2;
import strings.StringFormat;

public final class SettingsDeviceDefault {
    public final String peerId;
    public final String requestId;
    public final AutoAdjustMode choice;

    public SettingsDeviceDefault(String peerId, String requestId, AutoAdjustMode choice) {
        x4.j_2.f(peerId, "peerId");
        x4.j_2.f(requestId, "requestId");
        x4.j_2.f(choice, "choice");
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
        // The mode is compared with ==, by identity, while the two strings go through x4.j_2.b.
        return x4.j_2.b(this.peerId, settingsDeviceDefault.peerId) && x4.j_2.b(this.requestId, settingsDeviceDefault.requestId) && this.choice == settingsDeviceDefault.choice;
    }

    @Override
    public int hashCode() {
        // Seeds with peerId's hash times 31, passes that with 31 and requestId through n0_2.d,
        // then adds choice.hashCode without a multiplier. peerId and choice are dereferenced
        // directly, so a null in either would throw NullPointerException.
        return this.choice.hashCode() + n0_2.d(this.peerId.hashCode() * 31, 31, this.requestId);
    }

    @Override
    public String toString() {
        StringBuilder sb = StringFormat.newBuilder("SettingsDeviceDefault(peerId=", this.peerId, ", requestId=", this.requestId, ", choice=");
        sb.append(this.choice);
        sb.append(")");
        return sb.toString();
    }
}
