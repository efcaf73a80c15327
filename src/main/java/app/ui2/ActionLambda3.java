/*
 * Packs three captured objects and an integer kind into one callback, and invoke switches on kind
 * to cast those objects and its single argument to the types that branch needs. The branches build
 * a group ZeroTier-state request envelope, fill the files panel's and the router mappings' lazy
 * lists, update checkbox, ban-notice and permission state, start
 * the files panel's pickers, rename a gamepad layout, route key events to the gamepad or the
 * keyboard report, complete a pending TCP fallback tunnel, and fold saved choices into controller
 * settings. Callers must pair each kind with payload, context and extra of the types that branch
 * casts to, or invoke fails with a ClassCastException.
 */
package app.ui2;

import kotlin.text.Regex;

import kotlin.text.StringsKt;

import kotlin.collections.MapsKt;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.runtime.State;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

import android.os.Build;
import android.os.ext.SdkExtensions;
import android.provider.MediaStore;
import android.view.InputDevice;
import android.view.KeyEvent;

import app.connection.CapturedAction;
import app.control.GamepadInput;
import app.control.TouchReporter;
import app.display.SessionController;
import app.net.AgentState;
import app.net.DispatchLambda;
import app.net2.ChannelSlot;
import app.net2.ControllerSettings;
import app.net2.CryptoUtils;
import app.net2.DeviceIdentity;
import app.net2.DeviceStreamPreferences;
import app.net2.FlowSession;
import app.net2.GroupManagement;
import app.net2.GroupPermissions;
import app.net2.GroupPolicy;
import app.net2.GroupRequests;
import app.net2.JsCoercion;
import app.net2.ListEntry;
import app.net2.InputMapping;
import app.net2.KeyboardMapping;
import app.net2.PendingRequest;
import app.net2.GroupResult;
import app.net2.PortMappingPolicy;
import app.net2.PortMappingSnapshot;
import app.net2.PortMappingTableRow;
import app.net2.SessionUtilsKt;
import app.net2.StorageRoot;
import app.net2.TcpFallbackController;
import app.net2.TcpTunnel;
import app.net2.Transformer;
import app.net2.UdpRelayCallback;
import app.net2.ZeroTierObservation;
import app.session2.QualetroConnection;
import app.session2.GlobalStreamChange;
import app.session2.MappingSession;
import app.session2.Saving;
import app.transfer.BrowserState;
import app.transfer.TransferSession;
import app.ui3.NetworkUiKt;
import app.ui3.UiHelpers;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import app.control.RemoteInputView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;

// One-argument callback; kind selects which behaviour runs.
public final class ActionLambda3 implements Function1 {
    /**
     * Kinds 0 to 10 have their own case; every other value, negative ones included, runs the
     * default branch that merges saved choices into ControllerSettings.
     */
    public final int kind;
    /**
     * What payload, context and extra hold depends entirely on kind; nothing checks them until k
     * casts them.
     */
    public final Object payload;
    public final Object context;
    public final Object extra;

    /**
     * The kind is passed last here but selects the behaviour; no argument is validated at
     * construction.
     */
    public ActionLambda3(Object payload, Object context, Object extra, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.context = context;
        this.extra = extra;
    }

    /**
     * Fixes kind to 3 and stores the arguments out of parameter order: the callback goes in
     * context, the permissions in extra and the permission name in payload, which is where case 3
     * reads them.
     */
    public ActionLambda3(Function1 onChange, GroupPermissions permissions, String permissionName) {
        this.kind = 3;
        this.context = onChange;
        this.extra = permissions;
        this.payload = permissionName;
    }

    /**
     * Returns Unit.INSTANCE for most kinds. Kind 9 returns a Boolean telling whether the key event was
     * consumed, kinds 11 and 12 return an object built from the registration they perform, and the
     * default kind returns the updated settings.
     */
    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                String groupId = (String) this.payload;
                String networkId = (String) this.context;
                String state = ((ZeroTierObservation) this.extra).state;
                DeviceIdentity identity = (DeviceIdentity) arg;
                // The envelope fields carry the captured group and network ids plus the state read
                // from the ZeroTierObservation in extra.
                Map fields = MapsKt.mapOf(new Pair[] {new Pair("groupId", groupId), new Pair("networkId", networkId), new Pair("state", state)});
                // Two random 12-byte values, hex-encoded.
                byte[] randomBytes = CryptoUtils.randomBytes(12);
                // Two hex characters per byte, so 12 random bytes always yield a 24-character id.
                StringBuilder hexBuilder = new StringBuilder(randomBytes.length * 2);
                int length = randomBytes.length;
                int index = 0;
                while (index < length) {
                    byte current = randomBytes[index];
                    // The & 255 undoes byte sign extension before shifting. For byte -1, & 255
                    // gives 255 and >>> 4 gives 15, which selects 'f'; without the mask the shift
                    // would produce an index far outside the 16-character digit string.
                    hexBuilder.append("0123456789abcdef".charAt((current & 255) >>> 4));
                    hexBuilder.append("0123456789abcdef".charAt(current & 15));
                    index++;
                }
                String requestId = hexBuilder.toString();
                Intrinsics.checkNotNullExpressionValue(requestId, "toString(...)");
                // The nonce uses fresh random bytes with the same hex scheme, so it is independent
                // of the request id.
                byte[] nonceBytes = CryptoUtils.randomBytes(12);
                StringBuilder nonceBuilder = new StringBuilder(nonceBytes.length * 2);
                int nonceLength = nonceBytes.length;
                byte nonceByte;
                for (int nonceIndex = 0; nonceIndex < nonceLength; nonceIndex++) {
                    nonceByte = nonceBytes[nonceIndex];
                    nonceBuilder.append("0123456789abcdef".charAt((nonceByte & 255) >>> 4));
                    nonceBuilder.append("0123456789abcdef".charAt(nonceByte & 15));
                }
                String nonce = nonceBuilder.toString();
                Intrinsics.checkNotNullExpressionValue(nonce, "toString(...)");
                // Uses the device identity passed as the argument, the "group-zerotier-state" type
                // and the current wall-clock time in milliseconds.
                return GroupRequests.buildEnvelope(identity, "group-zerotier-state", fields, requestId, nonce, System.currentTimeMillis());
            case 1:
                BrowserState browserState = (BrowserState) this.payload;
                TransferSession transferSession = (TransferSession) this.context;
                SnapshotStateList keySet = (SnapshotStateList) this.extra;
                LazyListScope lazyListScope = (LazyListScope) arg;
                Intrinsics.checkNotNullParameter(lazyListScope, "$this$LazyColumn");
                // With no current folder the list shows the roots rendered by the root row;
                // inside a folder it shows the entries rendered by DeviceRowContent, which also
                // receives the key set and the browser state.
                if (browserState.path == null) {
                    List items = browserState.roots;
                    // A root is keyed by its path.
                    Function1 signalMapper = root -> ((StorageRoot) root).path;
                    int size = items.size();
                    Function1 itemRange = position -> signalMapper.invoke(items.get(((Number) position).intValue()));
                    ListIndexLambda listIndexLambda = new ListIndexLambda(0, items);
                    // The root's name (its path where it has none) over its free space; a tap
                    // opens it (ProtocolTask 0).
                    Function4 transferRowContent = (Function4<LazyItemScope, Integer, Composer, Integer, Unit>) (itemScope, rootIndex, composer, changed) -> {
                        StorageRoot root = (StorageRoot) items.get(rootIndex);
                        UiHelpers.EntryRow(root.name.isEmpty() ? root.path : root.name,
                                GroupTheme.localize("files.free", new Pair[] {new Pair("size", UiHelpers.formatSize(root.freeBytes))}, composer),
                                true, false, new ProtocolTask(0, transferSession, root), () -> Unit.INSTANCE, composer, 0);
                        return Unit.INSTANCE;
                    };
                    // Each branch hands lazyListScope.items the item count, the key and
                    // ListIndexLambda over the same list, and the row content as a composable lambda.
                    lazyListScope.items(size, itemRange, listIndexLambda, (Function4) ComposableLambdaKt.composableLambdaInstance(-632812321, true, transferRowContent));
                } else {
                    List items = browserState.entries;
                    // An entry is keyed by its name.
                    Function1 signalMapper = entry -> ((ListEntry) entry).name;
                    int size = items.size();
                    Function1 itemRange = position -> signalMapper.invoke(items.get(((Number) position).intValue()));
                    ListIndexLambda listIndexLambda = new ListIndexLambda(1, items);
                    DeviceRowContent deviceRowContent = new DeviceRowContent(items, keySet, transferSession, browserState);
                    lazyListScope.items(size, itemRange, listIndexLambda, (Function4) ComposableLambdaKt.composableLambdaInstance(-632812321, true, deviceRowContent));
                }
                return Unit.INSTANCE;
            case 2:
                String itemKey = (String) this.payload;
                MutableState checkedState = (MutableState) this.context;
                MutableState selectedState = (MutableState) this.extra;
                boolean checked = ((Boolean) arg).booleanValue();
                // The checked flag is always stored. The selection is cleared only when checking
                // the item that is currently selected: with itemKey "a" and selection "a",
                // checking sets the selection to null, while unchecking leaves it as it is.
                checkedState.setValue(Boolean.valueOf(checked));
                if (checked && Intrinsics.areEqual((String) selectedState.getValue(), itemKey)) {
                    selectedState.setValue(null);
                }
                return Unit.INSTANCE;
            case 3:
                Function1 onPermissionsChange = (Function1) this.context;
                GroupPermissions groupPermissions = (GroupPermissions) this.extra;
                String permissionName = (String) this.payload;
                boolean enabled = ((Boolean) arg).booleanValue();
                // getClass() throws NullPointerException when extra is null, so a missing
                // permissions object fails before any name is matched.
                groupPermissions.getClass();
                GroupPermissions updatedPermissions;
                // Each known name sets exactly one flag from the boolean argument and passes false
                // for the others, together with a trailing int that differs per name. Any other
                // name throws IllegalArgumentException, so the callback is never invoked for it.
                switch (permissionName) {
                    case "removeMembers":
                        updatedPermissions = GroupPermissions.copy(groupPermissions, enabled, false, false, false, false, 30);
                        break;
                    case "clearGroupBans":
                        updatedPermissions = GroupPermissions.copy(groupPermissions, false, enabled, false, false, false, 29);
                        break;
                    case "changeSettings":
                        updatedPermissions = GroupPermissions.copy(groupPermissions, false, false, enabled, false, false, 27);
                        break;
                    case "manageSharing":
                        updatedPermissions = GroupPermissions.copy(groupPermissions, false, false, false, enabled, false, 23);
                        break;
                    case "terminateSessions":
                        updatedPermissions = GroupPermissions.copy(groupPermissions, false, false, false, false, enabled, 15);
                        break;
                    default:
                        throw new IllegalArgumentException("unknown permission ".concat(permissionName));
                }
                // The callback receives the copy; this branch itself never writes to the captured
                // GroupPermissions.
                onPermissionsChange.invoke(updatedPermissions);
                return Unit.INSTANCE;
            case 4:
                String currentOption = (String) this.payload;
                Function1 onOptionChange = (Function1) this.context;
                Function1 onPermissionsReset = (Function1) this.extra;
                String option = (String) arg;
                Intrinsics.checkNotNullParameter(option, "option");
                // Picking the option that is already current does nothing. Otherwise the option
                // callback runs first, and only a switch to "custom" also pushes
                // GroupPermissions.noPermissions.
                if (!Intrinsics.areEqual(currentOption, option)) {
                    onOptionChange.invoke(option);
                    if (option.equals("custom")) {
                        onPermissionsReset.invoke(GroupPermissions.noPermissions);
                    }
                }
                return Unit.INSTANCE;
            case 5:
                // Stays null unless an allowed "ban-member" action is handled, so any other result
                // clears the ban dialog when it is written at the end.
                Object banState = null;
                PendingAction pendingAction = (PendingAction) this.payload;
                State agentState = (MutableState) this.context;
                MutableState banDialogState = (MutableState) this.extra;
                GroupResult policyDetails = (GroupResult) arg;
                Intrinsics.checkNotNullParameter(policyDetails, "result");
                GroupManagement groupManagement = ((AgentState) agentState.getValue()).groups.management;
                String actionName = pendingAction.action;
                boolean allowed = policyDetails.ok;
                // Without group management, security falls back to MapsKt.emptyMap() and canChangeSettings
                // to false.
                Map security = groupManagement != null ? groupManagement.security : MapsKt.emptyMap();
                boolean canChangeSettings;
                if (groupManagement != null) {
                    GroupPolicy policy = groupManagement.policy;
                    // The effective permission is resolved from the policy preset combined with
                    // its custom permissions, not read from the custom permissions alone.
                    canChangeSettings = SessionUtilsKt.resolvePermissions(policy.mode, policy.permissions).changeSettings;
                } else {
                    canChangeSettings = false;
                }
                String memberName = pendingAction.name;
                // A targetDeviceId that is missing or not a String becomes "", so the display-name
                // fallback below always has a non-null string.
                Object target = pendingAction.fields.get("targetDeviceId");
                String targetDeviceId;
                if (target instanceof String) {
                    targetDeviceId = (String) target;
                } else {
                    targetDeviceId = null;
                }
                if (targetDeviceId == null) {
                    targetDeviceId = "";
                }
                Intrinsics.checkNotNullParameter(actionName, "action");
                if (actionName.equals("ban-member") && allowed) {
                    if (memberName == null) {
                        memberName = "";
                    }
                    // Drop bidi embedding/override (U+202A..U+202E) and isolate (U+2066..U+2069) controls.
                    StringBuilder filtered = new StringBuilder();
                    // For example, a name of U+202E followed by "abc" keeps only "abc"; all other
                    // characters are copied in order.
                    for (int k = 0; k < memberName.length(); k++) {
                        char charAt = memberName.charAt(k);
                        if ((charAt < '\u202a' || charAt >= '\u202f') && (charAt < '\u2066' || charAt >= '\u206a')) {
                            filtered.append(charAt);
                        }
                    }
                    String displayName = JsCoercion.normalizeNfc(JsCoercion.trimWhitespace(filtered.toString()));
                    // When sanitizing leaves nothing, the name is derived from the target device
                    // id through f5.i_2.O0 with 12.
                    if (displayName.length() == 0) {
                        displayName = StringsKt.take(targetDeviceId, 12);
                    } else {
                        // A non-empty name is wrapped in U+2068 FIRST STRONG ISOLATE and U+2069
                        // POP DIRECTIONAL ISOLATE (char 8297), so its direction cannot reorder the
                        // text around it.
                        displayName = "\u2068" + displayName + (char) 8297;
                    }
                    if (Intrinsics.areEqual(security.get("approvalRequired"), Boolean.TRUE)) {
                        banState = new BannedState(displayName);
                    } else {
                        banState = new ApprovalRequest(displayName, canChangeSettings);
                    }
                }
                // Written on every call, including with null.
                banDialogState.setValue(banState);
                return Unit.INSTANCE;
            case 6:
                PortMappingSnapshot portMappingSnapshot = (PortMappingSnapshot) this.payload;
                MutableState selectionState = (MutableState) this.context;
                State editState = (State) this.extra;
                LazyListScope entryListScope = (LazyListScope) arg;
                Intrinsics.checkNotNullParameter(entryListScope, "$this$LazyColumn");
                // The port-mapping rows share the selection and edit state holders with the rest
                // of the screen through the row body: one row per entry, which toggles its id in
                // the selection while no operation is busy.
                List entries = portMappingSnapshot.entries;
                ValueMapper valueMapper = new ValueMapper(10);
                int entryCount = entries.size();
                Function1 entryRange = position -> valueMapper.invoke(entries.get(((Number) position).intValue()));
                ListIndexLambda entryIndexLambda = new ListIndexLambda(2, entries);
                Function4 selectableItemRow = (item, position, composer, changed) -> {
                    PortMappingTableRow row = (PortMappingTableRow) entries.get(((Number) position).intValue());
                    NetworkUiKt.RouterMappingItem(row, ((Set) selectionState.getValue()).contains(row.id),
                            !((app.session2.State) editState.getValue()).busy, new StateCallback(0, row, selectionState),
                            (Composer) composer, 0);
                    return Unit.INSTANCE;
                };
                entryListScope.items(entryCount, entryRange, entryIndexLambda, (Function4) ComposableLambdaKt.composableLambdaInstance(-632812321, true, selectableItemRow));
                return Unit.INSTANCE;
            case 7:
                SessionController sessionController = (SessionController) this.payload;
                ActivityResultLauncher mediaLauncher = (ActivityResultLauncher) this.context;
                ActivityResultLauncher sourceLauncher = (ActivityResultLauncher) this.extra;
                PickSource pickSource = (PickSource) arg;
                Intrinsics.checkNotNullParameter(pickSource, "source");
                // The controller is marked foreground before either launcher starts.
                sessionController.setForeground(true);
                int ordinal = pickSource.ordinal();
                // Photos and videos go to the photo picker; any other source opens the system
                // file chooser for every type.
                ActivityResultContracts.PickVisualMedia.VisualMediaType mediaType = ordinal != 0 ? ordinal != 1 ? null
                        : ActivityResultContracts.PickVisualMedia.VideoOnly.INSTANCE : ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE;
                if (mediaType != null) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    // Where the platform photo picker exists, on API 33 or later or with SDK
                    // extension 30 at version 2 or higher, the item limit comes from
                    // MediaStore.getPickImagesMaxLimit(); otherwise it is Integer.MAX_VALUE.
                    int maxItems = sdkInt >= 33 || SdkExtensions.getExtensionVersion(30) >= 2 ? MediaStore.getPickImagesMaxLimit() : Integer.MAX_VALUE;
                    PickVisualMediaRequest request = new PickVisualMediaRequest.Builder().setMediaType(mediaType).setMaxItems(maxItems)
                            .setDefaultTab(ActivityResultContracts.PickVisualMedia.DefaultTab.PhotosTab.INSTANCE).build();
                    mediaLauncher.launch(request);
                } else {
                    sourceLauncher.launch("*/*");
                }
                return Unit.INSTANCE;
            case 8:
                SessionController controller = (SessionController) this.payload;
                LayoutTarget groupEntryMode = (LayoutTarget) this.context;
                MutableState nameDialogState = (MutableState) this.extra;
                String groupName = (String) arg;
                Intrinsics.checkNotNullParameter(groupName, "name");
                // The group entry is submitted to fileKeyStore and the name dialog is cleared
                // right after, without waiting for the submitted work.
                controller.fileKeyStore.submit(new GroupEntryTransform(groupEntryMode, groupName));
                nameDialogState.setValue(null);
                return Unit.INSTANCE;
            case 9:
                GamepadInput controllerInput = (GamepadInput) this.payload;
                State captureState = (MutableState) this.context;
                State controlStateHolder = (MutableState) this.extra;
                KeyEvent keyEvent = (KeyEvent) arg;
                Intrinsics.checkNotNullParameter(keyEvent, "event");
                // While capture is on, every non-system key is consumed. A system key is consumed
                // only when its event or its device reports a full gamepad or joystick source, and
                // one from an unknown device is passed on.
                if ((Boolean) captureState.getValue()) {
                    // System keys are only consumed when they come from a gamepad or joystick.
                    if (!keyEvent.isSystem() || keyEvent.isFromSource(InputDevice.SOURCE_GAMEPAD)) {
                        return true;
                    }
                    InputDevice systemDevice = keyEvent.getDevice();
                    if (systemDevice == null) {
                        return false;
                    }
                    int systemSources = systemDevice.getSources();
                    return (systemSources & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD
                            || (systemSources & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK;
                }
                controllerInput.getClass();
                // Gamepad origin is taken from the event source first, and then from the device's
                // source mask, which must contain all bits of SOURCE_GAMEPAD or SOURCE_JOYSTICK.
                boolean fromGamepad = keyEvent.isFromSource(InputDevice.SOURCE_GAMEPAD);
                if (!fromGamepad) {
                    InputDevice inputDevice = keyEvent.getDevice();
                    if (inputDevice != null) {
                        int sources = inputDevice.getSources();
                        fromGamepad = (sources & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD
                                || (sources & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK;
                    }
                }
                int keyCode = keyEvent.getKeyCode();
                // Key codes 19 to 22 are KEYCODE_DPAD_UP, DOWN, LEFT and RIGHT. They count as
                // controller input only from gamepad-like devices, so arrow keys on a keyboard
                // fall through to the keyboard path.
                boolean isDpad = keyCode == 19 || keyCode == 20 || keyCode == 21 || keyCode == 22;
                if (KeyEvent.isGamepadButton(keyCode) || (fromGamepad && isDpad)) {
                    // Auto-repeated events are consumed but not forwarded, so holding a button
                    // sends a single press.
                    if (keyEvent.getRepeatCount() > 0) {
                        return true;
                    }
                    // Action 0 is ACTION_DOWN; any other action is sent as a release.
                    boolean pressed = keyEvent.getAction() == 0;
                    int deviceId = keyEvent.getDeviceId();
                    Integer mappedButton = (Integer) ((Map) InputMapping.keyMap).get(keyEvent.getKeyCode());
                    // -1 marks a key code that InputMapping.keyMap does not map to a button.
                    int button = mappedButton != null ? mappedButton : -1;
                    if (button >= 0) {
                        controllerInput.setButton(deviceId, button, pressed);
                        return true;
                    }
                    int triggerKeyCode = keyEvent.getKeyCode();
                    int axis = -1;
                    // Key codes 104 and 105 are KEYCODE_BUTTON_L2 and KEYCODE_BUTTON_R2, sent as
                    // hat events on axis 4 and 5 with Short.MAX_VALUE when pressed and 0 when
                    // released. Other unmapped gamepad keys fall through to the keyboard path.
                    if (triggerKeyCode != 104) {
                        if (triggerKeyCode == 105) {
                            axis = 5;
                        }
                    } else {
                        axis = 4;
                    }
                    if (axis >= 0) {
                        controllerInput.setAxis(deviceId, axis, pressed ? Short.MAX_VALUE : 0);
                        return true;
                    }
                }
                RemoteInputView controlState = (RemoteInputView) controlStateHolder.getValue();
                if (controlState != null) {
                    TouchReporter touchReporter = controlState.sender;
                    // Back (key code 4) and every key while control is suspended are returned as
                    // not consumed.
                    if (keyEvent.getKeyCode() == 4 || controlState.inputBlocked) {
                        return false;
                    }
                    Integer num = (Integer) KeyboardMapping.hidToKeyCode.get(keyEvent.getKeyCode());
                    int hidCode = num != null ? num.intValue() : 0;
                    // 0 means the key has no HID mapping, so the event is left to the system.
                    if (hidCode == 0) {
                        return false;
                    }
                    InputDevice device = keyEvent.getDevice();
                    Integer modifiers = null;
                    // Lock-key state is only reported for physical, non-soft keyboards.
                    if (device != null && !device.isVirtual() && device.supportsSource(257) && device.getKeyboardType() != 0 && (keyEvent.getFlags() & 2) == 0) {
                        // Num Lock is bit 1, Caps Lock bit 2 and Scroll Lock bit 4, so Num Lock
                        // and Caps Lock on together give 3.
                        modifiers = (keyEvent.isNumLockOn() ? 1 : 0) | (keyEvent.isCapsLockOn() ? 2 : 0) | (keyEvent.isScrollLockOn() ? 4 : 0);
                    }
                    int keyAction = keyEvent.getAction();
                    // Only down and up are reported; any other action returns false.
                    if (keyAction == 0) {
                        touchReporter.handleKey(hidCode, modifiers, true);
                        return true;
                    } else if (keyAction == 1) {
                        touchReporter.handleKey(hidCode, modifiers, false);
                        return true;
                    }
                }
                return false;
            case 10:
                TcpFallbackController tcpFallbackController = (TcpFallbackController) this.payload;
                PendingRequest pendingRequest = (PendingRequest) this.context;
                TcpTunnel tcpTunnel = (TcpTunnel) this.extra;
                FlowSession flowSession = (FlowSession) arg;
                Intrinsics.checkNotNullParameter(flowSession, "core");
                // Acts only if this exact request is still the one registered under its id, so a
                // completion arriving after the request was replaced or removed changes nothing.
                if (tcpFallbackController.sessions.get(pendingRequest.id) == pendingRequest) {
                    tcpTunnel.session = flowSession;
                    Future future = pendingRequest.timeoutTask;
                    if (future != null) {
                        // cancel(false) stops a pending timeout without interrupting one that is
                        // already running.
                        future.cancel(false);
                    }
                    pendingRequest.status = "open";
                    tcpFallbackController.logMessage("open");
                    // The closed flag makes the callback fire at most once, even if this path runs
                    // again for the same request.
                    if (!pendingRequest.closed) {
                        pendingRequest.closed = true;
                        DispatchLambda dispatchLambda = pendingRequest.callback;
                        // The slot carries the tunnel's local port, a UdpRelayCallback over the
                        // tunnel and a CapturedAction holding the controller and the request.
                        ChannelSlot channelSlot = new ChannelSlot(tcpTunnel.localPort, new UdpRelayCallback(tcpTunnel, 0), new CapturedAction(21, tcpFallbackController, pendingRequest));
                        dispatchLambda.invoke(app.net.ResultBox.box(channelSlot));
                    }
                }
                return Unit.INSTANCE;
            // Kinds 11 and 12 were Compose internals R8 merged in here (a lifecycle observer effect
            // and a saveable-state registry entry); nothing in the app builds them.
            default:
                Saving saving = (Saving) this.payload;
                QualetroConnection deviceConnection = (QualetroConnection) this.context;
                MappingSession mappingSession = (MappingSession) this.extra;
                ControllerSettings controllerSettings = (ControllerSettings) arg;
                Intrinsics.checkNotNullParameter(controllerSettings, "saved");
                // Per-device preferences are addressed by the connection's identity id together
                // with the peer the mapping session is with.
                String connectionId = deviceConnection.identity.id;
                String sessionType = mappingSession.peerId;
                Transformer transformer = saving.rejectedStartupMode;
                Integer clearedBitrate = saving.clearConfirmedStartupBitrate;
                List choices = saving.choices;
                GlobalStreamChange globalStreamChange = saving.restore;
                DeviceStreamPreferences deviceStreamPreferences = saving.deviceStreamPreferences;
                // Without device preferences, the restore change is applied first and then every
                // choice normalizes the settings in list order, each working on the previous
                // result.
                if (deviceStreamPreferences == null) {
                    if (globalStreamChange != null) {
                        controllerSettings = globalStreamChange.applyTo(controllerSettings);
                    }
                    Iterator it = choices.iterator();
                    while (it.hasNext()) {
                        controllerSettings = ((PortMappingPolicy) it.next()).normalize(controllerSettings);
                    }
                } else {
                    ArrayList remaining = new ArrayList();
                    for (Object choice : choices) {
                        // Only choices for which withChoice returns null are normalized into the
                        // settings here; the device preferences themselves are written afterwards
                        // as they are given.
                        if (deviceStreamPreferences.withChoice((PortMappingPolicy) choice) == null) {
                            remaining.add(choice);
                        }
                    }
                    if (globalStreamChange != null) {
                        controllerSettings = globalStreamChange.applyTo(controllerSettings);
                    }
                    Iterator remainingIterator = remaining.iterator();
                    while (remainingIterator.hasNext()) {
                        controllerSettings = ((PortMappingPolicy) remainingIterator.next()).normalize(controllerSettings);
                    }
                    // Writing the preferences last means the choices normalized above cannot
                    // change them.
                    controllerSettings = controllerSettings.withPreference(connectionId, sessionType, deviceStreamPreferences);
                }
                if (clearedBitrate != null || transformer != null) {
                    DeviceStreamPreferences preferences = controllerSettings.getPreferences(connectionId, sessionType);
                    DeviceStreamPreferences adjusted = transformer != null ? (DeviceStreamPreferences) transformer.transform(preferences) : preferences;
                    // The transformer runs first; then, if the resulting bitrate equals the
                    // cleared value, for example 20 and 20, the preferences are rebuilt through
                    // copyWith with null arguments. A bitrate of 25 against a cleared value of 20
                    // is kept.
                    if (clearedBitrate != null && Intrinsics.areEqual(adjusted.bitrateMbps, clearedBitrate)) {
                        adjusted = DeviceStreamPreferences.copyWith$default(adjusted, null, null, null, 3);
                    }
                    // Settings are rewritten only when the adjusted preferences differ, so an
                    // unchanged result returns the settings as they came out of the merge.
                    if (!adjusted.equals(preferences)) {
                        controllerSettings = controllerSettings.withPreference(connectionId, sessionType, adjusted);
                    }
                }
                return controllerSettings;
        }
    }
}
