/*
 * Immutable set of per-device stream overrides, where a null field means no override. withChoice
 * applies one policy object to a copy, calling copyWith$default with a mask that keeps the two
 * fields the policy does not touch. Invalid values return the current instance unchanged, while
 * codec and reset policies return null instead of a copy, so callers must handle null.
 */
package app.net2;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceStreamPreferences {

    public final String resolution;
    public final Integer refreshRate;
    public final Integer bitrateMbps;

    public DeviceStreamPreferences(String resolution, Integer refreshRate, Integer bitrateMbps) {
        this.resolution = resolution;
        this.refreshRate = refreshRate;
        this.bitrateMbps = bitrateMbps;
    }

    // Each set bit in mask keeps the corresponding value of prefs instead of the given one.
    public static DeviceStreamPreferences copyWith$default(DeviceStreamPreferences prefs, String resolution, Integer refreshRate, Integer bitrateMbps, int mask) {
        if ((mask & 1) != 0) {
            resolution = prefs.resolution;
        }
        if ((mask & 2) != 0) {
            refreshRate = prefs.refreshRate;
        }
        if ((mask & 4) != 0) {
            bitrateMbps = prefs.bitrateMbps;
        }
        return new DeviceStreamPreferences(resolution, refreshRate, bitrateMbps);
    }

    /**
     * Masks used below: 6 replaces only resolution, 5 only refreshRate, and 3 only bitrateMbps.
     */
    public final DeviceStreamPreferences withChoice(PortMappingPolicy portMappingPolicy) {
        DeviceStreamPreferences devicePrefs;
        Intrinsics.checkNotNullParameter(portMappingPolicy, "choice");
        devicePrefs = this;
        if (portMappingPolicy instanceof ResolutionRule) {
            String value = ((ResolutionRule) portMappingPolicy).value;
            // "client" clears the resolution override, and "host" is stored as given without
            // validation.
            if (Intrinsics.areEqual(value, "client")) {
                return copyWith$default(this, null, null, null, 6);
            }
            if (Intrinsics.areEqual(value, "host")) {
                return copyWith$default(this, value, null, null, 6);
            }
            // Other strings are kept only if NetworkUtils.validateResolution returns non-null.
            // The original string is stored, not the validated result.
            if (NetworkUtils.validateResolution(value) == null) {
                return devicePrefs;
            }
            return copyWith$default(this, value, null, null, 6);
        }
        if (portMappingPolicy instanceof RefreshRatePolicy) {
            int refreshRate = ((RefreshRatePolicy) portMappingPolicy).refreshRate;
            // Zero clears the refresh override and 24 to 480 inclusive is stored, so 120 sets 120
            // while 20 or 500 leaves this instance unchanged.
            if (refreshRate == 0) {
                return copyWith$default(this, null, null, null, 5);
            }
            return (24 > refreshRate || refreshRate >= 481) ? devicePrefs : copyWith$default(this, null, Integer.valueOf(refreshRate), null, 5);
        }
        // Any policy type other than the five handled here throws NoWhenBranchMatchedException.
        if (!(portMappingPolicy instanceof BitrateSetting)) {
            if (!(portMappingPolicy instanceof CodecRule) && !(portMappingPolicy instanceof DecoderTransform)) {
                throw new NoWhenBranchMatchedException();
            }
            return null;
        }
        // An automatic bitrate clears the override. Otherwise the bitrate is clamped to 3..100000
        // before it is boxed.
        return copyWith$default(this, null, null, ((BitrateSetting) portMappingPolicy).automatic ? null : Integer.valueOf(RangesKt.coerceIn(((BitrateSetting) portMappingPolicy).bitrate, 3, 100000)), 3);
    }

    /**
     * Value equality over all three nullable fields. hashCode counts null as 0, which keeps it
     * consistent with equals.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof DeviceStreamPreferences) && Intrinsics.areEqual(this.resolution, ((DeviceStreamPreferences) obj).resolution) && Intrinsics.areEqual(this.refreshRate, ((DeviceStreamPreferences) obj).refreshRate) && Intrinsics.areEqual(this.bitrateMbps, ((DeviceStreamPreferences) obj).bitrateMbps);
        }
        return true;
    }

    public int hashCode() {
        int result = this.resolution == null ? 0 : this.resolution.hashCode();
        return (((result * 31) + (this.refreshRate == null ? 0 : this.refreshRate.hashCode())) * 31) + (this.bitrateMbps != null ? this.bitrateMbps.hashCode() : 0);
    }

    public String toString() {
        return "DeviceStreamPreferences(resolution=" + this.resolution + ", refreshRate=" + this.refreshRate + ", bitrateMbps=" + this.bitrateMbps + ")";
    }
}
