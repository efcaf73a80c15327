/*
 * Holds one immutable snapshot of the agent's state. It covers its own identity and key,
 * connection status and error details, NAT readiness, known devices and groups, the coordinator
 * node choice and latency, a pending node switch and an announcement. Every field is final, so a
 * change means building a new instance, either through the constructor or through copy. copy takes
 * each field from the old snapshot or from an argument according to a bit mask. equals and
 * hashCode cover all twenty-three fields, so two snapshots are equal only when every field
 * matches.
 */
package app.net;

import app.net2.Announcement;
import app.net2.CoordinatorError;
import app.net2.GroupState;
import kotlin.collections.SetsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class AgentState {
    /**
     * Seven coordinator error code strings, gathered into one static set when the class loads and
     * shared by every instance.
     */
    public static final Set fatalErrorCodes = SetsKt.setOf(new String[]{"device_banned", "device_administratively_disconnected", "device_key_mismatch", "invalid_device_proof", "protocol_incompatible", "coordinator_udp_encryption_required", "device_globally_banned"});
    public final Announcement announcement;
    public final boolean canResetCoordinator;
    public final List coordinatorNodes;
    /**
     * Boxed, like clockSkewMs, so it can be null. equals compares it with Intrinsics.areEqual and
     * hashCode counts a null as 0, so two snapshots that both lack a value still match.
     */
    public final Long coordinatorLatencyMs;
    public final String coordinatorNode;
    public final String coordinatorNodePin;
    public final int deviceLists;
    public final List devices;
    public final String endpointKey;
    /**
     * Nullable and stored apart from the plain error string, so copy can replace one and keep the
     * other.
     */
    public final CoordinatorError errorExplanation;
    public final String error;
    public final GroupState groups;
    public final Long clockSkewMs;
    public final boolean natReady;
    public final String natObserved;
    public final String natPunchStrategy;
    public final NodeSwitch nodeSwitch;
    /**
     * The only field copy never replaces: there is no argument for it and mask bit 1 is never
     * read, so every copy keeps the source's selfId. hashCode calls selfId.hashCode() directly, so
     * hashing needs it non-null.
     */
    public final String selfId;
    public final String selfName;
    /**
     * hashCode calls status.hashCode() without a null guard, so a snapshot with a null status
     * cannot be hashed.
     */
    public final ConnectionState status;
    public final boolean administrativelyDisconnected;
    public final boolean featureNegotiation;
    public final String trustRole;

    /**
     * Parameters come in a different order from the field declarations. That order runs selfId,
     * selfName, endpointKey, status, error and on to announcement. copy, equals, hashCode and
     * toString all use the same order, so a new field has to be placed the same way in all five.
     */
    public AgentState(String str, String str2, String str3, ConnectionState connectionState, String str4, boolean z, boolean z2, String str5, boolean z3, String str6, List list, int i, GroupState groupState, Long l, CoordinatorError coordinatorError, boolean z4, Long l2, String str7, List list2, String str8, String str9, NodeSwitch nodeSwitch, Announcement announcement) {
        // Only groups and coordinatorNodes are checked. Every other reference, devices included,
        // is stored as given, null or not.
        Intrinsics.checkNotNullParameter(groupState, "groups");
        Intrinsics.checkNotNullParameter(list2, "coordinatorNodes");
        this.selfId = str;
        this.selfName = str2;
        this.endpointKey = str3;
        this.status = connectionState;
        this.error = str4;
        this.canResetCoordinator = z;
        this.administrativelyDisconnected = z2;
        this.trustRole = str5;
        this.natReady = z3;
        this.natObserved = str6;
        this.devices = list;
        this.deviceLists = i;
        this.groups = groupState;
        this.clockSkewMs = l;
        this.errorExplanation = coordinatorError;
        this.featureNegotiation = z4;
        this.coordinatorLatencyMs = l2;
        this.natPunchStrategy = str7;
        this.coordinatorNodes = list2;
        this.coordinatorNode = str8;
        this.coordinatorNodePin = str9;
        this.nodeSwitch = nodeSwitch;
        this.announcement = announcement;
    }

    /**
     * Builds a new snapshot from agentState. If bit 1<<k of i2 is set, the k-th constructor field
     * keeps its old value; if the bit is clear, that field takes the matching argument. Bit 2
     * selects selfName, bit 4 endpointKey, and so on up to bit 4194304 for announcement. For
     * example, i2 = 8388598 (bits 2 through 4194304 set, except 8) gives a copy that differs only
     * in status. With i2 = 0, every field except selfId comes from the arguments.
     */
    public static AgentState copy(AgentState agentState, String str, String str2, ConnectionState connectionState, String str3, boolean z, boolean z2, String str4, boolean z3, String str5, ArrayList arrayList, int i, GroupState groupState, Long l, CoordinatorError coordinatorError, boolean z4, Long l2, String str6, List list, String str7, String str8, NodeSwitch nodeSwitch, Announcement announcement, int i2) {
        String str10 = agentState.selfId;
        String str11 = (i2 & 2) != 0 ? agentState.selfName : str;
        String str12 = (i2 & 4) != 0 ? agentState.endpointKey : str2;
        ConnectionState connectionState2 = (i2 & 8) != 0 ? agentState.status : connectionState;
        String str13 = (i2 & 16) != 0 ? agentState.error : str3;
        boolean z5 = (i2 & 32) != 0 ? agentState.canResetCoordinator : z;
        boolean z6 = (i2 & 64) != 0 ? agentState.administrativelyDisconnected : z2;
        String str14 = (i2 & 128) != 0 ? agentState.trustRole : str4;
        boolean z7 = (i2 & 256) != 0 ? agentState.natReady : z3;
        String str15 = (i2 & 512) != 0 ? agentState.natObserved : str5;
        // The devices argument is typed ArrayList, while the field accepts any List. A kept value
        // stays whatever List the source held.
        List list2 = (i2 & 1024) != 0 ? agentState.devices : arrayList;
        int i3 = (i2 & 2048) != 0 ? agentState.deviceLists : i;
        GroupState groupState2 = (i2 & 4096) != 0 ? agentState.groups : groupState;
        Long l3 = (i2 & 8192) != 0 ? agentState.clockSkewMs : l;
        CoordinatorError coordinatorError2 = (i2 & 16384) != 0 ? agentState.errorExplanation : coordinatorError;
        boolean z8 = (i2 & 32768) != 0 ? agentState.featureNegotiation : z4;
        Long l4 = (i2 & 65536) != 0 ? agentState.coordinatorLatencyMs : l2;
        String str16 = (i2 & 131072) != 0 ? agentState.natPunchStrategy : str6;
        List list3 = (i2 & 262144) != 0 ? agentState.coordinatorNodes : list;
        String str17 = str11;
        String str18 = (i2 & 524288) != 0 ? agentState.coordinatorNode : str7;
        String str19 = (i2 & 1048576) != 0 ? agentState.coordinatorNodePin : str8;
        NodeSwitch nodeSwitch2 = (i2 & 2097152) != 0 ? agentState.nodeSwitch : nodeSwitch;
        Announcement announcement2 = (i2 & 4194304) != 0 ? agentState.announcement : announcement;
        agentState.getClass();
        // The checks run on the merged values. null may therefore be passed for groups or
        // coordinatorNodes whenever bits 4096 or 262144 keep the source's values.
        Intrinsics.checkNotNullParameter(groupState2, "groups");
        Intrinsics.checkNotNullParameter(list3, "coordinatorNodes");
        return new AgentState(str10, str17, str12, connectionState2, str13, z5, z6, str14, z7, str15, list2, i3, groupState2, l3, coordinatorError2, z8, l4, str16, list3, str18, str19, nodeSwitch2, announcement2);
    }

    public final GroupState getGroups() {
        return this.groups;
    }

    /**
     * True only for ConnectionState.ONLINE, compared by reference. Any other status, and null,
     * gives false.
     */
    public final boolean isOnline() {
        return this.status == ConnectionState.ONLINE;
    }

    /**
     * Compares field by field in constructor order and returns false at the first mismatch.
     * References go through Intrinsics.areEqual, while status and the int and boolean fields use
     * ==. devices and coordinatorNodes are therefore compared by their own list equals.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AgentState)) {
            return false;
        }
        AgentState agentState = (AgentState) obj;
        if (!Intrinsics.areEqual(this.selfId, agentState.selfId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selfName, agentState.selfName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.endpointKey, agentState.endpointKey)) {
            return false;
        }
        if (this.status != agentState.status) {
            return false;
        }
        if (!Intrinsics.areEqual(this.error, agentState.error)) {
            return false;
        }
        if (this.canResetCoordinator != agentState.canResetCoordinator) {
            return false;
        }
        if (this.administrativelyDisconnected != agentState.administrativelyDisconnected) {
            return false;
        }
        if (!Intrinsics.areEqual(this.trustRole, agentState.trustRole)) {
            return false;
        }
        if (this.natReady != agentState.natReady) {
            return false;
        }
        if (!Intrinsics.areEqual(this.natObserved, agentState.natObserved)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.devices, agentState.devices)) {
            return false;
        }
        if (this.deviceLists != agentState.deviceLists) {
            return false;
        }
        if (!Intrinsics.areEqual(this.groups, agentState.groups)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.clockSkewMs, agentState.clockSkewMs)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.errorExplanation, agentState.errorExplanation)) {
            return false;
        }
        if (this.featureNegotiation != agentState.featureNegotiation) {
            return false;
        }
        if (!Intrinsics.areEqual(this.coordinatorLatencyMs, agentState.coordinatorLatencyMs)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.natPunchStrategy, agentState.natPunchStrategy)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.coordinatorNodes, agentState.coordinatorNodes)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.coordinatorNode, agentState.coordinatorNode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.coordinatorNodePin, agentState.coordinatorNodePin)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nodeSwitch, agentState.nodeSwitch)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.announcement, agentState.announcement)) {
            return false;
        }
        return true;
    }

    /**
     * Folds all fields, in constructor order, into one int. The running value is multiplied by 31
     * before the next field is added, and each nullable field adds 0 when null. selfName, the
     * booleans, deviceLists and the two lists are folded the same way. It reads the same
     * fields as equals, so equal snapshots get equal hashes, and overflow simply wraps in int
     * arithmetic.
     */
    public final int hashCode() {
        int m = (this.selfId.hashCode() * 31 + this.selfName.hashCode()) * 31;
        String str = this.endpointKey;
        int hashCode = (this.status.hashCode() + ((m + (str == null ? 0 : str.hashCode())) * 31)) * 31;
        String str2 = this.error;
        int f = ((((hashCode + (str2 == null ? 0 : str2.hashCode())) * 31 + Boolean.hashCode(this.canResetCoordinator)) * 31) + Boolean.hashCode(this.administrativelyDisconnected)) * 31;
        String str3 = this.trustRole;
        int f2 = ((f + (str3 == null ? 0 : str3.hashCode())) * 31 + Boolean.hashCode(this.natReady)) * 31;
        String str4 = this.natObserved;
        int c = ((((f2 + (str4 == null ? 0 : str4.hashCode())) * 31 + this.devices.hashCode()) * 31) + Integer.hashCode(this.deviceLists)) * 31;
        int hashCode2 = (this.groups.hashCode() + c) * 31;
        Long l = this.clockSkewMs;
        int hashCode3 = (hashCode2 + (l == null ? 0 : l.hashCode())) * 31;
        CoordinatorError coordinatorError = this.errorExplanation;
        int f3 = ((hashCode3 + (coordinatorError == null ? 0 : coordinatorError.hashCode())) * 31 + Boolean.hashCode(this.featureNegotiation)) * 31;
        Long l2 = this.coordinatorLatencyMs;
        int hashCode4 = (f3 + (l2 == null ? 0 : l2.hashCode())) * 31;
        String str5 = this.natPunchStrategy;
        int e = ((hashCode4 + (str5 == null ? 0 : str5.hashCode())) * 31 + this.coordinatorNodes.hashCode()) * 31;
        String str6 = this.coordinatorNode;
        int hashCode5 = (e + (str6 == null ? 0 : str6.hashCode())) * 31;
        String str7 = this.coordinatorNodePin;
        int hashCode6 = (hashCode5 + (str7 == null ? 0 : str7.hashCode())) * 31;
        NodeSwitch nodeSwitch = this.nodeSwitch;
        int hashCode7 = (hashCode6 + (nodeSwitch == null ? 0 : nodeSwitch.hashCode())) * 31;
        Announcement announcement = this.announcement;
        return hashCode7 + (announcement != null ? announcement.hashCode() : 0);
    }

    /**
     * Produces "AgentState(selfId=..., selfName=..., ..., announcement=...)" with fields in
     * constructor order. StringBuilder.append writes a null reference as the text null, so absent
     * values still appear under their names.
     */
    public final String toString() {
        String str = this.selfId;
        String str2 = this.selfName;
        String str3 = this.endpointKey;
        ConnectionState connectionState = this.status;
        String str4 = this.error;
        boolean z = this.canResetCoordinator;
        boolean z2 = this.administrativelyDisconnected;
        String str5 = this.trustRole;
        boolean z3 = this.natReady;
        String str6 = this.natObserved;
        List list = this.devices;
        int i = this.deviceLists;
        GroupState groupState = this.groups;
        Long l = this.clockSkewMs;
        CoordinatorError coordinatorError = this.errorExplanation;
        boolean z4 = this.featureNegotiation;
        Long l2 = this.coordinatorLatencyMs;
        String str7 = this.natPunchStrategy;
        List list2 = this.coordinatorNodes;
        String str8 = this.coordinatorNode;
        String str9 = this.coordinatorNodePin;
        NodeSwitch nodeSwitch = this.nodeSwitch;
        Announcement announcement = this.announcement;
        // The builder starts with the first five pieces, ending with the endpointKey label, so
        // appending resumes with its value.
        StringBuilder m = new StringBuilder("AgentState(selfId=").append(str).append(", selfName=").append(str2).append(", endpointKey=");
        m.append(str3);
        m.append(", status=");
        m.append(connectionState);
        m.append(", error=");
        m.append(str4);
        m.append(", canResetCoordinator=");
        m.append(z);
        m.append(", administrativelyDisconnected=");
        m.append(z2);
        m.append(", trustRole=");
        m.append(str5);
        m.append(", natReady=");
        m.append(z3);
        m.append(", natObserved=");
        m.append(str6);
        m.append(", devices=");
        m.append(list);
        m.append(", deviceLists=");
        m.append(i);
        m.append(", groups=");
        m.append(groupState);
        m.append(", clockSkewMs=");
        m.append(l);
        m.append(", errorExplanation=");
        m.append(coordinatorError);
        m.append(", featureNegotiation=");
        m.append(z4);
        m.append(", coordinatorLatencyMs=");
        m.append(l2);
        m.append(", natPunchStrategy=");
        m.append(str7);
        m.append(", coordinatorNodes=");
        m.append(list2);
        m.append(", coordinatorNode=");
        m.append(str8);
        m.append(", coordinatorNodePin=");
        m.append(str9);
        m.append(", nodeSwitch=");
        m.append(nodeSwitch);
        m.append(", announcement=");
        m.append(announcement);
        m.append(")");
        return m.toString();
    }
}
