/*
 * Packs many small one-argument callbacks into one class: the constructor stores a branch number
 * and two captured values, and invoke casts them and its argument to the types that branch
 * expects, then runs it. The branches cover host lookup, settings updates, building request maps
 * and signed envelopes, transfer-row edits, gamepad and paste input, refresh-rate matching, link
 * teardown and launching coroutines. Each branch reads only its own captured pair, and the
 * instance never changes its fields after construction. kind, first and second must have been
 * built together, or a cast in invoke throws ClassCastException.
 */
package app.net;

import android.app.Activity;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import com.qualetro.native_.NativeBridge;

import app.connection.CodecDescriptor;
import app.connection.ConnectivityHolder;
import app.control.GamepadInput;
import app.display.NativeSession;
import app.net2.ControllerSettings;
import app.net2.CoordinatorEndpoint;
import app.net2.CryptoUtils;
import app.net2.DeviceIdentity;
import app.net2.DeviceStreamPreferences;
import app.net2.DisplayMode;
import app.net2.GamepadLayout;
import app.net2.GamepadLayouts;
import app.net2.GroupRequests;
import app.net2.InputMapping;
import app.net2.InputMessage;
import app.net2.KeyboardMapping;
import app.net2.KeyboardShortcuts;
import app.net2.LinkPatterns;
import app.net2.ParserState;
import app.net2.PendingRequest;
import app.net2.PortMapper;
import app.net2.SessionCodeParser;
import app.net2.Shortcut;
import app.net2.TcpFallbackController;
import app.net2.TextNormalizer;
import app.session2.MappingSession;
import app.session2.QualetroConnection;
import app.session2.PortMapperCoroutine;
import app.session2.SessionState;
import app.transfer.LoadState;
import app.transfer.TransferItem;
import app.transfer.TransferRow;
import app.transfer.TransferSession;
import app.transfer.TransferSession2;
import app.transfer.UiState;
import app.ui2.GroupJoinKey;
import app.ui2.GroupSearchViewModel;
import app.ui2.ListIndexLambda;
import app.ui2.OrientationLock;
import app.ui2.ValueMapper;
import app.ui3.FilePanelKt;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.ArraysKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.ranges.RangesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class DispatchLambda implements Function1 {
    /**
     * Selects the branch in k; any value without its own case runs the default branch.
     */
    public final int kind;
    /**
     * Captured values whose types depend on kind; k casts them without checking.
     */
    public final Object first;
    public final Object second;

    public DispatchLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Returns the branch's result, or Unit.INSTANCE for branches that run only for their effect.
     */
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                CodecDescriptor codecDescriptor = (CodecDescriptor) this.first;
                RealSocketFactory realSocketFactory = (RealSocketFactory) this.second;
                String name = (String) obj;
                Intrinsics.checkNotNullParameter(name, "name");
                // A non-null codec descriptor resolves the host itself; only when it is null does
                // the lookup go to the socket factory's client configuration.
                try {
                    return codecDescriptor != null ? codecDescriptor.resolveHost(name) : realSocketFactory.clientConfig.lookup(name);
                } catch (java.net.UnknownHostException e) {
                    throw sneakyThrow(e);
                }
            }
            case 1: {
                CoordinatorClient coordinatorClient = (CoordinatorClient) this.first;
                String preferenceKey = (String) this.second;
                ControllerSettings controllerSettings = (ControllerSettings) obj;
                Intrinsics.checkNotNullParameter(controllerSettings, "saved");
                // Stores empty stream preferences for this device's id under the captured key, on
                // top of the saved settings.
                return controllerSettings.withPreference(coordinatorClient.identity.id, preferenceKey, new DeviceStreamPreferences(null, null, null));
            }
            case 2: {
                String query = (String) this.first;
                String cursor = (String) this.second;
                String requestId = (String) obj;
                Intrinsics.checkNotNullParameter(requestId, "requestId");
                Regex patternMatcher = LinkPatterns.linkIdPattern;
                Intrinsics.checkNotNullParameter(query, "query");
                // The request id must match the link-id pattern before the query is checked at
                // all.
                if (!patternMatcher.matches(requestId)) {
                    throw new IllegalArgumentException("invalid request id");
                }
                // The query must be short, well-formed UTF-16 and free of control characters.
                boolean validQuery = query.length() <= 128;
                // Walks the string in UTF-16 units: a high surrogate must be followed by a low
                // one, and both are skipped together, while a lone low surrogate fails. For
                // example, "a" followed by an emoji advances by 1 and then by 2, and the string
                // ends valid.
                int pos = 0;
                while (validQuery && pos < query.length()) {
                    char ch = query.charAt(pos);
                    if (Character.isHighSurrogate(ch)) {
                        if (pos + 1 < query.length() && Character.isLowSurrogate(query.charAt(pos + 1))) {
                            pos += 2;
                        } else {
                            validQuery = false;
                        }
                    } else if (Character.isLowSurrogate(ch)) {
                        validQuery = false;
                    } else {
                        pos++;
                    }
                }
                // A second pass over the same units rejects anything below a space, and DEL, so
                // tabs and newlines are refused too.
                for (int index = 0; validQuery && index < query.length(); index++) {
                    char ch = query.charAt(index);
                    if (ch < ' ' || ch == '\u007f') {
                        validQuery = false;
                    }
                }
                // Two limits apply: 128 UTF-16 units and 64 code points. Forty emoji are 80 units
                // and 40 code points, so they pass both limits. Seventy emoji are 140 units and
                // already fail the first check.
                if (!validQuery || query.codePointCount(0, query.length()) > 64) {
                    throw new IllegalArgumentException("invalid directory query");
                }
                // A null cursor is allowed and goes into the map as null; a non-null one must
                // parse as a session code.
                if (cursor != null && SessionCodeParser.parse(cursor) == null) {
                    throw new IllegalArgumentException("invalid directory cursor");
                }
                return MapsKt.linkedMapOf(new Pair("type", "directory-query"), new Pair("requestId", requestId), new Pair("query", query), new Pair("cursor", cursor));
            }
            case 3: {
                LoadState targetState = (LoadState) this.first;
                Integer code = (Integer) this.second;
                TransferRow transferRow = (TransferRow) obj;
                Intrinsics.checkNotNullParameter(transferRow, "it");
                // Only upload rows that failed with the detail "offline" change; every other row
                // comes back as the same object. A restored row takes targetState and code. Its
                // done bytes jump to totalBytes when the target is COMPLETED, so a row at 4000 of
                // 10000 marked completed shows 10000; otherwise it keeps 4000.
                return transferRow.upload && transferRow.phase == LoadState.FAILED && Intrinsics.areEqual(transferRow.detail, "offline") ? TransferRow.copy(transferRow, null, null, 0L, targetState == LoadState.COMPLETED ? transferRow.totalBytes : transferRow.doneBytes, targetState, null, code, 15) : transferRow;
            }
            case 4: {
                Iterable items = (List) this.first;
                TransferSession2 transferSession2 = (TransferSession2) this.second;
                TransferRow transferRow = (TransferRow) obj;
                ArrayList names = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
                for (TransferItem transferItem : (Iterable<TransferItem>) items) {
                    names.add(transferItem.file.path);
                }
                int size = names.size();
                String label;
                // The label is empty for no items and the sole name for one item. Otherwise it is
                // the first name plus how many others follow, so a.txt, b.txt and c.txt give
                // "a.txt +2".
                if (size != 0) {
                    if (size != 1) {
                        label = names.get(0) + " +" + (names.size() - 1);
                    } else {
                        label = (String) names.get(0);
                    }
                } else {
                    label = "";
                }
                // The row is reset to WAITING with zero bytes done and the session's total size.
                return TransferRow.copy(transferRow, null, label, transferSession2.totalSize, 0L, LoadState.WAITING, null, null, 211);
            }
            case 6: {
                CoordinatorEndpoint coordinatorEndpoint = (CoordinatorEndpoint) this.first;
                State valueState = (MutableState) this.second;
                ControllerSettings controllerSettings = (ControllerSettings) obj;
                Intrinsics.checkNotNullParameter(controllerSettings, "it");
                // Host and port come from the endpoint. With no endpoint the host is cleared to an
                // empty string and the current port is kept. The value read from valueState is
                // also written into the settings.
                return ControllerSettings.copy(controllerSettings, coordinatorEndpoint != null ? coordinatorEndpoint.host : "", coordinatorEndpoint != null ? coordinatorEndpoint.port : controllerSettings.coordinatorPort, null, (String) valueState.getValue(), null, null, 0, null, 0, false, 0, 0, null, null, 0.0d, 0.0d, 0.0d, false, false, null, null, 2097140);
            }
            case 8: {
                State uiState = (MutableState) this.first;
                TransferSession transferSession = (TransferSession) this.second;
                LazyListScope lazyScope = (LazyListScope) obj;
                Intrinsics.checkNotNullParameter(lazyScope, "$this$LazyColumn");
                // Takes one snapshot of the current transfers; count, keys, item types and item
                // content all read this same snapshot.
                List transfers = CollectionsKt.asReversed(((UiState) uiState.getValue()).transfers);
                // A transfer is keyed by its row key.
                Function1 signalMapper = row -> ((TransferRow) row).key;
                int count = transfers.size();
                Function1 keyLambda = index -> signalMapper.invoke(transfers.get(((Number) index).intValue()));
                ListIndexLambda typeLambda = new ListIndexLambda(7, transfers);
                // Each row is the files panel's transfer line.
                Function4 rowContent = (Function4<LazyItemScope, Integer, Composer, Integer, Unit>) (itemScope, index, composer, changed) -> {
                    FilePanelKt.TransferLine(transferSession, (TransferRow) transfers.get(index), composer, 0);
                    return Unit.INSTANCE;
                };
                lazyScope.items(count, keyLambda, typeLambda, (Function4) ComposableLambdaKt.composableLambdaInstance(-632812321, true, rowContent));
                return Unit.INSTANCE;
            }
            case 9: {
                GroupSearchViewModel groupSearchViewModel = (GroupSearchViewModel) this.first;
                Function1 onGroup = (Function1) this.second;
                String groupId = (String) obj;
                Intrinsics.checkNotNullParameter(groupId, "groupId");
                // The join callback runs only when the view model accepts the selection; a
                // rejected id leaves it uncalled.
                if (groupSearchViewModel.selectGroup(groupId)) {
                    onGroup.invoke(new GroupJoinKey(groupId, false));
                }
                return Unit.INSTANCE;
            }
            case 10: {
                String policyTransitionId = (String) this.first;
                Long policyVersion = (Long) this.second;
                DeviceIdentity deviceIdentity = (DeviceIdentity) obj;
                // Twelve random bytes become a 24-character lowercase hex nonce. Each byte yields
                // its high nibble and then its low nibble, so byte 0xA7 appends "a" and then "7".
                byte[] randomBytes = CryptoUtils.randomBytes(12);
                StringBuilder builder = new StringBuilder(randomBytes.length * 2);
                int length = randomBytes.length;
                int index = 0;
                while (index < length) {
                    byte value = randomBytes[index];
                    String hexDigits = "0123456789abcdef";
                    builder.append(hexDigits.charAt((value & 255) >>> 4));
                    builder.append(hexDigits.charAt(value & 15));
                    index++;
                }
                String requestNonce = builder.toString();
                Intrinsics.checkNotNullExpressionValue(requestNonce, "toString(...)");
                // The nonce and the current time in milliseconds go into the envelope, with the
                // policy version as the only payload field.
                long currentTimeMillis = System.currentTimeMillis();
                Intrinsics.checkNotNullParameter(deviceIdentity, "identity");
                Intrinsics.checkNotNullParameter(policyTransitionId, "policyTransitionId");
                return GroupRequests.buildEnvelope(deviceIdentity, "group-accept-policy", MapsKt.linkedMapOf(new Pair("policyVersion", policyVersion)), policyTransitionId, requestNonce, currentTimeMillis);
            }
            case 11: {
                String action = (String) this.first;
                Map fields = (Map) this.second;
                // Identity, action and fields are passed as they are to build the admin-action
                // request.
                return GroupRequests.buildGroupAdminAction((DeviceIdentity) obj, action, fields);
            }
            case 12: {
                Activity activity = (Activity) this.first;
                View view = (View) this.second;
                Intrinsics.checkNotNullParameter((DisposableEffectScope) obj, "$this$DisposableEffect");
                // Force landscape, hide the system bars and keep the screen on; the returned handle restores it.
                int requestedOrientation = activity.getRequestedOrientation();
                activity.setRequestedOrientation(6);
                Window window = activity.getWindow();
                WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window, view);
                insetsController.setSystemBarsBehavior(2);
                insetsController.hide(WindowInsetsCompat.Type.systemBars());
                view.setKeepScreenOn(true);
                return new OrientationLock(view, insetsController, activity, requestedOrientation);
            }
            case 13: {
                GamepadLayout target = (GamepadLayout) this.first;
                ParserState parserState = (ParserState) this.second;
                GamepadLayouts gamepadLayouts = (GamepadLayouts) obj;
                Intrinsics.checkNotNullParameter(gamepadLayouts, "it");
                String targetId = target.id;
                Map settings = parserState.settings;
                Intrinsics.checkNotNullParameter(targetId, "id");
                Iterable schemes = gamepadLayouts.schemes;
                // Builds a new list in the same order, replacing only schemes whose id equals the
                // target's with a copy carrying the parser's settings. If none match, the new list
                // holds the same elements.
                ArrayList updated = new ArrayList(CollectionsKt.collectionSizeOrDefault(schemes, 10));
                for (GamepadLayout scheme : (Iterable<GamepadLayout>) schemes) {
                    if (Intrinsics.areEqual(scheme.id, targetId)) {
                        scheme = GamepadLayout.copy(scheme, null, settings, 3);
                    }
                    updated.add(scheme);
                }
                return GamepadLayouts.copy(gamepadLayouts, null, updated, 1);
            }
            case 14: {
                GamepadInput gamepadInput = (GamepadInput) this.first;
                State passThroughState = (MutableState) this.second;
                MotionEvent motionEvent = (MotionEvent) obj;
                Intrinsics.checkNotNullParameter(motionEvent, "event");
                boolean handled = false;
                // When the flag is false, matching move events update the gamepad state. When it
                // is true, events from that source are reported handled without touching the
                // gamepad, and all other events stay unhandled.
                if (!((Boolean) passThroughState.getValue()).booleanValue()) {
                    gamepadInput.getClass();
                    if (motionEvent.isFromSource(16777232) && motionEvent.getActionMasked() == 2) {
                        int deviceId = motionEvent.getDeviceId();
                        InputDevice device = motionEvent.getDevice();
                        // Four stick axes are mapped through InputMapping.toAxisValue into slots 0
                        // to 3 for this device id.
                        gamepadInput.setAxis(deviceId, 0, InputMapping.toAxisValue(GamepadInput.axisValue(motionEvent, device, 0)));
                        gamepadInput.setAxis(deviceId, 1, InputMapping.toAxisValue(GamepadInput.axisValue(motionEvent, device, 1)));
                        gamepadInput.setAxis(deviceId, 2, InputMapping.toAxisValue(GamepadInput.axisValue(motionEvent, device, 11)));
                        gamepadInput.setAxis(deviceId, 3, InputMapping.toAxisValue(GamepadInput.axisValue(motionEvent, device, 14)));
                        // Each trigger takes the larger of two axes, then is clamped to 0..1 and
                        // scaled to 0..32767. A reading of 0.5 gives round(16383.5) = 16384, and a
                        // reading of 1.2 gives 32767.
                        float leftTrigger = Math.max(GamepadInput.axisValue(motionEvent, device, 17), GamepadInput.axisValue(motionEvent, device, 23));
                        float rightTrigger = Math.max(GamepadInput.axisValue(motionEvent, device, 18), GamepadInput.axisValue(motionEvent, device, 22));
                        gamepadInput.setAxis(deviceId, 4, Math.round(RangesKt.coerceIn(leftTrigger, 0.0f, 1.0f) * 32767.0f));
                        gamepadInput.setAxis(deviceId, 5, Math.round(RangesKt.coerceIn(rightTrigger, 0.0f, 1.0f) * 32767.0f));
                        // The hat is sent as two rounded axis values.
                        gamepadInput.setHat(deviceId, Math.round(GamepadInput.axisValue(motionEvent, device, 15)), Math.round(GamepadInput.axisValue(motionEvent, device, 16)));
                        handled = true;
                    }
                } else if (motionEvent.isFromSource(16777232)) {
                    handled = true;
                }
                // The Boolean tells the caller whether the event was consumed.
                return Boolean.valueOf(handled);
            }
            case 15: {
                Function1 onResult = (Function1) this.first;
                QualetroConnection streamSession = (QualetroConnection) this.second;
                // The result callback runs only for true, but the coroutine is launched in both
                // cases.
                if (((Boolean) obj).booleanValue()) {
                    onResult.invoke(new ValueMapper(13));
                }
                BuildersKt.launch(streamSession.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PortMapperCoroutine(5, null, streamSession));
                return Unit.INSTANCE;
            }
            case 16: {
                QualetroConnection streamSession = (QualetroConnection) this.first;
                State blockedState = (MutableState) this.second;
                String text = (String) obj;
                Intrinsics.checkNotNullParameter(text, "text");
                boolean pasted = false;
                // Nothing is pasted while the blocked flag is set, and the result is then false.
                if (!((Boolean) blockedState.getValue()).booleanValue()) {
                    streamSession.getClass();
                    byte[] textBytes = null;
                    // Text must be non-empty, at most 524287 chars and free of NUL. After encoding
                    // it must also fit in 1048575 bytes, so 400000 chars that each encode to three
                    // bytes (1200000 bytes) are refused.
                    if (text.length() != 0 && text.length() <= 524287 && StringsKt.indexOf(text, '\0', 0, false) < 0) {
                        textBytes = text.getBytes(Charsets.UTF_8);
                        Intrinsics.checkNotNullExpressionValue(textBytes, "getBytes(...)");
                        if (textBytes.length > 1048575) {
                            textBytes = null;
                        }
                    }
                    if (textBytes != null) {
                        NativeSession nativeSession;
                        // The media session reference is read under the session lock and then used
                        // outside it; a null session means no paste.
                        synchronized (streamSession.sessionLock) {
                            nativeSession = streamSession.mediaSession;
                        }
                        if (nativeSession != null) {
                            SessionState sessionState = (SessionState) streamSession.stateFlow.getValue();
                            Intrinsics.checkNotNullParameter(sessionState, "state");
                            String peerPlatform = sessionState.peerPlatform;
                            // The text is sent together with the peer platform's single paste shortcut.
                            Iterator iterator = KeyboardShortcuts.forPlatform(peerPlatform).shortcuts.iterator();
                            Object pasteShortcut = null;
                            boolean found = false;
                            while (iterator.hasNext()) {
                                Object candidate = iterator.next();
                                if (((Shortcut) candidate).label.equals(KeyboardShortcuts.keyPasteAction)) {
                                    if (found) {
                                        throw new IllegalArgumentException("Collection contains more than one matching element.");
                                    }
                                    found = true;
                                    pasteShortcut = candidate;
                                }
                            }
                            if (!found) {
                                throw new NoSuchElementException("Collection contains no element matching the predicate.");
                            }
                            // The usages of the paste chord are turned into the key events sent
                            // with the text.
                            int[] usages = CollectionsKt.toIntArray(((Shortcut) pasteShortcut).chord);
                            ArrayList keyEvents = KeyboardMapping.keyEventsForUsages(Arrays.copyOf(usages, usages.length));
                            // Under the native session lock, the native call is made only while
                            // the handle is non-zero and there is at least one key event. Each
                            // event's packed record is copied into its own 16-byte slot of one
                            // buffer.
                            synchronized (nativeSession.lock) {
                                if (nativeSession.handle != 0L && !keyEvents.isEmpty()) {
                                    byte[] packedEvents = new byte[keyEvents.size() * 16];
                                    int eventCount = keyEvents.size();
                                    for (int index = 0; index < eventCount; index++) {
                                        ArraysKt.copyInto(((InputMessage) keyEvents.get(index)).bytes, packedEvents, index * 16, 0, ((InputMessage) keyEvents.get(index)).bytes.length);
                                    }
                                    // The result is whatever the native paste reports; every
                                    // earlier exit leaves it false.
                                    pasted = NativeBridge.INSTANCE.nativePasteText(nativeSession.handle, textBytes, packedEvents, keyEvents.size());
                                }
                            }
                        }
                    }
                }
                return Boolean.valueOf(pasted);
            }
            case 17: {
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.first;
                PortMapper portMapper = (PortMapper) this.second;
                IOException failure = (IOException) obj;
                Intrinsics.checkNotNullParameter(failure, "failure");
                // Network errors raise the shared flag, and every failure is logged whether or not
                // it counts as one.
                if (TextNormalizer.isNetworkError(failure)) {
                    atomicBoolean.set(true);
                }
                portMapper.log.invoke("the UPnP search could not be sent: " + PortMapper.describeError(failure));
                return Unit.INSTANCE;
            }
            case 18: {
                DisplayMode displayMode = (DisplayMode) this.first;
                ArrayList refreshRates = (ArrayList) this.second;
                double doubleValue = ((Double) obj).doubleValue();
                // A rate matches when it is within 0.5 of the mode's rate or of any listed rate.
                // 59.94 against 60 differs by 0.06 and matches; 50 against 60 does not.
                boolean matches = Math.abs(doubleValue - displayMode.refreshRate) <= 0.5d;
                if (!matches) {
                    Iterator it = refreshRates.iterator();
                    while (it.hasNext()) {
                        if (Math.abs(((Number) it.next()).doubleValue() - doubleValue) <= 0.5d) {
                            matches = true;
                            break;
                        }
                    }
                }
                return Boolean.valueOf(matches);
            }
            case 19: {
                TcpFallbackController tcpFallbackController = (TcpFallbackController) this.first;
                PendingRequest pendingRequest = (PendingRequest) this.second;
                String reason = (String) obj;
                Intrinsics.checkNotNullParameter(reason, "reason");
                // Acts only if this exact request object is still registered under its id,
                // compared by identity, so a callback from a replaced request does nothing.
                if (tcpFallbackController.sessions.get(pendingRequest.id) == pendingRequest) {
                    tcpFallbackController.logMessage("link ended (" + StringsKt.take(reason, 64) + ")");
                    // An open request finishes as "tcp_link_closed"; any other status uses the
                    // reason instead. Status "pending" with reason "timeout" gives
                    // "tcp_link_timeout".
                    tcpFallbackController.finishSession(pendingRequest.id, Intrinsics.areEqual(pendingRequest.status, "open") ? "tcp_link_closed" : "tcp_link_" + reason);
                }
                return Unit.INSTANCE;
            }
            // Kind 5 launched TaskContinuation kind 17, a body that stands in neither build;
            // kinds 7 and 20 to 22 were Compose and coroutines internals R8 merged in (TextMeasurer,
            // HandlerContext, CompositionImpl, Recomposer). Nothing builds them; the TCP
            // punch's result takes 23.
            default: {
                QualetroConnection streamSession = (QualetroConnection) this.first;
                MappingSession mappingSession = (MappingSession) this.second;
                Object result = obj;
                // Passes the result to a coroutine on the stream session's scope; nothing else
                // runs here.
                BuildersKt.launch(streamSession.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConnectionContinuation2(streamSession, mappingSession, result, null, 9));
                return Unit.INSTANCE;
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
