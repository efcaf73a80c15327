/*
 * Runs one of fifteen zero-argument actions, picked by variant when invoke is called, each using
 * up to three objects captured at construction. The actions apply an observed address to the
 * coordinator state, resolve a host, handle update banner clicks, reload feedback, group joins and
 * dialogs, random group passwords, releasing all touch and button input,
 * keyboard focus, parser resets and route checks. Most return Unit.INSTANCE; variants 1 and 14
 * return a computed value.
 */
package app.net;

import android.content.Context;
import android.os.SystemClock;
import android.view.inputmethod.InputMethodManager;

import androidx.compose.runtime.MutableState;

import app.control.GamepadInput;
import app.control.RemoteInputView;
import app.control.ViewAction;
import app.control.PlacementView;
import app.control.TouchReporter;
import app.net2.InputMessage;
import app.net2.LabelPair;
import app.net2.LoadState;
import app.net2.ParserState;
import app.core.PasswordPolicy;
import app.net2.PortMapper;
import app.net2.PublicGroup;
import app.net2.ReloadFeedback;
import app.net2.UdpLink;
import app.display.SessionController;
import app.transport.SignalSocket;
import app.ui2.DeleteAction;
import app.ui2.GroupJoinKey;
import app.ui2.GroupSearchViewModel;
import app.ui2.LayoutEditState;
import app.ui2.PendingAction;
import app.ui2.ScreensKt;
import app.ui2.SessionComposables;
import app.ui2.Localizer;
import app.update2.UpdateBanner;

import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import okhttp3.WebSocket;

public final class GroupActionTask implements Function0 {
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;

    public GroupActionTask(Object first, Object second, Object third, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        Object updated;
        switch (this.variant) {
            case 0:
                SessionState2 sessionState = (SessionState2) this.first;
                Map map = (Map) this.second;
                CoordinatorClient coordinatorClient = (CoordinatorClient) this.third;
                // Map values are kept only when they have the expected type and otherwise become
                // null, so a missing or malformed entry never fails a cast here.
                Object cookieValue = map.get("addressCookie");
                String observedAddress = null;
                if (!(cookieValue instanceof String)) {
                    cookieValue = null;
                }
                String cookie = (String) cookieValue;
                // resolvedHost keeps the cookie only when TOKEN_PATTERN matches it; otherwise it
                // is set to null.
                sessionState.resolvedHost = (cookie == null || !CoordinatorClient.TOKEN_PATTERN.matches(cookie)) ? null : cookie;
                Object observedValue = map.get("observed");
                if (!(observedValue instanceof Map)) {
                    observedValue = null;
                }
                Map observed = (Map) observedValue;
                Object addressValue = observed != null ? observed.get("address") : null;
                if (!(addressValue instanceof String)) {
                    addressValue = null;
                }
                String address = (String) addressValue;
                Object portValue = observed != null ? observed.get("port") : null;
                if (!(portValue instanceof Number)) {
                    portValue = null;
                }
                Number portNumber = (Number) portValue;
                // Any Number is accepted and narrowed with longValue, so a decoded 5000.0 becomes
                // port 5000.
                Long port = portNumber != null ? Long.valueOf(portNumber.longValue()) : null;
                MutableStateFlow stateFlow = coordinatorClient.stateFlow;
                Object value;
                // The state is reread and a new copy built on every pass, repeating until
                // stateFlow.compareAndSet returns true for that read value and copy; observedAddress stays
                // null unless both address and port were present.
                do {
                    value = stateFlow.getValue();
                    if (address != null && port != null) {
                        observedAddress = StringsKt.take(address, 64) + ":" + port;
                    }
                    updated = AgentState.copy((AgentState) value, null, null, null, null, false, false, null, true, observedAddress, null, 0, null, null, null, false, null, null, null, null, null, null, null, 8387839);
                } while (!stateFlow.compareAndSet(value, updated));
                return Unit.INSTANCE;
            case 1:
                SignalSocket signalSocket = (SignalSocket) this.first;
                WebSocket connection = (WebSocket) this.second;
                // The socket's resolver is given the connection and the hostname held in third.
                return (InetAddress) ((Function2) signalSocket.resolver).invoke(connection, (String) this.third);
            case 2:
                SessionController sessionController = (SessionController) this.first;
                Context context = (Context) this.second;
                UpdateBanner updateBanner = (UpdateBanner) this.third;
                // Status ordinals 0 and 1 start the update, 2 opens the unknown-sources settings,
                // 3 opens downloadUrl when it is non-null, 4 does nothing and any other ordinal
                // throws NoWhenBranchMatchedException.
                int ordinal = updateBanner.action.ordinal();
                if (ordinal == 0 || ordinal == 1) {
                    sessionController.updateManager.startUpdate();
                } else if (ordinal == 2) {
                    ScreensKt.openUnknownSourcesSettings(sessionController, context);
                } else if (ordinal != 3) {
                    if (ordinal != 4) {
                        throw new NoWhenBranchMatchedException();
                    }
                } else {
                    String downloadUrl = updateBanner.url;
                    if (downloadUrl != null) {
                        ScreensKt.openDownloadUrl(context, downloadUrl);
                    }
                }
                return Unit.INSTANCE;
            case 3:
                AgentState agentState = (AgentState) this.first;
                Function0 onReload = (Function0) this.second;
                MutableState feedbackState = (MutableState) this.third;
                ReloadFeedback reloadFeedback = (ReloadFeedback) feedbackState.getValue();
                long elapsedRealtime = SystemClock.elapsedRealtime();
                boolean isOnline = agentState.isOnline();
                LoadState idle = LoadState.IDLE;
                int deviceLists = agentState.deviceLists;
                LoadState phase = reloadFeedback.phase;
                // Only an IDLE phase while online starts a reload, stamped with elapsedRealtime
                // and the current deviceLists.
                if (phase == idle && isOnline) {
                    reloadFeedback = new ReloadFeedback(LoadState.RELOADING, elapsedRealtime, deviceLists);
                }
                // Otherwise reloadFeedback is still the object just read, so the state is not
                // written and onReload is not called; repeated calls while reloading or offline do
                // nothing.
                if (!reloadFeedback.equals((ReloadFeedback) feedbackState.getValue())) {
                    feedbackState.setValue(reloadFeedback);
                    onReload.invoke();
                }
                return Unit.INSTANCE;
            case 4:
                GroupSearchViewModel groupSearchViewModel = (GroupSearchViewModel) this.first;
                PublicGroup publicGroup = (PublicGroup) this.second;
                Function1 onJoin = (Function1) this.third;
                // The join callback runs only when selectGroup accepts the group id, and the key
                // always carries true as its second value.
                if (groupSearchViewModel.selectGroup(publicGroup.groupId)) {
                    String joinId = publicGroup.groupId;
                    onJoin.invoke(new GroupJoinKey(joinId, true));
                }
                return Unit.INSTANCE;
            case 5:
                Function1 onSelect = (Function1) this.first;
                // The dialog state is set to false before onSelect receives the choice.
                Object dialogChoice = this.second;
                ((MutableState) this.third).setValue(Boolean.FALSE);
                onSelect.invoke(dialogChoice);
                return Unit.INSTANCE;
            case 7:
                Function1 onGenerated = (Function1) this.first;
                MutableState errorState = (MutableState) this.second;
                Localizer translator = (Localizer) this.third;
                Object outcome;
                try {
                    // SecureRandom picks the characters; nextInt(56) covers every index of the
                    // 56-character alphabet.
                    Random random = new SecureRandom();
                    int attempt = 0;
                    while (true) {
                        // Up to 128 candidates of 18 characters each are tried and the first with
                        // no PasswordPolicy problems is kept; after 128 rejections
                        // IllegalStateException is thrown and caught below.
                        if (attempt >= 128) {
                            throw new IllegalStateException("group_password_random_unavailable");
                        }
                        StringBuilder builder = new StringBuilder();
                        for (int charIndex = 0; charIndex < 18; charIndex++) {
                            builder.append("23456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz"
                                    .charAt(random.nextInt(56)));
                        }
                        String candidate = builder.toString();
                        outcome = candidate;
                        if (PasswordPolicy.findProblems(candidate).isEmpty()) {
                            break;
                        }
                        attempt++;
                    }
                } catch (Throwable e) {
                    // Any throwable, including the one raised after 128 attempts, becomes the
                    // outcome through ResultKt.createFailure instead of propagating.
                    outcome = ResultKt.createFailure(e);
                }
                // A non-failure outcome is the generated password: the error is cleared before
                // onGenerated receives it, and the failure check below sets the translated
                // failure text instead.
                if (!(outcome instanceof Result.Failure)) {
                    String password = (String) outcome;
                    errorState.setValue(null);
                    onGenerated.invoke(password);
                }
                if (outcome instanceof Result.Failure) {
                    errorState.setValue(translator.translate("groups.security.operationFailed"));
                }
                return Unit.INSTANCE;
            case 8:
                String groupId = (String) this.first;
                String groupName = (String) this.second;
                MutableState pendingState = (MutableState) this.third;
                Map emptyMap = MapsKt.emptyMap();
                // groupId fills both the first and third slots; the action kind is delete-group,
                // with an empty map and null as the last two values.
                pendingState.setValue(new PendingAction(groupId, groupName, groupId, "delete-group", emptyMap, null));
                return Unit.INSTANCE;
            case 9:
                Function0 whenShown = (Function0) this.first;
                Function0 otherwise = (Function0) this.second;
                if (SessionComposables.isKeyboardShown((MutableState) this.third)) {
                    whenShown.invoke();
                } else {
                    otherwise.invoke();
                }
                return Unit.INSTANCE;
            case 10:
                GamepadInput controlState = (GamepadInput) this.first;
                TouchReporter touchReporter = (TouchReporter) this.second;
                // third holds a nullable PlacementView; when present its touched controls are
                // cleared and it is redrawn.
                PlacementView placementView = (PlacementView) ((MutableState) this.third).getValue();
                if (placementView != null) {
                    placementView.touches.clearControls();
                    placementView.invalidate();
                }
                TouchReporter reporter = controlState.sender;
                // Every device with a hat state gets its hat centred (setHat with 0, 0), iterating
                // over the sorted device ids.
                for (Number button : (List<Number>) CollectionsKt.sorted(controlState.hatValues.keySet())) {
                    controlState.setHat(button.intValue(), 0, 0);
                }
                HashMap pointerValues = controlState.axisValues;
                for (Number pointerKey : (List<Number>) CollectionsKt.sorted(pointerValues.keySet())) {
                    long longValue = pointerKey.longValue();
                    Integer current = (Integer) pointerValues.get(Long.valueOf(longValue));
                    // Only axes not already at 0 are set to 0 and reported, with the key's low 32 bits
                    // (the axis) first and its high 32 bits (the slot) second. Example: key
                    // 0x0000000300000007 sends sendPointerMove(7, 3, 0).
                    if (current == null || current.intValue() != 0) {
                        pointerValues.put(Long.valueOf(longValue), 0);
                        reporter.sendPointerMove((int) (0xffffffffL & longValue), (int) (longValue >> 32), 0);
                    }
                }
                HashSet pendingIds = reporter.pressedPoints;
                if (!pendingIds.isEmpty()) {
                    Iterable ids = CollectionsKt.sorted(pendingIds);
                    ArrayList messages = new ArrayList(CollectionsKt.collectionSizeOrDefault(ids, 10));
                    Iterator it = ids.iterator();
                    while (it.hasNext()) {
                        long pendingId = ((Number) it.next()).longValue();
                        // Each pressed button becomes a 16-byte little-endian release message: int 5 at
                        // offset 0, the key's low half (scan code) at 4, its high half (slot) at 8 and a
                        // zero byte at 12, with bytes 13 to 15 left zero.
                        ByteBuffer buffer = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
                        buffer.putInt(0, 5);
                        buffer.putInt(4, (int) (pendingId & 0xffffffffL));
                        buffer.putInt(8, (int) (pendingId >> 32));
                        buffer.put(12, (byte) 0);
                        byte[] array = buffer.array();
                        Intrinsics.checkNotNullExpressionValue(array, "array(...)");
                        messages.add(new InputMessage(array));
                    }
                    // The pressed set is cleared before the whole batch goes to the sink in one call;
                    // touchReporter.flush runs whether or not buttons were pressed.
                    pendingIds.clear();
                    reporter.sink.send(messages);
                }
                touchReporter.flush(false);
                return Unit.INSTANCE;
            case 11:
                SessionController controller = (SessionController) this.first;
                DeleteAction pendingKeyFile = (DeleteAction) this.second;
                MutableState dialogState = (MutableState) this.third;
                // The key file is handed to the store wrapped in MultiCallback variant 11 before
                // the dialog state is cleared.
                controller.fileKeyStore.submit(new MultiCallback(11, pendingKeyFile));
                dialogState.setValue(null);
                return Unit.INSTANCE;
            case 12:
                MutableState menuState = (MutableState) this.first;
                MutableState editingState = (MutableState) this.second;
                MutableState inputViewState = (MutableState) this.third;
                SessionComposables.setFlag(menuState, false);
                editingState.setValue(Boolean.TRUE);
                RemoteInputView inputView = (RemoteInputView) inputViewState.getValue();
                if (inputView != null) {
                    inputView.requestFocus();
                    // Flag 1 is InputMethodManager.SHOW_IMPLICIT; focus is requested first so the
                    // soft input targets this view.
                    inputView.getContext().getSystemService(InputMethodManager.class).showSoftInput(inputView, 1);
                }
                return Unit.INSTANCE;
            case 13:
                ParserState parserState = (ParserState) this.first;
                MutableState activeState = (MutableState) this.second;
                MutableState layoutState = (MutableState) this.third;
                // started, headers and session are cleared before reset runs; the transport, when
                // present, is notified afterwards, and the screen state goes inactive with a fresh
                // LayoutEditState.
                parserState.started = false;
                parserState.headers = null;
                parserState.session = null;
                parserState.reset();
                ViewAction transport = parserState.transport;
                if (transport != null) {
                    transport.invoke();
                }
                activeState.setValue(Boolean.FALSE);
                layoutState.setValue(new LayoutEditState());
                return Unit.INSTANCE;
            case 14:
                PortMapper portMapper = (PortMapper) this.first;
                UdpLink udpLink = (UdpLink) this.second;
                LabelPair labelPair = (LabelPair) this.third;
                return portMapper.isValidRoute(udpLink.network, labelPair.value, udpLink.internalAddress);
            // Kind 6 (the lobby list back at the top on a new query) read a TextWithIndex mark and
            // the view model's queryVersion, which stand in neither build; kind 15 and the default
            // were Compose composer internals R8 merged in. Nothing builds them.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
