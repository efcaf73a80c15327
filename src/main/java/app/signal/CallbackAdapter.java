/*
 * Packs many one-argument callbacks into one class: the kind given to the constructor picks a
 * branch in h, which casts payload and the argument to that branch's types and returns either a
 * computed value or the shared h4.m_2.a result. The branches bind sockets to networks, total
 * transfer rows, draw a grid on a canvas, open disposable effects, edit layouts and controller
 * settings, format strings, and react to shutdown and state reads. Kinds above 25 fall to the
 * default branch. Any throwable from a branch, checked or not, leaves h through rethrowUnchecked.
 */
package app.signal;

import android.content.Context;
import android.net.Network;
import android.net.wifi.WifiManager;
import android.os.ParcelFileDescriptor;
import android.system.Os;
import android.system.OsConstants;

import app.connection.SavedChoices;
import app.connection.VectorIconUtils;
import app.diagnostics.NetworkSocketFactory;
import app.dns.Network2;
import app.effects.DisposableResult;
import app.hold.RefreshRateController;
import app.input.AxisStateTracker;
import app.input.PointerMode;
import app.session.Adjustment;
import app.session.ControllerSettings;
import app.session.FileEntry;
import app.session.GamepadLayouts;
import app.session.Scheme;
import app.session.ScriptValues;
import app.transfer.TransferPhase;
import app.transfer.TransferRow;
import app.transfer.TransferSession;
import app.ui2.DeleteAction;
import app.ui2.LayoutAction;

import f5.w0_2;

import j0.c1_2;
import j0.o2_2;
import j0.s1_2;
import j0.u1_2;

import java.net.DatagramSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

public final class CallbackAdapter implements u4.c_2 {
    /**
     * Selects the branch of h; it is fixed at construction, so each adapter always runs the same
     * branch.
     */
    public final int kind;
    /**
     * The object each branch casts to its own type; a payload that does not match the kind fails
     * with a ClassCastException inside h.
     */
    public final Object payload;

    public CallbackAdapter(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object h(Object value) {
        // Every branch runs inside this try, so checked exceptions thrown by the socket and
        // descriptor calls reach the caller unwrapped.
        try {
            int kind = this.kind;
            // Stays null; the wifi-lock branch uses it as the lock when creating or acquiring the
            // lock failed.
            Object missing = null;
            // Returned by the filter branch when no check is set, so every value is accepted.
            boolean acceptAll = true;
            switch (kind) {
                case 0:
                    {
                        NetworkSocketFactory networkSocketFactory = (NetworkSocketFactory) payload;
                        Socket socket = (Socket) value;
                        v4.j_2.e(socket, "socket");
                        networkSocketFactory.getClass();
                        // Checked before binding so a socket is never bound to a network that is
                        // no longer the default.
                        if (!networkSocketFactory.isNetworkCurrent()) {
                            throw new SocketException("Default network changed");
                        }
                        ((Network) networkSocketFactory.network).bindSocket(socket);
                        // Checked again after binding, because the default network can change
                        // between the first check and bindSocket; either change ends the
                        // connection attempt with a SocketException.
                        if (!networkSocketFactory.isNetworkCurrent()) {
                            throw new SocketException("Default network changed");
                        }
                        return h4.m_2.a;
                    }
                case 1:
                    {
                        UdpChannel udpChannel = (UdpChannel) payload;
                        DatagramSocket socket = (DatagramSocket) value;
                        v4.j_2.e(socket, "it");
                        Network2 network2 = (Network2) udpChannel.source;
                        // With no source network the socket is returned untouched; the option
                        // below is set only when a source exists and is still current.
                        if (network2 != null) {
                            if (!network2.isCurrent()) {
                                throw new SocketException("UDP network changed");
                            }
                            ParcelFileDescriptor descriptor = ParcelFileDescriptor.fromDatagramSocket(socket);
                            if (descriptor == null) {
                                throw new SocketException("UDP descriptor unavailable");
                            }
                            try {
                                // Clearing IPV6_V6ONLY lets an IPv6 datagram socket also carry
                                // IPv4-mapped traffic, so one socket serves both address families.
                                Os.setsockoptInt(descriptor.getFileDescriptor(), OsConstants.IPPROTO_IPV6,
                                        OsConstants.IPV6_V6ONLY, 0);
                            } catch (Throwable failure) {
                                try {
                                    throw failure;
                                } finally {
                                    r.a_2.h(descriptor, failure);
                                }
                            }
                            // The descriptor is closed once the option is set.
                            descriptor.close();
                        }
                        return h4.m_2.a;
                    }
                case 2:
                    {
                        TransferSession session = (TransferSession) payload;
                        TransferRow row = (TransferRow) value;
                        v4.j_2.e(row, "it");
                        long[] fileProgress = session.fileProgress;
                        v4.j_2.e(fileProgress, "<this>");
                        // Sums the per-file progress array; for progress {100, 250, 0} the total
                        // is 350, and an empty array gives 0.
                        long total = 0L;
                        for (long bytes : fileProgress) {
                            total += bytes;
                        }
                        // Copies the row with the summed progress; the other fields are chosen by
                        // the trailing mask.
                        return TransferRow.copy$default(row, null, null, 0L, total, null, null, null, 239);
                    }
                case 3:
                    {
                        v4.u_2 sessionRef = (v4.u_2) payload;
                        TransferRow row = (TransferRow) value;
                        v4.j_2.e(row, "it");
                        // Reads the session through the reference's d field, so the latest session
                        // stored there is the one totalled.
                        ArrayList files = ((TransferSession) sessionRef.d).files;
                        int size = files.size();
                        long total = 0L;
                        int index = 0;
                        // Adds every file's size; files of 4000 and 6000 bytes give 10000, and an
                        // empty list gives 0.
                        while (index < size) {
                            Object file = files.get(index);
                            index++;
                            total += ((FileEntry) file).size;
                        }
                        // Stores the size total, passes 0 in the next numeric slot, and sets the
                        // phase to TRANSFERRING.
                        return TransferRow.copy$default(row, null, null, total, 0L, TransferPhase.TRANSFERRING, null, null, 215);
                    }
                case 4:
                    {
                        u4.a_2 callback = (u4.a_2) payload;
                        ((Boolean) value).booleanValue();
                        // The boolean is unboxed but not used; the callback runs whatever its
                        // value.
                        callback.a();
                        return h4.m_2.a;
                    }
                case 5:
                    {
                        Object rows = payload;
                        e1.e_2 drawScope = (e1.e_2) value;
                        v4.j_2.e(drawScope, "$this$Canvas");
                        // Fills the canvas background before any cell is drawn.
                        e1.e_2.F(drawScope, c1.n_2.c, 0L, 0L, 126);
                        // One cell per character, with a four-cell margin on each side.
                        float cell = Float.intBitsToFloat((int) (drawScope.c() >> 32)) / (((List) rows).size() + 8);
                        Iterator iterator = ((Iterable) rows).iterator();
                        int row = 0;
                        while (iterator.hasNext()) {
                            Object next = iterator.next();
                            int nextRow = row + 1;
                            // Row indexes count up from 0 and cannot go negative, so this branch
                            // only guards against index overflow.
                            if (row < 0) {
                                i4.n_2.g0();
                                throw null;
                            }
                            String line = (String) next;
                            int position = 0;
                            int column = 0;
                            while (position < line.length()) {
                                char ch = line.charAt(position);
                                int nextColumn = column + 1;
                                // Only '1' characters paint a cell; every other character leaves
                                // the background showing.
                                if (ch == '1') {
                                    long color = c1.n_2.b;
                                    // The cell is shifted four cells right of its column; with
                                    // cell 10, column 2 starts at x = 60.
                                    long x = Float.floatToRawIntBits((column + 4) * cell);
                                    // Packs x in the high 32 bits and y in the low 32 bits as
                                    // float bits; row 0 with cell 10 gives y = 40. The size packs
                                    // the cell width and height the same way.
                                    e1.e_2.F(drawScope, color, Float.floatToRawIntBits((row + 4) * cell) & 0xffffffffL | x << 32,
                                            (long) Float.floatToRawIntBits(cell) << 32
                                            | Float.floatToRawIntBits(cell) & 0xffffffffL, 120);
                                }
                                position++;
                                column = nextColumn;
                            }
                            row = nextRow;
                        }
                        return h4.m_2.a;
                    }
                case 6:
                    {
                        Boolean flag = (Boolean) payload;
                        b2.j_2 receiver = (b2.j_2) value;
                        v4.j_2.e(receiver, "$this$semantics");
                        // Applies the payload flag to the receiver's semantics.
                        b2.t_2.f(receiver, flag);
                        return h4.m_2.a;
                    }
                case 7:
                    {
                        RefreshRateController controller = (RefreshRateController) payload;
                        v4.j_2.e((j0.g0_2) value, "$this$DisposableEffect");
                        // Wraps the controller in a disposable result built with tag 4, so its
                        // cleanup runs when the effect leaves.
                        return new DisposableResult(4, controller);
                    }
                case 8:
                    {
                        Context context = (Context) payload;
                        j0.g0_2 effectScope = (j0.g0_2) value;
                        v4.j_2.e(effectScope, "$this$DisposableEffect");
                        // Uses the application context so the lock does not hold on to the calling
                        // context.
                        WifiManager wifiManager = context.getApplicationContext().getSystemService(WifiManager.class);
                        Object result;
                        if (wifiManager != null) {
                            try {
                                WifiManager.WifiLock lock = wifiManager.createWifiLock(4, "Qualetro:session");
                                result = lock;
                                if (result != null) {
                                    // With reference counting off, one release frees the lock no
                                    // matter how many acquire calls were made.
                                    lock.setReferenceCounted(false);
                                    lock.acquire();
                                } else {
                                    result = null;
                                }
                            } catch (Throwable failure) {
                                // A failure is captured as a result value rather than thrown, so
                                // the effect still starts, just without a lock.
                                result = w5.k_2.t(failure);
                            }
                        } else {
                            result = null;
                        }
                        // A captured failure is mapped to no lock; otherwise the lock, or null
                        // when no WifiManager exists, is handed to the effect.
                        WifiManager.WifiLock lock = (WifiManager.WifiLock) (!(result instanceof h4.h_2) ? result : missing);
                        return new DisposableResult(effectScope, lock);
                    }
                case 9:
                    ((AxisStateTracker) payload).removeDevice((Integer) value);
                    return h4.m_2.a;
                case 10:
                    ((c1_2) payload).h((Float) value);
                    return h4.m_2.a;
                case 11:
                    {
                        LayoutAction action = (LayoutAction) payload;
                        GamepadLayouts gamepadLayouts = (GamepadLayouts) value;
                        v4.j_2.e(gamepadLayouts, "it");
                        // The action is cast to DeleteAction, so any other LayoutAction fails
                        // here.
                        String id = ((DeleteAction) action).id;
                        String selectedId = gamepadLayouts.selectedId;
                        v4.j_2.e(id, "id");
                        Iterable schemes = gamepadLayouts.schemes;
                        ArrayList list = new ArrayList<>();
                        // Keeps every scheme whose id differs, so all schemes sharing the deleted
                        // id are removed; an unknown id leaves the list as it was.
                        for (Object scheme : schemes) {
                            if (!v4.j_2.a(((Scheme) scheme).id, id)) {
                                list.add(scheme);
                            }
                        }
                        // If the selected layout was the one deleted, the selection falls back to
                        // "classic"; otherwise it is kept.
                        return new GamepadLayouts(v4.j_2.a(selectedId, id) ? "classic" : selectedId, list);
                    }
                case 12:
                    {
                        o2_2 offsetState = (o2_2) payload;
                        v4.j_2.e((q2.c_2) value, "$this$offset");
                        // Packs x = 0 in the high 32 bits and the negated state value in the low
                        // 32 bits; a value of 30 gives an offset of (0, -30).
                        long packed = (long) 0 << 32 | -((Number) offsetState.getValue()).intValue() & 0xffffffffL;
                        return new q2.k_2(packed);
                    }
                case 13:
                    {
                        PointerMode pointerMode = (PointerMode) payload;
                        ControllerSettings controllerSettings = (ControllerSettings) value;
                        v4.j_2.e(controllerSettings, "it");
                        // Copies the settings with only the pointer mode changed, converted by
                        // w5.c_2.n0; the mask selects which arguments apply.
                        return ControllerSettings.copy$default(controllerSettings, null, 0, null, null, null, null, 0, null, 0,
                                false, 0, 0, null, w5.c_2.n0(pointerMode), 0.0, 0.0, 0.0, false, false, 516095);
                    }
                case 14:
                    {
                        Map map = (Map) payload;
                        d5.e_2 match = (d5.e_2) value;
                        v4.j_2.e(match, "match");
                        // Group 1 of the match is the placeholder key used for lookup.
                        String key = (String) ((d5.d_2) match.a()).get(1);
                        String replacement;
                        // A key present in the map is replaced by its value as a string, so a key
                        // "level" mapped to 3 becomes "3". A missing key keeps the whole matched
                        // text, which leaves unknown placeholders in the output unchanged.
                        if (map.containsKey(key)) {
                            d5.f_2 pattern = ScriptValues.placeholderRegex;
                            replacement = ScriptValues.toStringValue(map.get(key));
                        } else {
                            replacement = match.c();
                        }
                        return replacement;
                    }
                case 15:
                    // Takes the string at the given index and parses it through parseIntSafe; an
                    // index outside the list throws.
                    return VectorIconUtils.parseIntSafe((String) ((List) payload).get((Integer) value));
                case 16:
                    {
                        byte[] bytes = (byte[]) payload;
                        // Each entry is two bytes, so index 3 starts at byte 6.
                        int offset = ((Integer) value).intValue() * 2;
                        int high = (bytes[offset] & 0xff) << 8;
                        // Reads the pair big-endian: bytes 0x01 and 0xAB give 0x01AB, which is
                        // 427.
                        int word = bytes[offset + 1] & 0xff | high;
                        a.a_2.G(16);
                        // Gives lower-case hex without leading zeros, so 427 becomes "1ab" and
                        // 0x000F becomes "f".
                        String hex = Integer.toString(word, 16);
                        v4.j_2.d(hex, "toString(...)");
                        return hex;
                    }
                case 17:
                    // Prints the collection itself as a marker instead of recursing into its own
                    // string form.
                    return value == (i4.a_2) payload ? "(this Collection)" : String.valueOf(value);
                case 18:
                    {
                        i4.f_2 map = (i4.f_2) payload;
                        Map.Entry entry = (Map.Entry) value;
                        v4.j_2.e(entry, "it");
                        StringBuilder builder = new StringBuilder();
                        Object key = entry.getKey();
                        // Both key and value are checked against the map itself, so a map that
                        // contains itself prints a marker instead of recursing without end.
                        StringBuilder withKey = builder.append(key == map ? "(this Map)" : String.valueOf(key))
                                .append('=');
                        Object entryValue = entry.getValue();
                        return withKey.append(entryValue != map ? String.valueOf(entryValue) : "(this Map)").toString();
                    }
                case 19:
                    ((j0.w_2) payload).y(value);
                    return h4.m_2.a;
                case 20:
                    {
                        u1_2 recomposer = (u1_2) payload;
                        Throwable cause = (Throwable) value;
                        // The completed job's cause is attached to a new cancellation so the
                        // reason for shutdown is kept.
                        CancellationException cancellation = new CancellationException("Recomposer effect job completed");
                        cancellation.initCause(cause);
                        // The state change and the choice between the two paths happen under the
                        // recomposer's lock.
                        synchronized (recomposer.b) {
                            w0_2 runner = recomposer.c;
                            // With a runner, the state moves to ShuttingDown, the runner is
                            // cancelled, and the final step is left to a completion callback.
                            // Without one, the cancellation is stored and the state goes straight
                            // to ShutDown.
                            if (runner != null) {
                                i5.c0_2 state = recomposer.t;
                                s1_2 next = s1_2.ShuttingDown;
                                state.getClass();
                                state.i(null, next);
                                runner.c(cancellation);
                                recomposer.q = null;
                                runner.z(new PairCallbackAdapter(20, recomposer, cause));
                            } else {
                                recomposer.d = cancellation;
                                i5.c0_2 state = recomposer.t;
                                s1_2 next = s1_2.ShutDown;
                                state.getClass();
                                state.i(null, next);
                            }
                        }
                        return h4.m_2.a;
                    }
                case 21:
                    {
                        j.j0_2 sink = (j.j0_2) payload;
                        // Values of type t0.u_2 get f(4) called on them before they are passed to
                        // the sink; all values reach the sink.
                        if (value instanceof t0.u_2) {
                            ((t0.u_2) value).f(4);
                        }
                        sink.a(value);
                        return h4.m_2.a;
                    }
                case 22:
                    {
                        n5.c_2 channel = (n5.c_2) payload;
                        Throwable cause = (Throwable) value;
                        // Called with null whatever the cause was.
                        channel.e(null);
                        return h4.m_2.a;
                    }
                case 23:
                    {
                        s0.e_2 check = ((s0.c_2) payload).f;
                        // With no check set, every value is accepted.
                        return check != null ? check.d(value) : acceptAll;
                    }
                case 24:
                    {
                        t0.r_2 observer = (t0.r_2) payload;
                        // Records this read for the scope being observed; the observer's current
                        // entry and its scope must be set, and both are asserted non-null.
                        synchronized (observer.g) {
                            t0.q_2 current = observer.i;
                            v4.j_2.b(current);
                            Object scope = current.b;
                            v4.j_2.b(scope);
                            int token = current.d;
                            j.d0_2 cached = current.c;
                            // The cached set is created on the first read and registered in the
                            // map f under the scope, so later reads in the same pass reuse it.
                            if (cached == null) {
                                cached = new j.d0_2();
                                current.c = cached;
                                current.f.m(scope, cached);
                            }
                            current.c(value, token, scope, cached);
                        }
                        return h4.m_2.a;
                    }
                case 25:
                    {
                        SavedChoices savedChoices = (SavedChoices) payload;
                        ControllerSettings controllerSettings = (ControllerSettings) value;
                        v4.j_2.e(controllerSettings, "saved");
                        ControllerSettings base = savedChoices.baseSettings;
                        // The base settings first supply profile and layout fields; then each
                        // saved adjustment runs in list order, so a later adjustment overrides an
                        // earlier one on the same field.
                        if (base != null) {
                            String layoutName = base.layoutName;
                            int layoutRevision = base.layoutRevision;
                            controllerSettings = ControllerSettings.copy$default(controllerSettings, null, 0, null, null,
                                    base.profileId, base.profileName, base.profileKind, layoutName, layoutRevision, false, 0, 0,
                                    null, null, 0.0, 0.0, 0.0, false, false, 523791);
                        }
                        for (Adjustment adjustment : (List<Adjustment>) savedChoices.choices) {
                            controllerSettings = adjustment.transform(controllerSettings);
                        }
                        return controllerSettings;
                    }
                default:
                    // Every kind above 25 applies the payload's single adjustment to the given
                    // settings.
                    return ((Adjustment) payload).transform((ControllerSettings) value);
            }
        } catch (Throwable thrown) {
            // rethrowUnchecked never returns; it throws the same throwable, so this throw only
            // marks the path as ending.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Builds the kind-22 adapter around the channel.
     */
    public CallbackAdapter(n5.c_2 channel, n5.b_2 owner) {
        kind = 22;
        payload = channel;
    }

    // Lets checked exceptions from the socket calls pass through without being declared.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
