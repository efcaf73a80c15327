/*
 * Immutable wrapper around one boolean, hostMissing, with value equality: two gates are equal
 * exactly when their flags match.
 */
package app.session;

public final class MicrophoneHostGate {
    public final boolean hostMissing;

    public MicrophoneHostGate(boolean hostMissing) {
        this.hostMissing = hostMissing;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof MicrophoneHostGate) {
                MicrophoneHostGate other = (MicrophoneHostGate) o;
                if (this.hostMissing == other.hostMissing) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so only two hash values occur.
        return Boolean.hashCode(this.hostMissing);
    }

    @Override
    public final String toString() {
        return "MicrophoneHostGate(hostMissing=" + this.hostMissing + ")";
    }
}
