/*
 * Single integer refresh rate that acts as a Transformer of DeviceStreamPreferences. It passes
 * itself and the preferences to NetworkUtils for the update, and equality and hashing use only the
 * value.
 */
package app.net2;

public final class RefreshRate implements Transformer {
    public final int value;

    public RefreshRate(int i) {
        this.value = i;
    }

    @Override
    public DeviceStreamPreferences transform(DeviceStreamPreferences p0) {
        return NetworkUtils.updatePreferences(this, p0);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RefreshRate)) {
            return false;
        }
        RefreshRate that = (RefreshRate) other;
        if (this.value != that.value) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public String toString() {
        return "RefreshRate(value=" + this.value + ")";
    }
}
