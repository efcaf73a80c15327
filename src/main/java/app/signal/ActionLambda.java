/*
 * Bundles many small callbacks into one Function1. The constructor stores a kind selector and up
 * to two captured values, and invoke switches on kind to cast those captures and its single
 * argument to the types that branch expects. Branches build validated request payloads for
 * directory and group calls, and rewrite transfer rows, controller settings and gamepad layouts as
 * copies. Others drive fullscreen display and gamepad input for the session screen, paste text
 * through the native peer, and set the recomposer's shutdown state. A kind value and its captures
 * must match, because each branch casts them without checking their types first.
 */
package app.signal;

import android.app.Activity;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import app.background.WindowInsetsControllerCompat;
import app.connection.ConnectionState;
import app.connection.LookupCoroutine;
import app.connection.SessionController;
import app.hold.NativePeer;
import app.input.AxisStateTracker;
import app.session.ButtonStyle;
import app.session.CodeParser;
import app.session.ControllerSettings;
import app.session.CoordinatorEndpoint;
import app.session.CryptoUtils;
import app.session.CurrentGroup;
import app.session.DeviceIdentity;
import app.session.DisplayMode2;
import app.session.GamepadLayouts;
import app.session.GroupRequests;
import app.session.IdPatterns;
import app.session.KeyCodeTable;
import app.session.KeyStroke;
import app.session.KeyStrokes;
import app.session.KeyboardLayout;
import app.session.KeyboardLayouts;
import app.session.NetUtil;
import app.session.Scheme;
import app.session.SessionState2;
import app.session.Shortcut;
import app.transfer.TransferEntry;
import app.transfer.TransferInfo;
import app.transfer.TransferManager;
import app.transfer.TransferPhase;
import app.transfer.TransferRow;
import app.transfer.UiState;
import app.ui2.FullscreenRestorer;
import app.ui2.GroupsViewModel;
import app.ui2.JoinAction;
import app.ui2.ListItemRenderer;
import app.ui2.ValueMapper;
import com.qualetro.native_.NativeBridge;
import app.text.Regex;
import f5.CoroutineScope;
import h4.Pair;
import h4.Unit;
import j0.DisposableEffectScope;
import j0.MutableState;
import j0.State;
import u.LazyListScope;
import u4.Function1;
import v4.Intrinsics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Instances are stateless beyond their three final fields, so one instance can be invoked
 * repeatedly with the same captures.
 */
public final class ActionLambda implements Function1 {
    /**
     * Selects the branch in invoke; the secondary constructor fixes it at 8.
     */
    public final int kind;
    /**
     * First captured value, whose type depends on kind: for example the query string for kind 0 or
     * the Activity for kind 10.
     */
    public final Object first;
    /**
     * Second captured value, which may be null for some kinds: the cursor in kind 0, the
     * CurrentGroup in kind 8 and the observer in kind 19 are each null-checked before use.
     */
    public final Object second;

    /**
     * Stores the captures without checks, so a mismatched kind only fails when invoke casts.
     */
    public ActionLambda(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // u4.Function1
    public final Object invoke(Object obj) {
        // Shared scratch variable: a loop index in kinds 0 and 7, and a 0/1 result flag in kinds
        // 12, 14 and 17, so each branch relies on it starting at 0.
        int i = 0;
        switch (this.kind) {
            case 0:
                String str = (String) this.first;
                String str2 = (String) this.second;
                String requestId = (String) obj;
                Intrinsics.checkNotNullParameter(requestId, "requestId");
                Regex requestIdPattern = IdPatterns.idPattern;
                Intrinsics.checkNotNullParameter(str, "query");
                // The request id is checked before the query, so input where both are bad reports
                // the id error.
                if (!IdPatterns.idPattern.d(requestId)) {
                    throw new IllegalArgumentException("invalid request id");
                }
                Regex cursorPattern = CodeParser.pattern;
                // The length check counts UTF-16 units and runs before the walk, so at most 128
                // chars are scanned. The tighter limit of 64 code points comes later, so 64 emoji
                // (128 chars) pass both checks.
                if (str.length() > 128) {
                    throw new IllegalArgumentException("invalid directory query");
                }
                String str3 = str;
                // surrogates must come in complete pairs
                while (i < str3.length()) {
                    char charAt = str3.charAt(i);
                    // Example: for "a" followed by a surrogate pair, the index moves from 0 to 1,
                    // then the pair at 1 and 2 moves it to 3. A high surrogate at the end, a high
                    // surrogate followed by a non-low char, or a lone low surrogate throws.
                    if (Character.isHighSurrogate(charAt)) {
                        int nextIndex = i + 1;
                        if (nextIndex < str3.length()) {
                            if (Character.isLowSurrogate(str3.charAt(nextIndex))) {
                                i += 2;
                                continue;
                            }
                        }
                        throw new IllegalArgumentException("invalid directory query");
                    }
                    if (Character.isLowSurrogate(charAt)) {
                        throw new IllegalArgumentException("invalid directory query");
                    }
                    i++;
                }
                // Rejects characters 0 to 31 and 127, which includes tab and newline.
                for (int position = 0; position < str3.length(); position++) {
                    char charAt2 = str3.charAt(position);
                    if ((charAt2 >= 0 && charAt2 < ' ') || charAt2 == 127) {
                        throw new IllegalArgumentException("invalid directory query");
                    }
                }
                if (str3.codePointCount(0, str3.length()) > 64) {
                    throw new IllegalArgumentException("invalid directory query");
                }
                // A null cursor is allowed and is still passed in the cursor pair; a non-null
                // cursor must parse.
                if (str2 != null) {
                    if (CodeParser.parse(str2) == null) {
                        throw new IllegalArgumentException("invalid directory cursor");
                    }
                }
                // The query is passed exactly as given, without trimming; the four pairs go to
                // i4.y_2.j0 to form the result.
                return i4.y_2.j0(new Pair("type", "directory-query"), new Pair("requestId", requestId), new Pair("query", str), new Pair("cursor", str2));
            case 1:
                TransferPhase phase = (TransferPhase) this.first;
                Integer integer = (Integer) this.second;
                TransferRow current = (TransferRow) obj;
                Intrinsics.checkNotNullParameter(current, "it");
                // Only rows that can resume and failed with the error "offline" take the new
                // phase. Moving to COMPLETED sets the transferred count to totalBytes, while any
                // other phase keeps the current count. All other rows are returned as the same
                // instance.
                return current.resumable && current.phase == TransferPhase.FAILED && Intrinsics.areEqual(current.error, "offline")
                        ? TransferRow.copy$default(current, null, null, 0L, phase == TransferPhase.COMPLETED ? current.totalBytes : current.transferredBytes, phase, null, integer, 15) : current;
            case 2:
                List list = (List) this.first;
                TransferInfo transferInfo = (TransferInfo) this.second;
                TransferRow row = (TransferRow) obj;
                // Collects each entry's source name, in list order, to build the row label.
                ArrayList arrayList = new ArrayList(i4.o_2.h0(list));
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    arrayList.add(((TransferEntry) it.next()).source.name);
                }
                int size = arrayList.size();
                // No entries give "", one gives that name, and more give the first name plus the
                // count of the rest: a.txt, b.txt and c.txt give "a.txt +2".
                String sb = size != 0 ? size != 1 ? ((Object) arrayList.get(0)) + " +" + (arrayList.size() - 1) : (String) arrayList.get(0) : "";
                // The copy carries the label, the transfer's total size, a transferred count of 0
                // and the WAITING phase.
                return TransferRow.copy$default(row, null, sb, transferInfo.totalSize, 0L, TransferPhase.WAITING, null, null, 211);
            case 3:
                CoroutineScope scope = (CoroutineScope) this.first;
                g0.z1_2 target = (g0.z1_2) this.second;
                String text = (String) obj;
                Intrinsics.checkNotNullParameter(text, "text");
                // Hands the scope and an a2.a_2 built from the target and the text to f5.z_2.r.
                f5.z_2.r(scope, null, new a2.a_2(target, text, null, 10), 3);
                return Unit.INSTANCE;
            case 4:
                CoordinatorEndpoint coordinatorEndpoint = (CoordinatorEndpoint) this.first;
                State textState = (MutableState) this.second;
                ControllerSettings settings = (ControllerSettings) obj;
                Intrinsics.checkNotNullParameter(settings, "it");
                // Without an endpoint, the host becomes "" and the port stays settings.port. The
                // text state's value is read when invoke runs, not when the lambda is built.
                return ControllerSettings.copy$default(settings, coordinatorEndpoint != null ? coordinatorEndpoint.host : "", coordinatorEndpoint != null ? coordinatorEndpoint.port : settings.port, null, (String) textState.getValue(), null, null, 0, null, 0, false, 0, 0, null, null, 0.0d, 0.0d, 0.0d, false, false, 524276);
            case 5:
                TransferManager transferManager = (TransferManager) this.second;
                LazyListScope LazyColumn = (LazyListScope) obj;
                Intrinsics.checkNotNullParameter(LazyColumn, "$this$LazyColumn");
                MutableState mutableState = (MutableState) this.first;
                // Reads the transfers of the current UiState each time the list content is built.
                i4.a_2 list2 = i4.m_2.m0(((UiState) mutableState.getValue()).transfers);
                ResultMapper resultMapper = new ResultMapper(25);
                int itemCount = list2.a();
                b0.o_2 itemKey = new b0.o_2(5, resultMapper, list2);
                a2.g_2 contentType = new a2.g_2(7, list2);
                ListItemRenderer renderer = new ListItemRenderer(1, list2, transferManager);
                // The item count, key and content type all come from list2, and each row is drawn
                // by a ListItemRenderer bound to the transfer manager.
                LazyColumn.items(itemCount, itemKey, contentType, new r0.c_2(-632812321, renderer, true));
                return Unit.INSTANCE;
            case 6:
                GroupsViewModel groupsViewModel = (GroupsViewModel) this.first;
                Function1 actionCallback = (Function1) this.second;
                String groupId = (String) obj;
                Intrinsics.checkNotNullParameter(groupId, "groupId");
                // The callback runs only when selectGroup returns true, and the JoinAction is
                // built with false as its second argument.
                if (groupsViewModel.selectGroup(groupId)) {
                    actionCallback.invoke(new JoinAction(groupId, false));
                }
                return Unit.INSTANCE;
            case 7:
                String str4 = (String) this.first;
                Long l = (Long) this.second;
                DeviceIdentity identity = (DeviceIdentity) obj;
                GroupRequests groupRequests = GroupRequests.INSTANCE;
                // hex-encoded random request id
                byte[] bytes = CryptoUtils.randomBytes(12);
                StringBuilder sb2 = new StringBuilder(bytes.length * 2);
                int length = bytes.length;
                byte hexByte;
                // Each byte gives two hex chars, so 12 bytes give 24. The loop update step
                // receives the low nibble (hexByte & 15) together with the builder and the index.
                for (; i < length; i = v2.a_2.a("0123456789abcdef", hexByte & 15, sb2, i, 1)) {
                    hexByte = bytes[i];
                    // Masking with 255 makes the byte unsigned first: byte -1 gives 255 >>> 4 =
                    // 15, which is 'f'. Without the mask, -1 >>> 4 is a large int and charAt would
                    // throw.
                    sb2.append("0123456789abcdef".charAt((hexByte & 255) >>> 4));
                }
                String requestId2 = sb2.toString();
                Intrinsics.checkNotNullExpressionValue(requestId2, "toString(...)");
                // The timestamp is taken after the id is built, and both are passed to
                // newRequestWithId.
                long currentTimeMillis = System.currentTimeMillis();
                Intrinsics.checkNotNullParameter(identity, "identity");
                Intrinsics.checkNotNullParameter(str4, "policyTransitionId");
                // The policy version may be null; it is wrapped in the policyVersion pair as
                // given.
                return GroupRequests.newRequestWithId(identity, "group-accept-policy", i4.y_2.j0(new Pair("policyVersion", l)), str4, requestId2, currentTimeMillis);
            case 8:
                CurrentGroup currentGroup = (CurrentGroup) this.second;
                String str6 = (String) this.first;
                DeviceIdentity identity2 = (DeviceIdentity) obj;
                GroupRequests groupRequests2 = GroupRequests.INSTANCE;
                // Without a current group the invitation code is only previewed; with a group, the
                // join also sends the group's policy version.
                String str7 = currentGroup == null ? "group-invitation-preview" : "group-invitation-join";
                return GroupRequests.newRequest(identity2, str7, currentGroup == null ? i4.y_2.l0(new Pair("invitationCode", str6)) : i4.y_2.m0(new Pair[]{new Pair("invitationCode", str6), new Pair("policyVersion", currentGroup.policy.version)}));
            case 9:
                String str8 = (String) this.first;
                Map map = (Map) this.second;
                DeviceIdentity identity3 = (DeviceIdentity) obj;
                // Both the request type and the payload come from the captures, unchanged.
                return GroupRequests.newRequestOfType(identity3, str8, map);
            case 10:
                Activity activity = (Activity) this.first;
                View view = (View) this.second;
                Intrinsics.checkNotNullParameter((DisposableEffectScope) obj, "$this$DisposableEffect");
                // The prior orientation is read before it is changed, and it is handed to the
                // FullscreenRestorer returned below.
                int requestedOrientation = activity.getRequestedOrientation();
                activity.setRequestedOrientation(6);
                Window window = activity.getWindow();
                WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(window, view);
                // The platform controller is reached through windowInsetsController.e and impl.e,
                // as cast here. The bar behavior is set before the bars are hidden.
                b0.q_2 impl = (b0.q_2) windowInsetsController.e;
                ((WindowInsetsController) impl.e).setSystemBarsBehavior(2);
                ((WindowInsetsController) impl.e).hide(7);
                view.setKeepScreenOn(true);
                // The restorer receives the view, the controller, the activity and the saved
                // orientation.
                return new FullscreenRestorer(view, windowInsetsController, activity, requestedOrientation);
            case 11:
                Scheme scheme = (Scheme) this.first;
                SessionState2 sessionState2 = (SessionState2) this.second;
                GamepadLayouts gamepadLayouts = (GamepadLayouts) obj;
                Intrinsics.checkNotNullParameter(gamepadLayouts, "it");
                String id = scheme.id;
                Map entries = sessionState2.entries;
                Intrinsics.checkNotNullParameter(id, "id");
                Iterable iterable = gamepadLayouts.schemes;
                ArrayList arrayList2 = new ArrayList(i4.o_2.h0(iterable));
                Iterator it2 = iterable.iterator();
                while (it2.hasNext()) {
                    Object next = it2.next();
                    // Only the scheme whose id matches gets the session's entries; the others are
                    // kept as the same objects. If no id matches, the result holds the same
                    // schemes in the same order.
                    Object updated = Intrinsics.areEqual(((Scheme) next).id, id) ? Scheme.copy$default((Scheme) next, (String) null, entries, 3) : next;
                    arrayList2.add(updated);
                }
                // The copy keeps the rest of the layout data and swaps in the rebuilt scheme list.
                return GamepadLayouts.copy$default(gamepadLayouts, null, arrayList2, 1);
            case 12:
                AxisStateTracker axisStateTracker = (AxisStateTracker) this.first;
                State gamepadState = (MutableState) this.second;
                MotionEvent event = (MotionEvent) obj;
                Intrinsics.checkNotNullParameter(event, "event");
                // When gamepadState is true, the event is claimed by its source alone and no axes
                // are recorded.
                if (((Boolean) gamepadState.getValue()).booleanValue()) {
                    i = event.isFromSource(16777232) ? 1 : 0;
                } else {
                    if (axisStateTracker == null) {
                        // A null tracker throws NullPointerException, but only on this path.
                        throw null;
                    }
                    // Only events from source 16777232 with masked action 2 update the axes; any
                    // other event leaves the flag 0 and returns false.
                    if (event.isFromSource(16777232) && event.getActionMasked() == 2) {
                        int deviceId = event.getDeviceId();
                        InputDevice device = event.getDevice();
                        Object keyCodeTable = KeyCodeTable.INSTANCE;
                        // Slots 0 to 3 take device axes 0, 1, 11 and 14 after the deadzone is
                        // applied, each converted by KeyCodeTable.toAxisValue.
                        axisStateTracker.setAxis(deviceId, 0, KeyCodeTable.toAxisValue(AxisStateTracker.applyDeadzone(event, device, 0)));
                        axisStateTracker.setAxis(deviceId, 1, KeyCodeTable.toAxisValue(AxisStateTracker.applyDeadzone(event, device, 1)));
                        axisStateTracker.setAxis(deviceId, 2, KeyCodeTable.toAxisValue(AxisStateTracker.applyDeadzone(event, device, 11)));
                        axisStateTracker.setAxis(deviceId, 3, KeyCodeTable.toAxisValue(AxisStateTracker.applyDeadzone(event, device, 14)));
                        // Each of slots 4 and 5 takes the larger of two device axes, so either
                        // axis of a pair can drive it.
                        float max = Math.max(AxisStateTracker.applyDeadzone(event, device, 17), AxisStateTracker.applyDeadzone(event, device, 23));
                        float max1 = Math.max(AxisStateTracker.applyDeadzone(event, device, 18), AxisStateTracker.applyDeadzone(event, device, 22));
                        // The value from w5.c_2.J with bounds 0 and 1 is multiplied by 32767 and
                        // rounded, so 0.5 gives round(16383.5) = 16384.
                        axisStateTracker.setAxis(deviceId, 4, Math.round(w5.c_2.J(max, 0.0f, 1.0f) * 32767.0f));
                        axisStateTracker.setAxis(deviceId, 5, Math.round(w5.c_2.J(max1, 0.0f, 1.0f) * 32767.0f));
                        // The hat takes device axes 15 and 16, each rounded to a whole number.
                        axisStateTracker.updateHat(deviceId, Math.round(AxisStateTracker.applyDeadzone(event, device, 15)), Math.round(AxisStateTracker.applyDeadzone(event, device, 16)));
                        i = 1;
                    }
                }
                // Returns true when either path took the event.
                return Boolean.valueOf(i != 0);
            case 13:
                Function1 actionCallback2 = (Function1) this.first;
                SessionController sessionController = (SessionController) this.second;
                // The callback gets a ValueMapper only when the argument is true; the f5.z_2.r
                // call below runs in both cases.
                if (((Boolean) obj).booleanValue()) {
                    actionCallback2.invoke(new ValueMapper(7));
                }
                f5.z_2.r(sessionController.scope, null, new LookupCoroutine(4, null, sessionController), 3);
                return Unit.INSTANCE;
            case 14:
                SessionController sessionController2 = (SessionController) this.first;
                State pasteBlocked = (MutableState) this.second;
                String str9 = (String) obj;
                Intrinsics.checkNotNullParameter(str9, "text");
                // While paste is blocked, the text is ignored and false is returned.
                if (!((Boolean) pasteBlocked.getValue()).booleanValue()) {
                    // non-empty, bounded text without NUL characters
                    byte[] pasteBytes;
                    // The limits are 524287 chars and, after encoding, 1048575 bytes. The byte
                    // limit is checked separately because the encoded byte count can differ from
                    // the char count.
                    if (str9.length() != 0 && str9.length() <= 524287 && d5.h_2.M0(str9, '\0', 0, 6) < 0) {
                        pasteBytes = str9.getBytes(d5.a_2.a);
                        Intrinsics.checkNotNullExpressionValue(pasteBytes, "getBytes(...)");
                        if (pasteBytes.length > 1048575) {
                            pasteBytes = null;
                        }
                    } else {
                        pasteBytes = null;
                    }
                    boolean nativePasteText;
                    pasted: {
                        if (pasteBytes != null) {
                            NativePeer nativePeer;
                            // The peer is read under peerLock, and that lock is released before
                            // the peer's own lock is taken below.
                            synchronized (sessionController2.peerLock) {
                                nativePeer = sessionController2.nativePeer;
                            }
                            if (nativePeer != null) {
                                // The paste key sequence comes from the keyboard layout named in
                                // the current connection state.
                                ConnectionState connectionState = (ConnectionState) sessionController2.state.getValue();
                                Intrinsics.checkNotNullParameter(connectionState, "state");
                                KeyboardLayout defaultLayout = KeyboardLayouts.DEFAULT;
                                String layoutId = connectionState.keyboardLayoutId;
                                j4.g_2 strokeEntries = KeyStrokes.entries;
                                Iterator iterator = KeyboardLayouts.forId(layoutId).shortcuts.iterator();
                                Object match = null;
                                boolean found = false;
                                // Exactly one shortcut must carry the paste action, and this is
                                // checked before any native call: none throws
                                // NoSuchElementException, and two or more throw
                                // IllegalArgumentException.
                                while (iterator.hasNext()) {
                                    Object candidate = iterator.next();
                                    if (((Shortcut) candidate).action.equals(KeyboardLayouts.pasteAction)) {
                                        if (found) {
                                            throw new IllegalArgumentException("Collection contains more than one matching element.");
                                        }
                                        match = candidate;
                                        found = true;
                                    }
                                }
                                if (!found) {
                                    throw new NoSuchElementException("Collection contains no element matching the predicate.");
                                }
                                int[] keyCodes = i4.m_2.I0(((Shortcut) match).keys);
                                // The shortcut's keys become the key strokes sent along with the
                                // text.
                                ArrayList strokes = KeyStrokes.fromKeyCodes(Arrays.copyOf(keyCodes, keyCodes.length));
                                synchronized (nativePeer.lock) {
                                    // The handle is checked and used within one block synchronized
                                    // on the peer's lock. A zero handle or an empty stroke list
                                    // gives false.
                                    if (nativePeer.handle != 0L && !strokes.isEmpty()) {
                                        // 16 bytes per key stroke, the first 12 taken from the stroke
                                        byte[] strokeBuffer = new byte[strokes.size() * 16];
                                        int strokeCount = strokes.size();
                                        int strokeIndex = 0;
                                        int position2 = 0;
                                        while (position2 < strokeCount) {
                                            Object stroke = strokes.get(position2);
                                            position2++;
                                            int nextStroke = strokeIndex + 1;
                                            if (strokeIndex < 0) {
                                                i4.n_2.g0();
                                                throw null;
                                            }
                                            // Stroke n starts at offset n * 16, so the third
                                            // stroke starts at 32. Only 12 bytes are copied, which
                                            // leaves the last 4 bytes of each slot at 0.
                                            i4.l_2.z0(strokeIndex * 16, 0, 0, 12, ((KeyStroke) stroke).bytes, strokeBuffer);
                                            strokeIndex = nextStroke;
                                        }
                                        // The text bytes, the stroke buffer and the stroke count
                                        // go to the native side, and its boolean becomes the
                                        // result.
                                        nativePasteText = NativeBridge.INSTANCE.nativePasteText(nativePeer.handle, pasteBytes, strokeBuffer, strokes.size());
                                    } else {
                                        nativePasteText = false;
                                    }
                                    // Leaves the labeled block so that the fallback false below is
                                    // skipped.
                                    break pasted;
                                }
                            }
                        }
                        // Reached when the text fails validation or when no peer is set.
                        nativePasteText = false;
                    }
                    if (nativePasteText) {
                        i = 1;
                    }
                }
                return Boolean.valueOf(i != 0);
            case 15:
                MutableState valueState = (MutableState) this.first;
                MutableState openState = (MutableState) this.second;
                String it3 = (String) obj;
                Intrinsics.checkNotNullParameter(it3, "it");
                valueState.setValue(it3);
                // The chosen value is stored before the open state is set to false.
                openState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 16:
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.first;
                ButtonStyle buttonStyle = (ButtonStyle) this.second;
                IOException failure = (IOException) obj;
                Intrinsics.checkNotNullParameter(failure, "failure");
                // Only no-route failures set the flag, but every failure is logged.
                if (NetUtil.isNoRouteError(failure)) {
                    atomicBoolean.set(true);
                }
                buttonStyle.logger.log("the UPnP search could not be sent: " + ButtonStyle.describe(failure));
                return Unit.INSTANCE;
            case 17:
                DisplayMode2 displayMode2 = (DisplayMode2) this.first;
                ArrayList list3 = (ArrayList) this.second;
                double doubleValue = (Double) obj;
                // A rate within 0.5 of the mode's rate matches; otherwise any listed rate within
                // 0.5 matches. So 59.94 against 60 matches, while 50 against 60 and 90 does not.
                // NaN fails every comparison and gives false.
                if (!(Math.abs(doubleValue - displayMode2.refreshRate) <= 0.5d)) {
                    if (!list3.isEmpty()) {
                        int size3 = list3.size();
                        for (int index = 0; index < size3; index++) {
                            if (Math.abs(((Number) list3.get(index)).doubleValue() - doubleValue) <= 0.5d) {
                                i = 1;
                                break;
                            }
                        }
                    }
                } else {
                    i = 1;
                }
                return Boolean.valueOf(i != 0);
            case 18:
                g5.d_2 handlerContext = (g5.d_2) this.first;
                b.o_2 runnable = (b.o_2) this.second;
                Throwable cause = (Throwable) obj;
                // The cause is ignored; the runnable is removed whether or not there was a
                // failure.
                handlerContext.f.removeCallbacks(runnable);
                return Unit.INSTANCE;
            case 19:
                j0.w_2 composition = (j0.w_2) this.first;
                j.j0_2 observer = (j.j0_2) this.second;
                // composition.z runs first, then the observer, which is skipped when null.
                composition.z(obj);
                if (observer != null) {
                    observer.a(obj);
                }
                return Unit.INSTANCE;
            default:
                j0.u1_2 recomposer = (j0.u1_2) this.first;
                Throwable th = (Throwable) this.second;
                Throwable th2 = (Throwable) obj;
                // The stored error and the state flow update both happen under the recomposer.b
                // lock.
                synchronized (recomposer.b) {
                    // A CancellationException passed as obj is dropped, and any other second error
                    // is passed with th to l1.c_2.q. When th is null, the stored error is null
                    // whatever obj is.
                    if (th != null) {
                        if (th2 != null) {
                            if (th2 instanceof CancellationException) {
                                th2 = null;
                            }
                            if (th2 != null) {
                                l1.c_2.q(th, th2);
                            }
                        }
                    } else {
                        th = null;
                    }
                    recomposer.d = th;
                    i5.c0_2 stateFlow = recomposer.t;
                    j0.s1_2 shutDown = j0.s1_2.ShutDown;
                    // getClass() throws NullPointerException if stateFlow is null, before i is
                    // called.
                    stateFlow.getClass();
                    // The state ends as ShutDown whether or not there was an error.
                    stateFlow.i(null, shutDown);
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Builds a kind 8 callback with the arguments swapped: str becomes first and currentGroup
     * becomes second.
     */
    public ActionLambda(CurrentGroup currentGroup, String str) {
        this(8, str, currentGroup);
    }
}
