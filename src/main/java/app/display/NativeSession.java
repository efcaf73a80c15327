/*
 * Wraps a native session handle so that every call into NativeBridge runs under one per-session
 * lock and sees a consistent handle. A zero handle means the session is closed, so each operation
 * checks it first and returns false without calling native code.
 */
package app.display;

public final class NativeSession {
    public final int streamId;
    public final Object lock;
    public long handle;

    public NativeSession(int stream_id, long handle) {
        this.handle = handle;
        this.streamId = stream_id;
        this.lock = new Object();
    }

    public final void close() {
        synchronized (this.lock) {
            long t = this.handle;
            // The field is cleared before destroying, so a repeated or concurrent close finds zero
            // and never destroys the same handle twice.
            this.handle = 0;
            if (t != 0) {
                com.qualetro.native_.NativeBridge.INSTANCE.nativeDestroy(t);
            }
        }
    }

    public final boolean observePeerAddress(String value, int stream_id) {
        synchronized (this.lock) {
            long t = this.handle;
            // A call for any other stream id is refused, so peer addresses are only reported for
            // the stream this session was created with.
            if (t != 0 && stream_id == this.streamId) {
                boolean z = com.qualetro.native_.NativeBridge.INSTANCE.nativeObservePeerAddress(t, stream_id, value);
                return z;
            }
            return false;
        }
    }

    public final boolean preparePunchPlan(int plan_index, Integer port, boolean birthday) {
        synchronized (this.lock) {
            long t = this.handle;
            if (t == 0) {
                return false;
            }
            // The native call takes a plain int, so a null port is sent as Integer.MIN_VALUE.
            int i = port != null ? port.intValue() : Integer.MIN_VALUE;
            boolean z2 = birthday ? com.qualetro.native_.NativeBridge.INSTANCE.nativePrepareBirthdayPunchPlan(t, plan_index, i) : com.qualetro.native_.NativeBridge.INSTANCE.nativePreparePunchPlan(t, plan_index, i);
            return z2;
        }
    }

    public final boolean sendUserData(String text, int timeout) {
        synchronized (this.lock) {
            long t = this.handle;
            if (t != 0 && com.qualetro.native_.NativeBridge.INSTANCE.nativeSendUserData(t, timeout, text)) {
                return true;
            }
            return false;
        }
    }
}
