/*
 * Immutable result of feature negotiation for one session. controllerValue looks up the version of
 * a feature that the controller chose. usesOddFrameFile and getFrameRate derive settings from that
 * lookup, and getFrameRate also reads the limits map.
 */
package app.session;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptyMap;
import kotlin.jvm.internal.Intrinsics;

/**
 * The feature set of one session: its state, selected and dropped features, limits and error.
 */
public final class SessionFeatures {
    public final String state;
    public final List selected;
    public final List dropped;
    public final Map limits;
    public final String error;

    /**
     * Bits of mask replace arguments with defaults: 2 gives an empty selected list, 4 an empty
     * dropped list, 8 an empty limits map and 16 a null error, while state is always taken as
     * passed. E.g. mask 24 keeps selected and dropped but makes limits empty and error null.
     */
    public SessionFeatures(String state, List selected, List dropped, Map limits, String error, int mask) {
        EmptyList emptyList = EmptyList.INSTANCE;
        Map limitsOrDefault = (mask & 8) != 0 ? EmptyMap.INSTANCE : limits;
        List selectedOrDefault = (mask & 2) != 0 ? emptyList : selected;
        List droppedOrDefault = (mask & 4) != 0 ? emptyList : dropped;
        String errorOrDefault = (mask & 16) != 0 ? null : error;
        this.state = state;
        this.selected = selectedOrDefault;
        this.dropped = droppedOrDefault;
        this.limits = limitsOrDefault;
        this.error = errorOrDefault;
    }

    /**
     * Returns the version of the first selected feature whose name equals key and whose initiator
     * is "controller", or 0 when none matches. A feature with the same name but another initiator
     * is passed over.
     */
    public static int controllerValue(SessionFeatures features, String key) {
        Iterator iterator = features.selected.iterator();
        Object match = null;
        while (true) {
            if (iterator.hasNext()) {
                Object next = iterator.next();
                if (((SelectedFeature) next).name.equals(key) && Intrinsics.areEqual(((SelectedFeature) next).initiator, "controller")) {
                    match = next;
                    break;
                }
            } else {
                break;
            }
        }
        SelectedFeature feature = (SelectedFeature) match;
        if (feature != null) {
            return feature.version;
        }
        return 0;
    }

    public final boolean usesOddFrameFile() {
        // True only for a controller-selected "file.oddf" at version 4; when it is absent the
        // lookup gives 0 and this returns false.
        return controllerValue(this, "file.oddf") == 4;
    }

    public final int getFrameRate() {
        // Only version 1 of the controller's "video.frame-rate" enables the limit; any other
        // version, including 0 when absent, falls back to 60.
        if (controllerValue(this, "video.frame-rate") == 1) {
            Integer num = (Integer) this.limits.get("video.max-fps");
            Integer maxFps = null;
            if (num != null) {
                int intValue = num.intValue();
                // Accepts 24 through 480 inclusive; e.g. 120 gives 120, while 20, 500 or a missing
                // key give 60.
                if (24 <= intValue && intValue < 481) {
                    maxFps = num;
                }
            }
            if (maxFps != null) {
                return maxFps.intValue();
            }
        }
        return 60;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SessionFeatures)) {
            return false;
        }
        SessionFeatures sessionFeatures = (SessionFeatures) other;
        return Intrinsics.areEqual(this.state, sessionFeatures.state) && Intrinsics.areEqual(this.selected, sessionFeatures.selected) && Intrinsics.areEqual(this.dropped, sessionFeatures.dropped) && Intrinsics.areEqual(this.limits, sessionFeatures.limits) && Intrinsics.areEqual(this.error, sessionFeatures.error);
    }

    @Override
    public int hashCode() {
        // The lists and the map are hashed directly, and a null error adds 0.
        int hash = (this.limits.hashCode() + androidx.lifecycle.n0_2.e(androidx.lifecycle.n0_2.e(this.state.hashCode() * 31, 31, this.selected), 31, this.dropped)) * 31;
        String error = this.error;
        return hash + (error == null ? 0 : error.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("SessionFeatures(state=");
        builder.append(this.state);
        builder.append(", selected=");
        builder.append(this.selected);
        builder.append(", dropped=");
        builder.append(this.dropped);
        builder.append(", limits=");
        builder.append(this.limits);
        builder.append(", error=");
        return androidx.lifecycle.n0_2.r(builder, this.error, ")");
    }
}
