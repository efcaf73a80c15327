/*
 * Snapshot of an agent's connection: identity, status and error details, coordinator and NAT data,
 * and device and group data, all held in final fields. Changes go through copy$default, which
 * builds a new instance and always keeps selfId from the source. equals, hashCode and toString
 * cover all eighteen instance fields, so two snapshots holding the same values compare equal and
 * hash alike.
 */
package app.signal;

import app.session.CoordinatorErrorExplanation;
import app.session.GroupState;
import i4.a0_2;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class AgentState {
    /**
     * Holds seven error code strings, built once when the class loads; no method of AgentState
     * consults it.
     */
    public static final Set<String> fatalErrorCodes = a0_2.Z(new String[]{"device_banned", "device_administratively_disconnected", "device_key_mismatch", "invalid_device_proof", "protocol_incompatible", "coordinator_udp_encryption_required", "device_globally_banned"});
    public final boolean administrativelyDisconnected;
    public final boolean canResetCoordinator;
    /**
     * Both Long fields may be null; equals accepts that, and hashCode counts a null as 0.
     */
    public final Long clockSkewMs;
    public final Long coordinatorLatencyMs;
    /**
     * Set independently of devices; nothing here ties it to the list's size.
     */
    public final int deviceLists;
    /**
     * Raw List; the constructor takes any List, but copy$default only accepts an ArrayList for it.
     */
    public final List devices;
    public final String endpointKey;
    public final CoordinatorErrorExplanation errorExplanation;
    public final String error;
    public final boolean featureNegotiation;
    public final GroupState groups;
    public final String natObserved;
    public final String natPunchStrategy;
    public final boolean natReady;
    public final String selfId;
    public final String selfName;
    /**
     * Must be non-null, since hashCode calls status.hashCode() directly; isOnline reads it.
     */
    public final AgentStatus status;
    public final String trustRole;

    /**
     * groups goes to v4.j_2.e with its name before any field is assigned; every other argument is
     * stored as given, and selfId must also be non-null for hashCode to work.
     */
    public AgentState(String selfId, String selfName, String endpointKey, AgentStatus status, String error, boolean canResetCoordinator, boolean administrativelyDisconnected, String trustRole, boolean natReady, String natObserved, List devices, int deviceLists, GroupState groups, Long clockSkewMs, CoordinatorErrorExplanation errorExplanation, boolean featureNegotiation, Long coordinatorLatencyMs, String natPunchStrategy) {
        v4.j_2.e(groups, "groups");
        this.selfId = selfId;
        this.selfName = selfName;
        this.endpointKey = endpointKey;
        this.status = status;
        this.error = error;
        this.canResetCoordinator = canResetCoordinator;
        this.administrativelyDisconnected = administrativelyDisconnected;
        this.trustRole = trustRole;
        this.natReady = natReady;
        this.natObserved = natObserved;
        this.devices = devices;
        this.deviceLists = deviceLists;
        this.groups = groups;
        this.clockSkewMs = clockSkewMs;
        this.errorExplanation = errorExplanation;
        this.featureNegotiation = featureNegotiation;
        this.coordinatorLatencyMs = coordinatorLatencyMs;
        this.natPunchStrategy = natPunchStrategy;
    }

    // Each set bit in mask keeps the current value of the matching field instead of the argument.
    public static AgentState copy$default(AgentState agentState, String selfName, String endpointKey, AgentStatus status, String error, boolean canResetCoordinator, boolean administrativelyDisconnected, String trustRole, boolean natReady, String natObserved, ArrayList devices, int deviceLists, GroupState groups, Long clockSkewMs, CoordinatorErrorExplanation errorExplanation, boolean featureNegotiation, Long coordinatorLatencyMs, String natPunchStrategy, int mask) {
        // Bit 1 is never tested because selfId has no parameter, so a copy always keeps the
        // source's selfId. Example: mask 24 (8 | 16) keeps status and error from agentState and
        // takes every other field from the arguments.
        String newSelfName = (mask & 2) != 0 ? agentState.selfName : selfName;
        String newEndpointKey = (mask & 4) != 0 ? agentState.endpointKey : endpointKey;
        AgentStatus newStatus = (mask & 8) != 0 ? agentState.status : status;
        String newError = (mask & 16) != 0 ? agentState.error : error;
        boolean newCanResetCoordinator = (mask & 32) != 0 ? agentState.canResetCoordinator : canResetCoordinator;
        boolean newAdministrativelyDisconnected = (mask & 64) != 0 ? agentState.administrativelyDisconnected : administrativelyDisconnected;
        String newTrustRole = (mask & 128) != 0 ? agentState.trustRole : trustRole;
        boolean newNatReady = (mask & 256) != 0 ? agentState.natReady : natReady;
        String newNatObserved = (mask & 512) != 0 ? agentState.natObserved : natObserved;
        // The argument is an ArrayList but the source's value may be any List, so the local is
        // typed List.
        List newDevices = (mask & 1024) != 0 ? agentState.devices : devices;
        int newDeviceLists = (mask & 2048) != 0 ? agentState.deviceLists : deviceLists;
        GroupState newGroups = (mask & 4096) != 0 ? agentState.groups : groups;
        Long newClockSkewMs = (mask & 8192) != 0 ? agentState.clockSkewMs : clockSkewMs;
        CoordinatorErrorExplanation newErrorExplanation = (mask & 16384) != 0 ? agentState.errorExplanation : errorExplanation;
        boolean newFeatureNegotiation = (mask & 32768) != 0 ? agentState.featureNegotiation : featureNegotiation;
        Long newCoordinatorLatencyMs = (mask & 65536) != 0 ? agentState.coordinatorLatencyMs : coordinatorLatencyMs;
        String newNatPunchStrategy = (mask & 131072) != 0 ? agentState.natPunchStrategy : natPunchStrategy;
        // If no bit is set, nothing above touches agentState, so a null source throws
        // NullPointerException here, before groups is checked.
        agentState.getClass();
        // Runs on the chosen value, whether it came from the source or the argument; the
        // constructor checks it again.
        v4.j_2.e(newGroups, "groups");
        return new AgentState(agentState.selfId, newSelfName, newEndpointKey, newStatus, newError, newCanResetCoordinator, newAdministrativelyDisconnected, newTrustRole, newNatReady, newNatObserved, newDevices, newDeviceLists, newGroups, newClockSkewMs, newErrorExplanation, newFeatureNegotiation, newCoordinatorLatencyMs, newNatPunchStrategy);
    }

    /**
     * CONNECTING and AUTHENTICATING count as not online; only ONLINE returns true.
     */
    public final boolean isOnline() {
        return this.status == AgentStatus.ONLINE;
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares fields in declaration order and returns false at the first mismatch; object
        // fields go through v4.j_2.a, while status, the booleans and deviceLists use direct
        // comparison, which for an enum means identity.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AgentState)) {
            return false;
        }
        AgentState agentState = (AgentState) obj;
        if (!v4.j_2.a(this.selfId, agentState.selfId)) {
            return false;
        }
        if (!v4.j_2.a(this.selfName, agentState.selfName)) {
            return false;
        }
        if (!v4.j_2.a(this.endpointKey, agentState.endpointKey)) {
            return false;
        }
        if (this.status != agentState.status) {
            return false;
        }
        if (!v4.j_2.a(this.error, agentState.error)) {
            return false;
        }
        if (this.canResetCoordinator != agentState.canResetCoordinator) {
            return false;
        }
        if (this.administrativelyDisconnected != agentState.administrativelyDisconnected) {
            return false;
        }
        if (!v4.j_2.a(this.trustRole, agentState.trustRole)) {
            return false;
        }
        if (this.natReady != agentState.natReady) {
            return false;
        }
        if (!v4.j_2.a(this.natObserved, agentState.natObserved)) {
            return false;
        }
        if (!v4.j_2.a(this.devices, agentState.devices)) {
            return false;
        }
        if (this.deviceLists != agentState.deviceLists) {
            return false;
        }
        if (!v4.j_2.a(this.groups, agentState.groups)) {
            return false;
        }
        if (!v4.j_2.a(this.clockSkewMs, agentState.clockSkewMs)) {
            return false;
        }
        if (!v4.j_2.a(this.errorExplanation, agentState.errorExplanation)) {
            return false;
        }
        if (this.featureNegotiation != agentState.featureNegotiation) {
            return false;
        }
        if (!v4.j_2.a(this.coordinatorLatencyMs, agentState.coordinatorLatencyMs)) {
            return false;
        }
        return v4.j_2.a(this.natPunchStrategy, agentState.natPunchStrategy);
    }

    @Override
    public final int hashCode() {
        // Folds fields in declaration order with multiplier 31, the same fields equals compares,
        // so a field added to one must be added to the other. selfId, status and groups are
        // dereferenced directly, so a null in any of them throws here.
        int result = androidx.lifecycle.n0_2.d(this.selfId.hashCode() * 31, 31, this.selfName);
        String endpointKey = this.endpointKey;
        // A null nullable field adds 0 before the next multiply; for example, with a null
        // endpointKey an accumulated value r becomes r * 31.
        result = (result + (endpointKey == null ? 0 : endpointKey.hashCode())) * 31;
        result = (this.status.hashCode() + result) * 31;
        String error = this.error;
        result = androidx.lifecycle.n0_2.f(androidx.lifecycle.n0_2.f((result + (error == null ? 0 : error.hashCode())) * 31, 31, this.canResetCoordinator), 31, this.administrativelyDisconnected);
        String trustRole = this.trustRole;
        result = androidx.lifecycle.n0_2.f((result + (trustRole == null ? 0 : trustRole.hashCode())) * 31, 31, this.natReady);
        String natObserved = this.natObserved;
        result = androidx.lifecycle.n0_2.e((result + (natObserved == null ? 0 : natObserved.hashCode())) * 31, 31, this.devices);
        result = androidx.lifecycle.n0_2.c(this.deviceLists, result, 31);
        result = (this.groups.hashCode() + result) * 31;
        Long clockSkewMs = this.clockSkewMs;
        result = (result + (clockSkewMs == null ? 0 : clockSkewMs.hashCode())) * 31;
        CoordinatorErrorExplanation errorExplanation = this.errorExplanation;
        result = androidx.lifecycle.n0_2.f((result + (errorExplanation == null ? 0 : errorExplanation.hashCode())) * 31, 31, this.featureNegotiation);
        Long coordinatorLatencyMs = this.coordinatorLatencyMs;
        result = (result + (coordinatorLatencyMs == null ? 0 : coordinatorLatencyMs.hashCode())) * 31;
        String natPunchStrategy = this.natPunchStrategy;
        // The last field is added with no trailing multiply, so a null natPunchStrategy leaves the
        // accumulated value unchanged.
        return result + (natPunchStrategy != null ? natPunchStrategy.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Produces AgentState(selfId=..., ..., natPunchStrategy=...) with every field in
        // declaration order; StringBuilder.append writes null values as the text null.
        StringBuilder sb = v2.a_2.e("AgentState(selfId=", this.selfId, ", selfName=", this.selfName, ", endpointKey=");
        sb.append(this.endpointKey);
        sb.append(", status=");
        sb.append(this.status);
        sb.append(", error=");
        sb.append(this.error);
        sb.append(", canResetCoordinator=");
        sb.append(this.canResetCoordinator);
        sb.append(", administrativelyDisconnected=");
        sb.append(this.administrativelyDisconnected);
        sb.append(", trustRole=");
        sb.append(this.trustRole);
        sb.append(", natReady=");
        sb.append(this.natReady);
        sb.append(", natObserved=");
        sb.append(this.natObserved);
        sb.append(", devices=");
        sb.append(this.devices);
        sb.append(", deviceLists=");
        sb.append(this.deviceLists);
        sb.append(", groups=");
        sb.append(this.groups);
        sb.append(", clockSkewMs=");
        sb.append(this.clockSkewMs);
        sb.append(", errorExplanation=");
        sb.append(this.errorExplanation);
        sb.append(", featureNegotiation=");
        sb.append(this.featureNegotiation);
        sb.append(", coordinatorLatencyMs=");
        sb.append(this.coordinatorLatencyMs);
        sb.append(", natPunchStrategy=");
        sb.append(this.natPunchStrategy);
        sb.append(")");
        return sb.toString();
    }
}
