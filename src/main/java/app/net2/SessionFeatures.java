/*
 * Holds a negotiated feature set: a state string, selected and dropped entries, a limits map and
 * an optional error. getFeatureValue finds the value the controller chose for a named entry in
 * selected. isOddFile and getMaxFps build on that lookup, and getMaxFps also reads a bound from
 * limits. The constructor's last argument is a bit mask that swaps single arguments for fixed
 * values.
 */
package app.net2;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class SessionFeatures {
    public final String state;
    public final List selected;
    public final List dropped;
    public final Map limits;
    public final String error;

    public SessionFeatures(String state, List selected, List dropped, Map limits, String error, int defaultMask) {
        // Set bits in defaultMask replace the matching argument with its default
        List defaultList = CollectionsKt.emptyList();
        Map defaultMap = MapsKt.emptyMap();
        // Bit 8 replaces limits, 2 selected, 4 dropped and 16 error; no bit touches state. E.g.
        // mask 6 keeps limits and error but sets both lists to CollectionsKt.emptyList().
        if ((defaultMask & 8) != 0) {
            limits = defaultMap;
        }
        if ((defaultMask & 2) != 0) {
            selected = defaultList;
        }
        if ((defaultMask & 4) != 0) {
            dropped = defaultList;
        }
        if ((defaultMask & 16) != 0) {
            error = null;
        }
        this.state = state;
        this.selected = selected;
        this.dropped = dropped;
        this.limits = limits;
        this.error = error;
    }

    public final boolean isOddFile() {
        String key = "file.oddf";
        int value = getFeatureValue(key);
        // A missing entry yields 0, so this is true only when the controller chose the value 4.
        return value == 4;
    }

    public final int getMaxFps() {
        int frameRate = getFeatureValue("video.frame-rate");
        // The limits entry counts only when the controller chose frame-rate value 1; every other
        // case returns 60.
        if (frameRate == 1) {
            Map map = limits;
            String key = "video.max-fps";
            Object raw = map.get(key);
            // The cast throws ClassCastException if the map holds a non-Integer under this key; a
            // missing key gives null and falls through to 60.
            Integer integerValue = (Integer) raw;
            if (integerValue != null) {
                int integer = integerValue.intValue();
                // Accepts 24 to 480 inclusive; e.g. 120 is returned, while 15 or 500 fall back to
                // 60.
                boolean within_range = 24 <= integer && integer < 481;
                if (!within_range) integerValue = null;
                if (integerValue != null) return integerValue.intValue();
            }
        }
        return 60;
    }

    // Value of the first selected entry with this name that the controller chose, else 0
    public final int getFeatureValue(String name) {
        Iterator iterator = this.selected.iterator();

        Object found = null;
        while (iterator.hasNext()) {
            Object entry = iterator.next();
            PortEntry entryObj = (PortEntry) entry;
            boolean name_match = entryObj.name.equals(name);
            // Entries from any other source are skipped even when the name matches, and the first
            // match wins if a name repeats.
            if (name_match && Intrinsics.areEqual(entryObj.side, "controller")) {
                found = entry;
                break;
            }
        }

        PortEntry portEntry = (PortEntry) found;
        if (portEntry == null) return 0;
        int value = portEntry.version;
        return value;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        else if (!(other instanceof SessionFeatures)) return false;
        else {
            SessionFeatures otherItem = (SessionFeatures) other;
            if (!Intrinsics.areEqual(this.state, otherItem.state)) return false;
            if (!Intrinsics.areEqual(this.selected, otherItem.selected)) return false;
            if (!Intrinsics.areEqual(this.dropped, otherItem.dropped)) return false;
            if (!Intrinsics.areEqual(this.limits, otherItem.limits)) return false;
            return Intrinsics.areEqual(this.error, otherItem.error);
        }
    }

    public int hashCode() {
        // state, both lists and limits are hashed without null checks, so only error may be null
        // here.
        int result = this.state.hashCode();
        result = result * 31 + this.selected.hashCode();
        result = result * 31 + this.dropped.hashCode();
        result = result * 31 + this.limits.hashCode();
        result = result * 31 + (this.error == null ? 0 : this.error.hashCode());
        return result;
    }

    public String toString() {
        return "SessionFeatures(state=" + this.state + ", selected=" + this.selected + ", dropped=" + this.dropped + ", limits=" + this.limits + ", error=" + this.error + ")";
    }
}
