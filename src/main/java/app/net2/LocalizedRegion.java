/*
 * Immutable value pairing an English and a Chinese region name, with equality and hashing over
 * both fields.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class LocalizedRegion {
    public final String english;
    public final String chinese;

    public LocalizedRegion(String english, String str) {
        this.english = english;
        this.chinese = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocalizedRegion)) {
            return false;
        }
        LocalizedRegion localizedRegion = (LocalizedRegion) obj;
        return Intrinsics.areEqual(this.english, localizedRegion.english) && Intrinsics.areEqual(this.chinese, localizedRegion.chinese);
    }

    @Override
    public final int hashCode() {
        // Both names must be non-null, because hashCode is called on each of them directly.
        int hash = this.english.hashCode();
        return (hash * 31) + this.chinese.hashCode();
    }

    @Override
    public final String toString() {
        // In the debug text the Chinese name is labelled zhCN.
        return "Region(en=" + this.english + ", zhCN=" + this.chinese + ")";
    }
}
