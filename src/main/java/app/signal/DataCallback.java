/*
 * Takes a byte array through h and passes it, with both stored ids and the owning
 * DeviceSessionManager, to a new PacketWork that goes to f5.z_2.r on the manager's scope. It then
 * returns h4.m_2.a.
 */
package app.signal;

public final class DataCallback implements u4.c_2 {
    public final DeviceSessionManager owner;
    public final long firstId;
    public final long secondId;

    public DataCallback(DeviceSessionManager owner, long firstId, long secondId) {
        this.owner = owner;
        this.firstId = firstId;
        this.secondId = secondId;
    }

    @Override
    public final Object h(Object p0) {
        byte[] bytes = (byte[]) p0;
        DeviceSessionManager manager = this.owner;
        f5.z_2.r(manager.scope, null, new PacketWork(this.firstId, manager, bytes, this.secondId, null), 3);
        return h4.m_2.a;
    }
}
