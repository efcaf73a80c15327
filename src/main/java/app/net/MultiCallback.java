/*
 * Packs many small one-argument callbacks into a single class: an integer kind picks the
 * behaviour, and one captured object supplies the state that behaviour needs. Every call to invoke runs
 * exactly one branch of a switch on that kind and casts both the captured object and the argument
 * to the types that branch expects. Side-effect branches return the shared unit value, and
 * transforming branches return a new or modified object. Passing a kind and capture that do not
 * match makes the casts in invoke fail with ClassCastException.
 */
package app.net;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.unit.Density;

import app.connection.ConnectivityHolder;
import app.connection.UdpNetworkBinding;
import app.control.TouchMode;
import app.display.RefreshRateProber;
import app.net2.ControllerSettings;
import app.net2.FileEntry;
import app.net2.GamepadLayouts;
import app.net2.GamepadLayout;
import app.net2.PortMappingPolicy;
import app.net2.SessionUtilsKt;
import app.net2.StreamSession;
import app.session2.StreamStatsTracker;
import app.transfer.ActiveEntry;
import app.transfer.LoadState;
import app.transfer.TransferRow;
import app.ui.AppUiKt;
import app.ui2.ComposeCalls;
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
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class MultiCallback implements Function1 {
    private static final long WHITE = 0xFFFFFFFF00000000L;
    private static final long BLACK = 0xFF00000000000000L;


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

    @Override
    public final Object invoke(Object obj) {
        // The shared result for every branch that acts only through side effects.
        Unit unit = Unit.INSTANCE;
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
                ((Job) this.capture).cancel((CancellationException) null);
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
                long[] parts = ((ActiveEntry) this.capture).received;
                Intrinsics.checkNotNullParameter(parts, "<this>");
                long transferred = 0;
                for (long part : parts) {
                    transferred += part;
                }
                return TransferRow.copy(transferRow, null, null, 0L, transferred, null, null, null, 239);
            case 4:
                TransferRow transferRow2 = (TransferRow) obj;
                Intrinsics.checkNotNullParameter(transferRow2, "it");
                // Adds up the sizes of all files of the active entry to get the total for the row,
                // which this branch also marks as transferring.
                ArrayList files = ((ActiveEntry) ((Ref.ObjectRef) this.capture).element).entries;
                int size = files.size();
                long total = 0;
                for (int i = 0; i < size; i++) {
                    total += ((FileEntry) files.get(i)).size;
                }
                return TransferRow.copy(transferRow2, null, null, total, 0L, LoadState.TRANSFERRING, null, null, 215);
            case 5:
                ((Boolean) obj).booleanValue();
                ((Function0) this.capture).invoke();
                return unit;
            case 6:
                DrawScope drawScope = (DrawScope) obj;
                Intrinsics.checkNotNullParameter(drawScope, "$this$Canvas");
                // Fills the background, then draws one square per '1' cell with a 4-cell margin on each side.
                ComposeCalls.drawRect(drawScope, WHITE);
                // Dividing the width by rows plus 8 leaves four cells of margin on each side; a width of 580
                // and 21 rows gives a cell size of 20.
                float cellSize = ComposeCalls.width(drawScope) / (((List) this.capture).size() + 8);
                Iterator it = ((Iterable) this.capture).iterator();
                int row = 0;
                while (it.hasNext()) {
                    String line = (String) it.next();
                    int nextRow = row + 1;
                    if (row < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    int col = 0;
                    int charIndex = 0;
                    while (charIndex < line.length()) {
                        char ch = line.charAt(charIndex);
                        int nextCol = col + 1;
                        if (ch == '1') {
                            // The cell at row 0 and column 0 is drawn at (80, 80) when the cell
                            // size is 20.
                            ComposeCalls.drawRect(drawScope, BLACK, (col + 4) * cellSize, (row + 4) * cellSize, cellSize, cellSize);
                        }
                        charIndex++;
                        col = nextCol;
                    }
                    row = nextRow;
                }
                return unit;
            case 7:
                SemanticsPropertyReceiver semanticsReceiver = (SemanticsPropertyReceiver) obj;
                Intrinsics.checkNotNullParameter(semanticsReceiver, "$this$semantics");
                SemanticsPropertiesKt.setSelected(semanticsReceiver, (Boolean) this.capture);
                return unit;
            case 8:
                DisposableEffectScope disposableScope = (DisposableEffectScope) obj;
                Intrinsics.checkNotNullParameter(disposableScope, "$this$DisposableEffect");
                // Leaving the effect ends the refresh session of the captured prober.
                RefreshRateProber prober = (RefreshRateProber) this.capture;
                return (DisposableEffectResult) () -> prober.onSessionCountChanged(0);
            case 10:
                ((MutableFloatState) this.capture).setFloatValue((Float) obj);
                return unit;
            case 11:
                GamepadLayouts gamepadLayouts = (GamepadLayouts) obj;
                Intrinsics.checkNotNullParameter(gamepadLayouts, "it");
                // Drops every scheme whose id equals the deleted id, duplicates included, and
                // keeps the order of the rest.
                String removedId = ((DeleteAction) this.capture).id;
                String currentId = gamepadLayouts.current;
                Intrinsics.checkNotNullParameter(removedId, "id");
                Iterable<GamepadLayout> schemes = gamepadLayouts.schemes;
                ArrayList remaining = new ArrayList();
                for (Object scheme : schemes) {
                    if (!Intrinsics.areEqual(((GamepadLayout) scheme).id, removedId)) {
                        remaining.add(scheme);
                    }
                }
                // If the current layout was the one deleted, the selection falls back to "classic"
                // so it never points at a removed scheme.
                return new GamepadLayouts(Intrinsics.areEqual(currentId, removedId) ? "classic" : currentId, remaining);
            case 12:
                Density density = (Density) obj;
                Intrinsics.checkNotNullParameter(density, "$this$offset");
                // A state value of 40 gives the offset (0, -40).
                return ComposeCalls.IntOffset(0, -((Number) ((State) this.capture).getValue()).intValue());
            case 13:
                ControllerSettings controllerSettings = (ControllerSettings) obj;
                Intrinsics.checkNotNullParameter(controllerSettings, "it");
                return ControllerSettings.copy(controllerSettings, null, 0, null, null, null, null, 0, null, 0, false, 0, 0, null, AppUiKt.inputModeSetting((TouchMode) this.capture), 0.0d, 0.0d, 0.0d, false, false, null, null, 2088959);
            case 14:
                String choice = (String) obj;
                Intrinsics.checkNotNullParameter(choice, "value");
                Function2 callback = (Function2) this.capture;
                // "auto" sends TRUE with 0, and any other choice must be a decimal integer such as
                // "60", which sends FALSE with 60; text that is not a number throws
                // NumberFormatException.
                if (choice.equals("auto")) {
                    callback.invoke(Boolean.TRUE, 0);
                } else {
                    callback.invoke(Boolean.FALSE, Integer.parseInt(choice));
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
                        next = UpdateState.copy(next, null, null, null, false, null, RangesKt.coerceIn(percent, 0, 100), null, false, false, false, null, 8063);
                    }
                } while (!stateFlow.compareAndSet(current, next));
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
                String hex = Integer.toString(word, 16);
                Intrinsics.checkNotNullExpressionValue(hex, "toString(...)");
                return hex;
            case 26:
                // The settings are handed to the policy as they are, and its result is returned as
                // they were.
                return ((PortMappingPolicy) this.capture).normalize((ControllerSettings) obj);
            // Kind 9's IntListener stands in neither build; kinds 18 to 25 were Compose, snapshot,
            // collection-toString, mutex and saveable internals R8 merged in. Nothing builds them.
            default:
                StreamStatsTracker tracker = (StreamStatsTracker) this.capture;
                Intrinsics.checkNotNullParameter((StreamSession) obj, "it");
                // Any kind outside the listed cases lands here, so the argument must be a
                // StreamSession and the capture a StreamStatsTracker.
                tracker.clearBitrateFallback();
                return unit;
        }
    }
}
