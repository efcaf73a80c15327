/*
 * Puts five two-argument callbacks behind one class, selected by kind. Kinds 0 to 2 repeat a
 * composable call (entryRow, actionRow or refreshGroups) with stored arguments plus the composer.
 * Kind 3 removes a pending link from a registry after a failure. Any other kind delivers a byte
 * array to a stream client's event handler. first, second and third are cast differently in each
 * branch, so the kind and the stored types must agree.
 */
package app.ui2;

import app.session.GroupManagement;
import app.session.PendingLink;
import core.SessionRegistry;
import app.session.TypedItems;
import groups.Refresher;
import peer.NativePeer;
import app.groups.security.GroupScreensKt;
import stream.StreamChannel;
import stream.StreamClient;

public final class MultiCallback implements u4.e_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public MultiCallback(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * The fourth parameter is ignored; kind comes from the last one.
     */
    public MultiCallback(Object first, Object second, u4.c_2 third, int unused, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Always builds a kind 1 instance. The trailing int is ignored.
     */
    public MultiCallback(String second, u4.a_2 first, String third, int unused) {
        this.kind = 1;
        this.second = second;
        this.first = first;
        this.third = third;
    }

    @Override
    public final Object e(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                NetworkEntry entry = (NetworkEntry) this.first;
                String str = (String) this.second;
                u4.c_2 callback = (u4.c_2) this.third;
                ((Number) obj2).intValue();
                NetworkScreen.entryRow(entry, str, callback, (j0.q_2) obj, j0.b_2.y(1));
                return h4.m_2.a;
            case 1:
                String str2 = (String) this.second;
                GroupScreensKt.actionRow(str2, (u4.a_2) this.first, (String) this.third, (j0.q_2) obj, j0.b_2.y(1));
                return h4.m_2.a;
            case 2:
                GroupManagement management = (GroupManagement) this.first;
                u4.a_2 action = (u4.a_2) this.second;
                u4.c_2 callback2 = (u4.c_2) this.third;
                ((Number) obj2).intValue();
                Refresher.refreshGroups(management, action, callback2, (j0.q_2) obj, j0.b_2.y(49));
                return h4.m_2.a;
            case 3:
                SessionRegistry registry = (SessionRegistry) this.first;
                String str3 = (String) this.second;
                PendingLink link = (PendingLink) this.third;
                TypedItems items = (TypedItems) obj;
                Throwable th = (Throwable) obj2;
                // On failure, drop the pending link if it is still the one registered for this key
                if (th != null) {
                    // The lookup and removal happen together under registry.lock. The == identity
                    // test leaves in place a newer link that was registered under the same key.
                    // When th is null nothing changes, and items is never read.
                    synchronized (registry.lock) {
                        if (registry.pendingLinks.get(str3) == link) {
                            registry.pendingLinks.remove(str3);
                        }
                    }
                }
                return h4.m_2.a;
            default:
                StreamChannel channel = (StreamChannel) this.first;
                StreamClient client = (StreamClient) this.second;
                v4.u_2 peerRef = (v4.u_2) this.third;
                int intValue = ((Number) obj).intValue();
                byte[] bArr = (byte[]) obj2;
                v4.j_2.e(bArr, "data");
                // Data is passed on only when the int argument equals this one constant, the
                // channel's status is active and the channel is still the client's active channel.
                if (intValue == 1179208773 && channel.status.isActive() && client.activeChannel == channel) {
                    NativePeer current;
                    // The peer is read under client.lock, then compared by identity with
                    // peerRef.d. A peer that was replaced after this callback was built blocks
                    // delivery.
                    synchronized (client.lock) {
                        current = client.peer;
                    }
                    if (current == peerRef.d) {
                        // The handler is read once into a local, so the null check and the call
                        // use the same value.
                        EventHandler handler = client.eventHandler;
                        if (handler != null) {
                            handler.accept(bArr);
                        }
                    }
                }
                return h4.m_2.a;
        }
    }
}
