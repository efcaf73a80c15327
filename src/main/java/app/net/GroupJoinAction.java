/*
 * Builds request envelopes for joining a group and handles the outcome of an availability refresh,
 * choosing the behaviour by $arity. Kinds 0 and 1 take a device identity and a tag function. Each
 * creates a fresh random nonce and a request id as hex text, fills an insertion-ordered payload
 * and passes it to GroupRequests.buildEnvelope along with the current time. The remaining kind
 * runs under the tracker's lock and drops results from an outdated generation. It then either
 * records a load status on the state flow or passes the result to the stored callback.
 */
package app.net;

import app.net2.CodedIOException;
import app.net2.CryptoUtils;
import app.net2.DeviceIdentity;
import app.net2.GroupRequests;
import app.net2.LoadStatus;
import app.net2.ValueTransform;
import app.session2.AvailabilityTracker;
import app.session2.State;

import java.util.Iterator;
import java.util.LinkedHashMap;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class GroupJoinAction implements Function2 {
    /**
     * 0 joins by invitation code, 1 joins by group id and password, and any other value handles a
     * refresh result.
     */
    public final int $arity;
    public final Object subject;
    public final Object argument;
    /**
     * Holds the policy version for the join kinds and the expected tracker generation for the
     * refresh kind.
     */
    public final long stamp;

    /**
     * subject and argument are stored as given; their types are fixed by $arity and cast in invoke.
     */
    public GroupJoinAction(int i, long j, Object obj, Object obj2) {
        this.$arity = i;
        this.subject = obj;
        this.stamp = j;
        this.argument = obj2;
    }

    /**
     * Shorthand for kind 1: subject is the group id, argument the password, and stamp the policy
     * version.
     */
    public GroupJoinAction(String str, String str2, long j) {
        this.$arity = 1;
        this.subject = str;
        this.argument = str2;
        this.stamp = j;
    }

    /**
     * obj is the identity or the refresh result, and obj2 is the tag function or the failure;
     * which one applies depends on $arity.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch ($arity) {
            case 0: {
                String str = (String) subject;
                long j = stamp;
                String str2 = (String) argument;
                DeviceIdentity deviceIdentity = (DeviceIdentity) obj;
                Function1 function1 = (Function1) obj2;
                Intrinsics.checkNotNullParameter(deviceIdentity, "identity");
                Intrinsics.checkNotNullParameter(function1, "tagOf");
                // In this kind the tag comes from argument, but in kind 1 it comes from the group
                // id.
                String tag = (String) function1.invoke(str2);
                // Two random 12-byte values, hex encoded
                byte[] nonceBytes = CryptoUtils.randomBytes(12);
                // Sized at two characters per byte, which is 24 for the 12 random bytes.
                StringBuilder nonceBuilder = new StringBuilder(nonceBytes.length * 2);
                int nonceLength = nonceBytes.length;
                byte nonceByte;
                // Each byte gives its high nibble, then its low nibble. For byte -89 (0xA7), (b &
                // 0xff) >>> 4 is 10, giving 'a', and b & 0xf is 7. Without the 0xff mask a negative
                // byte would sign-extend and index far past the 16-character table.
                for (int k = 0; k < nonceLength; k++) {
                    nonceByte = nonceBytes[k];
                    nonceBuilder.append("0123456789abcdef".charAt((nonceByte & 0xff) >>> 4));
                    nonceBuilder.append("0123456789abcdef".charAt(nonceByte & 0xf));
                }
                String nonce = nonceBuilder.toString();
                Intrinsics.checkNotNullExpressionValue(nonce, "toString(...)");
                // The request id comes from a second random draw, made separately from the nonce.
                byte[] idBytes = CryptoUtils.randomBytes(12);
                StringBuilder idBuilder = new StringBuilder(idBytes.length * 2);
                int idLength = idBytes.length;
                byte idByte;
                for (int k = 0; k < idLength; k++) {
                    idByte = idBytes[k];
                    idBuilder.append("0123456789abcdef".charAt((idByte & 0xff) >>> 4));
                    idBuilder.append("0123456789abcdef".charAt(idByte & 0xf));
                }
                String requestId = idBuilder.toString();
                Intrinsics.checkNotNullExpressionValue(requestId, "toString(...)");
                // The time is read only after both random values exist and is then passed to
                // buildEnvelope.
                long currentTimeMillis = System.currentTimeMillis();
                // The LinkedHashMap keeps invitationCode before policyVersion in iteration order;
                // the device tag is given the same map before the envelope is built.
                LinkedHashMap linkedHashMapLinkedMapOf = MapsKt.linkedMapOf(new Pair[]{new Pair("invitationCode", str), new Pair("policyVersion", Long.valueOf(j))});
                GroupRequests.addDeviceTag(tag, linkedHashMapLinkedMapOf);
                return GroupRequests.buildEnvelope(deviceIdentity, "group-invitation-join", linkedHashMapLinkedMapOf, nonce, requestId, currentTimeMillis);
            }
            case 1: {
                String str3 = (String) subject;
                String str4 = (String) argument;
                long j2 = stamp;
                DeviceIdentity deviceIdentity2 = (DeviceIdentity) obj;
                Function1 function12 = (Function1) obj2;
                Intrinsics.checkNotNullParameter(deviceIdentity2, "identity");
                Intrinsics.checkNotNullParameter(function12, "tagOf");
                String tag = (String) function12.invoke(str3);
                byte[] nonceBytes = CryptoUtils.randomBytes(12);
                StringBuilder nonceBuilder = new StringBuilder(nonceBytes.length * 2);
                int nonceLength = nonceBytes.length;
                byte nonceByte;
                for (int k = 0; k < nonceLength; k++) {
                    nonceByte = nonceBytes[k];
                    nonceBuilder.append("0123456789abcdef".charAt((nonceByte & 0xff) >>> 4));
                    nonceBuilder.append("0123456789abcdef".charAt(nonceByte & 0xf));
                }
                String nonce = nonceBuilder.toString();
                Intrinsics.checkNotNullExpressionValue(nonce, "toString(...)");
                byte[] idBytes = CryptoUtils.randomBytes(12);
                StringBuilder idBuilder = new StringBuilder(idBytes.length * 2);
                int idLength = idBytes.length;
                byte idByte;
                for (int k = 0; k < idLength; k++) {
                    idByte = idBytes[k];
                    idBuilder.append("0123456789abcdef".charAt((idByte & 0xff) >>> 4));
                    idBuilder.append("0123456789abcdef".charAt(idByte & 0xf));
                }
                String requestId = idBuilder.toString();
                Intrinsics.checkNotNullExpressionValue(requestId, "toString(...)");
                long currentTimeMillis = System.currentTimeMillis();
                Intrinsics.checkNotNullParameter(str3, "groupId");
                Intrinsics.checkNotNullParameter(str4, "password");
                // The payload order is groupId, password, policyVersion, and the password is
                // placed in the map as given.
                LinkedHashMap linkedHashMapLinkedMapOf2 = MapsKt.linkedMapOf(new Pair[]{new Pair("groupId", str3), new Pair("password", str4), new Pair("policyVersion", Long.valueOf(j2))});
                GroupRequests.addDeviceTag(tag, linkedHashMapLinkedMapOf2);
                return GroupRequests.buildEnvelope(deviceIdentity2, "group-join", linkedHashMapLinkedMapOf2, nonce, requestId, currentTimeMillis);
            }
            default: {
                AvailabilityTracker availabilityTracker = (AvailabilityTracker) subject;
                long generation = stamp;
                Function1 callback = (Function1) argument;
                Throwable th = (Throwable) obj2;
                // The lock makes the generation check and the state change one step with respect
                // to other holders of the same lock.
                synchronized (availabilityTracker.lock) {
                    // A result whose stamp no longer equals the tracker's generation belongs to an
                    // earlier refresh and is ignored entirely, and refreshQueued stays as it is.
                    if (availabilityTracker.generation == generation) {
                        // Cleared for both success and failure of the current generation.
                        availabilityTracker.refreshQueued = false;
                        if (th != null) {
                            // First coded failure in the cause chain
                            Iterator it = SequencesKt.generateSequence(th, new ValueTransform(23)).iterator();
                            Object found = null;
                            while (it.hasNext()) {
                                Object next = it.next();
                                if (((Throwable) next) instanceof CodedIOException) {
                                    found = next;
                                    break;
                                }
                            }
                            CodedIOException codedIOException = found instanceof CodedIOException ? (CodedIOException) found : null;
                            LoadStatus loadStatus = codedIOException != null ? codedIOException.code : null;
                            // With no CodedIOException anywhere in the sequence, or one whose code
                            // is null, the status falls back to LOAD_FAILED.
                            if (loadStatus == null) {
                                loadStatus = LoadStatus.LOAD_FAILED;
                            }
                            MutableStateFlow mutableStateFlow = availabilityTracker.state;
                            Object value;
                            // Each time compareAndSet returns false, the loop re-reads the current value and
                            // rebuilds the copy from it, so the load status always lands on the
                            // latest value; the other copy arguments are literals.
                            while (!mutableStateFlow.compareAndSet(value = mutableStateFlow.getValue(),
                                    State.copy$default((State) value, false, false, false, null, null, loadStatus, 17))) {
                            }
                        } else {
                            // On success the result, not the throwable, goes to the callback,
                            // still inside the lock.
                            callback.invoke(obj);
                        }
                    }
                }
                // The same unit value is returned whether the result was applied, reported as a
                // failure or ignored.
                return Unit.INSTANCE;
            }
        }
    }
}
