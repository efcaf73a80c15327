/*
 * Holds a list of FeatureDeclaration entries and an optional limits map, and turns them into an ordered map
 * for output. toMap writes a fixed schema number, then each feature converted by its own toMap,
 * then the limits only when present. Equality and hashing go by value over both fields.
 */
package app.net2;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class FeatureManifest {
    public final List features;
    public final java.util.Map limits;

    public FeatureManifest(List features, java.util.Map limits) {
        this.features = features;
        this.limits = limits;
    }

    public final LinkedHashMap toMap() {
        ArrayList featureMaps = new ArrayList(CollectionsKt.collectionSizeOrDefault(this.features, 10));
        for (Object feature : this.features) {
            // Every element must be a FeatureDeclaration, or this cast throws ClassCastException partway
            // through the loop.
            featureMaps.add(((FeatureDeclaration) feature).toMap());
        }
        // LinkedHashMap keeps insertion order, so the keys always come out as schema, features,
        // then limits; schema is the boxed Long 1.
        LinkedHashMap res = MapsKt.linkedMapOf(new Pair("schema", 1L), new Pair("features", featureMaps));
        java.util.Map limits_ = this.limits;
        // A null limits map leaves the key out entirely rather than writing a null value.
        if (limits_ != null) {
            res.put("limits", MapsKt.toMap(limits_));
        }
        return res;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof FeatureManifest)) return false;
        FeatureManifest other = (FeatureManifest) obj;
        if (!Intrinsics.areEqual(this.features, other.features)) return false;
        return Intrinsics.areEqual(this.limits, other.limits);
    }

    @Override
    public int hashCode() {
        int result = this.features.hashCode();
        result = 31 * result + (this.limits != null ? this.limits.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "FeatureManifest(features=" + this.features + ", limits=" + this.limits + ")";
    }
}
