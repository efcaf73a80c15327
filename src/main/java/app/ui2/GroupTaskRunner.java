/*
 * Puts three unrelated single-argument callbacks behind one interface, chosen by kind. Kind 0
 * builds a group-join request for a device identity. Kind 1 stores a long into one state unless
 * readBoolean of another state is true. Any other kind feeds timestamps from a map into a stream
 * session's timing fields and then ticks it. first, second and value hold each branch's inputs as
 * different types, so they must match the kind. The three-argument constructor always sets kind 1.
 */
package app.ui2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.session.CryptoUtils;
import app.session.DeviceIdentity;
import app.session.GroupRequests;
import app.session.StreamSession;
import app.groups.security.GroupSecurityKt;
import app.connection.MetricsTracker;

public final class GroupTaskRunner implements u4.c_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final long value;

    public GroupTaskRunner(Object first, Object second, long value, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.value = value;
    }

    public GroupTaskRunner(long value, j0.x0_2 first, j0.x0_2 second) {
        this.kind = 1;
        this.value = value;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object h(Object obj) {
        switch (this.kind) {
            case 0: {
                DeviceIdentity identity = (DeviceIdentity) obj;
                v4.j_2.e(identity, "identity");
                Object requests = GroupRequests.INSTANCE;
                // Two random 12-byte values, hex-encoded
                byte[] firstBytes = CryptoUtils.randomBytes(12);
                StringBuilder builder = new StringBuilder(firstBytes.length * 2);
                int length = firstBytes.length;
                byte b;
                // The body appends the high nibble of each byte; the update expression receives
                // the low nibble and its result becomes the next index, so it has to return i + 1
                // for each byte to be visited once. The & 0xff mask matters because bytes are
                // signed: byte 0xA3 is -93, masked to 163, and 163 >>> 4 = 10 gives 'a'. Without
                // the mask, -93 >>> 4 is a huge int and charAt throws.
                for (int i = 0; i < length; i = v2.a_2.a("0123456789abcdef", b & 0xf, builder, i, 1)) {
                    b = firstBytes[i];
                    builder.append("0123456789abcdef".charAt((b & 0xff) >>> 4));
                }
                String lowerCase = builder.toString();
                byte[] secondBytes = CryptoUtils.randomBytes(12);
                StringBuilder builder2 = new StringBuilder(secondBytes.length * 2);
                int length2 = secondBytes.length;
                byte b2;
                for (int i = 0; i < length2; i = v2.a_2.a("0123456789abcdef", b2 & 0xf, builder2, i, 1)) {
                    b2 = secondBytes[i];
                    builder2.append("0123456789abcdef".charAt((b2 & 0xff) >>> 4));
                }
                String lowerCase2 = builder2.toString();
                // One timestamp is taken for this request and passed with the two 24-character hex
                // strings (12 bytes each).
                long currentTimeMillis = System.currentTimeMillis();
                String str = (String) this.first;
                String str2 = (String) this.second;
                long policyVersion = this.value;
                // first and second must be Strings, or the casts throw. value goes in boxed as the
                // policyVersion entry.
                return GroupRequests.buildRequest(identity, "group-join", i4.y_2.j0(new h4.f_2[]{new h4.f_2("groupId", str), new h4.f_2("password", str2), new h4.f_2("policyVersion", Long.valueOf(policyVersion))}), lowerCase, lowerCase2, currentTimeMillis);
            }
            case 1:
                // Throws NullPointerException if the argument is null. Otherwise the argument is
                // not used.
                obj.getClass();
                if (!GroupSecurityKt.readBoolean((j0.x0_2) this.first)) {
                    ((j0.x0_2) this.second).setValue(Long.valueOf(this.value));
                }
                return h4.m_2.a;
            default: {
                MetricsTracker tracker = (MetricsTracker) this.first;
                Map map = (Map) this.second;
                StreamSession session = (StreamSession) obj;
                v4.j_2.e(session, "policy");
                // A missing or non-List "at" entry gives an empty array. Elements that are not
                // Numbers are skipped, and the rest are truncated by longValue, so 12.9 becomes
                // 12.
                Object obj2 = map.get("at");
                Iterable values = obj2 instanceof List ? (List) obj2 : null;
                long[] timestamps;
                if (values != null) {
                    ArrayList collected = new ArrayList();
                    for (Object item : values) {
                        Number number = item instanceof Number ? (Number) item : null;
                        Long l = number != null ? Long.valueOf(number.longValue()) : null;
                        if (l != null) {
                            collected.add(l);
                        }
                    }
                    timestamps = i4.m_2.K0(collected);
                } else {
                    timestamps = new long[0];
                }
                ArrayList adjustedInputs = new ArrayList(timestamps.length);
                int length = timestamps.length;
                for (int i = 0; i < length; i++) {
                    // Each timestamp goes through tracker.adjustedTime, and input order is kept.
                    adjustedInputs.add(Long.valueOf(tracker.adjustedTime(timestamps[i])));
                }
                for (long event : i4.m_2.K0(adjustedInputs)) {
                    // lastStallAt only moves forward: it keeps the largest event seen, even for
                    // events ignored by the window logic below.
                    if (event > session.lastStallAt) {
                        session.lastStallAt = event;
                    }

                    // Window bookkeeping runs only before startupReady is set and only for events
                    // at or after lastResizeAt. Every event still reaches updateCadence and
                    // maybeMarkStartupReady.
                    if (!session.startupReady && event >= session.lastResizeAt) {
                        long previousInput = session.lastInputNs;
                        session.lastInputNs = event;
                        // A previous value of 0 means no earlier input, so no latency is measured.
                        // For inputs at 100 then 160 the latency is 60, and it is kept only if it
                        // exceeds the stored maximum.
                        if (previousInput != 0L) {
                            long inputLatency = event - previousInput;
                            if (inputLatency > session.lastSampleLatency) {
                                session.lastSampleLatency = inputLatency;
                            }
                        }

                        if (session.lastChangeNs == 0L) {
                            session.lastChangeNs = event;
                        }

                        // probeRetries and batchSize hold the window size seen last. If the size
                        // is unchanged, the counters grow. If it changed, for example windowWidth
                        // 800 against a stored 640, the size is re-recorded and the window
                        // restarts from this event with counts of 1, stableWindows at 0 and
                        // latency at 0.
                        if (session.probeRetries == session.windowWidth && session.batchSize == session.windowHeight) {
                            session.frameCount++;
                            session.framesThisWindow++;
                        } else {
                            session.probeRetries = session.windowWidth;
                            session.batchSize = session.windowHeight;
                            session.stableWindows = 0;
                            session.frameCount = 1;
                            session.framesThisWindow = 1;
                            session.startTime = event;
                            session.lastChangeNs = event;
                            session.lastInputNs = event;
                            session.lastSampleLatency = 0L;
                        }
                    }

                    session.updateCadence(event);
                    session.maybeMarkStartupReady(event);
                }
                // onTick runs once with value after all events, including when the list was empty.
                session.onTick(this.value);
                return h4.m_2.a;
            }
        }
    }
}
