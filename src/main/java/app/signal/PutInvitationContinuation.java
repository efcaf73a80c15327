/*
 * Registers a pending invitation transition for one group on a DeviceSessionManager and sends the
 * request over the manager's active stream. p optionally asks for a refresh first, then, only when
 * an open stream exists, stores an InvitationState under groupId in pendingTransitions, sends
 * params through handleDeviceMessage and returns the deferred made for that state. A failed send
 * or a missing stream gives null.
 */
package app.signal;

import java.util.HashMap;
import java.util.Map;

public final class PutInvitationContinuation extends n4.i_2 implements u4.e_2 {
    public final boolean $clearFirst;
    public final String $groupId;
    public final Map $params;
    public final boolean $pending;
    public final DeviceSessionManager this$0;

    public PutInvitationContinuation(boolean clearFirst, DeviceSessionManager deviceSessionManager, String groupId, boolean pending, Map params, l4.c_2 continuation) {
        super(2, continuation);
        this.$clearFirst = clearFirst;
        this.this$0 = deviceSessionManager;
        this.$groupId = groupId;
        this.$pending = pending;
        this.$params = params;
    }

    @Override
    public final Object e(Object obj, Object obj2) {
        // Builds a fresh copy bound to the given continuation and runs it at once with h4.m_2.a as
        // the resumed value.
        return ((PutInvitationContinuation) m((f5.w_2) obj, (l4.c_2) obj2)).p(h4.m_2.a);
    }

    @Override
    public final l4.c_2 m(Object obj, l4.c_2 continuation) {
        return new PutInvitationContinuation(this.$clearFirst, this.this$0, this.$groupId, this.$pending, this.$params, continuation);
    }

    @Override
    public final Object p(Object obj) {
        HashMap pendingTransitions = this.this$0.pendingTransitions;
        w5.k_2.S(obj);
        if (this.$clearFirst) {
            DeviceSessionManager.requestRefresh(this.this$0);
        }
        ActiveStream activeStream = this.this$0.activeSession;
        if (activeStream != null) {
            // A stream that exists but is not open is treated like no stream, so p returns null.
            ActiveStream openStream = activeStream.open ? activeStream : null;
            if (openStream != null) {
                f5.n_2 deferred = f5.z_2.a();
                Map map = this.$params;
                boolean isAdminAction = v4.j_2.a(map.get("type"), "group-admin-action");
                boolean createsInvitation = false;
                // Example: type group-admin-action with action create-invitation sets
                // createsInvitation; the same type with another action leaves it false.
                if (isAdminAction) {
                    if (v4.j_2.a(map.get("action"), "create-invitation")) {
                        createsInvitation = true;
                    }
                }
                InvitationState invitationState = new InvitationState(deferred, this.$pending, createsInvitation, v4.j_2.a(map.get("type"), "group-invitation-preview"));
                String groupId = this.$groupId;
                // put replaces any earlier entry for this group, and the entry is in place before
                // the message is sent.
                pendingTransitions.put(groupId, invitationState);
                if (this.this$0.handleDeviceMessage(openStream, map)) {
                    return deferred;
                }
                // A rejected send leaves no entry behind for this group.
                pendingTransitions.remove(groupId);
                return null;
            }
        }
        return null;
    }
}
