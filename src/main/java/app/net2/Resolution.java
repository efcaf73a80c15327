/*
 * A resolution choice for one device and target, as text such as "1920x1080"; NetworkUtils applies
 * it to the stored stream preferences. Equality and hashing use only value.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class Resolution implements Transformer {
    public final String value;

    public Resolution(String value) {
        this.value = value;
    }

    @Override
    public DeviceStreamPreferences transform(DeviceStreamPreferences p0) {
        return NetworkUtils.updatePreferences(this, p0);
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof Resolution && Intrinsics.areEqual(this.value, ((Resolution) other).value));
    }

    @Override
    public int hashCode() {
        return this.value == null ? 0 : this.value.hashCode();
    }

    @Override
    public String toString() {
        return "Resolution(value=" + this.value + ")";
    }
}
