/*
 * Packs many small one-argument callbacks into a single class: an integer kind picks the
 * behaviour, and one captured object supplies the state that behaviour needs. Every call to k runs
 * exactly one branch of a switch on that kind and casts both the captured object and the argument
 * to the types that branch expects. Side-effect branches return the shared unit value, and
 * transforming branches return a new or modified object. Passing a kind and capture that do not
 * match makes the casts in k fail with ClassCastException.
 */
package app.net;

import app.connection.ConnectivityHolder;
import app.connection.UdpNetworkBinding;
import app.control.IntListener;
import app.control.TouchMode;
import app.display.RefreshRateProber;
import app.net2.ControllerSettings;
import app.net2.FileEntry;
import app.net2.GamepadLayouts;
import app.net2.LayoutScheme;
import app.net2.PortMappingPolicy;
import app.net2.SessionUtilsKt;
import app.net2.StreamSession;
import app.session2.ErrorMapper;
import app.session2.StreamStatsTracker;
import app.transfer.ActiveEntry;
import app.transfer.LoadState;
import app.transfer.TransferRow;
import app.ui.AppUiKt;
import app.ui2.DeleteAction;
import app.update2.DownloadPhase;
import app.update2.UpdateManager;
import app.update2.UpdateState;

import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class MultiCallback implements Function1 {

    /**
     * Fixed at construction and picks the branch in k; any value outside 0 to 26 falls through to
     * the stream-statistics refresh in the default branch.
     */
    public final int kind;

    /**
     * Its runtime type must match what the branch for kind casts it to, because no branch checks
     * it before casting.
     */
    public final Object capture;

    public MultiCallback(int kind, Object capture) {
        this.kind = kind;
        this.capture = capture;
    }

    /**
     * The owner argument is never stored, so this constructor is the same as kind 23 with the
     * mutex as the capture.
     */
    public MultiCallback(p5.c_2 mutex, p5.b_2 owner) {
        this.kind = 23;
        this.capture = mutex;
    }

    @Override
    public final Object k(Object obj) {
        // The shared result for every branch that acts only through side effects.
        Unit unit = Unit.INSTANCE;
        t0.u_2 tracked = null;
        switch (this.kind) {
            case 0:
                DatagramSocket datagramSocket = (DatagramSocket) obj;
                Intrinsics.checkNotNullParameter(datagramSocket, "it");
                // A null binding leaves the socket with its default settings instead of failing.
                UdpNetworkBinding udpNetworkBinding = (UdpNetworkBinding) this.capture;
                if (udpNetworkBinding != null) {
                    udpNetworkBinding.setIpv6Only(datagramSocket);
                }
                return unit;
            case 1:
                ((Job) this.capture).c(null);
                return unit;
            case 2:
                ConnectivityHolder connectivityHolder = (ConnectivityHolder) this.capture;
                DatagramSocket datagramSocket2 = (DatagramSocket) obj;
                Intrinsics.checkNotNullParameter(datagramSocket2, "it");
                // Reads the media binding from the holder on every call, so a binding set after
                // this callback was created is still applied.
                UdpNetworkBinding mediaBinding = (UdpNetworkBinding) connectivityHolder.mediaBinding;
                if (mediaBinding != null) {
                    mediaBinding.setIpv6Only(datagramSocket2);
                }
                return unit;
            case 3:
                TransferRow transferRow = (TransferRow) obj;
                Intrinsics.checkNotNullParameter(transferRow, "it");
                // Sums the per-part progress counters into one transferred total; an empty array
                // gives 0, and three parts of 100, 200 and 50 give 350.
                long[] parts = ((ActiveEntry) this.capture).partProgress;
                Intrinsics.checkNotNullParameter(parts, "<this>");
                long transferred = 0;
                for (long part : parts) {
                    transferred += part;
                }
                return TransferRow.copy$default(transferRow, null, null, 0L, transferred, null, null, null, 239);
            case 4:
                TransferRow transferRow2 = (TransferRow) obj;
                Intrinsics.checkNotNullParameter(transferRow2, "it");
                // Adds up the sizes of all files of the active entry to get the total for the row,
                // which this branch also marks as transferring.
                ArrayList files = ((ActiveEntry) ((x4.u_2) this.capture).d).files;
                int size = files.size();
                long total = 0;
                for (int i = 0; i < size; i++) {
                    total += ((FileEntry) files.get(i)).size;
                }
                return TransferRow.copy$default(transferRow2, null, null, total, 0L, LoadState.TRANSFERRING, null, null, 215);
            case 5:
                ((Boolean) obj).booleanValue();
                ((Function0) this.capture).a();
                return unit;
            case 6:
                e1.d_2 drawScope = (e1.d_2) obj;
                Intrinsics.checkNotNullParameter(drawScope, "$this$Canvas");
                // Fills the background, then draws one square per '1' cell with a 4-cell margin on each side.
                e1.d_2.E(drawScope, c1.n_2.c, 0L, 0L, 126);
                // The width is read as float bits from the high 32 bits of the packed size, and
                // dividing by rows plus 8 leaves four cells of margin on each side; a width of 580
                // and 21 rows gives a cell size of 20.
                float cellSize = Float.intBitsToFloat((int) (drawScope.c() >> 32)) / (((List) this.capture).size() + 8);
                Iterator it = ((Iterable) this.capture).iterator();
                int row = 0;
                while (it.hasNext()) {
                    String line = (String) it.next();
                    int nextRow = row + 1;
                    if (row < 0) {
                        k4.n_2.C0();
                        throw null;
                    }
                    int col = 0;
                    int charIndex = 0;
                    while (charIndex < line.length()) {
                        char ch = line.charAt(charIndex);
                        int nextCol = col + 1;
                        if (ch == '1') {
                            // Each position and size packs two floats into one long, x in the high
                            // 32 bits and y in the low 32 bits, so the cell at row 0 and column 0
                            // is drawn at (80, 80) when the cell size is 20.
                            e1.d_2.E(drawScope, c1.n_2.b, ((long) Float.floatToRawIntBits((col + 4) * cellSize) << 32) | (Float.floatToRawIntBits((row + 4) * cellSize) & 4294967295L), ((long) Float.floatToRawIntBits(cellSize) << 32) | (Float.floatToRawIntBits(cellSize) & 4294967295L), 120);
                        }
                        charIndex++;
                        col = nextCol;
                    }
                    row = nextRow;
                }
                return unit;
            case 7:
                b2.j_2 semanticsReceiver = (b2.j_2) obj;
                Intrinsics.checkNotNullParameter(semanticsReceiver, "$this$semantics");
                b2.t_2.f(semanticsReceiver, (Boolean) this.capture);
                return unit;
            case 8:
                j0.h0_2 disposableScope = (j0.h0_2) obj;
                Intrinsics.checkNotNullParameter(disposableScope, "$this$DisposableEffect");
                // The effect's result is a new object built from the captured prober, so the
                // prober comes with every run of the effect.
                return new c.c_2(4, (RefreshRateProber) this.capture);
            case 9:
                ((IntListener) this.capture).onValue((Integer) obj);
                return unit;
            case 10:
                ((j0.d1_2) this.capture).h((Float) obj);
                return unit;
            case 11:
                GamepadLayouts gamepadLayouts = (GamepadLayouts) obj;
                Intrinsics.checkNotNullParameter(gamepadLayouts, "it");
                // Drops every scheme whose id equals the deleted id, duplicates included, and
                // keeps the order of the rest.
                String removedId = ((DeleteAction) this.capture).id;
                String currentId = gamepadLayouts.current;
                Intrinsics.checkNotNullParameter(removedId, "id");
                Iterable<LayoutScheme> schemes = gamepadLayouts.schemes;
                ArrayList remaining = new ArrayList();
                for (Object scheme : schemes) {
                    if (!Intrinsics.areEqual(((LayoutScheme) scheme).id, removedId)) {
                        remaining.add(scheme);
                    }
                }
                // If the current layout was the one deleted, the selection falls back to "classic"
                // so it never points at a removed scheme.
                return new GamepadLayouts(Intrinsics.areEqual(currentId, removedId) ? "classic" : currentId, remaining);
            case 12:
                q2.c_2 density = (q2.c_2) obj;
                Intrinsics.checkNotNullParameter(density, "$this$offset");
                long x = 0;
                // Packs 0 into the high half and the negated state value into the low half, so a
                // value of 40 gives the offset (0, -40).
                return new q2.j_2((x << 32) | (-((Number) ((j0.p2_2) this.capture).getValue()).intValue() & 4294967295L));
            case 13:
                ControllerSettings controllerSettings = (ControllerSettings) obj;
                Intrinsics.checkNotNullParameter(controllerSettings, "it");
                return ControllerSettings.copy$default(controllerSettings, null, 0, null, null, null, null, 0, null, 0, false, 0, 0, null, AppUiKt.touchModeValue((TouchMode) this.capture), 0.0d, 0.0d, 0.0d, false, false, null, null, 2088959);
            case 14:
                String choice = (String) obj;
                Intrinsics.checkNotNullParameter(choice, "value");
                Function2 callback = (Function2) this.capture;
                // "auto" sends TRUE with 0, and any other choice must be a decimal integer such as
                // "60", which sends FALSE with 60; text that is not a number throws
                // NumberFormatException.
                if (choice.equals("auto")) {
                    callback.i(Boolean.TRUE, 0);
                } else {
                    callback.i(Boolean.FALSE, Integer.parseInt(choice));
                }
                return unit;
            case 15:
                UpdateManager updateManager = (UpdateManager) this.capture;
                int percent = ((Integer) obj).intValue();
                MutableStateFlow stateFlow = updateManager.stateFlow;
                Object current;
                UpdateState next;
                // Updates the progress only while a download is running.
                do {
                    Object snapshot;
                    current = snapshot = stateFlow.getValue();
                    next = (UpdateState) snapshot;
                    if (next.phase == DownloadPhase.DOWNLOADING) {
                        // The percent is clamped to 0 to 100 before it is stored, so a report of
                        // 130 is stored as 100.
                        next = UpdateState.copy(next, null, null, null, false, null, ErrorMapper.clamp(percent, 0, 100), null, false, false, false, null, 8063);
                    }
                } while (!stateFlow.i(current, next));
                return unit;
            case 16:
                // The argument is an index into the captured list, and an index out of range
                // throws rather than returning null.
                return SessionUtilsKt.parse((String) ((List) this.capture).get(((Integer) obj).intValue()));
            case 17:
                // Reads the big-endian 16-bit word at the given index and formats it as hex.
                int index = ((Integer) obj).intValue() * 2;
                byte[] bytes = (byte[]) this.capture;
                // The index is doubled because each word takes two bytes, so index 1 reads bytes 2
                // and 3, and 0x01 followed by 0xAB gives "1ab"; the output is lowercase and has no
                // leading zeros.
                int word = ((bytes[index] & 255) << 8) | (bytes[index + 1] & 255);
                ErrorMapper.checkRadix(16);
                String hex = Integer.toString(word, 16);
                Intrinsics.checkNotNullExpressionValue(hex, "toString(...)");
                return hex;
            case 18:
                ((j0.w_2) this.capture).y(obj);
                return unit;
            case 19:
                Throwable cause = (Throwable) obj;
                CancellationException cancellationException = new CancellationException("Recomposer effect job completed");
                // Keeps the original failure as the cause so the shutdown exception still carries
                // it.
                cancellationException.initCause(cause);
                j0.v1 recomposer = (j0.v1) this.capture;
                // Done under the recomposer lock so the check of c and the state change that
                // follows happen together for other threads.
                synchronized (recomposer.b) {
                    h5.d1_2 job = recomposer.c;
                    if (job != null) {
                        MutableStateFlow recomposerState = recomposer.t;
                        j0.s1_2 shuttingDown = j0.s1_2.ShuttingDown;
                        // With a live job the state moves only to ShuttingDown; the job is
                        // cancelled, q is cleared, and a handler for the job's completion is
                        // registered.
                        recomposerState.j(null, shuttingDown);
                        job.c(cancellationException);
                        recomposer.q = null;
                        job.o(new DispatchLambda(22, recomposer, cause));
                    } else {
                        // With no job left, the exception is stored in d and the state goes
                        // straight to ShutDown.
                        recomposer.d = cancellationException;
                        MutableStateFlow recomposerState2 = recomposer.t;
                        j0.s1_2 shutDown = j0.s1_2.ShutDown;
                        recomposerState2.j(null, shutDown);
                    }
                }
                return unit;
            case 20:
                if (obj instanceof t0.u_2) {
                    tracked = (t0.u_2) obj;
                }
                if (tracked != null) {
                    // Only arguments of that tracked type get f(4) before being passed on, and
                    // every argument is forwarded either way.
                    tracked.f(4);
                }
                ((j.k0_2) this.capture).a(obj);
                return unit;
            case 21:
                // Compares by identity so a collection that contains itself prints a marker
                // instead of recursing forever while building its string.
                return obj == ((k4.a_2) this.capture) ? "(this Collection)" : String.valueOf(obj);
            case 22:
                Map.Entry entry = (Map.Entry) obj;
                Intrinsics.checkNotNullParameter(entry, "it");
                StringBuilder sb = new StringBuilder();
                Object key = entry.getKey();
                k4.f_2 map = (k4.f_2) this.capture;
                // Key and value are each checked against the map by identity, for the same reason
                // as the collection case: a self-reference prints "(this Map)" instead of
                // recursing.
                sb.append(key == map ? "(this Map)" : String.valueOf(key));
                sb.append('=');
                Object value = entry.getValue();
                sb.append(value == map ? "(this Map)" : String.valueOf(value));
                return sb.toString();
            case 23:
                ((p5.c_2) this.capture).e(null);
                return unit;
            case 24:
                s0.e_2 validator = ((s0.c_2) this.capture).f;
                // With no validator set, every value is accepted.
                return validator != null ? validator.d(obj) : true;
            case 25:
                t0.r_2 holder = (t0.r_2) this.capture;
                synchronized (holder.g) {
                    // Needs holder.i to be set, because it is read inside the lock without a
                    // fallback.
                    t0.q_2 pending = holder.i;
                    Intrinsics.checkNotNull(pending);
                    Object scopeKey = pending.b;
                    Intrinsics.checkNotNull(scopeKey);
                    int token = pending.d;
                    j.e0 set = pending.c;
                    // The set is created on first use, stored back on the pending object and
                    // registered under the scope key, so later calls add to the same set.
                    if (set == null) {
                        set = new j.e0();
                        pending.c = set;
                        pending.f.m(scopeKey, set);
                    }
                    pending.c(obj, token, scopeKey, set);
                }
                return unit;
            case 26:
                // The settings are handed to the policy as they are, and its result is returned as
                // they were.
                return ((PortMappingPolicy) this.capture).normalize((ControllerSettings) obj);
            default:
                StreamStatsTracker tracker = (StreamStatsTracker) this.capture;
                Intrinsics.checkNotNullParameter((StreamSession) obj, "it");
                // Any kind outside the listed cases lands here, so the argument must be a
                // StreamSession and the capture a StreamStatsTracker.
                tracker.refresh();
                return unit;
        }
    }
}
