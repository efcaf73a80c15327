/*
 * Immutable value with a name, a role and a version list; toMap turns it into a map keyed "name",
 * "role" and "versions", and equals, hashCode and toString cover all three fields.
 */
package app.net2;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A single feature declaration: a name, a role and a list of versions.
 */
public final class FeatureDeclaration {
    public final String name;
    public final String role;
    public final List versions;

    public FeatureDeclaration(String name, String role, List versions) {
        this.name = name;
        this.role = role;
        this.versions = versions;
    }

    public final LinkedHashMap toMap() {
        // versions is passed through k4.m_2.i1 before going into the map, while name and role go
        // in as they are.
        return MapsKt.linkedMapOf(new Pair[]{new Pair("name", this.name), new Pair("role", this.role), new Pair("versions", CollectionsKt.toList(this.versions))});
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof FeatureDeclaration)) {
            return false;
        }
        FeatureDeclaration declaration = (FeatureDeclaration) object;
        if (!Intrinsics.areEqual(this.name, declaration.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.role, declaration.role)) {
            return false;
        }
        // Versions compare as whole lists, so the same versions in a different order make two
        // declarations unequal.
        if (!Intrinsics.areEqual(this.versions, declaration.versions)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash covers versions, name and role, the fields equals compares, so equal
        // declarations hash alike.
        return this.versions.hashCode() + (this.name.hashCode() * 31 + this.role.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("FeatureDeclaration(name=");
        sb.append(this.name);
        sb.append(", role=");
        sb.append(this.role);
        sb.append(", versions=");
        sb.append(this.versions);
        sb.append(")");
        return sb.toString();
    }
}
