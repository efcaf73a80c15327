/*
 * Pairs two optional strings, daily and backup, into an immutable value that is compared field by
 * field.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class BuiltInKeys {
    public final String daily;
    public final String backup;

    public BuiltInKeys(String daily, String backup) {
        this.daily = daily;
        this.backup = backup;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BuiltInKeys)) {
            return false;
        }
        BuiltInKeys builtInKeys = (BuiltInKeys) obj;
        return Intrinsics.areEqual(this.daily, builtInKeys.daily) && Intrinsics.areEqual(this.backup, builtInKeys.backup);
    }

    /**
     * Either field may be null: a null hashes as 0, and equals compares through
     * Intrinsics.areEqual, so two holders with both fields null are equal.
     */
    public final int hashCode() {
        String str = this.daily;
        int iHashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.backup;
        return iHashCode + (str2 != null ? str2.hashCode() : 0);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("BuiltInKeys(daily=");
        sb.append(this.daily);
        sb.append(", backup=");
        sb.append(this.backup);
        sb.append(")");
        return sb.toString();
    }
}
