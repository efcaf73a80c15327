package app.hold;

import com.qualetro.native_.NativeBridge;

/** One peer's native instance, bound to its address family. */
public final class NativePeer {
    public final int family;
    public final Object lock = new Object();
    public long handle;

    public NativePeer(int family, long handle) {
        this.family = family;
        this.handle = handle;
    }

    /** Surrender the handle (idempotent): every method becomes a no-op. */
    public final void close() {
        // The handle is zeroed under the lock before nativeDestroy, so a second close or any later
        // call sees 0 and never reaches the native side.
        synchronized (lock) {
            long deadline = this.handle;
            this.handle = 0L;
            if (deadline != 0L) {
                NativeBridge.INSTANCE.nativeDestroy(deadline);
            }
        }
    }

    /**
     * Passes a peer address to the native instance; only an instance of the
     * matching address family observes it.
     */
    public final boolean observePeerAddress(String address, int familyByte) {
        synchronized (lock) {
            // Returns false without a native call when closed or when the family byte differs from
            // this peer's family.
            return handle != 0L
                    && familyByte == family
                    && NativeBridge.INSTANCE.nativeObservePeerAddress(handle, familyByte, address);
        }
    }

    /**
     * Prepares the native punch plan; a null handle is passed on as
     * Integer.MIN_VALUE.
     */
    public final boolean preparePunchPlan(int ttl, Integer handle) {
        synchronized (lock) {
            // The parameter handle shadows the field; this.handle is the native instance.
            return this.handle != 0L
                    && NativeBridge.INSTANCE.nativePreparePunchPlan(
                            this.handle,
                            ttl,
                            handle != null ? handle.intValue() : Integer.MIN_VALUE
                    );
        }
    }

    /** Sends user data through the native session; false when closed or not sent. */
    public final boolean sendUserData(String text, int flags) {
        synchronized (lock) {
            // The native call takes flags before text, the reverse of this method's order.
            return handle != 0L && NativeBridge.INSTANCE.nativeSendUserData(handle, flags, text);
        }
    }
}
