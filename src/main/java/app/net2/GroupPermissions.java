/*
 * Five boolean group permissions, with three shared presets and a fixed list of names. isAllowed
 * maps a name to its flag, and toMap walks permissionNames in order, so its keys always appear in
 * that order. copy builds a modified instance in which the mask bits choose which fields keep
 * their current value. Equality and hashing compare all five flags.
 */
package app.net2;

import kotlin.collections.CollectionsKt;
import java.util.LinkedHashMap;
import java.util.List;

public final class GroupPermissions {
    /**
     * This order fixes the key order in toMap, and every name here needs a matching case in
     * isAllowed, or toMap throws IllegalArgumentException.
     */
    public static final List permissionNames = CollectionsKt.listOf(new String[]{"removeMembers", "clearGroupBans", "changeSettings", "manageSharing", "terminateSessions"});
    /**
     * The default grants every permission except manageSharing.
     */
    public static final GroupPermissions defaultPermissions = new GroupPermissions(true, true, true, false, true);
    public static final GroupPermissions allPermissions = new GroupPermissions(true, true, true, true, true);
    public static final GroupPermissions noPermissions = new GroupPermissions(false, false, false, false, false);
    public final boolean removeMembers;
    public final boolean clearGroupBans;
    public final boolean changeSettings;
    public final boolean manageSharing;
    public final boolean terminateSessions;

    public GroupPermissions(boolean removeMembers, boolean clearGroupBans, boolean changeSettings, boolean manageSharing, boolean terminateSessions) {
        this.removeMembers = removeMembers;
        this.clearGroupBans = clearGroupBans;
        this.changeSettings = changeSettings;
        this.manageSharing = manageSharing;
        this.terminateSessions = terminateSessions;
    }

    /**
     * A set mask bit discards the passed argument and keeps the current value: 1 removeMembers, 2
     * clearGroupBans, 4 changeSettings, 8 manageSharing, 16 terminateSessions. For example,
     * copy(defaultPermissions, false, false, false, true, false, 23) keeps fields 1+2+4+16 from
     * the default and sets manageSharing to true, giving a value equal to allPermissions.
     */
    public static GroupPermissions copy(GroupPermissions $this, boolean removeMembers, boolean clearGroupBans, boolean changeSettings, boolean manageSharing, boolean terminateSessions, int mask) {
        if ((mask & 1) != 0) removeMembers = $this.removeMembers;
        if ((mask & 2) != 0) clearGroupBans = $this.clearGroupBans;
        if ((mask & 4) != 0) changeSettings = $this.changeSettings;
        if ((mask & 8) != 0) manageSharing = $this.manageSharing;
        if ((mask & 16) != 0) terminateSessions = $this.terminateSessions;
        return new GroupPermissions(removeMembers, clearGroupBans, changeSettings, manageSharing, terminateSessions);
    }

    /**
     * Matching is exact and case-sensitive; an unknown or differently cased name throws instead of
     * returning false, and a null name throws NullPointerException from the string switch.
     */
    public final boolean isAllowed(String permission) {
        switch (permission) {
            case "removeMembers":
                return this.removeMembers;
            case "clearGroupBans":
                return this.clearGroupBans;
            case "changeSettings":
                return this.changeSettings;
            case "manageSharing":
                return this.manageSharing;
            case "terminateSessions":
                return this.terminateSessions;
            default:
                throw new IllegalArgumentException("unknown permission " + permission);
        }
    }

    /**
     * For defaultPermissions this yields removeMembers=true, clearGroupBans=true,
     * changeSettings=true, manageSharing=false, terminateSessions=true, with boxed Boolean values.
     */
    public final LinkedHashMap toMap() {
        LinkedHashMap map = new LinkedHashMap();
        for (Object name : permissionNames) {
            map.put(name, this.isAllowed((String) name));
        }
        return map;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof GroupPermissions)) return false;
        GroupPermissions other = (GroupPermissions) obj;
        if (this.removeMembers != other.removeMembers) return false;
        if (this.clearGroupBans != other.clearGroupBans) return false;
        if (this.changeSettings != other.changeSettings) return false;
        if (this.manageSharing != other.manageSharing) return false;
        return this.terminateSessions == other.terminateSessions;
    }

    @Override
    public int hashCode() {
        // Flags are folded in declaration order with multiplier 31, matching the field order that
        // equals compares.
        int result = Boolean.hashCode(this.removeMembers);
        result = 31 * result + Boolean.hashCode(this.clearGroupBans);
        result = 31 * result + Boolean.hashCode(this.changeSettings);
        result = 31 * result + Boolean.hashCode(this.manageSharing);
        result = 31 * result + Boolean.hashCode(this.terminateSessions);
        return result;
    }

    @Override
    public String toString() {
        return "GroupPermissions(removeMembers=" + this.removeMembers + ", clearGroupBans=" + this.clearGroupBans + ", changeSettings=" + this.changeSettings + ", manageSharing=" + this.manageSharing + ", terminateSessions=" + this.terminateSessions + ")";
    }
}
